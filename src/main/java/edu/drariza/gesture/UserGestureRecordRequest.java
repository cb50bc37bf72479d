/*
 * Defines an immutable protobuf message with two string fields, room_id (tag 1) and gesture_id
 * (tag 2), plus any unrecognized fields kept as raw bytes. Instances come from the constructors,
 * from Builder.build(), or from ADAPTER.decode, which fills a Builder tag by tag and then builds
 * it. ADAPTER also sizes, encodes and redacts messages, and CREATOR reuses it so the message can
 * cross Android Parcels. newBuilder copies a message back into a Builder with its unknown fields,
 * so an edited copy still re-encodes tags this class does not define.
 */
package edu.drariza.gesture;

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

public final class UserGestureRecordRequest extends AndroidMessage<UserGestureRecordRequest, UserGestureRecordRequest.Builder> {
  /**
   * CREATOR is built from ADAPTER, and static fields initialize in declaration order, so ADAPTER
   * must stay declared first or CREATOR would receive null.
   */
  public static final ProtoAdapter<UserGestureRecordRequest> ADAPTER = new ProtoAdapter_UserGestureRecordRequest();

  public static final Parcelable.Creator<UserGestureRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_GESTURE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gesture_id;

  /**
   * Used for new messages with no preserved unknown fields; neither constructor applies the
   * Builder defaults, so null arguments stay null and their tags are then left out when encoding.
   */
  public UserGestureRecordRequest(String room_id, String gesture_id) {
    this(room_id, gesture_id, ByteString.EMPTY);
  }

  public UserGestureRecordRequest(String room_id, String gesture_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.gesture_id = gesture_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.gesture_id = gesture_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserGestureRecordRequest)) return false;
    UserGestureRecordRequest o = (UserGestureRecordRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(gesture_id, o.gesture_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, with 0 meaning not yet computed, so a message
    // whose hash really is 0 is recomputed on every call; the fields are final, so the cached
    // value cannot go stale.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (gesture_id != null ? gesture_id.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (gesture_id != null) builder.append(", gesture_id=").append(gesture_id);
    // Each present field is written with a leading ", ", and replacing the first two characters
    // swaps that separator for the class name: room_id "r1" with gesture_id null gives
    // UserGestureRecordRequest{room_id=r1}; with both null the buffer is empty, the end index is
    // clamped, and the result is UserGestureRecordRequest{}.
    return builder.replace(0, 2, "UserGestureRecordRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserGestureRecordRequest, Builder> {
    public String room_id;

    public String gesture_id;

    /**
     * Fields start as empty strings, so a decoded message that lacks a tag carries "" for it
     * instead of null.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      gesture_id = DEFAULT_GESTURE_ID;
    }

    public Builder gesture_id(String gesture_id) {
      this.gesture_id = gesture_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public UserGestureRecordRequest build() {
      return new UserGestureRecordRequest(room_id, gesture_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserGestureRecordRequest extends ProtoAdapter<UserGestureRecordRequest> {
    public ProtoAdapter_UserGestureRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UserGestureRecordRequest.class);
    }

    @Override
    public int encodedSize(UserGestureRecordRequest value) {
      // Must agree exactly with encode: each tagged field's size, where a null field counts 0,
      // plus the raw unknown-field bytes that encode appends after the known fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.gesture_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserGestureRecordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.gesture_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserGestureRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds; a repeated tag overwrites the
      // earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.gesture_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed and buffered by the reader so they can be attached to
            // the builder below rather than lost.
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the scope opened by beginMessage with the same token and returns the buffered
      // unknown fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserGestureRecordRequest redact(UserGestureRecordRequest value) {
      Builder builder = value.newBuilder();
      // No field here is marked for redaction, so room_id and gesture_id are kept and only the
      // unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
