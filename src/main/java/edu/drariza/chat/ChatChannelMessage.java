/*
 * Wraps a list of ChatItem messages, sent under protobuf tag 1 with one entry per item, as an
 * immutable Wire message that can also travel in Android parcels. Construction turns the Builder's
 * mutable list into an unmodifiable copy. The adapter encodes each item with ChatItem's own
 * adapter, and decoding appends items to a fresh Builder. Tags other than 1 are kept as unknown
 * bytes and written back on encode.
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

public final class ChatChannelMessage extends AndroidMessage<ChatChannelMessage, ChatChannelMessage.Builder> {
  public static final ProtoAdapter<ChatChannelMessage> ADAPTER = new ProtoAdapter_ChatChannelMessage();

  public static final Parcelable.Creator<ChatChannelMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.chat.ChatItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChatItem> chat_data;

  public ChatChannelMessage(List<ChatItem> chat_data) {
    this(chat_data, ByteString.EMPTY);
  }

  public ChatChannelMessage(List<ChatItem> chat_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The message gets its own unmodifiable copy, so later changes to the caller's list do not
    // show; a null list or a null element is rejected with an exception here.
    this.chat_data = Internal.immutableCopyOf("chat_data", chat_data);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy lets the builder's list be edited without touching this message.
    builder.chat_data = Internal.copyOf(chat_data);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatChannelMessage)) return false;
    ChatChannelMessage o = (ChatChannelMessage) other;
    return unknownFields().equals(o.unknownFields())
        && chat_data.equals(o.chat_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // chat_data is never null after construction, so it needs no null check; the result is
      // cached as in the other messages, with 0 meaning not yet computed.
      result = result * 37 + chat_data.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints nothing, so a message with no items shows as "ChatChannelMessage{}".
    if (!chat_data.isEmpty()) builder.append(", chat_data=").append(chat_data);
    return builder.replace(0, 2, "ChatChannelMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChatChannelMessage, Builder> {
    public List<ChatItem> chat_data;

    public Builder() {
      chat_data = Internal.newMutableList();
    }

    public Builder chat_data(List<ChatItem> chat_data) {
      // Only the elements are checked; the caller's own list is kept, not copied, until build()
      // copies it.
      Internal.checkElementsNotNull(chat_data);
      this.chat_data = chat_data;
      return this;
    }

    @Override
    public ChatChannelMessage build() {
      return new ChatChannelMessage(chat_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChatChannelMessage extends ProtoAdapter<ChatChannelMessage> {
    public ProtoAdapter_ChatChannelMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatChannelMessage.class);
    }

    @Override
    public int encodedSize(ChatChannelMessage value) {
      return ChatItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.chat_data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatChannelMessage value) throws IOException {
      ChatItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chat_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatChannelMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 holds one item and is appended in arrival order, so the
          // decoded list keeps the sequence of the input.
          case 1: builder.chat_data.add(ChatItem.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChatChannelMessage redact(ChatChannelMessage value) {
      Builder builder = value.newBuilder();
      // Each item is replaced by ChatItem's redacted form inside the builder's list, then the
      // unknown bytes are dropped.
      Internal.redactElements(builder.chat_data, ChatItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
