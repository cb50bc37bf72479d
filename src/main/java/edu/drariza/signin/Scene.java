/*
 * Maps three constants to the wire numbers 0, 1 and 2, and supplies the EnumAdapter that message
 * fields of this type use.
 */
package edu.drariza.signin;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Scene implements WireEnum {
  SceneUnknown(0),

  SceneLive(1),

  ScenePlayback(2);

  public static final ProtoAdapter<Scene> ADAPTER = new ProtoAdapter_Scene();

  private final int value;

  Scene(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static Scene fromValue(int value) {
    switch (value) {
      case 0: return SceneUnknown;
      case 1: return SceneLive;
      case 2: return ScenePlayback;
      // Returning null for any other number makes EnumAdapter throw EnumConstantNotFoundException,
      // which the message decoders catch to keep the raw number.
      default: return null;
    }
  }

  private static final class ProtoAdapter_Scene extends EnumAdapter<Scene> {
    ProtoAdapter_Scene() {
      super(Scene.class);
    }

    @Override
    protected Scene fromValue(int value) {
      return Scene.fromValue(value);
    }
  }
}
