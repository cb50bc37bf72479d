/*
 * Plain data holder for share content: four text fields plus string extras.
 */
package com.bytedance.flutter.vessel.host.api.business;

import java.util.Map;

public class ShareModel {
    public String title;
    public String url;
    public String imageUrl;
    public String content;
    public Map<String, String> extra;
}
