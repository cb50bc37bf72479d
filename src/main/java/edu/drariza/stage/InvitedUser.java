/*
 * Holds an immutable pair of a user id string and a millisecond expiry value, with conversion to
 * and from protobuf wire bytes and Android parcels. Decoding fills a Builder, whose defaults stand
 * in for absent tags, and newBuilder turns an instance back into a Builder for altered copies.
 * Tags other than 1 and 2 are kept as unknown-field bytes and written out again after the known
 * fields.
 */
package edu.drariza.stage;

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

public final class InvitedUser extends AndroidMessage<InvitedUser, InvitedUser.Builder> {
  public static final ProtoAdapter<InvitedUser> ADAPTER = new ProtoAdapter_InvitedUser();

  /**
   * Parcels are rebuilt through ADAPTER, so they use the same tag layout as the wire bytes.
   */
  public static final Parcelable.Creator<InvitedUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor assigns the same values as literals rather than reading these
   * constants, so both must change together.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final Long DEFAULT_EXPIRE_TIME_MS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long expire_time_ms;

  /**
   * Nothing here replaces null with a default; that only happens through the Builder.
   */
  public InvitedUser(String user_id, Long expire_time_ms) {
    this(user_id, expire_time_ms, ByteString.EMPTY);
  }

  public InvitedUser(String user_id, Long expire_time_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.expire_time_ms = expire_time_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.expire_time_ms = expire_time_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InvitedUser)) return false;
    InvitedUser o = (InvitedUser) other;
    // Differing retained unknown bytes make two otherwise equal instances unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(expire_time_ms, o.expire_time_ms);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; a result of exactly 0 is recomputed on each call
    // since 0 marks an empty cache.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (expire_time_ms != null ? expire_time_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (expire_time_ms != null) builder.append(", expire_time_ms=").append(expire_time_ms);
    // The leading ", " of the first present field is replaced by the class name, so user_id "a"
    // with expire_time_ms 5 prints "InvitedUser{user_id=a, expire_time_ms=5}".
    return builder.replace(0, 2, "InvitedUser{").append('}').toString();
  }

  private static final class ProtoAdapter_InvitedUser extends ProtoAdapter<InvitedUser> {
    public ProtoAdapter_InvitedUser() {
      super(FieldEncoding.LENGTH_DELIMITED, InvitedUser.class);
    }

    @Override
    public int encodedSize(InvitedUser value) {
      // Has to agree with the bytes encode writes, since this size is the length prefix when the
      // message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.expire_time_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InvitedUser value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.expire_time_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InvitedUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          // INT64 is read as a signed varint into a Long; a repeated tag leaves the last value.
          case 2: builder.expire_time_ms(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Hands the skipped-tag bytes to the Builder so build carries them into the instance.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public InvitedUser redact(InvitedUser value) {
      // Removes only unknown fields; both known fields are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<InvitedUser, Builder> {
    public String user_id;

    public Long expire_time_ms;

    public Builder() {
      // Defaults make a decoded message missing either tag read as "" or 0 instead of null.
      user_id = "";
      expire_time_ms = 0L;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder expire_time_ms(Long expire_time_ms) {
      this.expire_time_ms = expire_time_ms;
      return this;
    }

    @Override
    public InvitedUser build() {
      return new InvitedUser(user_id, expire_time_ms, buildUnknownFields());
    }
  }
}
