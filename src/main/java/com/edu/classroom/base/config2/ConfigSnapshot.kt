/*
 * Pairs a config id with its decoded items, keyed by module name.
 */
package com.edu.classroom.base.config2

class ConfigSnapshot(val id: String, val moduleConfigs: Map<String, ConfigItem>)
