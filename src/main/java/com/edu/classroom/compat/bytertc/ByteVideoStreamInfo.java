package com.edu.classroom.compat.bytertc;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Mutable holder for a stream id and its stream descriptions; both may stay null.
 */
public final class ByteVideoStreamInfo {

    @Nullable
    private String streamId;
    @Nullable
    private List<ByteVideoStreamDescription> streams;


    /**
     * The audio, video and screen flag setters store nothing, so calls to them have no effect on this object.
     */
    public final void setHasAudio(boolean hasAudio) {
    }

    public final void setHasVideo(boolean hasVideo) {
    }

    public final void setIsScreen(boolean isScreen) {
    }

    @Nullable
    public final String getStreamId() {

        return this.streamId;
    }

    public final void setStreamId(@Nullable String streamId) {

        this.streamId = streamId;
    }

    @Nullable
    public final List<ByteVideoStreamDescription> getStreams() {

        return this.streams;
    }

    /**
     * The list reference is kept as given, so later changes by the caller show through
     * getStreams().
     */
    public final void setStreams(@Nullable List<ByteVideoStreamDescription> list) {

        this.streams = list;
    }

}
