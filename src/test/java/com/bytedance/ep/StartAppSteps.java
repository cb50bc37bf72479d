package com.bytedance.ep;

/** The start command's steps for tests of other packages: launch the app and agree to the consent. */
public final class StartAppSteps {
    private StartAppSteps() {
    }

    public static StartApp launchAndAgree() throws Exception {
        StartApp app = new StartApp();
        app.launch();
        app.tap("Agree");
        return app;
    }
}
