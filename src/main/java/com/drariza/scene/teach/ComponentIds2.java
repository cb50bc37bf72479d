/*
 * Gathers the teach module's ids in one class: first the block and layer ids of the classroom
 * template, then the ids inside the mask.
 */
package com.drariza.scene.teach;

/**
 * Block, layer and view ids of the classroom templates and the mask, read from R.
 */
public final class ComponentIds2 {
    /**
     * The upper-case fields point at teach_block or teach_layer ids, except FEEDBACK_ENTRY, which
     * points at interactive_feedback_entry.
     */
    public static final int DEBUG = R.id.teach_block_debug;
    public static final int DIALOG = R.id.teach_layer_dialog;
    public static final int FULLSCREEN = R.id.teach_layer_fullscreen;
    public static final int FEEDBACK_ENTRY = R.id.interactive_feedback_entry;
    public static final int LEFT_CONTAINER = R.id.teach_block_left_container;
    public static final int MASK = R.id.teach_block_mask;
    public static final int TEACHER_PULL = R.id.teach_block_teacher_pull;
    /**
     * These lower-case fields also point at teach_block ids, with the prefix dropped.
     */
    public static final int teacherVideo = R.id.teach_block_teacher_video;
    public static final int roomInfo = R.id.teach_block_room_info;
    public static final int interactive = R.id.teach_block_interactive;
    public static final int chat = R.id.teach_block_chat;
    public static final int feedback = R.id.teach_block_feedback;
    /**
     * From here every field points at a mask_ id, mostly named without the mask prefix.
     */
    public static final int back_icon = R.id.mask_back_icon;
    public static final int camera_icon = R.id.mask_camera_icon;
    public static final int eye_shield_icon = R.id.mask_eye_shield_icon;
    public static final int network_icon = R.id.mask_network_icon;
    public static final int title = R.id.mask_title;
    /**
     * mask_top_container and maskTopContainer hold the same id, so code may use either name.
     */
    public static final int mask_top_container = R.id.mask_top_container;
    public static final int maskTopContainer = R.id.mask_top_container;
    public static final int mask_bottom_container = R.id.mask_bottom_container;
    /**
     * Not the same as DIALOG, which is the teach_layer_dialog layer.
     */
    public static final int dialogContainer = R.id.mask_dialog_container;
    public static final int playButton = R.id.mask_play_button;
    public static final int playControllerBar = R.id.mask_play_controller_bar;
    public static final int playSpeedText = R.id.mask_play_speed_text;
    public static final int progressBar = R.id.mask_progress_bar;
    public static final int seekProgressText = R.id.mask_seek_progress_text;
    public static final int durationText = R.id.mask_duration_text;
    public static final int timeText = R.id.mask_time_text;
    public static final int speedText = R.id.mask_speed_text;
    public static final int speedPanel = R.id.mask_speed_panel;
    public static final int speedRadioGroup = R.id.mask_speed_radio_group;
    /**
     * One field per radio option of the speed group, each named after its id.
     */
    public static final int speed08Option = R.id.mask_speed_08_option;
    public static final int speed10Option = R.id.mask_speed_10_option;
    public static final int speed125Option = R.id.mask_speed_125_option;
    public static final int speed15Option = R.id.mask_speed_15_option;
    public static final int speed20Option = R.id.mask_speed_20_option;
}
