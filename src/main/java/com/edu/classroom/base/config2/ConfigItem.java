/*
 * Empty marker type that bounds what ConfigCreator implementations return.
 */
package com.edu.classroom.base.config2;

public interface ConfigItem {
}
