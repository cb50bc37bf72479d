/*
 * Holds a protobuf message made of a room_id string and a gesture_action_id integer, and converts
 * it to and from the wire format. Values come in through the public constructors or through the
 * nested Builder, whose build() hands over the unknown fields it has collected. newBuilder()
 * copies a message back into a Builder so it can be changed. The private adapter behind ADAPTER
 * does all sizing, encoding, decoding and redaction, and unrecognised fields survive a decode and
 * re-encode unchanged.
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

public final class BeginGestureRequest extends AndroidMessage<BeginGestureRequest, BeginGestureRequest.Builder> {
  public static final ProtoAdapter<BeginGestureRequest> ADAPTER = new ProtoAdapter_BeginGestureRequest();

  public static final Parcelable.Creator<BeginGestureRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These equal the Builder's starting values. The public constructors apply no defaults, so a
   * message made with them may hold null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final Integer DEFAULT_GESTURE_ACTION_ID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer gesture_action_id;

  public BeginGestureRequest(String room_id, Integer gesture_action_id) {
    this(room_id, gesture_action_id, ByteString.EMPTY);
  }

  public BeginGestureRequest(String room_id, Integer gesture_action_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.gesture_action_id = gesture_action_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.gesture_action_id = gesture_action_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BeginGestureRequest)) return false;
    BeginGestureRequest o = (BeginGestureRequest) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(gesture_action_id, o.gesture_action_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. With
    // unknown-field hash u, room hash r and action hash a, the result is (u*37 + r)*37 + a,
    // wrapping on int overflow.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (gesture_action_id != null ? gesture_action_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (gesture_action_id != null) builder.append(", gesture_action_id=").append(gesture_action_id);
    // Each present field is appended with a leading ", ", so replace(0, 2, ...) swaps the first
    // separator for the header. For example, room_id "r1" and action 5 give
    // BeginGestureRequest{room_id=r1, gesture_action_id=5}, and with both fields null the result
    // is BeginGestureRequest{}.
    return builder.replace(0, 2, "BeginGestureRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BeginGestureRequest, Builder> {
    public String room_id;

    public Integer gesture_action_id;

    /**
     * Decoding starts from this Builder, so fields missing from the bytes come out as "" and 0,
     * not null.
     */
    public Builder() {
      room_id = "";
      gesture_action_id = 0;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder gesture_action_id(Integer gesture_action_id) {
      this.gesture_action_id = gesture_action_id;
      return this;
    }

    @Override
    public BeginGestureRequest build() {
      return new BeginGestureRequest(room_id, gesture_action_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BeginGestureRequest extends ProtoAdapter<BeginGestureRequest> {
    public ProtoAdapter_BeginGestureRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, BeginGestureRequest.class);
    }

    @Override
    public int encodedSize(BeginGestureRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.gesture_action_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BeginGestureRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.gesture_action_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BeginGestureRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A repeated tag overwrites the earlier value.
      // Any other tag is kept by readUnknownField for endMessageAndGetUnknownFields, which needs
      // the token from beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.gesture_action_id(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BeginGestureRequest redact(BeginGestureRequest value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; both known fields pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
