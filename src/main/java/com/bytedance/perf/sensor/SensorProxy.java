/*
 * Indirection over SensorManager calls: finding a sensor by type, registering a listener at a
 * sampling period, and unregistering it. Each method takes the manager as its first argument, so
 * an implementation can wrap or replace the direct calls.
 */
package com.bytedance.perf.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract interface SensorProxy
{
  public abstract Sensor getSensor(SensorManager sensorManager, int type);

  /**
   * Returns whether registration succeeded, as SensorManager.registerListener does.
   */
  public abstract boolean registerListener(SensorManager sensorManager, SensorEventListener listener, Sensor sensor, int samplingPeriod);

  public abstract void unregisterListener(SensorManager sensorManager, SensorEventListener listener, Sensor sensor);
}
