/*
 * Represents one keyed block with a start and an end value held as 64-bit integers, encoded to and
 * decoded from protocol buffer bytes with Wire. The nested adapter decodes into a Builder and then
 * builds. ChatPlayback reuses this same adapter for every element of its repeated blocks field, so
 * changing tags or encodings here also changes that message's bytes.
 */
package edu.drariza.playback;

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

public final class ChatBlock extends AndroidMessage<ChatBlock, ChatBlock.Builder> {
  public static final ProtoAdapter<ChatBlock> ADAPTER = new ProtoAdapter_ChatBlock();

  /**
   * Declared after ADAPTER because static fields initialise in order and newCreator needs the
   * adapter already set.
   */
  public static final Parcelable.Creator<ChatBlock> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BLOCK_KEY = "";

  /**
   * These defaults apply only through Builder, and nothing here requires start_time to be at most
   * end_time.
   */
  public static final Long DEFAULT_START_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String block_key;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  public ChatBlock(String block_key, Long start_time, Long end_time) {
    this(block_key, start_time, end_time, ByteString.EMPTY);
  }

  public ChatBlock(String block_key, Long start_time, Long end_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.block_key = block_key;
    this.start_time = start_time;
    this.end_time = end_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.block_key = block_key;
    builder.start_time = start_time;
    builder.end_time = end_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatBlock)) return false;
    ChatBlock o = (ChatBlock) other;
    // Long values compare by value through Internal.equals, so separately boxed equal numbers
    // still match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(block_key, o.block_key)
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    // A computed hash of 0 cannot be told apart from the unset cache and is recomputed on every
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (block_key != null ? block_key.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (block_key != null) builder.append(", block_key=").append(block_key);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    // The leading ", " of the first present field becomes "ChatBlock{". For example, block_key "k"
    // and start_time 5 with a null end_time give ChatBlock{block_key=k, start_time=5}.
    return builder.replace(0, 2, "ChatBlock{").append('}').toString();
  }

  private static final class ProtoAdapter_ChatBlock extends ProtoAdapter<ChatBlock> {
    public ProtoAdapter_ChatBlock() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatBlock.class);
    }

    @Override
    public int encodedSize(ChatBlock value) {
      // Example: block_key "ab" is 1 tag + 1 length + 2 bytes = 4, start_time 300 is 1 tag + 2
      // varint bytes = 3, and end_time 0 is 1 + 1 = 2, so the body is 9 bytes. A negative INT64
      // takes 10 varint bytes. This total becomes the length prefix when ChatPlayback nests the
      // block, so it must match encode exactly.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.block_key)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.start_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.end_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatBlock value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.block_key);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.end_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatBlock decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag seen twice keeps its last value, and unknown tags are read past and kept by
      // endMessageAndGetUnknownFields so they can be re-encoded.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.block_key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChatBlock redact(ChatBlock value) {
      // Nothing here is marked redacted, so the result differs only by losing unknown fields;
      // ChatPlayback's redact applies this to each block.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ChatBlock, Builder> {
    public String block_key;

    public Long start_time;

    public Long end_time;

    public Builder() {
      block_key = DEFAULT_BLOCK_KEY;
      start_time = DEFAULT_START_TIME;
      end_time = DEFAULT_END_TIME;
    }

    public Builder block_key(String block_key) {
      this.block_key = block_key;
      return this;
    }

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    @Override
    public ChatBlock build() {
      return new ChatBlock(block_key, start_time, end_time, super.buildUnknownFields());
    }
  }
}
