/*
 * Pairs a string prefix, tag 1, with a repeated list of ChatBlock messages, tag 2, and moves them
 * between protobuf bytes, Android parcels and immutable Java objects. Decoding appends blocks one
 * at a time to a Builder's mutable list, and build() freezes that list into an immutable copy.
 * encode and encodedSize walk the same list through ChatBlock.ADAPTER. Unrecognized fields are
 * carried along and written after the known ones, and redaction reaches into every block.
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

/**
 * Recorded messages split in blocks; a block's address is link_prefix + block_key.
 */
public final class PlaybackMessageBlocksDetail extends AndroidMessage<PlaybackMessageBlocksDetail, PlaybackMessageBlocksDetail.Builder> {
  /**
   * Declared before CREATOR, which captures it while the class initializes.
   */
  public static final ProtoAdapter<PlaybackMessageBlocksDetail> ADAPTER = new ProtoAdapter_PlaybackMessageBlocksDetail();

  public static final Parcelable.Creator<PlaybackMessageBlocksDetail> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_LINK_PREFIX = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_prefix;

  /**
   * Never null once built, because the constructor stores an immutable copy; a message without
   * blocks holds an empty list.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.playback.ChatBlock#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChatBlock> blocks;

  public PlaybackMessageBlocksDetail(String link_prefix, List<ChatBlock> blocks) {
    this(link_prefix, blocks, ByteString.EMPTY);
  }

  /**
   * The copy is taken here, so later changes to the list passed in do not show in this message.
   */
  public PlaybackMessageBlocksDetail(String link_prefix, List<ChatBlock> blocks, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.link_prefix = link_prefix;
    this.blocks = Internal.immutableCopyOf("blocks", blocks);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.link_prefix = link_prefix;
    // Gives the builder a mutable copy, so adding blocks there leaves this message unchanged.
    builder.blocks = Internal.copyOf("blocks", blocks);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlaybackMessageBlocksDetail)) return false;
    PlaybackMessageBlocksDetail o = (PlaybackMessageBlocksDetail) other;
    // Lists compare element by element in order, so the same blocks in a different order make the
    // messages unequal.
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
      // The list's own hash depends on block order, just as equals does.
      result = result * 37 + blocks.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (link_prefix != null) builder.append(", link_prefix=").append(link_prefix);
    // An empty list is left out of the text, so a message with no prefix and no blocks prints
    // "PlaybackMessageBlocksDetail{}".
    if (!blocks.isEmpty()) builder.append(", blocks=").append(blocks);
    return builder.replace(0, 2, "PlaybackMessageBlocksDetail{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PlaybackMessageBlocksDetail, Builder> {
    public String link_prefix;

    public List<ChatBlock> blocks;

    public Builder() {
      link_prefix = "";
      // Starts as a fresh mutable list because decode appends to it directly instead of going
      // through blocks().
      blocks = Internal.newMutableList();
    }

    public Builder link_prefix(String link_prefix) {
      this.link_prefix = link_prefix;
      return this;
    }

    public Builder blocks(List<ChatBlock> blocks) {
      // Refuses a list that holds a null element, then keeps the caller's list itself, so changes
      // made to that list before build() still count.
      Internal.checkElementsNotNull(blocks);
      this.blocks = blocks;
      return this;
    }

    @Override
    public PlaybackMessageBlocksDetail build() {
      return new PlaybackMessageBlocksDetail(link_prefix, blocks, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PlaybackMessageBlocksDetail extends ProtoAdapter<PlaybackMessageBlocksDetail> {
    public ProtoAdapter_PlaybackMessageBlocksDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, PlaybackMessageBlocksDetail.class);
    }

    @Override
    public int encodedSize(PlaybackMessageBlocksDetail value) {
      // The repeated adapter charges one tag and one length prefix for each block, and an empty
      // list adds 0.
      return (value.link_prefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.link_prefix) : 0)
          + ChatBlock.ADAPTER.asRepeated().encodedSizeWithTag(2, value.blocks)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PlaybackMessageBlocksDetail value) throws IOException {
      if (value.link_prefix != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link_prefix);
      // Each block is written as its own tag-2 record, in list order.
      ChatBlock.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.blocks);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PlaybackMessageBlocksDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.link_prefix(ProtoAdapter.STRING.decode(reader)); break;
          // Appends rather than replaces, so every tag-2 record is kept in the order it was read,
          // even when other fields sit between them.
          case 2: builder.blocks.add(ChatBlock.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PlaybackMessageBlocksDetail redact(PlaybackMessageBlocksDetail value) {
      Builder builder = value.newBuilder();
      // Applies ChatBlock's own redaction to each block in the builder's copy, then drops the
      // unknown bytes.
      Internal.redactElements(builder.blocks, ChatBlock.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
