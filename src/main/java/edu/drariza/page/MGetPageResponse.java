/*
 * Holds a protobuf response made of an error code, an error text and a map of string keys to Page
 * messages, and converts it to and from the Wire format. Instances are immutable, and changes go
 * through newBuilder(), which copies the fields into a mutable Builder whose build() makes a new
 * instance. The nested adapter writes tags 1 to 3 followed by any retained unknown bytes, and it
 * decodes by filling a fresh Builder. The Parcelable CREATOR also goes through ADAPTER.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class MGetPageResponse extends AndroidMessage<MGetPageResponse, MGetPageResponse.Builder> {
    public static final ProtoAdapter<MGetPageResponse> ADAPTER = new ProtoAdapter_MGetPageResponse();

    public static final Parcelable.Creator<MGetPageResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These match the values a fresh Builder starts with, so a decoded message missing tag 1 or 2
     * reports SUCCESS and "" rather than null.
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
            adapter = "edu.drariza.page.Page#ADAPTER"
    )
    public final Map<String, Page> page_map;

    public MGetPageResponse(ErrNo err_no, String err_tips, Map<String, Page> page_map) {
        this(err_no, err_tips, page_map, ByteString.EMPTY);
    }

    public MGetPageResponse(ErrNo err_no, String err_tips, Map<String, Page> page_map, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        // The map is copied so that later edits to the caller's map or to a Builder's map cannot
        // change this instance.
        this.page_map = Internal.immutableCopyOf("page_map", page_map);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = err_no;
        builder.err_tips = err_tips;
        // A mutable copy is needed because decode() calls putAll and redact() calls redactElements
        // on builder.page_map in place.
        builder.page_map = Internal.copyOf(page_map);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MGetPageResponse)) return false;
        MGetPageResponse o = (MGetPageResponse) other;
        // Unknown fields count toward equality, so two responses with the same known fields but
        // different retained unknown tags are unequal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(err_no, o.err_no) && Internal.equals(err_tips, o.err_tips) && page_map.equals(o.page_map);
    }

    public int hashCode() {
        // hashCode is a cache inherited from Message, and 0 means it has not been computed yet.
        // Each field is folded in as result*37 + fieldHash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
            result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
            result = result * 37 + page_map.hashCode();
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each field that is present appends a leading ", ", and the final replace swaps the first
        // two characters for the prefix, so ", err_no=SUCCESS" becomes
        // "MGetPageResponse{err_no=SUCCESS}".
        if (err_no != null) builder.append(", err_no=").append(err_no);
        if (err_tips != null) builder.append(", err_tips=").append(err_tips);
        if (!page_map.isEmpty()) builder.append(", page_map=").append(page_map);
        return builder.replace(0, 2, "MGetPageResponse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MGetPageResponse, Builder> {
        public ErrNo err_no;

        public String err_tips;

        public Map<String, Page> page_map;

        public Builder() {
            err_no = ErrNo.SUCCESS;
            err_tips = "";
            page_map = Internal.newMutableMap();
        }

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public Builder page_map(Map<String, Page> page_map) {
            // A map holding null keys or values is rejected here, but the map is kept by reference
            // until build() copies it.
            Internal.checkElementsNotNull(page_map);
            this.page_map = page_map;
            return this;
        }

        public MGetPageResponse build() {
            return new MGetPageResponse(err_no, err_tips, page_map, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MGetPageResponse extends ProtoAdapter<MGetPageResponse> {
        private final ProtoAdapter<Map<String, Page>> page_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, Page.ADAPTER);

        public ProtoAdapter_MGetPageResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, MGetPageResponse.class);
        }

        public int encodedSize(MGetPageResponse value) {
            // This must cover the same fields that encode() writes, because the size becomes this
            // message's length prefix inside a parent; null fields add 0.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + page_map.encodedSizeWithTag(3, value.page_map)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MGetPageResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            page_map.encodeWithTag(writer, 3, value.page_map);
            writer.writeBytes(value.unknownFields());
        }

        public MGetPageResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Each map entry arrives as its own tag-3 record, so entries accumulate
                        // through putAll; a key seen twice keeps the later Page.
                        builder.page_map.putAll(page_map.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        public MGetPageResponse redact(MGetPageResponse value) {
            Builder builder = value.newBuilder();
            // Every Page value is replaced with its redacted form, and unknown fields are dropped
            // because no adapter knows what they contain.
            Internal.redactElements(builder.page_map, Page.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
