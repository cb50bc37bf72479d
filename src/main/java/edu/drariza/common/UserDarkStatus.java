/*
 * Holds a dark status as a UserDarkStatusType enum plus an int leave_dark_ts, as an immutable Wire
 * protobuf message also usable as an Android Parcelable through CREATOR. The nested Builder starts
 * at the DEFAULT_ constants, and newBuilder copies an instance back into one. The private adapter
 * encodes the two fields under tags 1 and 2 and decodes them back, keeping other tags and
 * unrecognised type numbers as unknown bytes that are written out again on encode.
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

public final class UserDarkStatus extends AndroidMessage<UserDarkStatus, UserDarkStatus.Builder> {
  /**
   * Declared before CREATOR because CREATOR is built from it during static initialisation in
   * source order.
   */
  public static final ProtoAdapter<UserDarkStatus> ADAPTER = new ProtoAdapter_UserDarkStatus();

  public static final Parcelable.Creator<UserDarkStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder defaults: type DarkStatusTypeUnknown and leave_dark_ts 0.
   */
  public static final UserDarkStatusType DEFAULT_DARK_STATUS_TYPE = UserDarkStatusType.DarkStatusTypeUnknown;

  /**
   * Stored as a 32-bit int, not a long like the millisecond timestamp in UserCurrentState.
   */
  public static final Integer DEFAULT_LEAVE_DARK_TS = 0;

  @WireField(
          tag = 1,
          adapter = "edu.drariza.common.UserDarkStatusType#ADAPTER"
  )
  public final UserDarkStatusType dark_status_type;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer leave_dark_ts;

  public UserDarkStatus(UserDarkStatusType dark_status_type, Integer leave_dark_ts) {
    this(dark_status_type, leave_dark_ts, ByteString.EMPTY);
  }

  public UserDarkStatus(UserDarkStatusType dark_status_type, Integer leave_dark_ts, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.dark_status_type = dark_status_type;
    this.leave_dark_ts = leave_dark_ts;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.dark_status_type = dark_status_type;
    builder.leave_dark_ts = leave_dark_ts;
    // Unknown bytes are copied so an edited copy still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserDarkStatus)) return false;
    UserDarkStatus o = (UserDarkStatus) other;
    // Equality also requires identical unknown bytes, not just equal known fields.
    return unknownFields().equals(o.unknownFields())
            && Internal.equals(dark_status_type, o.dark_status_type)
            && Internal.equals(leave_dark_ts, o.leave_dark_ts);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Enum hashCode is identity-based, so the cached hash is stable only within one process.
      result = result * 37 + (dark_status_type != null ? dark_status_type.hashCode() : 0);
      result = result * 37 + (leave_dark_ts != null ? leave_dark_ts.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (dark_status_type != null) builder.append(", dark_status_type=").append(dark_status_type);
    if (leave_dark_ts != null) builder.append(", leave_dark_ts=").append(leave_dark_ts);
    // With both fields null the buffer is empty and the result is "UserDarkStatus{}"; otherwise
    // the first ", " is replaced by the prefix.
    return builder.replace(0, 2, "UserDarkStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserDarkStatus, Builder> {
    public UserDarkStatusType dark_status_type;

    public Integer leave_dark_ts;

    public Builder() {
      dark_status_type = DEFAULT_DARK_STATUS_TYPE;
      leave_dark_ts = DEFAULT_LEAVE_DARK_TS;
    }

    public Builder dark_status_type(UserDarkStatusType dark_status_type) {
      this.dark_status_type = dark_status_type;
      return this;
    }

    public Builder leave_dark_ts(Integer leave_dark_ts) {
      this.leave_dark_ts = leave_dark_ts;
      return this;
    }

    @Override
    public UserDarkStatus build() {
      // Fields are passed as they stand, so a setter given null yields a message with that field
      // null and omitted on encode.
      return new UserDarkStatus(dark_status_type, leave_dark_ts, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserDarkStatus extends ProtoAdapter<UserDarkStatus> {
    public ProtoAdapter_UserDarkStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, UserDarkStatus.class);
    }

    @Override
    public int encodedSize(UserDarkStatus value) {
      // Must agree with encode; a null field contributes 0 bytes here and is skipped by encode.
      return UserDarkStatusType.ADAPTER.encodedSizeWithTag(1, value.dark_status_type)
              + ProtoAdapter.INT32.encodedSizeWithTag(2, value.leave_dark_ts)
              + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserDarkStatus value) throws IOException {
      UserDarkStatusType.ADAPTER.encodeWithTag(writer, 1, value.dark_status_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.leave_dark_ts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserDarkStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // The enum adapter reads a varint and maps it through UserDarkStatusType.fromValue.
              builder.dark_status_type(UserDarkStatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised type number, e.g. 9, is saved as an unknown varint under tag 1 and
              // dark_status_type keeps its previous value, the default DarkStatusTypeUnknown
              // unless an earlier tag 1 set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.leave_dark_ts(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Merges fields skipped in the default branch with any unknown type number stored above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserDarkStatus redact(UserDarkStatus value) {
      // Both known fields stay; only the unknown bytes are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
