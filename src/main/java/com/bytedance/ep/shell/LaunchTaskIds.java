/*
 * Holds int constants, each a string resource id, through which launch tasks refer to one another.
 * Because the value is a resource id, one constant both identifies a task and yields its display
 * name. Two constants that share a value name the same task.
 */
package com.bytedance.ep.shell;

/**
 * Ids of the launch tasks that others wait on. Each id is the string resource that names the task,
 * so UiUtils.getString(id) gives the task name.
 */
public final class LaunchTaskIds {
    /**
     * A new id needs its own string resource to stay distinct; reusing a resource merges the two
     * names into one task, as CREATE_PARAMS and NETWORK show.
     */
    public static final int TIMON = R.string.launch_task_timon;
    /** The common parameters exist once the network stack is up, so this is the network task's id. */
    public static final int CREATE_PARAMS = R.string.launch_task_network;
    public static final int IM = R.string.launch_task_im;
    public static final int LIVE_BROADCAST = R.string.launch_task_live_broadcast;
    public static final int INIT_DEVELOPER_BOE = R.string.launch_task_init_developer_boe;
    public static final int BD_TURNING = R.string.launch_task_bd_turning;
    public static final int MEDIA_CHOOSER = R.string.launch_task_media_chooser;
    public static final int VESSEL = R.string.launch_task_vessel;
    public static final int FLUTTER = R.string.launch_task_flutter;
    public static final int UPLOAD = R.string.launch_task_upload;
    public static final int PUSH = R.string.launch_task_push;
    public static final int RED_BADGE = R.string.launch_task_red_badge;
    public static final int VIDEO_SERVICE = R.string.launch_task_video_service;
    public static final int INIT_SEC_LINK = R.string.launch_task_init_sec_link;
    public static final int ROUTER = R.string.launch_task_router;
    public static final int SYNC_SETTINGS = R.string.launch_task_sync_settings;
    public static final int TT_WEBVIEW = R.string.launch_task_tt_webview;
    public static final int API_CHECKER = R.string.launch_task_api_checker;
    public static final int APPLOG = R.string.launch_task_applog;
    public static final int APPLOG_CONFIG_UPDATE = R.string.launch_task_applog_config_update;
    /**
     * Same resource as CREATE_PARAMS, so the two are equal ints, and a task waiting on either
     * waits on the same task.
     */
    public static final int NETWORK = R.string.launch_task_network;
    public static final int DOWNLOADER = R.string.launch_task_downloader;
    public static final int FRESCO = R.string.launch_task_fresco;
    public static final int LOG_LEVEL = R.string.launch_task_log_level;
    public static final int MONITOR = R.string.launch_task_monitor;
    public static final int LOCAL_TEST_NETWORK_DEPENDENCY = R.string.launch_task_local_test_network_dependency;
    public static final int CRASH = R.string.launch_task_crash;

    /**
     * Private constructor: the class only carries constants, and no instance can be made from
     * outside it.
     */
    private LaunchTaskIds() {
    }
}
