/*
 * Vessel-named abstract base for composite bridge modules from the transbridge library.
 */
package com.bytedance.flutter.vessel.transbridge;

import com.bytedance.transbridgefluimpl.models.BridgeMethods;

public abstract class BridgeModule extends BridgeMethods.ComposeMethod {
}
