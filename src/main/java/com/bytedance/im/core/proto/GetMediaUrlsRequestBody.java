/*
 * Defines a request message for media URLs that is read and written in protobuf wire format
 * through the Wire library, and printed as JSON by toString. Instances are immutable. The Builder
 * collects field values, build() passes them with any unknown fields to the full constructor, and
 * newBuilder() goes the other way. The nested adapter decodes bytes into a Builder and encodes a
 * message back, and its encodedSize must list the same tags as encode. Loading the class puts that
 * adapter into RequestBody's adapter map under extension tag 2004.
 */
package com.bytedance.im.core.proto;

import com.bytedance.im.core.internal.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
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

public final class GetMediaUrlsRequestBody extends Message<GetMediaUrlsRequestBody, GetMediaUrlsRequestBody.Builder> implements IWireExtensionMsg {
    public static final ProtoAdapter<GetMediaUrlsRequestBody> ADAPTER = new ProtoAdapter_GetMediaUrlsRequestBody();

    /**
     * Key under which ADAPTER is put into RequestBody.ProtoAdapter_RequestBody.adapterMap; the
     * response class uses the same number, but in a different map.
     */
    public static final int RequestBody_EXTENSION_TAG = 2004;

    private static final long serialVersionUID = 0L;

    /**
     * The builder and decoder never fill in these DEFAULT_ values, so a field missing from the
     * bytes stays null, and encode then writes nothing for it.
     */
    public static final Integer DEFAULT_SOURCE_APPID = 0;

    public static final String DEFAULT_URI = "";

    public static final Integer DEFAULT_MEDIA_TYPE = 0;

    public static final Boolean DEFAULT_ENCRYPTED = false;

    public static final String DEFAULT_ENCRYPTED_URI = "";

    public static final ReadURLFrom DEFAULT_READ_URL_FROM = ReadURLFrom.URL_VSDK;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("source_appid")
    public final Integer source_appid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("uri")
    public final String uri;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("media_type")
    public final Integer media_type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @SerializedName("encrypted")
    public final Boolean encrypted;

    /**
     * Repeated message fields are not packed: each element goes on the wire as its own
     * length-prefixed tag-5 entry, and decode appends one element per entry it meets, so order is
     * kept.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.im.core.proto.ImgOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @SerializedName("img_options")
    public final List<ImgOption> img_options;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.im.core.proto.VideoOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @SerializedName("video_options")
    public final List<VideoOption> video_options;

    @WireField(
            tag = 7,
            adapter = "com.bytedance.im.core.proto.AudioOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @SerializedName("audio_options")
    public final List<AudioOption> audio_options;

    @WireField(
            tag = 8,
            adapter = "com.bytedance.im.core.proto.FileOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @SerializedName("file_options")
    public final List<FileOption> file_options;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("encrypted_uri")
    public final String encrypted_uri;

    /**
     * If the number on the wire has no ReadURLFrom constant, decode leaves this null and keeps the
     * raw number as an unknown varint field instead.
     */
    @WireField(
            tag = 10,
            adapter = "com.bytedance.im.core.proto.ReadURLFrom#ADAPTER"
    )
    @SerializedName("read_url_from")
    public final ReadURLFrom read_url_from;

    static {
        // Runs once when the class initializes, so the adapter is in the map before any
        // GetMediaUrlsRequestBody can exist.
        RequestBody.ProtoAdapter_RequestBody.adapterMap.put(RequestBody_EXTENSION_TAG, ADAPTER);
    }

    /**
     * Repeats the put from the static block; calling it first initializes the class, so the same
     * tag and adapter are put twice.
     */
    public static void registerAdapter() {
        RequestBody.ProtoAdapter_RequestBody.adapterMap.put(RequestBody_EXTENSION_TAG, ADAPTER);
    }

    @Override
    public String toString() {
        return "GetMediaUrlsRequestBody" + GsonUtil.GSON.toJson(this).toString();
    }

    public GetMediaUrlsRequestBody(Integer source_appid, String uri, Integer media_type, Boolean encrypted, List<ImgOption> img_options, List<VideoOption> video_options, List<AudioOption> audio_options, List<FileOption> file_options, String encrypted_uri, ReadURLFrom read_url_from) {
        // Starts with ByteString.EMPTY, so a message made through this constructor carries no
        // unknown fields.
        this(source_appid, uri, media_type, encrypted, img_options, video_options, audio_options, file_options, encrypted_uri, read_url_from, ByteString.EMPTY);
    }

    public GetMediaUrlsRequestBody(Integer source_appid, String uri, Integer media_type, Boolean encrypted, List<ImgOption> img_options, List<VideoOption> video_options, List<AudioOption> audio_options, List<FileOption> file_options, String encrypted_uri, ReadURLFrom read_url_from, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.source_appid = source_appid;
        this.uri = uri;
        this.media_type = media_type;
        this.encrypted = encrypted;
        // Wire's immutableCopyOf takes a snapshot that later changes to the caller's list cannot
        // reach. It rejects a null list, so the Builder's non-null empty lists are what keep
        // build() from failing when a field was never set.
        this.img_options = Internal.immutableCopyOf("img_options", img_options);
        this.video_options = Internal.immutableCopyOf("video_options", video_options);
        this.audio_options = Internal.immutableCopyOf("audio_options", audio_options);
        this.file_options = Internal.immutableCopyOf("file_options", file_options);
        this.encrypted_uri = encrypted_uri;
        this.read_url_from = read_url_from;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.source_appid = source_appid;
        builder.uri = uri;
        builder.media_type = media_type;
        builder.encrypted = encrypted;
        // Mutable copies let the builder's lists change without touching this immutable message;
        // unknown fields are carried over so that a rebuilt message keeps them.
        builder.img_options = Internal.copyOf("img_options", img_options);
        builder.video_options = Internal.copyOf("video_options", video_options);
        builder.audio_options = Internal.copyOf("audio_options", audio_options);
        builder.file_options = Internal.copyOf("file_options", file_options);
        builder.encrypted_uri = encrypted_uri;
        builder.read_url_from = read_url_from;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Holds plain public fields with chained setters; nothing is checked until build(), apart from
     * the null checks in the list setters.
     */
    public static final class Builder extends Message.Builder<GetMediaUrlsRequestBody, Builder> {
        public Integer source_appid;

        public String uri;

        public Integer media_type;

        public Boolean encrypted;

        public List<ImgOption> img_options;

        public List<VideoOption> video_options;

        public List<AudioOption> audio_options;

        public List<FileOption> file_options;

        public String encrypted_uri;

        public ReadURLFrom read_url_from;

        /**
         * Lists start empty, not null, so decode can add to them directly and build() gets a list
         * even when no entry was seen.
         */
        public Builder() {
            img_options = Internal.newMutableList();
            video_options = Internal.newMutableList();
            audio_options = Internal.newMutableList();
            file_options = Internal.newMutableList();
        }

        public Builder source_appid(Integer source_appid) {
            this.source_appid = source_appid;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder media_type(Integer media_type) {
            this.media_type = media_type;
            return this;
        }

        public Builder encrypted(Boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        public Builder img_options(List<ImgOption> img_options) {
            // Rejects a null list or a null element at once rather than at build(); the list is
            // stored by reference until build() snapshots it.
            Internal.checkElementsNotNull(img_options);
            this.img_options = img_options;
            return this;
        }

        public Builder video_options(List<VideoOption> video_options) {
            Internal.checkElementsNotNull(video_options);
            this.video_options = video_options;
            return this;
        }

        public Builder audio_options(List<AudioOption> audio_options) {
            Internal.checkElementsNotNull(audio_options);
            this.audio_options = audio_options;
            return this;
        }

        public Builder file_options(List<FileOption> file_options) {
            Internal.checkElementsNotNull(file_options);
            this.file_options = file_options;
            return this;
        }

        public Builder encrypted_uri(String encrypted_uri) {
            this.encrypted_uri = encrypted_uri;
            return this;
        }

        public Builder read_url_from(ReadURLFrom read_url_from) {
            this.read_url_from = read_url_from;
            return this;
        }

        @Override
        public GetMediaUrlsRequestBody build() {
            // super.buildUnknownFields() hands over the unknown fields gathered by decode or
            // copied in by newBuilder.
            return new GetMediaUrlsRequestBody(source_appid, uri, media_type, encrypted, img_options, video_options, audio_options, file_options, encrypted_uri, read_url_from, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetMediaUrlsRequestBody extends ProtoAdapter<GetMediaUrlsRequestBody> {
        public ProtoAdapter_GetMediaUrlsRequestBody() {
            // LENGTH_DELIMITED because, when this message is nested inside another, it travels as
            // a run of bytes with a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, GetMediaUrlsRequestBody.class);
        }

        @Override
        public GetMediaUrlsRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage limits the reader to this message's bytes; nextTag returns -1 at that
            // limit, and endMessage must get the same token back.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a scalar tag appears twice, the last value wins, since each case just
                    // calls the setter again.
                    case 1: builder.source_appid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.media_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.encrypted(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.img_options.add(ImgOption.ADAPTER.decode(reader)); break;
                    case 6: builder.video_options.add(VideoOption.ADAPTER.decode(reader)); break;
                    case 7: builder.audio_options.add(AudioOption.ADAPTER.decode(reader)); break;
                    case 8: builder.file_options.add(FileOption.ADAPTER.decode(reader)); break;
                    case 9: builder.encrypted_uri(ProtoAdapter.STRING.decode(reader)); break;
                    // An enum number with no ReadURLFrom constant raises
                    // EnumConstantNotFoundException. Its raw value is then stored as an unknown
                    // varint under tag 10, and read_url_from stays unset.
                    case 10: {
                        try {
                            builder.read_url_from(ReadURLFrom.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    }
                    default: {
                        // Any other tag is read with the raw adapter for its wire type and stored
                        // as an unknown field, so encode writes it back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, GetMediaUrlsRequestBody value) throws IOException {
            // encodeWithTag writes nothing for a null value. For example, source_appid 5 becomes
            // the key byte 0x08 ((1 << 3) | 0) followed by 0x05.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.source_appid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uri);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.media_type);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.encrypted);
            ImgOption.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.img_options);
            VideoOption.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.video_options);
            AudioOption.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.audio_options);
            FileOption.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.file_options);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.encrypted_uri);
            ReadURLFrom.ADAPTER.encodeWithTag(writer, 10, value.read_url_from);
            // Unknown fields go last, after all known fields, as the raw bytes decode collected.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(GetMediaUrlsRequestBody value) {
            // Must add up to exactly what encode writes, field for field, or an enclosing
            // message's length prefix will not match its bytes. For example, source_appid 5 gives
            // 2 bytes, and uri "ab" gives 4 (key 0x12, length 2, then two bytes).
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.source_appid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.uri)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.media_type)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.encrypted)
                    + ImgOption.ADAPTER.asRepeated().encodedSizeWithTag(5, value.img_options)
                    + VideoOption.ADAPTER.asRepeated().encodedSizeWithTag(6, value.video_options)
                    + AudioOption.ADAPTER.asRepeated().encodedSizeWithTag(7, value.audio_options)
                    + FileOption.ADAPTER.asRepeated().encodedSizeWithTag(8, value.file_options)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.encrypted_uri)
                    + ReadURLFrom.ADAPTER.encodedSizeWithTag(10, value.read_url_from)
                    + value.unknownFields().size();
        }

        @Override
        public GetMediaUrlsRequestBody redact(GetMediaUrlsRequestBody value) {
            // Only the four repeated option lists are redacted, element by element through their
            // own adapters; scalars and strings pass through, and unknown fields are dropped.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.img_options, ImgOption.ADAPTER);
            Internal.redactElements(builder.video_options, VideoOption.ADAPTER);
            Internal.redactElements(builder.audio_options, AudioOption.ADAPTER);
            Internal.redactElements(builder.file_options, FileOption.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
