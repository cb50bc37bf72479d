/*
 * A Wire protobuf message carrying one map from int32 keys to strings, plus any fields read off
 * the wire that it does not recognise. Instances are immutable: the constructor freezes a copy of
 * the map, newBuilder hands out a mutable copy for edits, and Builder.build freezes it again.
 * ADAPTER does the binary encoding and decoding. CREATOR reuses ADAPTER so the message can travel
 * through an Android Parcel in its protobuf byte form.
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

public final class UpdateRoomFieldInClassInfo extends AndroidMessage<UpdateRoomFieldInClassInfo, UpdateRoomFieldInClassInfo.Builder> {
    public static final ProtoAdapter<UpdateRoomFieldInClassInfo> ADAPTER = new ProtoAdapter_UpdateRoomFieldInClassInfo();
    /**
     * The Parcel form is the ADAPTER encoding, so anything lost by encode/decode is also lost when
     * parcelling.
     */
    public static final Parcelable.Creator<UpdateRoomFieldInClassInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Wire field 1 with int32 keys and string values; after construction it is never null, and it
     * is empty when there are no entries.
     */
    @WireField(
            tag = 1,
            keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<Integer, String> room_field_map;

    public UpdateRoomFieldInClassInfo(Map<Integer, String> room_field_map) {
        this(room_field_map, ByteString.EMPTY);
    }

    public UpdateRoomFieldInClassInfo(Map<Integer, String> room_field_map, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Freezing a copy here means later changes to the caller's map, such as a builder's, never
        // reach this instance.
        this.room_field_map = Internal.immutableCopyOf("room_field_map", room_field_map);
    }

    public UpdateRoomFieldInClassInfo.Builder newBuilder() {
        UpdateRoomFieldInClassInfo.Builder builder = new UpdateRoomFieldInClassInfo.Builder();
        // The builder gets its own mutable copy, so edits to it leave this message unchanged.
        builder.room_field_map = Internal.copyOf(this.room_field_map);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UpdateRoomFieldInClassInfo)) {
            return false;
        } else {
            UpdateRoomFieldInClassInfo o = (UpdateRoomFieldInClassInfo)other;
            // Unknown fields take part in equality, so two messages with the same map but
            // different unrecognised bytes are not equal.
            return this.unknownFields().equals(o.unknownFields()) && this.room_field_map.equals(o.room_field_map);
        }
    }

    public int hashCode() {
        // The hash is cached in an inherited field where 0 means not yet computed, so a hash that
        // really is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.room_field_map.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.room_field_map.isEmpty()) {
            builder.append(", room_field_map=").append(this.room_field_map);
        }

        // Each present field appends ", name=value", and replace swaps the leading ", " for the
        // class prefix; with map {1="a"} this gives
        // "UpdateRoomFieldInClassInfo{room_field_map={1=a}}", and with an empty map the buffer is
        // empty and the result is "UpdateRoomFieldInClassInfo{}".
        return builder.replace(0, 2, "UpdateRoomFieldInClassInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateRoomFieldInClassInfo extends ProtoAdapter<UpdateRoomFieldInClassInfo> {
        /**
         * The map adapter writes each entry as its own nested tag-1 record holding a key and a
         * value.
         */
        private final ProtoAdapter<Map<Integer, String>> room_field_map = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.STRING);

        ProtoAdapter_UpdateRoomFieldInClassInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateRoomFieldInClassInfo.class);
        }

        public int encodedSize(UpdateRoomFieldInClassInfo value) {
            // Must agree byte for byte with encode: the tagged size of every map entry plus the
            // raw unknown bytes.
            return this.room_field_map.encodedSizeWithTag(1, value.room_field_map) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdateRoomFieldInClassInfo value) throws IOException {
            this.room_field_map.encodeWithTag(writer, 1, value.room_field_map);
            // Unknown fields are written after the known ones so a decode/encode round trip keeps
            // them.
            writer.writeBytes(value.unknownFields());
        }

        public UpdateRoomFieldInClassInfo decode(ProtoReader reader) throws IOException {
            UpdateRoomFieldInClassInfo.Builder builder = new UpdateRoomFieldInClassInfo.Builder();
            // The token marks where this message began; passing it back at the end closes the
            // message and returns the fields that were skipped.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // A tag of -1 signals that the message has no more fields.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                case 1:
                    // Each tag-1 record carries a single entry, and putAll merges it in, so when a
                    // key repeats the last record read wins.
                    builder.room_field_map.putAll(this.room_field_map.decode(reader));
                    break;
                default:
                    // Unrecognised tags are kept as unknown fields rather than dropped.
                    reader.readUnknownField(tag);
                }
            }
        }

        public UpdateRoomFieldInClassInfo redact(UpdateRoomFieldInClassInfo value) {
            UpdateRoomFieldInClassInfo.Builder builder = value.newBuilder();
            // String values have nothing to redact, so only the unknown fields are removed.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<UpdateRoomFieldInClassInfo, UpdateRoomFieldInClassInfo.Builder> {
        public Map<Integer, String> room_field_map;

        public Builder() {
            // Starting with an empty mutable map lets decode merge entries straight into it.
            this.room_field_map = Internal.newMutableMap();
        }

        public UpdateRoomFieldInClassInfo.Builder room_field_map(Map<Integer, String> room_field_map) {
            // Rejects null keys and values; the map is stored as given, not copied, and build
            // makes the frozen copy.
            Internal.checkElementsNotNull(room_field_map);
            this.room_field_map = room_field_map;
            return this;
        }

        public UpdateRoomFieldInClassInfo build() {
            return new UpdateRoomFieldInClassInfo(this.room_field_map, super.buildUnknownFields());
        }
    }
}
