/*
 * Unchecked exception that carries a message and no cause.
 */
package com.bytedance.flutter.vessel.common;

public class VesselRuntimeException extends RuntimeException {

  private static final long serialVersionUID = -2814373386643495025L;

  public VesselRuntimeException(String message) {
    super(message);
  }
}
