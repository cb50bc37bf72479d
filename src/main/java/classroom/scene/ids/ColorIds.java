/*
 * Holds one int constant, assigned in the static initializer.
 */
package classroom.scene.ids;

/**
 * 颜色资源ID常量类
 */
public final class ColorIds {
    public static final int colorId;

    static {
        colorId = 2131099939;
    }
}
