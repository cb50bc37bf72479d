/*
 * Holds a list of url strings as an immutable protobuf message and converts it to and from bytes.
 * Each string is written as its own tag-1 record and decoded by appending to the Builder's list,
 * so order and duplicates are kept exactly.
 */
package com.bytedance.im.core.proto;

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

/**
 * A file of a media uri; the server answers with urls.
 */
public final class FileOption extends Message<FileOption, FileOption.Builder> {
  public static final ProtoAdapter<FileOption> ADAPTER = new ProtoAdapter_FileOption();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public FileOption(List<String> urls) {
    this(urls, ByteString.EMPTY);
  }

  public FileOption(List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Freezes the list into an immutable copy; a null list is rejected, so urls is never null.
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy for the builder, so adding urls there leaves this message unchanged.
    builder.urls = Internal.copyOf("urls", urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FileOption)) return false;
    FileOption o = (FileOption) other;
    return unknownFields().equals(o.unknownFields())
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The list hash depends on order, so the same urls in a different order hash differently.
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    // With no urls the buffer is empty and the result is FileOption{}.
    return builder.replace(0, 2, "FileOption{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FileOption, Builder> {
    public List<String> urls;

    public Builder() {
      urls = Internal.newMutableList();
    }

    public Builder urls(List<String> urls) {
      // Null entries are refused here; the caller's list is held by reference until build copies
      // it.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    @Override
    public FileOption build() {
      return new FileOption(urls, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FileOption extends ProtoAdapter<FileOption> {
    public ProtoAdapter_FileOption() {
      super(FieldEncoding.LENGTH_DELIMITED, FileOption.class);
    }

    @Override
    public int encodedSize(FileOption value) {
      // Each url costs a tag byte, a length varint and its UTF-8 bytes, so "a.png" takes 1 + 1 + 5
      // = 7 bytes; an empty list costs nothing.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FileOption value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FileOption decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 adds one more url each time and never replaces an earlier one.
          case 1: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FileOption redact(FileOption value) {
      Builder builder = value.newBuilder();
      // Redaction only drops the unknown bytes; the urls are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
