/*
 * Holds six optional fields, tags 1 to 6, that describe the message being replied to: its id, its
 * type, its MessageStatus, a root message id, that root's conversation index, and a hint string.
 * It also keeps unknown fields as raw bytes. The Builder creates messages, and ADAPTER encodes and
 * decodes them field by field in tag order. During decoding, a status number that MessageStatus
 * doesn't know is turned into an unknown varint field, so it is kept instead of aborting the
 * decode. Redaction keeps every known field and only drops the unknown bytes.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * The message a message replies to: its id, type and status, the thread root and a hint text.
 */
public final class ReferenceInfo extends Message<ReferenceInfo, ReferenceInfo.Builder> {
  public static final ProtoAdapter<ReferenceInfo> ADAPTER = new ProtoAdapter_ReferenceInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructor or build(), so a field missing on
   * the wire stays null; callers that want these values must substitute them for null themselves.
   */
  public static final Long DEFAULT_REFERENCED_MESSAGE_ID = 0L;

  public static final Long DEFAULT_REF_MESSAGE_TYPE = 0L;

  /**
   * The status a caller should assume when referenced_message_status is null.
   */
  public static final MessageStatus DEFAULT_REFERENCED_MESSAGE_STATUS = MessageStatus.AVAILABLE;

  public static final Long DEFAULT_ROOT_MESSAGE_ID = 0L;

  public static final Long DEFAULT_ROOT_MESSAGE_CONV_INDEX = 0L;

  public static final String DEFAULT_HINT = "";

  /**
   * Encoded as an int64 varint; a negative id takes the full 10 bytes, while 0 still takes a tag
   * byte plus one byte when the field is set.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long referenced_message_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ref_message_type;

  /**
   * Decoded through MessageStatus.ADAPTER; a number that adapter can't map never lands here and is
   * kept among the unknown fields instead.
   */
  @WireField(
      tag = 3,
      adapter = "com.bytedance.im.core.proto.MessageStatus#ADAPTER"
  )
  public final MessageStatus referenced_message_status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long root_message_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long root_message_conv_index;

  /**
   * Null and "" are different: null writes nothing, while "" writes the tag 6 key and a zero
   * length, 2 bytes in all.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hint;

  public ReferenceInfo(Long referenced_message_id, Long ref_message_type, MessageStatus referenced_message_status, Long root_message_id, Long root_message_conv_index, String hint) {
    this(referenced_message_id, ref_message_type, referenced_message_status, root_message_id, root_message_conv_index, hint, ByteString.EMPTY);
  }

  public ReferenceInfo(Long referenced_message_id, Long ref_message_type, MessageStatus referenced_message_status, Long root_message_id, Long root_message_conv_index, String hint, ByteString unknownFields) {
    // Fields are stored exactly as given, nulls included; there is no validation or defaulting.
    super(ADAPTER, unknownFields);
    this.referenced_message_id = referenced_message_id;
    this.ref_message_type = ref_message_type;
    this.referenced_message_status = referenced_message_status;
    this.root_message_id = root_message_id;
    this.root_message_conv_index = root_message_conv_index;
    this.hint = hint;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.referenced_message_id = referenced_message_id;
    builder.ref_message_type = ref_message_type;
    builder.referenced_message_status = referenced_message_status;
    builder.root_message_id = root_message_id;
    builder.root_message_conv_index = root_message_conv_index;
    builder.hint = hint;
    // Copying the unknown bytes lets a rebuilt message re-encode fields this version did not
    // decode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReferenceInfo)) return false;
    ReferenceInfo o = (ReferenceInfo) other;
    // Compares unknown bytes first, then each field with a null-tolerant comparison, so two
    // messages with the same fields both left unset are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(referenced_message_id, o.referenced_message_id)
        && Internal.equals(ref_message_type, o.ref_message_type)
        && Internal.equals(referenced_message_status, o.referenced_message_status)
        && Internal.equals(root_message_id, o.root_message_id)
        && Internal.equals(root_message_conv_index, o.root_message_conv_index)
        && Internal.equals(hint, o.hint);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field hashCode, where 0 means not computed. Each step is result *
    // 37 + field hash, with null counting as 0, so the order of the lines fixes the value and must
    // follow the field order.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (referenced_message_id != null ? referenced_message_id.hashCode() : 0);
      result = result * 37 + (ref_message_type != null ? ref_message_type.hashCode() : 0);
      result = result * 37 + (referenced_message_status != null ? referenced_message_status.hashCode() : 0);
      result = result * 37 + (root_message_id != null ? root_message_id.hashCode() : 0);
      result = result * 37 + (root_message_conv_index != null ? root_message_conv_index.hashCode() : 0);
      result = result * 37 + (hint != null ? hint.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (referenced_message_id != null) builder.append(", referenced_message_id=").append(referenced_message_id);
    if (ref_message_type != null) builder.append(", ref_message_type=").append(ref_message_type);
    if (referenced_message_status != null) builder.append(", referenced_message_status=").append(referenced_message_status);
    if (root_message_id != null) builder.append(", root_message_id=").append(root_message_id);
    if (root_message_conv_index != null) builder.append(", root_message_conv_index=").append(root_message_conv_index);
    if (hint != null) builder.append(", hint=").append(hint);
    // Only non-null fields appear, each after ", ". Replacing the first two characters gives, for
    // example, "ReferenceInfo{referenced_message_id=7, hint=h}", or "ReferenceInfo{}" when nothing
    // is set.
    return builder.replace(0, 2, "ReferenceInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ReferenceInfo, Builder> {
    public Long referenced_message_id;

    public Long ref_message_type;

    public MessageStatus referenced_message_status;

    public Long root_message_id;

    public Long root_message_conv_index;

    public String hint;

    public Builder referenced_message_id(Long referenced_message_id) {
      this.referenced_message_id = referenced_message_id;
      return this;
    }

    public Builder ref_message_type(Long ref_message_type) {
      this.ref_message_type = ref_message_type;
      return this;
    }

    public Builder referenced_message_status(MessageStatus referenced_message_status) {
      this.referenced_message_status = referenced_message_status;
      return this;
    }

    public Builder root_message_id(Long root_message_id) {
      this.root_message_id = root_message_id;
      return this;
    }

    public Builder root_message_conv_index(Long root_message_conv_index) {
      this.root_message_conv_index = root_message_conv_index;
      return this;
    }

    public Builder hint(String hint) {
      this.hint = hint;
      return this;
    }

    @Override
    public ReferenceInfo build() {
      // Turns the collected unknown bytes into a ByteString; fields the caller never set go into
      // the message as null.
      return new ReferenceInfo(referenced_message_id, ref_message_type, referenced_message_status, root_message_id, root_message_conv_index, hint, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ReferenceInfo extends ProtoAdapter<ReferenceInfo> {
    public ProtoAdapter_ReferenceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ReferenceInfo.class);
    }

    @Override
    public int encodedSize(ReferenceInfo value) {
      // Sums key plus payload for each present field. For example, referenced_message_id = 300
      // costs 1 key byte for tag 1 plus 2 varint bytes, which is 3. The total must equal what
      // encode writes, because it becomes the length prefix when this message is nested.
      return (value.referenced_message_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.referenced_message_id) : 0)
          + (value.ref_message_type != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.ref_message_type) : 0)
          + (value.referenced_message_status != null ? MessageStatus.ADAPTER.encodedSizeWithTag(3, value.referenced_message_status) : 0)
          + (value.root_message_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.root_message_id) : 0)
          + (value.root_message_conv_index != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.root_message_conv_index) : 0)
          + (value.hint != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.hint) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ReferenceInfo value) throws IOException {
      if (value.referenced_message_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.referenced_message_id);
      if (value.ref_message_type != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.ref_message_type);
      if (value.referenced_message_status != null) MessageStatus.ADAPTER.encodeWithTag(writer, 3, value.referenced_message_status);
      if (value.root_message_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.root_message_id);
      if (value.root_message_conv_index != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.root_message_conv_index);
      if (value.hint != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.hint);
      // Fields are written in tag order and the unknown bytes are written last; encodedSize counts
      // the same pieces.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ReferenceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds, so the loop reads only this
      // message even when it is nested in a larger stream.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try is inside the loop, so one unknown status number only diverts that field and the
        // loop goes on with the next tag.
        try {
          switch (tag) {
            case 1: builder.referenced_message_id(ProtoAdapter.INT64.decode(reader)); break;
            case 2: builder.ref_message_type(ProtoAdapter.INT64.decode(reader)); break;
            // The status adapter throws EnumConstantNotFoundException for a number with no
            // MessageStatus constant; the catch below keeps that number under tag 3.
            case 3: builder.referenced_message_status(MessageStatus.ADAPTER.decode(reader)); break;
            case 4: builder.root_message_id(ProtoAdapter.INT64.decode(reader)); break;
            case 5: builder.root_message_conv_index(ProtoAdapter.INT64.decode(reader)); break;
            case 6: builder.hint(ProtoAdapter.STRING.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Appends the skipped unknown fields after any the catch added, and then build() attaches
      // them all.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ReferenceInfo redact(ReferenceInfo value) {
      // Every known field is kept, since none of them is marked for redaction; only the unknown
      // bytes are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
