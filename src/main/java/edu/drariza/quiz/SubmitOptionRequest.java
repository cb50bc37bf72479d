/*
 * Defines an immutable protobuf message made of three string ids, a string-keyed map of
 * UserOptionAnswer, two enums, an int64 millisecond count, a repeated GroupInfo list and a
 * boolean, under tags 1 to 9. Messages come from the Builder or from ADAPTER.decode, which fills a
 * Builder tag by tag. The constructor freezes the map and the list into unmodifiable copies, and
 * newBuilder hands mutable copies back. encodedSize and encode visit tags 1 to 9 in the same
 * order. Unrecognised tags and unknown enum numbers are carried along as unknown-field bytes, so
 * they survive a round trip.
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

import edu.drariza.common.GroupInfo;
import edu.drariza.common.InteractiveScene;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class SubmitOptionRequest extends AndroidMessage<SubmitOptionRequest, SubmitOptionRequest.Builder> {
  /**
   * Declared before CREATOR, which reads it during static initialisation.
   */
  public static final ProtoAdapter<SubmitOptionRequest> ADAPTER = new ProtoAdapter_SubmitOptionRequest();

  public static final Parcelable.Creator<SubmitOptionRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_QUIZ_ID = "";

  public static final String DEFAULT_QUESTION_ID = "";

  /**
   * Enum defaults are the Unknown constants, which are the values the Builder starts with.
   */
  public static final InteractiveScene DEFAULT_SCENE = InteractiveScene.InteractiveSceneUnknown;

  public static final SubmitQuizType DEFAULT_SUBMIT_TYPE = SubmitQuizType.SubmitQuizTypeUnknown;

  public static final Long DEFAULT_COST_TIME_MS = 0L;

  public static final Boolean DEFAULT_FORCE_SUBMIT = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  /**
   * Tag 4 is a protobuf map: on the wire each entry is its own tag-4 record holding a string key
   * and a UserOptionAnswer value.
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.quiz.UserOptionAnswer#ADAPTER"
  )
  public final Map<String, UserOptionAnswer> user_option_answer_map;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene scene;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.quiz.SubmitQuizType#ADAPTER"
  )
  public final SubmitQuizType submit_type;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cost_time_ms;

  /**
   * As a REPEATED field, each element is written as a separate tag-8 record, and decode appends
   * one element per record.
   */
  @WireField(
      tag = 8,
      adapter = "edu.drariza.common.GroupInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupInfo> group_list;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean force_submit;

  public SubmitOptionRequest(String room_id, String quiz_id, String question_id,
      Map<String, UserOptionAnswer> user_option_answer_map, InteractiveScene scene,
      SubmitQuizType submit_type, Long cost_time_ms, List<GroupInfo> group_list,
      Boolean force_submit) {
    this(room_id, quiz_id, question_id, user_option_answer_map, scene, submit_type, cost_time_ms, group_list, force_submit, ByteString.EMPTY);
  }

  public SubmitOptionRequest(String room_id, String quiz_id, String question_id,
      Map<String, UserOptionAnswer> user_option_answer_map, InteractiveScene scene,
      SubmitQuizType submit_type, Long cost_time_ms, List<GroupInfo> group_list,
      Boolean force_submit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.quiz_id = quiz_id;
    this.question_id = question_id;
    // Takes unmodifiable copies of the map and the list, so later changes to a Builder's or
    // caller's collections do not reach the message; a null collection is rejected with its field
    // name in the exception.
    this.user_option_answer_map = Internal.immutableCopyOf("user_option_answer_map", user_option_answer_map);
    this.scene = scene;
    this.submit_type = submit_type;
    this.cost_time_ms = cost_time_ms;
    this.group_list = Internal.immutableCopyOf("group_list", group_list);
    this.force_submit = force_submit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.quiz_id = quiz_id;
    builder.question_id = question_id;
    // Mutable copies are used because the message's own collections are unmodifiable, while decode
    // and redact change the Builder's collections in place.
    builder.user_option_answer_map = Internal.copyOf(user_option_answer_map);
    builder.scene = scene;
    builder.submit_type = submit_type;
    builder.cost_time_ms = cost_time_ms;
    builder.group_list = Internal.copyOf(group_list);
    builder.force_submit = force_submit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitOptionRequest)) return false;
    SubmitOptionRequest o = (SubmitOptionRequest) other;
    // The map and the list are compared without a null check because the constructor never leaves
    // them null; unknown bytes also count towards equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(question_id, o.question_id)
        && user_option_answer_map.equals(o.user_option_answer_map)
        && Internal.equals(scene, o.scene)
        && Internal.equals(submit_type, o.submit_type)
        && Internal.equals(cost_time_ms, o.cost_time_ms)
        && group_list.equals(o.group_list)
        && Internal.equals(force_submit, o.force_submit);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed;
    // collections always add their own hash, while null scalars add 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + user_option_answer_map.hashCode();
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      result = result * 37 + (submit_type != null ? submit_type.hashCode() : 0);
      result = result * 37 + (cost_time_ms != null ? cost_time_ms.hashCode() : 0);
      result = result * 37 + group_list.hashCode();
      result = result * 37 + (force_submit != null ? force_submit.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (question_id != null) builder.append(", question_id=").append(question_id);
    // Empty collections are left out of the text, just as null scalars are.
    if (!user_option_answer_map.isEmpty()) builder.append(", user_option_answer_map=").append(user_option_answer_map);
    if (scene != null) builder.append(", scene=").append(scene);
    if (submit_type != null) builder.append(", submit_type=").append(submit_type);
    if (cost_time_ms != null) builder.append(", cost_time_ms=").append(cost_time_ms);
    if (!group_list.isEmpty()) builder.append(", group_list=").append(group_list);
    if (force_submit != null) builder.append(", force_submit=").append(force_submit);
    // Replaces the leading ", " with the prefix; with every field null or empty the result is
    // "SubmitOptionRequest{}".
    return builder.replace(0, 2, "SubmitOptionRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_SubmitOptionRequest extends ProtoAdapter<SubmitOptionRequest> {
    /**
     * The map adapter is built once per adapter instance and reused for the size, encoding and
     * decoding of tag 4.
     */
    private final ProtoAdapter<Map<String, UserOptionAnswer>> user_option_answer_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserOptionAnswer.ADAPTER);

    public ProtoAdapter_SubmitOptionRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitOptionRequest.class);
    }

    @Override
    public int encodedSize(SubmitOptionRequest value) {
      // Must agree byte for byte with encode, because the writer uses this sum as the message's
      // length prefix; null scalars and empty collections add 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.quiz_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.question_id)
          + user_option_answer_map.encodedSizeWithTag(4, value.user_option_answer_map)
          + InteractiveScene.ADAPTER.encodedSizeWithTag(5, value.scene)
          + SubmitQuizType.ADAPTER.encodedSizeWithTag(6, value.submit_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.cost_time_ms)
          + GroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(8, value.group_list)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.force_submit)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitOptionRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.quiz_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.question_id);
      user_option_answer_map.encodeWithTag(writer, 4, value.user_option_answer_map);
      InteractiveScene.ADAPTER.encodeWithTag(writer, 5, value.scene);
      SubmitQuizType.ADAPTER.encodeWithTag(writer, 6, value.submit_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.cost_time_ms);
      GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.group_list);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.force_submit);
      // Unknown bytes are written after all known tags, in the form they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitOptionRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; scalar tags seen twice keep the
      // last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-4 record decodes to a one-entry map that is merged in, so a repeated key
          // keeps the later entry.
          case 4: builder.user_option_answer_map.putAll(user_option_answer_map.decode(reader)); break;
          case 5: {
            // An enum number this code does not know throws EnumConstantNotFoundException. The
            // number is then stored as a tag-5 varint unknown field, so scene keeps its Builder
            // default and the number is written back out on re-encode; for example, an unknown
            // value 7 becomes the unknown field (5, VARINT, 7).
            try {
              builder.scene(InteractiveScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            try {
              // Handled the same way as scene: an unknown number is kept as a tag-6 varint unknown
              // field, and submit_type stays at SubmitQuizTypeUnknown.
              builder.submit_type(SubmitQuizType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.cost_time_ms(ProtoAdapter.INT64.decode(reader)); break;
          // Each record appends one element, so the list keeps the wire order of the records.
          case 8: builder.group_list.add(GroupInfo.ADAPTER.decode(reader)); break;
          case 9: builder.force_submit(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitOptionRequest redact(SubmitOptionRequest value) {
      Builder builder = value.newBuilder();
      // Redacts each map value and each group in place on the Builder's copies, leaving the source
      // message untouched; the scalar fields are not marked redacted and are kept.
      Internal.redactElements(builder.user_option_answer_map, UserOptionAnswer.ADAPTER);
      Internal.redactElements(builder.group_list, GroupInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SubmitOptionRequest, Builder> {
    public String room_id;

    public String quiz_id;

    public String question_id;

    public InteractiveScene scene;

    public SubmitQuizType submit_type;

    public Long cost_time_ms;

    public Boolean force_submit;

    public Map<String, UserOptionAnswer> user_option_answer_map;

    public List<GroupInfo> group_list;

    /**
     * The builder starts with empty strings, the Unknown enum constants, 0 ms, false, and fresh
     * mutable collections that decode appends to.
     */
    public Builder() {
      room_id = "";
      quiz_id = "";
      question_id = "";
      scene = InteractiveScene.InteractiveSceneUnknown;
      submit_type = SubmitQuizType.SubmitQuizTypeUnknown;
      cost_time_ms = 0L;
      force_submit = false;
      user_option_answer_map = Internal.newMutableMap();
      group_list = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder user_option_answer_map(Map<String, UserOptionAnswer> user_option_answer_map) {
      // Rejects a map holding null keys or values. The map object itself is kept rather than
      // copied, so changes the caller makes before build() still show up; build() then takes the
      // snapshot.
      Internal.checkElementsNotNull(user_option_answer_map);
      this.user_option_answer_map = user_option_answer_map;
      return this;
    }

    public Builder scene(InteractiveScene scene) {
      this.scene = scene;
      return this;
    }

    public Builder submit_type(SubmitQuizType submit_type) {
      this.submit_type = submit_type;
      return this;
    }

    public Builder cost_time_ms(Long cost_time_ms) {
      this.cost_time_ms = cost_time_ms;
      return this;
    }

    public Builder group_list(List<GroupInfo> group_list) {
      // Rejects null elements; as with the map, the caller's list is kept as is until build()
      // copies it.
      Internal.checkElementsNotNull(group_list);
      this.group_list = group_list;
      return this;
    }

    public Builder force_submit(Boolean force_submit) {
      this.force_submit = force_submit;
      return this;
    }

    @Override
    public SubmitOptionRequest build() {
      // The constructor takes unmodifiable copies, so this Builder's collections can change after
      // build() without affecting the returned message.
      return new SubmitOptionRequest(room_id, quiz_id, question_id, user_option_answer_map, scene, submit_type, cost_time_ms, group_list, force_submit, super.buildUnknownFields());
    }
  }
}
