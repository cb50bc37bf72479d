/*
 * Holds one tag entry as an immutable protobuf message: an attribute from TagAttr on field 1 and a
 * 32-bit sub index on field 2, both optional, plus preserved unknown bytes. Tag keeps these in its
 * repeated field and delegates each item's encoding and decoding to this class's adapter. A
 * Builder starts from TagAttrUnknown and 0, and decoding overwrites those defaults only for fields
 * present on the wire.
 */
package edu.drariza.page;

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

public final class TagItem extends AndroidMessage<TagItem, TagItem.Builder> {
  public static final ProtoAdapter<TagItem> ADAPTER = new ProtoAdapter_TagItem();

  public static final Parcelable.Creator<TagItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final TagAttr DEFAULT_TAG_ATTR = TagAttr.TagAttrUnknown;

  public static final Integer DEFAULT_SUB_INDEX = 0;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.page.TagAttr#ADAPTER"
  )
  public final TagAttr tag_attr;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sub_index;

  public TagItem(TagAttr tag_attr, Integer sub_index) {
    this(tag_attr, sub_index, ByteString.EMPTY);
  }

  /**
   * Either field may be null when this constructor is called directly. Such a field is left out of
   * encoding and of toString.
   */
  public TagItem(TagAttr tag_attr, Integer sub_index, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tag_attr = tag_attr;
    this.sub_index = sub_index;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tag_attr = tag_attr;
    builder.sub_index = sub_index;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TagItem)) return false;
    TagItem o = (TagItem) other;
    // Internal.equals treats two nulls as equal. An item with no sub index matches another with
    // none, but not one with 0.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tag_attr, o.tag_attr)
        && Internal.equals(sub_index, o.sub_index);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tag_attr != null ? tag_attr.hashCode() : 0);
      // A null field adds 0 to the hash, the same term as a sub index of 0, although the two still
      // compare unequal.
      result = result * 37 + (sub_index != null ? sub_index.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tag_attr != null) builder.append(", tag_attr=").append(tag_attr);
    if (sub_index != null) builder.append(", sub_index=").append(sub_index);
    return builder.replace(0, 2, "TagItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TagItem, Builder> {
    public TagAttr tag_attr;

    public Integer sub_index;

    public Builder() {
      tag_attr = TagAttr.TagAttrUnknown;
      // Because the builder starts at 0 rather than null, a built item writes field 2 even when no
      // index was ever set.
      sub_index = DEFAULT_SUB_INDEX;
    }

    public Builder tag_attr(TagAttr tag_attr) {
      this.tag_attr = tag_attr;
      return this;
    }

    public Builder sub_index(Integer sub_index) {
      this.sub_index = sub_index;
      return this;
    }

    @Override
    public TagItem build() {
      return new TagItem(tag_attr, sub_index, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TagItem extends ProtoAdapter<TagItem> {
    public ProtoAdapter_TagItem() {
      super(FieldEncoding.LENGTH_DELIMITED, TagItem.class);
    }

    @Override
    public int encodedSize(TagItem value) {
      // This total must match what encode writes, because each item is length-delimited and is
      // prefixed with this size.
      return TagAttr.ADAPTER.encodedSizeWithTag(1, value.tag_attr)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.sub_index)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TagItem value) throws IOException {
      TagAttr.ADAPTER.encodeWithTag(writer, 1, value.tag_attr);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.sub_index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TagItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            try {
              builder.tag_attr(TagAttr.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An attribute number above 16, such as 20, is stored as an unknown varint on field
              // 1. tag_attr keeps its prior value, which is TagAttrUnknown on a fresh builder.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          // A repeated occurrence of field 2 replaces the earlier value.
          case 2: builder.sub_index(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TagItem redact(TagItem value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so redaction only drops the unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
