/*
 * Defines a protobuf-style message holding per-question answer statistics, with an immutable
 * message class, a mutable Builder and a private adapter that converts between the two and the
 * wire format. Decoding fills a fresh Builder tag by tag and then calls build(). Encoding and size
 * calculation walk the same seven tags in the same order. newBuilder() copies a message back into
 * a Builder so a changed copy can be built. The static ADAPTER is shared by the Parcelable
 * CREATOR, so parcelling reuses the same binary encoding.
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

public final class QuestionStatistic extends AndroidMessage<QuestionStatistic, QuestionStatistic.Builder> {
  public static final ProtoAdapter<QuestionStatistic> ADAPTER = new QuestionStatisticAdapter();

  /**
   * Android parcelling goes through ADAPTER, so any change to the wire tags also changes the
   * parcel format.
   */
  public static final Parcelable.Creator<QuestionStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match what the Builder constructor assigns, so a decoded message missing a
   * field reports "" or 0 rather than null.
   */
  public static final String DEFAULT_QUESTION_ID = "";

  public static final String DEFAULT_RIGHT_PERCENT = "";

  public static final Integer DEFAULT_SUBMIT_CNT = 0;

  public static final Integer DEFAULT_RIGHT_CNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String right_percent;

  /**
   * Map field: on the wire each entry is its own occurrence of tag 3, carrying a string key and an
   * int32 value.
   */
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<String, Integer> option_cnt_map;

  /**
   * Repeated field: each occurrence of tag 4 on the wire carries one UserQuestionItem.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.quiz.UserQuestionItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserQuestionItem> user_question_item_list;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer submit_cnt;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer right_cnt;

  /**
   * Same entry-per-tag layout as option_cnt_map, but both keys and values are strings.
   */
  @WireField(
      tag = 7,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> option_percent_map;

  public QuestionStatistic(String question_id, String right_percent, Map<String, Integer> option_cnt_map, List<UserQuestionItem> user_question_item_list, Integer submit_cnt, Integer right_cnt, Map<String, String> option_percent_map) {
    this(question_id, right_percent, option_cnt_map, user_question_item_list, submit_cnt, right_cnt, option_percent_map, ByteString.EMPTY);
  }

  /**
   * The three collections are stored as immutable copies, so later changes to the caller's map or
   * list do not reach this message. Scalar fields are kept as given and may be null when built
   * directly.
   */
  public QuestionStatistic(String question_id, String right_percent, Map<String, Integer> option_cnt_map, List<UserQuestionItem> user_question_item_list, Integer submit_cnt, Integer right_cnt, Map<String, String> option_percent_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.right_percent = right_percent;
    this.option_cnt_map = Internal.immutableCopyOf("option_cnt_map", option_cnt_map);
    this.user_question_item_list = Internal.immutableCopyOf("user_question_item_list", user_question_item_list);
    this.submit_cnt = submit_cnt;
    this.right_cnt = right_cnt;
    this.option_percent_map = Internal.immutableCopyOf("option_percent_map", option_percent_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.right_percent = right_percent;
    // The collections are copied again into mutable form, so edits made through the builder leave
    // this message unchanged.
    builder.option_cnt_map = Internal.copyOf(option_cnt_map);
    builder.user_question_item_list = Internal.copyOf(user_question_item_list);
    builder.submit_cnt = submit_cnt;
    builder.right_cnt = right_cnt;
    builder.option_percent_map = Internal.copyOf(option_percent_map);
    // Unknown fields carry over, so a decode, newBuilder, build round trip keeps tags this class
    // does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuestionStatistic)) return false;
    QuestionStatistic o = (QuestionStatistic) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(right_percent, o.right_percent)
        && option_cnt_map.equals(o.option_cnt_map)
        && user_question_item_list.equals(o.user_question_item_list)
        && Internal.equals(submit_cnt, o.submit_cnt)
        && Internal.equals(right_cnt, o.right_cnt)
        && option_percent_map.equals(o.option_percent_map);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that really comes out as 0 is therefore recomputed on every call, which is safe because all
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (right_percent != null ? right_percent.hashCode() : 0);
      result = result * 37 + option_cnt_map.hashCode();
      result = result * 37 + user_question_item_list.hashCode();
      result = result * 37 + (submit_cnt != null ? submit_cnt.hashCode() : 0);
      result = result * 37 + (right_cnt != null ? right_cnt.hashCode() : 0);
      result = result * 37 + option_percent_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (right_percent != null) builder.append(", right_percent=").append(right_percent);
    if (!option_cnt_map.isEmpty()) builder.append(", option_cnt_map=").append(option_cnt_map);
    if (!user_question_item_list.isEmpty()) builder.append(", user_question_item_list=").append(user_question_item_list);
    if (submit_cnt != null) builder.append(", submit_cnt=").append(submit_cnt);
    if (right_cnt != null) builder.append(", right_cnt=").append(right_cnt);
    if (!option_percent_map.isEmpty()) builder.append(", option_percent_map=").append(option_percent_map);
    // Each present field is written with a leading ", ". Replacing the first two characters swaps
    // that separator for the class-name prefix, and with no fields present the result is
    // "QuestionStatistic{}".
    return builder.replace(0, 2, "QuestionStatistic{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QuestionStatistic, Builder> {
    public String question_id;

    public String right_percent;

    public Map<String, Integer> option_cnt_map;

    public List<UserQuestionItem> user_question_item_list;

    public Integer submit_cnt;

    public Integer right_cnt;

    public Map<String, String> option_percent_map;

    /**
     * Starts from the same values as the DEFAULT_ constants plus empty mutable collections.
     * decode() relies on this, adding map entries and list items into these collections directly.
     */
    public Builder() {
      question_id = "";
      right_percent = "";
      option_cnt_map = Internal.newMutableMap();
      user_question_item_list = Internal.newMutableList();
      submit_cnt = 0;
      right_cnt = 0;
      option_percent_map = Internal.newMutableMap();
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder right_percent(String right_percent) {
      this.right_percent = right_percent;
      return this;
    }

    public Builder option_cnt_map(Map<String, Integer> option_cnt_map) {
      // Rejects a collection that contains null elements before storing it. The collection itself
      // is kept by reference until build() copies it.
      Internal.checkElementsNotNull(option_cnt_map);
      this.option_cnt_map = option_cnt_map;
      return this;
    }

    public Builder user_question_item_list(List<UserQuestionItem> user_question_item_list) {
      Internal.checkElementsNotNull(user_question_item_list);
      this.user_question_item_list = user_question_item_list;
      return this;
    }

    public Builder submit_cnt(Integer submit_cnt) {
      this.submit_cnt = submit_cnt;
      return this;
    }

    public Builder right_cnt(Integer right_cnt) {
      this.right_cnt = right_cnt;
      return this;
    }

    public Builder option_percent_map(Map<String, String> option_percent_map) {
      Internal.checkElementsNotNull(option_percent_map);
      this.option_percent_map = option_percent_map;
      return this;
    }

    @Override
    public QuestionStatistic build() {
      // super.buildUnknownFields() returns the bytes gathered through addUnknownFields, which is
      // how decode() passes unrecognised tags into the message.
      return new QuestionStatistic(question_id, right_percent, option_cnt_map, user_question_item_list, submit_cnt, right_cnt, option_percent_map, super.buildUnknownFields());
    }
  }

  private static final class QuestionStatisticAdapter extends ProtoAdapter<QuestionStatistic> {
    private final ProtoAdapter<Map<String, Integer>> optionCntMapAdapter;

    private final ProtoAdapter<Map<String, String>> optionPercentMapAdapter;

    public QuestionStatisticAdapter() {
      // Map adapters are created once per adapter instance and reused for every encode, size and
      // decode call.
      super(FieldEncoding.LENGTH_DELIMITED, QuestionStatistic.class);
      optionCntMapAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT32);
      optionPercentMapAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public int encodedSize(QuestionStatistic value) {
      // Must cover exactly the fields that encode() writes, because the result is used as the
      // length of this message when it is nested inside another.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.right_percent)
          + optionCntMapAdapter.encodedSizeWithTag(3, value.option_cnt_map)
          + UserQuestionItem.ADAPTER.asRepeated().encodedSizeWithTag(4, value.user_question_item_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.submit_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.right_cnt)
          + optionPercentMapAdapter.encodedSizeWithTag(7, value.option_percent_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuestionStatistic value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.right_percent);
      optionCntMapAdapter.encodeWithTag(writer, 3, value.option_cnt_map);
      UserQuestionItem.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.user_question_item_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.submit_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.right_cnt);
      optionPercentMapAdapter.encodeWithTag(writer, 7, value.option_percent_map);
      // Unknown bytes are written last, after all known tags, so they are re-emitted as they were
      // read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuestionStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes. Tags may arrive in any order and
      // may repeat: a repeated scalar tag overwrites the earlier value, and a repeated map key
      // overwrites the earlier entry.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.right_percent(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 occurrence decodes to a one-entry map that is merged in. For example, two
          // occurrences with keys "A" and "B" give a map holding both.
          case 3: builder.option_cnt_map.putAll(optionCntMapAdapter.decode(reader)); break;
          case 4: builder.user_question_item_list.add(UserQuestionItem.ADAPTER.decode(reader)); break;
          case 5: builder.submit_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.right_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.option_percent_map.putAll(optionPercentMapAdapter.decode(reader)); break;
          default: {
            // The skipped field is buffered by the reader and returned by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuestionStatistic redact(QuestionStatistic value) {
      // Only the nested items are redacted. The other fields are copied unchanged, and unknown
      // fields are dropped because their content cannot be inspected.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.user_question_item_list, UserQuestionItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
