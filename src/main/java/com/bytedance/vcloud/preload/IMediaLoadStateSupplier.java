/*
 * Empty interface; MediaLoadManager hands instances to native code through setStateSupplier.
 */
package com.bytedance.vcloud.preload;

public interface IMediaLoadStateSupplier {
}
