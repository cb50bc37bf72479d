// Stand-in for the effect platform SDK (outside code): the JSON converter type the platform is configured with.
// The platform's parsing core is not built, so no member of it is called.
package com.ss.ugc.effectplatform.serialization.json;

public interface JsonAdapter {
}
