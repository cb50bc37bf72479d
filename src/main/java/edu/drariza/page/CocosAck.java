/*
 * Carries a CocosMsgType and a 64-bit ack_seq_id as an immutable Wire protobuf message that can
 * also cross an Android Parcel. Instances come from the constructors, from Builder.build(), or
 * from the adapter's decode(), which fills a Builder tag by tag; newBuilder() reverses that for
 * edits. ADAPTER handles encoding, sizing, decoding and redaction, and CREATOR reuses it. Enum
 * numbers with no CocosMsgType constant and unrecognized tags are kept as unknown fields, so they
 * survive re-encoding.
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

public final class CocosAck extends AndroidMessage<CocosAck, CocosAck.Builder> {
  /**
   * Initialized ahead of CREATOR because static fields initialize in order and newCreator needs
   * this adapter.
   */
  public static final ProtoAdapter<CocosAck> ADAPTER = new ProtoAdapter_CocosAck();

  public static final Parcelable.Creator<CocosAck> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final CocosMsgType DEFAULT_MSG_TYPE = CocosMsgType.CocosMsgTypeUnknown;

  /**
   * Boxed Long, so ack_seq_id can be null when a caller passes null; the Builder starts it at 0.
   */
  public static final Long DEFAULT_ACK_SEQ_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.page.CocosMsgType#ADAPTER"
  )
  public final CocosMsgType msg_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ack_seq_id;

  public CocosAck(CocosMsgType msg_type, Long ack_seq_id) {
    this(msg_type, ack_seq_id, ByteString.EMPTY);
  }

  /**
   * Values are stored unchecked, so null for either field is accepted.
   */
  public CocosAck(CocosMsgType msg_type, Long ack_seq_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_type = msg_type;
    this.ack_seq_id = ack_seq_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_type = msg_type;
    builder.ack_seq_id = ack_seq_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CocosAck)) return false;
    CocosAck o = (CocosAck) other;
    // Internal.equals compares the boxed Long by value, not by reference, and unknown bytes must
    // match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg_type, o.msg_type)
        && Internal.equals(ack_seq_id, o.ack_seq_id);
  }

  @Override
  public int hashCode() {
    // Cached in the base class's hashCode field with 0 meaning not yet computed. Each field's hash
    // (0 for null) is folded in by multiplying the running total by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (ack_seq_id != null ? ack_seq_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_type != null) builder.append(", msg_type=").append(msg_type);
    if (ack_seq_id != null) builder.append(", ack_seq_id=").append(ack_seq_id);
    // Each part starts with ", ", which the replace turns into the class-name prefix; for example,
    // msg_type null and ack_seq_id 5 print "CocosAck{ack_seq_id=5}".
    return builder.replace(0, 2, "CocosAck{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CocosAck, Builder> {
    public CocosMsgType msg_type;

    public Long ack_seq_id;

    public Builder() {
      // Defaults match DEFAULT_MSG_TYPE and DEFAULT_ACK_SEQ_ID, so fields missing from the input
      // decode to these rather than null.
      msg_type = CocosMsgType.CocosMsgTypeUnknown;
      ack_seq_id = 0L;
    }

    public Builder msg_type(CocosMsgType msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder ack_seq_id(Long ack_seq_id) {
      this.ack_seq_id = ack_seq_id;
      return this;
    }

    @Override
    public CocosAck build() {
      // Unknown fields gathered from decode() or newBuilder() are attached here.
      return new CocosAck(msg_type, ack_seq_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CocosAck extends ProtoAdapter<CocosAck> {
    public ProtoAdapter_CocosAck() {
      super(FieldEncoding.LENGTH_DELIMITED, CocosAck.class);
    }

    @Override
    public CocosAck decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be returned to endMessageAndGetUnknownFields after nextTag() gives -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An unrecognized enum number throws; it is saved as an unknown VARINT under tag 1, so
            // msg_type keeps its default of CocosMsgTypeUnknown and the raw number is written back
            // on encode.
            try {
              builder.msg_type(CocosMsgType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag replaces the earlier value, so the last one wins.
          case 2: builder.ack_seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, CocosAck value) throws IOException {
      CocosMsgType.ADAPTER.encodeWithTag(writer, 1, value.msg_type);
      // INT64 is a plain varint, so a negative ack_seq_id takes ten bytes on the wire.
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.ack_seq_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(CocosAck value) {
      // Has to equal the bytes encode() writes, because it becomes the length prefix when this
      // message is nested.
      return CocosMsgType.ADAPTER.encodedSizeWithTag(1, value.msg_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.ack_seq_id)
          + value.unknownFields().size();
    }

    @Override
    public CocosAck redact(CocosAck value) {
      // Both fields are kept; only unknown fields are stripped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
