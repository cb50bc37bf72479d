/*
 * Holds an immutable request that names a room and a target user, and turns it into protocol
 * buffer bytes and back through the private adapter. A Builder is filled field by field and
 * build() snapshots it together with any unrecognised tags; newBuilder() reverses this so an
 * existing message can be edited into a new one. CREATOR lets the message be parcelled by running
 * it through ADAPTER, which is declared first so it is set when CREATOR is created. The field
 * layout mirrors the camera request exactly, tag 1 for room_id and tag 2 for target_user_id.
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

public final class CloseOneMicrophoneRequest extends AndroidMessage<CloseOneMicrophoneRequest, CloseOneMicrophoneRequest.Builder> {
  public static final ProtoAdapter<CloseOneMicrophoneRequest> ADAPTER = new ProtoAdapter_CloseOneMicrophoneRequest();

  public static final Parcelable.Creator<CloseOneMicrophoneRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the Builder starts from; constructors accept null and leave it in place.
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

  public CloseOneMicrophoneRequest(String room_id, String target_user_id) {
    this(room_id, target_user_id, ByteString.EMPTY);
  }

  /**
   * Unknown fields from decode or the builder are stored with the message and take part in equals,
   * hashCode and encoding.
   */
  public CloseOneMicrophoneRequest(String room_id, String target_user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.target_user_id = target_user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.target_user_id = target_user_id;
    // Keeps unknown tags in the copy so the rebuilt message still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CloseOneMicrophoneRequest)) return false;
    CloseOneMicrophoneRequest o = (CloseOneMicrophoneRequest) other;
    // Unknown fields are checked before the strings; a request decoded with an extra tag never
    // equals one built without it.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(target_user_id, o.target_user_id);
  }

  @Override
  public int hashCode() {
    // Reuses the inherited cached hash; a computed value of 0 cannot be told from the unset state
    // and is recalculated on each call.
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
    // Strips the first ", " by replacing it with the class prefix; when both fields are null the
    // buffer is empty and the result is CloseOneMicrophoneRequest{}.
    return builder.replace(0, 2, "CloseOneMicrophoneRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CloseOneMicrophoneRequest, Builder> {
    public String room_id;

    public String target_user_id;

    /**
     * A decoded request missing a tag therefore holds "" for it rather than null.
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
    public CloseOneMicrophoneRequest build() {
      // buildUnknownFields gathers what addUnknownFields received from newBuilder or decode.
      return new CloseOneMicrophoneRequest(room_id, target_user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CloseOneMicrophoneRequest extends ProtoAdapter<CloseOneMicrophoneRequest> {
    public ProtoAdapter_CloseOneMicrophoneRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CloseOneMicrophoneRequest.class);
    }

    @Override
    public int encodedSize(CloseOneMicrophoneRequest value) {
      // Must match encode tag for tag, with the unknown bytes counted at their raw size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CloseOneMicrophoneRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_user_id);
      // Echoes unrecognised tags after the known ones, so re-encoding a decoded request preserves
      // them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CloseOneMicrophoneRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 for the end of this message; repeated tags overwrite
      // earlier values.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Consumes the unrecognised field's payload and records it for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CloseOneMicrophoneRequest redact(CloseOneMicrophoneRequest value) {
      Builder builder = value.newBuilder();
      // Removes only the unknown fields; both identifiers remain in the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
