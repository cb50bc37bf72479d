/*
 * Injection factory that hands out GestureRepositoryImpl objects; the factory itself is one
 * shared, stateless instance, and every get() builds a new repository.
 */
package com.edu.classroom.gesture.impl;

import dagger.internal.Factory;

public final class GestureServiceFactory implements Factory<GestureRepositoryImpl> {
   public static GestureServiceFactory create() {
      return getInstance();
   }

   public static GestureServiceFactory getInstance() {
      return GestureServiceFactory.Holder.INSTANCE;
   }

   public static GestureRepositoryImpl newInstance() {
      return new GestureRepositoryImpl();
   }

   @Override
   public GestureRepositoryImpl get() {
      return newInstance();
   }

   /**
    * The holder class creates that instance lazily on the first getInstance call, and JVM class
    * initialization makes this thread-safe.
    */
   private static final class Holder {
      private static final GestureServiceFactory INSTANCE = new GestureServiceFactory();
   }
}
