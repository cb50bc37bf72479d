/*
 * Holds one quiz's statistics as an immutable protocol buffer message and converts it to and from
 * the binary wire format, Android parcels and a readable string. Values are gathered in the
 * mutable Builder, whose build passes them to the constructor, which stores unmodifiable copies of
 * the lists and the map. The private adapter writes each field under its tag and reads tags back
 * into a fresh Builder. Tags it does not recognise are kept as unknown fields, so a decode
 * followed by an encode carries them through. newBuilder goes the other way, copying a message
 * back into an editable Builder, and redact relies on it before replacing nested data.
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
import java.util.Map;

import okio.ByteString;

/**
 * Every field is final and the collection fields hold unmodifiable copies, so a built instance
 * cannot change; equals and hashCode depend only on these fields and the unknown fields.
 */
public final class QuizStatistic extends AndroidMessage<QuizStatistic, QuizStatistic.Builder> {
  /**
   * Single adapter that does all encoding, decoding and redaction for this type; the constructor
   * hands it to the superclass and CREATOR is built on it.
   */
  public static final ProtoAdapter<QuizStatistic> ADAPTER = new ProtoAdapter_QuizStatistic();

  /**
   * Parcel creator built on ADAPTER, so writing to and reading from a Parcel uses the same
   * protobuf bytes as encode and decode.
   */
  public static final Parcelable.Creator<QuizStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the Builder constructor's starting values: empty strings and zero counts.
   */
  public static final String DEFAULT_QUIZ_ID = "";

  public static final Integer DEFAULT_SUBMIT_CNT = 0;

  public static final String DEFAULT_RIGHT_PERCENT = "";

  public static final Integer DEFAULT_ONLINE_CNT = 0;

  public static final Integer DEFAULT_BEGIN_ONLINE_CNT = 0;

  public static final Integer DEFAULT_BEGIN_ONLINE_SUBMIT_CNT = 0;

  /**
   * Tag numbers fix each field's identity on the wire, so changing one breaks compatibility with
   * bytes already encoded; tags 11 to 14 are not declared here, so data under them is kept as
   * unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer submit_cnt;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String right_percent;

  /**
   * Repeated fields decode by appending one element per occurrence of the tag, so elements keep
   * their wire order.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.quiz.UserQuizItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserQuizItem> user_quiz_item_list;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.quiz.QuestionStatistic#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<QuestionStatistic> question_statistic_list;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.quiz.FastestAllRightItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FastestAllRightItem> fastest_all_right_list;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.quiz.CumulativeRightItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CumulativeRightItem> cumulative_right_list;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer online_cnt;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer begin_online_cnt;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer begin_online_submit_cnt;

  /**
   * Map keyed by string and written as repeated entries under tag 15; decode merges entries, so a
   * key that appears twice keeps its last value.
   */
  @WireField(
      tag = 15,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.quiz.UserStates#ADAPTER"
  )
  public final Map<String, UserStates> user_states_map;

  /**
   * Convenience constructor for callers with no unknown fields; it passes an empty byte string.
   */
  public QuizStatistic(String quiz_id, Integer submit_cnt, String right_percent,
      List<UserQuizItem> user_quiz_item_list,
      List<QuestionStatistic> question_statistic_list,
      List<FastestAllRightItem> fastest_all_right_list,
      List<CumulativeRightItem> cumulative_right_list, Integer online_cnt,
      Integer begin_online_cnt, Integer begin_online_submit_cnt,
      Map<String, UserStates> user_states_map) {
    this(quiz_id, submit_cnt, right_percent, user_quiz_item_list, question_statistic_list, fastest_all_right_list, cumulative_right_list, online_cnt, begin_online_cnt, begin_online_submit_cnt, user_states_map, ByteString.EMPTY);
  }

  public QuizStatistic(String quiz_id, Integer submit_cnt, String right_percent,
      List<UserQuizItem> user_quiz_item_list,
      List<QuestionStatistic> question_statistic_list,
      List<FastestAllRightItem> fastest_all_right_list,
      List<CumulativeRightItem> cumulative_right_list, Integer online_cnt,
      Integer begin_online_cnt, Integer begin_online_submit_cnt,
      Map<String, UserStates> user_states_map, ByteString unknownFields) {
    // The adapter goes to the superclass so that base-class operations such as parcelling use this
    // message's encoding.
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    this.submit_cnt = submit_cnt;
    this.right_percent = right_percent;
    // Each collection is stored as an unmodifiable copy, so later changes to the list the Builder
    // held do not alter this message, and callers cannot mutate it through the field.
    this.user_quiz_item_list = Internal.immutableCopyOf("user_quiz_item_list", user_quiz_item_list);
    this.question_statistic_list = Internal.immutableCopyOf("question_statistic_list", question_statistic_list);
    this.fastest_all_right_list = Internal.immutableCopyOf("fastest_all_right_list", fastest_all_right_list);
    this.cumulative_right_list = Internal.immutableCopyOf("cumulative_right_list", cumulative_right_list);
    this.online_cnt = online_cnt;
    this.begin_online_cnt = begin_online_cnt;
    this.begin_online_submit_cnt = begin_online_submit_cnt;
    this.user_states_map = Internal.immutableCopyOf("user_states_map", user_states_map);
  }

  @Override
  public Builder newBuilder() {
    // Scalars are immutable values and are shared as they are; collections are copied into mutable
    // lists and a map, so edits through the builder leave this message unchanged.
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    builder.submit_cnt = submit_cnt;
    builder.right_percent = right_percent;
    builder.user_quiz_item_list = Internal.copyOf(user_quiz_item_list);
    builder.question_statistic_list = Internal.copyOf(question_statistic_list);
    builder.fastest_all_right_list = Internal.copyOf(fastest_all_right_list);
    builder.cumulative_right_list = Internal.copyOf(cumulative_right_list);
    builder.online_cnt = online_cnt;
    builder.begin_online_cnt = begin_online_cnt;
    builder.begin_online_submit_cnt = begin_online_submit_cnt;
    builder.user_states_map = Internal.copyOf(user_states_map);
    // Unknown fields are carried over so that rebuilding from this builder keeps data under tags
    // this class does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizStatistic)) return false;
    QuizStatistic o = (QuizStatistic) other;
    // Unknown fields take part, so two messages with equal known fields still differ if one
    // carried extra tags from the wire. Internal.equals treats two nulls as equal for the scalars.
    // The collections use their own equals, so list order matters while map entry order does not.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(submit_cnt, o.submit_cnt)
        && Internal.equals(right_percent, o.right_percent)
        && user_quiz_item_list.equals(o.user_quiz_item_list)
        && question_statistic_list.equals(o.question_statistic_list)
        && fastest_all_right_list.equals(o.fastest_all_right_list)
        && cumulative_right_list.equals(o.cumulative_right_list)
        && Internal.equals(online_cnt, o.online_cnt)
        && Internal.equals(begin_online_cnt, o.begin_online_cnt)
        && Internal.equals(begin_online_submit_cnt, o.begin_online_submit_cnt)
        && user_states_map.equals(o.user_states_map);
  }

  @Override
  public int hashCode() {
    // The hashCode field from the Message base caches the result, with zero meaning not yet
    // computed; a message whose real hash is zero is simply recomputed on each call, giving the
    // same value.
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0 and
      // overflow wrapping. With unknown fields hashing to h, an empty quiz_id adds 0 to give h*37,
      // and a submit_cnt of 0 then gives h*1369.
      int hash = unknownFields().hashCode();
      hash = hash * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      hash = hash * 37 + (submit_cnt != null ? submit_cnt.hashCode() : 0);
      hash = hash * 37 + (right_percent != null ? right_percent.hashCode() : 0);
      hash = hash * 37 + user_quiz_item_list.hashCode();
      hash = hash * 37 + question_statistic_list.hashCode();
      hash = hash * 37 + fastest_all_right_list.hashCode();
      hash = hash * 37 + cumulative_right_list.hashCode();
      hash = hash * 37 + (online_cnt != null ? online_cnt.hashCode() : 0);
      hash = hash * 37 + (begin_online_cnt != null ? begin_online_cnt.hashCode() : 0);
      hash = hash * 37 + (begin_online_submit_cnt != null ? begin_online_submit_cnt.hashCode() : 0);
      hash = hash * 37 + user_states_map.hashCode();
      result = hash;
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", "; null scalars and empty collections are
    // left out.
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (submit_cnt != null) builder.append(", submit_cnt=").append(submit_cnt);
    if (right_percent != null) builder.append(", right_percent=").append(right_percent);
    if (!user_quiz_item_list.isEmpty()) builder.append(", user_quiz_item_list=").append(user_quiz_item_list);
    if (!question_statistic_list.isEmpty()) builder.append(", question_statistic_list=").append(question_statistic_list);
    if (!fastest_all_right_list.isEmpty()) builder.append(", fastest_all_right_list=").append(fastest_all_right_list);
    if (!cumulative_right_list.isEmpty()) builder.append(", cumulative_right_list=").append(cumulative_right_list);
    if (online_cnt != null) builder.append(", online_cnt=").append(online_cnt);
    if (begin_online_cnt != null) builder.append(", begin_online_cnt=").append(begin_online_cnt);
    if (begin_online_submit_cnt != null) builder.append(", begin_online_submit_cnt=").append(begin_online_submit_cnt);
    if (!user_states_map.isEmpty()) builder.append(", user_states_map=").append(user_states_map);
    // replace swaps the first ", " for the class prefix. With only quiz_id "q1" set, ",
    // quiz_id=q1" becomes "QuizStatistic{quiz_id=q1}". With nothing present the buffer is empty,
    // replace clamps its end to the length, and the result is "QuizStatistic{}".
    return builder.replace(0, 2, "QuizStatistic{").append('}').toString();
  }

  private static final class ProtoAdapter_QuizStatistic extends ProtoAdapter<QuizStatistic> {
    /**
     * Map adapter created once per adapter instance and reused by size, encode and decode; it
     * writes each entry as a nested key/value message.
     */
    private final ProtoAdapter<Map<String, UserStates>> user_states_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserStates.ADAPTER);

    public ProtoAdapter_QuizStatistic() {
      // Length-delimited because a message nested inside another is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, QuizStatistic.class);
    }

    @Override
    public int encodedSize(QuizStatistic value) {
      // Must count exactly the bytes encode writes, including the raw unknown fields, because this
      // size becomes the length prefix when the message is nested. A null scalar contributes zero
      // because the tag helpers skip null values.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.submit_cnt)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.right_percent)
          + UserQuizItem.ADAPTER.asRepeated().encodedSizeWithTag(4, value.user_quiz_item_list)
          + QuestionStatistic.ADAPTER.asRepeated().encodedSizeWithTag(5, value.question_statistic_list)
          + FastestAllRightItem.ADAPTER.asRepeated().encodedSizeWithTag(6, value.fastest_all_right_list)
          + CumulativeRightItem.ADAPTER.asRepeated().encodedSizeWithTag(7, value.cumulative_right_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.online_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.begin_online_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.begin_online_submit_cnt)
          + user_states_map.encodedSizeWithTag(15, value.user_states_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuizStatistic value) throws IOException {
      // Fields go out in ascending tag order, followed by the unknown fields as raw bytes, so a
      // decoded message re-encodes with its unrecognised data intact.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.submit_cnt);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.right_percent);
      UserQuizItem.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.user_quiz_item_list);
      QuestionStatistic.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.question_statistic_list);
      FastestAllRightItem.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.fastest_all_right_list);
      CumulativeRightItem.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.cumulative_right_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.online_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.begin_online_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.begin_online_submit_cnt);
      user_states_map.encodeWithTag(writer, 15, value.user_states_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuizStatistic decode(ProtoReader reader) throws IOException {
      // Starts from the Builder's defaults, so a field absent from the input reads back as "" or 0
      // rather than null.
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
      // loop; it marks where this message's bytes end when it is nested.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Scalar tags overwrite the builder field, so if a tag appears twice the last value
          // wins.
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.submit_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.right_percent(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.user_quiz_item_list.add(UserQuizItem.ADAPTER.decode(reader)); break;
          case 5: builder.question_statistic_list.add(QuestionStatistic.ADAPTER.decode(reader)); break;
          case 6: builder.fastest_all_right_list.add(FastestAllRightItem.ADAPTER.decode(reader)); break;
          case 7: builder.cumulative_right_list.add(CumulativeRightItem.ADAPTER.decode(reader)); break;
          case 8: builder.online_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.begin_online_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.begin_online_submit_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.user_states_map.putAll(user_states_map.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader rather than dropped, and returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuizStatistic redact(QuizStatistic value) {
      // newBuilder gives mutable copies, so redacting here does not touch the original value.
      Builder builder = value.newBuilder();
      // Each nested element is replaced by its own adapter's redacted form; scalar fields pass
      // through unchanged.
      Internal.redactElements(builder.user_quiz_item_list, UserQuizItem.ADAPTER);
      Internal.redactElements(builder.question_statistic_list, QuestionStatistic.ADAPTER);
      Internal.redactElements(builder.fastest_all_right_list, FastestAllRightItem.ADAPTER);
      Internal.redactElements(builder.cumulative_right_list, CumulativeRightItem.ADAPTER);
      Internal.redactElements(builder.user_states_map, UserStates.ADAPTER);
      // Unknown fields are dropped, so the redacted copy holds only known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart used by decode, newBuilder and callers; fields are public and may be set
   * directly or through the chained setters, and build takes a snapshot of them.
   */
  public static final class Builder extends Message.Builder<QuizStatistic, Builder> {
    public String quiz_id;

    public Integer submit_cnt;

    public String right_percent;

    public List<UserQuizItem> user_quiz_item_list;

    public List<QuestionStatistic> question_statistic_list;

    public List<FastestAllRightItem> fastest_all_right_list;

    public List<CumulativeRightItem> cumulative_right_list;

    public Integer online_cnt;

    public Integer begin_online_cnt;

    public Integer begin_online_submit_cnt;

    public Map<String, UserStates> user_states_map;

    public Builder() {
      // Starts with the same values as the DEFAULT_ constants, and with empty mutable collections
      // that decode appends to directly.
      quiz_id = "";
      submit_cnt = 0;
      right_percent = "";
      online_cnt = 0;
      begin_online_cnt = 0;
      begin_online_submit_cnt = 0;
      user_quiz_item_list = Internal.newMutableList();
      question_statistic_list = Internal.newMutableList();
      fastest_all_right_list = Internal.newMutableList();
      cumulative_right_list = Internal.newMutableList();
      user_states_map = Internal.newMutableMap();
    }

    /**
     * Scalar setters accept null; a null scalar is left out of encoding, toString and the hash.
     */
    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder submit_cnt(Integer submit_cnt) {
      this.submit_cnt = submit_cnt;
      return this;
    }

    public Builder right_percent(String right_percent) {
      this.right_percent = right_percent;
      return this;
    }

    public Builder user_quiz_item_list(List<UserQuizItem> user_quiz_item_list) {
      // Rejects null elements before storing. The list is kept by reference, so changes to it
      // before build reach the message, while changes after build do not, since the constructor
      // copies it.
      Internal.checkElementsNotNull(user_quiz_item_list);
      this.user_quiz_item_list = user_quiz_item_list;
      return this;
    }

    public Builder question_statistic_list(List<QuestionStatistic> question_statistic_list) {
      Internal.checkElementsNotNull(question_statistic_list);
      this.question_statistic_list = question_statistic_list;
      return this;
    }

    public Builder fastest_all_right_list(List<FastestAllRightItem> fastest_all_right_list) {
      Internal.checkElementsNotNull(fastest_all_right_list);
      this.fastest_all_right_list = fastest_all_right_list;
      return this;
    }

    public Builder cumulative_right_list(List<CumulativeRightItem> cumulative_right_list) {
      Internal.checkElementsNotNull(cumulative_right_list);
      this.cumulative_right_list = cumulative_right_list;
      return this;
    }

    public Builder online_cnt(Integer online_cnt) {
      this.online_cnt = online_cnt;
      return this;
    }

    public Builder begin_online_cnt(Integer begin_online_cnt) {
      this.begin_online_cnt = begin_online_cnt;
      return this;
    }

    public Builder begin_online_submit_cnt(Integer begin_online_submit_cnt) {
      this.begin_online_submit_cnt = begin_online_submit_cnt;
      return this;
    }

    public Builder user_states_map(Map<String, UserStates> user_states_map) {
      // Rejects null keys or values; like the list setters, the map is kept by reference until
      // build copies it.
      Internal.checkElementsNotNull(user_states_map);
      this.user_states_map = user_states_map;
      return this;
    }

    @Override
    public QuizStatistic build() {
      // buildUnknownFields collects the bytes added through addUnknownFields, so decoded or copied
      // unknown data reaches the new message.
      return new QuizStatistic(quiz_id, submit_cnt, right_percent, user_quiz_item_list, question_statistic_list, fastest_all_right_list, cumulative_right_list, online_cnt, begin_online_cnt, begin_online_submit_cnt, user_states_map, super.buildUnknownFields());
    }
  }
}
