/*
 * Defines a protobuf message whose only field is a room id string under tag 1, with Wire binary
 * encoding and Android Parcelable support. The private adapter reads bytes into a Builder and then
 * builds a message. It also writes a message's field, followed by any unknown fields the message
 * kept. Messages are immutable, so a change goes through newBuilder, a setter and build.
 */
package edu.drariza.courseware;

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

/**
 * 请求获取npy端前端url
 */
public final class GetNpyFrontierRequest extends AndroidMessage<GetNpyFrontierRequest, GetNpyFrontierRequest.Builder> {
  public static final ProtoAdapter<GetNpyFrontierRequest> ADAPTER = new ProtoAdapter_GetNpyFrontierRequest();

  /**
   * Parcelling goes through ADAPTER, so a parcel holds the same protobuf bytes as a network
   * encoding.
   */
  public static final Parcelable.Creator<GetNpyFrontierRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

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

  public GetNpyFrontierRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not know, so they survive a decode
   * followed by an encode.
   */
  public GetNpyFrontierRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof GetNpyFrontierRequest)) return false;
    GetNpyFrontierRequest o = (GetNpyFrontierRequest) other;
    // Unknown fields count toward equality, so two requests with the same room_id but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // The hashCode cache field is inherited from Message, and zero means not yet computed, so a
    // result that happens to be zero is recomputed on every call.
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
    // Each present field is appended with a leading ", ", and replacing the first two characters
    // swaps that separator for the prefix; room_id "r1" gives GetNpyFrontierRequest{room_id=r1},
    // while a null room_id leaves the builder empty and the prefix is simply inserted.
    return builder.replace(0, 2, "GetNpyFrontierRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetNpyFrontierRequest, Builder> {
    /**
     * A built request's room_id is never null unless the setter was given null.
     */
    public String room_id = "";

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetNpyFrontierRequest build() {
      return new GetNpyFrontierRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetNpyFrontierRequest extends ProtoAdapter<GetNpyFrontierRequest> {
    ProtoAdapter_GetNpyFrontierRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetNpyFrontierRequest.class);
    }

    @Override
    public int encodedSize(GetNpyFrontierRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetNpyFrontierRequest value) throws IOException {
      // Wire writes nothing for a null value, so a null room_id is left out of the bytes and adds
      // zero to encodedSize.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetNpyFrontierRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if tag 1 appears more than once, the last
      // value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unread tags are skipped but recorded by the reader, so they end up in unknownFields
            // instead of being lost.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetNpyFrontierRequest redact(GetNpyFrontierRequest value) {
      // No field here is marked redacted, so redaction only drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
