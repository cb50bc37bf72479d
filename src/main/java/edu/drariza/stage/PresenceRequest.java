/*
 * Carries a room identifier and a presence action as an immutable Wire message, with a nested
 * Builder for construction, a private adapter for encoding and decoding, and the Action enum that
 * gives the action its wire numbers. Decoding starts from a Builder whose defaults are an empty
 * room_id and ActionTypeUnknown, so a missing field decodes to those values rather than null.
 * Unrecognized tags and action numbers are kept as unknown fields, which encode writes back out,
 * equals compares and redact discards.
 */
package edu.drariza.stage;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class PresenceRequest extends AndroidMessage<PresenceRequest, PresenceRequest.Builder> {
    /**
     * Must stay declared before CREATOR, which reads it during static initialization.
     */
    public static final ProtoAdapter<PresenceRequest> ADAPTER = new ProtoAdapter_PresenceRequest();

    public static final Parcelable.Creator<PresenceRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Action DEFAULT_ACTION = Action.ActionTypeUnknown;

    public static final String DEFAULT_ROOM_ID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    /**
     * The adapter is named as the nested enum's ADAPTER, with "$" marking the nested class.
     */
    @WireField(
            tag = 2,
            adapter = "edu.drariza.stage.PresenceRequest$Action#ADAPTER"
    )
    public final Action action;

    public PresenceRequest(String room_id, Action action) {
        this(room_id, action, ByteString.EMPTY);
    }

    public PresenceRequest(String room_id, Action action, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.action = action;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.action = action;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PresenceRequest)) return false;
        PresenceRequest o = (PresenceRequest) other;
        // Unknown fields count toward equality, so a decoded message carrying an unrecognized
        // action number differs from one that does not.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(action, o.action);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited field, where 0 means not yet computed.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (action != null ? action.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (action != null) builder.append(", action=").append(action);
        // With room_id "r1" and action ActionTypePresence this yields "PresenceRequest{room_id=r1,
        // action=ActionTypePresence}"; with both null it yields "PresenceRequest{}".
        return builder.replace(0, 2, "PresenceRequest{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PresenceRequest, Builder> {
        public String room_id;

        public Action action;

        /**
         * These match DEFAULT_ROOM_ID and DEFAULT_ACTION but are written out literally.
         */
        public Builder() {
            room_id = "";
            action = Action.ActionTypeUnknown;
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder action(Action action) {
            this.action = action;
            return this;
        }

        @Override
        public PresenceRequest build() {
            // Passes the current values as they are, so a null set through a setter reaches the
            // message unchanged.
            return new PresenceRequest(this.room_id, this.action, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PresenceRequest extends ProtoAdapter<PresenceRequest> {
        public ProtoAdapter_PresenceRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, PresenceRequest.class);
        }

        @Override
        public int encodedSize(PresenceRequest value) {
            // Must stay in step with encode; null values add nothing, and the unknown bytes add
            // their raw length.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) + PresenceRequest.Action.ADAPTER.encodedSizeWithTag(2, value.action) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PresenceRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            // The enum is written as its getValue number under tag 2.
            PresenceRequest.Action.ADAPTER.encodeWithTag(writer, 2, value.action);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PresenceRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 2: {
                        try {
                            builder.action(PresenceRequest.Action.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // For an unrecognized number such as 3, action keeps ActionTypeUnknown
                            // and the 3 is stored as a varint unknown field under tag 2.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    default: {
                        // Skips the bytes of any tag other than 1 and 2, while the reader keeps
                        // them for the unknown fields.
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public PresenceRequest redact(PresenceRequest value) {
            // There are no nested messages to redact, so this only drops the unknown fields from a
            // copy.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Each constant's number is what is written on the wire; renaming a constant is harmless, but
     * changing a number changes how stored or sent values are read.
     */
    public enum Action implements WireEnum {
        ActionTypeUnknown(0),

        ActionTypePresence(1),

        ActionTypeAbsence(2);

        public static final ProtoAdapter<Action> ADAPTER = new ProtoAdapter_Action();

        private final int value;

        Action(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Returns null for any number not listed, for example 5; Wire's EnumAdapter turns that
         * null into the EnumConstantNotFoundException caught in decode.
         */
        public static Action fromValue(int value) {
            switch (value) {
                case 0: return ActionTypeUnknown;
                case 1: return ActionTypePresence;
                case 2: return ActionTypeAbsence;
                default: return null;
            }
        }

        private static final class ProtoAdapter_Action extends EnumAdapter<Action> {
            ProtoAdapter_Action() {
                super(Action.class);
            }

            @Override
            protected Action fromValue(int value) {
                // Connects the generic enum adapter to the switch above so decoding and fromValue
                // use the same mapping.
                return Action.fromValue(value);
            }
        }
    }
}
