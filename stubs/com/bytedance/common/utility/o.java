// Stand-in for the common utility library (outside code): APK signature checks.
package com.bytedance.common.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class o {
    private o() {
    }

    /** Whether the APK at the path is signed like the running app; false when it can't be read. */
    public static boolean a(Context context, String apkPath) {
        byte[] apk = b(apkPath);
        if (apk == null) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(apk, installed.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The encoded certificate the APK at the path is signed with, or null when it isn't a signed APK. */
    public static byte[] b(String apkPath) {
        try (JarFile jar = new JarFile(apkPath, true)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // Certificates are known only once the entry has been read through.
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) > 0) {
                        // reading verifies the entry
                    }
                }
                Certificate[] certificates = entry.getCertificates();
                return certificates != null && certificates.length > 0 ? certificates[0].getEncoded() : null;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
