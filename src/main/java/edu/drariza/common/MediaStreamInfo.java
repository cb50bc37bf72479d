/*
 * Protobuf message describing a media stream by an id, a push address and a map from integer keys
 * to pull addresses. The adapter decodes into a fresh Builder, keeps unrecognised tags as unknown
 * fields and builds the message at the end. Encoding writes tags 1 to 3 and then those unknown
 * bytes. ADAPTER also serves CREATOR, so parcel contents use this protobuf encoding.
 */
package edu.drariza.common;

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
import java.util.Map;

import okio.ByteString;

/**
 * 流信息
 */
public final class MediaStreamInfo extends AndroidMessage<MediaStreamInfo, MediaStreamInfo.Builder> {
    /**
     * Must stay above CREATOR, because static fields initialise in textual order and CREATOR reads
     * ADAPTER.
     */
    public static final ProtoAdapter<MediaStreamInfo> ADAPTER = new ProtoAdapter_MediaStreamInfo();

    public static final Parcelable.Creator<MediaStreamInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults seed only a new Builder; the public constructors store whatever strings they
     * get, null included.
     */
    public static final String DEFAULT_STREAM_ID = "";

    public static final String DEFAULT_PUSH_ADDRESS = "";

    /**
     * 流ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String stream_id;

    /**
     * 推流地址
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String push_address;

    /**
     * 拉流地址
     */
    @WireField(
            tag = 3,
            keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<Integer, String> pull_address_map;

    public MediaStreamInfo(String stream_id, String push_address,
            Map<Integer, String> pull_address_map) {
        this(stream_id, push_address, pull_address_map, ByteString.EMPTY);
    }

    public MediaStreamInfo(String stream_id, String push_address,
            Map<Integer, String> pull_address_map, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.stream_id = stream_id;
        this.push_address = push_address;
        // This map must be non-null, since equals, hashCode and toString call it without a check.
        this.pull_address_map = Internal.immutableCopyOf("pull_address_map", pull_address_map);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.stream_id = stream_id;
        builder.push_address = push_address;
        // The builder receives its own copy, so its edits do not change this message.
        builder.pull_address_map = Internal.copyOf(pull_address_map);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MediaStreamInfo)) return false;
        MediaStreamInfo o = (MediaStreamInfo) other;
        // Unknown fields count toward equality, so the same stream id and addresses with different
        // preserved unknown bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(stream_id, o.stream_id)
                && Internal.equals(push_address, o.push_address)
                && pull_address_map.equals(o.pull_address_map);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 marks it as not computed, so
        // a real hash of 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields fold in as result times 37 plus the field's hash, with null giving 0; an
            // unknown-field hash of 2 and two null strings give 74 and then 2738 before the map
            // hash is added.
            result = result * 37 + (stream_id != null ? stream_id.hashCode() : 0);
            result = result * 37 + (push_address != null ? push_address.hashCode() : 0);
            result = result * 37 + pull_address_map.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (stream_id != null) builder.append(", stream_id=").append(stream_id);
        if (push_address != null) builder.append(", push_address=").append(push_address);
        if (!pull_address_map.isEmpty()) builder.append(", pull_address_map=").append(pull_address_map);
        // Each part begins with ", ", which replace turns into the prefix; stream_id "s1" alone
        // prints "MediaStreamInfo{stream_id=s1}", while the Builder's empty-string defaults are
        // not null and still print, as in "push_address=".
        return builder.replace(0, 2, "MediaStreamInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MediaStreamInfo, Builder> {
        public String stream_id;

        public String push_address;

        public Map<Integer, String> pull_address_map;

        public Builder() {
            stream_id = DEFAULT_STREAM_ID;
            push_address = DEFAULT_PUSH_ADDRESS;
            pull_address_map = Internal.newMutableMap();
        }

        /**
         * 流ID
         */
        public Builder stream_id(String stream_id) {
            this.stream_id = stream_id;
            return this;
        }

        /**
         * 推流地址
         */
        public Builder push_address(String push_address) {
            this.push_address = push_address;
            return this;
        }

        /**
         * 拉流地址
         */
        public Builder pull_address_map(Map<Integer, String> pull_address_map) {
            // Null keys or values are rejected here, but the map object itself is kept as given
            // until build() passes it to the constructor.
            Internal.checkElementsNotNull(pull_address_map);
            this.pull_address_map = pull_address_map;
            return this;
        }

        @Override
        public MediaStreamInfo build() {
            // buildUnknownFields gathers whatever was added with addUnknownField or
            // addUnknownFields, such as the tags that decode did not recognise.
            return new MediaStreamInfo(stream_id, push_address, pull_address_map, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MediaStreamInfo extends ProtoAdapter<MediaStreamInfo> {
        /**
         * The map adapter encodes each entry as a separate tag-3 record with an int32 key and a
         * string value.
         */
        private final ProtoAdapter<Map<Integer, String>> pull_address_map = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.STRING);

        public ProtoAdapter_MediaStreamInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, MediaStreamInfo.class);
        }

        @Override
        public int encodedSize(MediaStreamInfo value) {
            // This must add up exactly what encode writes, so that a length prefix computed from
            // it matches the bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.stream_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.push_address)
                    + pull_address_map.encodedSizeWithTag(3, value.pull_address_map)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MediaStreamInfo value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stream_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.push_address);
            pull_address_map.encodeWithTag(writer, 3, value.pull_address_map);
            // Unknown bytes go last, so fields this schema lacks survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MediaStreamInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The beginMessage token is returned to endMessageAndGetUnknownFields after nextTag
            // reports -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.stream_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.push_address(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag-3 record holds one entry, which is merged into the fresh Builder's
                    // mutable map; a repeated key keeps the last value seen.
                    case 3: builder.pull_address_map.putAll(pull_address_map.decode(reader)); break;
                    default: {
                        // Unrecognised tags are buffered and come back as unknown fields when the
                        // message ends.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public MediaStreamInfo redact(MediaStreamInfo value) {
            Builder builder = value.newBuilder();
            // Only the unknown fields are removed; the stream id and both address fields stay as
            // they were.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
