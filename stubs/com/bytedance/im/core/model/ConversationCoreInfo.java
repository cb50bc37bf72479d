// Stand-in for the IM SDK (outside code): a conversation's name, description, icon and core ext.
package com.bytedance.im.core.model;

import java.util.HashMap;
import java.util.Map;

public class ConversationCoreInfo {
    private String name;
    private String desc;
    private String icon;
    private long owner;
    private Map<String, String> ext = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext == null ? new HashMap<String, String>() : ext;
    }
}
