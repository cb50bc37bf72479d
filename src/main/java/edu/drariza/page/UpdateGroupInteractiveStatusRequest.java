/*
 * Carries a room id, one GroupInteractiveStatusInfo and a list of GroupInfo entries as a Wire
 * protocol buffer message that can also travel as an Android Parcel. Callers fill a Builder and
 * call build(), which passes the values to the constructor; the constructor freezes the list, and
 * newBuilder() copies the fields back into a fresh Builder. The nested adapter turns an instance
 * into tagged fields 1 to 3 and back, decoding into a Builder so that absent tags keep the Builder
 * defaults. Tags the adapter does not know are kept as raw bytes and written out again, so they
 * survive a decode followed by an encode.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.GroupInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class UpdateGroupInteractiveStatusRequest extends AndroidMessage<UpdateGroupInteractiveStatusRequest, UpdateGroupInteractiveStatusRequest.Builder> {
    /**
     * Single shared codec used by CREATOR, encoding and decoding; it is declared before CREATOR so
     * it is already set when CREATOR is built from it during class initialisation.
     */
    public static final ProtoAdapter<UpdateGroupInteractiveStatusRequest> ADAPTER = new ProtoAdapter_UpdateGroupInteractiveStatusRequest();

    public static final Parcelable.Creator<UpdateGroupInteractiveStatusRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final String DEFAULT_ROOM_ID = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String room_id;

    @WireField(
            adapter = "edu.drariza.page.GroupInteractiveStatusInfo#ADAPTER",
            tag = 2
    )
    public final GroupInteractiveStatusInfo status;

    /**
     * Repeated field: on the wire each GroupInfo is its own tag-3 entry, and decode appends them
     * in the order they arrive.
     */
    @WireField(
            adapter = "edu.drariza.common.GroupInfo#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 3
    )
    public final List<GroupInfo> group_list;

    public UpdateGroupInteractiveStatusRequest(String room_id, GroupInteractiveStatusInfo status, List<GroupInfo> group_list) {
        this(room_id, status, group_list, ByteString.EMPTY);
    }

    public UpdateGroupInteractiveStatusRequest(String room_id, GroupInteractiveStatusInfo status, List<GroupInfo> group_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.status = status;
        // Stores an immutable copy, so later changes to the caller's or the Builder's list do not
        // reach this message; a null list is rejected here rather than stored.
        this.group_list = Internal.immutableCopyOf("group_list", group_list);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.status = this.status;
        // Gives the Builder its own mutable copy, because the message's list is immutable and the
        // Builder must be able to add to it.
        builder.group_list = Internal.copyOf(this.group_list);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UpdateGroupInteractiveStatusRequest)) {
            return false;
        }
        UpdateGroupInteractiveStatusRequest o = (UpdateGroupInteractiveStatusRequest) other;
        // Unknown fields take part in equality, so equal known fields with different preserved
        // bytes are not equal; the list comparison is order-sensitive.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(status, o.status)
                && group_list.equals(o.group_list);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from the message base class where 0 means not yet
        // computed; a result that happens to be 0 is just recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds in as result * 37 + field hash, with null counting as 0; for
            // example a running value of 1 and a room_id hash of 5 give 1 * 37 + 5 = 42.
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + group_list.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is written with a leading ", " so no field has to know whether it
        // comes first.
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (status != null) builder.append(", status=").append(status);
        if (!group_list.isEmpty()) builder.append(", group_list=").append(group_list);
        // Replaces the first two characters, the leading ", ", with the class name; a message with
        // only room_id "r1" gives ", room_id=r1" and then
        // "UpdateGroupInteractiveStatusRequest{room_id=r1}". If nothing was appended, the result
        // is the name followed by "{}".
        return builder.replace(0, 2, "UpdateGroupInteractiveStatusRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateGroupInteractiveStatusRequest extends ProtoAdapter<UpdateGroupInteractiveStatusRequest> {
        public ProtoAdapter_UpdateGroupInteractiveStatusRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateGroupInteractiveStatusRequest.class);
        }

        @Override
        public int encodedSize(UpdateGroupInteractiveStatusRequest value) {
            // Must sum exactly the pieces encode() writes, unknown bytes included, because this
            // size is used as the length prefix when the message is nested.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
                    + GroupInteractiveStatusInfo.ADAPTER.encodedSizeWithTag(2, value.status)
                    + GroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.group_list)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UpdateGroupInteractiveStatusRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            GroupInteractiveStatusInfo.ADAPTER.encodeWithTag(writer, 2, value.status);
            GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.group_list);
            // Preserved unknown fields are written back after all known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UpdateGroupInteractiveStatusRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag() returns -1 at the end of this message; fields may arrive in any order, and
            // a second tag 1 or 2 simply overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.status(GroupInteractiveStatusInfo.ADAPTER.decode(reader));
                        break;
                    case 3:
                        // Appends straight onto the Builder's list rather than calling the
                        // group_list setter, so each tag-3 entry adds exactly one element.
                        builder.group_list.add(GroupInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any other tag is skipped here, but the reader remembers it so it can be
                        // attached below.
                        reader.readUnknownField(tag);
                }
            }
            // The token from beginMessage must be handed back so the reader closes this message
            // and returns the unknown fields it collected.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UpdateGroupInteractiveStatusRequest redact(UpdateGroupInteractiveStatusRequest value) {
            Builder builder = value.newBuilder();
            // The nested status message and each list element are redacted by their own adapters,
            // and unknown fields are cleared; room_id is copied unchanged.
            if (builder.status != null) builder.status = GroupInteractiveStatusInfo.ADAPTER.redact(builder.status);
            Internal.redactElements(builder.group_list, GroupInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<UpdateGroupInteractiveStatusRequest, Builder> {
        public String room_id;

        public GroupInteractiveStatusInfo status;

        public List<GroupInfo> group_list;

        public Builder() {
            // Defaults mirror DEFAULT_ROOM_ID and an empty list; status has no default and stays
            // null until set.
            room_id = "";
            group_list = Internal.newMutableList();
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder status(GroupInteractiveStatusInfo status) {
            this.status = status;
            return this;
        }

        public Builder group_list(List<GroupInfo> group_list) {
            // Rejects a null list or null elements up front; the list is then held by reference
            // until build() makes the immutable copy.
            Internal.checkElementsNotNull(group_list);
            this.group_list = group_list;
            return this;
        }

        @Override
        public UpdateGroupInteractiveStatusRequest build() {
            return new UpdateGroupInteractiveStatusRequest(room_id, status, group_list, super.buildUnknownFields());
        }
    }
}
