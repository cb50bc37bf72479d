/*
 * Carries a single room id string as an immutable Wire protocol-buffer message that Android can
 * also pass as a Parcelable. newBuilder() copies the id and any unknown bytes into a Builder, and
 * build() makes a new instance from them. The nested adapter, created once in the static block,
 * writes the id under tag 1 and keeps every other tag as unknown bytes. The same adapter also
 * backs the Parcelable creator.
 */
package edu.drariza.user;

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

public final class GetUserEquipmentRequest extends AndroidMessage<GetUserEquipmentRequest, GetUserEquipmentRequest.Builder> {
    public static final ProtoAdapter<GetUserEquipmentRequest> ADAPTER;

    public static final Parcelable.Creator<GetUserEquipmentRequest> CREATOR;

    /**
     * Matches the Builder's starting value; the constructors apply no default, so a null id stays
     * null.
     */
    public static final String DEFAULT_ROOM_ID = "";

    private static final long serialVersionUID = 0L;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;

    public GetUserEquipmentRequest(String room_id) {
        this(room_id, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the encoded bytes of tags this class does not read, so that encoding the
     * message again writes them back unchanged.
     */
    public GetUserEquipmentRequest(String room_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetUserEquipmentRequest)) {
            return false;
        }
        GetUserEquipmentRequest o = (GetUserEquipmentRequest) other;
        // Unknown fields count toward equality, so equal ids alone are not enough.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.room_id, o.room_id)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Zero means the hash has not been computed yet; a real hash of zero is just recomputed on
        // every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // The unknown-field hash times 37 plus the id hash, or plus 0 for a null id; for example
        // hashes 2 and 5 give 2*37 + 5 = 79.
        int i = ((unknownFields().hashCode() * 37) + (this.room_id != null ? this.room_id.hashCode() : 0));
        this.hashCode = i;
        return i;
    }

    @Override // java.lang.Object
    public String toString() {
        // A set id is appended after ", ", and replacing the first two characters turns that into
        // the class-name prefix; with a null id the builder is empty, replace clamps its end to 0,
        // and the result is GetUserEquipmentRequest{}.
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=");
            builder.append(this.room_id);
        }
        StringBuilder replace = builder.replace(0, 2, "GetUserEquipmentRequest{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<GetUserEquipmentRequest, Builder> {
        public String room_id = "";

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public GetUserEquipmentRequest build() {
            return new GetUserEquipmentRequest(this.room_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetUserEquipmentRequest extends ProtoAdapter<GetUserEquipmentRequest> {
        public ProtoAdapter_GetUserEquipmentRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUserEquipmentRequest.class);
        }

        public int encodedSize(GetUserEquipmentRequest value) {
            // The size must equal what encode writes: the tagged id plus the raw unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetUserEquipmentRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            writer.writeBytes(value.unknownFields());
        }

        public GetUserEquipmentRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessageAndGetUnknownFields when nextTag returns
            // -1.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                } else if (tag != 1) {
                    // Any tag but 1 is skipped here; the reader keeps its bytes and returns them
                    // as unknown fields at the end.
                    reader.readUnknownField(tag);
                } else {
                    builder.room_id(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        public GetUserEquipmentRequest redact(GetUserEquipmentRequest value) {
            // Redaction leaves the id as it is and only removes unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        ProtoAdapter<GetUserEquipmentRequest> newMessageAdapter = new ProtoAdapter_GetUserEquipmentRequest();
        ADAPTER = newMessageAdapter;
        // The creator is built on the same adapter, so a parcel holds the wire encoding.
        CREATOR = AndroidMessage.newCreator(newMessageAdapter);
    }
}
