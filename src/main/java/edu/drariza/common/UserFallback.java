/*
 * Pairs a room identifier with a user identifier as an immutable Wire protobuf message, parcelable
 * on Android through CREATOR. Builder starts both strings empty. The nested adapter writes tag 1,
 * then tag 2, then any preserved unknown bytes. Decode rebuilds the message through Builder, so a
 * field absent from the input comes back as an empty string rather than null.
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
 * user info
 */
public final class UserFallback extends AndroidMessage<UserFallback, UserFallback.Builder> {
  public static final ProtoAdapter<UserFallback> ADAPTER = new ProtoAdapter_UserFallback();

  public static final Parcelable.Creator<UserFallback> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Both defaults equal the empty strings a fresh Builder starts with.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  public UserFallback(String room_id, String user_id) {
    this(room_id, user_id, ByteString.EMPTY);
  }

  /**
   * Nothing rejects null here. equals, hashCode and toString each handle a null field, and Builder
   * only yields null if a setter is given null.
   */
  public UserFallback(String room_id, String user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.user_id = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserFallback)) return false;
    UserFallback o = (UserFallback) other;
    // Unknown bytes take part in equality, so two messages with the same ids but different
    // preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    // Caches in the inherited field. The result starts from the unknown bytes' hash, then each
    // field adds as result * 37 + its hash, with 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // With room_id "r" and user_id null this gives "UserFallback{room_id=r}"; with both null it
    // gives "UserFallback{}".
    return builder.replace(0, 2, "UserFallback{").append('}').toString();
  }

  private static final class ProtoAdapter_UserFallback extends ProtoAdapter<UserFallback> {
    public ProtoAdapter_UserFallback() {
      super(FieldEncoding.LENGTH_DELIMITED, UserFallback.class);
    }

    @Override
    public int encodedSize(UserFallback value) {
      // Sum of both tagged strings plus the unknown bytes, matching what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserFallback value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserFallback decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may come in any order or repeat. A repeated tag overwrites the earlier value, since
      // each case just calls the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is skipped by the reader and handed back by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserFallback redact(UserFallback value) {
      Builder builder = value.newBuilder();
      // Both ids are kept; only unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserFallback, Builder> {
    public String room_id;

    public String user_id;

    /**
     * Starts both ids empty so a decoded message lacking a tag never holds null.
     */
    public Builder() {
      room_id = "";
      user_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public UserFallback build() {
      return new UserFallback(room_id, user_id, super.buildUnknownFields());
    }
  }
}
