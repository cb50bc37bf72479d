/*
 * Immutable protobuf message with one string field, room_id, at tag 1, plus a Wire adapter that
 * reads and writes it and a Builder that assembles it. Decoding goes through the Builder, whose
 * empty-string default means a message without tag 1 yields "" rather than null; any other tags
 * are carried along as unknown fields and written back on encode.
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

import java.io.IOException;

import okio.ByteString;

public final class GetUserBanStatusRequest extends AndroidMessage<GetUserBanStatusRequest, GetUserBanStatusRequest.Builder> {
  /**
   * Declared before CREATOR because newCreator(ADAPTER) reads it during static initialisation; in
   * the other order the creator would receive null.
   */
  public static final ProtoAdapter<GetUserBanStatusRequest> ADAPTER = new ProtoAdapter_GetUserBanStatusRequest();

  public static final Parcelable.Creator<GetUserBanStatusRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * 房间id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public GetUserBanStatusRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public GetUserBanStatusRequest(String room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserBanStatusRequest)) return false;
    GetUserBanStatusRequest o = (GetUserBanStatusRequest) other;
    // Unknown fields are compared too, so extra preserved bytes make otherwise equal requests
    // differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field with 0 meaning not computed; the value is the unknown fields'
    // hash times 37 plus room_id's hash, or plus 0 when room_id is null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // Replaces the leading ", "; when room_id is null the buffer is empty and the result is
    // "GetUserBanStatusRequest{}".
    return builder.replace(0, 2, "GetUserBanStatusRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetUserBanStatusRequest extends ProtoAdapter<GetUserBanStatusRequest> {
    public ProtoAdapter_GetUserBanStatusRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserBanStatusRequest.class);
    }

    @Override
    public GetUserBanStatusRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() returns -1 at this message's end; if tag 1 appears twice the later
      // value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are buffered by the reader and attached to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserBanStatusRequest value) throws IOException {
      // A null room_id writes nothing; the unknown bytes follow the known field so they survive a
      // round trip.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetUserBanStatusRequest value) {
      // Must equal the byte count encode() produces, as it serves as the length prefix when this
      // message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public GetUserBanStatusRequest redact(GetUserBanStatusRequest value) {
      Builder builder = value.newBuilder();
      // room_id is kept as is; only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetUserBanStatusRequest, Builder> {
    public String room_id;

    public Builder() {
      // This default gives a decoded request without tag 1 a non-null room_id.
      room_id = "";
    }

    /**
     * 房间id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetUserBanStatusRequest build() {
      return new GetUserBanStatusRequest(room_id, super.buildUnknownFields());
    }
  }
}
