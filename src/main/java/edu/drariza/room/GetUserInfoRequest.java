/*
 * Carries an ordered list of user id strings as a repeated protobuf string field under tag 1, plus
 * any unrecognised bytes. The message keeps an unmodifiable copy of the list. Builder holds a
 * mutable list that decode appends to one entry at a time, and build copies that list again.
 * ADAPTER encodes and decodes, and CREATOR reuses it for Android Parcels.
 */
package edu.drariza.room;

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
import java.util.List;

import okio.ByteString;

public final class GetUserInfoRequest extends AndroidMessage<GetUserInfoRequest, GetUserInfoRequest.Builder> {
  public static final ProtoAdapter<GetUserInfoRequest> ADAPTER = new ProtoAdapter_GetUserInfoRequest();

  public static final Parcelable.Creator<GetUserInfoRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> user_id;

  public GetUserInfoRequest(List<String> user_id) {
    this(user_id, ByteString.EMPTY);
  }

  public GetUserInfoRequest(List<String> user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies into an unmodifiable list and rejects a null list or a null element, so later changes
    // to the caller's list do not reach the message.
    this.user_id = Internal.immutableCopyOf("user_id", user_id);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder its own mutable copy, so edits made through the builder leave this message
    // unchanged.
    builder.user_id = Internal.copyOf(user_id);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserInfoRequest)) return false;
    GetUserInfoRequest o = (GetUserInfoRequest) other;
    // The list compares in order, so ["a", "b"] and ["b", "a"] are different requests.
    return unknownFields().equals(o.unknownFields())
        && user_id.equals(o.user_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + user_id.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints nothing, giving GetUserInfoRequest{}.
    if (!user_id.isEmpty()) builder.append(", user_id=").append(user_id);
    return builder.replace(0, 2, "GetUserInfoRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserInfoRequest, Builder> {
    public List<String> user_id;

    public Builder() {
      // The list must be mutable because decode adds elements to it directly with user_id.add.
      user_id = Internal.newMutableList();
    }

    public Builder user_id(List<String> user_id) {
      // Throws for a null list or a null element. The list is then stored as given, not copied, so
      // changing it before build changes what build copies.
      Internal.checkElementsNotNull(user_id);
      this.user_id = user_id;
      return this;
    }

    @Override
    public GetUserInfoRequest build() {
      return new GetUserInfoRequest(user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserInfoRequest extends ProtoAdapter<GetUserInfoRequest> {
    public ProtoAdapter_GetUserInfoRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserInfoRequest.class);
    }

    @Override
    public int encodedSize(GetUserInfoRequest value) {
      // A repeated string writes one tag-1 record per element. For example, ["u1", "u2"] takes 2 ×
      // (1 tag byte + 1 length byte + 2 chars) = 8 bytes, and an empty list adds 0.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserInfoRequest value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserInfoRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one string, so the ids keep their wire order and repeated
          // ids are kept as duplicates.
          case 1: builder.user_id.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserInfoRequest redact(GetUserInfoRequest value) {
      // Only the unknown fields are removed; the ids are copied as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
