/*
 * Carries one panel item of the follow page as an immutable protobuf message: a string id (tag 1),
 * a FollowContentType (tag 2) and a text (tag 3). Builder starts from "" and
 * FollowContentTypeUnknown. The nested adapter encodes, sizes, decodes and redacts instances, and
 * it also backs the Parcelable creator. Decoding fills a fresh Builder field by field.
 * Unrecognised tags and unrecognised enum numbers are both kept as unknown fields, so re-encoding
 * writes them back.
 */
package edu.drariza.follow;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.page.FollowContentType;

import java.io.IOException;

import okio.ByteString;

/**
 * 跟随页的面板item数据
 */
public final class FollowContent extends AndroidMessage<FollowContent, FollowContent.Builder> {
  /**
   * Must stay declared before CREATOR, which reads it during class initialisation.
   */
  public static final ProtoAdapter<FollowContent> ADAPTER = new ProtoAdapter_FollowContent();

  public static final Parcelable.Creator<FollowContent> CREATOR = newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT_ID = "";

  /**
   * content_type also keeps this value when the decoded number matches no constant.
   */
  public static final FollowContentType DEFAULT_CONTENT_TYPE = FollowContentType.FollowContentTypeUnknown;

  public static final String DEFAULT_TEXT = "";

  /**
   * 跟随页内容ID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String content_id;

  /**
   * 跟随页内容类型
   */
  @WireField(
      adapter = "edu.drariza.page.FollowContentType#ADAPTER",
      tag = 2
  )
  public final FollowContentType content_type;

  /**
   * 跟随页内容文本
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String text;

  public FollowContent(String content_id, FollowContentType content_type, String text) {
    this(content_id, content_type, text, ByteString.EMPTY);
  }

  public FollowContent(String content_id, FollowContentType content_type, String text,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content_id = content_id;
    this.content_type = content_type;
    this.text = text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content_id = content_id;
    builder.content_type = content_type;
    builder.text = text;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part, so two items whose known fields match can still differ by a
   * preserved unknown enum number.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowContent)) return false;
    FollowContent o = (FollowContent) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content_id, o.content_id)
        && Internal.equals(content_type, o.content_type)
        && Internal.equals(text, o.text);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, with 0 meaning not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
      result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content_id != null) builder.append(", content_id=").append(content_id);
    if (content_type != null) builder.append(", content_type=").append(content_type);
    if (text != null) builder.append(", text=").append(text);
    // Each part starts with ", ", and the first two characters are overwritten. For example, ",
    // text=hi" becomes "FollowContent{text=hi}".
    return builder.replace(0, 2, "FollowContent{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FollowContent, Builder> {
    public String content_id;

    public FollowContentType content_type;

    public String text;

    /**
     * A message built without setters has no null fields.
     */
    public Builder() {
      content_id = DEFAULT_CONTENT_ID;
      content_type = DEFAULT_CONTENT_TYPE;
      text = DEFAULT_TEXT;
    }

    /**
     * 跟随页内容ID
     */
    public Builder content_id(String content_id) {
      this.content_id = content_id;
      return this;
    }

    /**
     * 跟随页内容类型
     */
    public Builder content_type(FollowContentType content_type) {
      this.content_type = content_type;
      return this;
    }

    /**
     * 跟随页内容文本
     */
    public Builder text(String text) {
      this.text = text;
      return this;
    }

    @Override
    public FollowContent build() {
      return new FollowContent(content_id, content_type, text, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FollowContent extends ProtoAdapter<FollowContent> {
    public ProtoAdapter_FollowContent() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowContent.class);
    }

    @Override
    public int encodedSize(FollowContent value) {
      // The enum is sized through its own adapter. This sum must match the bytes encode writes,
      // including the unknown fields that may hold a preserved tag 2.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content_id)
          + FollowContentType.ADAPTER.encodedSizeWithTag(2, value.content_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.text)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowContent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content_id);
      FollowContentType.ADAPTER.encodeWithTag(writer, 2, value.content_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this nested message, so nextTag returns -1 at its end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            // A number with no matching FollowContentType constant throws
            // EnumConstantNotFoundException. The catch keeps decoding going instead of failing the
            // whole message.
            try {
              builder.content_type(FollowContentType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number is stored as an unknown varint under tag 2, and content_type stays
              // at its default. Encode later writes the number back from the unknown fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag repeats, the last value wins because the setter overwrites.
          case 3: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowContent redact(FollowContent value) {
      // Keeps all three fields, since none is marked redacted. Clearing the unknown fields also
      // drops any preserved unknown enum number.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
