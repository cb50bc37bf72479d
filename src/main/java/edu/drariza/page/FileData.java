/*
 * Defines an immutable Wire protobuf message of eleven optional fields that describe a file entry,
 * with the Builder used to put one together and the ProtoAdapter that turns it into bytes and
 * back. A Builder starts every field at its DEFAULT_ value, and build() makes the instance. decode
 * fills a fresh Builder from the wire and then builds it. newBuilder copies an instance back into
 * a Builder, so changes are made on a copy, never in place. Bytes for unrecognised tags, and enum
 * numbers with no matching constant, are carried in unknownFields and written back out by encode.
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

public final class FileData extends AndroidMessage<FileData, FileData.Builder> {
  /**
   * Single adapter that does all encoding and decoding. It is declared before CREATOR because
   * static fields initialise in textual order and CREATOR reads it.
   */
  public static final ProtoAdapter<FileData> ADAPTER = new ProtoAdapter_FileData();

  /**
   * Lets the message cross Android Parcel boundaries by writing and reading its protobuf bytes
   * through ADAPTER.
   */
  public static final Parcelable.Creator<FileData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults apply only to instances made through a Builder or decode. The public
   * constructors store whatever they are given, including null.
   */
  public static final String DEFAULT_FILE_ID = "";

  public static final Integer DEFAULT_INTERACTIVE_INDEX = 0;

  public static final FileType DEFAULT_FILE_TYPE = FileType.FileTypeUnknown;

  public static final FileSource DEFAULT_FILE_SOURCE = FileSource.SourceUnknown;

  public static final FileContent DEFAULT_FILE_CONTENT = FileContent.ContentUnknown;

  public static final String DEFAULT_COPY_FILE_ID = "";

  public static final ByteString DEFAULT_LAYOUT = ByteString.EMPTY;

  /**
   * Aliases the same boxed zero as DEFAULT_INTERACTIVE_INDEX, so both defaults are 0. The cocos
   * defaults below chain in the same way to 0 and 0L.
   */
  public static final Integer DEFAULT_FILE_INDEX = DEFAULT_INTERACTIVE_INDEX;

  public static final Long DEFAULT_INTERACTIVE_STATUS_SEQ_ID = 0L;

  public static final Integer DEFAULT_COCOS_INDEX = DEFAULT_FILE_INDEX;

  public static final Long DEFAULT_COCOS_STATUS_SEQ_ID = DEFAULT_INTERACTIVE_STATUS_SEQ_ID;

  /**
   * Each tag number in these annotations must match the number used in ProtoAdapter_FileData.
   * Changing one without the other makes encoded bytes decode into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String file_id;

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

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String copy_file_id;

  /**
   * Raw bytes that are stored and re-encoded as they are. Nothing in this class reads their
   * contents.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString layout;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer file_index;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long interactive_status_seq_id;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cocos_index;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cocos_status_seq_id;

  /**
   * Convenience constructor for a message with no unknown fields. It delegates with an empty
   * ByteString.
   */
  public FileData(String file_id, Integer interactive_index, FileType file_type,
      FileSource file_source, FileContent file_content, String copy_file_id, ByteString layout,
      Integer file_index, Long interactive_status_seq_id, Integer cocos_index,
      Long cocos_status_seq_id) {
    this(file_id, interactive_index, file_type, file_source, file_content, copy_file_id, layout, file_index, interactive_status_seq_id, cocos_index, cocos_status_seq_id, ByteString.EMPTY);
  }

  public FileData(String file_id, Integer interactive_index, FileType file_type,
      FileSource file_source, FileContent file_content, String copy_file_id, ByteString layout,
      Integer file_index, Long interactive_status_seq_id, Integer cocos_index,
      Long cocos_status_seq_id, ByteString unknownFields) {
    // The base message keeps these bytes and returns them from unknownFields(), which equals,
    // hashCode, encode and newBuilder all read.
    super(ADAPTER, unknownFields);
    this.file_id = file_id;
    this.interactive_index = interactive_index;
    this.file_type = file_type;
    this.file_source = file_source;
    this.file_content = file_content;
    this.copy_file_id = copy_file_id;
    this.layout = layout;
    this.file_index = file_index;
    this.interactive_status_seq_id = interactive_status_seq_id;
    this.cocos_index = cocos_index;
    this.cocos_status_seq_id = cocos_status_seq_id;
  }

  /**
   * Copies every field and the unknown bytes into a new Builder, so calling build() on an
   * unmodified result gives an instance equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.file_id = file_id;
    builder.interactive_index = interactive_index;
    builder.file_type = file_type;
    builder.file_source = file_source;
    builder.file_content = file_content;
    builder.copy_file_id = copy_file_id;
    builder.layout = layout;
    builder.file_index = file_index;
    builder.interactive_status_seq_id = interactive_status_seq_id;
    builder.cocos_index = cocos_index;
    builder.cocos_status_seq_id = cocos_status_seq_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FileData)) return false;
    FileData o = (FileData) other;
    // Unknown bytes take part in equality, so two messages with identical known fields but
    // different unrecognised tags compare unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(file_id, o.file_id)
        && Internal.equals(interactive_index, o.interactive_index)
        && Internal.equals(file_type, o.file_type)
        && Internal.equals(file_source, o.file_source)
        && Internal.equals(file_content, o.file_content)
        && Internal.equals(copy_file_id, o.copy_file_id)
        && Internal.equals(layout, o.layout)
        && Internal.equals(file_index, o.file_index)
        && Internal.equals(interactive_status_seq_id, o.interactive_status_seq_id)
        && Internal.equals(cocos_index, o.cocos_index)
        && Internal.equals(cocos_status_seq_id, o.cocos_status_seq_id);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached value field from the message base class, and 0 means not yet
    // computed. A message whose hash really is 0 is therefore recomputed on every call. Each field
    // is folded in with a multiplier of 37, and a null field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (file_id != null ? file_id.hashCode() : 0);
      result = result * 37 + (interactive_index != null ? interactive_index.hashCode() : 0);
      result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
      result = result * 37 + (file_source != null ? file_source.hashCode() : 0);
      result = result * 37 + (file_content != null ? file_content.hashCode() : 0);
      result = result * 37 + (copy_file_id != null ? copy_file_id.hashCode() : 0);
      result = result * 37 + (layout != null ? layout.hashCode() : 0);
      result = result * 37 + (file_index != null ? file_index.hashCode() : 0);
      result = result * 37 + (interactive_status_seq_id != null ? interactive_status_seq_id.hashCode() : 0);
      result = result * 37 + (cocos_index != null ? cocos_index.hashCode() : 0);
      result = result * 37 + (cocos_status_seq_id != null ? cocos_status_seq_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (file_id != null) builder.append(", file_id=").append(file_id);
    if (interactive_index != null) builder.append(", interactive_index=").append(interactive_index);
    if (file_type != null) builder.append(", file_type=").append(file_type);
    if (file_source != null) builder.append(", file_source=").append(file_source);
    if (file_content != null) builder.append(", file_content=").append(file_content);
    if (copy_file_id != null) builder.append(", copy_file_id=").append(copy_file_id);
    if (layout != null) builder.append(", layout=").append(layout);
    if (file_index != null) builder.append(", file_index=").append(file_index);
    if (interactive_status_seq_id != null) builder.append(", interactive_status_seq_id=").append(interactive_status_seq_id);
    if (cocos_index != null) builder.append(", cocos_index=").append(cocos_index);
    if (cocos_status_seq_id != null) builder.append(", cocos_status_seq_id=").append(cocos_status_seq_id);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // with the prefix removes it. For example, only file_id "a" gives ", file_id=a" and then
    // "FileData{file_id=a}". If every field is null the buffer is empty, and the result is
    // "FileData{}".
    return builder.replace(0, 2, "FileData{").append('}').toString();
  }

  /**
   * Mutable staging object with no synchronisation. Its fields are public and can also be set
   * through fluent setters that return this.
   */
  public static final class Builder extends Message.Builder<FileData, Builder> {
    public String file_id;

    public Integer interactive_index;

    public FileType file_type;

    public FileSource file_source;

    public FileContent file_content;

    public String copy_file_id;

    public ByteString layout;

    public Integer file_index;

    public Long interactive_status_seq_id;

    public Integer cocos_index;

    public Long cocos_status_seq_id;

    /**
     * Starts every field at its default, so a field never set, or absent from decoded input, ends
     * up with its default and not null.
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
      interactive_status_seq_id = DEFAULT_INTERACTIVE_STATUS_SEQ_ID;
      cocos_index = DEFAULT_COCOS_INDEX;
      cocos_status_seq_id = DEFAULT_COCOS_STATUS_SEQ_ID;
    }

    public Builder file_id(String file_id) {
      this.file_id = file_id;
      return this;
    }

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

    public Builder interactive_status_seq_id(Long interactive_status_seq_id) {
      this.interactive_status_seq_id = interactive_status_seq_id;
      return this;
    }

    public Builder cocos_index(Integer cocos_index) {
      this.cocos_index = cocos_index;
      return this;
    }

    public Builder cocos_status_seq_id(Long cocos_status_seq_id) {
      this.cocos_status_seq_id = cocos_status_seq_id;
      return this;
    }

    @Override
    public FileData build() {
      // buildUnknownFields gathers what addUnknownField and addUnknownFields collected. A null
      // passed to a setter reaches the constructor as null.
      return new FileData(file_id, interactive_index, file_type, file_source, file_content, copy_file_id, layout, file_index, interactive_status_seq_id, cocos_index, cocos_status_seq_id, super.buildUnknownFields());
    }
  }

  /**
   * encodedSize and encode must cover the same fields, so that the size reported for a nested or
   * length-prefixed write matches the bytes actually written.
   */
  private static final class ProtoAdapter_FileData extends ProtoAdapter<FileData> {
    public ProtoAdapter_FileData() {
      super(FieldEncoding.LENGTH_DELIMITED, FileData.class);
    }

    @Override
    public int encodedSize(FileData value) {
      // Sums each field's tagged size plus the raw unknown bytes. A null field adds 0 because Wire
      // writes nothing for a null value, which matches encode.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.file_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.interactive_index)
          + FileType.ADAPTER.encodedSizeWithTag(3, value.file_type)
          + FileSource.ADAPTER.encodedSizeWithTag(4, value.file_source)
          + FileContent.ADAPTER.encodedSizeWithTag(5, value.file_content)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.copy_file_id)
          + ProtoAdapter.BYTES.encodedSizeWithTag(7, value.layout)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.file_index)
          + ProtoAdapter.INT64.encodedSizeWithTag(9, value.interactive_status_seq_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.cocos_index)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.cocos_status_seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FileData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.interactive_index);
      FileType.ADAPTER.encodeWithTag(writer, 3, value.file_type);
      FileSource.ADAPTER.encodeWithTag(writer, 4, value.file_source);
      FileContent.ADAPTER.encodeWithTag(writer, 5, value.file_content);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.copy_file_id);
      ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.layout);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.file_index);
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.interactive_status_seq_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.cocos_index);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.cocos_status_seq_id);
      // Unknown bytes are appended after all known tags. A decode-then-encode round trip therefore
      // keeps fields this class does not know, though not in their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FileData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessageAndGetUnknownFields needs in order to close
      // this message's scope and collect the unknown bytes read inside it.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears twice in the input, the
      // later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.file_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.interactive_index(ProtoAdapter.INT32.decode(reader)); break;
          case 3: {
            try {
              builder.file_type(FileType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept, not dropped: it is stored as an
              // unknown VARINT under the same tag, and file_type keeps its previous value. For
              // example, 42 under tag 3 leaves file_type at FileTypeUnknown and re-encodes 42
              // under tag 3.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.file_source(FileSource.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.file_content(FileContent.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.copy_file_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.layout(ProtoAdapter.BYTES.decode(reader)); break;
          case 8: builder.file_index(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.interactive_status_seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.cocos_index(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.cocos_status_seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // readUnknownField buffers the field inside the reader, and
            // endMessageAndGetUnknownFields hands those buffered fields to the builder afterwards.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FileData redact(FileData value) {
      // Only the unknown fields are removed. Every known field is copied unchanged because none is
      // marked as redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
