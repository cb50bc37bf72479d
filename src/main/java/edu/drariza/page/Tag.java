/*
 * Holds one tag as an immutable protobuf message: an optional level on field 1, an ordered list of
 * TagItem entries on field 2, and any unknown field bytes kept for round trips. The nested adapter
 * writes field 1, then field 2, then the saved bytes, and it decodes through a Builder that starts
 * from defaults. Changes go through newBuilder, edits on the builder, and build.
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
import java.util.List;

import okio.ByteString;

public final class Tag extends AndroidMessage<Tag, Tag.Builder> {
  public static final ProtoAdapter<Tag> ADAPTER = new ProtoAdapter_Tag();

  public static final Parcelable.Creator<Tag> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final TagLevel DEFAULT_TAG_LEVEL = TagLevel.TagLevelUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.page.TagLevel#ADAPTER"
  )
  public final TagLevel tag_level;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.TagItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TagItem> tag_item;

  public Tag(TagLevel tag_level, List<TagItem> tag_item) {
    this(tag_level, tag_item, ByteString.EMPTY);
  }

  /**
   * The item list is copied into an immutable list, so later changes to the caller's list do not
   * reach the message. A null list or a null element is rejected.
   */
  public Tag(TagLevel tag_level, List<TagItem> tag_item, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tag_level = tag_level;
    this.tag_item = Internal.immutableCopyOf("tag_item", tag_item);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tag_level = tag_level;
    builder.tag_item = Internal.copyOf(tag_item);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tag)) return false;
    Tag o = (Tag) other;
    // Unknown bytes count toward equality, so two tags with equal level and items but different
    // preserved unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tag_level, o.tag_level)
        && tag_item.equals(o.tag_item);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that truly works out to 0 is therefore recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tag_level != null ? tag_level.hashCode() : 0);
      result = result * 37 + tag_item.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tag_level != null) builder.append(", tag_level=").append(tag_level);
    if (!tag_item.isEmpty()) builder.append(", tag_item=").append(tag_item);
    // Each present field adds a leading ", " that replace overwrites with the prefix. With no
    // fields set the buffer is empty and the result is Tag{}.
    return builder.replace(0, 2, "Tag{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Tag, Builder> {
    public TagLevel tag_level;

    public List<TagItem> tag_item;

    public Builder() {
      tag_level = TagLevel.TagLevelUnknown;
      tag_item = Internal.newMutableList();
    }

    public Builder tag_level(TagLevel tag_level) {
      this.tag_level = tag_level;
      return this;
    }

    public Builder tag_item(List<TagItem> tag_item) {
      Internal.checkElementsNotNull(tag_item);
      this.tag_item = tag_item;
      return this;
    }

    @Override
    public Tag build() {
      return new Tag(tag_level, tag_item, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Tag extends ProtoAdapter<Tag> {
    public ProtoAdapter_Tag() {
      super(FieldEncoding.LENGTH_DELIMITED, Tag.class);
    }

    @Override
    public int encodedSize(Tag value) {
      return TagLevel.ADAPTER.encodedSizeWithTag(1, value.tag_level)
          + TagItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.tag_item)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tag value) throws IOException {
      TagLevel.ADAPTER.encodeWithTag(writer, 1, value.tag_level);
      TagItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.tag_item);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tag decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            try {
              builder.tag_level(TagLevel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A level number with no constant, such as 7, is kept as an unknown varint on field
              // 1 so that re-encoding preserves it. Meanwhile tag_level keeps its prior value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          case 2: builder.tag_item.add(TagItem.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Runs after the loop because it closes the message opened by beginMessage and returns the
      // bytes skipped by readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Tag redact(Tag value) {
      Builder builder = value.newBuilder();
      // Each item is redacted by its own adapter, the level is kept as it is, and the unknown
      // bytes are dropped.
      Internal.redactElements(builder.tag_item, TagItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
