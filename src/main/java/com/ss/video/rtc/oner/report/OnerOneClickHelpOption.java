/*
 * Holds the choices for a one-click help request: a question type, extra JSON details and
 * free-text comments. Each field has a plain getter and setter and is null until set.
 */
package com.ss.video.rtc.oner.report;

import org.json.JSONObject;

/**
 * 一键求助选项
 */
public class OnerOneClickHelpOption {
    private OnerOneClickHelpOption.QuesionType type;
    private JSONObject extraInfo;
    private String comments;

    /**
     * 问题类型枚举
     */
    public enum QuesionType {
        /**
         * Each type carries a fixed number from 1 to 4, read through getValue.
         */
        TYPE_SWITCH_CALSS(1),
        TYPE_HELP(2),
        TYPE_COMPLAINT(3),
        TYPE_FEEDBACK(4);

        private int value;

        QuesionType(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }

    public QuesionType getType() {
        return type;
    }

    public void setType(OnerOneClickHelpOption.QuesionType type) {
        this.type = type;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
