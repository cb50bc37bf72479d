/*
 * Immutable protobuf message describing a quiz: an id, an ordered list of questions, three nested
 * configuration messages, three enum settings, two boolean flags and any field bytes it did not
 * recognise. Callers fill the mutable Builder, whose build() passes every field to the
 * constructor, which freezes the question list. The nested ProtoAdapter converts to and from wire
 * bytes: decode fills a fresh Builder tag by tag, and encode writes the same tags followed by the
 * retained unknown bytes, so fields this class does not know survive a decode/encode round trip.
 * CREATOR reuses the same adapter to carry a Quiz through an Android Parcel.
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

import edu.drariza.page.CocosInfo;
import edu.drariza.page.CooperationConfig;
import edu.drariza.page.InteractiveInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class Quiz extends AndroidMessage<Quiz, Quiz.Builder> {
  public static final ProtoAdapter<Quiz> ADAPTER = new ProtoAdapter_Quiz();

  /**
   * Parcelling goes through ADAPTER, so a Quiz crosses a Parcel in its protobuf byte form rather
   * than field by field.
   */
  public static final Parcelable.Creator<Quiz> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QUIZ_ID = "";

  public static final QuestionMode DEFAULT_QUESTION_MODE = QuestionMode.Unknown;

  public static final Ratio DEFAULT_QUIZ_RATIO = Ratio.DefaultRatio;

  public static final Boolean DEFAULT_ALLOW_BEGIN_AFTER_TEA_SUBMIT = false;

  /**
   * Reuses the other flag's default, so both defaults are false; changing the constant above also
   * changes this one.
   */
  public static final Boolean DEFAULT_SYNC_TEA_STATUS_WHEN_BEGIN = DEFAULT_ALLOW_BEGIN_AFTER_TEA_SUBMIT;

  public static final JudgeRule DEFAULT_JUDGE_RULE = JudgeRule.JudgeRuleSelf;

  /**
   * Each tag number here must match the number used for the same field in encodedSize, encode and
   * the decode switch, or values land in the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  /**
   * Repeated field: on the wire each question is a separate tag-2 entry, and decode appends them
   * in the order they arrive.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.quiz.QuizQuestion#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<QuizQuestion> question_list;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.InteractiveInfo#ADAPTER"
  )
  public final InteractiveInfo interactive_info;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.quiz.QuestionMode#ADAPTER"
  )
  public final QuestionMode question_mode;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.page.CocosInfo#ADAPTER"
  )
  public final CocosInfo cocos_info;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.quiz.Ratio#ADAPTER"
  )
  public final Ratio quiz_ratio;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.page.CooperationConfig#ADAPTER"
  )
  public final CooperationConfig interactive_mode;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean allow_begin_after_tea_submit;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean sync_tea_status_when_begin;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.quiz.JudgeRule#ADAPTER"
  )
  public final JudgeRule judge_rule;

  public Quiz(String quiz_id, List<QuizQuestion> question_list,
      InteractiveInfo interactive_info, QuestionMode question_mode, CocosInfo cocos_info,
      Ratio quiz_ratio, CooperationConfig interactive_mode, Boolean allow_begin_after_tea_submit,
      Boolean sync_tea_status_when_begin, JudgeRule judge_rule) {
    // Starts with no unknown fields, for building a Quiz in code rather than from bytes.
    this(quiz_id, question_list, interactive_info, question_mode, cocos_info, quiz_ratio, interactive_mode, allow_begin_after_tea_submit, sync_tea_status_when_begin, judge_rule, ByteString.EMPTY);
  }

  public Quiz(String quiz_id, List<QuizQuestion> question_list,
      InteractiveInfo interactive_info, QuestionMode question_mode, CocosInfo cocos_info,
      Ratio quiz_ratio, CooperationConfig interactive_mode, Boolean allow_begin_after_tea_submit,
      Boolean sync_tea_status_when_begin, JudgeRule judge_rule, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    // Stores an immutable copy, so later edits to the caller's list, such as a Builder's, cannot
    // change this message.
    this.question_list = Internal.immutableCopyOf("question_list", question_list);
    this.interactive_info = interactive_info;
    this.question_mode = question_mode;
    this.cocos_info = cocos_info;
    this.quiz_ratio = quiz_ratio;
    this.interactive_mode = interactive_mode;
    this.allow_begin_after_tea_submit = allow_begin_after_tea_submit;
    this.sync_tea_status_when_begin = sync_tea_status_when_begin;
    this.judge_rule = judge_rule;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    // Hands the builder a separate mutable copy, so edits made through the builder leave this
    // message's list untouched.
    builder.question_list = Internal.copyOf(question_list);
    builder.interactive_info = interactive_info;
    builder.question_mode = question_mode;
    builder.cocos_info = cocos_info;
    builder.quiz_ratio = quiz_ratio;
    builder.interactive_mode = interactive_mode;
    builder.allow_begin_after_tea_submit = allow_begin_after_tea_submit;
    builder.sync_tea_status_when_begin = sync_tea_status_when_begin;
    builder.judge_rule = judge_rule;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Quiz)) return false;
    Quiz o = (Quiz) other;
    // Unknown fields take part in equality: two quizzes with identical known fields but different
    // unrecognised bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && question_list.equals(o.question_list)
        && Internal.equals(interactive_info, o.interactive_info)
        && Internal.equals(question_mode, o.question_mode)
        && Internal.equals(cocos_info, o.cocos_info)
        && Internal.equals(quiz_ratio, o.quiz_ratio)
        && Internal.equals(interactive_mode, o.interactive_mode)
        && Internal.equals(allow_begin_after_tea_submit, o.allow_begin_after_tea_submit)
        && Internal.equals(sync_tea_status_when_begin, o.sync_tea_status_when_begin)
        && Internal.equals(judge_rule, o.judge_rule);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a hash
    // that really works out to 0 is recomputed on every call. Each field is folded in with
    // multiplier 37, and a null counts as 0: with unknown-field hash h and quiz_id hash q, the
    // first two steps give h*37+q.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + question_list.hashCode();
      result = result * 37 + (interactive_info != null ? interactive_info.hashCode() : 0);
      result = result * 37 + (question_mode != null ? question_mode.hashCode() : 0);
      result = result * 37 + (cocos_info != null ? cocos_info.hashCode() : 0);
      result = result * 37 + (quiz_ratio != null ? quiz_ratio.hashCode() : 0);
      result = result * 37 + (interactive_mode != null ? interactive_mode.hashCode() : 0);
      result = result * 37 + (allow_begin_after_tea_submit != null ? allow_begin_after_tea_submit.hashCode() : 0);
      result = result * 37 + (sync_tea_status_when_begin != null ? sync_tea_status_when_begin.hashCode() : 0);
      result = result * 37 + (judge_rule != null ? judge_rule.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", "; the leading two characters are overwritten with
    // "Quiz{" at the end, so a quiz with only quiz_id "a" prints as Quiz{quiz_id=a}.
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (!question_list.isEmpty()) builder.append(", question_list=").append(question_list);
    if (interactive_info != null) builder.append(", interactive_info=").append(interactive_info);
    if (question_mode != null) builder.append(", question_mode=").append(question_mode);
    if (cocos_info != null) builder.append(", cocos_info=").append(cocos_info);
    if (quiz_ratio != null) builder.append(", quiz_ratio=").append(quiz_ratio);
    if (interactive_mode != null) builder.append(", interactive_mode=").append(interactive_mode);
    if (allow_begin_after_tea_submit != null) builder.append(", allow_begin_after_tea_submit=").append(allow_begin_after_tea_submit);
    if (sync_tea_status_when_begin != null) builder.append(", sync_tea_status_when_begin=").append(sync_tea_status_when_begin);
    if (judge_rule != null) builder.append(", judge_rule=").append(judge_rule);
    return builder.replace(0, 2, "Quiz{").append('}').toString();
  }

  private static final class ProtoAdapter_Quiz extends ProtoAdapter<Quiz> {
    public ProtoAdapter_Quiz() {
      // Message values are nested on the wire as length-prefixed bytes, hence LENGTH_DELIMITED.
      super(FieldEncoding.LENGTH_DELIMITED, Quiz.class);
    }

    @Override
    public int encodedSize(Quiz value) {
      // Must add up exactly what encode writes, field for field and tag for tag, including the raw
      // unknown bytes; a mismatch corrupts any enclosing length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + QuizQuestion.ADAPTER.asRepeated().encodedSizeWithTag(2, value.question_list)
          + InteractiveInfo.ADAPTER.encodedSizeWithTag(3, value.interactive_info)
          + QuestionMode.ADAPTER.encodedSizeWithTag(4, value.question_mode)
          + CocosInfo.ADAPTER.encodedSizeWithTag(5, value.cocos_info)
          + Ratio.ADAPTER.encodedSizeWithTag(6, value.quiz_ratio)
          + CooperationConfig.ADAPTER.encodedSizeWithTag(7, value.interactive_mode)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.allow_begin_after_tea_submit)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.sync_tea_status_when_begin)
          + JudgeRule.ADAPTER.encodedSizeWithTag(10, value.judge_rule)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Quiz value) throws IOException {
      // Fields are written in tag order, and the unknown bytes kept from decoding are appended
      // unchanged at the end.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      QuizQuestion.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.question_list);
      InteractiveInfo.ADAPTER.encodeWithTag(writer, 3, value.interactive_info);
      QuestionMode.ADAPTER.encodeWithTag(writer, 4, value.question_mode);
      CocosInfo.ADAPTER.encodeWithTag(writer, 5, value.cocos_info);
      Ratio.ADAPTER.encodeWithTag(writer, 6, value.quiz_ratio);
      CooperationConfig.ADAPTER.encodeWithTag(writer, 7, value.interactive_mode);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.allow_begin_after_tea_submit);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.sync_tea_status_when_begin);
      JudgeRule.ADAPTER.encodeWithTag(writer, 10, value.judge_rule);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Quiz decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks where this message's bytes start and end; nextTag
      // returns -1 once they are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.question_list.add(QuizQuestion.ADAPTER.decode(reader)); break;
          case 3: builder.interactive_info(InteractiveInfo.ADAPTER.decode(reader)); break;
          // A number with no matching QuestionMode constant is not dropped: it is stored as a
          // tag-4 varint unknown field, so encode writes it back, while the builder keeps its
          // default mode.
          case 4: {
            try {
              builder.question_mode(QuestionMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.cocos_info(CocosInfo.ADAPTER.decode(reader)); break;
          // Same handling as tag 4: an unrecognised Ratio number is stored as an unknown varint
          // under tag 6 and the default ratio stays in place.
          case 6: {
            try {
              builder.quiz_ratio(Ratio.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.interactive_mode(CooperationConfig.ADAPTER.decode(reader)); break;
          case 8: builder.allow_begin_after_tea_submit(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.sync_tea_status_when_begin(ProtoAdapter.BOOL.decode(reader)); break;
          // An unrecognised JudgeRule number is stored as an unknown varint under tag 10, leaving
          // the builder's default rule.
          case 10: {
            try {
              builder.judge_rule(JudgeRule.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader records the skipped field so that endMessageAndGetUnknownFields can
            // return it below.
            reader.readUnknownField(tag);
          }
        }
      }
      // Merges the unknown fields the reader collected with any added in the enum catch blocks
      // before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Quiz redact(Quiz value) {
      // Nested messages and every question in the list are redacted through their own adapters;
      // string, enum and boolean fields are kept as they are, and all unknown fields are
      // discarded.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.question_list, QuizQuestion.ADAPTER);
      if (builder.interactive_info != null) builder.interactive_info = InteractiveInfo.ADAPTER.redact(builder.interactive_info);
      if (builder.cocos_info != null) builder.cocos_info = CocosInfo.ADAPTER.redact(builder.cocos_info);
      if (builder.interactive_mode != null) builder.interactive_mode = CooperationConfig.ADAPTER.redact(builder.interactive_mode);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, public-field builder; the constructor seeds the same defaults as the DEFAULT_
   * constants, so a field never set builds to its default rather than null.
   */
  public static final class Builder extends Message.Builder<Quiz, Builder> {
    public String quiz_id;

    public List<QuizQuestion> question_list;

    public InteractiveInfo interactive_info;

    public QuestionMode question_mode;

    public CocosInfo cocos_info;

    public Ratio quiz_ratio;

    public CooperationConfig interactive_mode;

    public Boolean allow_begin_after_tea_submit;

    public Boolean sync_tea_status_when_begin;

    public JudgeRule judge_rule;

    public Builder() {
      quiz_id = "";
      question_mode = QuestionMode.Unknown;
      quiz_ratio = Ratio.DefaultRatio;
      allow_begin_after_tea_submit = false;
      sync_tea_status_when_begin = false;
      judge_rule = JudgeRule.JudgeRuleSelf;
      // A fresh mutable list lets decode append questions one by one with add().
      question_list = Internal.newMutableList();
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder question_list(List<QuizQuestion> question_list) {
      // Rejects null elements, but stores the caller's list by reference; changes to it before
      // build() are still seen, and build() takes the immutable copy.
      Internal.checkElementsNotNull(question_list);
      this.question_list = question_list;
      return this;
    }

    public Builder interactive_info(InteractiveInfo interactive_info) {
      this.interactive_info = interactive_info;
      return this;
    }

    public Builder question_mode(QuestionMode question_mode) {
      this.question_mode = question_mode;
      return this;
    }

    public Builder cocos_info(CocosInfo cocos_info) {
      this.cocos_info = cocos_info;
      return this;
    }

    public Builder quiz_ratio(Ratio quiz_ratio) {
      this.quiz_ratio = quiz_ratio;
      return this;
    }

    public Builder interactive_mode(CooperationConfig interactive_mode) {
      this.interactive_mode = interactive_mode;
      return this;
    }

    public Builder allow_begin_after_tea_submit(Boolean allow_begin_after_tea_submit) {
      this.allow_begin_after_tea_submit = allow_begin_after_tea_submit;
      return this;
    }

    public Builder sync_tea_status_when_begin(Boolean sync_tea_status_when_begin) {
      this.sync_tea_status_when_begin = sync_tea_status_when_begin;
      return this;
    }

    public Builder judge_rule(JudgeRule judge_rule) {
      this.judge_rule = judge_rule;
      return this;
    }

    @Override
    public Quiz build() {
      // buildUnknownFields gathers every byte added through addUnknownField and addUnknownFields,
      // including those from decode.
      return new Quiz(quiz_id, question_list, interactive_info, question_mode, cocos_info, quiz_ratio, interactive_mode, allow_begin_after_tea_submit, sync_tea_status_when_begin, judge_rule, super.buildUnknownFields());
    }

  }
}
