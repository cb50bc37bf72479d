/*
 * Wire protobuf reply to closing a room: an ErrNo result code on tag 1 and a text tip on tag 2. It
 * uses the same pieces as its request: an adapter for bytes, a Builder that fills in during
 * decode, and a Parcelable creator built on the adapter. Unrecognised tags stay as unknown bytes
 * that are re-emitted on encode. A tag 1 number that ErrNo cannot map is also kept as an unknown
 * varint; err_no then stays at the Builder's SUCCESS default unless an earlier tag 1 set it.
 */
package edu.drariza.room;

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

import okio.ByteString;

public final class CloseRoomResponse extends AndroidMessage<CloseRoomResponse, CloseRoomResponse.Builder> {
    public static final ProtoAdapter<CloseRoomResponse> ADAPTER;
    public static final Parcelable.Creator<CloseRoomResponse> CREATOR;
    /**
     * A reply decoded without tag 1 therefore reads as SUCCESS.
     */
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;
    public static final String DEFAULT_ERR_TIPS = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "edu.drariza.common.ErrNo#ADAPTER", tag = 1)
    public final ErrNo err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    /**
     * Shortcut with empty unknown fields. Null arguments are allowed and are left out when
     * encoding.
     */
    public CloseRoomResponse(ErrNo err_no2, String err_tips2) {
        this(err_no2, err_tips2, ByteString.EMPTY);
    }

    public CloseRoomResponse(ErrNo err_no2, String err_tips2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no2;
        this.err_tips = err_tips2;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CloseRoomResponse)) {
            return false;
        }
        CloseRoomResponse o = (CloseRoomResponse) other;
        // err_no is an enum, so this comparison is by identity. The unknown bytes are compared
        // first, so a preserved unmapped code makes otherwise equal replies unequal.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.err_no, o.err_no) || !Internal.equals(this.err_tips, o.err_tips)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A cached 0 means not computed, so a true hash of 0 is recomputed each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the unknown bytes, err_no, then err_tips, multiplying by 37 before each addition;
        // a null field adds 0.
        int hashCode = (((unknownFields().hashCode() * 37) + (this.err_no != null ? this.err_no.hashCode() : 0)) * 37) + (this.err_tips != null ? this.err_tips.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=").append(this.err_no);
        }
        if (this.err_tips != null) {
            builder.append(", err_tips=").append(this.err_tips);
        }
        // Drops the first ", " in favour of the prefix. For example, err_no null with err_tips
        // "busy" gives "CloseRoomResponse{err_tips=busy}".
        return builder.replace(0, 2, "CloseRoomResponse{").append('}').toString();
    }

    static {
        ProtoAdapter<CloseRoomResponse> adapter = new ProtoAdapter_CloseRoomResponse();
        ADAPTER = adapter;
        CREATOR = AndroidMessage.newCreator(adapter);
    }

    private static final class ProtoAdapter_CloseRoomResponse extends ProtoAdapter<CloseRoomResponse> {
        public ProtoAdapter_CloseRoomResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, CloseRoomResponse.class);
        }

        @Override
        public int encodedSize(CloseRoomResponse value) {
            int i;
            int i2 = 0;
            if (value.err_no != null) {
                // The enum's size comes from its numeric value through ErrNo.ADAPTER, so it can
                // vary with the code.
                i = ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no);
            } else {
                i = 0;
            }
            if (value.err_tips != null) {
                i2 = ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips);
            }
            return i + i2 + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CloseRoomResponse value) throws IOException {
            if (value.err_no != null) {
                ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            }
            if (value.err_tips != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            }
            // Unknown bytes, including any unmapped code kept during decode, follow the two known
            // fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CloseRoomResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                } else if (nextTag == 1) {
                    try {
                        builder.err_no(ErrNo.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                } else if (nextTag != 2) {
                    // Covers every tag other than 1 and 2. Its bytes are kept for
                    // endMessageAndGetUnknownFields.
                    reader.readUnknownField(nextTag);
                } else {
                    builder.err_tips(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override
        public CloseRoomResponse redact(CloseRoomResponse value) {
            // Nothing but the unknown bytes is removed; err_no and err_tips survive.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<CloseRoomResponse, Builder> {
        /**
         * These defaults mirror DEFAULT_ERR_NO and DEFAULT_ERR_TIPS, so a missing tag decodes to
         * SUCCESS and "".
         */
        public ErrNo err_no = ErrNo.SUCCESS;
        public String err_tips = "";

        public Builder err_no(ErrNo err_no2) {
            this.err_no = err_no2;
            return this;
        }

        public Builder err_tips(String err_tips2) {
            this.err_tips = err_tips2;
            return this;
        }

        @Override
        public CloseRoomResponse build() {
            // Unknown bytes added during decode end up in the built reply.
            return new CloseRoomResponse(this.err_no, this.err_tips, super.buildUnknownFields());
        }
    }
}
