/*
 * Holds four booleans and an integer version as an immutable protobuf message that the Wire
 * runtime can encode and decode, and that can be passed between Android components as a
 * Parcelable. The nested Builder collects values, and build() freezes them together with any
 * unrecognised wire bytes; newBuilder() goes the other way for copy-and-modify. The private
 * adapter maps each field to its tag, and encodedSize, encode and decode must agree on tags 1 to 4
 * and 10 and on their scalar types.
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

public final class UserMicrophoneState extends AndroidMessage<UserMicrophoneState, UserMicrophoneState.Builder> {
  /**
   * Shared codec for this message. CREATOR uses it during static initialisation, so it must stay
   * declared above CREATOR. The field annotation in UserMicrophoneStateChange also names it.
   */
  public static final ProtoAdapter<UserMicrophoneState> ADAPTER = new ProtoAdapter_UserMicrophoneState();

  public static final Parcelable.Creator<UserMicrophoneState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants match the starting values set by the Builder constructor, and decode
   * falls back to those starting values when a field is absent.
   */
  public static final Boolean DEFAULT_MICROPHONE_OPEN = false;

  public static final Boolean DEFAULT_ENABLE_PUSH_AUDIO = false;

  public static final Boolean DEFAULT_HAS_AUTH = false;

  public static final Boolean DEFAULT_DEVICE_EXIST = false;

  public static final Integer DEFAULT_VERSION = 0;

  /**
   * 麦克风有没有打开
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean microphone_open;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_push_audio;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_auth;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean device_exist;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  public UserMicrophoneState(Boolean microphone_open, Boolean enable_push_audio, Boolean has_auth,
      Boolean device_exist, Integer version) {
    this(microphone_open, enable_push_audio, has_auth, device_exist, version, ByteString.EMPTY);
  }

  /**
   * Stores the references as given, with no null check or defaulting. Nulls are therefore possible
   * here, unlike in the Builder, which starts every field at false or 0.
   */
  public UserMicrophoneState(Boolean microphone_open, Boolean enable_push_audio, Boolean has_auth,
      Boolean device_exist, Integer version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.microphone_open = microphone_open;
    this.enable_push_audio = enable_push_audio;
    this.has_auth = has_auth;
    this.device_exist = device_exist;
    this.version = version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.microphone_open = microphone_open;
    builder.enable_push_audio = enable_push_audio;
    builder.has_auth = has_auth;
    builder.device_exist = device_exist;
    builder.version = version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserMicrophoneState)) return false;
    UserMicrophoneState o = (UserMicrophoneState) other;
    // Unknown bytes take part in equality, so two messages with the same five fields but different
    // unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(microphone_open, o.microphone_open)
        && Internal.equals(enable_push_audio, o.enable_push_audio)
        && Internal.equals(has_auth, o.has_auth)
        && Internal.equals(device_exist, o.device_exist)
        && Internal.equals(version, o.version);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // message whose hash works out to 0 is recomputed on each call. Each step multiplies by 37 and
    // adds the next field's hash, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (microphone_open != null ? microphone_open.hashCode() : 0);
      result = result * 37 + (enable_push_audio != null ? enable_push_audio.hashCode() : 0);
      result = result * 37 + (has_auth != null ? has_auth.hashCode() : 0);
      result = result * 37 + (device_exist != null ? device_exist.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (microphone_open != null) builder.append(", microphone_open=").append(microphone_open);
    if (enable_push_audio != null) builder.append(", enable_push_audio=").append(enable_push_audio);
    if (has_auth != null) builder.append(", has_auth=").append(has_auth);
    if (device_exist != null) builder.append(", device_exist=").append(device_exist);
    if (version != null) builder.append(", version=").append(version);
    // Every appended part starts with ", ", so replacing the first two characters swaps that
    // leading separator for the class name. With all fields null the builder is empty and the
    // result is UserMicrophoneState{}.
    return builder.replace(0, 2, "UserMicrophoneState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserMicrophoneState, Builder> {
    public Boolean microphone_open;

    public Boolean enable_push_audio;

    public Boolean has_auth;

    public Boolean device_exist;

    public Integer version;

    /**
     * Fields start at false and 0 rather than null. A decoded message therefore never holds null
     * for an absent field, and a Builder-made message encodes all five tags even at these
     * defaults, unless a setter passed null.
     */
    public Builder() {
      microphone_open = false;
      enable_push_audio = false;
      has_auth = false;
      device_exist = false;
      version = 0;
    }

    /**
     * 麦克风有没有打开
     */
    public Builder microphone_open(Boolean microphone_open) {
      this.microphone_open = microphone_open;
      return this;
    }

    public Builder enable_push_audio(Boolean enable_push_audio) {
      this.enable_push_audio = enable_push_audio;
      return this;
    }

    public Builder has_auth(Boolean has_auth) {
      this.has_auth = has_auth;
      return this;
    }

    public Builder device_exist(Boolean device_exist) {
      this.device_exist = device_exist;
      return this;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    @Override
    public UserMicrophoneState build() {
      return new UserMicrophoneState(microphone_open, enable_push_audio, has_auth, device_exist, version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserMicrophoneState extends ProtoAdapter<UserMicrophoneState> {
    public ProtoAdapter_UserMicrophoneState() {
      super(FieldEncoding.LENGTH_DELIMITED, UserMicrophoneState.class);
    }

    @Override
    public int encodedSize(UserMicrophoneState value) {
      // A null field contributes 0 bytes. For a default message, each boolean costs a one-byte key
      // plus a one-byte value. The version key (10 << 3 = 80) and the value 0 also take one byte
      // each. The total is 4 × 2 + 2 = 10 bytes, plus the unknown bytes.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.microphone_open)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enable_push_audio)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_auth)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.device_exist)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserMicrophoneState value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.microphone_open);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enable_push_audio);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_auth);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.device_exist);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.version);
      // Unknown fields are appended verbatim after the known ones, so data under tags this class
      // does not read survives a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserMicrophoneState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag calls the setter
      // again, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.microphone_open(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.enable_push_audio(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.has_auth(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.device_exist(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserMicrophoneState redact(UserMicrophoneState value) {
      // No field is marked redacted, so only the unknown bytes are dropped and all five values are
      // kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
