/*
 * Empty interface; MediaLoadManager passes an instance to native _create.
 */
package com.bytedance.vcloud.preload;

public interface IMediaLoadMDL {
}
