/*
 * Exposes group authorization to callers as an RxJava Observable stream of GroupAuth values.
 */
package com.edu.classroom.authorize.group;

import edu.drariza.common.GroupAuth;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface GroupAuthSource {
    @NotNull
    Observable<GroupAuth> observeGroupAuth();
}
