package com.valneren.flutter.defaultmonitor;

import app.tagging.Marker;

// Empty marker implementation without any behaviour of its own.
public final class DefaultMonitor implements Marker {
}
