/*
 * Builds endpoint strings by prefixing one fixed base URL to each path; only playUrl is public.
 */
package com.alvabex.xg_base_video_player;

class ApiUrls {

    public static String buildUrl(String path) {
        return "https://video-api.example" + path;
    }


    public static final String playUrl = buildUrl("/video/play/");
    private static final String openApiUrl = buildUrl("/video/openapi/v1/");
    private static final String playTokenApiUrl = buildUrl("vapp/api/playtoken/v1/");

}
