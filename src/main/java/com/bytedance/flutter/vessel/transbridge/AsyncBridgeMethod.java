/*
 * Vessel-named abstract base for asynchronous bridge methods from the transbridge library.
 */
package com.bytedance.flutter.vessel.transbridge;

import com.bytedance.transbridgefluimpl.models.BridgeMethods;

public abstract class AsyncBridgeMethod extends BridgeMethods.AsyncBridgeMethod {
}
