/*
 * Carries one quiz submission as an immutable Wire protobuf message: room_id, quiz_id, a nested
 * UserQuizAnswer, an InteractiveScene, a SubmitQuizType, cost_time_ms and a list of GroupInfo,
 * under tags 1 to 7. A Builder seeded from the DEFAULT_ constants collects the values, and build
 * passes them, together with any kept unknown fields, to the full constructor. ADAPTER converts
 * instances to and from protobuf bytes, computes their encoded size and produces redacted copies,
 * and CREATOR reuses it for Android Parcels. Tags or enum numbers the adapter cannot map are kept
 * as unknown fields and written back out on encode.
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

import okio.ByteString;

/**
 巩固实战答题请求
 */
public final class SubmitQuizRequest extends AndroidMessage<SubmitQuizRequest, SubmitQuizRequest.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in text order, and newCreator needs
   * this adapter to exist already.
   */
  public static final ProtoAdapter<SubmitQuizRequest> ADAPTER = new ProtoAdapter_SubmitQuizRequest();

  public static final Parcelable.Creator<SubmitQuizRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_QUIZ_ID = "";

  public static final InteractiveScene DEFAULT_SCENE = InteractiveScene.InteractiveSceneUnknown;

  public static final SubmitQuizType DEFAULT_SUBMIT_TYPE = SubmitQuizType.SubmitQuizTypeUnknown;

  /**
   * The value is a boxed Long so the field can be null; a fresh builder starts at 0, and Wire's
   * encodeWithTag writes nothing for a null value.
   */
  public static final Long DEFAULT_COST_TIME_MS = 0L;

  /**
   教室ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   巩固实战题目id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  /**
   * There is no DEFAULT_ constant for this nested message, so a fresh Builder leaves it null
   * unless a value is set or decoded.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.quiz.UserQuizAnswer#ADAPTER"
  )
  public final UserQuizAnswer user_quiz_answer;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene scene;

  /**
   当次提交类型
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.quiz.SubmitQuizType#ADAPTER"
  )
  public final SubmitQuizType submit_type;

  /**
   * The wire type is protobuf int64, so a negative value takes the full ten varint bytes.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cost_time_ms;

  /**
   * This is a repeated field, so each element becomes its own tag-7 record on the wire, in list
   * order.
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.common.GroupInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupInfo> group_list;

  public SubmitQuizRequest(String room_id, String quiz_id, UserQuizAnswer user_quiz_answer,
      InteractiveScene scene, SubmitQuizType submit_type, Long cost_time_ms,
      List<GroupInfo> group_list) {
    this(room_id, quiz_id, user_quiz_answer, scene, submit_type, cost_time_ms, group_list, ByteString.EMPTY);
  }

  public SubmitQuizRequest(String room_id, String quiz_id, UserQuizAnswer user_quiz_answer,
      InteractiveScene scene, SubmitQuizType submit_type, Long cost_time_ms,
      List<GroupInfo> group_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.quiz_id = quiz_id;
    this.user_quiz_answer = user_quiz_answer;
    this.scene = scene;
    this.submit_type = submit_type;
    this.cost_time_ms = cost_time_ms;
    // The constructor stores an immutable copy, so later changes to a Builder's list cannot alter
    // a built request; equals, hashCode and toString call methods on it without a null check.
    this.group_list = Internal.immutableCopyOf("group_list", group_list);
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.quiz_id = quiz_id;
    builder.user_quiz_answer = user_quiz_answer;
    builder.scene = scene;
    builder.submit_type = submit_type;
    builder.cost_time_ms = cost_time_ms;
    // The builder gets its own mutable copy, so appending through it leaves this message
    // unchanged.
    builder.group_list = Internal.copyOf(group_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitQuizRequest)) return false;
    SubmitQuizRequest o = (SubmitQuizRequest) other;
    // Unknown fields are part of equality, so two requests with the same known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(user_quiz_answer, o.user_quiz_answer)
        && Internal.equals(scene, o.scene)
        && Internal.equals(submit_type, o.submit_type)
        && Internal.equals(cost_time_ms, o.cost_time_ms)
        && group_list.equals(o.group_list);
  }

  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. It folds
    // the seven fields into the unknown-field hash with multiplier 37, and null counts as 0, so a
    // true hash of 0 is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (user_quiz_answer != null ? user_quiz_answer.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      result = result * 37 + (submit_type != null ? submit_type.hashCode() : 0);
      result = result * 37 + (cost_time_ms != null ? cost_time_ms.hashCode() : 0);
      result = result * 37 + group_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (user_quiz_answer != null) builder.append(", user_quiz_answer=").append(user_quiz_answer);
    if (scene != null) builder.append(", scene=").append(scene);
    if (submit_type != null) builder.append(", submit_type=").append(submit_type);
    if (cost_time_ms != null) builder.append(", cost_time_ms=").append(cost_time_ms);
    if (!group_list.isEmpty()) builder.append(", group_list=").append(group_list);
    // Each present part begins with ", ", and replacing the first two characters turns ",
    // quiz_id=q1" into "SubmitQuizRequest{quiz_id=q1}"; with nothing appended the clamped replace
    // gives "SubmitQuizRequest{}".
    return builder.replace(0, 2, "SubmitQuizRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitQuizRequest, Builder> {
    public String room_id;

    public String quiz_id;

    public UserQuizAnswer user_quiz_answer;

    public InteractiveScene scene;

    public SubmitQuizType submit_type;

    public Long cost_time_ms;

    public List<GroupInfo> group_list;

    /**
     * user_quiz_answer is not set and starts null; group_list starts as an empty mutable list so
     * decode can append to it directly.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      quiz_id = DEFAULT_QUIZ_ID;
      scene = DEFAULT_SCENE;
      submit_type = DEFAULT_SUBMIT_TYPE;
      cost_time_ms = DEFAULT_COST_TIME_MS;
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

    public Builder user_quiz_answer(UserQuizAnswer user_quiz_answer) {
      this.user_quiz_answer = user_quiz_answer;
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
      // Null elements are rejected here, but the list is kept as given until build, so later
      // changes the caller makes to it show up in this builder.
      Internal.checkElementsNotNull(group_list);
      this.group_list = group_list;
      return this;
    }

    @Override
    public SubmitQuizRequest build() {
      return new SubmitQuizRequest(room_id, quiz_id, user_quiz_answer, scene, submit_type, cost_time_ms, group_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitQuizRequest extends ProtoAdapter<SubmitQuizRequest> {
    public ProtoAdapter_SubmitQuizRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitQuizRequest.class);
    }

    @Override
    public int encodedSize(SubmitQuizRequest value) {
      // This must agree with encode field for field, since the writer relies on the size matching
      // what it actually writes; unknown fields add their raw byte length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.quiz_id)
          + UserQuizAnswer.ADAPTER.encodedSizeWithTag(3, value.user_quiz_answer)
          + InteractiveScene.ADAPTER.encodedSizeWithTag(4, value.scene)
          + SubmitQuizType.ADAPTER.encodedSizeWithTag(5, value.submit_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.cost_time_ms)
          + GroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(7, value.group_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitQuizRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.quiz_id);
      UserQuizAnswer.ADAPTER.encodeWithTag(writer, 3, value.user_quiz_answer);
      InteractiveScene.ADAPTER.encodeWithTag(writer, 4, value.scene);
      SubmitQuizType.ADAPTER.encodeWithTag(writer, 5, value.submit_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.cost_time_ms);
      // asRepeated writes every element under tag 7 in list order, and an empty list writes
      // nothing.
      GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.group_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitQuizRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
            // A second tag-3 record goes through the setter and replaces the answer decoded
            // earlier instead of being merged with it.
            case 3: builder.user_quiz_answer(UserQuizAnswer.ADAPTER.decode(reader)); break;
            case 4: builder.scene(InteractiveScene.ADAPTER.decode(reader)); break;
            case 5: builder.submit_type(SubmitQuizType.ADAPTER.decode(reader)); break;
            case 6: builder.cost_time_ms(ProtoAdapter.INT64.decode(reader)); break;
            // Each tag-7 record decodes to one GroupInfo that is appended, so list order follows
            // wire order; a list of three groups arrives as three separate records.
            case 7: builder.group_list.add(GroupInfo.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An unknown number for scene or submit_type lands here and is kept as a raw varint
          // under its own tag, so the value survives re-encoding.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Unknown tags that readUnknownField skipped in the loop are gathered here and attached
      // before build.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitQuizRequest redact(SubmitQuizRequest value) {
      Builder builder = value.newBuilder();
      // The nested answer is redacted by its own adapter only when present, because a request may
      // be built without one.
      if (builder.user_quiz_answer != null) builder.user_quiz_answer = UserQuizAnswer.ADAPTER.redact(builder.user_quiz_answer);
      // Each GroupInfo in the list is replaced by its redacted form from GroupInfo's adapter.
      Internal.redactElements(builder.group_list, GroupInfo.ADAPTER);
      // Unknown fields are dropped from the redacted copy because their contents cannot be
      // inspected.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
