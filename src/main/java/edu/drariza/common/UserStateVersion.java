/*
 * Holds one optional 64-bit number under tag 1 as an immutable protobuf message, along with any
 * fields it did not recognise when decoded. The builder collects values and build() creates the
 * message. The nested adapter sizes, writes and reads the wire form, and it also backs the
 * Parcelable creator, so parcelling goes through the same encoding. Unknown bytes pass through
 * decode and encode unchanged and count in equals and hashCode.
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

public final class UserStateVersion extends AndroidMessage<UserStateVersion, UserStateVersion.Builder> {
  public static final ProtoAdapter<UserStateVersion> ADAPTER = new ProtoAdapter_UserStateVersion();

  public static final Parcelable.Creator<UserStateVersion> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the builder's start value, so a decoded message with tag 1 absent reads 0 rather than
   * null; only the constructors can leave seq_id null.
   */
  public static final Long DEFAULT_SEQ_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  public UserStateVersion(Long seq_id) {
    this(seq_id, ByteString.EMPTY);
  }

  public UserStateVersion(Long seq_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStateVersion)) return false;
    UserStateVersion o = (UserStateVersion) other;
    // Unknown bytes are compared too, so two messages with equal seq_id but different unrecognised
    // fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed, so a hash that
    // really comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    // Replacing the first two characters drops the leading comma and space: seq_id 5 gives ",
    // seq_id=5" and then UserStateVersion{seq_id=5}. A null seq_id leaves the builder empty and
    // yields UserStateVersion{}.
    return builder.replace(0, 2, "UserStateVersion{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserStateVersion, Builder> {
    public Long seq_id;

    public Builder() {
      seq_id = DEFAULT_SEQ_ID;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    @Override
    public UserStateVersion build() {
      return new UserStateVersion(seq_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserStateVersion extends ProtoAdapter<UserStateVersion> {
    public ProtoAdapter_UserStateVersion() {
      super(FieldEncoding.LENGTH_DELIMITED, UserStateVersion.class);
    }

    @Override
    public int encodedSize(UserStateVersion value) {
      // A null seq_id adds nothing. Seq_id 5 costs one tag byte plus one varint byte, 2 in all,
      // and any negative value takes a 10-byte varint.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStateVersion value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStateVersion decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A repeated tag 1 overwrites the
      // earlier value, and every other tag is kept as unknown bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserStateVersion redact(UserStateVersion value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
