/*
 * Defines an immutable protocol buffer message holding an ErrNo status, an error tip string, a
 * need_continue flag, a FollowLevel value and a stimulate_content string, together with its
 * Builder and ProtoAdapter. Decoding fills a Builder that starts at the defaults (ErrNo.SUCCESS,
 * empty strings, false, FollowLevel.UnknownLevel), so any tag missing from the bytes takes that
 * value. Encoding writes tags 1 to 5 in order and appends the retained unknown bytes. The same
 * ADAPTER backs the Parcelable CREATOR.
 */
package edu.drariza.follow;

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

public final class FollowPushStreamResponse extends AndroidMessage<FollowPushStreamResponse, FollowPushStreamResponse.Builder> {
    public static final ProtoAdapter<FollowPushStreamResponse> ADAPTER;
    public static final Parcelable.Creator<FollowPushStreamResponse> CREATOR;
    /**
     * The defaults match the Builder constructor, so an absent err_no reads as ErrNo.SUCCESS
     * rather than as an error.
     */
    public static final ErrNo DEFAULT_ERR_NO;
    public static final Boolean DEFAULT_NEED_CONTINUE;
    public static final FollowLevel DEFAULT_LEVEL;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_STIMULATE_CONTENT = "";
    private static final long serialVersionUID = 0L;
    /**
     * Tags 1 to 5 must agree with decode, encode and encodedSize; tags 1 and 4 hold enums, and
     * numbers their adapters do not recognize go to the unknown fields instead of these fields.
     */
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
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 3
    )
    public final Boolean need_continue;
    @WireField(
            adapter = "edu.drariza.follow.FollowLevel#ADAPTER",
            tag = 4
    )
    public final FollowLevel level;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String stimulate_content;

    /**
     * Hand-built messages start with no unknown fields.
     */
    public FollowPushStreamResponse(ErrNo err_no, String err_tips, Boolean need_continue, FollowLevel level, String stimulate_content) {
        this(err_no, err_tips, need_continue, level, stimulate_content, ByteString.EMPTY);
    }

    /**
     * Values are stored as given; nulls are allowed here and are left out of toString.
     */
    public FollowPushStreamResponse(ErrNo err_no, String err_tips, Boolean need_continue, FollowLevel level, String stimulate_content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.need_continue = need_continue;
        this.level = level;
        this.stimulate_content = stimulate_content;
    }

    /**
     * Copies all five fields and the unknown bytes, so building from the copy reproduces an equal
     * message.
     */
    public FollowPushStreamResponse.Builder newBuilder() {
        FollowPushStreamResponse.Builder builder = new FollowPushStreamResponse.Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.need_continue = this.need_continue;
        builder.level = this.level;
        builder.stimulate_content = this.stimulate_content;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof FollowPushStreamResponse)) {
            return false;
        } else {
            FollowPushStreamResponse o = (FollowPushStreamResponse) other;
            // Unknown-field bytes are compared first, then each field with null-safe
            // Internal.equals, returning false at the first difference.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.err_no, o.err_no) ? false : (!Internal.equals(this.err_tips, o.err_tips) ? false : (!Internal.equals(this.need_continue, o.need_continue) ? false : (!Internal.equals(this.level, o.level) ? false : Internal.equals(this.stimulate_content, o.stimulate_content)))));
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; the
        // fields are final, so the cache cannot go stale, and a true hash of 0 is recomputed on
        // each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each field folds in as result * 37 plus its hash (0 for null), wrapping on int
            // overflow.
            result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            result = result * 37 + (this.need_continue != null ? this.need_continue.hashCode() : 0);
            result = result * 37 + (this.level != null ? this.level.hashCode() : 0);
            result = result * 37 + (this.stimulate_content != null ? this.stimulate_content.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Fields are appended with a leading ", " and replace(0, 2, ...) turns the first separator
        // into the prefix; for example, err_tips "x" and need_continue true with the other fields
        // null give "FollowPushStreamResponse{err_tips=x, need_continue=true}".
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=").append(this.err_no);
        }

        if (this.err_tips != null) {
            builder.append(", err_tips=").append(this.err_tips);
        }

        if (this.need_continue != null) {
            builder.append(", need_continue=").append(this.need_continue);
        }

        if (this.level != null) {
            builder.append(", level=").append(this.level);
        }

        if (this.stimulate_content != null) {
            builder.append(", stimulate_content=").append(this.stimulate_content);
        }

        return builder.replace(0, 2, "FollowPushStreamResponse{").append('}').toString();
    }

    static {
        // ADAPTER has to exist before CREATOR, which is built from it.
        ADAPTER = new FollowPushStreamResponse.ProtoAdapter_FollowPushStreamResponse();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_ERR_NO = ErrNo.SUCCESS;
        DEFAULT_NEED_CONTINUE = false;
        DEFAULT_LEVEL = FollowLevel.UnknownLevel;
    }

    /**
     * Chainable builder with public fields; its setters store whatever they are given, null
     * included.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<FollowPushStreamResponse, FollowPushStreamResponse.Builder> {
        public ErrNo err_no;
        public String err_tips;
        public Boolean need_continue;
        public FollowLevel level;
        public String stimulate_content;

        /**
         * These starting values are what decode falls back to for any tag absent from the input.
         */
        public Builder() {
            this.err_no = ErrNo.SUCCESS;
            this.err_tips = "";
            this.need_continue = false;
            this.level = FollowLevel.UnknownLevel;
            this.stimulate_content = "";
        }

        public FollowPushStreamResponse.Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public FollowPushStreamResponse.Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public FollowPushStreamResponse.Builder need_continue(Boolean need_continue) {
            this.need_continue = need_continue;
            return this;
        }

        public FollowPushStreamResponse.Builder level(FollowLevel level) {
            this.level = level;
            return this;
        }

        public FollowPushStreamResponse.Builder stimulate_content(String stimulate_content) {
            this.stimulate_content = stimulate_content;
            return this;
        }

        public FollowPushStreamResponse build() {
            // buildUnknownFields turns the fields gathered during decode into the bytes the
            // message keeps.
            return new FollowPushStreamResponse(this.err_no, this.err_tips, this.need_continue, this.level, this.stimulate_content, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_FollowPushStreamResponse extends ProtoAdapter<FollowPushStreamResponse> {
        public ProtoAdapter_FollowPushStreamResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, FollowPushStreamResponse.class);
        }

        public int encodedSize(FollowPushStreamResponse value) {
            // Totals each tagged field plus the raw unknown bytes; it must match encode byte for
            // byte, because an enclosing message takes its length prefix from this value.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.need_continue) + FollowLevel.ADAPTER.encodedSizeWithTag(4, value.level) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.stimulate_content) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, FollowPushStreamResponse value) throws IOException {
            // Tags are written in ascending order and the unknown bytes last, so fields this code
            // does not know are passed through on re-encode.
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.need_continue);
            FollowLevel.ADAPTER.encodeWithTag(writer, 4, value.level);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.stimulate_content);
            writer.writeBytes(value.unknownFields());
        }

        public FollowPushStreamResponse decode(ProtoReader reader) throws IOException {
            FollowPushStreamResponse.Builder builder = new FollowPushStreamResponse.Builder();
            // The token ties this message's bounds to the later endMessageAndGetUnknownFields
            // call.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of the message; the collected unknown fields are attached
                // before build.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        // A repeated tag overwrites the earlier value, so the last one wins.
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.need_continue(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 4:
                        try {
                            builder.level(FollowLevel.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 5:
                        builder.stimulate_content(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is consumed and buffered by the reader for
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                }
            }
        }

        public FollowPushStreamResponse redact(FollowPushStreamResponse value) {
            // No field is marked as redacted, so only the unknown fields are removed and all five
            // values are kept.
            FollowPushStreamResponse.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
