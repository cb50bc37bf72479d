/*
 * Names the page save attribute values for PageData field 9 and maps each one to its wire integer.
 * Any number outside 0 and 1 makes fromValue return null, so the enum adapter raises
 * EnumConstantNotFoundException and PageData keeps the number as an unknown field.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PageSaveAttr implements WireEnum {
  PageAttrDefault(0),

  PageAttrTemporary(1);

  public static final ProtoAdapter<PageSaveAttr> ADAPTER = new ProtoAdapter_PageSaveAttr();

  /**
   * The encoded number is taken from here, so changing a value breaks data that was already
   * written.
   */
  private final int value;

  private PageSaveAttr(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static PageSaveAttr fromValue(int value) {
    switch (value) {
      case 0: return PageAttrDefault;
      case 1: return PageAttrTemporary;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_PageSaveAttr extends EnumAdapter<PageSaveAttr> {
    ProtoAdapter_PageSaveAttr() {
      super(PageSaveAttr.class);
    }

    @Override
    protected PageSaveAttr fromValue(int value) {
      return PageSaveAttr.fromValue(value);
    }
  }
}
