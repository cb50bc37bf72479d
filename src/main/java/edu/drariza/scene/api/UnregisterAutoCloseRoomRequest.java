/*
 * Defines an immutable protobuf message with two strings: a room id under tag 1 and a task key
 * under tag 2. Values come from the constructors or the Builder. ADAPTER turns messages to and
 * from wire bytes, and its decode fills a fresh Builder. Tags the adapter does not know are kept
 * as unknown fields, so decoding and then encoding writes them back after the two known fields.
 */
package edu.drariza.scene.api;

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

public final class UnregisterAutoCloseRoomRequest extends AndroidMessage<UnregisterAutoCloseRoomRequest, UnregisterAutoCloseRoomRequest.Builder> {
  public static final ProtoAdapter<UnregisterAutoCloseRoomRequest> ADAPTER = new ProtoAdapter_UnregisterAutoCloseRoomRequest();

  /**
   * Parcels carry the message in ADAPTER's protobuf encoding.
   */
  public static final Parcelable.Creator<UnregisterAutoCloseRoomRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the starting values in Builder, but the plain constructors do not apply them, so a
   * field passed as null stays null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TASK_KEY = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String task_key;

  public UnregisterAutoCloseRoomRequest(String room_id, String task_key) {
    this(room_id, task_key, ByteString.EMPTY);
  }

  public UnregisterAutoCloseRoomRequest(String room_id, String task_key, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.task_key = task_key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.task_key = task_key;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UnregisterAutoCloseRoomRequest)) return false;
    UnregisterAutoCloseRoomRequest o = (UnregisterAutoCloseRoomRequest) other;
    // Unknown fields count, so messages with equal ids but different preserved bytes are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(task_key, o.task_key);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and zero means not yet computed. The value
    // is (u * 37 + r) * 37 + t, where u is the unknown-field hash and a null field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (task_key != null ? task_key.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (task_key != null) builder.append(", task_key=").append(task_key);
    // Each present field adds a leading ", " that replace(0, 2, ...) swaps for the prefix. With
    // room_id "r1" and task_key null, ", room_id=r1" becomes
    // UnregisterAutoCloseRoomRequest{room_id=r1}, and with both fields null the result is
    // UnregisterAutoCloseRoomRequest{}.
    return builder.replace(0, 2, "UnregisterAutoCloseRoomRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UnregisterAutoCloseRoomRequest, Builder> {
    public String room_id;

    public String task_key;

    /**
     * Both fields start as empty strings, so decoding bytes that lack a tag gives "" rather than
     * null.
     */
    public Builder() {
      room_id = "";
      task_key = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder task_key(String task_key) {
      this.task_key = task_key;
      return this;
    }

    @Override
    public UnregisterAutoCloseRoomRequest build() {
      return new UnregisterAutoCloseRoomRequest(room_id, task_key, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UnregisterAutoCloseRoomRequest extends ProtoAdapter<UnregisterAutoCloseRoomRequest> {
    public ProtoAdapter_UnregisterAutoCloseRoomRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UnregisterAutoCloseRoomRequest.class);
    }

    @Override
    public int encodedSize(UnregisterAutoCloseRoomRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.task_key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UnregisterAutoCloseRoomRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.task_key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UnregisterAutoCloseRoomRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and if a tag repeats, the setter runs again
      // so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.task_key(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Bytes skipped under unrecognized tags are attached here so that encode can write them
      // back.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UnregisterAutoCloseRoomRequest redact(UnregisterAutoCloseRoomRequest value) {
      // Both strings are kept and only unknown fields are dropped, since neither field is marked
      // as redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
