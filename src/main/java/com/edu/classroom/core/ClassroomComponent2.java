/*
 * Declares a Dagger component for one classroom that depends on BaseComponent and inherits the
 * class-keyed service map from ServiceProvider2; its builder collects five bound values plus the
 * base component.
 */
package com.edu.classroom.core;

import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.di.ClassroomScope;

import dagger.BindsInstance;
import dagger.Component;

import edu.drariza.common.ClientType;

import org.jetbrains.annotations.NotNull;

@ClassroomScope
@Component(dependencies = BaseComponent.class)
public interface ClassroomComponent2 extends ServiceProvider2 {


  @Component.Builder
  interface Builder {
    @NotNull Builder setComponent(@NotNull BaseComponent component);
    @BindsInstance
    @NotNull Builder setRoomId(@NotNull String roomId);

    @BindsInstance
    @NotNull Builder setServerUrl(@NotNull String serverUrl);

    @BindsInstance
    @NotNull Builder setSessionKey(@NotNull String sessionkey);

    @BindsInstance
    @NotNull Builder setClientType(@NotNull ClientType clientType);

    @BindsInstance
    @NotNull Builder setScene(@NotNull Scene scene);
    @NotNull ClassroomComponent2 build();
  }

}
