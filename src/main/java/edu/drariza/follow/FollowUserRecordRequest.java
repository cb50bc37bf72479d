/*
 * Holds a follow user record request as an immutable protobuf message that carries a room_id and a
 * content_id string, and converts it to and from the wire format. Values are set on the Builder,
 * which starts with both strings empty, and build() produces the message. newBuilder() copies a
 * message back into a builder. The private adapter behind ADAPTER and CREATOR reads tags 1 and 2
 * into a Builder and writes them back. Any other tags are kept as raw unknown bytes and written
 * again after the two known fields.
 */
package edu.drariza.follow;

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

public final class FollowUserRecordRequest extends AndroidMessage<FollowUserRecordRequest, FollowUserRecordRequest.Builder> {
  /**
   * CREATOR depends on this field during static initialization, so it must be declared first.
   */
  public static final ProtoAdapter<FollowUserRecordRequest> ADAPTER = new ProtoAdapter_FollowUserRecordRequest();

  public static final Parcelable.Creator<FollowUserRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts with these empty strings, so a decoded request missing either tag yields ""
   * instead of null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_CONTENT_ID = "";

  /**
   * Tags 1 and 2 in these annotations must agree with the numbers the adapter uses.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content_id;

  public FollowUserRecordRequest(String room_id, String content_id) {
    // Uses an empty unknown-field buffer, so only room_id and content_id are encoded.
    this(room_id, content_id, ByteString.EMPTY);
  }

  public FollowUserRecordRequest(String room_id, String content_id, ByteString unknownFields) {
    // Values are kept as given, including null, which equals, hashCode and toString handle.
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.content_id = content_id;
  }

  @Override
  public Builder newBuilder() {
    // Also copies the unknown bytes so that a rebuilt copy re-encodes them.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.content_id = content_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowUserRecordRequest)) return false;
    FollowUserRecordRequest o = (FollowUserRecordRequest) other;
    // Unknown bytes count toward equality, not just the two strings.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(content_id, o.content_id);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, where 0 means unset, so a real hash of
    // 0 is recomputed on each call. With unknown hash u, room hash r and content hash c, the
    // result is (u*37+r)*37+c.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (content_id != null) builder.append(", content_id=").append(content_id);
    // Both parts start with ", ", and the first two characters are replaced by the class name, so
    // room_id "r1" alone prints as FollowUserRecordRequest{room_id=r1}, and two nulls print as
    // FollowUserRecordRequest{}.
    return builder.replace(0, 2, "FollowUserRecordRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FollowUserRecordRequest, Builder> {
    public String room_id;

    public String content_id;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      content_id = DEFAULT_CONTENT_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder content_id(String content_id) {
      this.content_id = content_id;
      return this;
    }

    @Override
    public FollowUserRecordRequest build() {
      // Carries the unknown fields added by decode or newBuilder into the new message.
      return new FollowUserRecordRequest(room_id, content_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FollowUserRecordRequest extends ProtoAdapter<FollowUserRecordRequest> {
    public ProtoAdapter_FollowUserRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowUserRecordRequest.class);
    }

    @Override
    public int encodedSize(FollowUserRecordRequest value) {
      // Must total exactly the bytes written by encode, meaning both tagged strings plus the
      // retained unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowUserRecordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowUserRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Runs until nextTag returns -1 at the end of this message, and a repeated tag overwrites
      // the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are skipped but recorded by the reader, and they come back from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowUserRecordRequest redact(FollowUserRecordRequest value) {
      // Drops the retained unknown bytes and keeps both strings.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
