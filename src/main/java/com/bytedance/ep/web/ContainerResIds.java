/*
 * Constant for R.id.container, used to find the browser's page-state container.
 */
package com.bytedance.ep.web;

public final class ContainerResIds {

    public static final int CONTAINER_ID = com.bytedance.ep.web.R.id.container;
}
