/*
 * Defines one user's sign-in entry, holding a user id, user name, sign time and avatar address,
 * and converts it to and from the protobuf wire format. The Builder starts from empty strings and
 * 0, and build() fixes those values together with any unknown fields; newBuilder() reverses that
 * for edits. The nested adapter handles size, encoding, decoding and redaction, and the Parcelable
 * CREATOR is built from the same adapter.
 */
package edu.drariza.signin;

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

public final class UserSignItem extends AndroidMessage<UserSignItem, UserSignItem.Builder> {
  public static final ProtoAdapter<UserSignItem> ADAPTER = new ProtoAdapter_UserSignItem();

  public static final Parcelable.Creator<UserSignItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  /**
   * The Long is boxed, so the field can be null when passed to the constructor or setter. The
   * default 0 is what a decoded item carries when tag 3 is missing.
   */
  public static final Long DEFAULT_SIGN_TIME = 0L;

  public static final String DEFAULT_AVATAR_URL = "";

  /**
   * user的id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * user的名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  /**
   * 签到时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long sign_time;

  /**
   * 用户的头像地址
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  public UserSignItem(String user_id, String user_name, Long sign_time, String avatar_url) {
    this(user_id, user_name, sign_time, avatar_url, ByteString.EMPTY);
  }

  public UserSignItem(String user_id, String user_name, Long sign_time, String avatar_url,
      ByteString unknownFields) {
    // The superclass stores the unknown fields that back unknownFields(), equals, hashCode and
    // encode.
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.sign_time = sign_time;
    this.avatar_url = avatar_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.sign_time = sign_time;
    builder.avatar_url = avatar_url;
    // Unknown fields are copied so that a rebuilt item still writes the bytes it did not
    // recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserSignItem)) return false;
    UserSignItem o = (UserSignItem) other;
    // Unknown fields count towards equality, so two items with equal known fields but different
    // unrecognised bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(sign_time, o.sign_time)
        && Internal.equals(avatar_url, o.avatar_url);
  }

  @Override
  public int hashCode() {
    // The hash is cached in a superclass field, with 0 treated as not yet computed. The fields are
    // final, so recomputing always yields the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      // sign_time uses its boxed Long hash, and a null contributes 0 like the other fields.
      result = result * 37 + (sign_time != null ? sign_time.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (sign_time != null) builder.append(", sign_time=").append(sign_time);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    // This drops the leading ", " of the first appended field. If only user_id is non-null and
    // equals a, the result is UserSignItem{user_id=a}.
    return builder.replace(0, 2, "UserSignItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserSignItem, Builder> {
    public String user_id;

    public String user_name;

    public Long sign_time;

    public String avatar_url;

    /**
     * Starting from empty strings and 0 means fields missing from the input come out as those
     * values rather than null, because the decoder only overwrites what it reads.
     */
    public Builder() {
      user_id = "";
      user_name = "";
      sign_time = 0L;
      avatar_url = "";
    }

    /**
     * user的id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * user的名称
     */
    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    /**
     * 签到时间
     */
    public Builder sign_time(Long sign_time) {
      this.sign_time = sign_time;
      return this;
    }

    /**
     * 用户的头像地址
     */
    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    @Override
    public UserSignItem build() {
      // buildUnknownFields() combines the unknown fields copied in by newBuilder() or collected
      // during decode.
      return new UserSignItem(user_id, user_name, sign_time, avatar_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserSignItem extends ProtoAdapter<UserSignItem> {
    public ProtoAdapter_UserSignItem() {
      super(FieldEncoding.LENGTH_DELIMITED, UserSignItem.class);
    }

    @Override
    public int encodedSize(UserSignItem value) {
      // The size must match encode: four tagged fields plus the unknown bytes appended last.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.sign_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserSignItem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      // INT64 writes sign_time as a varint, so a negative value takes the full ten-byte varint.
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.sign_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url);
      // Unknown bytes go after the known tags, so unrecognised data passes through a decode and
      // re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserSignItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1, and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sign_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // With no enum fields here, every other tag goes through readUnknownField and is
            // returned at the end as unknown fields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserSignItem redact(UserSignItem value) {
      // With no nested messages, redaction only removes unknown fields and keeps all four declared
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
