/*
 * Carries two strings, a GestureEventType and an int32 as an immutable Wire protobuf message, with
 * ADAPTER handling the byte form and CREATOR reusing that adapter for Android Parcels. Unlike
 * messages with lists, the constructor stores each argument as given. Any field may therefore be
 * null: encoding skips it, equals treats two nulls as equal, and toString leaves it out. Messages
 * from decoding or a fresh Builder start from the DEFAULT_ constants instead, so their absent
 * fields are not null. An unrecognized event-type number found while decoding is kept among the
 * unknown fields, not rejected.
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

import edu.drariza.common.GestureEventType;

import java.io.IOException;

import okio.ByteString;

public final class GestureUploadRequest extends AndroidMessage<GestureUploadRequest, GestureUploadRequest.Builder> {
  /**
   * This must stay above CREATOR, because static fields initialize in textual order and CREATOR is
   * built from it.
   */
  public static final ProtoAdapter<GestureUploadRequest> ADAPTER = new ProtoAdapter_GestureUploadRequest();

  public static final Parcelable.Creator<GestureUploadRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * The Builder assigns the same enum constant directly rather than through this field.
   */
  public static final GestureEventType DEFAULT_GESTURE_EVENT_TYPE = GestureEventType.GestureEventTypeUnknown;

  public static final Integer DEFAULT_GESTURE_ACTION_ID = 0;

  public static final String DEFAULT_UNIQUE_ID = "";

  /**
   * room id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * gesture event type
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.GestureEventType#ADAPTER"
  )
  public final GestureEventType gesture_event_type;

  /**
   * gesture action id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer gesture_action_id;

  /**
   * Tag 4 is handled exactly like tag 1: it is encoded, decoded, compared and printed as a plain
   * string.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unique_id;

  public GestureUploadRequest(String room_id, GestureEventType gesture_event_type,
      Integer gesture_action_id, String unique_id) {
    this(room_id, gesture_event_type, gesture_action_id, unique_id, ByteString.EMPTY);
  }

  /**
   * There is no null check and no copy. Strings and the enum are immutable, and unknownFields is
   * kept for re-encoding.
   */
  public GestureUploadRequest(String room_id, GestureEventType gesture_event_type,
      Integer gesture_action_id, String unique_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.gesture_event_type = gesture_event_type;
    this.gesture_action_id = gesture_action_id;
    this.unique_id = unique_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Each field is copied straight across, and the unknown bytes are carried over so that
    // rebuilding keeps them.
    builder.room_id = room_id;
    builder.gesture_event_type = gesture_event_type;
    builder.gesture_action_id = gesture_action_id;
    builder.unique_id = unique_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GestureUploadRequest)) return false;
    GestureUploadRequest o = (GestureUploadRequest) other;
    // Internal.equals tolerates null, so a field that is null on both sides compares equal.
    // Unknown bytes also take part in equality.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(gesture_event_type, o.gesture_event_type)
        && Internal.equals(gesture_action_id, o.gesture_action_id)
        && Internal.equals(unique_id, o.unique_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. Each
    // null field contributes 0 before the multiply-by-37 step for the next field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (gesture_event_type != null ? gesture_event_type.hashCode() : 0);
      result = result * 37 + (gesture_action_id != null ? gesture_action_id.hashCode() : 0);
      result = result * 37 + (unique_id != null ? unique_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (gesture_event_type != null) builder.append(", gesture_event_type=").append(gesture_event_type);
    if (gesture_action_id != null) builder.append(", gesture_action_id=").append(gesture_action_id);
    if (unique_id != null) builder.append(", unique_id=").append(unique_id);
    // The leading ", " is replaced by the class name. For example, with only gesture_action_id set
    // to 7, this gives "GestureUploadRequest{gesture_action_id=7}". If every field is null, it
    // gives "GestureUploadRequest{}".
    return builder.replace(0, 2, "GestureUploadRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GestureUploadRequest extends ProtoAdapter<GestureUploadRequest> {
    public ProtoAdapter_GestureUploadRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GestureUploadRequest.class);
    }

    @Override
    public int encodedSize(GestureUploadRequest value) {
      // Null fields add 0. For example, room_id "ab" costs 4 bytes (key, length, two characters).
      // A negative gesture_action_id costs 11 bytes, because int32 negatives are sign-extended to
      // a 10-byte varint plus one key byte.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + GestureEventType.ADAPTER.encodedSizeWithTag(2, value.gesture_event_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.gesture_action_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.unique_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GestureUploadRequest value) throws IOException {
      // Fields are written in tag order 1 to 4, with unknown bytes appended last so that fields
      // this class doesn't know survive re-encoding.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      GestureEventType.ADAPTER.encodeWithTag(writer, 2, value.gesture_event_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.gesture_action_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.unique_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GestureUploadRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be given back to endMessageAndGetUnknownFields after the loop, which
      // returns the bytes skipped by readUnknownField.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For a repeated scalar tag, the last value read wins because each setter overwrites.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // EnumConstantNotFoundException is inherited from ProtoAdapter. On an unrecognized
              // number, gesture_event_type keeps its earlier value (the Builder default unless set
              // before), and the raw number is stored as a varint under tag 2.
              builder.gesture_event_type(GestureEventType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.gesture_action_id(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.unique_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GestureUploadRequest redact(GestureUploadRequest value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so all four values stay and only unknown bytes,
      // including kept enum numbers, are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GestureUploadRequest, Builder> {
    public String room_id;

    public GestureEventType gesture_event_type;

    public Integer gesture_action_id;

    public String unique_id;

    public Builder() {
      // These defaults fill any field that a decoded message lacks, so decoding never produces
      // nulls here.
      room_id = DEFAULT_ROOM_ID;
      gesture_event_type = GestureEventType.GestureEventTypeUnknown;
      gesture_action_id = DEFAULT_GESTURE_ACTION_ID;
      unique_id = DEFAULT_UNIQUE_ID;
    }

    /**
     * room id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * gesture event type
     */
    public Builder gesture_event_type(GestureEventType gesture_event_type) {
      this.gesture_event_type = gesture_event_type;
      return this;
    }

    /**
     * gesture action id
     */
    public Builder gesture_action_id(Integer gesture_action_id) {
      this.gesture_action_id = gesture_action_id;
      return this;
    }

    /**
     * Like the other setters, this accepts null, which then makes encoding skip tag 4.
     */
    public Builder unique_id(String unique_id) {
      this.unique_id = unique_id;
      return this;
    }

    @Override
    public GestureUploadRequest build() {
      // Nothing is copied because every field is immutable, so the builder can be changed and
      // built again without touching messages already built.
      return new GestureUploadRequest(room_id, gesture_event_type, gesture_action_id, unique_id, super.buildUnknownFields());
    }
  }
}
