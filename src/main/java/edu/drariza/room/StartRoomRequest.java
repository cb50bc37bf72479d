/*
 * Carries the request to start a room: a single room_id string as protobuf field 1. newBuilder
 * copies the message into a mutable Builder and build makes a fresh immutable message. The nested
 * adapter's encoding backs both byte conversion and the Android parcel form through CREATOR, and
 * unrecognised tags survive a decode and re-encode as unknown bytes.
 */
package edu.drariza.room;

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

public final class StartRoomRequest extends AndroidMessage<StartRoomRequest, StartRoomRequest.Builder> {
  public static final ProtoAdapter<StartRoomRequest> ADAPTER = new ProtoAdapter_StartRoomRequest();

  public static final Parcelable.Creator<StartRoomRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public StartRoomRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  /**
   * room_id may be null here; a null id is left out of toString and, through encodeWithTag, out of
   * the encoded bytes.
   */
  public StartRoomRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof StartRoomRequest)) return false;
    StartRoomRequest o = (StartRoomRequest) other;
    // Equality includes the preserved unknown bytes, not just room_id.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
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
    // E.g. room_id "r1" gives ", room_id=r1", whose leading ", " is replaced to make
    // "StartRoomRequest{room_id=r1}"; a null id leaves the buffer empty and yields
    // "StartRoomRequest{}".
    return builder.replace(0, 2, "StartRoomRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StartRoomRequest, Builder> {
    public String room_id;

    public Builder() {
      // A new builder holds "" rather than null, so a decoded request without tag 1 has an empty
      // id.
      room_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public StartRoomRequest build() {
      return new StartRoomRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StartRoomRequest extends ProtoAdapter<StartRoomRequest> {
    public ProtoAdapter_StartRoomRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, StartRoomRequest.class);
    }

    @Override
    public int encodedSize(StartRoomRequest value) {
      // Has to match encode exactly: one tagged string plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartRoomRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartRoomRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Only tag 1 is read; every other tag is skipped and handed back with the unknown fields at
      // the end, and a repeated tag 1 keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StartRoomRequest redact(StartRoomRequest value) {
      // Nothing is marked redacted, so this just strips the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
