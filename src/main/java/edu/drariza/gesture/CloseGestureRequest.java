/*
 * Holds a protobuf message of two strings, room_id and gesture_id, and moves it between Java
 * objects and the wire format. The constructors and the nested Builder create instances, and
 * newBuilder() copies one back into a Builder together with its unknown fields. Encoding,
 * decoding, sizing and redaction all go through the adapter held in ADAPTER. Any tag other than
 * the two known ones is preserved as unknownFields and written back out after them.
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

public final class CloseGestureRequest extends AndroidMessage<CloseGestureRequest, CloseGestureRequest.Builder> {
  public static final ProtoAdapter<CloseGestureRequest> ADAPTER = new ProtoAdapter_CloseGestureRequest();

  /**
   * The Parcel creator reuses ADAPTER, so parcelling and the wire format share one encode and
   * decode path.
   */
  public static final Parcelable.Creator<CloseGestureRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the Builder's initial values; a message made through a public constructor gets no
   * defaults and may hold null fields.
   */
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

  public CloseGestureRequest(String room_id, String gesture_id) {
    this(room_id, gesture_id, ByteString.EMPTY);
  }

  public CloseGestureRequest(String room_id, String gesture_id, ByteString unknownFields) {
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
    if (!(other instanceof CloseGestureRequest)) return false;
    CloseGestureRequest o = (CloseGestureRequest) other;
    // A message equals another only if the unknown-field bytes match too. Internal.equals lets two
    // null strings compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(gesture_id, o.gesture_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The cached value lives in the inherited hashCode field, where 0 means not computed yet.
      // With hashes u, r and g, the result is (u*37 + r)*37 + g in int arithmetic, wrapping on
      // overflow.
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (gesture_id != null ? gesture_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (gesture_id != null) builder.append(", gesture_id=").append(gesture_id);
    // Dropping the first two characters removes the leading ", " of the first present field. For
    // example, room_id "r1" and gesture_id "g7" give CloseGestureRequest{room_id=r1,
    // gesture_id=g7}; if both are null the empty buffer still yields CloseGestureRequest{}.
    return builder.replace(0, 2, "CloseGestureRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CloseGestureRequest, Builder> {
    public String room_id;

    public String gesture_id;

    /**
     * Decoding starts from this Builder, so a missing tag decodes as "" rather than null.
     */
    public Builder() {
      room_id = "";
      gesture_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder gesture_id(String gesture_id) {
      this.gesture_id = gesture_id;
      return this;
    }

    @Override
    public CloseGestureRequest build() {
      return new CloseGestureRequest(room_id, gesture_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CloseGestureRequest extends ProtoAdapter<CloseGestureRequest> {
    public ProtoAdapter_CloseGestureRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CloseGestureRequest.class);
    }

    @Override
    public int encodedSize(CloseGestureRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.gesture_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CloseGestureRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.gesture_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CloseGestureRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A tag seen twice keeps the last value. Tags other
      // than 1 and 2 are buffered by readUnknownField and returned by
      // endMessageAndGetUnknownFields, which needs the token from beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.gesture_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CloseGestureRequest redact(CloseGestureRequest value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; room_id and gesture_id stay as they were.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
