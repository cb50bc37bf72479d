/*
 * Empty subclass of the AndroidX Fragment, exposed under this package's name.
 */
package com.bytedance.flutter.vessel.support;

public class Fragment extends androidx.fragment.app.Fragment {
}
