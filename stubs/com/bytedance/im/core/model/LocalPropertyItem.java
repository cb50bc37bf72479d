// Stand-in for the IM SDK (outside code): one property value set on a message.
package com.bytedance.im.core.model;

public class LocalPropertyItem {
    public String key;
    public String value;
    public long sender;
}
