/*
 * Maps three content kinds to the protobuf numbers 0 to 2 and carries an adapter that converts
 * between constants and those numbers through fromValue.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 跟读内容类型
 */
public enum FollowContentType implements WireEnum {
  FollowContentTypeUnknown(0),

  /**
   * 单词
   */
  FollowContentTypeWord(1),

  /**
   * 句子
   */
  FollowContentTypeSentence(2);

  public static final ProtoAdapter<FollowContentType> ADAPTER = new ProtoAdapter_FollowContentType();

  /**
   * This is the wire number that getValue returns and that the adapter writes in place of the
   * constant.
   */
  private final int value;

  FollowContentType(int value) {
    this.value = value;
  }

  /**
   * Only 0, 1 and 2 resolve. Any other number, such as 3, returns null, which the adapter turns
   * into an EnumConstantNotFoundException during decoding.
   */
  public static FollowContentType fromValue(int value) {
    switch (value) {
      case 0: return FollowContentTypeUnknown;
      case 1: return FollowContentTypeWord;
      case 2: return FollowContentTypeSentence;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FollowContentType extends EnumAdapter<FollowContentType> {
    ProtoAdapter_FollowContentType() {
      super(FollowContentType.class);
    }

    @Override
    protected FollowContentType fromValue(int value) {
      return FollowContentType.fromValue(value);
    }
  }
}
