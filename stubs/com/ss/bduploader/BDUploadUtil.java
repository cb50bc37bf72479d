// Stand-in for the upload SDK (outside code): global SDK settings.
package com.ss.bduploader;

public class BDUploadUtil {
    private static String configDir;

    public static void setSDKConfigDir(String dir) {
        configDir = dir;
    }
}
