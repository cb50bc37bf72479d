// Stand-in for the transbridge channel SDK (outside code): one call on a bridge channel: its name and arguments.
package com.bytedance.channel;

public interface MethodCallMk {
    String name();

    Object arguments();

    <T> T argument(String key);

    boolean hasArgument(String key);

    abstract class Stub implements MethodCallMk {
    }
}
