/*
 * Defines an immutable protobuf message for one quiz question, with a nested Builder and a
 * ProtoAdapter that reads and writes it in the Wire format. Encoding goes through ADAPTER:
 * encodedSize and encode walk the twelve tagged fields in tag order and append any preserved
 * unknown bytes. Decoding fills a Builder tag by tag and then calls build. newBuilder and build
 * convert between the message and its mutable builder, copying the two repeated lists each way so
 * a built message does not share a list with a builder. Enum values the adapters do not recognise,
 * and tags not listed here, are kept as unknown fields so a decode followed by an encode keeps
 * them.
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
import java.util.List;

import okio.ByteString;

public final class QuizQuestion extends AndroidMessage<QuizQuestion, QuizQuestion.Builder> {
  /**
   * Single shared codec for this type that the constructors and every encode, decode and redact
   * call go through. It is declared before CREATOR so it is already set when CREATOR reads it
   * during static initialisation.
   */
  public static final ProtoAdapter<QuizQuestion> ADAPTER = new ProtoAdapter_QuizQuestion();

  /**
   * Parcelable support built from ADAPTER, so parceled bytes follow the same encoding as encode
   * and decode.
   */
  public static final Parcelable.Creator<QuizQuestion> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants match the initial values in Builder, and a Builder or a decode starts
   * from them. The constructors, by contrast, store whatever is passed, including null.
   */
  public static final OptionLayout DEFAULT_LAYOUT = OptionLayout.OptionLayoutUnknown;

  public static final QuestionMode DEFAULT_QUESTION_MODE = QuestionMode.Unknown;

  public static final Integer DEFAULT_INTERACTIVE_INDEX = 0;

  public static final UsageLabel DEFAULT_USAGE_LABEL = UsageLabel.LabelUnknown;

  public static final InteractiveStrategy DEFAULT_STRATEGY = InteractiveStrategy.InteractiveStrategyUnknown;

  public static final InteractiveQuestionType DEFAULT_INTERACTIVE_QUESTION_TYPE = InteractiveQuestionType.InteractiveQuestionTypeUnknown;

  public static final Integer DEFAULT_COCOS_INDEX = 0;

  public static final Integer DEFAULT_COCOS_STEP = 0;

  public static final Integer DEFAULT_INTERACTIVE_STEP = 0;

  /**
   * Tag numbers in these annotations are the protobuf field numbers and must match the case labels
   * in decode and the numbers in encode and encodedSize. Changing one breaks compatibility with
   * data already encoded.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.quiz.QuestionMeta#ADAPTER"
  )
  public final QuestionMeta question;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.quiz.OptionLayout#ADAPTER"
  )
  public final OptionLayout layout;

  /**
   * 题干图片
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.quiz.UrlInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UrlInfo> content_url_info_list;

  /**
   * 答案图片
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.quiz.UrlInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UrlInfo> answer_url_info_list;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.quiz.QuestionMode#ADAPTER"
  )
  public final QuestionMode question_mode;

  /**
   * INT32 fields are boxed so they can be null. A null is left off the wire, but the Builder
   * default of 0 is set and is therefore written.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer interactive_index;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.quiz.UsageLabel#ADAPTER"
  )
  public final UsageLabel usage_label;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.quiz.InteractiveStrategy#ADAPTER"
  )
  public final InteractiveStrategy strategy;

  /**
   * 互动题 - 互动题型
   */
  @WireField(
      tag = 9,
      adapter = "edu.drariza.quiz.InteractiveQuestionType#ADAPTER"
  )
  public final InteractiveQuestionType interactive_question_type;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cocos_index;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cocos_step;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer interactive_step;

  /**
   * Convenience constructor for a message with no unknown fields; it delegates with
   * ByteString.EMPTY.
   */
  public QuizQuestion(QuestionMeta question, OptionLayout layout,
      List<UrlInfo> content_url_info_list, List<UrlInfo> answer_url_info_list,
      QuestionMode question_mode, Integer interactive_index, UsageLabel usage_label,
      InteractiveStrategy strategy, InteractiveQuestionType interactive_question_type,
      Integer cocos_index, Integer cocos_step, Integer interactive_step) {
    this(question, layout, content_url_info_list, answer_url_info_list, question_mode, interactive_index, usage_label, strategy, interactive_question_type, cocos_index, cocos_step, interactive_step, ByteString.EMPTY);
  }

  public QuizQuestion(QuestionMeta question, OptionLayout layout,
      List<UrlInfo> content_url_info_list, List<UrlInfo> answer_url_info_list,
      QuestionMode question_mode, Integer interactive_index, UsageLabel usage_label,
      InteractiveStrategy strategy, InteractiveQuestionType interactive_question_type,
      Integer cocos_index, Integer cocos_step, Integer interactive_step, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes, which unknownFields() later returns
    // for equals, hashCode and encode.
    super(ADAPTER, unknownFields);
    this.question = question;
    this.layout = layout;
    // Lists are copied into unmodifiable form, so a caller or Builder that keeps its own list
    // cannot change this message afterwards. The other fields are stored as passed, with no null
    // or default substitution.
    this.content_url_info_list = Internal.immutableCopyOf("content_url_info_list", content_url_info_list);
    this.answer_url_info_list = Internal.immutableCopyOf("answer_url_info_list", answer_url_info_list);
    this.question_mode = question_mode;
    this.interactive_index = interactive_index;
    this.usage_label = usage_label;
    this.strategy = strategy;
    this.interactive_question_type = interactive_question_type;
    this.cocos_index = cocos_index;
    this.cocos_step = cocos_step;
    this.interactive_step = interactive_step;
  }

  @Override
  public Builder newBuilder() {
    // Seeds a mutable Builder with every field. The lists go through Internal.copyOf, so adding to
    // the builder's list leaves this message unchanged. Unknown fields are carried over, so build
    // reproduces an equal message.
    Builder builder = new Builder();
    builder.question = question;
    builder.layout = layout;
    builder.content_url_info_list = Internal.copyOf(content_url_info_list);
    builder.answer_url_info_list = Internal.copyOf(answer_url_info_list);
    builder.question_mode = question_mode;
    builder.interactive_index = interactive_index;
    builder.usage_label = usage_label;
    builder.strategy = strategy;
    builder.interactive_question_type = interactive_question_type;
    builder.cocos_index = cocos_index;
    builder.cocos_step = cocos_step;
    builder.interactive_step = interactive_step;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizQuestion)) return false;
    QuizQuestion o = (QuizQuestion) other;
    // Unknown fields take part in equality, so two messages with identical known fields differ if
    // one was decoded with extra tags. Lists are compared element by element in order, and the
    // other fields use a null-tolerant comparison.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question, o.question)
        && Internal.equals(layout, o.layout)
        && content_url_info_list.equals(o.content_url_info_list)
        && answer_url_info_list.equals(o.answer_url_info_list)
        && Internal.equals(question_mode, o.question_mode)
        && Internal.equals(interactive_index, o.interactive_index)
        && Internal.equals(usage_label, o.usage_label)
        && Internal.equals(strategy, o.strategy)
        && Internal.equals(interactive_question_type, o.interactive_question_type)
        && Internal.equals(cocos_index, o.cocos_index)
        && Internal.equals(cocos_step, o.cocos_step)
        && Internal.equals(interactive_step, o.interactive_step);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, where 0 means not yet computed. A message
    // whose true hash is 0 is recomputed on every call, giving the same result each time because
    // the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash, with 0 for null. For example, an
      // unknownFields hash of 1 and a question hash of 2 give 1 * 37 + 2 = 39 before layout is
      // added.
      result = result * 37 + (question != null ? question.hashCode() : 0);
      result = result * 37 + (layout != null ? layout.hashCode() : 0);
      result = result * 37 + content_url_info_list.hashCode();
      result = result * 37 + answer_url_info_list.hashCode();
      result = result * 37 + (question_mode != null ? question_mode.hashCode() : 0);
      result = result * 37 + (interactive_index != null ? interactive_index.hashCode() : 0);
      result = result * 37 + (usage_label != null ? usage_label.hashCode() : 0);
      result = result * 37 + (strategy != null ? strategy.hashCode() : 0);
      result = result * 37 + (interactive_question_type != null ? interactive_question_type.hashCode() : 0);
      result = result * 37 + (cocos_index != null ? cocos_index.hashCode() : 0);
      result = result * 37 + (cocos_step != null ? cocos_step.hashCode() : 0);
      result = result * 37 + (interactive_step != null ? interactive_step.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", " separator, and null fields and empty lists
    // are skipped.
    if (question != null) builder.append(", question=").append(question);
    if (layout != null) builder.append(", layout=").append(layout);
    if (!content_url_info_list.isEmpty()) builder.append(", content_url_info_list=").append(content_url_info_list);
    if (!answer_url_info_list.isEmpty()) builder.append(", answer_url_info_list=").append(answer_url_info_list);
    if (question_mode != null) builder.append(", question_mode=").append(question_mode);
    if (interactive_index != null) builder.append(", interactive_index=").append(interactive_index);
    if (usage_label != null) builder.append(", usage_label=").append(usage_label);
    if (strategy != null) builder.append(", strategy=").append(strategy);
    if (interactive_question_type != null) builder.append(", interactive_question_type=").append(interactive_question_type);
    if (cocos_index != null) builder.append(", cocos_index=").append(cocos_index);
    if (cocos_step != null) builder.append(", cocos_step=").append(cocos_step);
    if (interactive_step != null) builder.append(", interactive_step=").append(interactive_step);
    // Swaps the first separator for the class name and brace. With only layout set, ", layout=X"
    // becomes "QuizQuestion{layout=X}". With nothing set, the empty text becomes "QuizQuestion{}"
    // because replace clamps the end to the length.
    return builder.replace(0, 2, "QuizQuestion{").append('}').toString();
  }

  /**
   * Mutable builder whose public fields can be set directly or through the chained setters. Each
   * call to build takes fresh copies of the lists, so it can be called more than once.
   */
  public static final class Builder extends Message.Builder<QuizQuestion, Builder> {
    /**
     * Has no default, so it stays null unless it is set or decoded.
     */
    public QuestionMeta question;

    /**
     * This default and the others below equal the DEFAULT_ constants, so a decoded message reports
     * these values for absent tags rather than null.
     */
    public OptionLayout layout = OptionLayout.OptionLayoutUnknown;

    /**
     * 题干图片
     */
    public List<UrlInfo> content_url_info_list;

    /**
     * 答案图片
     */
    public List<UrlInfo> answer_url_info_list;

    public QuestionMode question_mode = QuestionMode.Unknown;

    public Integer interactive_index = 0;

    public UsageLabel usage_label = UsageLabel.LabelUnknown;

    public InteractiveStrategy strategy = InteractiveStrategy.InteractiveStrategyUnknown;

    /**
     * 互动题 - 互动题型
     */
    public InteractiveQuestionType interactive_question_type = InteractiveQuestionType.InteractiveQuestionTypeUnknown;

    public Integer cocos_index = 0;

    public Integer cocos_step = 0;

    public Integer interactive_step = 0;

    /**
     * Repeated lists start empty and mutable so decode can append to them directly.
     */
    public Builder() {
      content_url_info_list = Internal.newMutableList();
      answer_url_info_list = Internal.newMutableList();
    }

    public Builder question(QuestionMeta question) {
      this.question = question;
      return this;
    }

    public Builder layout(OptionLayout layout) {
      this.layout = layout;
      return this;
    }

    /**
     * 题干图片
     */
    public Builder content_url_info_list(List<UrlInfo> content_url_info_list) {
      // Rejects a list that holds null elements. The list itself is stored, not copied, so changes
      // the caller makes later show up until build takes its own copy.
      Internal.checkElementsNotNull(content_url_info_list);
      this.content_url_info_list = content_url_info_list;
      return this;
    }

    /**
     * 答案图片
     */
    public Builder answer_url_info_list(List<UrlInfo> answer_url_info_list) {
      // Same element check and same shared-list rule as content_url_info_list.
      Internal.checkElementsNotNull(answer_url_info_list);
      this.answer_url_info_list = answer_url_info_list;
      return this;
    }

    /**
     * Setters store the value as given. A null overrides the default and leaves the field off the
     * wire when encoded.
     */
    public Builder question_mode(QuestionMode question_mode) {
      this.question_mode = question_mode;
      return this;
    }

    public Builder interactive_index(Integer interactive_index) {
      this.interactive_index = interactive_index;
      return this;
    }

    public Builder usage_label(UsageLabel usage_label) {
      this.usage_label = usage_label;
      return this;
    }

    public Builder strategy(InteractiveStrategy strategy) {
      this.strategy = strategy;
      return this;
    }

    /**
     * 互动题 - 互动题型
     */
    public Builder interactive_question_type(
        InteractiveQuestionType interactive_question_type) {
      this.interactive_question_type = interactive_question_type;
      return this;
    }

    public Builder cocos_index(Integer cocos_index) {
      this.cocos_index = cocos_index;
      return this;
    }

    public Builder cocos_step(Integer cocos_step) {
      this.cocos_step = cocos_step;
      return this;
    }

    public Builder interactive_step(Integer interactive_step) {
      this.interactive_step = interactive_step;
      return this;
    }

    @Override
    public QuizQuestion build() {
      // buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields, so
      // they are preserved in the built message.
      return new QuizQuestion(question, layout, content_url_info_list, answer_url_info_list, question_mode, interactive_index, usage_label, strategy, interactive_question_type, cocos_index, cocos_step, interactive_step, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QuizQuestion extends ProtoAdapter<QuizQuestion> {
    public ProtoAdapter_QuizQuestion() {
      // Length-delimited because a message is nested inside its parent as a run of bytes prefixed
      // by its length.
      super(FieldEncoding.LENGTH_DELIMITED, QuizQuestion.class);
    }

    @Override
    public int encodedSize(QuizQuestion value) {
      // Must add up to exactly the bytes encode writes, using the same adapters and tags plus the
      // raw unknown bytes. Null fields and empty lists contribute 0.
      return QuestionMeta.ADAPTER.encodedSizeWithTag(1, value.question)
          + OptionLayout.ADAPTER.encodedSizeWithTag(2, value.layout)
          + UrlInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.content_url_info_list)
          + UrlInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.answer_url_info_list)
          + QuestionMode.ADAPTER.encodedSizeWithTag(5, value.question_mode)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.interactive_index)
          + UsageLabel.ADAPTER.encodedSizeWithTag(7, value.usage_label)
          + InteractiveStrategy.ADAPTER.encodedSizeWithTag(8, value.strategy)
          + InteractiveQuestionType.ADAPTER.encodedSizeWithTag(9, value.interactive_question_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.cocos_index)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.cocos_step)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.interactive_step)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuizQuestion value) throws IOException {
      // Fields go out in ascending tag order, followed by the unknown bytes copied verbatim, and a
      // null field writes nothing.
      QuestionMeta.ADAPTER.encodeWithTag(writer, 1, value.question);
      OptionLayout.ADAPTER.encodeWithTag(writer, 2, value.layout);
      // Each list element is written as its own tag 3 entry, matching decode, which appends one
      // element for each tag 3 it meets.
      UrlInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.content_url_info_list);
      UrlInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.answer_url_info_list);
      QuestionMode.ADAPTER.encodeWithTag(writer, 5, value.question_mode);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.interactive_index);
      UsageLabel.ADAPTER.encodeWithTag(writer, 7, value.usage_label);
      InteractiveStrategy.ADAPTER.encodeWithTag(writer, 8, value.strategy);
      InteractiveQuestionType.ADAPTER.encodeWithTag(writer, 9, value.interactive_question_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.cocos_index);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.cocos_step);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.interactive_step);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuizQuestion decode(ProtoReader reader) throws IOException {
      // Starts from the Builder defaults, so absent tags end up as defaults rather than null.
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields after the
      // loop to close this nested message.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop. Repeated
      // single-value tags call the setter again, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question(QuestionMeta.ADAPTER.decode(reader)); break;
          case 2: {
            try {
              builder.layout(OptionLayout.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that OptionLayout does not know is kept as a raw varint unknown
              // field under tag 2 instead of failing the decode. For example, a value of 99 on tag
              // 2 leaves layout at OptionLayoutUnknown and is written back out as 99 by encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Repeated tags append, so the list order follows the order on the wire.
          case 3: builder.content_url_info_list.add(UrlInfo.ADAPTER.decode(reader)); break;
          case 4: builder.answer_url_info_list.add(UrlInfo.ADAPTER.decode(reader)); break;
          // Tags 5, 7, 8 and 9 use the same unknown-enum handling as tag 2.
          case 5: {
            try {
              builder.question_mode(QuestionMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.interactive_index(ProtoAdapter.INT32.decode(reader)); break;
          case 7: {
            try {
              builder.usage_label(UsageLabel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: {
            try {
              builder.strategy(InteractiveStrategy.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 9: {
            try {
              builder.interactive_question_type(InteractiveQuestionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.cocos_index(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.cocos_step(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.interactive_step(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read and buffered by the reader, then handed back when the
            // message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Appends the reader's buffered unknown tags after any added for unrecognised enum values,
      // so both kinds survive in the built message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuizQuestion redact(QuizQuestion value) {
      // Works on a builder copy, so the input message is left as is. Scalar and enum fields are
      // kept unchanged.
      Builder builder = value.newBuilder();
      // The nested question is redacted through its own adapter, and only when present.
      if (builder.question != null) builder.question = QuestionMeta.ADAPTER.redact(builder.question);
      // Replaces each element of the builder's list copy with its redacted form.
      Internal.redactElements(builder.content_url_info_list, UrlInfo.ADAPTER);
      Internal.redactElements(builder.answer_url_info_list, UrlInfo.ADAPTER);
      // Unknown fields are dropped, since their content cannot be checked for values that need
      // redacting.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
