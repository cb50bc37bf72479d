/*
 * Wire protobuf request naming a room by string id, a gesture by string id and an int32 action
 * number; it can also be parcelled on Android through CREATOR. Messages are immutable. They are
 * made either with the constructors, which accept nulls, or through Builder, which starts every
 * field at its empty-string or zero default. The nested adapter writes tags 1 to 3 followed by any
 * unknown bytes, and reads them back into a Builder. It keeps unrecognised tags, so they survive a
 * decode and re-encode.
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

public final class SubmitGestureRequest extends AndroidMessage<SubmitGestureRequest, SubmitGestureRequest.Builder> {
  /**
   * Declared before CREATOR because static initialisers run in text order, and newCreator needs a
   * non-null adapter.
   */
  public static final ProtoAdapter<SubmitGestureRequest> ADAPTER = new ProtoAdapter_SubmitGestureRequest();

  public static final Parcelable.Creator<SubmitGestureRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_GESTURE_ID = "";

  /**
   * Used only by Builder: a decoded request that lacks a tag gets these values, not null.
   */
  public static final Integer DEFAULT_GESTURE_ACTION_ID = 0;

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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer gesture_action_id;

  public SubmitGestureRequest(String room_id, String gesture_id, Integer gesture_action_id) {
    this(room_id, gesture_id, gesture_action_id, ByteString.EMPTY);
  }

  /**
   * Fields are stored exactly as passed, so a request built here can hold nulls that Builder never
   * starts with.
   */
  public SubmitGestureRequest(String room_id, String gesture_id, Integer gesture_action_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.gesture_id = gesture_id;
    this.gesture_action_id = gesture_action_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.gesture_id = gesture_id;
    builder.gesture_action_id = gesture_action_id;
    // Copies the unknown bytes too, so a request rebuilt from a decoded one keeps fields this
    // class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitGestureRequest)) return false;
    SubmitGestureRequest o = (SubmitGestureRequest) other;
    // Unknown fields count toward equality, so two requests with equal ids but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(gesture_id, o.gesture_id)
        && Internal.equals(gesture_action_id, o.gesture_action_id);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field; a true result of 0 is recomputed on each
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (gesture_id != null ? gesture_id.hashCode() : 0);
      result = result * 37 + (gesture_action_id != null ? gesture_action_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (gesture_id != null) builder.append(", gesture_id=").append(gesture_id);
    if (gesture_action_id != null) builder.append(", gesture_action_id=").append(gesture_action_id);
    // Strips the leading ", " of the first present field; if all three fields are null, the output
    // is SubmitGestureRequest{}.
    return builder.replace(0, 2, "SubmitGestureRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitGestureRequest, Builder> {
    public String room_id;

    public String gesture_id;

    public Integer gesture_action_id;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      gesture_id = DEFAULT_GESTURE_ID;
      gesture_action_id = DEFAULT_GESTURE_ACTION_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder gesture_id(String gesture_id) {
      this.gesture_id = gesture_id;
      return this;
    }

    public Builder gesture_action_id(Integer gesture_action_id) {
      this.gesture_action_id = gesture_action_id;
      return this;
    }

    @Override
    public SubmitGestureRequest build() {
      return new SubmitGestureRequest(room_id, gesture_id, gesture_action_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitGestureRequest extends ProtoAdapter<SubmitGestureRequest> {
    public ProtoAdapter_SubmitGestureRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitGestureRequest.class);
    }

    @Override
    public int encodedSize(SubmitGestureRequest value) {
      // Mirrors encode tag for tag; a null field adds 0 because the adapters skip nulls, and the
      // unknown bytes add their raw length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.gesture_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.gesture_action_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitGestureRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.gesture_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.gesture_action_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitGestureRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop. A tag that
      // appears twice overwrites the earlier value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.gesture_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.gesture_action_id(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skipped bytes are not lost: endMessageAndGetUnknownFields below returns them to the
            // builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitGestureRequest redact(SubmitGestureRequest value) {
      // No field is marked as redacted, so this only discards unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
