/*
 * Value holding two flags, whether to pull a user's audio and whether to pull video, set once in
 * the constructor and only read afterwards; equality, hashing and text form all use both flags.
 */
package com.edu.classroom;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StageUserStreamState {

    private boolean pullAudio;

    private boolean pullVideo;


    public StageUserStreamState(boolean pullAudio, boolean pullVideo) {

        this.pullAudio = pullAudio;
        this.pullVideo = pullVideo;
    }


    public final boolean isPullAudio() {
        return this.pullAudio;
    }

    public final boolean isPullVideo() {
        return this.pullVideo;
    }


    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(object instanceof StageUserStreamState)) {
            return false;
        }
        StageUserStreamState stageUserStreamState = (StageUserStreamState) object;
        return (this.pullAudio == stageUserStreamState.pullAudio) && (this.pullVideo == stageUserStreamState.pullVideo);
    }


    @Override
    public int hashCode() {
        // Computes audio*31 + video with each flag counted as 0 or 1, so the four states hash to
        // 0, 1, 31 and 32; for example, audio on and video off gives 31.
        boolean pullAudio = this.pullAudio;
        int pullAudioInt = 1;
        boolean pullVideo = this.pullVideo;
        if (!pullVideo) pullAudioInt = pullVideo ? 1 : 0;
        int hash = (pullAudio ? 1 : 0) * 31 + pullAudioInt;
        return hash;
    }


    @Override
    @NotNull
    public String toString() {
        return "StageUserStreamState(pullAudio=" + this.pullAudio + ", pullVideo=" + this.pullVideo + ")";
    }
}
