// Stand-in for the push SDK (outside code, a push service), written from the app's calls: it keeps what the app hands it; no push server stands behind it.
package com.bytedance.push;

/** One push message as the app's click handler gets it. */
public class PushBody {
    public String title;
    public String text;
    public String open_url;

    public PushBody(String title, String text, String openUrl) {
        this.title = title;
        this.text = text;
        this.open_url = openUrl;
    }
}
