package com.bytedance.ep.m_chooser;

/**
 * The chooser's texts.
 */
public final class ChooserStrings {
    public static final int cameraUnavailable = R.string.cameraUnavailable;
    public static final int confirm = R.string.confirm;
    public static final int confirm_with_count = R.string.confirm_with_count;
    public static final int durationMinutes = R.string.durationMinutes;
    public static final int durationMinutesSeconds = R.string.durationMinutesSeconds;
    public static final int durationSeconds = R.string.durationSeconds;
    public static final int finish = R.string.finish;
    public static final int finishWithCount = R.string.finishWithCount;
    public static final int imageCaption = R.string.imageCaption;
    public static final int imageFormatUnsupported = R.string.imageFormatUnsupported;
    public static final int imageRatioInvalid = R.string.imageRatioInvalid;
    public static final int imageResolutionExceeded = R.string.imageResolutionExceeded;
    public static final int imageSizeExceeded = R.string.imageSizeExceeded;
    public static final int preview_page_name = R.string.preview_page_name;
    public static final int send = R.string.send;
    public static final int sendWithCount = R.string.sendWithCount;
    public static final int small_image_tip = R.string.small_image_tip;
    public static final int titleImage = R.string.titleImage;
    public static final int titleVideo = R.string.titleVideo;
    public static final int videoCaption = R.string.videoCaption;
    public static final int videoDurationInvalid = R.string.videoDurationInvalid;
    public static final int videoDurationOutOfRange = R.string.videoDurationOutOfRange;
    public static final int videoFormatUnsupported = R.string.videoFormatUnsupported;
    public static final int videoIllegal = R.string.videoIllegal;
    public static final int videoRatioInvalid = R.string.videoRatioInvalid;
    public static final int videoResolutionExceeded = R.string.videoResolutionExceeded;
    public static final int videoSizeExceeded = R.string.videoSizeExceeded;
    public static final int videoTooShort = R.string.videoTooShort;
    public static final int selectLimit = R.string.selectLimit;
    public static final int permissionHint = R.string.permissionHint;

    private ChooserStrings() {
    }
}
