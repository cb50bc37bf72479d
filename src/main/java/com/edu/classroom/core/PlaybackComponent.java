/*
 * Declares a Dagger component for playback of one classroom, exposing the bindings that
 * ServiceProvider2 declares and drawing shared bindings from BaseComponent. Its builder binds the
 * room, user, a timestamp, client type and scene as injectable instances. The generated build
 * rejects any of them left unset, and baseComponent must also be given.
 */
package com.edu.classroom.core;

import com.edu.classroom.base.di.ClassroomScope;

import dagger.Component;

@ClassroomScope
@Component(dependencies = com.edu.classroom.base.di.BaseComponent.class)
public interface PlaybackComponent extends ServiceProvider2 {

  @dagger.Component.Builder()
  public static abstract interface Builder {

    @org.jetbrains.annotations.NotNull()
    @dagger.BindsInstance()
    public abstract com.edu.classroom.core.PlaybackComponent.Builder roomId(@org.jetbrains.annotations.NotNull()
    java.lang.String roomId);

    @org.jetbrains.annotations.NotNull()
    @dagger.BindsInstance()
    public abstract com.edu.classroom.core.PlaybackComponent.Builder userId(@org.jetbrains.annotations.NotNull()
    java.lang.String userId);

    @org.jetbrains.annotations.NotNull()
    @dagger.BindsInstance()
    public abstract com.edu.classroom.core.PlaybackComponent.Builder timestamp(long timestamp);

    @org.jetbrains.annotations.NotNull()
    @dagger.BindsInstance()
    public abstract com.edu.classroom.core.PlaybackComponent.Builder clientType(@org.jetbrains.annotations.NotNull()
    edu.drariza.common.ClientType clientType);

    @org.jetbrains.annotations.NotNull()
    @dagger.BindsInstance()
    public abstract com.edu.classroom.core.PlaybackComponent.Builder scene(@org.jetbrains.annotations.NotNull()
    com.edu.classroom.core.Scene scene);

    /**
     * Supplies the component dependency rather than an injectable value, so it carries no
     * BindsInstance.
     */
    @org.jetbrains.annotations.NotNull()
    public abstract com.edu.classroom.core.PlaybackComponent.Builder baseComponent(@org.jetbrains.annotations.NotNull()
    com.edu.classroom.base.di.BaseComponent component);

    @org.jetbrains.annotations.NotNull()
    public abstract com.edu.classroom.core.PlaybackComponent build();
  }
}
