/*
 * Maps five file kinds to the protobuf numbers 0 to 4. A nested adapter writes each constant's
 * number and reads numbers back by way of fromValue.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FileType implements WireEnum {
  /**
   * 未知
   */
  FileTypeUnknown(0),

  /**
   * 静态
   */
  FileTypeStatic(1),

  /**
   * 互动
   */
  FileTypeInteractive(2),

  /**
   * h5
   */
  FileTypeH5(3),

  /**
   * cocos
   */
  FileTypeCocos(4);

  public static final ProtoAdapter<FileType> ADAPTER = new ProtoAdapter_FileType();

  private final int value;

  FileType(int value) {
    this.value = value;
  }

  /**
   * Numbers with no constant, such as 5 or -1, return null, so callers and the adapter must treat
   * null as an unrecognised file type.
   */
  public static FileType fromValue(int value) {
    switch (value) {
      case 0: return FileTypeUnknown;
      case 1: return FileTypeStatic;
      case 2: return FileTypeInteractive;
      case 3: return FileTypeH5;
      case 4: return FileTypeCocos;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FileType extends EnumAdapter<FileType> {
    ProtoAdapter_FileType() {
      super(FileType.class);
    }

    @Override
    protected FileType fromValue(int value) {
      return FileType.fromValue(value);
    }
  }
}
