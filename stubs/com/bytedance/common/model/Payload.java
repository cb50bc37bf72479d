// Stand-in for the push/bridge SDK's common model (outside code): a payload a holder carries; the holder only
// passes it on, so it has no members here.
package com.bytedance.common.model;

public class Payload {
}
