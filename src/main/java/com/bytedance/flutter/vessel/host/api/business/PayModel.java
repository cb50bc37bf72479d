/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.bytedance.flutter.vessel.host.api.business;

public class PayModel {
}
