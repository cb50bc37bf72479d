/*
 * Holds one AuthStatus on tag 1 as an immutable protobuf message; Builder starts it at
 * AuthStatusUnknown, and build() attaches any unknown bytes. ADAPTER writes auth_status when it is
 * non-null, followed by the retained unknown bytes. It decodes through the Builder, so a status
 * number that AuthStatus does not define becomes an unknown field rather than failing the whole
 * message.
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
 * One authorization of a user (board, courseware, ...), keyed by AuthType value in UserAuth.
 */
public final class UserAuthInfo extends AndroidMessage<UserAuthInfo, UserAuthInfo.Builder> {
  public static final ProtoAdapter<UserAuthInfo> ADAPTER = new ProtoAdapter_UserAuthInfo();

  public static final Parcelable.Creator<UserAuthInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the value the Builder starts with; the constructors do not substitute it for null.
   */
  public static final AuthStatus DEFAULT_AUTH_STATUS = AuthStatus.AuthStatusUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.AuthStatus#ADAPTER"
  )
  public final AuthStatus auth_status;

  public UserAuthInfo(AuthStatus auth_status) {
    this(auth_status, ByteString.EMPTY);
  }

  public UserAuthInfo(AuthStatus auth_status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.auth_status = auth_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.auth_status = auth_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserAuthInfo)) return false;
    UserAuthInfo o = (UserAuthInfo) other;
    // Unknown bytes take part in equality. A message that kept an unrecognised status number
    // therefore differs from one holding only the default status, even though auth_status reads
    // the same.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(auth_status, o.auth_status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (auth_status != null ? auth_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (auth_status != null) builder.append(", auth_status=").append(auth_status);
    return builder.replace(0, 2, "UserAuthInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserAuthInfo, Builder> {
    public AuthStatus auth_status;

    public Builder() {
      auth_status = AuthStatus.AuthStatusUnknown;
    }

    public Builder auth_status(AuthStatus auth_status) {
      this.auth_status = auth_status;
      return this;
    }

    @Override
    public UserAuthInfo build() {
      return new UserAuthInfo(auth_status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserAuthInfo extends ProtoAdapter<UserAuthInfo> {
    public ProtoAdapter_UserAuthInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserAuthInfo.class);
    }

    @Override
    public int encodedSize(UserAuthInfo value) {
      // AuthStatus.ADAPTER sizes the enum as a varint of its getValue number, written behind the
      // key for tag 1.
      return (value.auth_status != null ? AuthStatus.ADAPTER.encodedSizeWithTag(1, value.auth_status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserAuthInfo value) throws IOException {
      if (value.auth_status != null) AuthStatus.ADAPTER.encodeWithTag(writer, 1, value.auth_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserAuthInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The enum adapter has already consumed the varint when it throws, so the loop simply moves
      // on to the next tag. When the catch runs, auth_status keeps its previous value, which is
      // the default unless an earlier tag 1 set it. The number itself is stored under tag 1 as a
      // varint so that encode writes it back.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.auth_status(AuthStatus.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // An unknown field added in the catch sits ahead of those the reader gathered, so
      // re-encoding may order them differently from the input.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserAuthInfo redact(UserAuthInfo value) {
      Builder builder = value.newBuilder();
      // auth_status is kept, and any preserved unrecognised status number is discarded with the
      // other unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
