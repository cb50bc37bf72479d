/*
 * Immutable protobuf message naming a group by id and GroupType, created through its Builder and
 * written or read by the private adapter. Decoding begins from a Builder preset to an empty id and
 * GroupTypeUnknown, so fields missing from the bytes come back as those values, not null. A type
 * number GroupType cannot map leaves group_type at its preset and is saved as an unknown varint
 * field. Unknown bytes are written back after the known fields on encode.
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
 * A group a message or request is addressed to.
 */
public final class GroupInfo extends AndroidMessage<GroupInfo, GroupInfo.Builder> {
  public static final ProtoAdapter<GroupInfo> ADAPTER = new ProtoAdapter_GroupInfo();

  /**
   * Captures ADAPTER when the class initializes, so ADAPTER must be declared before it; a parcel
   * stores the encoded form.
   */
  public static final Parcelable.Creator<GroupInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_GROUP_ID = "";

  public static final GroupType DEFAULT_GROUP_TYPE = GroupType.GroupTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.GroupType#ADAPTER"
  )
  public final GroupType group_type;

  public GroupInfo(String group_id, GroupType group_type) {
    this(group_id, group_type, ByteString.EMPTY);
  }

  public GroupInfo(String group_id, GroupType group_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.group_type = group_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.group_type = group_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInfo)) return false;
    GroupInfo o = (GroupInfo) other;
    // The id, the type and the unknown bytes all take part, so an unmapped type number kept as
    // unknown bytes separates otherwise identical messages.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_type, o.group_type);
  }

  @Override
  public int hashCode() {
    // A stored value of 0 means the hash has not been computed yet; the fields are folded in with
    // multiplier 37 and the result is saved.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (group_type != null ? group_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (group_type != null) builder.append(", group_type=").append(group_type);
    // For group_id g1 and a null type the result is GroupInfo{group_id=g1}, since the first
    // field's ", " is replaced by the prefix.
    return builder.replace(0, 2, "GroupInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupInfo, Builder> {
    public String group_id;

    public GroupType group_type;

    public Builder() {
      // Decode relies on these presets for absent tags, so a decoded GroupInfo never holds a null
      // field.
      group_id = "";
      group_type = GroupType.GroupTypeUnknown;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder group_type(GroupType group_type) {
      this.group_type = group_type;
      return this;
    }

    @Override
    public GroupInfo build() {
      return new GroupInfo(group_id, group_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupInfo extends ProtoAdapter<GroupInfo> {
    public ProtoAdapter_GroupInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInfo.class);
    }

    @Override
    public int encodedSize(GroupInfo value) {
      // For group_id "ab" and a type number below 128: tag, length and two text bytes make 4, and
      // tag plus varint make 2, for 6 in total before unknown bytes.
      return (value.group_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id) : 0)
          + (value.group_type != null ? GroupType.ADAPTER.encodedSizeWithTag(2, value.group_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInfo value) throws IOException {
      if (value.group_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id);
      if (value.group_type != null) GroupType.ADAPTER.encodeWithTag(writer, 2, value.group_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
            // An unmapped type number throws before group_type is set, so the field keeps
            // GroupTypeUnknown and the raw number goes to the catch below.
            case 2: builder.group_type(GroupType.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Appended after any unmapped type numbers already added, and must use the token from
      // beginMessage.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupInfo redact(GroupInfo value) {
      // Keeps group_id and group_type and discards every unknown field, including a type number
      // that could not be mapped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
