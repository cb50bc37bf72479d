package com.bytedance.flutter.vessel.panel;

/**
 * The host's QR code scanner, which the debug panel is given to open pages by code.
 */
public interface QRScanner {
}
