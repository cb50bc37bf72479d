// Stand-in for the web offline SDK (falconx, outside code), written from its callers.
package com.bytedance.falconx.loader;

import android.content.Context;

import com.bytedance.geckox.GeckoClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** Reads files of the newest Gecko package: "channel/path" is resRootDir/accessKey/channel/version/path. */
public class GeckoResLoader {
    private final File accessKeyDir;
    private final File resRootDir;
    private final String accessKey;

    public GeckoResLoader(Context context, String accessKey, File resRootDir) {
        this.accessKey = accessKey;
        this.resRootDir = resRootDir;
        this.accessKeyDir = new File(resRootDir, accessKey);
    }

    /** The file for "channel/path" in the channel's newest version, or null when there is none. */
    public File getFile(String relativePath) {
        String path = relativePath.startsWith("/") ? relativePath.substring(1) : relativePath;
        int slash = path.indexOf('/');
        if (slash <= 0) {
            return null;
        }
        String channel = path.substring(0, slash);
        long version = GeckoClient.localVersion(resRootDir, accessKey, channel);
        if (version < 0) {
            return null;
        }
        File file = new File(new File(new File(accessKeyDir, channel), String.valueOf(version)), path.substring(slash + 1));
        return file.isFile() ? file : null;
    }

    public InputStream getInputStream(String relativePath) throws FileNotFoundException {
        File file = getFile(relativePath);
        if (file == null) {
            throw new FileNotFoundException(relativePath + " is in no Gecko package of " + accessKey);
        }
        return new FileInputStream(file);
    }
}
