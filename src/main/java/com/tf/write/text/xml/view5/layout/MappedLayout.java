package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;

import java.util.HashMap;

/**
 * Line block that can also hold drawing-object layouts, keyed by their run's offset from the
 * start of the element (LineBreakHelper), so a line kept or laid out again from its cached info
 * while text before its element changed still finds them.
 */
public class MappedLayout extends LineBlockLayout {

    private HashMap entries;

    public MappedLayout(Element original, int startIndex, int endIndex) {
        super(original, startIndex, endIndex);
    }

    public LineBlockLayout copy() {
        // The copy is an IndexedElement, since copyInto needs a MappedLayout target.
        IndexedElement i = new IndexedElement(getElement(), getStart(), getEnd());
        copyInto(i, this);
        return i;
    }

    public static void copyInto(MappedLayout to, MappedLayout from) {
        LineBlockLayout.copyState(to, from);
        // Clones the map, so later additions to either copy do not affect the other.
        to.entries = from.entries == null ? null : (HashMap) from.entries.clone();
    }

    public void setStyleLimits(HashMap newEntries) {
        if (entries == null) {
            entries = new HashMap();
        }
        entries.putAll(newEntries);
    }

    public DrawingObjectLayout getDrawingLayout(int index){
        if(entries == null){
            return null;
        }
        return (DrawingObjectLayout) entries.get(new Integer(index - getElement().getStartOffset()));
    }

    public boolean hasDrawingLayouts(){
        return entries != null && entries.size() > 0;
    }

}
