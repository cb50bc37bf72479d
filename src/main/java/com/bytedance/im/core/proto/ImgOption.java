/*
 * Holds one image request as an immutable Wire message: a template string, its parameter list, a
 * format and the returned url list. Callers fill a Builder; build() copies its lists into
 * unmodifiable ones. The adapter encodes only the non-null strings plus both lists and the unknown
 * bytes. Its decode appends list entries one by one and keeps unknown tags, so a decode followed
 * by an encode keeps fields this class does not declare.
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
 * How to fetch one image of a media uri: the template, its params and the format; the server
 * answers with urls.
 */
public final class ImgOption extends Message<ImgOption, ImgOption.Builder> {
  public static final ProtoAdapter<ImgOption> ADAPTER = new ProtoAdapter_ImgOption();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode never substitute this; a missing tplv stays null.
   */
  public static final String DEFAULT_TPLV = "";

  /**
   * Likewise not applied by the code here; a missing format stays null.
   */
  public static final String DEFAULT_FORMAT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tplv;

  /**
   * Repeated tag 2: one element per occurrence, in wire order; empty when absent.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> params;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String format;

  /**
   * Repeated tag 4, built the same way as params.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public ImgOption(String tplv, List<String> params, String format, List<String> urls) {
    this(tplv, params, format, urls, ByteString.EMPTY);
  }

  public ImgOption(String tplv, List<String> params, String format, List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tplv = tplv;
    // Each list gets its own unmodifiable copy, so changing a builder's list after build() does
    // not change this message.
    this.params = Internal.immutableCopyOf("params", params);
    this.format = format;
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tplv = tplv;
    // Mutable copies, so editing the builder leaves this message unchanged.
    builder.params = Internal.copyOf("params", params);
    builder.format = format;
    builder.urls = Internal.copyOf("urls", urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImgOption)) return false;
    ImgOption o = (ImgOption) other;
    // Lists compare element by element in order, so the same params in another order are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tplv, o.tplv)
        && params.equals(o.params)
        && Internal.equals(format, o.format)
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed. With tplv and format
    // null and both lists empty (List hash 1), the result is ((u*37*37+1)*37)*37+1, where u is the
    // unknown-field hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tplv != null ? tplv.hashCode() : 0);
      result = result * 37 + params.hashCode();
      result = result * 37 + (format != null ? format.hashCode() : 0);
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Parts start with ", ", and the replace below turns the first one into "ImgOption{"; with
    // every field null or empty the result is "ImgOption{}".
    if (tplv != null) builder.append(", tplv=").append(tplv);
    if (!params.isEmpty()) builder.append(", params=").append(params);
    if (format != null) builder.append(", format=").append(format);
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    return builder.replace(0, 2, "ImgOption{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImgOption, Builder> {
    public String tplv;

    public List<String> params;

    public String format;

    public List<String> urls;

    /**
     * Both lists start empty so decode can call add on them directly.
     */
    public Builder() {
      params = Internal.newMutableList();
      urls = Internal.newMutableList();
    }

    public Builder tplv(String tplv) {
      this.tplv = tplv;
      return this;
    }

    /**
     * Rejects a null list or null element; the list is kept as given until build copies it.
     */
    public Builder params(List<String> params) {
      Internal.checkElementsNotNull(params);
      this.params = params;
      return this;
    }

    public Builder format(String format) {
      this.format = format;
      return this;
    }

    public Builder urls(List<String> urls) {
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    @Override
    public ImgOption build() {
      return new ImgOption(tplv, params, format, urls, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ImgOption extends ProtoAdapter<ImgOption> {
    public ProtoAdapter_ImgOption() {
      super(FieldEncoding.LENGTH_DELIMITED, ImgOption.class);
    }

    @Override
    public int encodedSize(ImgOption value) {
      // The null checks match encode, so the size counts exactly the bytes written. An enclosing
      // writer uses this as the length prefix.
      return (value.tplv != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.tplv) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.params)
          + (value.format != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.format) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImgOption value) throws IOException {
      // Null strings are left out; an empty list writes nothing for its tag.
      if (value.tplv != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tplv);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.params);
      if (value.format != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.format);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImgOption decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order and may repeat: list tags append, while a repeated tplv or
      // format keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tplv(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.params.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.format(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are read and stored so they are written back on encode.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ImgOption redact(ImgOption value) {
      // Copies the message through newBuilder and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
