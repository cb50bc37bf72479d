// Stand-in for the Flutter embedding (outside code): an image decoded on the platform side for the
// engine: its frame count, size, repeat count, frame durations and the decoder object.
package io.flutter.view;

public class NativeCodec {
    public int frameCount;
    public int width;
    public int height;
    public int repeatCount;
    public int[] frameDurations;
    public Object codec;
}
