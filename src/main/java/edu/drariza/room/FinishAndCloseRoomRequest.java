/*
 * Carries a room id and a closing-reason text, the two string fields of a request to finish and
 * close a room, as an immutable Wire message that can also be parcelled through CREATOR. The
 * nested adapter sizes and writes tag 1, then tag 2, then retained unknown bytes. It decodes by
 * filling a Builder whose fields start as "", so an absent field becomes an empty string rather
 * than null. newBuilder and redact both go through the Builder, and redact drops only the unknown
 * bytes.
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

public final class FinishAndCloseRoomRequest extends AndroidMessage<FinishAndCloseRoomRequest, FinishAndCloseRoomRequest.Builder> {
  public static final ProtoAdapter<FinishAndCloseRoomRequest> ADAPTER = new ProtoAdapter_FinishAndCloseRoomRequest();

  /**
   * Depends on ADAPTER being initialised first, so the declaration order of these two statics
   * matters.
   */
  public static final Parcelable.Creator<FinishAndCloseRoomRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_CLOSE_REASON = "";

  /**
   * 房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 结束原因
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String close_reason;

  public FinishAndCloseRoomRequest(String room_id, String close_reason) {
    // Creates the message with no unknown fields. Null strings are accepted and stored unchanged.
    this(room_id, close_reason, ByteString.EMPTY);
  }

  public FinishAndCloseRoomRequest(String room_id, String close_reason, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.close_reason = close_reason;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.close_reason = close_reason;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FinishAndCloseRoomRequest)) return false;
    FinishAndCloseRoomRequest o = (FinishAndCloseRoomRequest) other;
    // Unknown fields are compared first, then both strings with null-aware equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(close_reason, o.close_reason);
  }

  @Override
  public int hashCode() {
    // Reuses the cached hash unless it is 0. A message whose hash really computes to 0 is rehashed
    // on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (close_reason != null ? close_reason.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (close_reason != null) builder.append(", close_reason=").append(close_reason);
    // Each part adds ", " before itself, and the first separator is replaced by the class-name
    // prefix. For example, room_id "7" with close_reason "" gives
    // "FinishAndCloseRoomRequest{room_id=7, close_reason=}". An empty string is still printed,
    // because only null is skipped.
    return builder.replace(0, 2, "FinishAndCloseRoomRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FinishAndCloseRoomRequest, Builder> {
    public String room_id;

    /**
     * 结束原因
     */
    public String close_reason;

    public Builder() {
      // Both values match DEFAULT_ROOM_ID and DEFAULT_CLOSE_REASON.
      room_id = "";
      close_reason = "";
    }

    /**
     * 房间号
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 结束原因
     */
    public Builder close_reason(String close_reason) {
      this.close_reason = close_reason;
      return this;
    }

    @Override
    public FinishAndCloseRoomRequest build() {
      // Passes the unknown bytes gathered in the Builder, so data kept from decode or newBuilder
      // survives into the built message.
      return new FinishAndCloseRoomRequest(room_id, close_reason, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FinishAndCloseRoomRequest extends ProtoAdapter<FinishAndCloseRoomRequest> {
    public ProtoAdapter_FinishAndCloseRoomRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, FinishAndCloseRoomRequest.class);
    }

    @Override
    public int encodedSize(FinishAndCloseRoomRequest value) {
      // Must equal the byte count encode produces, because that count becomes the length prefix
      // when this message is nested. A null string adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.close_reason)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FinishAndCloseRoomRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.close_reason);
      // Unknown bytes go last, after both known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FinishAndCloseRoomRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop. A repeated tag
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Neither field is an enum, so unlike the other messages no decode step here can fall
          // back to an unknown field.
          case 2: builder.close_reason(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Saves the unrecognised field so that endMessageAndGetUnknownFields can return it
            // with the others.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FinishAndCloseRoomRequest redact(FinishAndCloseRoomRequest value) {
      Builder builder = value.newBuilder();
      // The room id and close reason are kept as they are, and only unrecognised data is removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
