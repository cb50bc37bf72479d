/*
 * Names the page display attribute values and maps each one to the integer stored for PageData
 * field 10. When the adapter meets a number that fromValue does not recognise, fromValue returns
 * null and Wire's EnumAdapter raises EnumConstantNotFoundException, which PageData.decode catches.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PageDisplayAttr implements WireEnum {
  PageDisplayAttrDefault(0),

  PageDisplayAttrNbExperiment(1);

  public static final ProtoAdapter<PageDisplayAttr> ADAPTER = new ProtoAdapter_PageDisplayAttr();

  /**
   * The wire number, not ordinal(), is what gets encoded, so constants can be reordered but these
   * numbers cannot change.
   */
  private final int value;

  private PageDisplayAttr(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static PageDisplayAttr fromValue(int value) {
    switch (value) {
      case 0: return PageDisplayAttrDefault;
      case 1: return PageDisplayAttrNbExperiment;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_PageDisplayAttr extends EnumAdapter<PageDisplayAttr> {
    ProtoAdapter_PageDisplayAttr() {
      super(PageDisplayAttr.class);
    }

    @Override
    protected PageDisplayAttr fromValue(int value) {
      return PageDisplayAttr.fromValue(value);
    }
  }
}
