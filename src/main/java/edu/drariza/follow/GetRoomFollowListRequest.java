/*
 * Wraps one room_id string as an immutable protobuf message that can also be passed as an Android
 * Parcelable. Messages are made through the constructors or through Builder, whose room_id starts
 * as the empty string. The nested adapter writes room_id under tag 1 and reads it back. Its decode
 * feeds every field it reads into a fresh Builder and then calls build. Tags the adapter does not
 * recognise are kept as unknown fields, so they are written again on encode and count toward
 * equality.
 */
package edu.drariza.follow;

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

public final class GetRoomFollowListRequest extends AndroidMessage<GetRoomFollowListRequest, GetRoomFollowListRequest.Builder> {
    public static final ProtoAdapter<GetRoomFollowListRequest> ADAPTER = new ProtoAdapter_GetRoomFollowListRequest();
    /**
     * Parcels are written and read through ADAPTER, so a parcel carries the protobuf encoding of
     * the message.
     */
    public static final Parcelable.Creator<GetRoomFollowListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_ROOM_ID = "";
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1)
    public final String room_id;

    /**
     * Adds no unknown fields. A null room_id is accepted here: it is then skipped when encoding,
     * left out of toString, and two nulls compare equal.
     */
    public GetRoomFollowListRequest(String room_id) {
        this(room_id, ByteString.EMPTY);
    }

    public GetRoomFollowListRequest(String room_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
    }

    /**
     * Copies both the field and the unknown bytes, so calling build() on an unchanged builder
     * gives a message equal to this one.
     */
    public Builder newBuilder() {
        GetRoomFollowListRequest.Builder builder = new GetRoomFollowListRequest.Builder();

        builder.room_id = this.room_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetRoomFollowListRequest)) {
            return false;
        }
        GetRoomFollowListRequest o = (GetRoomFollowListRequest) other;
        // Unknown fields take part in equality, so two requests with the same room_id but
        // different unrecognised bytes are not equal.
        return this.unknownFields().equals(o.unknownFields())
                && Internal.equals(this.room_id, o.room_id);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means not yet computed. A message whose
        // hash really is 0 is therefore recomputed on every call.
        int result = super.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=").append(this.room_id);
        }
        // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps those
        // first two characters for the class name and brace. For example, room_id "r1" gives ",
        // room_id=r1" and then "GetRoomFollowListRequest{room_id=r1}". A null room_id leaves the
        // buffer empty, which yields "GetRoomFollowListRequest{}".
        return builder.replace(0, 2, "GetRoomFollowListRequest{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetRoomFollowListRequest, GetRoomFollowListRequest.Builder> {
        public String room_id;

        public Builder() {
            this.room_id = "";
        }

        public GetRoomFollowListRequest.Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public GetRoomFollowListRequest build() {
            return new GetRoomFollowListRequest(this.room_id, this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetRoomFollowListRequest extends ProtoAdapter<GetRoomFollowListRequest> {
        ProtoAdapter_GetRoomFollowListRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, GetRoomFollowListRequest.class);
        }

        public int encodedSize(GetRoomFollowListRequest value) {
            // This must match what encode writes: a null room_id counts as zero bytes, and the
            // unknown bytes are added as they are.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetRoomFollowListRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            writer.writeBytes(value.unknownFields());
        }

        public GetRoomFollowListRequest decode(ProtoReader reader) throws IOException {
            GetRoomFollowListRequest.Builder builder = new GetRoomFollowListRequest.Builder();
            // The token ties this message's bounds to endMessageAndGetUnknownFields. That call
            // returns every tag skipped by readUnknownField below.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once the end of this message is reached.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }
        }

        /**
         * Only the unknown fields are dropped; room_id is kept as it is.
         */
        public GetRoomFollowListRequest redact(GetRoomFollowListRequest value) {
            GetRoomFollowListRequest.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
