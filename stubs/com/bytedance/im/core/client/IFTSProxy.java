// Stand-in for the IM SDK (outside code): full-text search of stored messages, which the app may hand in.
package com.bytedance.im.core.client;

public interface IFTSProxy {
}
