/*
 * Thrown by SSPayManager when a request's type is neither WX nor Alipay.
 */
package com.bytedance.flutter.vessel_extra.pay;

public class UnsupportedPayException extends Exception {
	private static final long serialVersionUID = -3470867146782854871L;
}
