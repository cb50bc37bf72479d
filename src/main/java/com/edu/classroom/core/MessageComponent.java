/*
 * Declares a Dagger component for one classroom's messaging graph: it exposes the bindings that
 * ServiceProvider2 declares and draws shared bindings from BaseComponent. The builder binds the
 * room, user, session, client type and scene as instances that anything in this graph can inject.
 * Dagger's generated build rejects any of these, or baseComponent, left unset.
 */
package com.edu.classroom.core;

import com.edu.classroom.base.di.ClassroomScope;

import dagger.Component;

/**
 * Bindings marked with ClassroomScope are created once per built component, so each built
 * component keeps its own set.
 */
@ClassroomScope
@Component(dependencies = {com.edu.classroom.base.di.BaseComponent.class})
public interface MessageComponent extends ServiceProvider2 {

    @dagger.Component.Builder()
    public static abstract interface Builder {

        @org.jetbrains.annotations.NotNull()
        @dagger.BindsInstance()
        public abstract MessageComponent.Builder roomId(@org.jetbrains.annotations.NotNull()
                String roomId);

        @org.jetbrains.annotations.NotNull()
        @dagger.BindsInstance()
        public abstract MessageComponent.Builder userId(@org.jetbrains.annotations.NotNull()
                String userId);

        @org.jetbrains.annotations.NotNull()
        @dagger.BindsInstance()
        public abstract MessageComponent.Builder sessionId(@org.jetbrains.annotations.NotNull()
                String sessionId);

        @org.jetbrains.annotations.NotNull()
        @dagger.BindsInstance()
        public abstract MessageComponent.Builder clientType(@org.jetbrains.annotations.NotNull()
                edu.drariza.common.ClientType clientType);

        @org.jetbrains.annotations.NotNull()
        @dagger.BindsInstance()
        public abstract MessageComponent.Builder scene(@org.jetbrains.annotations.NotNull()
                com.edu.classroom.core.Scene scene);

        /**
         * Has no BindsInstance because it supplies the declared component dependency, not a value
         * to inject.
         */
        @org.jetbrains.annotations.NotNull()
        public abstract MessageComponent.Builder baseComponent(@org.jetbrains.annotations.NotNull()
                com.edu.classroom.base.di.BaseComponent component);

        @org.jetbrains.annotations.NotNull()
        public abstract MessageComponent build();
    }
}
