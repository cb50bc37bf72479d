/*
 * Holds one string, user_id on tag 1, in an immutable protobuf message. Builder starts user_id
 * empty, so a decoded message that lacks tag 1 has an empty user_id, while a constructed one may
 * keep null. ADAPTER writes a non-null user_id and then the retained unknown bytes, and CREATOR
 * sends the same encoding through a Parcel.
 */
package edu.drariza.common;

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

/**
 * Basic facts of a user in a group.
 */
public final class UserBasicInfo extends AndroidMessage<UserBasicInfo, UserBasicInfo.Builder> {
  public static final ProtoAdapter<UserBasicInfo> ADAPTER = new ProtoAdapter_UserBasicInfo();

  public static final Parcelable.Creator<UserBasicInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The constructors never apply this value; only the Builder starts from it.
   */
  public static final String DEFAULT_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  public UserBasicInfo(String user_id) {
    this(user_id, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this message does not declare, and encode writes
   * them after user_id.
   */
  public UserBasicInfo(String user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserBasicInfo)) return false;
    UserBasicInfo o = (UserBasicInfo) other;
    // Comparison covers the unknown bytes as well, so messages with the same user_id but different
    // extra tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A null user_id leaves the builder empty, and the result is UserBasicInfo{}.
    if (user_id != null) builder.append(", user_id=").append(user_id);
    return builder.replace(0, 2, "UserBasicInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserBasicInfo, Builder> {
    public String user_id;

    public Builder() {
      user_id = "";
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public UserBasicInfo build() {
      return new UserBasicInfo(user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserBasicInfo extends ProtoAdapter<UserBasicInfo> {
    public ProtoAdapter_UserBasicInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserBasicInfo.class);
    }

    @Override
    public int encodedSize(UserBasicInfo value) {
      // Example: a user_id of 8 ASCII characters costs 1 key byte, 1 length byte and 8 content
      // bytes, 10 in all; multi-byte characters count by their UTF-8 length.
      return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserBasicInfo value) throws IOException {
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserBasicInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier string, so the last occurrence wins.
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserBasicInfo redact(UserBasicInfo value) {
      // user_id stays in the redacted copy; only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
