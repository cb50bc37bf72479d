/*
 * Holds an immutable record of two strings under tags 1 and 2 and two int32 counts under tags 3
 * and 4. It comes with a Builder and a private adapter for protobuf bytes. The adapter decodes
 * into a Builder, starting from empty strings and zero counts, then builds. It encodes the fields
 * in tag order, then any unknown bytes. Unlike the enum-bearing messages, every recognized tag
 * here decodes directly, so unknown fields come only from tags other than 1 to 4.
 */
package edu.drariza.signin;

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

public final class GroupSignItem extends AndroidMessage<GroupSignItem, GroupSignItem.Builder> {
  /**
   * CREATOR below depends on this field, so this declaration must come first for static
   * initialization to see a non-null adapter.
   */
  public static final ProtoAdapter<GroupSignItem> ADAPTER = new ProtoAdapter_GroupSignItem();

  public static final Parcelable.Creator<GroupSignItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_GROUP_ID = "";

  public static final String DEFAULT_GROUP_NAME = "";

  /**
   * The counts are boxed Integers. They default to 0 through the Builder, but a direct constructor
   * call may pass null, and that tag is then omitted on encode.
   */
  public static final Integer DEFAULT_SIGN_COUNT = 0;

  public static final Integer DEFAULT_TOTAL_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sign_count;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_count;

  public GroupSignItem(String group_id, String group_name, Integer sign_count,
      Integer total_count) {
    // Passes no unknown fields, so only the four declared fields are encoded.
    this(group_id, group_name, sign_count, total_count, ByteString.EMPTY);
  }

  public GroupSignItem(String group_id, String group_name, Integer sign_count, Integer total_count,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.group_name = group_name;
    this.sign_count = sign_count;
    this.total_count = total_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.group_name = group_name;
    builder.sign_count = sign_count;
    builder.total_count = total_count;
    // Copying the unknown fields lets an edited copy still re-emit tags this type does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupSignItem)) return false;
    GroupSignItem o = (GroupSignItem) other;
    // Unknown fields count toward equality, and Internal.equals treats two null values as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_name, o.group_name)
        && Internal.equals(sign_count, o.sign_count)
        && Internal.equals(total_count, o.total_count);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not computed. A hash
    // that is truly 0 is therefore recomputed each time. The result is (((u*37 + g)*37 + n)*37 +
    // s)*37 + t over the unknown-field and field hashes, wrapping on overflow. Integer.hashCode is
    // the value itself, so sign_count 5 contributes 5 before the final multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
      result = result * 37 + (sign_count != null ? sign_count.hashCode() : 0);
      result = result * 37 + (total_count != null ? total_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (sign_count != null) builder.append(", sign_count=").append(sign_count);
    if (total_count != null) builder.append(", total_count=").append(total_count);
    // For example, group_name "A" and sign_count 2 with the other fields null give
    // GroupSignItem{group_name=A, sign_count=2}.
    return builder.replace(0, 2, "GroupSignItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupSignItem, Builder> {
    public String group_id;

    public String group_name;

    public Integer sign_count;

    public Integer total_count;

    public Builder() {
      group_id = "";
      group_name = "";
      // Zero counts mean an item decoded without tags 3 and 4 reads as 0 of 0, never null.
      sign_count = 0;
      total_count = 0;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    public Builder sign_count(Integer sign_count) {
      this.sign_count = sign_count;
      return this;
    }

    public Builder total_count(Integer total_count) {
      this.total_count = total_count;
      return this;
    }

    @Override
    public GroupSignItem build() {
      // Nothing here checks that sign_count stays within total_count. Any int32, including a
      // negative value, is accepted.
      return new GroupSignItem(group_id, group_name, sign_count, total_count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupSignItem extends ProtoAdapter<GroupSignItem> {
    public ProtoAdapter_GroupSignItem() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupSignItem.class);
    }

    @Override
    public int encodedSize(GroupSignItem value) {
      // Each field costs a one-byte key, since tags 1 to 4 fit in one byte, plus its payload.
      // Group_id "ab" takes 1 + 1 length byte + 2 = 4 bytes, sign_count 5 takes 1 + 1 = 2, and
      // total_count 300 takes 1 + 2 = 3. A negative int32 is written as a 10-byte varint.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_name)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.sign_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.total_count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupSignItem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_name);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.sign_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.total_count);
      // Unknown bytes are appended after tag 4 exactly as they were retained.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupSignItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields. nextTag
      // returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.group_name(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated count tag overwrites the earlier value rather than adding to it.
          case 3: builder.sign_count(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.total_count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any tag outside 1 to 4 is consumed and kept by the reader, so it survives a later
            // re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupSignItem redact(GroupSignItem value) {
      // Keeps all four known values and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
