package com.bytedance.ttnet.config;

import java.util.HashSet;

/**
 * A set seeded with every entry of apis; duplicates collapse into one.
 */
class AppConfig$4 extends HashSet<String>{
    final AppConfig outer;
    final String[] requestDelayAPIs;
    AppConfig$4(AppConfig this$0, String[] apis){
        super();
        outer = this$0;
        requestDelayAPIs = apis;
        // A null apis array throws here, since the loop reads its length.
        for (String requestDelayAPI : requestDelayAPIs) {
            add(requestDelayAPI);
        }
    }
}
