package com.bytedance.flutter.vessel.transbridge;

import com.bytedance.transbridgefluimpl.models.BridgeMethods;

/**
 * 方法调用的root node
 */
public abstract class BridgeMethod extends BridgeMethods.PublicMethod {

}
