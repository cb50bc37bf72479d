package com.edu.classroom.gesture.impl;

import dagger.internal.Factory;

/**
 * Stateless factory; each get() returns a fresh record manager, never a shared one.
 */
public final class GestureRecordFactory implements Factory<GestureRecordManager> {
   public static GestureRecordFactory getInstance() {
      return GestureRecordFactory.Holder.INSTANCE;
   }

   public static GestureRecordManager newInstance() {
      return new GestureRecordManager();
   }

   @Override
   public GestureRecordManager get() {
      return newInstance();
   }

   /**
    * Holder idiom gives one lazily created factory instance.
    */
   private static final class Holder {
      private static final GestureRecordFactory INSTANCE = new GestureRecordFactory();
   }
}
