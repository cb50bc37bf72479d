/*
 * Holds three protobuf enum settings as an immutable Wire message: interactive mode (tag 1),
 * cooperation mode (tag 2) and match rule (tag 3). ProtoAdapter_CooperationConfig turns bytes into
 * a Builder and then into an instance, and writes instances back out. Any tag or enum number this
 * code does not recognize is kept as unknown fields, so it survives a decode and re-encode.
 * Android parceling goes through the same adapter. Fields set through the Builder default to the
 * Unknown constants, while the public constructors store whatever they are given, including null.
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

import edu.drariza.common.CooperationMatchRule;
import edu.drariza.common.CooperationMode;
import edu.drariza.common.InteractiveMode;

import java.io.IOException;

import okio.ByteString;

public final class CooperationConfig extends AndroidMessage<CooperationConfig, CooperationConfig.Builder> {
    public static final ProtoAdapter<CooperationConfig> ADAPTER = new ProtoAdapter_CooperationConfig();
    /**
     * ADAPTER must be declared above this line, because static fields initialize in order and
     * newCreator would otherwise receive null.
     */
    public static final Parcelable.Creator<CooperationConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final CooperationMode DEFAULT_COOPERATION_MODE = CooperationMode.CooperationModeUnknown;
    public static final CooperationMatchRule DEFAULT_MATCH_RULE = CooperationMatchRule.CooperationMatchRuleUnknown;
    public static final InteractiveMode DEFAULT_INTERACTIVE_MODE = InteractiveMode.InteractiveModeUnknown;
    private static final long serialVersionUID = 0;
    /**
     * Tag numbers, not declaration order, set the wire layout, so interactive_mode is written
     * first even though it is declared last.
     */
    @WireField(adapter = "edu.drariza.common.CooperationMode#ADAPTER", tag = 2)
    public final CooperationMode cooperation_mode;
    @WireField(adapter = "edu.drariza.common.CooperationMatchRule#ADAPTER", tag = 3)
    public final CooperationMatchRule match_rule;
    @WireField(adapter = "edu.drariza.common.InteractiveMode#ADAPTER", tag = 1)
    public final InteractiveMode interactive_mode;

    public CooperationConfig(InteractiveMode interactive_mode, CooperationMode cooperation_mode, CooperationMatchRule match_rule) {
        // Starts with no unknown fields, so an instance built here encodes only the three enum
        // fields.
        this(interactive_mode, cooperation_mode, match_rule, ByteString.EMPTY);
    }

    public CooperationConfig(InteractiveMode interactive_mode, CooperationMode cooperation_mode, CooperationMatchRule match_rule, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.interactive_mode = interactive_mode;
        this.cooperation_mode = cooperation_mode;
        this.match_rule = match_rule;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.interactive_mode = this.interactive_mode;
        builder.cooperation_mode = this.cooperation_mode;
        builder.match_rule = this.match_rule;
        // Copying the unknown fields lets a rebuilt copy re-emit bytes that were preserved during
        // decoding.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CooperationConfig)) {
            return false;
        }
        CooperationConfig o = (CooperationConfig) other;
        // Unknown fields count toward equality, so two configs with equal enums but different
        // preserved bytes are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.interactive_mode, o.interactive_mode) && Internal.equals(this.cooperation_mode, o.cooperation_mode) && Internal.equals(this.match_rule, o.match_rule);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a hash that really is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // The hash folds the parts with multiplier 37, for example ((u*37 + a)*37 + b)*37 + c for
        // unknown-field hash u and field hashes a, b and c, with 0 standing in for a null field.
        int result2 = (((((unknownFields().hashCode() * 37) + (this.interactive_mode != null ? this.interactive_mode.hashCode() : 0)) * 37) + (this.cooperation_mode != null ? this.cooperation_mode.hashCode() : 0)) * 37) + (this.match_rule != null ? this.match_rule.hashCode() : 0);
        this.hashCode = result2;
        return result2;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.interactive_mode != null) {
            builder.append(", interactive_mode=").append(this.interactive_mode);
        }
        if (this.cooperation_mode != null) {
            builder.append(", cooperation_mode=").append(this.cooperation_mode);
        }
        if (this.match_rule != null) {
            builder.append(", match_rule=").append(this.match_rule);
        }
        // Each present field begins with ", ", so replacing the first two characters turns the
        // first separator into the class prefix. With every field null the buffer is empty,
        // replace clamps its end to the length, and the result is "CooperationConfig{}".
        return builder.replace(0, 2, "CooperationConfig{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CooperationConfig, Builder> {
        /**
         * These defaults equal the DEFAULT_ constants, so a Builder that is never set yields
         * Unknown values rather than nulls.
         */
        public CooperationMode cooperation_mode = CooperationMode.CooperationModeUnknown;
        public CooperationMatchRule match_rule = CooperationMatchRule.CooperationMatchRuleUnknown;
        public InteractiveMode interactive_mode = InteractiveMode.InteractiveModeUnknown;

        public Builder cooperation_mode(CooperationMode cooperation_mode) {
            this.cooperation_mode = cooperation_mode;
            return this;
        }

        public Builder interactive_mode(InteractiveMode interactive_mode) {
            this.interactive_mode = interactive_mode;
            return this;
        }

        public Builder match_rule(CooperationMatchRule match_rule) {
            this.match_rule = match_rule;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public CooperationConfig build() {
            // buildUnknownFields gathers everything passed to addUnknownField and addUnknownFields
            // during decoding or copying.
            return new CooperationConfig(this.interactive_mode, this.cooperation_mode, this.match_rule, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CooperationConfig extends ProtoAdapter<CooperationConfig> {
        public ProtoAdapter_CooperationConfig() {
            super(FieldEncoding.LENGTH_DELIMITED, CooperationConfig.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(CooperationConfig value) {
            // This size has to match the bytes that encode writes exactly, including the raw
            // unknown-field bytes added at the end.
            return InteractiveMode.ADAPTER.encodedSizeWithTag(1, value.interactive_mode) + CooperationMode.ADAPTER.encodedSizeWithTag(2, value.cooperation_mode) + CooperationMatchRule.ADAPTER.encodedSizeWithTag(3, value.match_rule) + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, CooperationConfig value) throws IOException {
            InteractiveMode.ADAPTER.encodeWithTag(writer, 1, value.interactive_mode);
            CooperationMode.ADAPTER.encodeWithTag(writer, 2, value.cooperation_mode);
            CooperationMatchRule.ADAPTER.encodeWithTag(writer, 3, value.match_rule);
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CooperationConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message began and must be handed back when the message
            // ends.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once the message's bytes are used up, which ends the loop.
                int tag = reader.nextTag();
                switch (tag) {
                    case -1:
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    case 1:
                        try {
                            builder.interactive_mode(InteractiveMode.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number with no matching constant is kept as a varint unknown
                            // field under the same tag, and the Builder field keeps its previous
                            // value, which is Unknown if nothing was set.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                            break;
                        }
                    case 2:
                        try {
                            builder.cooperation_mode(CooperationMode.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e2.value));
                            break;
                        }
                    case 3:
                        try {
                            builder.match_rule(CooperationMatchRule.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e3) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e3.value));
                            break;
                        }
                    default:
                        // An unrecognized tag is consumed and buffered by the reader, then comes
                        // back in the endMessageAndGetUnknownFields result.
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CooperationConfig redact(CooperationConfig value) {
            // Redaction removes only the unknown fields and leaves all three enum values
            // unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
