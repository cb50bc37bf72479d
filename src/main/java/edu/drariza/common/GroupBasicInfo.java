/*
 * Immutable protobuf message carrying one group id string, built through its Builder and written
 * or read by the private adapter. Decoding fills a fresh Builder, so a group id missing from the
 * bytes comes back as the Builder's starting value rather than null. A message made with the
 * constructor may hold null, and then encoding leaves the field out. Tags the class does not
 * declare are kept in unknownFields and written back after the known field, so they survive a
 * decode and re-encode.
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
 * Basic facts of a group.
 */
public final class GroupBasicInfo extends AndroidMessage<GroupBasicInfo, GroupBasicInfo.Builder> {
  public static final ProtoAdapter<GroupBasicInfo> ADAPTER = new ProtoAdapter_GroupBasicInfo();

  /**
   * Wraps ADAPTER, so ADAPTER must already be initialized, which the declaration order above
   * ensures; a parcel holds the encoded bytes and is decoded back through ADAPTER.
   */
  public static final Parcelable.Creator<GroupBasicInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_GROUP_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  public GroupBasicInfo(String group_id) {
    this(group_id, ByteString.EMPTY);
  }

  public GroupBasicInfo(String group_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupBasicInfo)) return false;
    GroupBasicInfo o = (GroupBasicInfo) other;
    // Unknown bytes count toward equality, so two messages with the same group_id but different
    // extra bytes compare unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(group_id, o.group_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    // Each present field is appended with a leading ", ", and the first two characters are then
    // replaced by the prefix, so group_id g1 prints GroupBasicInfo{group_id=g1}.
    return builder.replace(0, 2, "GroupBasicInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupBasicInfo, Builder> {
    public String group_id;

    public Builder() {
      group_id = "";
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    @Override
    public GroupBasicInfo build() {
      return new GroupBasicInfo(group_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupBasicInfo extends ProtoAdapter<GroupBasicInfo> {
    public ProtoAdapter_GroupBasicInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupBasicInfo.class);
    }

    @Override
    public int encodedSize(GroupBasicInfo value) {
      // Only a non-null id counts: for group_id "abc" the total is one tag byte, one length byte
      // and three text bytes, 5 in all, plus the unknown bytes that encode writes after it.
      return (value.group_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupBasicInfo value) throws IOException {
      if (value.group_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupBasicInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 keeps the last value
      // because each case overwrites the builder field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // Must receive the token from beginMessage; it returns the bytes of every tag that was
      // passed to readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupBasicInfo redact(GroupBasicInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
