/*
 * Logger2 singleton with the "user_info" tag, reachable only through INSTANCE because the
 * constructor is private.
 */
package com.edu.classroom.user.api;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class UserInfoLogger extends Logger2 {
    @NotNull
    public static final UserInfoLogger INSTANCE = new UserInfoLogger();

    private UserInfoLogger() {
        super("user_info");
    }

}
