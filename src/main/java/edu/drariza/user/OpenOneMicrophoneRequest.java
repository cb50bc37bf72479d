/*
 * Holds an immutable protobuf request of two strings, a room id under tag 1 and a target user id
 * under tag 2, usable as Wire bytes or as an Android Parcelable. Decoding fills a Builder that
 * presets both strings to empty, and build then freezes the values together with any bytes from
 * unrecognized tags. Encode writes the two strings followed by those bytes unchanged. newBuilder
 * copies every field and the unknown bytes, so editing one field keeps the rest.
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

public final class OpenOneMicrophoneRequest extends AndroidMessage<OpenOneMicrophoneRequest, OpenOneMicrophoneRequest.Builder> {
  public static final ProtoAdapter<OpenOneMicrophoneRequest> ADAPTER = new ProtoAdapter_OpenOneMicrophoneRequest();

  public static final Parcelable.Creator<OpenOneMicrophoneRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TARGET_USER_ID = "";

  /**
   * 房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 目标用户id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_user_id;

  public OpenOneMicrophoneRequest(String room_id, String target_user_id) {
    this(room_id, target_user_id, ByteString.EMPTY);
  }

  public OpenOneMicrophoneRequest(String room_id, String target_user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.target_user_id = target_user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.target_user_id = target_user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OpenOneMicrophoneRequest)) return false;
    OpenOneMicrophoneRequest o = (OpenOneMicrophoneRequest) other;
    // Equality also compares unknown bytes, so requests that differ only in unrecognized data are
    // unequal; Internal.equals makes two null ids compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(target_user_id, o.target_user_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // hash that happens to be 0 is simply recomputed on each call.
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
    // Each present field begins with ", ", and replacing the first two characters swaps that
    // separator for the type name; with room_id "r1" and target_user_id null the output is
    // "OpenOneMicrophoneRequest{room_id=r1}".
    return builder.replace(0, 2, "OpenOneMicrophoneRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_OpenOneMicrophoneRequest extends ProtoAdapter<OpenOneMicrophoneRequest> {
    public ProtoAdapter_OpenOneMicrophoneRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, OpenOneMicrophoneRequest.class);
    }

    @Override
    public int encodedSize(OpenOneMicrophoneRequest value) {
      // Has to agree with encode byte for byte, because Wire writes this size as the length prefix
      // when the message is nested; a null id adds nothing, since Wire skips null values.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OpenOneMicrophoneRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OpenOneMicrophoneRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, after which the token from beginMessage
      // closes it and yields the skipped tags.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed and recorded so that encode can emit them again.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OpenOneMicrophoneRequest redact(OpenOneMicrophoneRequest value) {
      // Neither id is altered, so redaction only discards unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OpenOneMicrophoneRequest, Builder> {
    public String room_id;

    public String target_user_id;

    /**
     * Because both start empty, a decoded request missing a tag reports "" for that id rather than
     * null; a null can still come in through the setters or the constructors.
     */
    public Builder() {
      room_id = "";
      target_user_id = "";
    }

    /**
     * 房间号
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 目标用户id
     */
    public Builder target_user_id(String target_user_id) {
      this.target_user_id = target_user_id;
      return this;
    }

    @Override
    public OpenOneMicrophoneRequest build() {
      return new OpenOneMicrophoneRequest(room_id, target_user_id, super.buildUnknownFields());
    }
  }
}
