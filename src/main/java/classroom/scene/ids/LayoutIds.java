/*
 * Holds one int constant, assigned in the static initializer.
 */
package classroom.scene.ids;

/**
 * 布局资源ID常量类
 */
public final class LayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2131493126;
    }
}
