/*
 * Names the room whose chat ban is to be lifted, as a single-string Wire message that can be
 * parcelled on Android. ADAPTER's decode fills a Builder whose room id starts empty, and build
 * passes it, with any retained unknown bytes, to the full constructor. Encoding writes tag 1 only
 * when room_id is non-null and then appends the unknown bytes unchanged.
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

/**
 * Lifts the chat ban of a room.
 */
public final class LiftRoomRequest extends AndroidMessage<LiftRoomRequest, LiftRoomRequest.Builder> {
  public static final ProtoAdapter<LiftRoomRequest> ADAPTER = new ProtoAdapter_LiftRoomRequest();

  public static final Parcelable.Creator<LiftRoomRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * A null room id stays null here and is then omitted from the encoding and from toString.
   */
  public LiftRoomRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public LiftRoomRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof LiftRoomRequest)) return false;
    LiftRoomRequest o = (LiftRoomRequest) other;
    // Retained unknown bytes count toward equality as well as room_id.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash mixes unknown bytes and room_id by 37; it is cached and recomputed only while it
      // equals 0.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // For room_id "r1", ", room_id=r1" becomes "LiftRoomRequest{room_id=r1}"; a null room_id
    // yields "LiftRoomRequest{}".
    return builder.replace(0, 2, "LiftRoomRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiftRoomRequest, Builder> {
    public String room_id;

    public Builder() {
      // Because of this default, decoded bytes without tag 1 give an empty room id, and a built
      // request still writes tag 1 with the empty value.
      room_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public LiftRoomRequest build() {
      return new LiftRoomRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiftRoomRequest extends ProtoAdapter<LiftRoomRequest> {
    public ProtoAdapter_LiftRoomRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LiftRoomRequest.class);
    }

    @Override
    public int encodedSize(LiftRoomRequest value) {
      // Must match encode: tag 1 plus the length-prefixed UTF-8 size when present, plus the raw
      // unknown bytes.
      return (value.room_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiftRoomRequest value) throws IOException {
      if (value.room_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiftRoomRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields to close this message and
      // collect skipped fields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last one wins.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LiftRoomRequest redact(LiftRoomRequest value) {
      // Redaction keeps room_id and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
