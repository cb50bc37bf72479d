/*
 * Names the page kinds for PageData field 3 and maps each one to a wire integer from 0 to 4. The
 * nested adapter decodes through fromValue, so any other number yields null and then
 * EnumConstantNotFoundException; PageData.decode keeps that number as an unknown field.
 * PageTypeUnknown is the constant that PageData's Builder uses as its default.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PageType implements WireEnum {
  PageTypeUnknown(0),

  PageTypeDefault(1),

  PageTypeQuiz(2),

  PageTypeVideo(3),

  PageTypeFollow(4);

  public static final ProtoAdapter<PageType> ADAPTER = new ProtoAdapter_PageType();

  /**
   * The encoded number is taken from here, and it happens to match the constant's declaration
   * order.
   */
  private final int value;

  private PageType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static PageType fromValue(int value) {
    switch (value) {
      case 0: return PageTypeUnknown;
      case 1: return PageTypeDefault;
      case 2: return PageTypeQuiz;
      case 3: return PageTypeVideo;
      case 4: return PageTypeFollow;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_PageType extends EnumAdapter<PageType> {
    ProtoAdapter_PageType() {
      super(PageType.class);
    }

    @Override
    protected PageType fromValue(int value) {
      return PageType.fromValue(value);
    }
  }
}
