/*
 * Immutable Wire message with an optional string vid under tag 1 and a repeated string list urls
 * under tag 2. ADAPTER sizes, writes and reads it. Decode fills a Builder and build copies its
 * list into the message, while newBuilder hands back an editable copy. Bytes under tags it does
 * not know are kept and written back out unchanged.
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
 * An audio of a media uri, with its vid when it has one; the server answers with urls.
 */
public final class AudioOption extends Message<AudioOption, AudioOption.Builder> {
  public static final ProtoAdapter<AudioOption> ADAPTER = new ProtoAdapter_AudioOption();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_VID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public AudioOption(String vid, List<String> urls) {
    this(vid, urls, ByteString.EMPTY);
  }

  public AudioOption(String vid, List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.vid = vid;
    // The list is copied into an immutable one, so later edits to the builder's list cannot change
    // this message.
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.vid = vid;
    // Gives the builder its own mutable copy, so adding urls to it leaves this message untouched.
    builder.urls = Internal.copyOf("urls", urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AudioOption)) return false;
    AudioOption o = (AudioOption) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(vid, o.vid)
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    // hashCode is a field on Message that starts at 0, so the hash is computed once and reused; a
    // hash that comes out 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (vid != null) builder.append(", vid=").append(vid);
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    // Each present field adds a leading ", ", which replace swaps for the class prefix: vid "v1"
    // with no urls gives "AudioOption{vid=v1}". With nothing set the buffer is empty, replace
    // stops at its end, and the result is "AudioOption{}".
    return builder.replace(0, 2, "AudioOption{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AudioOption, Builder> {
    public String vid;

    public List<String> urls;

    public Builder() {
      urls = Internal.newMutableList();
    }

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public Builder urls(List<String> urls) {
      // Rejects a list with a null element before it is stored.
      Internal.checkElementsNotNull(urls);
      // The list is stored as given, not copied; build makes the immutable copy.
      this.urls = urls;
      return this;
    }

    @Override
    public AudioOption build() {
      return new AudioOption(vid, urls, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AudioOption extends ProtoAdapter<AudioOption> {
    public ProtoAdapter_AudioOption() {
      super(FieldEncoding.LENGTH_DELIMITED, AudioOption.class);
    }

    @Override
    public int encodedSize(AudioOption value) {
      // Must agree byte for byte with encode. A null vid costs nothing and an empty urls list adds
      // 0; vid "ab" adds 4 bytes: one tag byte, one length byte and two characters.
      return (value.vid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.vid) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AudioOption value) throws IOException {
      if (value.vid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vid);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AudioOption decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.vid(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record appends one url, so urls keep their wire order and duplicates are
          // kept.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AudioOption redact(AudioOption value) {
      // Only unknown fields are dropped; vid and urls survive unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
