/*
 * Maps the protobuf numbers 0, 1 and 2 to interaction-scene constants and back, and supplies a
 * Wire adapter that reads and writes them as varint enum values. Decoding goes through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InteractiveScene implements WireEnum {
  InteractiveSceneUnknown(0),

  InteractiveSceneLive(1),

  InteractiveScenePlayback(2);

  public static final ProtoAdapter<InteractiveScene> ADAPTER = new ProtoAdapter_InteractiveScene();

  private final int value;

  private InteractiveScene(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static InteractiveScene fromValue(int value) {
    switch(value) {
      case 0: return InteractiveSceneUnknown;
      case 1: return InteractiveSceneLive;
      case 2: return InteractiveScenePlayback;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_InteractiveScene extends EnumAdapter<InteractiveScene> {
    ProtoAdapter_InteractiveScene() {
      super(InteractiveScene.class);
    }

    @Override
    protected InteractiveScene fromValue(int value) {
      // Any number other than 0, 1 or 2 gives null here, which Wire's EnumAdapter turns into an
      // EnumConstantNotFoundException for the caller of decode.
      return InteractiveScene.fromValue(value);
    }
  }
}
