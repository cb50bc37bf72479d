/*
 * Defines tag attributes as a protobuf enum: seventeen constants numbered 0 through 16 in
 * declaration order, plus the adapter TagItem uses for its attribute field. Each constant stores
 * its wire number, getValue hands that number to the encoder, and fromValue reverses the mapping
 * during decoding.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TagAttr implements WireEnum {
  TagAttrUnknown(0),

  TagAttrPDF(1),

  TagAttrH5(2),

  TagAttrInteractive(3),

  TagAttrNormal(4),

  TagAttrContent(5),

  TagAttrAnswer(6),

  TagAttrClick(7),

  TagAttrDrag(8),

  TagAttrMemCard(9),

  TagAttrSingleQuiz(10),

  TagAttrConQuiz(11),

  TagAttrDragGame(12),

  TagAttrCocos(13),

  TagAttrFill(14),

  TagAttrSingleQuizSingleQuestion(15),

  TagAttrSingleQuizMultiQuestion(16);

  public static final ProtoAdapter<TagAttr> ADAPTER = new ProtoAdapter_TagAttr();

  private final int value;

  TagAttr(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Every constant needs a case here, because one without a case would decode as unknown. A number
   * outside 0 to 16, such as 17, returns null, and TagItem's decoder then keeps it as an unknown
   * varint.
   */
  public static TagAttr fromValue(int value) {
    switch (value) {
      case 0: return TagAttrUnknown;
      case 1: return TagAttrPDF;
      case 2: return TagAttrH5;
      case 3: return TagAttrInteractive;
      case 4: return TagAttrNormal;
      case 5: return TagAttrContent;
      case 6: return TagAttrAnswer;
      case 7: return TagAttrClick;
      case 8: return TagAttrDrag;
      case 9: return TagAttrMemCard;
      case 10: return TagAttrSingleQuiz;
      case 11: return TagAttrConQuiz;
      case 12: return TagAttrDragGame;
      case 13: return TagAttrCocos;
      case 14: return TagAttrFill;
      case 15: return TagAttrSingleQuizSingleQuestion;
      case 16: return TagAttrSingleQuizMultiQuestion;
      default: return null;
    }
  }

  private static final class ProtoAdapter_TagAttr extends EnumAdapter<TagAttr> {
    ProtoAdapter_TagAttr() {
      super(TagAttr.class);
    }

    @Override
    protected TagAttr fromValue(int value) {
      return TagAttr.fromValue(value);
    }
  }
}
