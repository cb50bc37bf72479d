/*
 * Immutable protobuf message wrapping one repeated string field, str_list, at tag 1. The Builder
 * collects strings in a mutable list, and build() hands that list, with the gathered unknown
 * fields, to the constructor. The nested adapter encodes the list element by element and decodes
 * it by appending one string for each tag-1 entry. Unknown tags are retained and written back on
 * encode.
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

public final class StringList extends AndroidMessage<StringList, StringList.Builder> {
  public static final ProtoAdapter<StringList> ADAPTER = new ProtoAdapter_StringList();

  public static final Parcelable.Creator<StringList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> str_list;

  public StringList(List<String> str_list) {
    this(str_list, ByteString.EMPTY);
  }

  public StringList(List<String> str_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.str_list = Internal.immutableCopyOf("str_list", str_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.str_list = Internal.copyOf(str_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StringList)) return false;
    StringList o = (StringList) other;
    // List equality depends on order, so the same strings in a different order make two messages
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && str_list.equals(o.str_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + str_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out, so a message with no strings prints "StringList{}".
    if (!str_list.isEmpty()) builder.append(", str_list=").append(str_list);
    return builder.replace(0, 2, "StringList{").append('}').toString();
  }

  private static final class ProtoAdapter_StringList extends ProtoAdapter<StringList> {
    public ProtoAdapter_StringList() {
      super(FieldEncoding.LENGTH_DELIMITED, edu.drariza.page.StringList.class);
    }

    @Override
    public int encodedSize(edu.drariza.page.StringList value) {
      // The size counts every string with its own tag and length prefix, plus the retained unknown
      // bytes.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.str_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, edu.drariza.page.StringList value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.str_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public edu.drariza.page.StringList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry appends one string in wire order, so entries "a" then "b" decode to
          // [a, b]. The list starts empty from the Builder constructor.
          case 1: builder.str_list.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public edu.drariza.page.StringList redact(edu.drariza.page.StringList value) {
      Builder builder = value.newBuilder();
      // The strings are kept, and only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StringList, Builder> {
    public List<String> str_list;

    public Builder() {
      // Starts as an empty mutable list so that decode can append to it directly.
      str_list = Internal.newMutableList();
    }

    public Builder str_list(List<String> str_list) {
      Internal.checkElementsNotNull(str_list);
      // The caller's list is stored as given, so any edits the caller makes to it before build()
      // still reach the built message.
      this.str_list = str_list;
      return this;
    }

    @Override
    public StringList build() {
      return new StringList(str_list, super.buildUnknownFields());
    }
  }
}
