/*
 * Supplies the network client that each new PreloadInfoFetcher uses.
 */
package com.ss.ttpreloader.preloader;

import com.ss.ttvideoengine.net.TTVNetClient;

public interface TTPreloadNetSource {
    TTVNetClient getNetClient();
}
