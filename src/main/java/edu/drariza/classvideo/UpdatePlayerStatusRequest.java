/*
 * Holds a request to push player state for a room as an immutable Wire protobuf message: a room id
 * string at tag 1 and a nested PlayerData at tag 2, made Parcelable through CREATOR. The adapter
 * encodes the room id before the player data, although the fields are declared in the other order,
 * and decode accepts either order. Builder and newBuilder carry values and unknown bytes between
 * instances, and redact follows PlayerData's own redaction rules.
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

import okio.ByteString;

public final class UpdatePlayerStatusRequest extends AndroidMessage<UpdatePlayerStatusRequest, UpdatePlayerStatusRequest.Builder> {
    public static final ProtoAdapter<UpdatePlayerStatusRequest> ADAPTER;
    public static final Parcelable.Creator<UpdatePlayerStatusRequest> CREATOR;
    public static final String DEFAULT_ROOM_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Has no default constant and stays null in a fresh Builder, unlike room_id, so null here
     * means the player data was never set or received.
     */
    @WireField(adapter = "edu.drariza.classvideo.PlayerData#ADAPTER", tag = 2)
    public final PlayerData player_data;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;

    public static final class Builder extends Message.Builder<UpdatePlayerStatusRequest, Builder> {
        public PlayerData player_data;
        public String room_id;

        /**
         * Only room_id gets a default of ""; player_data starts as null.
         */
        public Builder() {
            this.room_id = "";
        }

        public Builder player_data(PlayerData player_data) {
            this.player_data = player_data;
            return this;
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        /**
         * The constructor takes room_id first, matching the tag order rather than the field
         * declaration order.
         */
        public UpdatePlayerStatusRequest build() {
            return new UpdatePlayerStatusRequest(this.room_id, this.player_data, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UpdatePlayerStatusRequest extends ProtoAdapter<UpdatePlayerStatusRequest> {
        public ProtoAdapter_UpdatePlayerStatusRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdatePlayerStatusRequest.class);
        }

        /**
         * Mirrors encode: room id size, then nested player data size, then the raw unknown-field
         * length.
         */
        public int encodedSize(UpdatePlayerStatusRequest value) {
            return (ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + PlayerData.ADAPTER.encodedSizeWithTag(2, value.player_data)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdatePlayerStatusRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            // The nested message is written as a length-delimited field, so its size has to be
            // known before its bytes are written.
            PlayerData.ADAPTER.encodeWithTag(writer, 2, value.player_data);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops until nextTag returns -1 at the end of this message; tag 1 sets the room id, tag 2
         * decodes a nested PlayerData, and every other tag is kept as unknown bytes.
         */
        public UpdatePlayerStatusRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.room_id(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag != 2) {
                    reader.readUnknownField(nextTag);
                } else {
                    // A second tag-2 value replaces the first instead of being merged with it.
                    builder.player_data(PlayerData.ADAPTER.decode(reader));
                }
            }
            // Closes the nested read with the token from beginMessage and attaches any skipped
            // bytes to the Builder.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * The nested PlayerData is redacted by its own adapter, so which of its fields are removed
         * is decided there; the room id is kept and unknown bytes are dropped.
         */
        public UpdatePlayerStatusRequest redact(UpdatePlayerStatusRequest value) {
            Builder builder = value.newBuilder();
            // The null check avoids passing a missing player_data to the nested redact.
            if (builder.player_data != null) {
                builder.player_data = PlayerData.ADAPTER.redact(builder.player_data);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        ADAPTER = new ProtoAdapter_UpdatePlayerStatusRequest();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public UpdatePlayerStatusRequest(String room_id, PlayerData player_data) {
        this(room_id, player_data, ByteString.EMPTY);
    }

    /**
     * The two-argument constructor passes ByteString.EMPTY as the unknown fields.
     */
    public UpdatePlayerStatusRequest(String room_id, PlayerData player_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.player_data = player_data;
    }

    /**
     * The copy shares the same PlayerData reference, which is safe only because the message fields
     * are final.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.player_data = this.player_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UpdatePlayerStatusRequest)) {
            return false;
        }
        UpdatePlayerStatusRequest o = (UpdatePlayerStatusRequest) other;
        // Unknown bytes are compared too, so a request that carried unrecognised tags is not equal
        // to one built with the same room id and player data.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.room_id, o.room_id) && Internal.equals(this.player_data, o.player_data)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash is cached in the inherited field; 0 doubles as "not computed," so a true hash
        // of 0 is recalculated on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i;
        // Computes ((unknown * 37) + roomIdHash) * 37 + playerDataHash, with null fields
        // contributing 0.
        int result2 = unknownFields().hashCode() * 37;
        int i2 = 0;
        if (this.room_id != null) {
            i = this.room_id.hashCode();
        } else {
            i = 0;
        }
        result2 = (result2 + i) * 37;
        if (this.player_data != null) {
            i2 = this.player_data.hashCode();
        }
        result = result2 + i2;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=");
            builder.append(this.room_id);
        }
        if (this.player_data != null) {
            builder.append(", player_data=");
            builder.append(this.player_data);
        }
        // The first two characters are the ", " added before the first present field; replacing
        // them gives, for example, "UpdatePlayerStatusRequest{room_id=abc}" when only the room id
        // is set.
        StringBuilder replace = builder.replace(0, 2, "UpdatePlayerStatusRequest{");
        replace.append('}');
        return replace.toString();
    }
}
