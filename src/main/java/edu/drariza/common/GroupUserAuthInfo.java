/*
 * Holds one user's authorization entry as an immutable protobuf message: a user id string, a
 * current-authorization flag and an integer index at tags 1, 2 and 3. Instances come either from
 * the constructors, which store whatever is passed including null, or from Builder, whose fields
 * start at the DEFAULT_ constants. ADAPTER converts between instances and protobuf bytes, decoding
 * through a fresh Builder so fields absent from the input keep those defaults, and CREATOR reuses
 * ADAPTER for Android parceling. Bytes under unrecognized tags travel along as unknownFields,
 * count in equals and hashCode, and are written back on encode.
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

public final class GroupUserAuthInfo extends AndroidMessage<GroupUserAuthInfo, GroupUserAuthInfo.Builder> {
  /**
   * Used by both constructors, by CREATOR and by every encode and decode path; it must stay
   * declared before CREATOR, because static fields initialize in textual order and CREATOR reads
   * it.
   */
  public static final ProtoAdapter<GroupUserAuthInfo> ADAPTER = new ProtoAdapter_GroupUserAuthInfo();

  public static final Parcelable.Creator<GroupUserAuthInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final Boolean DEFAULT_CUR_AUTH = false;

  public static final Integer DEFAULT_AUTH_INDEX = 0;

  /**
   * 用户 id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * Encoded under tag 2 as a protobuf bool; null means the field is not written at all.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean cur_auth;

  /**
   * Encoded under tag 3 as a protobuf int32.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer auth_index;

  public GroupUserAuthInfo(String user_id, Boolean cur_auth, Integer auth_index) {
    // Starts with no unknown fields; decoding goes through Builder.build and the other constructor
    // to keep any it found.
    this(user_id, cur_auth, auth_index, ByteString.EMPTY);
  }

  public GroupUserAuthInfo(String user_id, Boolean cur_auth, Integer auth_index,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.cur_auth = cur_auth;
    this.auth_index = auth_index;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.cur_auth = cur_auth;
    builder.auth_index = auth_index;
    // Carrying unknownFields over lets a rebuilt message still re-encode bytes it did not
    // recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupUserAuthInfo)) return false;
    GroupUserAuthInfo o = (GroupUserAuthInfo) other;
    // Unknown fields are compared too, so two messages with identical known fields but different
    // unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(cur_auth, o.cur_auth)
        && Internal.equals(auth_index, o.auth_index);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message where 0 means not yet computed, so a result
    // that happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (cur_auth != null ? cur_auth.hashCode() : 0);
      result = result * 37 + (auth_index != null ? auth_index.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (cur_auth != null) builder.append(", cur_auth=").append(cur_auth);
    if (auth_index != null) builder.append(", auth_index=").append(auth_index);
    // Each present field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
    // prefix; user_id u1 and auth_index 3 give GroupUserAuthInfo{user_id=u1, auth_index=3}, and
    // with every field null the empty builder gives GroupUserAuthInfo{}.
    return builder.replace(0, 2, "GroupUserAuthInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupUserAuthInfo, Builder> {
    public String user_id;

    public Boolean cur_auth;

    public Integer auth_index;

    /**
     * Unlike the message constructors, a Builder yields non-null values unless a setter is given
     * null.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      cur_auth = DEFAULT_CUR_AUTH;
      auth_index = DEFAULT_AUTH_INDEX;
    }

    public Builder auth_index(Integer auth_index) {
      this.auth_index = auth_index;
      return this;
    }

    public Builder cur_auth(Boolean cur_auth) {
      this.cur_auth = cur_auth;
      return this;
    }

    /**
     * 用户 id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public GroupUserAuthInfo build() {
      return new GroupUserAuthInfo(user_id, cur_auth, auth_index, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupUserAuthInfo extends ProtoAdapter<GroupUserAuthInfo> {
    public ProtoAdapter_GroupUserAuthInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupUserAuthInfo.class);
    }

    @Override
    public int encodedSize(GroupUserAuthInfo value) {
      // Must add up exactly what encode writes, field by field plus the unknown bytes; a null
      // field adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.cur_auth)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.auth_index)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupUserAuthInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.cur_auth);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.auth_index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupUserAuthInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value
      // because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.cur_auth(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.auth_index(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skips the value and records it so endMessageAndGetUnknownFields can return it with
            // the rest.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must come after the loop and use the token from beginMessage, which closes this message's
      // scope in the reader.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupUserAuthInfo redact(GroupUserAuthInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; user_id, cur_auth and auth_index pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
