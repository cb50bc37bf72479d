/*
 * Maps five source kinds to the protobuf numbers 0 to 4. The nested adapter encodes each constant
 * as its number and decodes numbers back through fromValue.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FileSource implements WireEnum {
  SourceUnknown(0),

  /**
   * 原创
   */
  SourceOrigin(1),

  SourceInsert(2),

  /**
   * 拷贝
   */
  SourceCopy(3),

  /**
   * 上传
   */
  SourceUpload(4);

  public static final ProtoAdapter<FileSource> ADAPTER = new ProtoAdapter_FileSource();

  private final int value;

  FileSource(int value) {
    this.value = value;
  }

  /**
   * Any number outside 0 to 4, for example 7, falls to the default and returns null. The adapter
   * reports that null as an EnumConstantNotFoundException instead of returning a constant.
   */
  public static FileSource fromValue(int value) {
    switch (value) {
      case 0: return SourceUnknown;
      case 1: return SourceOrigin;
      case 2: return SourceInsert;
      case 3: return SourceCopy;
      case 4: return SourceUpload;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FileSource extends EnumAdapter<FileSource> {
    ProtoAdapter_FileSource() {
      super(FileSource.class);
    }

    @Override
    protected FileSource fromValue(int value) {
      return FileSource.fromValue(value);
    }
  }
}
