/*
 * A selection range read live from an anchor view's dot and mark, so its start and end follow the
 * view as these move. Spans order by start, then by end.
 */
package com.tf.write.text.xml;

class SelectionSpan implements SelectionRange, SelectionRegion, SelectedCell {
    
        /**
         * Dot and mark may be in either order; e.g. dot 9 and mark 4 give start 4 and end 9.
         */
        EditorView anchor;
        
        private final EditorView owner;

        SelectionSpan(EditorView owner, EditorView anchor) {
            this.owner = owner;
            this.anchor = anchor;
        }

        public int getStart() {
            // This gets the start of the selection
            return Math.min(anchor.dot, anchor.mark);
        }
        
        
        public int getEnd() {
        // This gets the selection end
        return Math.max(anchor.dot, anchor.mark);
        }
        
        public int compareTo(Object other) {
            return compareSpan((Rangeable)other);
        }
        
        /**
         * E.g. <2,5> sorts before <2,7>, and <3,4> sorts after both.
         */
        public int compareSpan(Rangeable other) {
            if(this.getStart() < other.getStart()) return -1;
            else if(this.getStart() > other.getStart()) return 1;
            
            if(this.getEnd() < other.getEnd()) return -1;
            else if(this.getEnd() == other.getEnd()) return 0;
        
            return 1;
        }
        
        public String toString() {
            return "<"+ getStart() +","+ getEnd() +">";
        }
        
    }
