/*
 * Thrown by SSPayManager when the IWXAPI is null or reports no installed client.
 */
package com.bytedance.flutter.vessel_extra.pay;

public class WXNotInstalledException extends Exception {
	private static final long serialVersionUID = 5091118069871535409L;
}
