// Stand-in for the safe-link SDK (outside code): it would ask its own service whether a link a page
// opens is safe and put a warning page before an unsafe one. No such service is here, so the
// stand-in keeps the host's settings and its strategies let every link through unchanged.
// Obfuscated calls in the code mend to: z.c.a.g init, k setExecutor, l setDebug, m setLogger,
// o setEnable, a setSafeHosts, j setErrorReporter, n setNetwork, c createStrategy; z.c.b.c
// SecLinkStrategy (a canGoBack, b handleGoBack, d normalizeUrl); z.c.b.b SecLinkNetwork (a post,
// b postSync) and its a SecLinkNetwork.Callback; z.a.b.a SecLinkLogger.
package com.bytedance.seclink.core;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.seclink.core.strategy.SecLinkStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class SecLinkFacade {
    private static volatile boolean enabled;
    private static volatile boolean debug;
    private static final List<String> safeHosts = new ArrayList<>();
    private static volatile SecLinkLogger logger;
    private static volatile ErrorReporter errorReporter;
    private static volatile SecLinkNetwork network;
    private static volatile Executor executor;

    /** Hears errors of the SDK. */
    public interface ErrorReporter {
        void report(Exception e);
    }

    private SecLinkFacade() {
    }

    public static void init(Context context, String appId, String language, String serviceHost) {
    }

    public static void setExecutor(Executor workExecutor) {
        executor = workExecutor;
    }

    public static void setDebug(boolean debugEnabled) {
        debug = debugEnabled;
    }

    public static void setLogger(SecLinkLogger secLinkLogger) {
        logger = secLinkLogger;
    }

    public static void setEnable(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static synchronized void setSafeHosts(List<String> hosts) {
        safeHosts.clear();
        safeHosts.addAll(hosts);
    }

    public static void setErrorReporter(ErrorReporter reporter) {
        errorReporter = reporter;
    }

    public static void setNetwork(SecLinkNetwork secLinkNetwork) {
        network = secLinkNetwork;
    }

    /** The strategy for one WebView in one scene; with no checking service it changes nothing. */
    public static SecLinkStrategy createStrategy(WebView webView, String scene) {
        return new SecLinkStrategy(scene);
    }
}
