/*
 * Holds the strings of the given array as a set, so duplicates collapse and order is lost; the
 * owning AppConfig and the array stay as fields.
 */
package com.bytedance.ttnet.config;

import java.util.HashSet;

class AppConfig$4 extends HashSet<String>{
    final AppConfig outer;
    final String[] requestDelayAPIs;
    AppConfig$4(AppConfig owner, String[] apis){
        super();
        outer = owner;
        requestDelayAPIs = apis;
        for (String requestDelayAPI : requestDelayAPIs) {
            add(requestDelayAPI);
        }
    }
}
