/*
 * Carries an integer version and a UserPerformanceMode as a Wire protobuf message that can also
 * travel as an Android Parcelable. The Builder starts from version 0 and Normal mode, decode fills
 * it tag by tag, and build() attaches any unrecognised bytes. The adapter writes the version under
 * tag 1 and the mode's number under tag 2. Decoding must also cope with enum numbers that
 * UserPerformanceMode does not define.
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

public final class UserPerformanceState extends AndroidMessage<UserPerformanceState, UserPerformanceState.Builder> {
  public static final ProtoAdapter<UserPerformanceState> ADAPTER = new ProtoAdapter_UserPerformanceState();

  public static final Parcelable.Creator<UserPerformanceState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_VERSION = 0;

  /**
   * Matches the Builder's starting value, which is what a decoded message holds when tag 2 is
   * absent or carries an undefined number.
   */
  public static final UserPerformanceMode DEFAULT_USER_PERFORMANCE_MODE = UserPerformanceMode.UserPerformanceModeNormal;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  /**
   * 学生性能模式
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserPerformanceMode#ADAPTER"
  )
  public final UserPerformanceMode user_performance_mode;

  public UserPerformanceState(Integer version, UserPerformanceMode user_performance_mode) {
    this(version, user_performance_mode, ByteString.EMPTY);
  }

  public UserPerformanceState(Integer version, UserPerformanceMode user_performance_mode,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.user_performance_mode = user_performance_mode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.user_performance_mode = user_performance_mode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserPerformanceState)) return false;
    UserPerformanceState o = (UserPerformanceState) other;
    // Enum fields compare as constants, and the unknown bytes also count. A message that kept an
    // unrecognised mode number therefore differs from one that did not.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && Internal.equals(user_performance_mode, o.user_performance_mode);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (user_performance_mode != null ? user_performance_mode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    if (user_performance_mode != null) builder.append(", user_performance_mode=").append(user_performance_mode);
    // The leading ", " of the first appended part is replaced with the class name. With both
    // fields null the result is UserPerformanceState{}.
    return builder.replace(0, 2, "UserPerformanceState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserPerformanceState, Builder> {
    public Integer version;

    public UserPerformanceMode user_performance_mode;

    /**
     * These defaults make absent fields read as 0 and UserPerformanceModeNormal after decoding.
     * They also mean a Builder-made message encodes both tags even at their defaults.
     */
    public Builder() {
      version = 0;
      user_performance_mode = UserPerformanceMode.UserPerformanceModeNormal;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    /**
     * 学生性能模式
     */
    public Builder user_performance_mode(UserPerformanceMode user_performance_mode) {
      this.user_performance_mode = user_performance_mode;
      return this;
    }

    @Override
    public UserPerformanceState build() {
      return new UserPerformanceState(version, user_performance_mode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserPerformanceState extends ProtoAdapter<UserPerformanceState> {
    public ProtoAdapter_UserPerformanceState() {
      super(FieldEncoding.LENGTH_DELIMITED, UserPerformanceState.class);
    }

    @Override
    public int encodedSize(UserPerformanceState value) {
      // The mode is sized as a varint of its getValue number. Normal is 0, so a default message
      // takes 2 + 2 = 4 bytes: one key byte and one value byte for each field.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
          + UserPerformanceMode.ADAPTER.encodedSizeWithTag(2, value.user_performance_mode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserPerformanceState value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      UserPerformanceMode.ADAPTER.encodeWithTag(writer, 2, value.user_performance_mode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserPerformanceState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          // An undefined number such as 5 makes the enum adapter throw. The raw value is then
          // stored as unknown field 2 with varint encoding, and the mode stays at the Builder
          // default Normal. Encode later writes that raw value back after the known fields.
          case 2: {
            try {
              builder.user_performance_mode(UserPerformanceMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the tags skipped by readUnknownField after any unknown field already added in the
      // catch block above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserPerformanceState redact(UserPerformanceState value) {
      // Only unknown bytes are cleared, which also drops any raw mode number saved during decode.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
