/*
 * Dagger factory that gives out a new PageFsmFieldDecoder on every get, while create returns one
 * shared factory held lazily in a nested holder class.
 */
package com.edu.classroom.page.decoder;

import dagger.internal.Factory;

public final class PageDataFactory
  implements Factory<PageFsmFieldDecoder>
{
  public static PageDataFactory create()
  {
    return PageDataFactory.Holder.INSTANCE;
  }
  
  public static PageFsmFieldDecoder newInstance()
  {
    return new PageFsmFieldDecoder();
  }
  
  @Override
  public PageFsmFieldDecoder get()
  {
    return newInstance();
  }
  
  private static final class Holder
  {
    private static final PageDataFactory INSTANCE = new PageDataFactory();
  }
}
