// Stand-in for the IM SDK (outside code): the uploader working on one message, image or video kind.
package com.bytedance.im.sugar.multimedia.model;

import com.bytedance.im.core.proto.MediaType;
import com.ss.bduploader.BDImageUploader;
import com.ss.bduploader.BDVideoUploader;

public class UploaderModel {
    private final Object uploader;
    private final MediaType type;

    public UploaderModel(Object uploader, MediaType type) {
        this.uploader = uploader;
        this.type = type;
    }

    public MediaType getType() {
        return type;
    }

    public BDImageUploader getImageUploader() {
        return uploader instanceof BDImageUploader ? (BDImageUploader) uploader : null;
    }

    public BDVideoUploader getVideoUploader() {
        return uploader instanceof BDVideoUploader ? (BDVideoUploader) uploader : null;
    }
}
