/*
 * Dagger component for one classroom, scoped by ClassroomScope and built on top of BaseComponent,
 * exposing the ServiceProvider2 bindings. Through the nested builder, callers bind the user, room,
 * app id, scene, client type and start timestamp into the graph, then call build().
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
public interface ClassroomComponent extends ServiceProvider2 {
    /*
        使用Component,标记Component接口， dagger自动管理
    */
    @Component.Builder
    interface ClassroomComponentBuilder {
        /*
            Component.Builder 标记Builder
            BindsInstance 将实例绑定到组件
        */
        @BindsInstance
        @NotNull
        ClassroomComponentBuilder setUserId(@NotNull String userId);

        @BindsInstance
        @NotNull
        ClassroomComponentBuilder setRoomId(@NotNull String roomId);

        @NotNull
        ClassroomComponentBuilder setBaseComponent(@NotNull BaseComponent component);

        @BindsInstance
        @NotNull
        ClassroomComponentBuilder setScene(@NotNull Scene scene);

        @BindsInstance
        @NotNull
        ClassroomComponentBuilder setAppId(@NotNull String appId);

        @BindsInstance
        @NotNull
        ClassroomComponentBuilder setClientType(@NotNull ClientType clientType);

        /** The playback position to start the record's video from (RoomConfig's timestamp). */
        @BindsInstance
        @NotNull
        ClassroomComponentBuilder setTimestamp(long timestamp);

        /**
         * Dagger's generated build() throws IllegalStateException if any setter above was skipped,
         * because none is marked nullable.
         */
        @NotNull ClassroomComponent build();

    }


}
