/*
 * Wraps the red-badge part of a pull response. It copies the count, rule id, reuse flag, scene,
 * branch scene and background show interval into fields and keeps the JSON object itself.
 * getRequestId reads request_id from that object, which PullResponse adds. toString writes any
 * non-empty scene and branch scene back into the object before serialising it.
 */
package com.ss.android.pull.model;

import android.text.TextUtils;

import com.ss.android.pull.util.PullLog;
import com.ss.android.pull.util.PullUtils;

import org.json.JSONObject;

public class RedBadgeBody {
    private String branchScene;
    public int content;
    private JSONObject json;
    public int allowReuse;
    public long ruleId;
    private String scene;
    public long showIntervalAfterBackground;

    public RedBadgeBody(JSONObject jSONObject) {
        this.json = jSONObject;
        int parseIntOrDefault = PullUtils.parseIntOrDefault(jSONObject.optString("content"));
        // Normalises the parsed count: -1 and positive values are kept and any other value becomes
        // 0, so -5 gives 0 and 3 stays 3.
        this.content = (parseIntOrDefault == -1 || parseIntOrDefault > 0) ? parseIntOrDefault : 0;
        this.ruleId = jSONObject.optLong("rule_id");
        this.allowReuse = jSONObject.optInt("allow_reuse");
        this.scene = jSONObject.optString("scene");
        this.branchScene = jSONObject.optString("branch_scene");
        this.showIntervalAfterBackground = jSONObject.optLong(PullResponse.SHOW_INTERVAL_KEY);
    }

    public String getBranchScene() {
        return this.branchScene;
    }

    public long getRequestId() {
        return this.json.optLong("request_id");
    }

    public String getScene() {
        return this.scene;
    }

    public RedBadgeBody setBranchScene(String str) {
        this.branchScene = str;
        return this;
    }

    public RedBadgeBody setScene(String str) {
        this.scene = str;
        return this;
    }

    @Override
    public String toString() {
        if (this.json == null) {
            return "";
        }
        try {
            if (!TextUtils.isEmpty(this.scene)) {
                // This changes the stored object, so later reads of it see the scenes written
                // here.
                this.json.put("scene", this.scene);
            }
            if (!TextUtils.isEmpty(this.branchScene)) {
                this.json.put("branch_scene", this.branchScene);
            }
        } catch (Throwable th) {
            PullLog.logDebug("RedbadgeBody", "error when toString:" + th.getLocalizedMessage());
        }
        return this.json.toString();
    }
}
