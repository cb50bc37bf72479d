/*
 * Holds seven optional text fields about a banned user and their group as an immutable protobuf
 * message, and converts it to and from the wire format. Instances come from the constructors, from
 * Builder, or from the nested adapter's decode, which fills a Builder tag by tag and then builds
 * it. The adapter's encodedSize and encode walk tags 1 to 7 in the same order and then append any
 * unrecognised bytes kept from decoding. Fields this class does not know therefore survive a
 * decode and re-encode, and equals and hashCode include those kept bytes.
 */
package edu.drariza.chat;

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

public final class BanInfo extends AndroidMessage<BanInfo, BanInfo.Builder> {
  public static final ProtoAdapter<BanInfo> ADAPTER = new ProtoAdapter_BanInfo();

  /**
   * Lets a BanInfo be written into and recreated from an Android Parcel; the factory works through
   * ADAPTER, so parcelling uses the same protobuf bytes as encode and decode.
   */
  public static final Parcelable.Creator<BanInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_GROUP_ID = "";

  public static final String DEFAULT_GROUP_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final String DEFAULT_REMARK_NAME = "";

  public static final String DEFAULT_BAN_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_name;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark_name;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ban_message;

  public BanInfo(String user_id, String user_name, String group_id, String group_name,
      String avatar_url, String remark_name, String ban_message) {
    // Passes empty unknown fields, so a message built here adds no extra bytes when encoded.
    this(user_id, user_name, group_id, group_name, avatar_url, remark_name, ban_message, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given; null is accepted and means the field is left out of encoding and
   * toString and hashed as 0.
   */
  public BanInfo(String user_id, String user_name, String group_id, String group_name,
      String avatar_url, String remark_name, String ban_message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.group_id = group_id;
    this.group_name = group_name;
    this.avatar_url = avatar_url;
    this.remark_name = remark_name;
    this.ban_message = ban_message;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the kept unknown bytes, so building the copy unchanged gives an
    // object equal to this one.
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.group_id = group_id;
    builder.group_name = group_name;
    builder.avatar_url = avatar_url;
    builder.remark_name = remark_name;
    builder.ban_message = ban_message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BanInfo)) return false;
    BanInfo o = (BanInfo) other;
    // Unknown bytes are compared first, so two messages with identical fields but different
    // unrecognised data from decoding are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_name, o.group_name)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(remark_name, o.remark_name)
        && Internal.equals(ban_message, o.ban_message);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, where 0 means not yet computed; a hash that
    // truly is 0 is recomputed each call, with the same result because the fields are final. Each
    // step multiplies by 37 and adds the next field's hash, wrapping on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
      result = result * 37 + (ban_message != null ? ban_message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (remark_name != null) builder.append(", remark_name=").append(remark_name);
    if (ban_message != null) builder.append(", ban_message=").append(ban_message);
    // Each non-null field was appended with a leading ", "; replacing the first two characters
    // swaps that separator for the class prefix. With every field null the builder is empty,
    // replace clamps its end to the length, and the result is "BanInfo{}".
    return builder.replace(0, 2, "BanInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BanInfo, Builder> {
    public String user_id;

    public String user_name;

    public String group_id;

    public String group_name;

    public String avatar_url;

    public String remark_name;

    public String ban_message;

    /**
     * Starts every field at the empty string rather than null, so a decoded message lacking a tag
     * reports "" for it.
     */
    public Builder() {
      this.user_id = "";
      this.user_name = "";
      this.group_id = "";
      this.group_name = "";
      this.avatar_url = "";
      this.remark_name = "";
      this.ban_message = "";
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder remark_name(String remark_name) {
      this.remark_name = remark_name;
      return this;
    }

    public Builder ban_message(String ban_message) {
      this.ban_message = ban_message;
      return this;
    }

    @Override
    public BanInfo build() {
      return new BanInfo(user_id, user_name, group_id, group_name, avatar_url, remark_name, ban_message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BanInfo extends ProtoAdapter<BanInfo> {
    public ProtoAdapter_BanInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, BanInfo.class);
    }

    @Override
    public int encodedSize(BanInfo value) {
      // Must add up exactly the fields encode writes, or the length prefix written for an
      // enclosing message would disagree with the actual bytes; a null field contributes 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.group_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.group_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.avatar_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.remark_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.ban_message)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BanInfo value) throws IOException {
      // Writes tags in ascending order, then the kept unknown bytes unchanged, so data from tags
      // this class does not define is passed through.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.group_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.group_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.avatar_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.remark_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ban_message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BanInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag overwrites the
      // earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.group_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.remark_name(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.ban_message(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader rather than dropped, and come back from
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must follow the loop; the token from beginMessage ties this call to the same nesting
      // level.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BanInfo redact(BanInfo value) {
      // Strips only the unknown bytes; all seven named fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
