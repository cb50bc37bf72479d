/*
 * Defines an immutable protocol-buffer message holding a repeated list of MessageBody entries (tag
 * 1), an optional bool (tag 2) and an optional int64 (tag 3), together with its Wire adapter and
 * Builder. Decode appends each tag-1 entry to the Builder's mutable list as it arrives and then
 * calls build, whose constructor stores an immutable copy. newBuilder takes a mutable copy back,
 * so edits to a builder never reach an existing instance. Each entry is sized, encoded, decoded
 * and redacted through MessageBody.ADAPTER, and unrecognised tags are carried as unknown-field
 * bytes.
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

public final class BroadcastRecvMessageResponseBody extends Message<BroadcastRecvMessageResponseBody, BroadcastRecvMessageResponseBody.Builder> {
    public static final ProtoAdapter<BroadcastRecvMessageResponseBody> ADAPTER = new ProtoAdapter_BroadcastRecvMessageResponseBody();

    private static final long serialVersionUID = 0L;

    /**
     * Neither the constructors nor decode apply these defaults, so an absent has_more or
     * next_cursor stays null.
     */
    public static final Boolean DEFAULT_HAS_MORE = false;

    public static final Long DEFAULT_NEXT_CURSOR = 0L;

    /**
     * A repeated field: encode writes each element as its own tag-1 record, and decode appends
     * them in wire order.
     */
    @WireField(
            adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 1
    )
    public final List<MessageBody> messages;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 2
    )
    public final Boolean has_more;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long next_cursor;

    public BroadcastRecvMessageResponseBody(List<MessageBody> messages, Boolean has_more, Long next_cursor) {
        this(messages, has_more, next_cursor, ByteString.EMPTY);
    }

    public BroadcastRecvMessageResponseBody(List<MessageBody> messages, Boolean has_more, Long next_cursor, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Copying here means later changes to the caller's or the builder's list do not alter this
        // instance. Internal.immutableCopyOf rejects a null list, so messages is non-null on every
        // constructed instance.
        this.messages = Internal.immutableCopyOf("messages", messages);
        this.has_more = has_more;
        this.next_cursor = next_cursor;
    }

    @Override
    public final BroadcastRecvMessageResponseBody.Builder newBuilder() {
        BroadcastRecvMessageResponseBody.Builder builder = new BroadcastRecvMessageResponseBody.Builder();
        // Takes a mutable copy, so adding to or removing from builder.messages leaves this
        // instance's immutable list untouched.
        builder.messages = Internal.copyOf("messages", messages);
        builder.has_more = has_more;
        builder.next_cursor = next_cursor;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BroadcastRecvMessageResponseBody)) return false;
        BroadcastRecvMessageResponseBody o = (BroadcastRecvMessageResponseBody) other;
        return unknownFields().equals(o.unknownFields())
                && messages.equals(o.messages)
                && Internal.equals(has_more, o.has_more)
                && Internal.equals(next_cursor, o.next_cursor);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + messages.hashCode();
            result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
            result = result * 37 + (next_cursor != null ? next_cursor.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is left out, just like a null scalar. For example, no entries with
        // has_more true gives ", has_more=true", which becomes
        // BroadcastRecvMessageResponseBody{has_more=true} once the leading ", " is replaced.
        if (!messages.isEmpty()) builder.append(", messages=").append(messages);
        if (has_more != null) builder.append(", has_more=").append(has_more);
        if (next_cursor != null) builder.append(", next_cursor=").append(next_cursor);
        return builder.replace(0, 2, "BroadcastRecvMessageResponseBody{").append('}').toString();
    }

    private static final class ProtoAdapter_BroadcastRecvMessageResponseBody extends ProtoAdapter<BroadcastRecvMessageResponseBody> {
        public ProtoAdapter_BroadcastRecvMessageResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, BroadcastRecvMessageResponseBody.class);
        }

        @Override
        public final int encodedSize(BroadcastRecvMessageResponseBody value) {
            // asRepeated sizes every element with its own tag and length prefix, so an empty list
            // adds 0. The total must match what encode writes.
            return MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.next_cursor)
                    + value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, BroadcastRecvMessageResponseBody value) throws IOException {
            MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.next_cursor);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final BroadcastRecvMessageResponseBody decode(ProtoReader reader) throws IOException {
            BroadcastRecvMessageResponseBody.Builder builder = new BroadcastRecvMessageResponseBody.Builder();
            final long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each tag-1 record decodes one MessageBody and appends it, so repeated
                    // records accumulate instead of overwriting. This works because the Builder
                    // constructor already created a mutable list.
                    case 1: builder.messages.add(MessageBody.ADAPTER.decode(reader)); break;
                    case 2: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
                    case 3: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public final BroadcastRecvMessageResponseBody redact(BroadcastRecvMessageResponseBody value) {
            BroadcastRecvMessageResponseBody.Builder builder = value.newBuilder();
            // Replaces each entry in the builder's mutable copy with its redacted form from
            // MessageBody.ADAPTER. Unknown bytes are then cleared, while has_more and next_cursor
            // are kept.
            Internal.redactElements(builder.messages, MessageBody.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<BroadcastRecvMessageResponseBody, BroadcastRecvMessageResponseBody.Builder> {
        public List<MessageBody> messages;

        public Boolean has_more;

        public Long next_cursor;

        public Builder() {
            // Starting with an empty mutable list lets decode add to it directly, and lets build()
            // succeed even when messages is never set.
            messages = Internal.newMutableList();
        }

        /**
         * Rejects a list that contains null elements, but keeps the caller's list itself rather
         * than a copy. The copy is made only when build() passes it to the constructor.
         */
        public final BroadcastRecvMessageResponseBody.Builder messages(List<MessageBody> messages) {
            Internal.checkElementsNotNull(messages);
            this.messages = messages;
            return this;
        }

        public final BroadcastRecvMessageResponseBody.Builder has_more(Boolean has_more) {
            this.has_more = has_more;
            return this;
        }

        public final BroadcastRecvMessageResponseBody.Builder next_cursor(Long next_cursor) {
            this.next_cursor = next_cursor;
            return this;
        }

        @Override
        public final BroadcastRecvMessageResponseBody build() {
            // The constructor copies messages into an immutable list, so the builder can keep
            // being modified after this call.
            return new BroadcastRecvMessageResponseBody(messages, has_more, next_cursor, super.buildUnknownFields());
        }
    }
}
