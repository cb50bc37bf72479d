/*
 * Carries an image upload made of a room_id, raw image bytes, a seq_id and a SpecifyImg choice,
 * and converts it to and from the protobuf wire format and Android Parcels. The fields are
 * declared in a different order from their tags. The constructors take them in tag order (room_id
 * 1, img_data 2, seq_id 3, specify_img 4), and the adapter writes them in that same order. The
 * builder fills values, build() creates the immutable instance, and decoding fills a fresh
 * builder. Unknown tags, and SpecifyImg numbers with no constant, are kept as unknown fields and
 * written back on encode.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class UploadImgRequest extends AndroidMessage<UploadImgRequest, UploadImgRequest.Builder> {
    public static final ProtoAdapter<UploadImgRequest> ADAPTER;
    public static final Parcelable.Creator<UploadImgRequest> CREATOR;
    /**
     * The DEFAULT_ values are set to match the Builder's starting values: empty bytes, empty
     * strings and SpecifyImgUnknown.
     */
    public static final ByteString DEFAULT_IMG_DATA;
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_SEQ_ID = "";
    public static final SpecifyImg DEFAULT_SPECIFY_IMG;
    private static final long serialVersionUID = 0;
    /**
     * Declared before room_id but carries tag 2. Code that builds an instance by position must
     * follow the constructor's tag order instead.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 2)
    public final ByteString img_data;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String seq_id;
    @WireField(adapter = "edu.drariza.page.SpecifyImg#ADAPTER", tag = 4)
    public final SpecifyImg specify_img;

    public static final class Builder extends com.squareup.wire.Message.Builder<UploadImgRequest, Builder> {
        public ByteString img_data = ByteString.EMPTY;
        public String room_id = "";
        public String seq_id = "";
        /**
         * Starts at SpecifyImgUnknown rather than null, so an unset choice still has a value.
         */
        public SpecifyImg specify_img = SpecifyImg.SpecifyImgUnknown;

        public Builder img_data(ByteString img_data) {
            this.img_data = img_data;
            return this;
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder seq_id(String seq_id) {
            this.seq_id = seq_id;
            return this;
        }

        public Builder specify_img(SpecifyImg specify_img) {
            this.specify_img = specify_img;
            return this;
        }

        /**
         * The arguments follow tag order, not the order in which the fields are declared above.
         */
        public UploadImgRequest build() {
            return new UploadImgRequest(this.room_id, this.img_data, this.seq_id, this.specify_img, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UploadImgRequest extends ProtoAdapter<UploadImgRequest> {
        ProtoAdapter_UploadImgRequest(FieldEncoding fieldEncoding, Class javaType) {
            super(fieldEncoding, javaType);
        }

        /**
         * Sums the same four tagged fields that encode writes, plus the unknown bytes. A field
         * added to one of these methods must also be added to the other.
         */
        public int encodedSize(UploadImgRequest value) {
            return (((ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.img_data)) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.seq_id)) + SpecifyImg.ADAPTER.encodedSizeWithTag(4, value.specify_img)) + value.unknownFields().size();
        }

        /**
         * Writes the tags in rising order, followed by the unknown-field bytes copied as they are.
         */
        public void encode(ProtoWriter writer, UploadImgRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.img_data);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.seq_id);
            SpecifyImg.ADAPTER.encodeWithTag(writer, 4, value.specify_img);
            writer.writeBytes(value.unknownFields());
        }

        public UploadImgRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 ends the message. Any of the four fields not seen keeps its builder default,
                // so an empty input gives empty strings, empty bytes and SpecifyImgUnknown.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.img_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    case 3:
                        builder.seq_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        try {
                            builder.specify_img(SpecifyImg.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    // Tags that are not recognised are read and recorded as unknown fields.
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        /**
         * Returns a copy without unknown fields; all four declared fields, including the image
         * bytes, are kept.
         */
        public UploadImgRequest redact(UploadImgRequest value) {
            Builder newBuilder = value.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * For callers with no unknown fields. The positional order is room_id, img_data, seq_id,
     * specify_img.
     */
    public UploadImgRequest(String room_id, ByteString img_data, String seq_id, SpecifyImg specify_img) {
        this(room_id, img_data, seq_id, specify_img, ByteString.EMPTY);
    }

    public UploadImgRequest(String room_id, ByteString img_data, String seq_id, SpecifyImg specify_img, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.img_data = img_data;
        this.seq_id = seq_id;
        this.specify_img = specify_img;
    }

    /**
     * Copies each field and the unknown fields into a new builder; changes made to the builder
     * never affect this instance.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.img_data = this.img_data;
        builder.seq_id = this.seq_id;
        builder.specify_img = this.specify_img;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UploadImgRequest)) {
            return false;
        }
        UploadImgRequest o = (UploadImgRequest) other;
        // Compares the unknown fields first, then the four fields using Internal.equals, which
        // treats two nulls as equal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.room_id, o.room_id) && Internal.equals(this.img_data, o.img_data) && Internal.equals(this.seq_id, o.seq_id) && Internal.equals(this.specify_img, o.specify_img)) {
            return true;
        }
        return false;
    }

    /**
     * The result is cached in the inherited field, where 0 means not computed. Each step
     * multiplies by 37 and adds the next hash in tag order: unknown, room_id, img_data, seq_id,
     * specify_img, with null counting as 0. For example, hashes 1, 0, 0, 0, 0 give 37^4 = 1874161.
     */
    public int hashCode() {
        int i = 0;
        int result = this.hashCode;
        if (result == 0) {
            int i2;
            int hashCode = unknownFields().hashCode() * 37;
            if (this.room_id != null) {
                i2 = this.room_id.hashCode();
            } else {
                i2 = 0;
            }
            hashCode = (((hashCode + i2) * 37) + (this.img_data != null ? this.img_data.hashCode() : 0)) * 37;
            if (this.seq_id != null) {
                i2 = this.seq_id.hashCode();
            } else {
                i2 = 0;
            }
            // This is the same step as the others, with the two addends written in swapped order.
            int i3 = (i2 + hashCode) * 37;
            if (this.specify_img != null) {
                i = this.specify_img.hashCode();
            }
            result = i3 + i;
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=");
            builder.append(this.room_id);
        }
        if (this.img_data != null) {
            builder.append(", img_data=");
            builder.append(this.img_data);
        }
        if (this.seq_id != null) {
            builder.append(", seq_id=");
            builder.append(this.seq_id);
        }
        if (this.specify_img != null) {
            builder.append(", specify_img=");
            builder.append(this.specify_img);
        }
        // Each non-null field added a leading ", ", and replace swaps the first two characters for
        // the class prefix. With all four fields null, the output is UploadImgRequest{}.
        return builder.replace(0, 2, "UploadImgRequest{").append('}').toString();
    }

    static {
        // The adapter must exist before CREATOR, which uses it for Parcels; the default constants
        // are set after it.
        ProtoAdapter<UploadImgRequest> protoAdapter = new ProtoAdapter_UploadImgRequest(FieldEncoding.LENGTH_DELIMITED, UploadImgRequest.class);
        ADAPTER = protoAdapter;
        CREATOR = AndroidMessage.newCreator(protoAdapter);
        DEFAULT_IMG_DATA = ByteString.EMPTY;
        DEFAULT_SPECIFY_IMG = SpecifyImg.SpecifyImgUnknown;
    }
}
