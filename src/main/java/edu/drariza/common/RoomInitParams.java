/*
 * Wire protobuf message holding one map from string keys to raw byte values under tag 1. decode
 * merges the map entries read from the wire into a Builder's mutable map, and build passes that
 * map to the constructor, which stores an immutable copy. encode and encodedSize both go through
 * one map adapter so the written length and bytes agree, and unknown tags are kept and re-emitted
 * after the map.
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

public final class RoomInitParams extends AndroidMessage<RoomInitParams, RoomInitParams.Builder> {
    /**
     * CREATOR reads ADAPTER during class initialization, so ADAPTER must stay declared first.
     */
    public static final ProtoAdapter<RoomInitParams> ADAPTER = new ProtoAdapter_RoomInitParams();

    public static final Parcelable.Creator<RoomInitParams> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The map's values are opaque bytes; this class never interprets them.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, ByteString> module_init_params;

    public RoomInitParams(Map<String, ByteString> module_init_params) {
        this(module_init_params, ByteString.EMPTY);
    }

    public RoomInitParams(Map<String, ByteString> module_init_params, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The stored map is an immutable copy, so the message cannot change after construction
        // whatever the caller later does with its own map.
        this.module_init_params = Internal.immutableCopyOf("module_init_params", module_init_params);
    }

    @Override
    public RoomInitParams.Builder newBuilder() {
        RoomInitParams.Builder builder = new RoomInitParams.Builder();
        // The builder gets its own copy so that edits to it never reach this message's map.
        builder.module_init_params = Internal.copyOf(this.module_init_params);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RoomInitParams)) {
            return false;
        } else {
            RoomInitParams o = (RoomInitParams)other;
            // The map is compared by its entries, so two maps with the same pairs in different
            // insertion order are equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && this.module_init_params.equals(o.module_init_params);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Same 37-step folding as other messages: unknown-field hash times 37, plus the map's
            // hash; a result of 0 is not cached.
            result = result * 37 + this.module_init_params.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty map is left out, giving "RoomInitParams{}".
        if (!this.module_init_params.isEmpty()) {
            builder.append(", module_init_params=").append(this.module_init_params);
        }

        return builder.replace(0, 2, "RoomInitParams{").append('}').toString();
    }

    private static final class ProtoAdapter_RoomInitParams extends ProtoAdapter<RoomInitParams> {
        /**
         * Built once per adapter from the STRING key adapter and the BYTES value adapter, and
         * shared by decode, encode and encodedSize.
         */
        private final ProtoAdapter<Map<String, ByteString>> module_init_params = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.BYTES);

        public ProtoAdapter_RoomInitParams() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomInitParams.class);
        }

        @Override
        public RoomInitParams decode(ProtoReader reader) throws IOException {
            RoomInitParams.Builder builder = new RoomInitParams.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag;
                if ((tag = reader.nextTag()) != -1) {
                    switch(tag) {
                        case 1:
                            // Each decoded map value is merged with putAll, so a key seen twice
                            // keeps its last value instead of failing.
                            builder.module_init_params.putAll(this.module_init_params.decode(reader));
                            break;
                        default:
                            reader.readUnknownField(tag);
                    }
                    continue;
                }

                // A message with no tag-1 entries builds with an empty map.
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.build();
            }
        }

        @Override
        public void encode(ProtoWriter writer, RoomInitParams value) throws IOException {
            // The map adapter writes one tag-1 record per entry; an empty map writes nothing.
            this.module_init_params.encodeWithTag(writer, 1, value.module_init_params);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(RoomInitParams value) {
            // Must match encode byte for byte: the entry records plus the raw unknown-field bytes.
            return this.module_init_params.encodedSizeWithTag(1, value.module_init_params) + value.unknownFields().size();
        }

        @Override
        public RoomInitParams redact(RoomInitParams value) {
            // Keeps every map entry and drops only the unknown fields.
            RoomInitParams.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<RoomInitParams, RoomInitParams.Builder> {
        /**
         * Starts as an empty mutable map, so decode can merge into it without calling the setter
         * first.
         */
        public Map<String, ByteString> module_init_params = Internal.newMutableMap();

        public Builder() {
        }

        public RoomInitParams.Builder module_init_params(Map<String, ByteString> module_init_params) {
            // Null keys or values are rejected here, before build copies the map.
            Internal.checkElementsNotNull(module_init_params);
            // The caller's own map object is held until build, so changes the caller makes before
            // build are included.
            this.module_init_params = module_init_params;
            return this;
        }

        @Override
        public RoomInitParams build() {
            return new RoomInitParams(this.module_init_params, super.buildUnknownFields());
        }
    }
}
