/*
 * Defines an immutable Wire protobuf request that holds two strings, a repeated list of strings
 * and a SpecifyImg enum, usable as protobuf bytes or as an Android Parcelable. The Builder gathers
 * values, and build hands them to the full constructor, which stores an immutable copy of the
 * list. The nested adapter writes tags 1 to 4 in order, with one tagged entry per list element,
 * and decode rebuilds the message by appending each tag-3 string to the builder's list.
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
import java.util.List;

import okio.ByteString;

public final class MGetPageRequest extends AndroidMessage<MGetPageRequest, MGetPageRequest.Builder> {
    public static final ProtoAdapter<MGetPageRequest> ADAPTER;

    public static final Parcelable.Creator<MGetPageRequest> CREATOR;

    public static final String DEFAULT_COURSEWARE_ID = "";

    public static final String DEFAULT_ROOM_ID = "";

    public static final SpecifyImg DEFAULT_SPECIFY_IMG;

    private static final long serialVersionUID = 0L;

    @WireField(adapter = "edu.drariza.page.SpecifyImg#ADAPTER", tag = 4)
    public final SpecifyImg specify_img;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String courseware_id;

    /**
     * equals, hashCode and toString use this list without a null check, so it must be non-null
     * after construction; the Builder starts it as an empty list.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> page_id_list;

    static {
        ADAPTER = new ProtoAdapter_MGetPageRequest();
        CREATOR =  AndroidMessage.newCreator(ADAPTER);
        DEFAULT_SPECIFY_IMG = SpecifyImg.SpecifyImgUnknown;
    }

    public MGetPageRequest(String room_id, String courseware_id, List<String> page_id_list, SpecifyImg specify_img) {
        this(room_id, courseware_id, page_id_list, specify_img, ByteString.EMPTY);
    }

    /**
     * The list is stored as an immutable copy, so changes the caller later makes to the passed
     * list do not show in this message.
     */
    public MGetPageRequest(String room_id, String courseware_id, List<String> page_id_list, SpecifyImg specify_img,  ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.courseware_id = courseware_id;
        this.page_id_list = Internal.immutableCopyOf("page_id_list", page_id_list);
        this.specify_img = specify_img;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.courseware_id = this.courseware_id;
        // Gives the builder its own editable list, so adding to builder.page_id_list does not
        // touch this message's list.
        builder.page_id_list = Internal.copyOf(this.page_id_list);
        builder.specify_img = this.specify_img;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MGetPageRequest)) {
            return false;
        }
        MGetPageRequest o = (MGetPageRequest)other;
        // The list comparison counts order and duplicates: ["a","b"] is not equal to ["b","a"].
        // Unknown-field bytes must also match.
        return (unknownFields().equals(o.unknownFields())) && (Internal.equals(this.room_id, o.room_id))&& (Internal.equals(this.courseware_id, o.courseware_id))&& (this.page_id_list.equals(o.page_id_list))&& (Internal.equals(this.specify_img, o.specify_img));
    }

    /**
     * Same cache rule as other messages, with 0 meaning not yet computed. An empty page_id_list
     * contributes List.hashCode of an empty list, which is 1, not 0.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (unknownFields().hashCode() * 37);
            result = (result + ((this.room_id != null) ? (this.room_id.hashCode()) : 0)) * 37;
            result = (result + ((this.courseware_id != null) ? (this.courseware_id.hashCode()) : 0)) * 37;
            result = (result + (this.page_id_list.hashCode())) * 37;
            result = (result + ((this.specify_img != null) ? (this.specify_img.hashCode()) : 0));
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=").append(this.room_id);
        }
        if (this.courseware_id != null) {
            builder.append(", courseware_id=").append(this.courseware_id);
        }
        // An empty list is left out, just as null fields are; with nothing set, the result is
        // "MGetPageRequest{}".
        if (!this.page_id_list.isEmpty()) {
            builder.append(", page_id_list=").append(this.page_id_list);
        }
        if (this.specify_img != null) {
            builder.append(", specify_img=").append(this.specify_img);
        }
        return builder.replace(0, 2, "MGetPageRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_MGetPageRequest extends ProtoAdapter<MGetPageRequest> {
        public ProtoAdapter_MGetPageRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, MGetPageRequest.class);
        }

        public int encodedSize(MGetPageRequest value) {
            // asRepeated sizes each element with its own tag, so an empty list adds 0 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_id) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.page_id_list) + SpecifyImg.ADAPTER.encodedSizeWithTag(4, value.specify_img) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MGetPageRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_id);
            // Writes each element as a separate tag-3 entry, in list order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.page_id_list);
            SpecifyImg.ADAPTER.encodeWithTag(writer, 4, value.specify_img);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Drops only the unknown-field bytes; room_id, courseware_id, the list and specify_img are
         * all kept.
         */
        public MGetPageRequest redact(MGetPageRequest value) {
            MGetPageRequest.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        public MGetPageRequest decode(ProtoReader reader) throws IOException {
            MGetPageRequest.Builder builder = new MGetPageRequest.Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: {
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.courseware_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 3: {
                        // Each tag-3 entry appends to the builder's list, so wire entries "a" then
                        // "b" give ["a","b"]. This works because the fresh Builder starts with a
                        // mutable empty list.
                        builder.page_id_list.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 4: {
                        // An unrecognized SpecifyImg number is kept as an unknown varint under tag
                        // 4, and specify_img stays at its default; the break in the try skips the
                        // catch.
                        try {
                            builder.specify_img(SpecifyImg.ADAPTER.decode(reader));
                            break;
                        }
                        catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    }
                    default:
                        // Tags other than 1 to 4 are skipped here, but their bytes are kept for
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<MGetPageRequest, Builder> {
        public String room_id;

        public String courseware_id;

        public SpecifyImg specify_img;

        public List<String> page_id_list;

        /**
         * The strings and the enum start at their DEFAULT_ values, and the list starts empty and
         * mutable, so decode can append to it directly.
         */
        public Builder() {
            this.room_id = DEFAULT_ROOM_ID;
            this.courseware_id = DEFAULT_COURSEWARE_ID;
            this.specify_img = DEFAULT_SPECIFY_IMG;
            this.page_id_list = Internal.newMutableList();
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder courseware_id(String courseware_id) {
            this.courseware_id = courseware_id;
            return this;
        }

        /**
         * Rejects a list that holds a null element, then stores the caller's list itself without
         * copying. Any change the caller makes before build therefore still reaches the built
         * message, which copies it at construction.
         */
        public Builder page_id_list(List<String> page_id_list) {
            Internal.checkElementsNotNull(page_id_list);
            this.page_id_list = page_id_list;
            return this;
        }

        public Builder specify_img(SpecifyImg specify_img) {
            this.specify_img = specify_img;
            return this;
        }

        /**
         * Hands the current list to the constructor, which makes the immutable copy, together with
         * every unknown field added to this builder.
         */
        public MGetPageRequest build() {
            return new MGetPageRequest(this.room_id, this.courseware_id, this.page_id_list, this.specify_img,  super.buildUnknownFields());
        }
    }
}
