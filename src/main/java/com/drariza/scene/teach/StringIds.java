/*
 * Exposes the R.string ids of the classroom screens and dialogs as static constants, each copied
 * from R when the class initialises. Some resources appear twice, once in camelCase and once under
 * the resource's own snake_case name. Both fields of such a pair hold the same value, so callers
 * may use either spelling.
 */
package com.drariza.scene.teach;

/**
 * Strings of the classroom screens and their dialogs, read from R.
 */
public final class StringIds {
    public static final int classroomCqcIllegalTitle = R.string.classroom_cqc_illegal_title;
    /**
     * Same id as classroomCqcIllegalTitle above, under the resource's own name.
     */
    public static final int classroom_cqc_illegal_title = R.string.classroom_cqc_illegal_title;
    public static final int classroomTimeOutTip = R.string.classroom_time_out_tip;
    public static final int classroomTipSegmentStart = R.string.classroom_tip_segment_start;
    public static final int classroomTipSegmentEnd = R.string.classroom_tip_segment_end;
    public static final int classroom_kickout_confirm = R.string.classroom_kickout_confirm;
    public static final int classroom_warn = R.string.classroom_warn;
    public static final int closeClassroom = R.string.close_classroom;
    public static final int closeDuringClassroomHint = R.string.close_during_classroom_hint;
    public static final int continueClassroom = R.string.continue_classroom;
    /**
     * Reads cqc_dialog_got_it, so cqcDialogConfirm and cqc_dialog_got_it below resolve to the same
     * string.
     */
    public static final int cqcDialogConfirm = R.string.cqc_dialog_got_it;
    public static final int cqc_dialog_got_it = R.string.cqc_dialog_got_it;
    public static final int enterErrorOfClientType = R.string.enter_error_of_client_type;
    public static final int finishLive = R.string.finish_live;
    public static final int give_up = R.string.give_up;
    public static final int interruptClassroomTip = R.string.interrupt_classroom_tip;
    public static final int keep_going = R.string.keep_going;
    public static final int kickout_by_devices = R.string.kickout_by_devices;
    public static final int leave_during_classroom_hint = R.string.leave_during_classroom_hint;
    public static final int networkErrorRetryTip = R.string.network_error_retry_tip;
    /**
     * Same id as networkErrorRetryTip above.
     */
    public static final int network_error_retry_tip = R.string.network_error_retry_tip;
    public static final int networkUnavailableTip = R.string.network_unavailable_tip;
    public static final int network_bad_tips = R.string.network_bad_tips;
    public static final int service_not_response = R.string.service_not_response;
    public static final int speedChangeTextPart1 = R.string.speed_change_text_part1;
    public static final int speedChangeTextPart2 = R.string.speed_change_text_part2;
    public static final int thinkAgain = R.string.think_again;
}
