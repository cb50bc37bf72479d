/*
 * Sets up a doodle component with its info, repository, error reporter and enabled flag, plus an
 * optional shape drawer, view factory and out info. The nested helper fills in defaults for the
 * optional arguments, using a bit mask to mark which ones the caller left out.
 */
package com.edu.classroom.doodle.callback;

import com.edu.classroom.doodle.out.DoodleErrorReporter;
import com.edu.classroom.doodle.out.DoodleInfo;
import com.edu.classroom.doodle.out.DoodleOutInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DoodleInitializer {
    void init(@NotNull DoodleInfo doodleInfo, @NotNull DoodleRepository doodleRepository, @NotNull DoodleErrorReporter doodleErrorReporter, boolean enabled, @Nullable ShapeDrawer shapeDrawer, @Nullable ViewFactory viewFactory, @Nullable DoodleOutInfo doodleOutInfo);

    public static final class DefaultImpls {
        /**
         * Each set mask bit replaces one optional argument with null: 16 the shape drawer, 32 the
         * view factory, 64 the out info. The first four arguments are never defaulted. Example:
         * mask 48 nulls the drawer and the view factory but keeps the given out info.
         */
        public static void init$default(DoodleInitializer doodleInitializer, DoodleInfo doodleInfo, DoodleRepository doodleRepository, DoodleErrorReporter doodleErrorReporter, boolean enabled, ShapeDrawer shapeDrawer, ViewFactory viewFactory, DoodleOutInfo doodleOutInfo, int mask, Object superCall) {
            if (superCall == null) {
                if ((mask & 16) != 0) {
                    shapeDrawer = null;
                }
                if ((mask & 32) != 0) {
                    viewFactory = null;
                }
                if ((mask & 64) != 0) {
                    doodleOutInfo = null;
                }
                doodleInitializer.init(doodleInfo, doodleRepository, doodleErrorReporter, enabled, shapeDrawer, viewFactory, doodleOutInfo);
                return;
            }
            // A non-null superCall is rejected, so this helper works only for direct calls.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: init");
        }
    }
}
