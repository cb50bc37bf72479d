/*
 * Maps three interactive scene kinds to their protobuf numbers 0, 1 and 2, and turns numbers back
 * into constants through fromValue.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InteractiveScene implements WireEnum {
  InteractiveSceneUnknown(0),

  InteractiveSceneLive(1),

  InteractiveScenePlayback(2);

  public static final ProtoAdapter<InteractiveScene> ADAPTER = new ProtoAdapter_InteractiveScene();

  private final int value;

  InteractiveScene(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static InteractiveScene fromValue(int value) {
    switch (value) {
      case 0: return InteractiveSceneUnknown;
      case 1: return InteractiveSceneLive;
      case 2: return InteractiveScenePlayback;
      // Any other number yields null. EnumAdapter turns that null into
      // EnumConstantNotFoundException, which message decoders can catch and keep as an unknown
      // field.
      default: return null;
    }
  }

  private static final class ProtoAdapter_InteractiveScene extends EnumAdapter<InteractiveScene> {
    ProtoAdapter_InteractiveScene() {
      super(InteractiveScene.class);
    }

    @Override
    protected InteractiveScene fromValue(int value) {
      return InteractiveScene.fromValue(value);
    }
  }
}
