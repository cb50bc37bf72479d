/*
 * Holds a user's status as a UserCurStatus enum, an int version and a long millisecond timestamp,
 * as an immutable Wire protobuf message that Android Parcels can also carry via CREATOR. The
 * nested Builder starts at the DEFAULT_ constants and produces instances, and newBuilder turns an
 * instance back into a Builder. The private adapter encodes the three fields under tags 1 to 3 and
 * decodes them back, keeping other tags and unrecognised status numbers as unknown bytes so they
 * are written out again unchanged.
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

public final class UserCurrentState extends AndroidMessage<UserCurrentState, UserCurrentState.Builder> {
  /**
   * Must precede CREATOR, which is built from it during static initialisation in source order.
   */
  public static final ProtoAdapter<UserCurrentState> ADAPTER = new ProtoAdapter_UserCurrentState();

  public static final Parcelable.Creator<UserCurrentState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder defaults: status Unknown, version 0, timestamp 0.
   */
  public static final UserCurStatus DEFAULT_USER_CUR_STATUS = UserCurStatus.Unknown;

  public static final Integer DEFAULT_VERSION = 0;

  public static final Long DEFAULT_TIMESTAMP_MS = 0L;

  @WireField(
          tag = 1,
          adapter = "edu.drariza.common.UserCurStatus#ADAPTER"
  )
  public final UserCurStatus user_cur_status;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp_ms;

  public UserCurrentState(UserCurStatus user_cur_status, Integer version, Long timestamp_ms) {
    this(user_cur_status, version, timestamp_ms, ByteString.EMPTY);
  }

  public UserCurrentState(UserCurStatus user_cur_status, Integer version, Long timestamp_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_cur_status = user_cur_status;
    this.version = version;
    this.timestamp_ms = timestamp_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_cur_status = user_cur_status;
    builder.version = version;
    builder.timestamp_ms = timestamp_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserCurrentState)) return false;
    UserCurrentState o = (UserCurrentState) other;
    // Unknown bytes take part, so a message that kept an unrecognised status number differs from
    // one that did not.
    return unknownFields().equals(o.unknownFields())
            && Internal.equals(user_cur_status, o.user_cur_status)
            && Internal.equals(version, o.version)
            && Internal.equals(timestamp_ms, o.timestamp_ms);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Enum hashCode is the object's identity hash, so this value can differ between JVM runs
      // even for equal messages; it is only consistent within one process.
      result = result * 37 + (user_cur_status != null ? user_cur_status.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (timestamp_ms != null ? timestamp_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_cur_status != null) builder.append(", user_cur_status=").append(user_cur_status);
    if (version != null) builder.append(", version=").append(version);
    if (timestamp_ms != null) builder.append(", timestamp_ms=").append(timestamp_ms);
    // The leading ", " of the first present field becomes the prefix, e.g. status Foreground and
    // version 2 print "UserCurrentState{user_cur_status=Foreground, version=2}".
    return builder.replace(0, 2, "UserCurrentState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserCurrentState, Builder> {
    public UserCurStatus user_cur_status;

    public Integer version;

    public Long timestamp_ms;

    public Builder() {
      // Defaults make a freshly built message carry every field, even when no setter is called.
      user_cur_status = DEFAULT_USER_CUR_STATUS;
      version = DEFAULT_VERSION;
      timestamp_ms = DEFAULT_TIMESTAMP_MS;
    }

    public Builder user_cur_status(UserCurStatus user_cur_status) {
      this.user_cur_status = user_cur_status;
      return this;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder timestamp_ms(Long timestamp_ms) {
      this.timestamp_ms = timestamp_ms;
      return this;
    }

    @Override
    public UserCurrentState build() {
      return new UserCurrentState(user_cur_status, version, timestamp_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserCurrentState extends ProtoAdapter<UserCurrentState> {
    public ProtoAdapter_UserCurrentState() {
      super(FieldEncoding.LENGTH_DELIMITED, UserCurrentState.class);
    }

    @Override
    public int encodedSize(UserCurrentState value) {
      // Must match encode field for field; the enum adapter sizes the constant's number as a
      // varint under tag 1.
      return UserCurStatus.ADAPTER.encodedSizeWithTag(1, value.user_cur_status)
              + ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)
              + ProtoAdapter.INT64.encodedSizeWithTag(3, value.timestamp_ms)
              + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserCurrentState value) throws IOException {
      // The enum is written as its getValue number, not its name.
      UserCurStatus.ADAPTER.encodeWithTag(writer, 1, value.user_cur_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timestamp_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserCurrentState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.user_cur_status(UserCurStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A status number with no constant, e.g. 7, is kept as an unknown varint under tag 1
              // so re-encoding writes it again, while user_cur_status stays at the Builder default
              // Unknown (or whatever an earlier tag 1 set).
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          // Decoded as int64, matching the INT64 adapter used on encode.
          case 3: builder.timestamp_ms(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the fields skipped by readUnknownField to any status kept in the catch above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserCurrentState redact(UserCurrentState value) {
      // Keeps all three known fields and drops only the unknown bytes, including an unrecognised
      // status number saved during decode.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
