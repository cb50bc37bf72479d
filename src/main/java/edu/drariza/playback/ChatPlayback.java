/*
 * Bundles a string prefix with an ordered list of ChatBlock messages and converts the bundle to
 * and from protocol buffer bytes through Wire. Each block is nested as a length-delimited field
 * written and read by ChatBlock.ADAPTER, so the sizes and bytes of the whole depend on that
 * adapter. Decode fills a Builder and builds, and newBuilder gives an editable Builder seeded from
 * an existing message.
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
import java.util.List;

import okio.ByteString;

public final class ChatPlayback extends AndroidMessage<ChatPlayback, ChatPlayback.Builder> {
  public static final ProtoAdapter<ChatPlayback> ADAPTER = new ProtoAdapter_ChatPlayback();

  /**
   * Declared after ADAPTER because static fields initialise in order and newCreator needs the
   * adapter already set.
   */
  public static final Parcelable.Creator<ChatPlayback> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_LINK_PREFIX = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_prefix;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.playback.ChatBlock#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChatBlock> blocks;

  public ChatPlayback(String link_prefix, List<ChatBlock> blocks) {
    this(link_prefix, blocks, ByteString.EMPTY);
  }

  public ChatPlayback(String link_prefix, List<ChatBlock> blocks, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.link_prefix = link_prefix;
    // Only blocks goes through Internal.immutableCopyOf, which lets equals, hashCode and toString
    // call it without null checks. link_prefix may still be null when this constructor is called
    // directly.
    this.blocks = Internal.immutableCopyOf("blocks", blocks);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.link_prefix = link_prefix;
    builder.blocks = Internal.copyOf(blocks);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatPlayback)) return false;
    ChatPlayback o = (ChatPlayback) other;
    // Block lists compare element by element, in order, with ChatBlock.equals, which includes each
    // block's unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(link_prefix, o.link_prefix)
        && blocks.equals(o.blocks);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (link_prefix != null ? link_prefix.hashCode() : 0);
      result = result * 37 + blocks.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (link_prefix != null) builder.append(", link_prefix=").append(link_prefix);
    if (!blocks.isEmpty()) builder.append(", blocks=").append(blocks);
    return builder.replace(0, 2, "ChatPlayback{").append('}').toString();
  }

  private static final class ProtoAdapter_ChatPlayback extends ProtoAdapter<ChatPlayback> {
    public ProtoAdapter_ChatPlayback() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatPlayback.class);
    }

    @Override
    public int encodedSize(ChatPlayback value) {
      // Each block costs 1 tag byte, its length as a varint, and its own encodedSize. One 9-byte
      // block gives 1 + 1 + 9 = 11, and an empty link_prefix adds 2, for 13 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.link_prefix)
          + ChatBlock.ADAPTER.asRepeated().encodedSizeWithTag(2, value.blocks)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatPlayback value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link_prefix);
      ChatBlock.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.blocks);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatPlayback decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.link_prefix(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 2 occurrence decodes one nested block and appends it, keeping wire order,
          // while a repeated tag 1 replaces the earlier prefix.
          case 2: builder.blocks.add(ChatBlock.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChatPlayback redact(ChatPlayback value) {
      Builder builder = value.newBuilder();
      // Runs ChatBlock's redaction on each element, so the nested blocks also lose their unknown
      // fields, not only this message.
      Internal.redactElements(builder.blocks, ChatBlock.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ChatPlayback, Builder> {
    public String link_prefix;

    public List<ChatBlock> blocks;

    public Builder() {
      link_prefix = DEFAULT_LINK_PREFIX;
      blocks = Internal.newMutableList();
    }

    public Builder link_prefix(String link_prefix) {
      this.link_prefix = link_prefix;
      return this;
    }

    /**
     * Stores the caller's list itself after the null-element check; build later passes it through
     * immutableCopyOf.
     */
    public Builder blocks(List<ChatBlock> blocks) {
      Internal.checkElementsNotNull(blocks);
      this.blocks = blocks;
      return this;
    }

    @Override
    public ChatPlayback build() {
      return new ChatPlayback(link_prefix, blocks, super.buildUnknownFields());
    }
  }
}
