/*
 * Wire protobuf message with two optional strings, vid on tag 1 and cover_uri on tag 2, and two
 * repeated strings, cover_urls on tag 3 and urls on tag 4. The lists are copied at each hand-off:
 * the constructor stores immutable copies and newBuilder gives out mutable ones. Because of that,
 * editing a Builder or the list that was passed in never changes a built message. The adapter
 * decodes each repeated tag by appending one element, keeps unknown tags for re-encoding, and its
 * redact only drops those unknown fields.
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
 * A video of a media uri: its vid and cover; the server answers with the cover and play urls.
 */
public final class VideoOption extends Message<VideoOption, VideoOption.Builder> {
  public static final ProtoAdapter<VideoOption> ADAPTER = new ProtoAdapter_VideoOption();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied on decode: a missing vid or cover_uri stays null.
   */
  public static final String DEFAULT_VID = "";

  public static final String DEFAULT_COVER_URI = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cover_uri;

  /**
   * Each element is its own tag-3 record on the wire; equals, hashCode and toString use this list
   * without a null check.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> cover_urls;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public VideoOption(String vid, String cover_uri, List<String> cover_urls, List<String> urls) {
    this(vid, cover_uri, cover_urls, urls, ByteString.EMPTY);
  }

  public VideoOption(String vid, String cover_uri, List<String> cover_urls, List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.vid = vid;
    this.cover_uri = cover_uri;
    // Immutable copies, so later changes to the caller's or the builder's list do not reach this
    // message.
    this.cover_urls = Internal.immutableCopyOf("cover_urls", cover_urls);
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.vid = vid;
    builder.cover_uri = cover_uri;
    // Mutable copies, because decode and callers may add to the Builder's lists directly.
    builder.cover_urls = Internal.copyOf("cover_urls", cover_urls);
    builder.urls = Internal.copyOf("urls", urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoOption)) return false;
    VideoOption o = (VideoOption) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(vid, o.vid)
        && Internal.equals(cover_uri, o.cover_uri)
        && cover_urls.equals(o.cover_urls)
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (cover_uri != null ? cover_uri.hashCode() : 0);
      result = result * 37 + cover_urls.hashCode();
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (vid != null) builder.append(", vid=").append(vid);
    if (cover_uri != null) builder.append(", cover_uri=").append(cover_uri);
    // Empty lists are left out of the text, the same way null strings are.
    if (!cover_urls.isEmpty()) builder.append(", cover_urls=").append(cover_urls);
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    return builder.replace(0, 2, "VideoOption{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VideoOption, Builder> {
    public String vid;

    public String cover_uri;

    public List<String> cover_urls;

    public List<String> urls;

    /**
     * The lists start empty and mutable because decode calls add on them without going through the
     * setters.
     */
    public Builder() {
      cover_urls = Internal.newMutableList();
      urls = Internal.newMutableList();
    }

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public Builder cover_uri(String cover_uri) {
      this.cover_uri = cover_uri;
      return this;
    }

    public Builder cover_urls(List<String> cover_urls) {
      // Null elements are rejected here; the list itself is kept by reference until build copies
      // it.
      Internal.checkElementsNotNull(cover_urls);
      this.cover_urls = cover_urls;
      return this;
    }

    public Builder urls(List<String> urls) {
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    @Override
    public VideoOption build() {
      return new VideoOption(vid, cover_uri, cover_urls, urls, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoOption extends ProtoAdapter<VideoOption> {
    public ProtoAdapter_VideoOption() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoOption.class);
    }

    @Override
    public int encodedSize(VideoOption value) {
      return (value.vid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.vid) : 0)
          + (value.cover_uri != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.cover_uri) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.cover_urls)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoOption value) throws IOException {
      if (value.vid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vid);
      if (value.cover_uri != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cover_uri);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.cover_urls);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoOption decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.vid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.cover_uri(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 occurrence appends one element, so the list keeps the order found on the
          // wire.
          case 3: builder.cover_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VideoOption redact(VideoOption value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
