/*
 * Holds the R.layout ids of the classroom templates and of a few components as static constants,
 * so that other classroom code names a layout through this class rather than through R.
 */
package com.drariza.scene.teach;

/**
 * Layouts of the classroom templates and components, read from R.
 */
public final class LayoutRes2 {
    public static final int BIG_TRIPLE = R.layout.teach_template_big_triple;
    public static final int SMALL = R.layout.teach_template_small;
    public static final int studentLive = R.layout.teach_template_student_live;
    public static final int teacherLive = R.layout.teach_template_teacher_live;
    public static final int FEEDBACK_OPTION = R.layout.item_feedback_option;
    public static final int INTERACTIVE_STUDENT = R.layout.layout_room_interactive_student;
    public static final int fragment_mask = R.layout.fragment_mask;
}
