/*
 * Holds integer view IDs: four are assigned in the static block and four are copied from the teach
 * module's R.id fields when the class initializes.
 */
package classroom.scene.ids;

/**
 * UI组件ID常量类
 */
public final class WidgetIds {
    public static final int toolbarId;
    public static final int listId;
    public static final int footerId;
    public static final int titleId;

    /** Views of the teacher video (RTC push and pull), read from R. */
    public static final int teacher_texture_container = com.drariza.scene.teach.R.id.teacher_texture_container;
    public static final int view_rtc_cover_anim = com.drariza.scene.teach.R.id.view_rtc_cover_anim;
    public static final int fl_rtc_loading = com.drariza.scene.teach.R.id.fl_rtc_loading;
    public static final int loading = com.drariza.scene.teach.R.id.loading;

    static {
        // Assigned in a static block rather than at declaration, so these are not compile-time
        // constants and other classes read them at run time.
        toolbarId = 2131296648;
        listId = 2131296884;
        footerId = 2131297232;
        titleId = 2131297416;
    }
}
