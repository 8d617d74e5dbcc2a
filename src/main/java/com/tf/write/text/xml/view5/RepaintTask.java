package com.tf.write.text.xml.view5;

class RepaintTask implements Runnable{
    private final BackgroundFormatter me;
    
    RepaintTask(BackgroundFormatter view){
        me = view;
    }

    /**
     * Looks up the formatter associated with me and lays out its next page; meant to be run as a posted task.
     */
    public void run() {
        BackgroundFormatter.getFormatter(me).update();
    }
}
