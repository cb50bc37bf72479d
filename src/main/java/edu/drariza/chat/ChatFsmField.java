/*
 * Declares no fields of its own, so every tag that arrives is kept as unknown bytes and a decode
 * followed by an encode passes the content through unchanged. Equality and hashing depend only on
 * those bytes, and redaction empties the message.
 */
package edu.drariza.chat;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class ChatFsmField extends AndroidMessage<ChatFsmField, ChatFsmField.Builder> {
  public static final ProtoAdapter<ChatFsmField> ADAPTER = new ProtoAdapter_ChatFsmField();

  public static final Parcelable.Creator<ChatFsmField> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public ChatFsmField() {
    this(ByteString.EMPTY);
  }

  public ChatFsmField(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatFsmField)) return false;
    ChatFsmField o = (ChatFsmField) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Unlike the messages that have fields, this hash is not cached; it is recomputed from the
    // unknown bytes on each call.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty and StringBuilder.replace clamps its end to the length, so the result
    // is always "ChatFsmField{}", whatever bytes are held.
    return builder.replace(0, 2, "ChatFsmField{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChatFsmField, Builder> {
    @Override
    public ChatFsmField build() {
      return new ChatFsmField(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChatFsmField extends ProtoAdapter<ChatFsmField> {
    public ProtoAdapter_ChatFsmField() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatFsmField.class);
    }

    @Override
    public int encodedSize(ChatFsmField value) {
      // The size is just the length of the retained bytes, which matches encode, since those bytes
      // are all it writes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatFsmField value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatFsmField decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag lands in the default branch, so the reader gathers the whole body as unknown
          // fields.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChatFsmField redact(ChatFsmField value) {
      Builder builder = value.newBuilder();
      // Once the unknown bytes are cleared, the redacted message has nothing left and encodes to
      // zero bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
