/*
 * Carries an ordered list of ChatItem messages as repeated protobuf field 1 and converts it to and
 * from bytes through the Wire library. ADAPTER does the wire work, and CREATOR reuses it for
 * Android parceling. Decoding fills a Builder one ChatItem at a time, stores any other tags as
 * unknown fields, and then builds the message. Encoding writes the list and then replays those
 * unknown bytes, so fields this class does not know survive a round trip.
 */
package edu.drariza.chat;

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
 * The chat items pinned to the chat wall.
 */
public final class WallChatList extends AndroidMessage<WallChatList, WallChatList.Builder> {
  public static final ProtoAdapter<WallChatList> ADAPTER = new ProtoAdapter_WallChatList();

  /**
   * Parcels are written and read through ADAPTER, so any change to the protobuf encoding also
   * changes the parcel format.
   */
  public static final Parcelable.Creator<WallChatList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.chat.ChatItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChatItem> chat_items;

  public WallChatList(List<ChatItem> chat_items) {
    this(chat_items, ByteString.EMPTY);
  }

  public WallChatList(List<ChatItem> chat_items, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Builder starts from an empty list, so messages that come from build or decode never pass
    // null here.
    this.chat_items = Internal.immutableCopyOf("chat_items", chat_items);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chat_items = Internal.copyOf("chat_items", chat_items);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WallChatList)) return false;
    WallChatList o = (WallChatList) other;
    // Unknown fields take part in equality, so two equal item lists still differ if one message
    // kept extra bytes from the wire.
    return unknownFields().equals(o.unknownFields())
        && chat_items.equals(o.chat_items);
  }

  @Override
  public int hashCode() {
    // The hashCode field works as a cache in which 0 means not yet computed, so a hash that truly
    // comes out as 0 is worked out again on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + chat_items.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!chat_items.isEmpty()) builder.append(", chat_items=").append(chat_items);
    // The first two characters are the ", " of the first field and are replaced by the class
    // prefix. With no items the builder is empty, replace clamps to length 0, and the result is
    // "WallChatList{}".
    return builder.replace(0, 2, "WallChatList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WallChatList, Builder> {
    public List<ChatItem> chat_items;

    public Builder() {
      chat_items = Internal.newMutableList();
    }

    /**
     * After the null-element check the caller's list is stored by reference, so changing it before
     * build changes what build sees.
     */
    public Builder chat_items(List<ChatItem> chat_items) {
      Internal.checkElementsNotNull(chat_items);
      this.chat_items = chat_items;
      return this;
    }

    @Override
    public WallChatList build() {
      return new WallChatList(chat_items, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WallChatList extends ProtoAdapter<WallChatList> {
    public ProtoAdapter_WallChatList() {
      super(FieldEncoding.LENGTH_DELIMITED, WallChatList.class);
    }

    @Override
    public int encodedSize(WallChatList value) {
      // This must count exactly the bytes encode writes, because an enclosing message uses it as
      // this message's length prefix.
      return ChatItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.chat_items)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WallChatList value) throws IOException {
      ChatItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chat_items);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WallChatList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            // Each tag-1 record appends one item, so the list keeps wire order and repeated items
            // are all kept.
            case 1: builder.chat_items.add(ChatItem.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Unknown fields read by readUnknownField are gathered under the token from beginMessage and
      // are only returned here, after the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public WallChatList redact(WallChatList value) {
      // No field is marked redacted, so redaction only drops unknown fields and keeps every chat
      // item.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
