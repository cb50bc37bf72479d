package com.bytedance.im.core.proto;

/**
 * Marks a body that travels as an extension of RequestBody or ResponseBody under its own
 * EXTENSION_TAG; its registerAdapter lets the host body decode it.
 */
public interface IWireExtensionMsg {
}
