/*
 * Defines an immutable protobuf message describing one file entry, built on the Wire library,
 * together with its mutable Builder and its binary adapter. Values are made through the Builder,
 * whose constructor gives every field except url_info a default, and whose build passes everything
 * to the eleven-argument constructor. ADAPTER turns instances into bytes and back: decode reads
 * tags into a fresh Builder, and encode writes fields in tag order and then appends any unknown
 * fields. Each field appears in the constructor, newBuilder, equals, hashCode, toString and all
 * three adapter methods, and a new field must be added to all of them or round trips lose it.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class File extends AndroidMessage<File, File.Builder> {
  /**
   * The Parcelable creator below is built from this adapter, so parceling uses the same proto
   * bytes as any other encoding.
   */
  public static final ProtoAdapter<File> ADAPTER = new ProtoAdapter_File();

  public static final Parcelable.Creator<File> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_FILE_ID = "";

  public static final Integer DEFAULT_INTERACTIVE_INDEX = 0;

  public static final FileType DEFAULT_FILE_TYPE = FileType.FileTypeUnknown;

  public static final FileSource DEFAULT_FILE_SOURCE = FileSource.SourceUnknown;

  public static final FileContent DEFAULT_FILE_CONTENT = FileContent.ContentUnknown;

  public static final String DEFAULT_COPY_FILE_ID = "";

  public static final ByteString DEFAULT_LAYOUT = ByteString.EMPTY;

  /**
   * Aliases DEFAULT_INTERACTIVE_INDEX, and DEFAULT_COCOS_INDEX aliases this one, so all three
   * defaults are 0 and would change together if the first one changed.
   */
  public static final Integer DEFAULT_FILE_INDEX = DEFAULT_INTERACTIVE_INDEX;

  public static final Integer DEFAULT_COCOS_INDEX = DEFAULT_FILE_INDEX;

  /**
   * 文件id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String file_id;

  /**
   * 互动序号
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer interactive_index;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.FileType#ADAPTER"
  )
  public final FileType file_type;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.FileSource#ADAPTER"
  )
  public final FileSource file_source;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.page.FileContent#ADAPTER"
  )
  public final FileContent file_content;

  /**
   * 文件地址信息
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.page.UrlInfo#ADAPTER"
  )
  public final UrlInfo url_info;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String copy_file_id;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString layout;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer file_index;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cocos_index;

  /**
   * Convenience form for values with no unknown fields; it passes ByteString.EMPTY, so the encoded
   * form carries nothing beyond the ten declared tags.
   */
  public File(String file_id, Integer interactive_index, FileType file_type, FileSource file_source,
      FileContent file_content, UrlInfo url_info, String copy_file_id, ByteString layout,
      Integer file_index, Integer cocos_index) {
    this(file_id, interactive_index, file_type, file_source, file_content, url_info, copy_file_id, layout, file_index, cocos_index, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given by reference, with no null check; a null field is simply absent
   * when encoded, because the Wire encode helpers skip null values.
   */
  public File(String file_id, Integer interactive_index, FileType file_type, FileSource file_source,
      FileContent file_content, UrlInfo url_info, String copy_file_id, ByteString layout,
      Integer file_index, Integer cocos_index, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.file_id = file_id;
    this.interactive_index = interactive_index;
    this.file_type = file_type;
    this.file_source = file_source;
    this.file_content = file_content;
    this.url_info = url_info;
    this.copy_file_id = copy_file_id;
    this.layout = layout;
    this.file_index = file_index;
    this.cocos_index = cocos_index;
  }

  /**
   * Copies every field plus the unknown-field bytes into a new Builder, so a modified copy keeps
   * wire data this code does not understand; redact starts from this copy and only then clears the
   * unknown part.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.file_id = file_id;
    builder.interactive_index = interactive_index;
    builder.file_type = file_type;
    builder.file_source = file_source;
    builder.file_content = file_content;
    builder.url_info = url_info;
    builder.copy_file_id = copy_file_id;
    builder.layout = layout;
    builder.file_index = file_index;
    builder.cocos_index = cocos_index;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof File)) return false;
    File o = (File) other;
    // Unknown fields take part in the comparison, so two values with identical declared fields but
    // different extra wire bytes are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(file_id, o.file_id)
        && Internal.equals(interactive_index, o.interactive_index)
        && Internal.equals(file_type, o.file_type)
        && Internal.equals(file_source, o.file_source)
        && Internal.equals(file_content, o.file_content)
        && Internal.equals(url_info, o.url_info)
        && Internal.equals(copy_file_id, o.copy_file_id)
        && Internal.equals(layout, o.layout)
        && Internal.equals(file_index, o.file_index)
        && Internal.equals(cocos_index, o.cocos_index);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a value
    // whose hash really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null, so position
      // matters: swapping the values of file_index and cocos_index changes the result.
      result = result * 37 + (file_id != null ? file_id.hashCode() : 0);
      result = result * 37 + (interactive_index != null ? interactive_index.hashCode() : 0);
      result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
      result = result * 37 + (file_source != null ? file_source.hashCode() : 0);
      result = result * 37 + (file_content != null ? file_content.hashCode() : 0);
      result = result * 37 + (url_info != null ? url_info.hashCode() : 0);
      result = result * 37 + (copy_file_id != null ? copy_file_id.hashCode() : 0);
      result = result * 37 + (layout != null ? layout.hashCode() : 0);
      result = result * 37 + (file_index != null ? file_index.hashCode() : 0);
      result = result * 37 + (cocos_index != null ? cocos_index.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field appends a leading comma and space, and the final replace swaps the first
    // two characters for the class prefix. For example, file_id "a" and file_index 3 build ",
    // file_id=a, file_index=3", which becomes "File{file_id=a, file_index=3}"; with every field
    // null the buffer is empty and the result is "File{}".
    StringBuilder builder = new StringBuilder();
    if (file_id != null) builder.append(", file_id=").append(file_id);
    if (interactive_index != null) builder.append(", interactive_index=").append(interactive_index);
    if (file_type != null) builder.append(", file_type=").append(file_type);
    if (file_source != null) builder.append(", file_source=").append(file_source);
    if (file_content != null) builder.append(", file_content=").append(file_content);
    if (url_info != null) builder.append(", url_info=").append(url_info);
    if (copy_file_id != null) builder.append(", copy_file_id=").append(copy_file_id);
    if (layout != null) builder.append(", layout=").append(layout);
    if (file_index != null) builder.append(", file_index=").append(file_index);
    if (cocos_index != null) builder.append(", cocos_index=").append(cocos_index);
    return builder.replace(0, 2, "File{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<File, Builder> {
    public String file_id;

    public Integer interactive_index;

    public FileType file_type;

    public FileSource file_source;

    public FileContent file_content;

    public UrlInfo url_info;

    public String copy_file_id;

    public ByteString layout;

    public Integer file_index;

    public Integer cocos_index;

    /**
     * Starts every field except url_info at its default, so a message built or decoded without
     * those tags carries the default rather than null; url_info stays null when never set.
     */
    public Builder() {
      file_id = DEFAULT_FILE_ID;
      interactive_index = DEFAULT_INTERACTIVE_INDEX;
      file_type = DEFAULT_FILE_TYPE;
      file_source = DEFAULT_FILE_SOURCE;
      file_content = DEFAULT_FILE_CONTENT;
      copy_file_id = DEFAULT_COPY_FILE_ID;
      layout = DEFAULT_LAYOUT;
      file_index = DEFAULT_FILE_INDEX;
      cocos_index = DEFAULT_COCOS_INDEX;
    }

    /**
     * 文件id
     */
    public Builder file_id(String file_id) {
      this.file_id = file_id;
      return this;
    }

    /**
     * 互动序号
     */
    public Builder interactive_index(Integer interactive_index) {
      this.interactive_index = interactive_index;
      return this;
    }

    public Builder file_type(FileType file_type) {
      this.file_type = file_type;
      return this;
    }

    public Builder file_source(FileSource file_source) {
      this.file_source = file_source;
      return this;
    }

    public Builder file_content(FileContent file_content) {
      this.file_content = file_content;
      return this;
    }

    /**
     * 文件地址信息
     */
    public Builder url_info(UrlInfo url_info) {
      this.url_info = url_info;
      return this;
    }

    public Builder copy_file_id(String copy_file_id) {
      this.copy_file_id = copy_file_id;
      return this;
    }

    public Builder layout(ByteString layout) {
      this.layout = layout;
      return this;
    }

    public Builder file_index(Integer file_index) {
      this.file_index = file_index;
      return this;
    }

    public Builder cocos_index(Integer cocos_index) {
      this.cocos_index = cocos_index;
      return this;
    }

    @Override
    public File build() {
      // No validation happens here: whatever the public fields hold, including null, goes into the
      // message, along with unknown fields gathered through addUnknownField or addUnknownFields.
      return new File(file_id, interactive_index, file_type, file_source, file_content, url_info, copy_file_id, layout, file_index, cocos_index, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_File extends ProtoAdapter<File> {
    public ProtoAdapter_File() {
      // LENGTH_DELIMITED because a nested message of this type is written as a byte-length prefix
      // followed by its fields.
      super(FieldEncoding.LENGTH_DELIMITED, File.class);
    }

    @Override
    public int encodedSize(File value) {
      // Must add up to exactly what encode writes, since Wire uses this figure as the length
      // prefix when the message is nested; null fields add 0 bytes and unknown fields add their
      // raw size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.file_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.interactive_index)
          + FileType.ADAPTER.encodedSizeWithTag(3, value.file_type)
          + FileSource.ADAPTER.encodedSizeWithTag(4, value.file_source)
          + FileContent.ADAPTER.encodedSizeWithTag(5, value.file_content)
          + UrlInfo.ADAPTER.encodedSizeWithTag(6, value.url_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.copy_file_id)
          + ProtoAdapter.BYTES.encodedSizeWithTag(8, value.layout)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.file_index)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.cocos_index)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, File value) throws IOException {
      // Fields go out in ascending tag order, each skipped only when null; because the Builder
      // fills in defaults, most fields are normally present and written.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.interactive_index);
      FileType.ADAPTER.encodeWithTag(writer, 3, value.file_type);
      FileSource.ADAPTER.encodeWithTag(writer, 4, value.file_source);
      FileContent.ADAPTER.encodeWithTag(writer, 5, value.file_content);
      UrlInfo.ADAPTER.encodeWithTag(writer, 6, value.url_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.copy_file_id);
      ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.layout);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.file_index);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.cocos_index);
      // Unknown fields are written back verbatim after the known ones, so tags this code does not
      // recognise survive a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public File decode(ProtoReader reader) throws IOException {
      // A fresh Builder supplies the defaults, so tags missing from the input leave default
      // values; a tag that occurs twice overwrites the earlier value, so the last occurrence wins.
      Builder builder = new Builder();
      // The token must be handed to endMessageAndGetUnknownFields to close this nested read and
      // collect the fields skipped along the way.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.file_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.interactive_index(ProtoAdapter.INT32.decode(reader)); break;
          case 3: {
            // An enum number this code does not know makes the adapter throw; the raw number is
            // kept as a varint unknown field under the same tag, and file_type stays at
            // DEFAULT_FILE_TYPE. For example, value 9 under tag 3 leaves file_type at its default
            // and keeps tag 3 with value 9 among the unknown fields.
            try {
              builder.file_type(FileType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            // Same fallback as tag 3, keeping an unknown file_source number as an unknown field.
            try {
              builder.file_source(FileSource.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            // Same fallback again, for file_content numbers outside the known constants.
            try {
              builder.file_content(FileContent.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Decoded by the nested type's own adapter; url_info stays null on the Builder when tag
          // 6 never appears.
          case 6: builder.url_info(UrlInfo.ADAPTER.decode(reader)); break;
          case 7: builder.copy_file_id(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.layout(ProtoAdapter.BYTES.decode(reader)); break;
          case 9: builder.file_index(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.cocos_index(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is skipped here but buffered by the reader, which hands it back
            // through endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      // Merges those buffered bytes with any enum fallbacks already added, so both kinds reach the
      // built message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public File redact(File value) {
      // Keeps all of this message's own fields, since none are marked for redaction here, passes
      // url_info through its adapter's redact, and drops unknown fields because their meaning
      // cannot be judged.
      Builder builder = value.newBuilder();
      if (builder.url_info != null) builder.url_info = UrlInfo.ADAPTER.redact(builder.url_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
