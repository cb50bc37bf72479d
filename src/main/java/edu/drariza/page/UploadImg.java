/*
 * Carries a list of image URLs and a seq_id string, and converts it to and from the protobuf wire
 * format and Android Parcels. Values go into the builder, and build() makes an immutable copy of
 * the list. The nested adapter encodes an instance, or decodes bytes by appending to a fresh
 * builder's list. Fields with unknown tags are kept and written back on encode.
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
import java.util.List;

import okio.ByteString;

public final class UploadImg extends AndroidMessage<UploadImg, UploadImg.Builder> {
    public static final ProtoAdapter<UploadImg> ADAPTER;
    public static final Parcelable.Creator<UploadImg> CREATOR;
    public static final String DEFAULT_SEQ_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * This is a repeated field: each element is written as its own tag-1 entry.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 1)
    public final List<String> img_urls;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String seq_id;

    public static final class Builder extends com.squareup.wire.Message.Builder<UploadImg, Builder> {
        public List<String> img_urls = Internal.newMutableList();
        public String seq_id = "";

        /**
         * Rejects a list that holds null elements, but keeps a reference to the caller's list.
         * Changes made to that list before build() still show up, and build() then copies it.
         */
        public Builder img_urls(List<String> img_urls) {
            Internal.checkElementsNotNull(img_urls);
            this.img_urls = img_urls;
            return this;
        }

        public Builder seq_id(String seq_id) {
            this.seq_id = seq_id;
            return this;
        }

        public UploadImg build() {
            return new UploadImg(this.img_urls, this.seq_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UploadImg extends ProtoAdapter<UploadImg> {
        ProtoAdapter_UploadImg(FieldEncoding fieldEncoding, Class javaType) {
            super(fieldEncoding, javaType);
        }

        public int encodedSize(UploadImg value) {
            // The repeated adapter sizes every element together with its own tag. It must stay in
            // step with encode.
            return (ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.img_urls) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.seq_id)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UploadImg value) throws IOException {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.img_urls);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.seq_id);
            writer.writeBytes(value.unknownFields());
        }

        public UploadImg decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 ends the message. Fields that never appeared keep the builder defaults, which
                // are an empty list and an empty seq_id.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        // Each tag-1 entry appends one URL, so the list keeps the wire order, and
                        // a repeated URL stays repeated.
                        builder.img_urls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.seq_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        /**
         * Returns a copy without unknown fields; the URL list and seq_id are kept.
         */
        public UploadImg redact(UploadImg value) {
            Builder newBuilder = value.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public UploadImg(List<String> img_urls, String seq_id) {
        this(img_urls, seq_id, ByteString.EMPTY);
    }

    /**
     * Stores an immutable copy under the name img_urls, so later changes to the passed-in list or
     * the builder's list do not reach this instance.
     */
    public UploadImg(List<String> img_urls, String seq_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.img_urls = Internal.immutableCopyOf("img_urls", img_urls);
        this.seq_id = seq_id;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy is needed because the stored list is immutable, while the builder's list
        // can be appended to.
        builder.img_urls = Internal.copyOf(this.img_urls);
        builder.seq_id = this.seq_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UploadImg)) {
            return false;
        }
        UploadImg o = (UploadImg) other;
        // Lists compare element by element in order, so the same URLs in a different order make
        // the two messages unequal.
        if (unknownFields().equals(o.unknownFields()) && this.img_urls.equals(o.img_urls) && Internal.equals(this.seq_id, o.seq_id)) {
            return true;
        }
        return false;
    }

    /**
     * The result is cached in the inherited field, where 0 means not yet computed. The hash is
     * (unknownHash*37 + listHash)*37 + seqIdHash, with a null seq_id counting as 0. For example,
     * hashes 1, 2 and 3 give 1446.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int i;
            int hashCode = ((unknownFields().hashCode() * 37) + this.img_urls.hashCode()) * 37;
            if (this.seq_id != null) {
                i = this.seq_id.hashCode();
            } else {
                i = 0;
            }
            result = hashCode + i;
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The list is never null after construction, so the check is for an empty list. If nothing
        // gets appended, replace clamps to the empty builder and the result is UploadImg{}.
        if (!this.img_urls.isEmpty()) {
            builder.append(", img_urls=");
            builder.append(this.img_urls);
        }
        if (this.seq_id != null) {
            builder.append(", seq_id=");
            builder.append(this.seq_id);
        }
        return builder.replace(0, 2, "UploadImg{").append('}').toString();
    }

    static {
        // The adapter is created first because CREATOR is built from it.
        ProtoAdapter<UploadImg> protoAdapter = new ProtoAdapter_UploadImg(FieldEncoding.LENGTH_DELIMITED, UploadImg.class);
        ADAPTER = protoAdapter;
        CREATOR = AndroidMessage.newCreator(protoAdapter);
    }
}
