/*
 * Declares an empty interface with no members or behavior.
 */
package com.bytedance.ep.webui.l

interface WebUiMarker
