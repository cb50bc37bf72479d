/*
 * Holds the reply to a player-progress update as an immutable Wire protobuf message with an ErrNo
 * code at tag 1 and a tip string at tag 2, and makes it Parcelable through CREATOR. Instances come
 * either from the Builder or from the adapter's decode, which fills a Builder from the stream and
 * then calls build. encode and encodedSize walk the same two tags and then append the retained
 * unknown bytes, so fields this class does not know survive a round trip. equals and hashCode also
 * cover those unknown bytes, so two replies that differ only in unrecognised data are not equal.
 */
package edu.drariza.classvideo;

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

public final class UpdatePlayerProgressResponse extends AndroidMessage<UpdatePlayerProgressResponse, UpdatePlayerProgressResponse.Builder> {
    public static final ProtoAdapter<UpdatePlayerProgressResponse> ADAPTER;
    public static final Parcelable.Creator<UpdatePlayerProgressResponse> CREATOR;
    /**
     * Set in the static block to SUCCESS, matching what a fresh Builder starts with.
     */
    public static final ErrNo DEFAULT_ERR_NO;
    public static final String DEFAULT_ERR_TIPS = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "edu.drariza.common.ErrNo#ADAPTER", tag = 1)
    public final ErrNo err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    public static final class Builder extends Message.Builder<UpdatePlayerProgressResponse, Builder> {
        public ErrNo err_no;
        public String err_tips;

        /**
         * A new Builder starts at SUCCESS and an empty tip, so a reply built with no setters reads
         * as a success without a message.
         */
        public Builder() {
            this.err_no = ErrNo.SUCCESS;
            this.err_tips = "";
        }

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        /**
         * Unknown fields added during decode or copied by newBuilder are passed into the instance
         * here.
         */
        public UpdatePlayerProgressResponse build() {
            return new UpdatePlayerProgressResponse(this.err_no, this.err_tips, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UpdatePlayerProgressResponse extends ProtoAdapter<UpdatePlayerProgressResponse> {
        public ProtoAdapter_UpdatePlayerProgressResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdatePlayerProgressResponse.class);
        }

        /**
         * Must agree byte for byte with encode: the same two tags plus the raw unknown-field
         * length.
         */
        public int encodedSize(UpdatePlayerProgressResponse value) {
            return (ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdatePlayerProgressResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag/value pairs until nextTag returns -1, which marks the end of this message;
         * tags can arrive in any order, and a repeated tag simply overwrites the earlier value.
         */
        public UpdatePlayerProgressResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1:
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                            break;
                        }
                    case 2:
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are buffered by the reader and collected afterwards by
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(nextTag);
                        break;
                }
            }
            // The token from beginMessage must be handed back here to close this nested read and
            // to get the bytes skipped inside it.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Keeps both declared fields and strips only the unknown bytes, because neither field is
         * marked for redaction.
         */
        public UpdatePlayerProgressResponse redact(UpdatePlayerProgressResponse value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        ADAPTER = new ProtoAdapter_UpdatePlayerProgressResponse();
        // CREATOR depends on ADAPTER, so ADAPTER has to be assigned first.
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_ERR_NO = ErrNo.SUCCESS;
    }

    /**
     * Builds with no unknown fields, the same as ByteString.EMPTY.
     */
    public UpdatePlayerProgressResponse(ErrNo err_no, String err_tips) {
        this(err_no, err_tips, ByteString.EMPTY);
    }

    public UpdatePlayerProgressResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
    }

    /**
     * Copies the fields and the unknown bytes into a fresh Builder, so later changes to the
     * Builder leave this instance as it is.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UpdatePlayerProgressResponse)) {
            return false;
        }
        UpdatePlayerProgressResponse o = (UpdatePlayerProgressResponse) other;
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The cached value 0 means "not yet computed"; a message whose hash really is 0 is
        // recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Computes ((unknown * 37) + errNoHash) * 37 + tipsHash, with 0 standing in for a null
        // field.
        int result2 = unknownFields().hashCode() * 37;
        int i = 0;
        if (this.err_no != null) {
            i = this.err_no.hashCode();
        }
        result2 = (result2 + i) * 37;
        int i2 = 0;
        if (this.err_tips != null) {
            i2 = this.err_tips.hashCode();
        }
        result = result2 + i2;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=");
            builder.append(this.err_no);
        }
        if (this.err_tips != null) {
            builder.append(", err_tips=");
            builder.append(this.err_tips);
        }
        // Each present field adds a leading ", ", and replacing the first two characters swaps
        // that separator for the class-name prefix; with both fields null the builder is empty, so
        // the replace just inserts the prefix and the result is "UpdatePlayerProgressResponse{}".
        StringBuilder replace = builder.replace(0, 2, "UpdatePlayerProgressResponse{");
        replace.append('}');
        return replace.toString();
    }
}
