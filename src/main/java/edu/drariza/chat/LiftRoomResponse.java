/*
 * Holds an error code, an error text and a 64-bit timestamp as an immutable Wire protobuf message,
 * which CREATOR also lets Android parcels carry. Instances come from Builder, and the nested
 * adapter both encodes them and decodes bytes into a Builder before calling build. Tags the class
 * does not know are kept in unknownFields, so they survive a decode and re-encode.
 */
package edu.drariza.chat;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class LiftRoomResponse extends AndroidMessage<LiftRoomResponse, LiftRoomResponse.Builder> {
  public static final ProtoAdapter<LiftRoomResponse> ADAPTER = new ProtoAdapter_LiftRoomResponse();

  public static final Parcelable.Creator<LiftRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  /**
   * Starts with no unknown fields. Fields may be null here, and a null field is skipped by encode
   * and toString.
   */
  public LiftRoomResponse(ErrNo err_no, String err_tips, Long timestamp) {
    this(err_no, err_tips, timestamp, ByteString.EMPTY);
  }

  public LiftRoomResponse(ErrNo err_no, String err_tips, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.timestamp = timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiftRoomResponse)) return false;
    LiftRoomResponse o = (LiftRoomResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really is 0 is recomputed on each call. Unknown fields take part, as they do in equals.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    // Each present field adds a leading ", ", which replace swaps for the class name and brace.
    // With every field null the builder is empty, replace clamps its end to the length, and the
    // result is LiftRoomResponse{}.
    return builder.replace(0, 2, "LiftRoomResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiftRoomResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Long timestamp;

    /**
     * Defaults match the DEFAULT_ constants, so a decoded message that lacks a field gets SUCCESS,
     * "" or 0 rather than null.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      timestamp = 0L;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public LiftRoomResponse build() {
      return new LiftRoomResponse(err_no, err_tips, timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiftRoomResponse extends ProtoAdapter<LiftRoomResponse> {
    public ProtoAdapter_LiftRoomResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, LiftRoomResponse.class);
    }

    @Override
    public int encodedSize(LiftRoomResponse value) {
      // Must total exactly what encode writes, since this size becomes the length prefix when the
      // message is nested in another.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.timestamp)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiftRoomResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timestamp);
      // Unknown fields are appended raw after the known tags, keeping their original bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiftRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that ErrNo does not define is kept as a varint unknown field under
              // tag 1, while err_no stays at its default. Encode then writes that number back out.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag appears more than once, the last value read wins.
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Closes the frame opened by beginMessage and hands over the bytes of the tags skipped by
      // readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LiftRoomResponse redact(LiftRoomResponse value) {
      // Only unknown fields are dropped, and err_no, err_tips and timestamp pass through
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
