/*
 * Defines an immutable protobuf message for one media item, built on Wire's Android message
 * support: id, identifier, type, name, duration, a list of cover URLs and a bind type. Values are
 * made either through the Builder, whose fields start at empty strings, zero and the Unknown enum
 * constants, or by the adapter's decode, which fills a Builder tag by tag and calls build. The
 * adapter writes tags 1 to 7 in order and then any preserved unknown bytes, and encodedSize must
 * add up exactly the same parts. equals and hashCode cover all seven fields plus the unknown
 * fields, while toString leaves the unknown fields out.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class Media extends AndroidMessage<Media, Media.Builder> {
    /**
     * ADAPTER is declared before CREATOR because newCreator receives it during static
     * initialisation; in the other order it would get null.
     */
    public static final ProtoAdapter<Media> ADAPTER = new ProtoAdapter_Media();
    /**
     * Parcels are written and read through ADAPTER, so a parcel round trip is a protobuf encode
     * followed by a decode.
     */
    public static final Parcelable.Creator<Media> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These DEFAULT_ constants mirror the Builder's initial field values, but the Builder uses its
     * own literals, so changing one side does not change the other.
     */
    public static final MediaBindType DEFAULT_BIND_TYPE = MediaBindType.MediaBindType_Unknown;
    public static final String DEFAULT_IDENTIFIER = "";
    public static final Integer DEFAULT_MEDIA_DURATION = 0;
    public static final String DEFAULT_MEDIA_ID = "";
    public static final String DEFAULT_MEDIA_NAME = "";
    public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.MediaType_Unknown;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "edu.drariza.classvideo.MediaBindType#ADAPTER", tag = 7)
    public final MediaBindType bind_type;
    /**
     * Repeated field: after construction it is never null, and each entry is written as its own
     * tag 6 field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 6)
    public final List<String> cover_urls;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String identifier;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer media_duration;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String media_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String media_name;
    @WireField(adapter = "edu.drariza.classvideo.MediaType#ADAPTER", tag = 3)
    public final MediaType media_type;

    /**
     * Shortcut for a message with no unknown fields; the list must still be non-null because the
     * full constructor copies it.
     */
    public Media(String media_id, String identifier, MediaType media_type, String media_name, Integer media_duration, List<String> list, MediaBindType bind_type) {
        this(media_id, identifier, media_type, media_name, media_duration, list, bind_type, ByteString.EMPTY);
    }

    /**
     * Scalar and enum fields are stored as given and may be null; only the list is copied.
     */
    public Media(String media_id, String identifier, MediaType media_type, String media_name, Integer media_duration, List<String> list, MediaBindType bind_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.media_id = media_id;
        this.identifier = identifier;
        this.media_type = media_type;
        this.media_name = media_name;
        this.media_duration = media_duration;
        // The immutable copy keeps later changes to the caller's or a Builder's list from reaching
        // this message; a null list is rejected here.
        this.cover_urls = Internal.immutableCopyOf("cover_urls", list);
        this.bind_type = bind_type;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.media_id = this.media_id;
        builder.identifier = this.identifier;
        builder.media_type = this.media_type;
        builder.media_name = this.media_name;
        builder.media_duration = this.media_duration;
        // A mutable copy, so edits made through the builder leave this message untouched.
        builder.cover_urls = Internal.copyOf(this.cover_urls);
        builder.bind_type = this.bind_type;
        // Unknown fields carry over, so a message rebuilt from this builder still re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Media)) {
            return false;
        }
        Media o = (Media) other;
        // Unknown fields count toward equality, so two messages with equal known fields but
        // different preserved bytes are unequal; a null field equals only null.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.media_id, o.media_id) || !Internal.equals(this.identifier, o.identifier) || !Internal.equals(this.media_type, o.media_type) || !Internal.equals(this.media_name, o.media_name) || !Internal.equals(this.media_duration, o.media_duration) || !this.cover_urls.equals(o.cover_urls) || !Internal.equals(this.bind_type, o.bind_type)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose hash really is 0 recomputes it on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int seed = unknownFields().hashCode() * 37;
        String mediaId = this.media_id;
        int bindTypeHash = 0;
        // Each step adds a field's hash (0 for null) to the running value and multiplies by 37;
        // for example, running value 1 plus field hash 2 gives (1 + 2) * 37 = 111.
        int h1 = (seed + (mediaId != null ? mediaId.hashCode() : 0)) * 37;
        String identifierValue = this.identifier;
        int h2 = (h1 + (identifierValue != null ? identifierValue.hashCode() : 0)) * 37;
        MediaType mediaType = this.media_type;
        int h3 = (h2 + (mediaType != null ? mediaType.hashCode() : 0)) * 37;
        String mediaName = this.media_name;
        int h4 = (h3 + (mediaName != null ? mediaName.hashCode() : 0)) * 37;
        Integer mediaDuration = this.media_duration;
        // cover_urls needs no null check because the constructor always stores a list.
        int h5 = (((h4 + (mediaDuration != null ? mediaDuration.hashCode() : 0)) * 37) + this.cover_urls.hashCode()) * 37;
        MediaBindType mediaBindType = this.bind_type;
        if (mediaBindType != null) {
            bindTypeHash = mediaBindType.hashCode();
        }
        // bind_type is the last term, so it is added without the trailing multiply by 37.
        int combined = h5 + bindTypeHash;
        this.hashCode = combined;
        return combined;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.media_id != null) {
            builder.append(", media_id=");
            builder.append(this.media_id);
        }
        if (this.identifier != null) {
            builder.append(", identifier=");
            builder.append(this.identifier);
        }
        if (this.media_type != null) {
            builder.append(", media_type=");
            builder.append(this.media_type);
        }
        if (this.media_name != null) {
            builder.append(", media_name=");
            builder.append(this.media_name);
        }
        if (this.media_duration != null) {
            builder.append(", media_duration=");
            builder.append(this.media_duration);
        }
        if (!this.cover_urls.isEmpty()) {
            builder.append(", cover_urls=");
            builder.append(this.cover_urls);
        }
        if (this.bind_type != null) {
            builder.append(", bind_type=");
            builder.append(this.bind_type);
        }
        // Every appended part starts with ", ", so replacing the first two characters with the
        // prefix drops the leading separator; if nothing was appended, replace clamps its end to
        // the empty length and the result is "Media{}".
        StringBuilder replace = builder.replace(0, 2, "Media{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Media, Builder> {
        /**
         * These initial values make unset fields come out as empty strings, 0 and the Unknown
         * constants rather than null, and decoded messages get the same values.
         */
        public MediaBindType bind_type = MediaBindType.MediaBindType_Unknown;
        public List<String> cover_urls = Internal.newMutableList();
        public String identifier = "";
        public Integer media_duration = 0;
        public String media_id = "";
        public String media_name = "";
        public MediaType media_type = MediaType.MediaType_Unknown;

        public Builder media_id(String media_id) {
            this.media_id = media_id;
            return this;
        }

        public Builder identifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder media_type(MediaType media_type) {
            this.media_type = media_type;
            return this;
        }

        public Builder media_name(String media_name) {
            this.media_name = media_name;
            return this;
        }

        public Builder media_duration(Integer media_duration) {
            this.media_duration = media_duration;
            return this;
        }

        /**
         * Null elements are rejected up front; the list itself is kept by reference until build
         * copies it.
         */
        public Builder cover_urls(List<String> cover_urls) {
            Internal.checkElementsNotNull(cover_urls);
            this.cover_urls = cover_urls;
            return this;
        }

        public Builder bind_type(MediaBindType bind_type) {
            this.bind_type = bind_type;
            return this;
        }

        public Media build() {
            // buildUnknownFields gathers whatever was added through addUnknownField or
            // addUnknownFields, including enum numbers that decode could not map.
            return new Media(this.media_id, this.identifier, this.media_type, this.media_name, this.media_duration, this.cover_urls, this.bind_type, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Media extends ProtoAdapter<Media> {
        public ProtoAdapter_Media() {
            super(FieldEncoding.LENGTH_DELIMITED, Media.class);
        }

        public int encodedSize(Media value) {
            // This sum must contain the same seven fields plus the unknown bytes that encode
            // writes, or a length prefix written from it would not match the body.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.media_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.identifier) + MediaType.ADAPTER.encodedSizeWithTag(3, value.media_type) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.media_name) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.media_duration) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.cover_urls) + MediaBindType.ADAPTER.encodedSizeWithTag(7, value.bind_type) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Media value) throws IOException {
            // Fields go out in ascending tag order, followed by the raw unknown bytes, so
            // re-encoding reproduces fields this class does not define.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.media_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.identifier);
            MediaType.ADAPTER.encodeWithTag(writer, 3, value.media_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.media_name);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.media_duration);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.cover_urls);
            MediaBindType.ADAPTER.encodeWithTag(writer, 7, value.bind_type);
            writer.writeBytes(value.unknownFields());
        }

        public Media decode(ProtoReader reader) throws IOException {
            // A fresh Builder means any tag missing from the input keeps the Builder's default
            // instead of becoming null.
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // nextTag returns -1 at the end of this message's bytes, which is the only way out
                // of the loop.
                if (nextTag != -1) {
                    switch (tag) {
                        case 1:
                            builder.media_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.identifier(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            try {
                                builder.media_type(MediaType.ADAPTER.decode(reader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 4:
                            builder.media_name(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.media_duration(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            // Each occurrence of tag 6 appends one entry, so repeated entries
                            // build up in input order.
                            builder.cover_urls.add(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            try {
                                builder.bind_type(MediaBindType.ADAPTER.decode(reader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        default:
                            // Unrecognised tags are read past and kept by the reader, which
                            // returns them through endMessageAndGetUnknownFields.
                            reader.readUnknownField(tag);
                            break;
                    }
                } else {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
            }
        }

        public Media redact(Media value) {
            Builder builder = value.newBuilder();
            // Media has no redacted fields, so redaction only strips the unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
