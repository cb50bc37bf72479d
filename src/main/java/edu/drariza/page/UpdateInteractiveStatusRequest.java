/*
 * Represents a request to update one page's interactive status: a room id, courseware id and page
 * id, an InteractiveStatusInfo and a CocosVersion enum, as a Wire protocol buffer message usable
 * as an Android Parcel. Values flow from a Builder, whose strings start empty and whose version
 * starts at CocosVersionUnknown, through build() into the immutable message, and newBuilder()
 * copies them back out for edits. The nested adapter writes tags 1 to 5 followed by any preserved
 * unknown bytes, and decodes into a fresh Builder so that missing tags keep the Builder defaults.
 * An unrecognised version number is kept as an unknown field instead of failing the whole decode.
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

import java.io.IOException;

import okio.ByteString;

public final class UpdateInteractiveStatusRequest extends AndroidMessage<UpdateInteractiveStatusRequest, UpdateInteractiveStatusRequest.Builder> {
    public static final ProtoAdapter<UpdateInteractiveStatusRequest> ADAPTER = new ProtoAdapter_UpdateInteractiveStatusRequest();

    public static final Parcelable.Creator<UpdateInteractiveStatusRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Same constant the Builder starts from; a decoded request with no tag 5, or only a number
     * CocosVersion does not define, ends up with this value.
     */
    public static final CocosVersion DEFAULT_COCOS_VERSION = CocosVersion.CocosVersionUnknown;

    public static final String DEFAULT_COURSEWARE_ID = "";

    public static final String DEFAULT_PAGE_ID = "";

    public static final String DEFAULT_ROOM_ID = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String room_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String courseware_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String page_id;

    /**
     * Only field with no Builder default; it stays null unless set or decoded, and redact() passes
     * it through InteractiveStatusInfo's own adapter.
     */
    @WireField(
            adapter = "edu.drariza.page.InteractiveStatusInfo#ADAPTER",
            tag = 4
    )
    public final InteractiveStatusInfo status;

    @WireField(
            adapter = "edu.drariza.page.CocosVersion#ADAPTER",
            tag = 5
    )
    public final CocosVersion cocos_version;

    public UpdateInteractiveStatusRequest(String room_id, String courseware_id, String page_id, InteractiveStatusInfo status, CocosVersion cocos_version) {
        this(room_id, courseware_id, page_id, status, cocos_version, ByteString.EMPTY);
    }

    /**
     * Stores the values as given with no defaults or checks; only the Builder supplies defaults,
     * so nulls passed here stay null.
     */
    public UpdateInteractiveStatusRequest(String room_id, String courseware_id, String page_id, InteractiveStatusInfo status, CocosVersion cocos_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.courseware_id = courseware_id;
        this.page_id = page_id;
        this.status = status;
        this.cocos_version = cocos_version;
    }

    @Override
    public Builder newBuilder() {
        // Every field of the fresh Builder is overwritten, so the copy is exact, null fields
        // included, and the unknown fields carry over.
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.courseware_id = this.courseware_id;
        builder.page_id = this.page_id;
        builder.status = this.status;
        builder.cocos_version = this.cocos_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UpdateInteractiveStatusRequest)) {
            return false;
        }
        UpdateInteractiveStatusRequest o = (UpdateInteractiveStatusRequest) other;
        // All five fields and the unknown bytes must match; Internal.equals treats two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(courseware_id, o.courseware_id)
                && Internal.equals(page_id, o.page_id)
                && Internal.equals(status, o.status)
                && Internal.equals(cocos_version, o.cocos_version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each field folds in as result * 37 + hash, with 0 for null, and the sum is cached in
            // the inherited field; if the unknown-field hash were 0 and the field hashes 1, 2, 3,
            // 4, 5, the result would run 1, 39, 1446, 53506, 1979727.
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
            result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (cocos_version != null ? cocos_version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
        if (page_id != null) builder.append(", page_id=").append(page_id);
        if (status != null) builder.append(", status=").append(status);
        if (cocos_version != null) builder.append(", cocos_version=").append(cocos_version);
        // The first field's leading ", " is replaced by the class name and "{"; a message built
        // from a fresh Builder still lists room_id, courseware_id and page_id, as empty strings,
        // because they are non-null.
        return builder.replace(0, 2, "UpdateInteractiveStatusRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateInteractiveStatusRequest extends ProtoAdapter<UpdateInteractiveStatusRequest> {
        public ProtoAdapter_UpdateInteractiveStatusRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateInteractiveStatusRequest.class);
        }

        @Override
        public int encodedSize(UpdateInteractiveStatusRequest value) {
            // Must mirror encode() field for field, plus the unknown bytes, because the sum is
            // used as this message's length when it is nested.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.page_id)
                    + InteractiveStatusInfo.ADAPTER.encodedSizeWithTag(4, value.status)
                    + CocosVersion.ADAPTER.encodedSizeWithTag(5, value.cocos_version)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UpdateInteractiveStatusRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page_id);
            InteractiveStatusInfo.ADAPTER.encodeWithTag(writer, 4, value.status);
            CocosVersion.ADAPTER.encodeWithTag(writer, 5, value.cocos_version);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UpdateInteractiveStatusRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Tags are read until nextTag() returns -1; the try wraps each field, so a bad enum
            // number at tag 5 does not abandon the tags that follow.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                try {
                    switch (tag) {
                        case 1:
                            builder.room_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.courseware_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.page_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.status(InteractiveStatusInfo.ADAPTER.decode(reader));
                            break;
                        case 5:
                            // CocosVersion.ADAPTER throws EnumConstantNotFoundException for a
                            // number with no constant, which the catch below handles.
                            builder.cocos_version(CocosVersion.ADAPTER.decode(reader));
                            break;
                        default:
                            reader.readUnknownField(tag);
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // Keeps the unrecognised number as a varint unknown field under its original
                    // tag, so it is written back on encode, while cocos_version stays at
                    // CocosVersionUnknown or whatever an earlier tag 5 set.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
            // The token from beginMessage must be passed back so the reader closes this message
            // and returns the unknown fields it collected.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UpdateInteractiveStatusRequest redact(UpdateInteractiveStatusRequest value) {
            Builder builder = value.newBuilder();
            // Only status is a nested message, so it is the only field redacted through another
            // adapter; the strings and the enum are copied unchanged and unknown fields are
            // cleared.
            if (builder.status != null) builder.status = InteractiveStatusInfo.ADAPTER.redact(builder.status);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<UpdateInteractiveStatusRequest, Builder> {
        public String room_id;

        public String courseware_id;

        public String page_id;

        public InteractiveStatusInfo status;

        public CocosVersion cocos_version;

        /**
         * Defaults match the DEFAULT_ constants above; status is left null.
         */
        public Builder() {
            room_id = "";
            courseware_id = "";
            page_id = "";
            cocos_version = CocosVersion.CocosVersionUnknown;
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder courseware_id(String courseware_id) {
            this.courseware_id = courseware_id;
            return this;
        }

        public Builder page_id(String page_id) {
            this.page_id = page_id;
            return this;
        }

        public Builder status(InteractiveStatusInfo status) {
            this.status = status;
            return this;
        }

        /**
         * Accepts null as well; a null version is then left out of toString.
         */
        public Builder cocos_version(CocosVersion cocos_version) {
            this.cocos_version = cocos_version;
            return this;
        }

        @Override
        public UpdateInteractiveStatusRequest build() {
            // Unknown fields added by decode or carried over by newBuilder() are attached here
            // through buildUnknownFields().
            return new UpdateInteractiveStatusRequest(room_id, courseware_id, page_id, status, cocos_version, super.buildUnknownFields());
        }
    }
}
