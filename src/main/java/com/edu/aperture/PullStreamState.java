/*
 * Mutable value holding two flags, whether audio and whether video are pulled, with equality and
 * hashing over both flags.
 */
package com.edu.aperture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PullStreamState {
    private boolean pullAudio;

    private boolean pullVideo;

    public PullStreamState(boolean pullAudio, boolean pullVideo) {
        this.pullAudio = pullAudio;
        this.pullVideo = pullVideo;
    }

    public final boolean getPullAudio() {
        return this.pullAudio;
    }

    public final boolean getPullVideo() {
        return this.pullVideo;
    }

    /**
     * The setters change fields that equals and hashCode use, so an instance must not be mutated
     * while it is a key in a hash-based set or map.
     */
    public final void setPullAudio(boolean pullAudio) {
        this.pullAudio = pullAudio;
    }

    public final void setPullVideo(boolean pullVideo) {
        this.pullVideo = pullVideo;
    }

    /**
     * Equal only to another PullStreamState with the same two flags. Null or another type gives
     * false, and the same reference gives true.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (this != object) {
            if (object instanceof PullStreamState) {
                PullStreamState pullStreamState = (PullStreamState) object;
                if (this.pullAudio == pullStreamState.pullAudio) {
                    if (this.pullVideo == pullStreamState.pullVideo) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The audio flag counts 31 and the video flag 1, so the four states hash to 0, 1, 31 and 32
     * and never collide. For example, audio on and video off gives 1*31+0=31.
     */
    @Override
    public int hashCode() {
        int pullAudioHash = this.pullAudio ? 1 : 0;
        int result = (pullAudioHash != 0 ? 1 : pullAudioHash) * 31;
        int pullVideoHash = this.pullVideo ? 1 : 0;
        return result + (pullVideoHash == 0 ? pullVideoHash : 1);
    }

    @Override
    @NotNull
    public String toString() {
        return "PullStreamState(pullAudio=" + this.pullAudio + ", pullVideo=" + this.pullVideo + ")";
    }
}
