/*
 * Declares a Wire message with no fields of its own, so its whole content is whatever
 * unknown-field bytes it carries. ADAPTER decodes by collecting every tag into those bytes and
 * encodes by writing the same bytes back. newBuilder and build pass the bytes from one instance to
 * the next. equals and hashCode look at nothing else, and CREATOR moves the message through
 * Android Parcels using the same ADAPTER.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire message with no declared fields; everything it receives is kept as unknown fields so it
 * round-trips unchanged.
 */
public final class UserGroupInfo extends AndroidMessage<UserGroupInfo, UserGroupInfo.Builder> {
  public static final ProtoAdapter<UserGroupInfo> ADAPTER = new ProtoAdapter_UserGroupInfo();

  public static final Parcelable.Creator<UserGroupInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public UserGroupInfo() {
    this(ByteString.EMPTY);
  }

  public UserGroupInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserGroupInfo)) return false;
    UserGroupInfo o = (UserGroupInfo) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed". This
    // is valid because the message is immutable. A true hash of 0 is simply recomputed on each
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, so replace on the range 0 to 2 only inserts the prefix, giving
    // "UserGroupInfo{}" no matter what unknown fields are held.
    return builder.replace(0, 2, "UserGroupInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserGroupInfo, Builder> {
    @Override
    public UserGroupInfo build() {
      return new UserGroupInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserGroupInfo extends ProtoAdapter<UserGroupInfo> {
    public ProtoAdapter_UserGroupInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserGroupInfo.class);
    }

    @Override
    public int encodedSize(UserGroupInfo value) {
      // With no declared fields, the encoded size is exactly the length of the raw unknown bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserGroupInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserGroupInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserGroupInfo redact(UserGroupInfo value) {
      Builder builder = value.newBuilder();
      // Dropping the unknown fields leaves nothing, so a redacted instance always equals new
      // UserGroupInfo().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
