/*
 * Defines an immutable protocol buffer message carrying three string ids, a byte payload, an int
 * serial number and an InteractiveScene value, together with the Builder that assembles it and the
 * ProtoAdapter that converts it to and from the wire format. Decoding starts from a Builder whose
 * fields already hold defaults, fills in each recognized tag and finishes with build(). Encoding
 * writes tags 1 to 6 in order, followed by any unknown-field bytes kept from an earlier decode.
 * The single ADAPTER also backs the Parcelable CREATOR, so parcelling uses the same byte format.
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

import edu.drariza.common.InteractiveScene;

import java.io.IOException;

import okio.ByteString;

public final class FollowPushStreamRequest extends AndroidMessage<FollowPushStreamRequest, FollowPushStreamRequest.Builder> {
    /**
     * Single adapter instance used for every encode, decode and size computation of this type; it
     * is assigned in the static block below.
     */
    public static final ProtoAdapter<FollowPushStreamRequest> ADAPTER;
    public static final Parcelable.Creator<FollowPushStreamRequest> CREATOR;
    /**
     * The default constants match the values the Builder constructor starts with, e.g.
     * DEFAULT_SERIAL_ID is 0 and DEFAULT_DATA is the empty ByteString.
     */
    public static final ByteString DEFAULT_DATA;
    public static final Integer DEFAULT_SERIAL_ID;
    public static final InteractiveScene DEFAULT_SCENE;
    public static final String DEFAULT_AUDIO_ID = "";
    public static final String DEFAULT_FOLLOW_ID = "";
    public static final String DEFAULT_ROOM_ID = "";
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String audio_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String follow_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String room_id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 4
    )
    public final ByteString data;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public final Integer serial_id;
    /**
     * A number the InteractiveScene adapter does not recognize never reaches this field; decode
     * keeps it among the unknown fields instead.
     */
    @WireField(
            adapter = "edu.drariza.common.InteractiveScene#ADAPTER",
            tag = 6
    )
    public final InteractiveScene scene;

    /**
     * Convenience constructor for messages built by hand: no unknown fields are carried, so it
     * passes ByteString.EMPTY.
     */
    public FollowPushStreamRequest(String audio_id, String follow_id, String room_id, ByteString data, Integer serial_id, InteractiveScene scene) {
        this(audio_id, follow_id, room_id, data, serial_id, scene, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given, including nulls; only the Builder supplies defaults, so a
     * null passed here stays null and is left out of toString.
     */
    public FollowPushStreamRequest(String audio_id, String follow_id, String room_id, ByteString data, Integer serial_id, InteractiveScene scene, ByteString unknownFields) {
        // ADAPTER is handed to the base class together with the unknown-field bytes, which encode
        // later writes back out unchanged.
        super(ADAPTER, unknownFields);
        this.audio_id = audio_id;
        this.follow_id = follow_id;
        this.room_id = room_id;
        this.data = data;
        this.serial_id = serial_id;
        this.scene = scene;
    }

    /**
     * Copies every field and the unknown-field bytes, so newBuilder().build() yields a message
     * equal to this one; redact relies on this copy before it clears the unknown fields.
     */
    public FollowPushStreamRequest.Builder newBuilder() {
        FollowPushStreamRequest.Builder builder = new FollowPushStreamRequest.Builder();
        builder.audio_id = this.audio_id;
        builder.follow_id = this.follow_id;
        builder.room_id = this.room_id;
        builder.data = this.data;
        builder.serial_id = this.serial_id;
        builder.scene = this.scene;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof FollowPushStreamRequest)) {
            return false;
        } else {
            FollowPushStreamRequest o = (FollowPushStreamRequest) other;
            // Unknown fields are compared first, then each field with null-safe Internal.equals,
            // stopping at the first mismatch; two messages that differ only in unrecognized tags
            // are therefore unequal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.audio_id, o.audio_id) ? false : (!Internal.equals(this.follow_id, o.follow_id) ? false : (!Internal.equals(this.room_id, o.room_id) ? false : (!Internal.equals(this.data, o.data) ? false : (!Internal.equals(this.serial_id, o.serial_id) ? false : Internal.equals(this.scene, o.scene))))));
        }
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed;
        // this works because every field is final, and a message whose hash really is 0 is
        // recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with 0 for null, so field
            // order affects the result and int overflow wraps silently.
            result = result * 37 + (this.audio_id != null ? this.audio_id.hashCode() : 0);
            result = result * 37 + (this.follow_id != null ? this.follow_id.hashCode() : 0);
            result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
            result = result * 37 + (this.data != null ? this.data.hashCode() : 0);
            result = result * 37 + (this.serial_id != null ? this.serial_id.hashCode() : 0);
            result = result * 37 + (this.scene != null ? this.scene.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each present field is appended with a leading ", " and the final replace swaps the first
        // two characters for the type prefix. For example, audio_id "a" and serial_id 5 with the
        // other fields null give ", audio_id=a, serial_id=5" and then
        // "FollowPushStreamRequest{audio_id=a, serial_id=5}"; with every field null the empty
        // buffer becomes "FollowPushStreamRequest{}".
        StringBuilder builder = new StringBuilder();
        if (this.audio_id != null) {
            builder.append(", audio_id=").append(this.audio_id);
        }

        if (this.follow_id != null) {
            builder.append(", follow_id=").append(this.follow_id);
        }

        if (this.room_id != null) {
            builder.append(", room_id=").append(this.room_id);
        }

        if (this.data != null) {
            builder.append(", data=").append(this.data);
        }

        if (this.serial_id != null) {
            builder.append(", serial_id=").append(this.serial_id);
        }

        if (this.scene != null) {
            builder.append(", scene=").append(this.scene);
        }

        return builder.replace(0, 2, "FollowPushStreamRequest{").append('}').toString();
    }

    static {
        // ADAPTER is assigned before CREATOR because the creator is built from it.
        ADAPTER = new FollowPushStreamRequest.ProtoAdapter_FollowPushStreamRequest();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_DATA = ByteString.EMPTY;
        DEFAULT_SERIAL_ID = 0;
        DEFAULT_SCENE = InteractiveScene.InteractiveSceneUnknown;
    }

    /**
     * Mutable, chainable counterpart of the message; its public fields may also be set directly,
     * and a setter stores null over a default if given one.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<FollowPushStreamRequest, FollowPushStreamRequest.Builder> {
        public String audio_id;
        public String follow_id;
        public String room_id;
        public ByteString data;
        public Integer serial_id;
        public InteractiveScene scene;

        /**
         * Every field starts at its default rather than null, so a decoded message that lacks a
         * tag still gets the default, e.g. an empty input gives serial_id 0 and scene
         * InteractiveSceneUnknown.
         */
        public Builder() {
            this.audio_id = "";
            this.follow_id = "";
            this.room_id = "";
            this.data = ByteString.EMPTY;
            this.serial_id = 0;
            this.scene = InteractiveScene.InteractiveSceneUnknown;
        }

        public FollowPushStreamRequest.Builder audio_id(String audio_id) {
            this.audio_id = audio_id;
            return this;
        }

        public FollowPushStreamRequest.Builder follow_id(String follow_id) {
            this.follow_id = follow_id;
            return this;
        }

        public FollowPushStreamRequest.Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public FollowPushStreamRequest.Builder data(ByteString data) {
            this.data = data;
            return this;
        }

        public FollowPushStreamRequest.Builder serial_id(Integer serial_id) {
            this.serial_id = serial_id;
            return this;
        }

        public FollowPushStreamRequest.Builder scene(InteractiveScene scene) {
            this.scene = scene;
            return this;
        }

        public FollowPushStreamRequest build() {
            // Unknown fields gathered through addUnknownField(s) are frozen into bytes by
            // buildUnknownFields and handed to the message.
            return new FollowPushStreamRequest(this.audio_id, this.follow_id, this.room_id, this.data, this.serial_id, this.scene, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_FollowPushStreamRequest extends ProtoAdapter<FollowPushStreamRequest> {
        public ProtoAdapter_FollowPushStreamRequest() {
            // LENGTH_DELIMITED marks the message as a length-prefixed value when it is embedded in
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, FollowPushStreamRequest.class);
        }

        public int encodedSize(FollowPushStreamRequest value) {
            // Sums each tagged field's encoded size plus the raw unknown-field bytes; it has to
            // count exactly what encode writes, since the length prefix of an embedded message is
            // taken from it.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.audio_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.follow_id) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_id) + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.data) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.serial_id) + InteractiveScene.ADAPTER.encodedSizeWithTag(6, value.scene) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, FollowPushStreamRequest value) throws IOException {
            // Fields go out in tag order 1 to 6 and the unknown bytes are appended verbatim after
            // them, which is how tags this code does not know survive a decode followed by a
            // re-encode.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.audio_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.follow_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_id);
            ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.data);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.serial_id);
            InteractiveScene.ADAPTER.encodeWithTag(writer, 6, value.scene);
            writer.writeBytes(value.unknownFields());
        }

        public FollowPushStreamRequest decode(ProtoReader reader) throws IOException {
            FollowPushStreamRequest.Builder builder = new FollowPushStreamRequest.Builder();
            // The token returned here must be passed back to endMessageAndGetUnknownFields to
            // close this message's bounds.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 signals the end of this message; the unknown fields read along the way are
                // attached before building.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A repeated tag calls the setter again, so the last occurrence wins.
                        builder.audio_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.follow_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    case 5:
                        builder.serial_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        try {
                            builder.scene(InteractiveScene.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    default:
                        // Unrecognized tags are read and retained by the reader, so
                        // endMessageAndGetUnknownFields can return them.
                        reader.readUnknownField(tag);
                }
            }
        }

        public FollowPushStreamRequest redact(FollowPushStreamRequest value) {
            // No field is marked as redacted, so redaction only drops the unknown fields and keeps
            // all six values.
            FollowPushStreamRequest.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
