/*
 * Wraps a single string id in an immutable Wire protobuf message that can also be passed through
 * Android Parcels, with a Builder for construction and a private adapter for the wire format.
 * Bytes under any tag other than 1 are kept as unknown fields and written back on encode, so they
 * survive a round trip.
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

import java.io.IOException;

import okio.ByteString;

public final class GetFullFollowRecordRequest extends AndroidMessage<GetFullFollowRecordRequest, GetFullFollowRecordRequest.Builder> {
  public static final ProtoAdapter<GetFullFollowRecordRequest> ADAPTER = new ProtoAdapter_GetFullFollowRecordRequest();

  public static final Parcelable.Creator<GetFullFollowRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder's starting value; the constructors do not apply it, so room_id can be null
   * if passed that way.
   */
  public static final String DEFAULT_ROOM_ID = "";

  /**
   * Room id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public GetFullFollowRecordRequest(String room_id) {
    // Hand-made messages carry no unknown fields.
    this(room_id, ByteString.EMPTY);
  }

  public GetFullFollowRecordRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof GetFullFollowRecordRequest)) return false;
    GetFullFollowRecordRequest o = (GetFullFollowRecordRequest) other;
    // Unknown fields take part, so equal room_id values with different extra tags are unequal;
    // Internal.equals handles nulls.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not computed yet, so a real hash of 0 is
    // recomputed on each call.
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
    // Replacing the leading ", " gives e.g. "GetFullFollowRecordRequest{room_id=abc}"; a null
    // room_id leaves the buffer empty and yields "GetFullFollowRecordRequest{}".
    return builder.replace(0, 2, "GetFullFollowRecordRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetFullFollowRecordRequest, Builder> {
    public String room_id;

    public Builder() {
      room_id = "";
    }

    /**
     * Room id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetFullFollowRecordRequest build() {
      // Attaches whatever unknown fields were added to the Builder.
      return new GetFullFollowRecordRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetFullFollowRecordRequest extends ProtoAdapter<GetFullFollowRecordRequest> {
    public ProtoAdapter_GetFullFollowRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetFullFollowRecordRequest.class);
    }

    @Override
    public int encodedSize(GetFullFollowRecordRequest value) {
      // Must match the bytes encode writes; a null room_id counts 0 and is not written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetFullFollowRecordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetFullFollowRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must go to endMessageAndGetUnknownFields to close this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 repeats, the last value wins.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are buffered by the reader and returned as unknown fields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetFullFollowRecordRequest redact(GetFullFollowRecordRequest value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; room_id is kept as is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
