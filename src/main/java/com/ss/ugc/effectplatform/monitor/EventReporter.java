/*
 * Reporting sink that takes an event name, an int error code and a map of extra fields.
 */
package com.ss.ugc.effectplatform.monitor;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/*
* 事件上报接口
* */
public interface EventReporter {

   void reportEvent(@NotNull String event, int errorCode, @NotNull Map<String, ? extends Object> extJson);

}
