/*
 * Wire-style protobuf message carrying an ErrNo status, a tip string and a string-to-string
 * url_map, with a Builder to assemble it and a private ProtoAdapter for the wire format. Decoding
 * fills a fresh Builder field by field and then calls build(), while encoding writes tags 1, 2 and
 * 3 followed by any preserved unknown bytes. newBuilder and build let callers copy a message,
 * change it and rebuild it. ADAPTER also backs CREATOR, so parceling goes through the protobuf
 * encoding.
 */
package edu.drariza.common;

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
import java.util.Map;

import okio.ByteString;

public final class MakeImageUrlResponse extends AndroidMessage<MakeImageUrlResponse, MakeImageUrlResponse.Builder> {
    /**
     * Must stay above CREATOR, because static fields initialise in textual order and CREATOR reads
     * ADAPTER.
     */
    public static final ProtoAdapter<MakeImageUrlResponse> ADAPTER = new ProtoAdapter_MakeImageUrlResponse();

    public static final Parcelable.Creator<MakeImageUrlResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults only seed a new Builder; a message made directly through a constructor keeps
     * whatever values are passed, null included.
     */
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

    public static final String DEFAULT_ERR_TIPS = "";

    @WireField(
            tag = 1,
            adapter = "edu.drariza.common.ErrNo#ADAPTER"
    )
    public final ErrNo err_no;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;

    @WireField(
            tag = 3,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> url_map;

    public MakeImageUrlResponse(ErrNo err_no, String err_tips, Map<String, String> url_map) {
        this(err_no, err_tips, url_map, ByteString.EMPTY);
    }

    public MakeImageUrlResponse(ErrNo err_no, String err_tips, Map<String, String> url_map,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        // equals, hashCode and toString use url_map without a null check, so the constructor must
        // leave a non-null map here.
        this.url_map = Internal.immutableCopyOf("url_map", url_map);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = err_no;
        builder.err_tips = err_tips;
        // The builder gets its own copy of the map, so changes made through it do not reach this
        // message.
        builder.url_map = Internal.copyOf(url_map);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MakeImageUrlResponse)) return false;
        MakeImageUrlResponse o = (MakeImageUrlResponse) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different preserved unknown bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips)
                && url_map.equals(o.url_map);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning it has not been
        // computed yet; a hash that really works out to 0 is recalculated on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, and a null field adds 0;
            // if the unknown bytes hash to 1 and err_no and err_tips are both null, the running
            // value goes 1, 37, 1369 before the map's hash is added.
            result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
            result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
            result = result * 37 + url_map.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (err_no != null) builder.append(", err_no=").append(err_no);
        if (err_tips != null) builder.append(", err_tips=").append(err_tips);
        if (!url_map.isEmpty()) builder.append(", url_map=").append(url_map);
        // Every appended part starts with ", ", and replace swaps those first two characters for
        // the class prefix; err_tips "x" with a null err_no and an empty map gives
        // "MakeImageUrlResponse{err_tips=x}", and with nothing appended the result is
        // "MakeImageUrlResponse{}".
        return builder.replace(0, 2, "MakeImageUrlResponse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MakeImageUrlResponse, Builder> {
        public ErrNo err_no;

        public String err_tips;

        public Map<String, String> url_map;

        public Builder() {
            err_no = DEFAULT_ERR_NO;
            err_tips = DEFAULT_ERR_TIPS;
            url_map = Internal.newMutableMap();
        }

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public Builder url_map(Map<String, String> url_map) {
            // Null keys or values are rejected here, but the map object itself is kept as given
            // until build() passes it to the constructor.
            Internal.checkElementsNotNull(url_map);
            this.url_map = url_map;
            return this;
        }

        @Override
        public MakeImageUrlResponse build() {
            // buildUnknownFields collects everything added through addUnknownField or
            // addUnknownFields, including the ErrNo numbers that decode could not map.
            return new MakeImageUrlResponse(err_no, err_tips, url_map, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MakeImageUrlResponse extends ProtoAdapter<MakeImageUrlResponse> {
        /**
         * One map adapter is reused for size, encoding and decoding, and it treats each map entry
         * as its own tag-3 record.
         */
        private final ProtoAdapter<Map<String, String>> url_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_MakeImageUrlResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, MakeImageUrlResponse.class);
        }

        @Override
        public int encodedSize(MakeImageUrlResponse value) {
            // This must add up exactly the pieces that encode writes under the same tags;
            // otherwise a length prefix computed from it would disagree with the bytes actually
            // written.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + url_map.encodedSizeWithTag(3, value.url_map)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MakeImageUrlResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            url_map.encodeWithTag(writer, 3, value.url_map);
            // Unknown bytes are written last, after the known fields, so fields this schema lacks
            // survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MakeImageUrlResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // once nextTag returns -1 at the end of this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number that ErrNo does not list is kept as a varint unknown
                            // field under tag 1 instead of failing the decode, so re-encoding
                            // writes it back.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 3: {
                        // Each tag-3 record decodes to a single entry, which is merged into the
                        // fresh Builder's mutable map; a key that appears again replaces the
                        // earlier value.
                        builder.url_map.putAll(url_map.decode(reader));
                        break;
                    }
                    default: {
                        // The skipped field is buffered, so it comes back from
                        // endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public MakeImageUrlResponse redact(MakeImageUrlResponse value) {
            Builder builder = value.newBuilder();
            // Redaction here only strips unknown fields; err_no, err_tips and url_map are kept
            // unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
