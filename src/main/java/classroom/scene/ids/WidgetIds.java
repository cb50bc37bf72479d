package classroom.scene.ids;

/**
 * UI组件ID常量类
 */
public final class WidgetIds {
    public static final int toolbarId;
    public static final int listId;
    public static final int footerId;
    public static final int titleId;

    static {
        // Generated view ids; must match the resource table.
        toolbarId = 2131296648;
        listId = 2131296884;
        footerId = 2131297232;
        titleId = 2131297416;
    }
}
