/*
 * Turns a video id into the play API URL. An ApiFetcher builds the URL from request parameters and
 * an API version, while Factory and Provider each hand out a fetcher per video id.
 */
package com.alvabex.xg_base_video_player;

import java.util.Map;

/**
 * Gives the play API URL that a video's play info is fetched from.
 */
public interface ApiFetcher {
    String apiForFetcher(Map<String, String> params, int apiVersion);

    /** Makes the fetcher of a video id (for preloads). */
    interface Factory {
        ApiFetcher create(String videoId);
    }

    /** Finds the fetcher of a video id (for downloads). */
    interface Provider {
        ApiFetcher getFetcher(String videoId);
    }
}
