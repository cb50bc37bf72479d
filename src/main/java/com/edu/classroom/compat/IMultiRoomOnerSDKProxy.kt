/*
 * Declares no members; only marks a distinct subtype of IOnerSDKProxy.
 */
package com.edu.classroom.compat

interface IMultiRoomOnerSDKProxy : IOnerSDKProxy
