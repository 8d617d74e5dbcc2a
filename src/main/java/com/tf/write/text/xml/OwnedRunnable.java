package com.tf.write.text.xml;

/**
 * Task bound to its owner thread; running it has no effect.
 */
class OwnedRunnable implements Runnable {
    private final SpellCheckThread owner;

    OwnedRunnable(SpellCheckThread owner) {
      this.owner = owner;
    }

    /**
     * The method does nothing by design. The owner is kept only as a reference.
     */
    public void run() {

    }
    
  }
