/*
 * Holds three int constants, each assigned once in the static initializer.
 */
package classroom.scene.ids;

/**
 * 字符串资源ID常量类
 */
public final class TextIds {
    public static final int errorTextId;
    public static final int retryTextId;
    public static final int cancelTextId;

    static {
        errorTextId = 2131755227;
        retryTextId = 2131755749;
        cancelTextId = 2131755752;
    }
}
