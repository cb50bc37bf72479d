/*
 * Holds one name and value pair, both fixed at construction and only read afterwards.
 */
package com.bytedance.flutter.vessel_extra.pay;

/**
 * One name and value of a pay request's signed text.
 */
class NameValuePair {
    private final String mName;
    private final String mValue;

    NameValuePair(String name, String value) {
        mName = name;
        mValue = value;
    }

    String getName() {
        return mName;
    }

    String getValue() {
        return mValue;
    }
}
