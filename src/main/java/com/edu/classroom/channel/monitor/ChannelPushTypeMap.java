/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.edu.classroom.channel.monitor;

public final class ChannelPushTypeMap {
}
