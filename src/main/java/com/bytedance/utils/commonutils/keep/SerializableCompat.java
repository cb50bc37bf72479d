/*
 * Marker type with no members; anything implementing it is Serializable.
 */
package com.bytedance.utils.commonutils.keep;

import java.io.Serializable;

@Deprecated
public interface SerializableCompat extends Serializable {
}
