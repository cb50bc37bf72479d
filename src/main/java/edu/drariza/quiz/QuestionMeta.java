/*
 * Holds one quiz question's metadata as an immutable Wire protobuf message with ten tagged fields.
 * It carries its own adapter for the wire format and a Parcelable creator built on that adapter.
 * Values are assembled in the nested Builder, which starts every field at a default and is
 * finished by build(); newBuilder() goes the other way to make edited copies. Encoding writes the
 * fields in tag order and then any unknown bytes kept from decoding, so data this class does not
 * recognise survives a decode and re-encode round trip.
 */
package edu.drariza.quiz;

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

public final class QuestionMeta extends AndroidMessage<QuestionMeta, QuestionMeta.Builder> {
    public static final String DEFAULT_ANSWERS = "";
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_EA_ITEM_ID = "";
    public static final String DEFAULT_HINT_TEXT = "";
    public static final String DEFAULT_OPTIONS = "";
    public static final String DEFAULT_QUESTION_ID = "";
    /**
     * The single shared adapter, used by CREATOR and handed to every instance through the super
     * constructor. It must stay above CREATOR, because static fields are initialised in textual
     * order and CREATOR would otherwise receive null.
     */
    public static final ProtoAdapter<QuestionMeta> ADAPTER = new ProtoAdapter_QuestionMeta();
    /**
     * Parcels instances by writing their protobuf encoding through ADAPTER and reading it back, so
     * the parcel form and the wire form stay the same.
     */
    public static final Parcelable.Creator<QuestionMeta> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * These enum and integer defaults match what Builder assigns in its constructor. Builder names
     * the enum constants directly rather than reading these fields, so a changed default must be
     * changed in both places.
     */
    public static final QuestionType DEFAULT_QUESTION_TYPE = QuestionType.QuestionTypeUnknown;
    public static final QuestionSource DEFAULT_QUESTION_SOURCE = QuestionSource.EMQuestion;
    public static final Integer DEFAULT_IMPORT_OPTION_COUNT = 0;
    public static final JudgeRule DEFAULT_JUDGE_RULE = JudgeRule.JudgeRuleSelf;

    /**
     * The tag numbers in these annotations are each field's identity on the wire. They must match
     * the numbers hard-coded in the adapter's encodedSize, encode and decode below, which do not
     * read the annotations.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String question_id;

    @WireField(tag = 2, adapter = "edu.drariza.quiz.QuestionType#ADAPTER")
    public final QuestionType question_type;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String content;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String options;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String answers;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String hint_text;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ea_item_id;

    @WireField(tag = 8, adapter = "edu.drariza.quiz.QuestionSource#ADAPTER")
    public final QuestionSource question_source;

    /**
     * A boxed Integer, so unlike a primitive it can be null and then is left out of the encoding.
     */
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer import_option_count;

    @WireField(tag = 10, adapter = "edu.drariza.quiz.JudgeRule#ADAPTER")
    public final JudgeRule judge_rule;

    /**
     * Builds a message that carries no unknown bytes.
     */
    public QuestionMeta(String question_id, QuestionType question_type, String content, String options, String answers, String hint_text, String ea_item_id, QuestionSource question_source, Integer import_option_count, JudgeRule judge_rule) {
        this(question_id, question_type, content, options, answers, hint_text, ea_item_id, question_source, import_option_count, judge_rule, ByteString.EMPTY);
    }

    /**
     * Stores the references as given, with no null checks, so any field may be null when built
     * this way. The super call records ADAPTER and the kept unknown bytes, which equals, hashCode
     * and encode read later.
     */
    public QuestionMeta(String question_id, QuestionType question_type, String content, String options, String answers, String hint_text, String ea_item_id, QuestionSource question_source, Integer import_option_count, JudgeRule judge_rule, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.question_id = question_id;
        this.question_type = question_type;
        this.content = content;
        this.options = options;
        this.answers = answers;
        this.hint_text = hint_text;
        this.ea_item_id = ea_item_id;
        this.question_source = question_source;
        this.import_option_count = import_option_count;
        this.judge_rule = judge_rule;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes, so calling build() on an unchanged builder
        // yields an object equal to this one.
        Builder builder = new Builder();
        builder.question_id = this.question_id;
        builder.question_type = this.question_type;
        builder.content = this.content;
        builder.options = this.options;
        builder.answers = this.answers;
        builder.hint_text = this.hint_text;
        builder.ea_item_id = this.ea_item_id;
        builder.question_source = this.question_source;
        builder.import_option_count = this.import_option_count;
        builder.judge_rule = this.judge_rule;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QuestionMeta)) {
            return false;
        }
        QuestionMeta o = (QuestionMeta) other;
        // Unknown bytes are compared first, so two messages with identical fields but different
        // retained unknown data are not equal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.question_id, o.question_id) && Internal.equals(this.question_type, o.question_type) && Internal.equals(this.content, o.content) && Internal.equals(this.options, o.options) && Internal.equals(this.answers, o.answers) && Internal.equals(this.hint_text, o.hint_text) && Internal.equals(this.ea_item_id, o.ea_item_id) && Internal.equals(this.question_source, o.question_source) && Internal.equals(this.import_option_count, o.import_option_count) && Internal.equals(this.judge_rule, o.judge_rule);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose hash really is 0 is recomputed on every call; the result is still stable
        // because the fields are final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Polynomial hash. Start from the unknown bytes' hash times 37; then, for each field in
        // tag order, add its hash (0 when null) and multiply by 37. judge_rule is the exception:
        // it is added last, with no multiply. With every field null and h the unknown bytes' hash,
        // the result is h times 37 to the tenth power, wrapped to int.
        int prime = unknownFields().hashCode() * 37;
        String str = this.question_id;
        int i = 0;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        int i2 = (prime + result) * 37;
        QuestionType questionType = this.question_type;
        if (questionType != null) {
            result = questionType.hashCode();
        } else {
            result = 0;
        }
        i2 = (i2 + result) * 37;
        str = this.content;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        i2 = (i2 + result) * 37;
        str = this.options;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        i2 = (i2 + result) * 37;
        str = this.answers;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        i2 = (i2 + result) * 37;
        str = this.hint_text;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        i2 = (i2 + result) * 37;
        str = this.ea_item_id;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        i2 = (i2 + result) * 37;
        QuestionSource questionSource = this.question_source;
        if (questionSource != null) {
            result = questionSource.hashCode();
        } else {
            result = 0;
        }
        i2 = (i2 + result) * 37;
        Integer num = this.import_option_count;
        if (num != null) {
            result = num.hashCode();
        } else {
            result = 0;
        }
        i2 = (i2 + result) * 37;
        JudgeRule judgeRule = this.judge_rule;
        if (judgeRule != null) {
            // i stays 0 when judge_rule is null, so a null last field adds nothing.
            i = judgeRule.hashCode();
        }
        result = i2 + i;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        // Each non-null field appends ", name=value", and nulls are skipped entirely. With only
        // question_id set to q1, the text is ", question_id=q1" before the fix-up below and
        // QuestionMeta{question_id=q1} after it.
        StringBuilder builder = new StringBuilder();
        if (this.question_id != null) {
            builder.append(", question_id=");
            builder.append(this.question_id);
        }
        if (this.question_type != null) {
            builder.append(", question_type=");
            builder.append(this.question_type);
        }
        if (this.content != null) {
            builder.append(", content=");
            builder.append(this.content);
        }
        if (this.options != null) {
            builder.append(", options=");
            builder.append(this.options);
        }
        if (this.answers != null) {
            builder.append(", answers=");
            builder.append(this.answers);
        }
        if (this.hint_text != null) {
            builder.append(", hint_text=");
            builder.append(this.hint_text);
        }
        if (this.ea_item_id != null) {
            builder.append(", ea_item_id=");
            builder.append(this.ea_item_id);
        }
        if (this.question_source != null) {
            builder.append(", question_source=");
            builder.append(this.question_source);
        }
        if (this.import_option_count != null) {
            builder.append(", import_option_count=");
            builder.append(this.import_option_count);
        }
        if (this.judge_rule != null) {
            builder.append(", judge_rule=");
            builder.append(this.judge_rule);
        }
        // Replaces the leading ", " of the first appended field with the class name. When every
        // field is null the builder is empty; replace clamps its end to the length, and the result
        // is just QuestionMeta{}.
        StringBuilder replace = builder.replace(0, 2, "QuestionMeta{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_QuestionMeta extends ProtoAdapter<QuestionMeta> {
        public ProtoAdapter_QuestionMeta() {
            // LENGTH_DELIMITED because a message nested inside another is written as a
            // length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, QuestionMeta.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(QuestionMeta value) {
            ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
            int encodedSizeWithTag = protoAdapter.encodedSizeWithTag(1, value.question_id);
            int encodedSizeWithTag2 = QuestionType.ADAPTER.encodedSizeWithTag(2, value.question_type);
            int encodedSizeWithTag3 = protoAdapter.encodedSizeWithTag(3, value.content);
            int encodedSizeWithTag4 = protoAdapter.encodedSizeWithTag(4, value.options);
            int encodedSizeWithTag5 = protoAdapter.encodedSizeWithTag(5, value.answers);
            int encodedSizeWithTag6 = protoAdapter.encodedSizeWithTag(6, value.hint_text);
            int encodedSizeWithTag7 = protoAdapter.encodedSizeWithTag(7, value.ea_item_id);
            int encodedSizeWithTag8 = QuestionSource.ADAPTER.encodedSizeWithTag(8, value.question_source);
            int encodedSizeWithTag9 = ProtoAdapter.INT32.encodedSizeWithTag(9, value.import_option_count);
            return encodedSizeWithTag + encodedSizeWithTag2 + encodedSizeWithTag3 + encodedSizeWithTag4 + encodedSizeWithTag5 + encodedSizeWithTag6 + encodedSizeWithTag7 + encodedSizeWithTag8 + encodedSizeWithTag9 + JudgeRule.ADAPTER.encodedSizeWithTag(10, value.judge_rule) + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, QuestionMeta value) throws IOException {
            ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
            protoAdapter.encodeWithTag(writer, 1, value.question_id);
            QuestionType.ADAPTER.encodeWithTag(writer, 2, value.question_type);
            protoAdapter.encodeWithTag(writer, 3, value.content);
            protoAdapter.encodeWithTag(writer, 4, value.options);
            protoAdapter.encodeWithTag(writer, 5, value.answers);
            protoAdapter.encodeWithTag(writer, 6, value.hint_text);
            protoAdapter.encodeWithTag(writer, 7, value.ea_item_id);
            QuestionSource.ADAPTER.encodeWithTag(writer, 8, value.question_source);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.import_option_count);
            JudgeRule.ADAPTER.encodeWithTag(writer, 10, value.judge_rule);
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public QuestionMeta decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields,
            // which closes this message's length scope and returns the unknown fields read in
            // between.
            long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of this message's bytes. A tag seen twice overwrites the
                // earlier value, since each branch just calls the builder setter.
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                if (nextTag == 1) {
                    builder.question_id(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 2) {
                    try {
                        builder.question_type(QuestionType.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // An enum number with no matching QuestionType leaves the builder's
                        // question_type at its prior value. The raw number is kept as an unknown
                        // VARINT under tag 2, so it is not lost when the message is encoded again.
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                } else if (nextTag == 3) {
                    builder.content(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 4) {
                    builder.options(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 5) {
                    builder.answers(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 6) {
                    builder.hint_text(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 7) {
                    builder.ea_item_id(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag == 8) {
                    try {
                        builder.question_source(QuestionSource.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                    }
                } else if (nextTag == 9) {
                    // A stored negative int32 is read back as the same negative Integer.
                    builder.import_option_count(ProtoAdapter.INT32.decode(reader));
                } else if (nextTag != 10) {
                    // Any tag outside 1 to 10 lands here. readUnknownField consumes its value so
                    // the loop can move on, and the bytes come back through
                    // endMessageAndGetUnknownFields.
                    reader.readUnknownField(nextTag);
                } else {
                    // Reached only for tag 10; an unmatched JudgeRule number is kept the same way
                    // as the other enum fields.
                    try {
                        builder.judge_rule(JudgeRule.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e3) {
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e3.value);
                    }
                }
            }
            // Must run after the loop ends, so that every field read since beginMessage is closed
            // off and returned together.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public QuestionMeta redact(QuestionMeta value) {
            // Only the unknown bytes are dropped. None of the fields is treated as redacted, so
            // all ten values, answers included, pass through unchanged.
            Builder newBuilder = value.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * The public mutable fields can be set directly or through the chained setters. Nothing is
     * validated, so build() passes any nulls through to the message.
     */
    public static final class Builder extends Message.Builder<QuestionMeta, Builder> {
        public String answers;
        public String content;
        public String ea_item_id;
        public String hint_text;
        public Integer import_option_count;
        public JudgeRule judge_rule;
        public String options;
        public String question_id;
        public QuestionSource question_source;
        public QuestionType question_type;

        public Builder() {
            // Every string field starts from DEFAULT_QUESTION_ID rather than its own DEFAULT_
            // constant. The shown constants are equal, so changing one string default alone will
            // not change what the builder produces.
            String str = QuestionMeta.DEFAULT_QUESTION_ID;

            this.question_id = str;
            this.question_type = QuestionType.QuestionTypeUnknown;
            this.content = str;
            this.options = str;
            this.answers = str;
            this.hint_text = str;
            this.ea_item_id = str;
            this.question_source = QuestionSource.EMQuestion;
            Integer num = QuestionMeta.DEFAULT_IMPORT_OPTION_COUNT;
            this.import_option_count = num;
            this.judge_rule = JudgeRule.JudgeRuleSelf;
        }

        /**
         * Each setter overwrites the field, null included, and returns this so calls can be
         * chained.
         */
        public Builder question_id(String question_id) {
            this.question_id = question_id;
            return this;
        }

        public Builder question_type(QuestionType question_type) {
            this.question_type = question_type;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder options(String options) {
            this.options = options;
            return this;
        }

        public Builder answers(String answers) {
            this.answers = answers;
            return this;
        }

        public Builder hint_text(String hint_text) {
            this.hint_text = hint_text;
            return this;
        }

        public Builder ea_item_id(String ea_item_id) {
            this.ea_item_id = ea_item_id;
            return this;
        }

        public Builder question_source(QuestionSource question_source) {
            this.question_source = question_source;
            return this;
        }

        public Builder import_option_count(Integer import_option_count) {
            this.import_option_count = import_option_count;
            return this;
        }

        public Builder judge_rule(JudgeRule judge_rule) {
            this.judge_rule = judge_rule;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public QuestionMeta build() {
            // Takes a snapshot: the new message holds the builder's current references and unknown
            // bytes, so later setter calls do not alter it.
            return new QuestionMeta(this.question_id, this.question_type, this.content, this.options, this.answers, this.hint_text, this.ea_item_id, this.question_source, this.import_option_count, this.judge_rule, super.buildUnknownFields());
        }
    }
}
