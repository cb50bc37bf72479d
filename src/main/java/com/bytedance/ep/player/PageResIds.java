/*
 * Holds one fixed integer resource id as a public constant.
 */
package com.bytedance.ep.player;

/**
 * 资源 id
 */
public final class PageResIds {

    public static final int resourceId = 2131297206;
}
