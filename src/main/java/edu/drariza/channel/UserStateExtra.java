/*
 * Stores two optional 64-bit version numbers in an immutable Wire message that can also be passed
 * through an Android Parcel. ADAPTER turns protobuf bytes into a message by filling a Builder one
 * tag at a time. Builder.build then hands those values and the bytes it did not recognise to the
 * full constructor. A null field is skipped when encoding and left out of toString. Unknown bytes
 * are kept, so re-encoding a decoded message carries data that this class does not model.
 */
package edu.drariza.channel;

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
 * The user-state version a message carried and the version the client held when it arrived.
 */
public final class UserStateExtra extends AndroidMessage<UserStateExtra, UserStateExtra.Builder> {
  public static final ProtoAdapter<UserStateExtra> ADAPTER = new ProtoAdapter_UserStateExtra();

  /**
   * The Parcel creator reads and writes through ADAPTER, so parcelled messages use the same
   * protobuf encoding as any other bytes.
   */
  public static final Parcelable.Creator<UserStateExtra> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_USER_STATE_VERSION = 0L;

  public static final Long DEFAULT_CURRENT_VERSION = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_state_version;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long current_version;

  /**
   * Null arguments stay null here, unlike Builder, which starts both versions at 0.
   */
  public UserStateExtra(Long user_state_version, Long current_version) {
    this(user_state_version, current_version, ByteString.EMPTY);
  }

  public UserStateExtra(Long user_state_version, Long current_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_state_version = user_state_version;
    this.current_version = current_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_state_version = user_state_version;
    builder.current_version = current_version;
    // Copying the unknown fields means a message rebuilt from this builder still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStateExtra)) return false;
    UserStateExtra o = (UserStateExtra) other;
    // Unknown fields take part in equality, so two messages with the same versions but different
    // retained bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_state_version, o.user_state_version)
        && Internal.equals(current_version, o.current_version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited hashCode field. A computed hash of exactly 0 cannot be
    // told apart from "not yet computed", so it is simply recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_state_version != null ? user_state_version.hashCode() : 0);
      result = result * 37 + (current_version != null ? current_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_state_version != null) builder.append(", user_state_version=").append(user_state_version);
    if (current_version != null) builder.append(", current_version=").append(current_version);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the class name. With only user_state_version = 5, ", user_state_version=5"
    // becomes "UserStateExtra{user_state_version=5}". With no fields the buffer is empty, replace
    // clamps its end, and the text is "UserStateExtra{}".
    return builder.replace(0, 2, "UserStateExtra{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserStateExtra, Builder> {
    public Long user_state_version;

    public Long current_version;

    /**
     * Because of these defaults, a decoded message whose bytes lack a tag still reports 0. A built
     * message also writes that 0 out, because encoding skips only null.
     */
    public Builder() {
      user_state_version = 0L;
      current_version = 0L;
    }

    public Builder user_state_version(Long user_state_version) {
      this.user_state_version = user_state_version;
      return this;
    }

    public Builder current_version(Long current_version) {
      this.current_version = current_version;
      return this;
    }

    @Override
    public UserStateExtra build() {
      return new UserStateExtra(user_state_version, current_version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserStateExtra extends ProtoAdapter<UserStateExtra> {
    public ProtoAdapter_UserStateExtra() {
      super(FieldEncoding.LENGTH_DELIMITED, UserStateExtra.class);
    }

    @Override
    public int encodedSize(UserStateExtra value) {
      // Must match encode exactly: each non-null field adds its tag and varint size, and the
      // unknown fields add their raw length.
      return (value.user_state_version != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_state_version) : 0)
          + (value.current_version != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.current_version) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStateExtra value) throws IOException {
      if (value.user_state_version != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_state_version);
      if (value.current_version != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.current_version);
      // Unknown fields are always written after the known ones, so their original position in the
      // input is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStateExtra decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must go back to endMessageAndGetUnknownFields, which closes this nested message
      // and returns what readUnknownField stored.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.user_state_version(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.current_version(ProtoAdapter.INT64.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserStateExtra redact(UserStateExtra value) {
      // Redaction keeps both versions and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
