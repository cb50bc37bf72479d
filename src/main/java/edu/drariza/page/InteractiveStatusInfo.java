/*
 * Defines an immutable protobuf message on the Wire runtime that carries a sequence number, three
 * strings and three enum values, and lets it travel both as protobuf bytes and as an Android
 * Parcelable. Instances come from the Builder: its build passes the fields and collected unknown
 * fields to the full constructor, and newBuilder goes the other way for edits. The nested adapter
 * writes fields in tag order 1 to 7, and it rebuilds a message by feeding each tag it reads into a
 * fresh Builder. equals, hashCode and toString cover the same seven fields, and equals and
 * hashCode also cover the unknown-field bytes.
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

import java.io.IOException;

import okio.ByteString;

public final class InteractiveStatusInfo extends AndroidMessage<InteractiveStatusInfo, InteractiveStatusInfo.Builder> {
    /**
     * Shared codec for this message, and CREATOR is built from it, so the static block must assign
     * this first or newCreator would receive null.
     */
    public static final ProtoAdapter<InteractiveStatusInfo> ADAPTER;

    public static final Parcelable.Creator<InteractiveStatusInfo> CREATOR;

    /**
     * The DEFAULT_ values are read only by the Builder's constructor; the message constructor
     * keeps null arguments as they are.
     */
    public static final String DEFAULT_INTERACTIVE_STATUS = "";

    public static final String DEFAULT_OPERATOR_ID = "";

    public static final String DEFAULT_PAGE_ID = "";

    public static final SyncDataType DEFAULT_SYNC_DATA_TYPE;

    public static final CocosVersion DEFAULT_COCOS_VERSION;

    /**
     * Because decode starts from a fresh Builder holding this value, a decoded message that lacks
     * tag 1 reports 0 rather than null.
     */
    public static final Long DEFAULT_SEQ_ID = 0L;

    public static final InteractiveVersion DEFAULT_VERSION;

    private static final long serialVersionUID = 0L;

    /**
     * Declaration order differs from tag order, and the wire format follows the tags: version is
     * tag 5, so it is written after operator_id (tag 4).
     */
    @WireField(adapter = "edu.drariza.page.InteractiveVersion#ADAPTER", tag = 5)
    public final InteractiveVersion version;

    @WireField(adapter = "edu.drariza.page.SyncDataType#ADAPTER", tag = 6)
    public final SyncDataType sync_data_type;

    @WireField(adapter = "edu.drariza.page.CocosVersion#ADAPTER", tag = 7)
    public final CocosVersion cocos_version;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long seq_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String interactive_status;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String page_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String operator_id;

    static {
        // Order matters here: CREATOR wraps the ADAPTER value that exists at this moment.
        ADAPTER = new ProtoAdapter_InteractiveStatusInfo();
        CREATOR =  AndroidMessage.newCreator(ADAPTER);
        DEFAULT_VERSION = InteractiveVersion.InteractiveVersionUnknown;
        DEFAULT_SYNC_DATA_TYPE = SyncDataType.SyncDataTypeUnknown;
        DEFAULT_COCOS_VERSION = CocosVersion.CocosVersionUnknown;
    }

    /**
     * For messages with no unknown fields; every argument may be null and is stored as given.
     */
    public InteractiveStatusInfo(Long seq_id, String interactive_status, String page_id, String operator_id, InteractiveVersion version, SyncDataType sync_data_type, CocosVersion cocos_version) {
        this(seq_id, interactive_status, page_id, operator_id, version, sync_data_type, cocos_version, ByteString.EMPTY);
    }

    public InteractiveStatusInfo(Long seq_id, String interactive_status, String page_id, String operator_id, InteractiveVersion version, SyncDataType sync_data_type, CocosVersion cocos_version,  ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.seq_id = seq_id;
        this.interactive_status = interactive_status;
        this.page_id = page_id;
        this.operator_id = operator_id;
        this.version = version;
        this.sync_data_type = sync_data_type;
        this.cocos_version = cocos_version;
    }

    /**
     * Copies every field and the unknown bytes into a new Builder, so building it again unchanged
     * gives a message equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.seq_id = this.seq_id;
        builder.interactive_status = this.interactive_status;
        builder.page_id = this.page_id;
        builder.operator_id = this.operator_id;
        builder.version = this.version;
        builder.sync_data_type = this.sync_data_type;
        builder.cocos_version = this.cocos_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only if their unknown-field bytes also match, so one decoded with an
     * unrecognized enum number differs from one with the same known fields and no unknowns;
     * Internal.equals counts two nulls as equal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof InteractiveStatusInfo)) {
            return false;
        }
        InteractiveStatusInfo o = (InteractiveStatusInfo)other;
        return (unknownFields().equals(o.unknownFields())) && (Internal.equals(this.seq_id, o.seq_id))&& (Internal.equals(this.interactive_status, o.interactive_status))&& (Internal.equals(this.page_id, o.page_id))&& (Internal.equals(this.operator_id, o.operator_id))&& (Internal.equals(this.version, o.version))&& (Internal.equals(this.sync_data_type, o.sync_data_type))&& (Internal.equals(this.cocos_version, o.cocos_version));
    }

    /**
     * Computes the hash lazily and caches it in the inherited hashCode field, with 0 meaning not
     * yet computed, so a message whose hash really is 0 recomputes it on every call. Each field is
     * added and then multiplied by 37, a null field counts as 0, and the last field is added with
     * no trailing multiply.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (unknownFields().hashCode() * 37);
            result = (result + ((this.seq_id != null) ? (this.seq_id.hashCode()) : 0)) * 37;
            result = (result + ((this.interactive_status != null) ? (this.interactive_status.hashCode()) : 0)) * 37;
            result = (result + ((this.page_id != null) ? (this.page_id.hashCode()) : 0)) * 37;
            result = (result + ((this.operator_id != null) ? (this.operator_id.hashCode()) : 0)) * 37;
            result = (result + ((this.version != null) ? (this.version.hashCode()) : 0)) * 37;
            result = (result + ((this.sync_data_type != null) ? (this.sync_data_type.hashCode()) : 0)) * 37;
            result = (result + ((this.cocos_version != null) ? (this.cocos_version.hashCode()) : 0));
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Each present field is appended with a leading ", ", then the first two characters are
     * replaced by the class name and a brace. Example: with only seq_id=5 set, ", seq_id=5"
     * becomes "InteractiveStatusInfo{seq_id=5}"; with every field null, the empty buffer becomes
     * "InteractiveStatusInfo{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.seq_id != null) {
            builder.append(", seq_id=").append(this.seq_id);
        }
        if (this.interactive_status != null) {
            builder.append(", interactive_status=").append(this.interactive_status);
        }
        if (this.page_id != null) {
            builder.append(", page_id=").append(this.page_id);
        }
        if (this.operator_id != null) {
            builder.append(", operator_id=").append(this.operator_id);
        }
        if (this.version != null) {
            builder.append(", version=").append(this.version);
        }
        if (this.sync_data_type != null) {
            builder.append(", sync_data_type=").append(this.sync_data_type);
        }
        if (this.cocos_version != null) {
            builder.append(", cocos_version=").append(this.cocos_version);
        }
        return builder.replace(0, 2, "InteractiveStatusInfo{").append('}').toString();
    }

    /**
     * Length-delimited codec for this message. encode and encodedSize must list the same fields
     * under the same tags, because the computed size serves as the length prefix when the message
     * is nested.
     */
    private static final class ProtoAdapter_InteractiveStatusInfo extends ProtoAdapter<InteractiveStatusInfo> {
        public ProtoAdapter_InteractiveStatusInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, InteractiveStatusInfo.class);
        }

        public int encodedSize(InteractiveStatusInfo value) {
            // Sums each field's tagged size, where a null field adds nothing. The unknown bytes
            // count at their raw length because encode writes them out unchanged.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.interactive_status) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.page_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.operator_id) + InteractiveVersion.ADAPTER.encodedSizeWithTag(5, value.version) + SyncDataType.ADAPTER.encodedSizeWithTag(6, value.sync_data_type) + CocosVersion.ADAPTER.encodedSizeWithTag(7, value.cocos_version) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, InteractiveStatusInfo value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.interactive_status);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.operator_id);
            InteractiveVersion.ADAPTER.encodeWithTag(writer, 5, value.version);
            SyncDataType.ADAPTER.encodeWithTag(writer, 6, value.sync_data_type);
            CocosVersion.ADAPTER.encodeWithTag(writer, 7, value.cocos_version);
            // Unknown fields go after the known ones, so fields this code does not recognize
            // survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Drops only the unknown-field bytes; no field here is marked for redaction, so all seven
         * known fields are kept.
         */
        public InteractiveStatusInfo redact(InteractiveStatusInfo value) {
            InteractiveStatusInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        public InteractiveStatusInfo decode(ProtoReader reader) throws IOException {
            InteractiveStatusInfo.Builder builder = new InteractiveStatusInfo.Builder();
            // The token must be handed back to endMessageAndGetUnknownFields once the loop ends;
            // that call closes the message and returns the bytes that readUnknownField collected.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message. A tag that appears twice overwrites
            // the earlier value through the setter, so the last occurrence wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: {
                        builder.seq_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.interactive_status(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.page_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.operator_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 5: {
                        // When the number is not an InteractiveVersion constant, the adapter
                        // throws. The raw number is then kept as an unknown varint under tag 5, so
                        // encode writes it back, and version keeps its Builder default.
                        try {
                            builder.version(InteractiveVersion.ADAPTER.decode(reader));
                        }
                        catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    }
                    case 6: {
                        try {
                            builder.sync_data_type(SyncDataType.ADAPTER.decode(reader));
                        }
                        catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    }
                    case 7: {
                        try {
                            builder.cocos_version(CocosVersion.ADAPTER.decode(reader));
                            // Both the break inside the try and the one after the catch leave the
                            // switch; the catch path stores the unrecognized number as an unknown
                            // varint under tag 7.
                            break;
                        }
                        catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    }
                    default:
                        // Tags outside 1 to 7 are skipped here, but their bytes are kept for
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                }
            }
            // Unknowns from the enum catch branches went straight into the builder; these are the
            // ones the reader collected, and the built message holds both sets.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }
    }

    /**
     * Mutable collector whose fields start at the DEFAULT_ values, not null. Setters return the
     * builder for chaining and accept null, and the built message keeps that null.
     */
    public static final class Builder extends Message.Builder<InteractiveStatusInfo, Builder> {
        public Long seq_id;

        public String interactive_status;

        public String page_id;

        public String operator_id;

        public InteractiveVersion version;

        public SyncDataType sync_data_type;

        public CocosVersion cocos_version;

        public Builder() {
            this.seq_id = DEFAULT_SEQ_ID;
            this.interactive_status = DEFAULT_INTERACTIVE_STATUS;
            this.page_id = DEFAULT_PAGE_ID;
            this.operator_id = DEFAULT_OPERATOR_ID;
            this.version = DEFAULT_VERSION;
            this.sync_data_type = DEFAULT_SYNC_DATA_TYPE;
            this.cocos_version = DEFAULT_COCOS_VERSION;
        }

        public Builder seq_id(Long seq_id) {
            this.seq_id = seq_id;
            return this;
        }

        public Builder interactive_status(String interactive_status) {
            this.interactive_status = interactive_status;
            return this;
        }

        public Builder page_id(String page_id) {
            this.page_id = page_id;
            return this;
        }

        public Builder operator_id(String operator_id) {
            this.operator_id = operator_id;
            return this;
        }

        public Builder version(InteractiveVersion version) {
            this.version = version;
            return this;
        }

        public Builder sync_data_type(SyncDataType sync_data_type) {
            this.sync_data_type = sync_data_type;
            return this;
        }

        public Builder cocos_version(CocosVersion cocos_version) {
            this.cocos_version = cocos_version;
            return this;
        }

        public InteractiveStatusInfo build() {
            // Passes the fields as they currently stand, along with buildUnknownFields, which
            // gathers everything added through addUnknownField and addUnknownFields.
            return new InteractiveStatusInfo(this.seq_id, this.interactive_status, this.page_id, this.operator_id, this.version, this.sync_data_type, this.cocos_version,  super.buildUnknownFields());
        }
    }
}
