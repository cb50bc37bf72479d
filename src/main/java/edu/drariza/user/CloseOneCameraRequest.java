/*
 * Holds an immutable request naming a room and a target user by two strings, and converts it to
 * and from protocol buffer bytes through the private adapter. Builder gathers values and build()
 * freezes them along with any tags the reader did not recognise, while newBuilder() copies a
 * message back into an editable Builder. CREATOR parcels the message by encoding it with ADAPTER,
 * so ADAPTER has to be initialised first, as its declaration order ensures. Tags 1 and 2 bind each
 * field to its encoded number and must stay in step with the peer's schema.
 */
package edu.drariza.user;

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

public final class CloseOneCameraRequest extends AndroidMessage<CloseOneCameraRequest, CloseOneCameraRequest.Builder> {
  public static final ProtoAdapter<CloseOneCameraRequest> ADAPTER = new ProtoAdapter_CloseOneCameraRequest();

  public static final Parcelable.Creator<CloseOneCameraRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Mirrors the Builder's starting value; the constructors do not apply it, so a message made
   * directly can still hold null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TARGET_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_user_id;

  /**
   * Starts with an empty unknown-field set, so it equals a decoded message with the same strings
   * and no extra tags.
   */
  public CloseOneCameraRequest(String room_id, String target_user_id) {
    this(room_id, target_user_id, ByteString.EMPTY);
  }

  public CloseOneCameraRequest(String room_id, String target_user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.target_user_id = target_user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.target_user_id = target_user_id;
    // Copying the unknown fields lets an edited copy still re-encode tags this class does not
    // model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CloseOneCameraRequest)) return false;
    CloseOneCameraRequest o = (CloseOneCameraRequest) other;
    // Unknown fields count toward equality: two requests with the same room and user differ if
    // only one was decoded with an extra tag.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(target_user_id, o.target_user_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a genuine
    // result of 0 is simply recomputed each call, and final fields keep the cache valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (target_user_id != null ? target_user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (target_user_id != null) builder.append(", target_user_id=").append(target_user_id);
    // Each present field adds a leading ", " that replace(0, 2, ...) swaps for the class prefix;
    // with both fields null the buffer is empty, the end index clamps to 0 and the result is
    // CloseOneCameraRequest{}.
    return builder.replace(0, 2, "CloseOneCameraRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CloseOneCameraRequest, Builder> {
    public String room_id;

    public String target_user_id;

    /**
     * Empty-string defaults mean a decoded request that lacks tag 1 or 2 gets "" there, never
     * null.
     */
    public Builder() {
      room_id = "";
      target_user_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder target_user_id(String target_user_id) {
      this.target_user_id = target_user_id;
      return this;
    }

    @Override
    public CloseOneCameraRequest build() {
      return new CloseOneCameraRequest(room_id, target_user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CloseOneCameraRequest extends ProtoAdapter<CloseOneCameraRequest> {
    public ProtoAdapter_CloseOneCameraRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CloseOneCameraRequest.class);
    }

    @Override
    public int encodedSize(CloseOneCameraRequest value) {
      // Must count exactly what encode writes, tag by tag, plus the raw unknown bytes, since
      // callers size the output from it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CloseOneCameraRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_user_id);
      // Writing unknown bytes back verbatim preserves tags from other senders through a decode and
      // re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CloseOneCameraRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps the later value
      // because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skips the payload and records it, so endMessageAndGetUnknownFields below can hand it
            // to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CloseOneCameraRequest redact(CloseOneCameraRequest value) {
      // Only unknown fields are removed; room_id and target_user_id are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
