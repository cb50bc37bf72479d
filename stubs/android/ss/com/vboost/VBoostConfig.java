// Stand-in for the VBoost device performance SDK (outside code, a device capability): the
// configuration the host hands to it. This machine has no boost provider, so it carries nothing.
package android.ss.com.vboost;

public class VBoostConfig {
}
