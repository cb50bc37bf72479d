// Stand-in for the push SDK's service manager (outside code): the configuration a pull service is started with.
// The pull service itself is not built, so no member of it is called.
package com.bytedance.android.service.manager.pull;

public class PullConfiguration {
}
