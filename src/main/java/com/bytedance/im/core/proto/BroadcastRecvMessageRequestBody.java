/*
 * Defines an immutable protocol-buffer message with six optional scalar fields: a string, an
 * int32, three int64s and a bool. Its Wire adapter writes and reads these under tags 1 through 6.
 * Decode fills a Builder tag by tag and calls build. newBuilder goes the other way, copying every
 * field and the unknown-field bytes into a fresh Builder. A null field means absent: the adapter
 * skips it when sizing and encoding, and equals, hashCode and toString handle null explicitly.
 * Unrecognised tags met while decoding are kept as unknown-field bytes, written again after the
 * known fields on encode, and dropped by redact.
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

import okio.ByteString;

public final class BroadcastRecvMessageRequestBody extends Message<BroadcastRecvMessageRequestBody, BroadcastRecvMessageRequestBody.Builder> {
    /**
     * The adapter instance for this type. The constructor hands it to the superclass, so encoding
     * any instance goes through ProtoAdapter_BroadcastRecvMessageRequestBody below.
     */
    public static final ProtoAdapter<BroadcastRecvMessageRequestBody> ADAPTER = new ProtoAdapter_BroadcastRecvMessageRequestBody();

    /**
     * Default values for the fields. Neither the constructors nor decode apply them, so a field
     * missing from the wire stays null rather than taking these values.
     */
    public static final String DEFAULT_CONVERSATION_ID = "";

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

    public static final Long DEFAULT_CURSOR = 0L;

    public static final Long DEFAULT_LIMIT = 0L;

    public static final Boolean DEFAULT_REVERSE = false;

    /**
     * The tag numbers in these annotations must match those used in encodedSize, encode and
     * decode. Changing one without the others breaks compatibility with already-encoded bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String conversation_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer conversation_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long conversation_short_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 4
    )
    public final Long cursor;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 5
    )
    public final Long limit;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 6
    )
    public final Boolean reverse;

    /**
     * Builds a message with no unknown fields. Passing ByteString.EMPTY gives an empty
     * unknownFields() rather than a null one.
     */
    public BroadcastRecvMessageRequestBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long cursor, Long limit, Boolean reverse) {
        this(conversation_id, conversation_type, conversation_short_id, cursor, limit, reverse, ByteString.EMPTY);
    }

    /**
     * Stores every argument as given, with no null or range checks. unknownFields holds the raw
     * bytes for tags this class does not recognise.
     */
    public BroadcastRecvMessageRequestBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long cursor, Long limit, Boolean reverse, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conversation_type = conversation_type;
        this.conversation_short_id = conversation_short_id;
        this.cursor = cursor;
        this.limit = limit;
        this.reverse = reverse;
    }

    @Override
    public final BroadcastRecvMessageRequestBody.Builder newBuilder() {
        // Copies all six fields plus the unknown bytes, so calling build() on the unchanged
        // builder yields an instance equal to this one.
        BroadcastRecvMessageRequestBody.Builder builder = new BroadcastRecvMessageRequestBody.Builder();
        builder.conversation_id = conversation_id;
        builder.conversation_type = conversation_type;
        builder.conversation_short_id = conversation_short_id;
        builder.cursor = cursor;
        builder.limit = limit;
        builder.reverse = reverse;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BroadcastRecvMessageRequestBody)) return false;
        BroadcastRecvMessageRequestBody o = (BroadcastRecvMessageRequestBody) other;
        // Unknown-field bytes take part in equality, so two messages with identical known fields
        // but different unrecognised tags compare unequal. Internal.equals treats two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(conversation_id, o.conversation_id)
                && Internal.equals(conversation_type, o.conversation_type)
                && Internal.equals(conversation_short_id, o.conversation_short_id)
                && Internal.equals(cursor, o.cursor)
                && Internal.equals(limit, o.limit)
                && Internal.equals(reverse, o.reverse);
    }

    @Override
    public final int hashCode() {
        // Caches the hash in the inherited hashCode field, using 0 to mean "not yet computed". A
        // field set that really hashes to 0 is simply recomputed on each call. Each null field
        // contributes 0 before the next multiply by 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
            result = result * 37 + (conversation_type != null ? conversation_type.hashCode() : 0);
            result = result * 37 + (conversation_short_id != null ? conversation_short_id.hashCode() : 0);
            result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (reverse != null ? reverse.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Each present field appends with a leading ", ". For example, conversation_id "a" and
        // limit 20 give ", conversation_id=a, limit=20".
        StringBuilder builder = new StringBuilder();
        if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
        if (conversation_type != null) builder.append(", conversation_type=").append(conversation_type);
        if (conversation_short_id != null) builder.append(", conversation_short_id=").append(conversation_short_id);
        if (cursor != null) builder.append(", cursor=").append(cursor);
        if (limit != null) builder.append(", limit=").append(limit);
        if (reverse != null) builder.append(", reverse=").append(reverse);
        // Replacing the first two characters swaps the leading ", " for the class name, turning
        // the example into BroadcastRecvMessageRequestBody{conversation_id=a, limit=20}. With
        // every field null the builder is empty, the end index is clamped, and the result is
        // BroadcastRecvMessageRequestBody{}.
        return builder.replace(0, 2, "BroadcastRecvMessageRequestBody{").append('}').toString();
    }

    private static final class ProtoAdapter_BroadcastRecvMessageRequestBody extends ProtoAdapter<BroadcastRecvMessageRequestBody> {
        public ProtoAdapter_BroadcastRecvMessageRequestBody() {
            // LENGTH_DELIMITED because a message of this type nested inside another is written as
            // a length-prefixed run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, BroadcastRecvMessageRequestBody.class);
        }

        @Override
        public final int encodedSize(BroadcastRecvMessageRequestBody value) {
            // Must equal the number of bytes encode writes. A null field adds 0 here, matching
            // encodeWithTag writing nothing for it, and the unknown bytes are counted at their raw
            // length.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.conversation_short_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cursor)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, value.limit)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.reverse)
                    + value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, BroadcastRecvMessageRequestBody value) throws IOException {
            // Writes fields in tag order and then the raw unknown bytes, so decoding and
            // re-encoding keeps unrecognised tags.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.conversation_short_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cursor);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.limit);
            ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.reverse);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final BroadcastRecvMessageRequestBody decode(ProtoReader reader) throws IOException {
            BroadcastRecvMessageRequestBody.Builder builder = new BroadcastRecvMessageRequestBody.Builder();
            final long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. A tag that repeats overwrites
            // the builder value, so its last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.limit(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.reverse(ProtoAdapter.BOOL.decode(reader)); break;
                    default: {
                        // An unknown tag is read with the raw adapter for its wire encoding and
                        // saved rather than skipped, so it survives re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Pairs with the token from beginMessage so the reader returns to the enclosing
            // message's position.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public final BroadcastRecvMessageRequestBody redact(BroadcastRecvMessageRequestBody value) {
            // No field here is marked for redaction, so redact keeps all six known fields and
            // drops only the unknown-field bytes.
            BroadcastRecvMessageRequestBody.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart with public fields, used by decode and newBuilder. Each setter returns
     * this for chaining and accepts null to clear a field.
     */
    public static final class Builder extends Message.Builder<BroadcastRecvMessageRequestBody, BroadcastRecvMessageRequestBody.Builder> {
        public String conversation_id;

        public Integer conversation_type;

        public Long conversation_short_id;

        public Long cursor;

        public Long limit;

        public Boolean reverse;

        public Builder() {
        }

        public final BroadcastRecvMessageRequestBody.Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public final BroadcastRecvMessageRequestBody.Builder conversation_type(Integer conversation_type) {
            this.conversation_type = conversation_type;
            return this;
        }

        public final BroadcastRecvMessageRequestBody.Builder conversation_short_id(Long conversation_short_id) {
            this.conversation_short_id = conversation_short_id;
            return this;
        }

        public final BroadcastRecvMessageRequestBody.Builder cursor(Long cursor) {
            this.cursor = cursor;
            return this;
        }

        public final BroadcastRecvMessageRequestBody.Builder limit(Long limit) {
            this.limit = limit;
            return this;
        }

        public final BroadcastRecvMessageRequestBody.Builder reverse(Boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        @Override
        public final BroadcastRecvMessageRequestBody build() {
            // buildUnknownFields supplies the bytes gathered through addUnknownField or
            // addUnknownFields, or empty bytes if none were added.
            return new BroadcastRecvMessageRequestBody(conversation_id, conversation_type, conversation_short_id, cursor, limit, reverse, super.buildUnknownFields());
        }
    }
}
