/*
 * Holds two fixed integer resource ids as public constants.
 */
package com.bytedance.ep.player;

/**
 * 资源 id
 */
public final class ListResIds {

    public static final int firstResourceId = 2131493141;

    public static final int secondResourceId = 2131493142;
}
