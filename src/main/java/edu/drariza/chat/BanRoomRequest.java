/*
 * Carries one room id as an immutable protobuf message, with a Builder for construction and a
 * nested adapter that writes tag 1 followed by any unrecognised bytes kept from decoding. Decoding
 * fills a Builder, stashes unknown tags and builds the result, so re-encoding a decoded message
 * keeps fields this class does not know.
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

public final class BanRoomRequest extends AndroidMessage<BanRoomRequest, BanRoomRequest.Builder> {
  public static final ProtoAdapter<BanRoomRequest> ADAPTER = new ProtoAdapter_BanRoomRequest();

  public static final Parcelable.Creator<BanRoomRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public BanRoomRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  /**
   * A null room_id is accepted; it is skipped when encoded, omitted by toString and hashed as 0.
   */
  public BanRoomRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof BanRoomRequest)) return false;
    BanRoomRequest o = (BanRoomRequest) other;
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
    // With room_id null the builder is empty and the result is "BanRoomRequest{}"; otherwise the
    // leading ", " becomes the prefix, e.g. "BanRoomRequest{room_id=r1}".
    return builder.replace(0, 2, "BanRoomRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BanRoomRequest, Builder> {
    public String room_id;

    public Builder() {
      // Defaults to the empty string, so decoding input without tag 1 gives room_id "" rather than
      // null.
      this.room_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public BanRoomRequest build() {
      return new BanRoomRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BanRoomRequest extends ProtoAdapter<BanRoomRequest> {
    public ProtoAdapter_BanRoomRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, BanRoomRequest.class);
    }

    @Override
    public int encodedSize(BanRoomRequest value) {
      // Has to cover exactly what encode writes, unknown bytes included, because the total is used
      // when this message is length-prefixed.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BanRoomRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BanRoomRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the message end; if tag 1 appears twice, the later value
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Reattaches the tags skipped in the default branch, so re-encoding reproduces them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BanRoomRequest redact(BanRoomRequest value) {
      // Drops only the unknown bytes; room_id is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
