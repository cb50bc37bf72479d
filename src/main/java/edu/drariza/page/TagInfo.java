/*
 * Wraps an ordered list of Tag messages as one immutable protobuf message with a single repeated
 * field 1 and preserved unknown bytes. Decoding appends each field 1 occurrence to a Builder list.
 * Encoding writes the tags in list order, then the unknown bytes. Edits go through newBuilder and
 * build, and build copies the list into an immutable one again.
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

public final class TagInfo extends AndroidMessage<TagInfo, TagInfo.Builder> {
  public static final ProtoAdapter<TagInfo> ADAPTER = new ProtoAdapter_TagInfo();

  public static final Parcelable.Creator<TagInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.page.Tag#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Tag> tag_list;

  public TagInfo(List<Tag> tag_list) {
    this(tag_list, ByteString.EMPTY);
  }

  public TagInfo(List<Tag> tag_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies into an immutable list. A null list or a null tag is rejected, while an empty list is
    // allowed.
    this.tag_list = Internal.immutableCopyOf("tag_list", tag_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tag_list = Internal.copyOf(tag_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TagInfo)) return false;
    TagInfo o = (TagInfo) other;
    // Compares the tag lists element by element in order, plus the unknown bytes. The same tags in
    // a different order are therefore not equal.
    return unknownFields().equals(o.unknownFields())
        && tag_list.equals(o.tag_list);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 marks a hash not yet computed, so the sum is computed only on first use.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + tag_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!tag_list.isEmpty()) builder.append(", tag_list=").append(tag_list);
    // With an empty tag list nothing is appended, and replace on the empty buffer yields
    // TagInfo{}.
    return builder.replace(0, 2, "TagInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TagInfo, Builder> {
    public List<Tag> tag_list;

    public Builder() {
      tag_list = Internal.newMutableList();
    }

    public Builder tag_list(List<Tag> tag_list) {
      // Null tags are refused here. The list is kept by reference, so changes made to it before
      // build still apply.
      Internal.checkElementsNotNull(tag_list);
      this.tag_list = tag_list;
      return this;
    }

    @Override
    public TagInfo build() {
      return new TagInfo(tag_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TagInfo extends ProtoAdapter<TagInfo> {
    public ProtoAdapter_TagInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TagInfo.class);
    }

    @Override
    public int encodedSize(TagInfo value) {
      return Tag.ADAPTER.asRepeated().encodedSizeWithTag(1, value.tag_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TagInfo value) throws IOException {
      Tag.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.tag_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TagInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each field 1 entry decodes one nested Tag, which gathers its own unknown level
          // numbers. The builder list was created mutable, so add works here.
          case 1: builder.tag_list.add(Tag.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TagInfo redact(TagInfo value) {
      Builder builder = value.newBuilder();
      // Only the nested tags are redacted. Unknown bytes at this level are cleared.
      Internal.redactElements(builder.tag_list, Tag.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
