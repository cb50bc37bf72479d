/*
 * Asks for the calling user's group in one room and carries only a room id, as an immutable Wire
 * message that can travel as protobuf bytes or an Android parcel. The private adapter writes tag 1
 * only when room_id is non-null. It decodes into a Builder whose room_id starts empty, so a
 * decoded request never holds null, even when tag 1 is absent. Unknown tags survive decoding and
 * re-encoding until redact removes them.
 */
package edu.drariza.group;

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
 * Asks for the group of the current user in a room.
 */
public final class GetUserRoomGroupRequest extends AndroidMessage<GetUserRoomGroupRequest, GetUserRoomGroupRequest.Builder> {
  public static final ProtoAdapter<GetUserRoomGroupRequest> ADAPTER = new ProtoAdapter_GetUserRoomGroupRequest();

  public static final Parcelable.Creator<GetUserRoomGroupRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts from this same value. The constructors do not apply it.
   */
  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * A null room_id is kept, and such a request encodes to zero bytes.
   */
  public GetUserRoomGroupRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public GetUserRoomGroupRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof GetUserRoomGroupRequest)) return false;
    GetUserRoomGroupRequest o = (GetUserRoomGroupRequest) other;
    // Unknown fields are compared first, then room_id, with two nulls counting as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // A value of 0 marks the cache as empty. Because the fields are final, the cached hash cannot
    // go stale.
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
    // An absent room_id gives GetUserRoomGroupRequest{}, because replace clamps its end to the
    // empty builder.
    return builder.replace(0, 2, "GetUserRoomGroupRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserRoomGroupRequest, Builder> {
    public String room_id;

    public Builder() {
      room_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetUserRoomGroupRequest build() {
      return new GetUserRoomGroupRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserRoomGroupRequest extends ProtoAdapter<GetUserRoomGroupRequest> {
    public ProtoAdapter_GetUserRoomGroupRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserRoomGroupRequest.class);
    }

    @Override
    public int encodedSize(GetUserRoomGroupRequest value) {
      // A three-character ASCII room_id costs 5 bytes: one tag byte, one length byte and three
      // bytes of UTF-8.
      return (value.room_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserRoomGroupRequest value) throws IOException {
      if (value.room_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserRoomGroupRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // There is no enum field, so no unknown-enum catch is needed. A repeated tag 1
          // overwrites the earlier value.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserRoomGroupRequest redact(GetUserRoomGroupRequest value) {
      // Only unknown fields are removed; room_id stays.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
