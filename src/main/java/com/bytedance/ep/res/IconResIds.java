/*
 * Holds two fixed integer resource ids as public constants.
 */
package com.bytedance.ep.res;

/**
 * 资源 id
 */
public final class IconResIds {

    public static final int firstResourceId = 2131165698;

    public static final int secondResourceId = 2131165725;
}
