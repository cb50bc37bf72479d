// Stand-in for the Flutter embedding (outside code): the controller of native views embedded in
// Flutter pages; no page embeds one here.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public PlatformViewsController() {
    }
}
