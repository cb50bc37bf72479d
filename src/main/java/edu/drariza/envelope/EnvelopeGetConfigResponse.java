/*
 * Holds the reply to an envelope configuration request as an immutable Wire protobuf message,
 * which Android can also pass between components as a Parcelable through CREATOR. Instances are
 * made either through Builder or by the nested adapter. The adapter decodes bytes into a Builder
 * one tag at a time and then calls build(); encode writes the fields back in tag order. Tag 3 is
 * never written and is only ever read as an unknown field. Bytes for unrecognized tags and for
 * unrecognized enum values are kept in unknownFields, so a decode followed by an encode carries
 * them through unchanged.
 */
package edu.drariza.envelope;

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
import java.util.List;

import okio.ByteString;

public final class EnvelopeGetConfigResponse extends AndroidMessage<EnvelopeGetConfigResponse, EnvelopeGetConfigResponse.Builder> {
    public static final ProtoAdapter<EnvelopeGetConfigResponse> ADAPTER;
    public static final Parcelable.Creator<EnvelopeGetConfigResponse> CREATOR;
    /**
     * The DEFAULT_ constants are the values a fresh Builder starts from; batter_envelopeConfig has
     * none and starts as null.
     */
    public static final String DEFAULT_ERR_TIPS = "";
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;
    public static final Integer DEFAULT_LEFT_CNT = 0;
    public static final Integer DEFAULT_CURRENT_ONLINE_CNT = 0;
    public static final Integer DEFAULT_FIX_MAX_SEND_AMOUNT = 0;
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "edu.drariza.common.ErrNo#ADAPTER",
            tag = 1
    )
    public final ErrNo err_no;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String err_tips;
    /**
     * Tag 3 is skipped in this numbering; the decoder treats it like any unknown tag.
     */
    @WireField(
            adapter = "edu.drariza.envelope.EnvelopeType#ADAPTER",
            tag = 4,
            label = WireField.Label.REPEATED
    )
    public final List<EnvelopeType> supported_envelope_type_list;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5,
            label = WireField.Label.REPEATED
    )
    public final List<String> default_copy_list;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer left_cnt;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 7
    )
    public final Integer current_online_cnt;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 8
    )
    public final Integer fix_max_send_amount;
    @WireField(
            adapter = "edu.drariza.envelope.BatterEnvelopeConfig#ADAPTER",
            tag = 9
    )
    public final BatterEnvelopeConfig batter_envelopeConfig;

    /**
     * Convenience form with no unknown fields, for messages built in code rather than decoded.
     */
    public EnvelopeGetConfigResponse(ErrNo err_no, String err_tips, List<EnvelopeType> supported_envelope_type_list, List<String> default_copy_list, Integer left_cnt, Integer current_online_cnt, Integer fix_max_send_amount, BatterEnvelopeConfig batter_envelopeConfig) {
        this(err_no, err_tips, supported_envelope_type_list, default_copy_list, left_cnt, current_online_cnt, fix_max_send_amount, batter_envelopeConfig, ByteString.EMPTY);
    }

    /**
     * Scalar and nested fields may be null here, and a null field is simply not written by encode.
     * The two lists are stored as immutable lists, so equals, hashCode and toString can use them
     * without null checks, and a built message cannot be altered through the caller's list.
     */
    public EnvelopeGetConfigResponse(ErrNo err_no, String err_tips, List<EnvelopeType> supported_envelope_type_list, List<String> default_copy_list, Integer left_cnt, Integer current_online_cnt, Integer fix_max_send_amount, BatterEnvelopeConfig batter_envelopeConfig, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.supported_envelope_type_list = Internal.immutableCopyOf("supported_envelope_type_list", supported_envelope_type_list);
        this.default_copy_list = Internal.immutableCopyOf("default_copy_list", default_copy_list);
        this.left_cnt = left_cnt;
        this.current_online_cnt = current_online_cnt;
        this.fix_max_send_amount = fix_max_send_amount;
        this.batter_envelopeConfig = batter_envelopeConfig;
    }

    /**
     * Returns a Builder preset with this message's values, so a caller can change a few fields and
     * build a new message. The lists become mutable copies so that the builder's add calls work;
     * the unknown fields are carried over so that they survive the rebuild.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.supported_envelope_type_list = Internal.copyOf(this.supported_envelope_type_list);
        builder.default_copy_list = Internal.copyOf(this.default_copy_list);
        builder.left_cnt = this.left_cnt;
        builder.current_online_cnt = this.current_online_cnt;
        builder.fix_max_send_amount = this.fix_max_send_amount;
        builder.batter_envelopeConfig = this.batter_envelopeConfig;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof EnvelopeGetConfigResponse)) {
            return false;
        } else {
            EnvelopeGetConfigResponse o = (EnvelopeGetConfigResponse) other;
            // The unknown fields are compared as well, so two messages with identical declared
            // fields but different unknown bytes are not equal. The lists are compared directly
            // because the constructor never leaves them null.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips) && this.supported_envelope_type_list.equals(o.supported_envelope_type_list) && this.default_copy_list.equals(o.default_copy_list) && Internal.equals(this.left_cnt, o.left_cnt) && Internal.equals(this.current_online_cnt, o.current_online_cnt) && Internal.equals(this.fix_max_send_amount, o.fix_max_send_amount) && Internal.equals(this.batter_envelopeConfig, o.batter_envelopeConfig);
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose hash really is 0 is therefore recomputed on every call, which gives the
        // same result each time.
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, with 0
            // for a null field. For example, if the running value is 5 and err_no hashes to 2, the
            // next value is 5*37+2 = 187, so the order of the fields affects the result.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            result = result * 37 + this.supported_envelope_type_list.hashCode();
            result = result * 37 + this.default_copy_list.hashCode();
            result = result * 37 + (this.left_cnt != null ? this.left_cnt.hashCode() : 0);
            result = result * 37 + (this.current_online_cnt != null ? this.current_online_cnt.hashCode() : 0);
            result = result * 37 + (this.fix_max_send_amount != null ? this.fix_max_send_amount.hashCode() : 0);
            result = result * 37 + (this.batter_envelopeConfig != null ? this.batter_envelopeConfig.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Every part begins with ", ", and the final replace swaps the first two characters for
        // the class name and a brace. For example, with only err_no and left_cnt set, ",
        // err_no=SUCCESS, left_cnt=3" becomes "EnvelopeGetConfigResponse{err_no=SUCCESS,
        // left_cnt=3}". Null fields and empty lists are left out.
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=").append(this.err_no);
        }

        if (this.err_tips != null) {
            builder.append(", err_tips=").append(this.err_tips);
        }

        if (!this.supported_envelope_type_list.isEmpty()) {
            builder.append(", supported_envelope_type_list=").append(this.supported_envelope_type_list);
        }

        if (!this.default_copy_list.isEmpty()) {
            builder.append(", default_copy_list=").append(this.default_copy_list);
        }

        if (this.left_cnt != null) {
            builder.append(", left_cnt=").append(this.left_cnt);
        }

        if (this.current_online_cnt != null) {
            builder.append(", current_online_cnt=").append(this.current_online_cnt);
        }

        if (this.fix_max_send_amount != null) {
            builder.append(", fix_max_send_amount=").append(this.fix_max_send_amount);
        }

        if (this.batter_envelopeConfig != null) {
            builder.append(", batter_envelopeConfig=").append(this.batter_envelopeConfig);
        }

        // If nothing was appended, replace on the empty buffer clamps the end index to 0 and
        // simply inserts the prefix, giving "EnvelopeGetConfigResponse{}".
        return builder.replace(0, 2, "EnvelopeGetConfigResponse{").append('}').toString();
    }

    static {
        // ADAPTER is created first because CREATOR is built from it and because every constructor
        // call passes it to the superclass.
        ADAPTER = new EnvelopeGetConfigResponse.ProtoAdapter_EnvelopeGetConfigResponse();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * The Builder is mutable and not meant for sharing between threads. build() may be called more
     * than once, and each call makes a new message from the builder's current values.
     */
    public static final class Builder extends Message.Builder<EnvelopeGetConfigResponse, EnvelopeGetConfigResponse.Builder> {
        public ErrNo err_no;
        public String err_tips;
        public List<EnvelopeType> supported_envelope_type_list;
        public List<String> default_copy_list;
        public Integer left_cnt;
        public Integer current_online_cnt;
        public Integer fix_max_send_amount;
        public BatterEnvelopeConfig batter_envelopeConfig;

        /**
         * Scalars start at their declared defaults, and the lists start empty and mutable so that
         * the decoder can add elements to them directly.
         */
        public Builder() {
            this.err_no = ErrNo.SUCCESS;
            this.err_tips = "";
            this.left_cnt = EnvelopeGetConfigResponse.DEFAULT_LEFT_CNT;
            this.current_online_cnt = EnvelopeGetConfigResponse.DEFAULT_CURRENT_ONLINE_CNT;
            this.fix_max_send_amount = EnvelopeGetConfigResponse.DEFAULT_FIX_MAX_SEND_AMOUNT;
            this.supported_envelope_type_list = Internal.newMutableList();
            this.default_copy_list = Internal.newMutableList();
        }

        public EnvelopeGetConfigResponse.Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public EnvelopeGetConfigResponse.Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        /**
         * Throws if the list or any of its elements is null. The builder then keeps the caller's
         * list itself, and build() turns it into an immutable list for the message.
         */
        public EnvelopeGetConfigResponse.Builder supported_envelope_type_list(List<EnvelopeType> supported_envelope_type_list) {
            Internal.checkElementsNotNull(supported_envelope_type_list);
            this.supported_envelope_type_list = supported_envelope_type_list;
            return this;
        }

        /**
         * Applies the same null checks as supported_envelope_type_list, so a null string inside
         * the list is rejected here, before build().
         */
        public EnvelopeGetConfigResponse.Builder default_copy_list(List<String> default_copy_list) {
            Internal.checkElementsNotNull(default_copy_list);
            this.default_copy_list = default_copy_list;
            return this;
        }

        public EnvelopeGetConfigResponse.Builder left_cnt(Integer left_cnt) {
            this.left_cnt = left_cnt;
            return this;
        }

        public EnvelopeGetConfigResponse.Builder current_online_cnt(Integer current_online_cnt) {
            this.current_online_cnt = current_online_cnt;
            return this;
        }

        public EnvelopeGetConfigResponse.Builder fix_max_send_amount(Integer fix_max_send_amount) {
            this.fix_max_send_amount = fix_max_send_amount;
            return this;
        }

        public EnvelopeGetConfigResponse.Builder batter_envelopeConfig(BatterEnvelopeConfig batter_envelopeConfig) {
            this.batter_envelopeConfig = batter_envelopeConfig;
            return this;
        }

        @Override
        public EnvelopeGetConfigResponse build() {
            // Passes along any unknown fields collected through addUnknownField or
            // addUnknownFields, such as those gathered by the decoder.
            return new EnvelopeGetConfigResponse(this.err_no, this.err_tips, this.supported_envelope_type_list, this.default_copy_list, this.left_cnt, this.current_online_cnt, this.fix_max_send_amount, this.batter_envelopeConfig, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_EnvelopeGetConfigResponse extends ProtoAdapter<EnvelopeGetConfigResponse> {
        public ProtoAdapter_EnvelopeGetConfigResponse() {
            // LENGTH_DELIMITED is how a message of this type is framed when it is embedded as a
            // field in another message.
            super(FieldEncoding.LENGTH_DELIMITED, EnvelopeGetConfigResponse.class);
        }

        @Override
        public EnvelopeGetConfigResponse decode(ProtoReader reader) throws IOException {
            EnvelopeGetConfigResponse.Builder builder = new EnvelopeGetConfigResponse.Builder();
            // The token returned by beginMessage must be passed back to
            // endMessageAndGetUnknownFields when the message ends, so that the reader stops at
            // this message's boundary.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 means the message has no more fields, so the unknown bytes gathered
                // so far are attached and the message is built.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A value that ErrNo does not define is kept as an unknown varint under
                        // tag 1 instead of failing the decode. It is written out again on encode,
                        // but err_no itself keeps its previous value, which is the builder
                        // default.
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Tag 3 and any tag not listed here are read and stored as unknown fields, so
                    // they are preserved rather than lost.
                    case 3:
                    default:
                        reader.readUnknownField(tag);
                        break;
                    case 4:
                        // Each occurrence of tag 4 adds one element, so repeated entries build up
                        // in order. An unrecognized enum value goes into the unknown fields and
                        // does not appear in the list.
                        try {
                            builder.supported_envelope_type_list.add(EnvelopeType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 5:
                        builder.default_copy_list.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        // For singular fields, a later occurrence of the same tag overwrites an
                        // earlier one.
                        builder.left_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.current_online_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.fix_max_send_amount(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        // This is the last case, so it needs no break.
                        builder.batter_envelopeConfig(BatterEnvelopeConfig.ADAPTER.decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, EnvelopeGetConfigResponse value) throws IOException {
            // The order of these writes fixes the tag order in the output; encodedSize must add up
            // the same terms, or the lengths written for enclosing messages will not match the
            // bytes.
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            EnvelopeType.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.supported_envelope_type_list);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.default_copy_list);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.left_cnt);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.current_online_cnt);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.fix_max_send_amount);
            BatterEnvelopeConfig.ADAPTER.encodeWithTag(writer, 9, value.batter_envelopeConfig);
            // Unknown fields are appended after all known ones, in the order they were collected.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(EnvelopeGetConfigResponse value) {
            // The sum is the encode steps taken term by term, plus the raw length of the unknown
            // bytes.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + EnvelopeType.ADAPTER.asRepeated().encodedSizeWithTag(4, value.supported_envelope_type_list) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.default_copy_list) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.left_cnt) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.current_online_cnt) + ProtoAdapter.INT32.encodedSizeWithTag(8, value.fix_max_send_amount) + BatterEnvelopeConfig.ADAPTER.encodedSizeWithTag(9, value.batter_envelopeConfig) + value.unknownFields().size();
        }

        @Override
        public EnvelopeGetConfigResponse redact(EnvelopeGetConfigResponse value) {
            // Only the nested config is passed through its own adapter's redaction; every other
            // field is copied unchanged. The unknown fields are dropped because their contents
            // cannot be inspected.
            EnvelopeGetConfigResponse.Builder builder = value.newBuilder();
            if (builder.batter_envelopeConfig != null) {
                builder.batter_envelopeConfig = BatterEnvelopeConfig.ADAPTER.redact(builder.batter_envelopeConfig);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
