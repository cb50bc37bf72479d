/*
 * A one-method contract, so any source of image URLs can be passed in the same way.
 */
package com.bytedance.ep.image;

/** One URL an image can be loaded from. */
public interface ImageUrlInfo {
    String getUrl();
}
