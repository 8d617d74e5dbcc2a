/*
 * Keeps three last-in, first-out free lists of break cursors, line-break results and format nodes
 * behind one eagerly created instance, reached only through the static obtain, release and clear
 * methods. An obtain pops the most recently released object, or creates a new one when its list is
 * empty. A release pushes the object back. The lists have no size limit and no duplicate check, so
 * releasing one object twice lets two later obtains hand out the same object.
 */
package com.tf.write.text.xml.view5.format;

import java.util.ArrayList;
import java.util.List;

/**
 * Pools format objects so they can be reused.  Access to the pools is synchronized.
 */
public class FormatObjectPool {
   /**
    * Created once at class load; clearPools empties its lists but never replaces it.
    */
   private static FormatObjectPool instance = new FormatObjectPool();

   private FormatObjectPool() {}

   /** Retrieves the shared pool instance. */
   private static FormatObjectPool getInstance() {
      return instance;
   }

   /*
    * Pools START
    */
   private List itemPool = new ArrayList(11);
   private List entryPool = new ArrayList(11);
   private List nodePool = new ArrayList(11);
   /*
    * Pools END
    */


   public static void clearPools() {
      getInstance().clearAll();
   }

   private void clearAll() {
      synchronized (this) {
         itemPool.clear();
         entryPool.clear();
         nodePool.clear();
      }
   }


   public static BreakCursor obtainBreakCursor() {
      return getInstance().takeItem();
   }

   /**
    * The cursor is pooled as it is, without a reset, so a later obtain may receive it with the
    * state its last user left.
    */
   public static void releaseBreakCursor(BreakCursor p) {
      getInstance().recycleItem(p);
   }


   /**
    * The lock covers only the size check and removal; when the list is empty, a new BreakCursor is
    * built outside the lock and belongs to this caller alone.
    */
   private BreakCursor takeItem() {
      synchronized (this) {
         int index = itemPool.size();

         if (index > 0) {
            return (BreakCursor) itemPool.remove(index - 1);
         }
      }

      return new BreakCursor();
   }

   private void recycleItem(BreakCursor p) {
      if (p != null) {
         synchronized (this) {
            itemPool.add(p);
         }
      }
   }


   public static LineBreakResult obtainSegment() {
      return getInstance().takeEntry();
   }

   /**
    * The result is reset before pooling, so pooled segments come back cleared; p must be non-null
    * here because reset runs before recycleEntry's null check.
    */
   public static void releaseSegment(LineBreakResult p) {
      p.reset();

      getInstance().recycleEntry(p);
   }


   private LineBreakResult takeEntry() {
      synchronized (this) {
         int index = entryPool.size();

         if (index > 0) {
            return (LineBreakResult) entryPool.remove(index - 1);
         }
      }

      return new LineBreakResult();
   }

   private void recycleEntry(LineBreakResult p) {
      if (p != null) {
         synchronized (this) {
            entryPool.add(p);
         }
      }
   }


   public static FormatNode obtainNode() {
      return getInstance().takeNode();
   }

   public static void releaseNode(FormatNode p) {
      getInstance().recycleNode(p);
   }


   private FormatNode takeNode() {
      synchronized (this) {
         int index = nodePool.size();

         if (index > 0) {
            return (FormatNode) nodePool.remove(index - 1);
         }
      }

      return new FormatNodeImpl();
   }

   private void recycleNode(FormatNode p) {
      // Only FormatNodeImpl instances are pooled; null and any other FormatNode are dropped, so
      // the pool only ever holds the type that takeNode creates.
      if (p instanceof FormatNodeImpl) {
         synchronized (this) {
            nodePool.add(p);
         }
      }
   }
}
