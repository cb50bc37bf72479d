/*
 * Holds a custom group's ID and GroupType as an immutable protobuf message that can also be passed
 * through Android Parcels via CREATOR. Values are gathered in the Builder, which starts both
 * fields at their defaults, and frozen by build(). The nested adapter writes group_id as tag 1 and
 * group_type as tag 2, then appends any unknown fields, and it decodes by feeding tags into a
 * fresh Builder. Unknown or unmappable input is carried in unknownFields, so equality, hashing and
 * re-encoding all take it into account.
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

public final class CustomGroupInfo extends AndroidMessage<CustomGroupInfo, CustomGroupInfo.Builder> {
  public static final ProtoAdapter<CustomGroupInfo> ADAPTER = new ProtoAdapter_CustomGroupInfo();

  public static final Parcelable.Creator<CustomGroupInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder uses this, so a decoded message with no tag 1 has an empty ID rather than null.
   */
  public static final String DEFAULT_GROUP_ID = "";

  public static final GroupType DEFAULT_GROUP_TYPE = GroupType.GroupTypeUnknown;

  /**
   * 自定义分类的ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  /**
   * 分类类型
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.GroupType#ADAPTER"
  )
  public final GroupType group_type;

  /**
   * Starts with no unknown fields; build() and decoding use the three-argument form so they can
   * keep them.
   */
  public CustomGroupInfo(String group_id, GroupType group_type) {
    this(group_id, group_type, ByteString.EMPTY);
  }

  public CustomGroupInfo(String group_id, GroupType group_type, ByteString unknownFields) {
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
    if (!(other instanceof CustomGroupInfo)) return false;
    CustomGroupInfo o = (CustomGroupInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_type, o.group_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a hash
    // that really is 0 is recomputed on every call.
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
    // Each field adds a leading ", " and replacing the first two characters swaps that for the
    // class prefix, so group_id "a" with a null type gives CustomGroupInfo{group_id=a}, and with
    // both fields null the empty buffer becomes CustomGroupInfo{}.
    return builder.replace(0, 2, "CustomGroupInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_CustomGroupInfo extends ProtoAdapter<CustomGroupInfo> {
    public ProtoAdapter_CustomGroupInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomGroupInfo.class);
    }

    @Override
    public int encodedSize(CustomGroupInfo value) {
      // This must equal the bytes that encode writes; a null field adds nothing, so the sum covers
      // only the tags actually present plus the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id)
          + GroupType.ADAPTER.encodedSizeWithTag(2, value.group_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomGroupInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id);
      GroupType.ADAPTER.encodeWithTag(writer, 2, value.group_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CustomGroupInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop; tags may
      // arrive in any order, and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.group_type(GroupType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader keeps the skipped field, and it comes back from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CustomGroupInfo redact(CustomGroupInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CustomGroupInfo, Builder> {
    public String group_id;

    public GroupType group_type;

    public Builder() {
      group_id = DEFAULT_GROUP_ID;
      group_type = DEFAULT_GROUP_TYPE;
    }

    /**
     * 自定义分类的ID
     */
    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    /**
     * 分类类型
     */
    public Builder group_type(GroupType group_type) {
      this.group_type = group_type;
      return this;
    }

    @Override
    public CustomGroupInfo build() {
      return new CustomGroupInfo(group_id, group_type, super.buildUnknownFields());
    }
  }
}
