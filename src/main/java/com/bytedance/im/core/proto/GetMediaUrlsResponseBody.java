/*
 * Defines the response message for media URLs, carried in protobuf wire format through Wire and
 * printed as JSON by toString. The Builder gathers values, and build() hands them with any unknown
 * fields to the full constructor, which stores immutable list snapshots; newBuilder() copies a
 * message back into a Builder. The nested adapter turns bytes into a Builder field by field and
 * writes a message back, and encodedSize mirrors encode tag for tag. Loading the class puts the
 * adapter into ResponseBody's adapter map under extension tag 2004.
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

public final class GetMediaUrlsResponseBody extends Message<GetMediaUrlsResponseBody, GetMediaUrlsResponseBody.Builder> implements IWireExtensionMsg {
    public static final ProtoAdapter<GetMediaUrlsResponseBody> ADAPTER = new ProtoAdapter_GetMediaUrlsResponseBody();

    /**
     * Same number as the request body's tag, but here it keys ResponseBody's map, not
     * RequestBody's.
     */
    public static final int ResponseBody_EXTENSION_TAG = 2004;

    private static final long serialVersionUID = 0L;

    /**
     * decode and the Builder never apply these DEFAULT_ values: an absent uri or media_type stays
     * null, and encode then leaves it out.
     */
    public static final String DEFAULT_URI = "";

    public static final Integer DEFAULT_MEDIA_TYPE = 0;

    /**
     * Tag numbers differ from the request body's (uri is tag 2 there and tag 1 here), so bytes
     * must be read with the adapter of the class that wrote them.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("uri")
    public final String uri;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("media_type")
    public final Integer media_type;

    /**
     * Each element of a repeated option list is written as its own length-prefixed entry under its
     * tag and read back by appending, so order is kept and an empty list writes nothing.
     */
    @WireField(
            tag = 3,
            adapter = "com.bytedance.im.core.proto.ImgOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @SerializedName("img_options")
    public final List<ImgOption> img_options;

    @WireField(
            tag = 4,
            adapter = "com.bytedance.im.core.proto.VideoOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @SerializedName("video_options")
    public final List<VideoOption> video_options;

    @WireField(
            tag = 5,
            adapter = "com.bytedance.im.core.proto.AudioOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @SerializedName("audio_options")
    public final List<AudioOption> audio_options;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.im.core.proto.FileOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @SerializedName("file_options")
    public final List<FileOption> file_options;

    /**
     * Each URL is its own tag-7 entry, so two URLs give two separate keys, each with its own
     * length prefix.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    @SerializedName("encrypted_urls")
    public final List<String> encrypted_urls;

    static {
        // Registration happens when the class initializes, before any instance exists.
        ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(ResponseBody_EXTENSION_TAG, ADAPTER);
    }

    /**
     * Same put as the static block; calling it initializes the class first, so the entry is
     * written twice with an identical key and adapter.
     */
    public static void registerAdapter() {
        ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(ResponseBody_EXTENSION_TAG, ADAPTER);
    }

    @Override
    public String toString() {
        return "GetMediaUrlsResponseBody" + GsonUtil.GSON.toJson(this).toString();
    }

    public GetMediaUrlsResponseBody(String uri, Integer media_type, List<ImgOption> img_options, List<VideoOption> video_options, List<AudioOption> audio_options, List<FileOption> file_options, List<String> encrypted_urls) {
        // Passes ByteString.EMPTY, so messages built this way carry no unknown fields.
        this(uri, media_type, img_options, video_options, audio_options, file_options, encrypted_urls, ByteString.EMPTY);
    }

    public GetMediaUrlsResponseBody(String uri, Integer media_type, List<ImgOption> img_options, List<VideoOption> video_options, List<AudioOption> audio_options, List<FileOption> file_options, List<String> encrypted_urls, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uri = uri;
        this.media_type = media_type;
        // Each list is snapshotted into an immutable copy, and a null list is rejected here, which
        // is why the Builder starts every list empty.
        this.img_options = Internal.immutableCopyOf("img_options", img_options);
        this.video_options = Internal.immutableCopyOf("video_options", video_options);
        this.audio_options = Internal.immutableCopyOf("audio_options", audio_options);
        this.file_options = Internal.immutableCopyOf("file_options", file_options);
        this.encrypted_urls = Internal.immutableCopyOf("encrypted_urls", encrypted_urls);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uri = uri;
        builder.media_type = media_type;
        // Copies let callers edit the builder's lists without reaching this message; unknown
        // fields are kept so that rebuilding does not lose them.
        builder.img_options = Internal.copyOf("img_options", img_options);
        builder.video_options = Internal.copyOf("video_options", video_options);
        builder.audio_options = Internal.copyOf("audio_options", audio_options);
        builder.file_options = Internal.copyOf("file_options", file_options);
        builder.encrypted_urls = Internal.copyOf("encrypted_urls", encrypted_urls);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<GetMediaUrlsResponseBody, Builder> {
        public String uri;

        public Integer media_type;

        public List<ImgOption> img_options;

        public List<VideoOption> video_options;

        public List<AudioOption> audio_options;

        public List<FileOption> file_options;

        public List<String> encrypted_urls;

        /**
         * All five lists start empty so decode can append to them, and build() sees a null list
         * only if a public field was assigned null directly.
         */
        public Builder() {
            img_options = Internal.newMutableList();
            video_options = Internal.newMutableList();
            audio_options = Internal.newMutableList();
            file_options = Internal.newMutableList();
            encrypted_urls = Internal.newMutableList();
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder media_type(Integer media_type) {
            this.media_type = media_type;
            return this;
        }

        public Builder img_options(List<ImgOption> img_options) {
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

        /**
         * Rejects a null list or a null URL; the list is kept by reference until build() snapshots
         * it.
         */
        public Builder encrypted_urls(List<String> encrypted_urls) {
            Internal.checkElementsNotNull(encrypted_urls);
            this.encrypted_urls = encrypted_urls;
            return this;
        }

        @Override
        public GetMediaUrlsResponseBody build() {
            // buildUnknownFields returns what decode or newBuilder added, so unrecognised tags
            // survive a decode and encode round trip.
            return new GetMediaUrlsResponseBody(uri, media_type, img_options, video_options, audio_options, file_options, encrypted_urls, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetMediaUrlsResponseBody extends ProtoAdapter<GetMediaUrlsResponseBody> {
        public ProtoAdapter_GetMediaUrlsResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetMediaUrlsResponseBody.class);
        }

        @Override
        public GetMediaUrlsResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage bounds the reader to this message; nextTag yields -1 at the bound, and
            // endMessage takes back the same token.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A scalar tag seen more than once keeps the last value, while each repeated
                    // tag appends one element per entry.
                    case 1: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.media_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.img_options.add(ImgOption.ADAPTER.decode(reader)); break;
                    case 4: builder.video_options.add(VideoOption.ADAPTER.decode(reader)); break;
                    case 5: builder.audio_options.add(AudioOption.ADAPTER.decode(reader)); break;
                    case 6: builder.file_options.add(FileOption.ADAPTER.decode(reader)); break;
                    case 7: builder.encrypted_urls.add(ProtoAdapter.STRING.decode(reader)); break;
                    // Any tag outside 1 to 7 is decoded by its wire type alone and stored as an
                    // unknown field, which encode appends after the known fields.
                    default: {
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
        public void encode(ProtoWriter writer, GetMediaUrlsResponseBody value) throws IOException {
            // Null scalars and empty lists produce no bytes. For example, uri "ab" becomes key
            // 0x0A ((1 << 3) | 2), length 2, then the two bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uri);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.media_type);
            ImgOption.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.img_options);
            VideoOption.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.video_options);
            AudioOption.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.audio_options);
            FileOption.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.file_options);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.encrypted_urls);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(GetMediaUrlsResponseBody value) {
            // Must match encode exactly, since an enclosing message's length prefix is sized from
            // it. For example, media_type 3 adds 2 bytes (key 0x10, value 0x03).
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uri)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.media_type)
                    + ImgOption.ADAPTER.asRepeated().encodedSizeWithTag(3, value.img_options)
                    + VideoOption.ADAPTER.asRepeated().encodedSizeWithTag(4, value.video_options)
                    + AudioOption.ADAPTER.asRepeated().encodedSizeWithTag(5, value.audio_options)
                    + FileOption.ADAPTER.asRepeated().encodedSizeWithTag(6, value.file_options)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.encrypted_urls)
                    + value.unknownFields().size();
        }

        @Override
        public GetMediaUrlsResponseBody redact(GetMediaUrlsResponseBody value) {
            // Redacts only the elements of the four option lists through their adapters; uri,
            // media_type and encrypted_urls pass through as they are, and unknown fields are
            // cleared.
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
