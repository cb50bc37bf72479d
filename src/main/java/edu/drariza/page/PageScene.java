/*
 * Names the page scene values for PageData field 11 and maps each one to its wire integer. The
 * adapter uses fromValue to decode, and a null result for any number other than 0 or 1 becomes
 * EnumConstantNotFoundException, which PageData.decode turns into an unknown field.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PageScene implements WireEnum {
  PageSceneDefault(0),

  PageSceneGGB(1);

  public static final ProtoAdapter<PageScene> ADAPTER = new ProtoAdapter_PageScene();

  /**
   * The encoded number comes from here rather than from the constant's position.
   */
  private final int value;

  private PageScene(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static PageScene fromValue(int value) {
    switch (value) {
      case 0: return PageSceneDefault;
      case 1: return PageSceneGGB;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_PageScene extends EnumAdapter<PageScene> {
    ProtoAdapter_PageScene() {
      super(PageScene.class);
    }

    @Override
    protected PageScene fromValue(int value) {
      return PageScene.fromValue(value);
    }
  }
}
