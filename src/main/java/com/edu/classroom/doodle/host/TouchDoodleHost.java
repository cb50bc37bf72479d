/*
 * Adds touch handling to the host: toggling action types, forwarding motion events, redrawing from
 * action lists, resizing and invalidating. It exposes the same nested operation map shape as the
 * page host.
 */
package com.edu.classroom.doodle.host;

import android.view.MotionEvent;

import com.edu.classroom.doodle.model.action.BaseAction;

import edu.drariza.board.ActionType;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public interface TouchDoodleHost extends DoodleHost {
    void dispatchAction(@NotNull ActionType actionType, boolean enabled);

    @NotNull
    ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Integer>>> getOperationMap();

    void invalidate(boolean force);

    void onTouchEvent(@NotNull MotionEvent motionEvent);

    void redrawPages(@NotNull List<? extends BaseAction> list);

    void resize(int width, int height);

    public static final class DefaultImpls {
        /**
         * When mask bit 1 is set, force becomes false before invalidate is called; a non-null
         * superCall throws instead. Example: mask 1 with force true still invalidates with false.
         */
        public static void invalidate$default(TouchDoodleHost touchDoodleHost, boolean force, int mask, Object superCall) {
            if (superCall == null) {
                if ((mask & 1) != 0) {
                    force = false;
                }
                touchDoodleHost.invalidate(force);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invalid");
        }
    }
}
