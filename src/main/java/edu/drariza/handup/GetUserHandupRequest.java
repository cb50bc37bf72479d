/*
 * Defines an immutable Wire protobuf message with two strings, room_id under tag 1 and user_id
 * under tag 2, that can also cross an Android Parcel through CREATOR. The nested Builder collects
 * values and build turns them into an instance. The private adapter encodes an instance field by
 * field and decodes by filling a Builder, and newBuilder copies an instance back into a Builder.
 * ADAPTER is shared by the constructors, CREATOR and the codec, which is why it is initialized
 * first.
 */
package edu.drariza.handup;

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

public final class GetUserHandupRequest extends AndroidMessage<GetUserHandupRequest, GetUserHandupRequest.Builder> {
  public static final ProtoAdapter<GetUserHandupRequest> ADAPTER = new ProtoAdapter_GetUserHandupRequest();

  public static final Parcelable.Creator<GetUserHandupRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  public GetUserHandupRequest(String room_id, String user_id) {
    this(room_id, user_id, ByteString.EMPTY);
  }

  /**
   * Both strings are stored unchecked, so either may be null when this constructor is called
   * directly; unknownFields holds the bytes of tags this class does not model.
   */
  public GetUserHandupRequest(String room_id, String user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.user_id = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserHandupRequest)) return false;
    GetUserHandupRequest o = (GetUserHandupRequest) other;
    // Internal.equals treats two nulls as equal, and unknown fields must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    // Uses the same lazy cache as the other messages: a cached zero triggers recomputation, and
    // each field is folded in as result * 37 + its hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // Null fields are left out but empty strings are printed; for example, room_id "r1" with
    // user_id null gives "GetUserHandupRequest{room_id=r1}".
    return builder.replace(0, 2, "GetUserHandupRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserHandupRequest, Builder> {
    public String room_id;

    public String user_id;

    public Builder() {
      // Both ids start as "", matching DEFAULT_ROOM_ID and DEFAULT_USER_ID, so a builder with no
      // setters yields empty strings rather than nulls.
      room_id = "";
      user_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public GetUserHandupRequest build() {
      return new GetUserHandupRequest(room_id, user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserHandupRequest extends ProtoAdapter<GetUserHandupRequest> {
    public ProtoAdapter_GetUserHandupRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserHandupRequest.class);
    }

    @Override
    public int encodedSize(GetUserHandupRequest value) {
      // Kept in step with encode; a null field adds nothing to the size and is not written by
      // encodeWithTag.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserHandupRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserHandupRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // When a tag appears more than once, the later value replaces the earlier one, because each
      // case goes through a setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are skipped but kept by the reader and attached after the loop, so they
            // survive a decode and re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserHandupRequest redact(GetUserHandupRequest value) {
      // Only unknown fields are dropped; both ids are kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
