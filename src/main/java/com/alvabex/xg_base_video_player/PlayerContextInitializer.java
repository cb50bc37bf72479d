/*
 * Callback interface that receives an Android Context for initialization.
 */
package com.alvabex.xg_base_video_player;

import android.content.Context;

public interface PlayerContextInitializer {
    void initialize(Context context);
}
