package com.edu.classroom.gesture.impl;

import dagger.internal.Factory;

/**
 * Stateless factory; each get() returns a fresh statistics (banner) decoder, never a shared one.
 */
public final class GestureRecordFactory implements Factory<GestureBannerDecoder> {
   public static GestureRecordFactory create() {
      return getInstance();
   }

   public static GestureRecordFactory getInstance() {
      return GestureRecordFactory.Holder.INSTANCE;
   }

   public static GestureBannerDecoder newInstance() {
      return new GestureBannerDecoder();
   }

   @Override
   public GestureBannerDecoder get() {
      return newInstance();
   }

   /**
    * Holder idiom gives one lazily created factory instance.
    */
   private static final class Holder {
      private static final GestureRecordFactory INSTANCE = new GestureRecordFactory();
   }
}
