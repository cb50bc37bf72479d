/*
 * Defines an immutable Wire protobuf message carrying two string fields, tag 1 and tag 2, that can
 * also be passed through Android parcels via CREATOR. Instances are made directly by constructor
 * or through Builder, and the nested adapter turns them to and from protobuf bytes. Decoding fills
 * a fresh Builder, so absent fields come out as empty strings rather than null. Bytes for tags
 * this class does not know are kept as unknown fields and written back on encode, so a decode then
 * encode round trip keeps them.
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

import okio.ByteString;

public final class UserInfo extends AndroidMessage<UserInfo, UserInfo.Builder> {
  /**
   * Must be declared before CREATOR, because static fields initialize in order and CREATOR is
   * built from this adapter.
   */
  public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();

  public static final Parcelable.Creator<UserInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the empty-string starting values set in the Builder constructor.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_AVATAR = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_avatar;

  public UserInfo(String user_id, String user_avatar) {
    this(user_id, user_avatar, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of unrecognised tags; the two-argument constructor passes an
   * empty ByteString.
   */
  public UserInfo(String user_id, String user_avatar, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_avatar = user_avatar;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_avatar = user_avatar;
    // Carrying unknown fields into the builder lets build() after an edit re-emit them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserInfo)) return false;
    UserInfo o = (UserInfo) other;
    // Unknown fields take part in equality, so two messages with the same strings but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_avatar, o.user_avatar);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; a computed value of exactly 0 is not
    // told apart from not yet computed, so it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_avatar != null ? user_avatar.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_avatar != null) builder.append(", user_avatar=").append(user_avatar);
    // Each present field adds a leading ", " that the replace turns into the prefix, e.g. ",
    // user_id=a" becomes "UserInfo{user_id=a}"; with both null the builder is empty and the result
    // is "UserInfo{}".
    return builder.replace(0, 2, "UserInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserInfo, Builder> {
    public String user_id;

    public String user_avatar;

    public Builder() {
      user_id = "";
      user_avatar = "";
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_avatar(String user_avatar) {
      this.user_avatar = user_avatar;
      return this;
    }

    @Override
    public UserInfo build() {
      return new UserInfo(user_id, user_avatar, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
    public ProtoAdapter_UserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
    }

    @Override
    public int encodedSize(UserInfo value) {
      // Must agree byte for byte with encode, including the unknown-field bytes appended at the
      // end.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_avatar)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_avatar);
      // Unknown fields go after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen more than once overwrites the earlier value, so the last occurrence wins.
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_avatar(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read and stored by the reader instead of being dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects the unknown-field bytes gathered since beginMessage, matched by the token.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserInfo redact(UserInfo value) {
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so redaction only strips the unknown fields and keeps
      // both strings.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
