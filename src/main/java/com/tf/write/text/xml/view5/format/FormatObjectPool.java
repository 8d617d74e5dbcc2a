package com.tf.write.text.xml.view5.format;

import java.util.ArrayList;
import java.util.List;

/**
 * Pools format objects so they can be reused.  Access to the pools is synchronized.
 */
public class FormatObjectPool {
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


   public static FormatItem obtainItem() {
      return getInstance().takeItem();
   }

   public static void releaseItem(FormatItem p) {
      getInstance().recycleItem(p);
   }


   private FormatItem takeItem() {
      synchronized (this) {
         int index = itemPool.size();

         if (index > 0) {
            return (FormatItem) itemPool.remove(index - 1);
         }
      }

      return new FormatItemImpl();
   }

   private void recycleItem(FormatItem p) {
      if (p instanceof FormatItemImpl) {
         synchronized (this) {
            itemPool.add(p);
         }
      }
   }


   public static FormatEntry obtainEntry() {
      return getInstance().takeEntry();
   }

   public static void releaseEntry(FormatEntry p) {
      p.reset();

      getInstance().recycleEntry(p);
   }


   private FormatEntry takeEntry() {
      synchronized (this) {
         int index = entryPool.size();

         if (index > 0) {
            return (FormatEntry) entryPool.remove(index - 1);
         }
      }

      return new FormatEntryImpl();
   }

   private void recycleEntry(FormatEntry p) {
      if (p instanceof FormatEntryImpl) {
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
      if (p instanceof FormatNodeImpl) {
         synchronized (this) {
            nodePool.add(p);
         }
      }
   }
}
