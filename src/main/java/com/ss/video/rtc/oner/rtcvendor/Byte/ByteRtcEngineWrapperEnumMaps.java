/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

class ByteRtcEngineWrapperEnumMaps {

}
