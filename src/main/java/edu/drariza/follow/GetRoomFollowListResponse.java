/*
 * Carries the reply to a room follow-list query as an immutable Wire protobuf message that can
 * also be passed as an Android Parcelable. It holds an ErrNo status, an error tip string and a
 * repeated list of FollowContent entries. The constructor copies the list into an immutable one,
 * newBuilder copies it back into a mutable one, and build hands the builder's list to the
 * constructor, so each message holds its own list. The nested adapter writes tags 1 to 3 and then
 * the unknown bytes. On decode it appends each tag 3 entry to a fresh Builder and keeps
 * unrecognised ErrNo numbers and unknown tags as unknown fields.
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
import java.util.List;

import okio.ByteString;

public final class GetRoomFollowListResponse extends AndroidMessage<GetRoomFollowListResponse, GetRoomFollowListResponse.Builder> {
    public static final ProtoAdapter<GetRoomFollowListResponse> ADAPTER = new ProtoAdapter_GetRoomFollowListResponse();
    public static final Parcelable.Creator<GetRoomFollowListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Builder starts err_no here, so a response built without setting it reads as SUCCESS.
     */
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;
    public static final String DEFAULT_ERR_TIPS = "";
    @WireField(adapter = "edu.drariza.common.ErrNo#ADAPTER",
            tag = 1
    )
    public final ErrNo err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String err_tips;
    /**
     * Each element is written as its own tag 3 field and read back by appending, so the list order
     * follows the order on the wire.
     */
    @WireField(adapter = "edu.drariza.follow.FollowContent#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 3
    )
    public final List<FollowContent> follow_content_list;

    public GetRoomFollowListResponse(ErrNo err_no, String err_tips, List<FollowContent> follow_content_list) {
        this(err_no, err_tips, follow_content_list, ByteString.EMPTY);
    }

    public GetRoomFollowListResponse(ErrNo err_no, String err_tips, List<FollowContent> follow_content_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        // The immutable copy means later changes to the caller's list, including a Builder's list,
        // do not reach this message.
        this.follow_content_list = Internal.immutableCopyOf("follow_content_list", follow_content_list);
    }

    public Builder newBuilder() {
        GetRoomFollowListResponse.Builder builder = new GetRoomFollowListResponse.Builder();

        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        // The builder gets a mutable copy, so later adds or replacements through the builder leave
        // this message's list untouched.
        builder.follow_content_list = Internal.copyOf(this.follow_content_list);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetRoomFollowListResponse)) {
            return false;
        }
        GetRoomFollowListResponse o = (GetRoomFollowListResponse) other;
        // The list is compared with equals, so both the order and the equality of each element
        // matter.
        return this.unknownFields().equals(o.unknownFields())
                && Internal.equals(this.err_no, o.err_no)
                && Internal.equals(this.err_tips, o.err_tips)
                && this.follow_content_list.equals(o.follow_content_list);
    }

    @Override
    public int hashCode() {
        // The hash is cached the same way as in the other messages: 0 means not yet computed. Each
        // field is folded in as result * 37 + its hash, and a null err_no or err_tips adds 0.
        int result = super.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            result = result * 37 + this.follow_content_list.hashCode();
            super.hashCode = result;
        }
        return result;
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
        // An empty list is left out, just as null scalar fields are. For example, a default-built
        // response prints err_no= followed by SUCCESS's string form, then err_tips= with nothing
        // after it, and no list.
        if (!this.follow_content_list.isEmpty()) {
            builder.append(", follow_content_list=").append(this.follow_content_list);
        }
        return builder.replace(0, 2, "GetRoomFollowListResponse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetRoomFollowListResponse, GetRoomFollowListResponse.Builder> {
        public ErrNo err_no;
        public String err_tips;
        public List<FollowContent> follow_content_list;

        public Builder() {
            this.err_no = DEFAULT_ERR_NO;
            this.err_tips = "";
            // A mutable list is needed because decode adds tag 3 entries to it one at a time.
            this.follow_content_list = Internal.newMutableList();
        }

        public GetRoomFollowListResponse.Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public GetRoomFollowListResponse.Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public GetRoomFollowListResponse.Builder follow_content_list(List<FollowContent> follow_content_list) {
            // Null elements are rejected at set time. The list is stored as given, not copied,
            // until build makes the immutable copy.
            Internal.checkElementsNotNull(follow_content_list);
            this.follow_content_list = follow_content_list;
            return this;
        }

        public GetRoomFollowListResponse build() {
            return new GetRoomFollowListResponse(this.err_no, this.err_tips, this.follow_content_list, this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetRoomFollowListResponse extends ProtoAdapter<GetRoomFollowListResponse> {
        ProtoAdapter_GetRoomFollowListResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, GetRoomFollowListResponse.class);
        }

        public int encodedSize(GetRoomFollowListResponse value) {
            // This must equal what encode writes. asRepeated sums a tagged size for each element,
            // so an empty list adds 0, and null scalar fields add 0 as well.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + FollowContent.ADAPTER.asRepeated().encodedSizeWithTag(3, value.follow_content_list) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetRoomFollowListResponse value) throws IOException {
            // The writes go in tag order 1, 2, 3, followed by the raw unknown bytes.
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            FollowContent.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.follow_content_list);
            writer.writeBytes(value.unknownFields());
        }

        public GetRoomFollowListResponse decode(ProtoReader reader) throws IOException {
            GetRoomFollowListResponse.Builder builder = new GetRoomFollowListResponse.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // ErrNo.ADAPTER throws when the number read has no ErrNo constant. The
                        // catch stores the raw number as a VARINT unknown field under tag 1, so
                        // encode writes it back. err_no keeps its earlier value, which is SUCCESS
                        // unless an earlier tag 1 changed it.
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 2:
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Entries are added straight to the builder's list rather than through the
                        // setter. The setter would replace the list, while adding lets repeated
                        // tag 3 fields accumulate.
                        builder.follow_content_list.add(FollowContent.ADAPTER.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }
        }

        public GetRoomFollowListResponse redact(GetRoomFollowListResponse value) {
            GetRoomFollowListResponse.Builder builder = value.newBuilder();
            // Each FollowContent in the builder's copied list is replaced in place by its redacted
            // form, and then the unknown fields are dropped. err_no and err_tips are kept.
            Internal.redactElements(builder.follow_content_list, FollowContent.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
