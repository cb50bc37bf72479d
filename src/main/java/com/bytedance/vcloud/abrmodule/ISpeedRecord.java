/*
 * Empty interface that declares no methods.
 */
package com.bytedance.vcloud.abrmodule;

public interface ISpeedRecord {
}
