/*
 * Lists four kinds of file content, each tied to a fixed wire number from 0 to 3, and supplies the
 * adapter that maps numbers back to constants when File decodes tag 5.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FileContent implements WireEnum {
  /**
   * 未知
   */
  ContentUnknown(0),

  /**
   * 母体课件
   */
  ContentOrigin(1),

  /**
   * 空白页
   */
  ContentBlank(2),

  /**
   * 剩余页
   */
  ContentRest(3);

  public static final ProtoAdapter<FileContent> ADAPTER = new ProtoAdapter_FileContent();

  /**
   * Wire number that getValue returns and that encoding writes.
   */
  private final int value;

  FileContent(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FileContent fromValue(int value) {
    // Any number outside 0 to 3, such as 4, yields null, which the adapter turns into the
    // exception that File.decode catches.
    switch (value) {
      case 0: return ContentUnknown;
      case 1: return ContentOrigin;
      case 2: return ContentBlank;
      case 3: return ContentRest;
      default: return null;
    }
  }

  private static final class ProtoAdapter_FileContent extends EnumAdapter<FileContent> {
    ProtoAdapter_FileContent() {
      super(FileContent.class);
    }

    @Override
    protected FileContent fromValue(int value) {
      return FileContent.fromValue(value);
    }
  }
}
