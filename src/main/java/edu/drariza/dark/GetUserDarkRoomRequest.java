/*
 * Holds a request carrying one room_id string as an immutable Wire protobuf message, parcelable on
 * Android via CREATOR, which reuses ADAPTER. newBuilder() copies the value and any unknown bytes
 * into a Builder for edits. ADAPTER encodes tag 1 followed by the saved unknown bytes and decodes
 * back through the Builder, keeping unrecognised tags.
 */
package edu.drariza.dark;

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

public final class GetUserDarkRoomRequest extends AndroidMessage<GetUserDarkRoomRequest, GetUserDarkRoomRequest.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<GetUserDarkRoomRequest> ADAPTER = new ProtoAdapter_GetUserDarkRoomRequest();

  public static final Parcelable.Creator<GetUserDarkRoomRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Used only by Builder; the public constructors accept room_id as given, including null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  /**
   * 房间 ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public GetUserDarkRoomRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public GetUserDarkRoomRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof GetUserDarkRoomRequest)) return false;
    GetUserDarkRoomRequest o = (GetUserDarkRoomRequest) other;
    // Unknown bytes count toward equality, so the same room_id with different unrecognised fields
    // is not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field, 0 meaning not yet computed: the
    // unknown bytes' hash times 37 plus room_id's hash, or plus 0 when room_id is null.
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
    return builder.replace(0, 2, "GetUserDarkRoomRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserDarkRoomRequest, Builder> {
    public String room_id;

    public Builder() {
      // Starting from the default means a decoded request without tag 1 gets an empty room_id
      // rather than null.
      room_id = DEFAULT_ROOM_ID;
    }

    /**
     * 房间 ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetUserDarkRoomRequest build() {
      return new GetUserDarkRoomRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserDarkRoomRequest extends ProtoAdapter<GetUserDarkRoomRequest> {
    public ProtoAdapter_GetUserDarkRoomRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserDarkRoomRequest.class);
    }

    @Override
    public int encodedSize(GetUserDarkRoomRequest value) {
      // Must match what encode writes: the tagged room_id plus the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserDarkRoomRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserDarkRoomRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last room_id read wins.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped but buffered by the reader, then attached to the
            // Builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserDarkRoomRequest redact(GetUserDarkRoomRequest value) {
      // No redaction rule is applied to room_id, so only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
