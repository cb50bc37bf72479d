/*
 * Holds one user's record as a protobuf message of 22 fields (strings, 32-bit integers, booleans,
 * enums and nested messages) and converts it to and from bytes with the Wire library. Callers fill
 * a Builder, whose constructor seeds 15 fields with the values also kept in the DEFAULT_
 * constants, and call build(). The private adapter drives every conversion: decode reads tags into
 * a fresh Builder and then builds, encode and encodedSize walk the same tags in the same order,
 * and tags the adapter does not map are carried as unknown fields so they are written back out.
 * Parcelable support and redaction reuse that same adapter.
 */
package edu.drariza.stage;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.UserAuditState;
import edu.drariza.common.UserAwardAttr;
import edu.drariza.common.UserCameraState;
import edu.drariza.common.UserCurStatus;
import edu.drariza.common.UserDevicePlatform;
import edu.drariza.common.UserHandUpAttr;
import edu.drariza.common.UserMicrophoneState;
import edu.drariza.common.UserPerformanceState;
import edu.drariza.common.UserStageStatus;

import java.io.IOException;

import okio.ByteString;

/**
 * Eleven fields are final and eleven are public and non-final, so code holding a built instance
 * can reassign the latter. equals, toString and encode read whatever the fields hold at call time.
 */
public final class UserStageInfo extends AndroidMessage<UserStageInfo, UserStageInfo.Builder> {
  /**
   * Declared before CREATOR on purpose: static fields initialise top to bottom, and CREATOR is
   * built from this adapter, so moving this line below it would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<UserStageInfo> ADAPTER = new ProtoAdapter_UserStageInfo();

  /**
   * Parcelling goes through ADAPTER, so a parcel holds the same protobuf bytes that encode
   * produces, unknown fields included.
   */
  public static final Parcelable.Creator<UserStageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches what Builder() assigns to status, so a decoded message that had no tag 2 reports this
   * value rather than null. The other DEFAULT_ constants pair with Builder() in the same way.
   */
  public static final UserStageStatus DEFAULT_STATUS = UserStageStatus.UserStageStatusUnknown;

  public static final Integer DEFAULT_SERIAL_NUMBER = 0;

  public static final UserDevicePlatform DEFAULT_DEVICE_PLATFORM = UserDevicePlatform.UserDevicePlatformUnknown;

  public static final Boolean DEFAULT_IS_ONLINE = false;

  public static final Integer DEFAULT_INTERACTION_CNT = 0;

  public static final Boolean DEFAULT_ENTERED_ROOM = false;

  public static final UserCurStatus DEFAULT_USER_IN_CLASS_STATUS = UserCurStatus.Unknown;

  public static final String DEFAULT_REMARK_NAME = "";

  public static final Integer DEFAULT_ON_BOTTOM_CNT = 0;

  public static final Boolean DEFAULT_TEACHER_PULL_VIDEO = false;

  public static final Boolean DEFAULT_TEACHER_PULL_AUDIO = false;

  public static final Boolean DEFAULT_STUDENT_PULL_VIDEO = false;

  public static final Boolean DEFAULT_STUDENT_PULL_AUDIO = false;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  /**
   * Tag numbers in these annotations must agree with the numbers used in encodedSize, encode and
   * decode; changing one changes the wire format, and peers using the old number would see the
   * field as unknown.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserStageStatus#ADAPTER"
  )
  public UserStageStatus status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer serial_number;

  /**
   * Builder() gives this field no default, so it stays null unless set or decoded, and a null
   * field adds no bytes on encode.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stage.StagePosition#ADAPTER"
  )
  public StagePosition position;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public UserMicrophoneState audio_state;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public UserCameraState video_state;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.common.UserHandUpAttr#ADAPTER"
  )
  public UserHandUpAttr hand_up_attr;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.common.UserAwardAttr#ADAPTER"
  )
  public final UserAwardAttr award_attr;

  @WireField(
      tag = 12,
      adapter = "edu.drariza.common.UserDevicePlatform#ADAPTER"
  )
  public final UserDevicePlatform device_platform;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_online;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer interaction_cnt;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean entered_room;

  @WireField(
      tag = 16,
      adapter = "edu.drariza.common.UserCurStatus#ADAPTER"
  )
  public final UserCurStatus user_in_class_status;

  @WireField(
      tag = 17,
      adapter = "edu.drariza.common.UserAuditState#ADAPTER"
  )
  public final UserAuditState user_audit_state;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer on_bottom_cnt;

  /**
   * Tags 20 to 23 are four independent booleans, each defaulting to false in Builder().
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean teacher_pull_video;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean teacher_pull_audio;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean student_pull_video;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean student_pull_audio;

  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark_name;

  /**
   * Has no builder default. Like the other nested message fields, it is passed through its own
   * adapter's redact.
   */
  @WireField(
      tag = 31,
      adapter = "edu.drariza.common.UserPerformanceState#ADAPTER"
  )
  public UserPerformanceState user_performance_state;

  /**
   * Copies references from the builder as they are, with no checks, so any null a caller set on
   * the builder ends up here. The unknown bytes go to the superclass, where unknownFields()
   * returns them.
   */
  public UserStageInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = builder.user_id;
    this.status = builder.status;
    this.serial_number = builder.serial_number;
    this.position = builder.position;
    this.user_name = builder.user_name;
    this.audio_state = builder.audio_state;
    this.video_state = builder.video_state;
    this.hand_up_attr = builder.hand_up_attr;
    this.award_attr = builder.award_attr;
    this.device_platform = builder.device_platform;
    this.is_online = builder.is_online;
    this.interaction_cnt = builder.interaction_cnt;
    this.entered_room = builder.entered_room;
    this.user_in_class_status = builder.user_in_class_status;
    this.user_audit_state = builder.user_audit_state;
    this.on_bottom_cnt = builder.on_bottom_cnt;
    this.teacher_pull_video = builder.teacher_pull_video;
    this.teacher_pull_audio = builder.teacher_pull_audio;
    this.student_pull_video = builder.student_pull_video;
    this.student_pull_audio = builder.student_pull_audio;
    this.remark_name = builder.remark_name;
    this.user_performance_state = builder.user_performance_state;
  }

  /**
   * Unknown fields are compared first, so two messages with identical known fields but different
   * unrecognised bytes are not equal. Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStageInfo)) return false;
    UserStageInfo o = (UserStageInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(status, o.status)
        && Internal.equals(serial_number, o.serial_number)
        && Internal.equals(position, o.position)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(audio_state, o.audio_state)
        && Internal.equals(video_state, o.video_state)
        && Internal.equals(hand_up_attr, o.hand_up_attr)
        && Internal.equals(award_attr, o.award_attr)
        && Internal.equals(device_platform, o.device_platform)
        && Internal.equals(is_online, o.is_online)
        && Internal.equals(interaction_cnt, o.interaction_cnt)
        && Internal.equals(entered_room, o.entered_room)
        && Internal.equals(user_in_class_status, o.user_in_class_status)
        && Internal.equals(user_audit_state, o.user_audit_state)
        && Internal.equals(on_bottom_cnt, o.on_bottom_cnt)
        && Internal.equals(teacher_pull_video, o.teacher_pull_video)
        && Internal.equals(teacher_pull_audio, o.teacher_pull_audio)
        && Internal.equals(student_pull_video, o.student_pull_video)
        && Internal.equals(student_pull_audio, o.student_pull_audio)
        && Internal.equals(remark_name, o.remark_name)
        && Internal.equals(user_performance_state, o.user_performance_state);
  }

  /**
   * Starts from the hash of the unknown fields, then for each field in tag order multiplies by 37
   * and adds that field's hash, with 0 for null. For example, with only user_id "a" set among the
   * 22 fields and unknown hash u, the first two steps give u*37 + "a".hashCode(), and each of the
   * remaining 21 steps multiplies by 37.
   */
  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field and reused. A computed value of 0 is
    // indistinguishable from "not yet computed", so in that case it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (serial_number != null ? serial_number.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (audio_state != null ? audio_state.hashCode() : 0);
      result = result * 37 + (video_state != null ? video_state.hashCode() : 0);
      result = result * 37 + (hand_up_attr != null ? hand_up_attr.hashCode() : 0);
      result = result * 37 + (award_attr != null ? award_attr.hashCode() : 0);
      result = result * 37 + (device_platform != null ? device_platform.hashCode() : 0);
      result = result * 37 + (is_online != null ? is_online.hashCode() : 0);
      result = result * 37 + (interaction_cnt != null ? interaction_cnt.hashCode() : 0);
      result = result * 37 + (entered_room != null ? entered_room.hashCode() : 0);
      result = result * 37 + (user_in_class_status != null ? user_in_class_status.hashCode() : 0);
      result = result * 37 + (user_audit_state != null ? user_audit_state.hashCode() : 0);
      result = result * 37 + (on_bottom_cnt != null ? on_bottom_cnt.hashCode() : 0);
      result = result * 37 + (teacher_pull_video != null ? teacher_pull_video.hashCode() : 0);
      result = result * 37 + (teacher_pull_audio != null ? teacher_pull_audio.hashCode() : 0);
      result = result * 37 + (student_pull_video != null ? student_pull_video.hashCode() : 0);
      result = result * 37 + (student_pull_audio != null ? student_pull_audio.hashCode() : 0);
      result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
      result = result * 37 + (user_performance_state != null ? user_performance_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each non-null field is appended with a leading ", " and null fields are left out entirely.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (status != null) builder.append(", status=").append(status);
    if (serial_number != null) builder.append(", serial_number=").append(serial_number);
    if (position != null) builder.append(", position=").append(position);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (audio_state != null) builder.append(", audio_state=").append(audio_state);
    if (video_state != null) builder.append(", video_state=").append(video_state);
    if (hand_up_attr != null) builder.append(", hand_up_attr=").append(hand_up_attr);
    if (award_attr != null) builder.append(", award_attr=").append(award_attr);
    if (device_platform != null) builder.append(", device_platform=").append(device_platform);
    if (is_online != null) builder.append(", is_online=").append(is_online);
    if (interaction_cnt != null) builder.append(", interaction_cnt=").append(interaction_cnt);
    if (entered_room != null) builder.append(", entered_room=").append(entered_room);
    if (user_in_class_status != null) builder.append(", user_in_class_status=").append(user_in_class_status);
    if (user_audit_state != null) builder.append(", user_audit_state=").append(user_audit_state);
    if (on_bottom_cnt != null) builder.append(", on_bottom_cnt=").append(on_bottom_cnt);
    if (teacher_pull_video != null) builder.append(", teacher_pull_video=").append(teacher_pull_video);
    if (teacher_pull_audio != null) builder.append(", teacher_pull_audio=").append(teacher_pull_audio);
    if (student_pull_video != null) builder.append(", student_pull_video=").append(student_pull_video);
    if (student_pull_audio != null) builder.append(", student_pull_audio=").append(student_pull_audio);
    if (remark_name != null) builder.append(", remark_name=").append(remark_name);
    if (user_performance_state != null) builder.append(", user_performance_state=").append(user_performance_state);
    // Swaps the first ", " for the class name. For example, user_id "a" and serial_number 3 (with
    // every other field null) give ", user_id=a, serial_number=3", which becomes
    // "UserStageInfo{user_id=a, serial_number=3}". With all fields null the buffer is empty and
    // the result is "UserStageInfo{}".
    return builder.replace(0, 2, "UserStageInfo{").append('}').toString();
  }

  /**
   * Copies every field and the unknown bytes, so calling build() at once yields a message equal to
   * this one. Nested messages are shared by reference, not deep-copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.status = status;
    builder.serial_number = serial_number;
    builder.position = position;
    builder.user_name = user_name;
    builder.audio_state = audio_state;
    builder.video_state = video_state;
    builder.hand_up_attr = hand_up_attr;
    builder.award_attr = award_attr;
    builder.device_platform = device_platform;
    builder.is_online = is_online;
    builder.interaction_cnt = interaction_cnt;
    builder.entered_room = entered_room;
    builder.user_in_class_status = user_in_class_status;
    builder.user_audit_state = user_audit_state;
    builder.on_bottom_cnt = on_bottom_cnt;
    builder.teacher_pull_video = teacher_pull_video;
    builder.teacher_pull_audio = teacher_pull_audio;
    builder.student_pull_video = student_pull_video;
    builder.student_pull_audio = student_pull_audio;
    builder.remark_name = remark_name;
    builder.user_performance_state = user_performance_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * A mutable staging area for one message. Setters return the same builder for chaining, and
   * build() can be called more than once, each call producing a new message from the current field
   * values.
   */
  public static final class Builder extends Message.Builder<UserStageInfo, Builder> {
    public String user_id;

    public UserStageStatus status;

    public Integer serial_number;

    public StagePosition position;

    public String user_name;

    public UserMicrophoneState audio_state;

    public UserCameraState video_state;

    public UserHandUpAttr hand_up_attr;

    public UserAwardAttr award_attr;

    public UserDevicePlatform device_platform;

    public Boolean is_online;

    public Integer interaction_cnt;

    public Boolean entered_room;

    public UserCurStatus user_in_class_status;

    public UserAuditState user_audit_state;

    public Integer on_bottom_cnt;

    public Boolean teacher_pull_video;

    public Boolean teacher_pull_audio;

    public Boolean student_pull_video;

    public Boolean student_pull_audio;

    public String remark_name;

    public UserPerformanceState user_performance_state;

    /**
     * Seeds 15 fields with empty strings, zero, false or the Unknown enum constants. Seven fields
     * stay null: position, audio_state, video_state, hand_up_attr, award_attr, user_audit_state
     * and user_performance_state.
     */
    public Builder() {
      user_id = "";
      status = UserStageStatus.UserStageStatusUnknown;
      serial_number = 0;
      user_name = "";
      device_platform = UserDevicePlatform.UserDevicePlatformUnknown;
      is_online = false;
      interaction_cnt = 0;
      entered_room = false;
      user_in_class_status = UserCurStatus.Unknown;
      on_bottom_cnt = 0;
      teacher_pull_video = false;
      teacher_pull_audio = false;
      student_pull_video = false;
      student_pull_audio = false;
      remark_name = "";
    }

    /**
     * Setters store the argument without checks. Passing null clears a seeded default, and that
     * field is then left out of the encoded bytes and out of toString.
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder status(UserStageStatus status) {
      this.status = status;
      return this;
    }

    public Builder serial_number(Integer serial_number) {
      this.serial_number = serial_number;
      return this;
    }

    public Builder position(StagePosition position) {
      this.position = position;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder audio_state(UserMicrophoneState audio_state) {
      this.audio_state = audio_state;
      return this;
    }

    public Builder video_state(UserCameraState video_state) {
      this.video_state = video_state;
      return this;
    }

    public Builder hand_up_attr(UserHandUpAttr hand_up_attr) {
      this.hand_up_attr = hand_up_attr;
      return this;
    }

    public Builder award_attr(UserAwardAttr award_attr) {
      this.award_attr = award_attr;
      return this;
    }

    public Builder device_platform(UserDevicePlatform device_platform) {
      this.device_platform = device_platform;
      return this;
    }

    public Builder is_online(Boolean is_online) {
      this.is_online = is_online;
      return this;
    }

    public Builder interaction_cnt(Integer interaction_cnt) {
      this.interaction_cnt = interaction_cnt;
      return this;
    }

    public Builder entered_room(Boolean entered_room) {
      this.entered_room = entered_room;
      return this;
    }

    public Builder user_in_class_status(UserCurStatus user_in_class_status) {
      this.user_in_class_status = user_in_class_status;
      return this;
    }

    public Builder user_audit_state(UserAuditState user_audit_state) {
      this.user_audit_state = user_audit_state;
      return this;
    }

    public Builder on_bottom_cnt(Integer on_bottom_cnt) {
      this.on_bottom_cnt = on_bottom_cnt;
      return this;
    }

    public Builder teacher_pull_video(Boolean teacher_pull_video) {
      this.teacher_pull_video = teacher_pull_video;
      return this;
    }

    public Builder teacher_pull_audio(Boolean teacher_pull_audio) {
      this.teacher_pull_audio = teacher_pull_audio;
      return this;
    }

    public Builder student_pull_video(Boolean student_pull_video) {
      this.student_pull_video = student_pull_video;
      return this;
    }

    public Builder student_pull_audio(Boolean student_pull_audio) {
      this.student_pull_audio = student_pull_audio;
      return this;
    }

    public Builder remark_name(String remark_name) {
      this.remark_name = remark_name;
      return this;
    }

    public Builder user_performance_state(UserPerformanceState user_performance_state) {
      this.user_performance_state = user_performance_state;
      return this;
    }

    /**
     * Unknown fields collected on this builder, whether from decode or from newBuilder, travel
     * into the message.
     */
    @Override
    public UserStageInfo build() {
      return new UserStageInfo(this, super.buildUnknownFields());
    }
  }

  /**
   * Maps each field to its tag and value adapter. encodedSize, encode and decode must list the
   * same tags, or the size reported before writing will not match the bytes written.
   */
  private static final class ProtoAdapter_UserStageInfo extends ProtoAdapter<UserStageInfo> {
    public ProtoAdapter_UserStageInfo() {
      // LENGTH_DELIMITED is how a whole message is framed when it is nested inside another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, UserStageInfo.class);
    }

    /**
     * Sums each field's tagged size, where a null field contributes 0, and then adds the raw
     * unknown bytes, because encode writes those bytes verbatim after the known fields.
     */
    @Override
    public int encodedSize(UserStageInfo value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + UserStageStatus.ADAPTER.encodedSizeWithTag(2, value.status)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.serial_number)
          + StagePosition.ADAPTER.encodedSizeWithTag(4, value.position)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.user_name)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(8, value.audio_state)
          + UserCameraState.ADAPTER.encodedSizeWithTag(9, value.video_state)
          + UserHandUpAttr.ADAPTER.encodedSizeWithTag(10, value.hand_up_attr)
          + UserAwardAttr.ADAPTER.encodedSizeWithTag(11, value.award_attr)
          + UserDevicePlatform.ADAPTER.encodedSizeWithTag(12, value.device_platform)
          + ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_online)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.interaction_cnt)
          + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.entered_room)
          + UserCurStatus.ADAPTER.encodedSizeWithTag(16, value.user_in_class_status)
          + UserAuditState.ADAPTER.encodedSizeWithTag(17, value.user_audit_state)
          + ProtoAdapter.INT32.encodedSizeWithTag(18, value.on_bottom_cnt)
          + ProtoAdapter.BOOL.encodedSizeWithTag(20, value.teacher_pull_video)
          + ProtoAdapter.BOOL.encodedSizeWithTag(21, value.teacher_pull_audio)
          + ProtoAdapter.BOOL.encodedSizeWithTag(22, value.student_pull_video)
          + ProtoAdapter.BOOL.encodedSizeWithTag(23, value.student_pull_audio)
          + ProtoAdapter.STRING.encodedSizeWithTag(30, value.remark_name)
          + UserPerformanceState.ADAPTER.encodedSizeWithTag(31, value.user_performance_state)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order. Defaults are not special-cased: a seeded status of
     * UserStageStatusUnknown or a false boolean is still written, because only null values are
     * skipped.
     */
    @Override
    public void encode(ProtoWriter writer, UserStageInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      UserStageStatus.ADAPTER.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.serial_number);
      StagePosition.ADAPTER.encodeWithTag(writer, 4, value.position);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_name);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 8, value.audio_state);
      UserCameraState.ADAPTER.encodeWithTag(writer, 9, value.video_state);
      UserHandUpAttr.ADAPTER.encodeWithTag(writer, 10, value.hand_up_attr);
      UserAwardAttr.ADAPTER.encodeWithTag(writer, 11, value.award_attr);
      UserDevicePlatform.ADAPTER.encodeWithTag(writer, 12, value.device_platform);
      ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_online);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.interaction_cnt);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.entered_room);
      UserCurStatus.ADAPTER.encodeWithTag(writer, 16, value.user_in_class_status);
      UserAuditState.ADAPTER.encodeWithTag(writer, 17, value.user_audit_state);
      ProtoAdapter.INT32.encodeWithTag(writer, 18, value.on_bottom_cnt);
      ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.teacher_pull_video);
      ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.teacher_pull_audio);
      ProtoAdapter.BOOL.encodeWithTag(writer, 22, value.student_pull_video);
      ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.student_pull_audio);
      ProtoAdapter.STRING.encodeWithTag(writer, 30, value.remark_name);
      UserPerformanceState.ADAPTER.encodeWithTag(writer, 31, value.user_performance_state);
      // Appends the preserved unknown bytes after every known field. This lets tags this class
      // does not map, such as 5, 7 or 19, reach the next reader unchanged.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads into a Builder so that absent tags keep the constructor defaults. If a tag repeats,
     * the later value replaces the earlier one through its setter; nested messages are replaced
     * too, not merged.
     */
    @Override
    public UserStageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts. It must be passed back to
      // endMessageAndGetUnknownFields so the reader returns only the unknown bytes that belong to
      // this message.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          // Tags 2, 12 and 16 hold enums that can carry numbers this build does not know. The
          // three cases handle such numbers the same way.
          case 2: {
            try {
              builder.status(UserStageStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The unrecognised number is kept as an unknown varint under its original tag, and
              // the field keeps its builder default. For example, if tag 2 carries a number with
              // no UserStageStatus constant, status stays UserStageStatusUnknown, and the number
              // is written back out after the known fields on the next encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.serial_number(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.position(StagePosition.ADAPTER.decode(reader)); break;
          case 6: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.audio_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 9: builder.video_state(UserCameraState.ADAPTER.decode(reader)); break;
          case 10: builder.hand_up_attr(UserHandUpAttr.ADAPTER.decode(reader)); break;
          case 11: builder.award_attr(UserAwardAttr.ADAPTER.decode(reader)); break;
          case 12: {
            try {
              builder.device_platform(UserDevicePlatform.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 13: builder.is_online(ProtoAdapter.BOOL.decode(reader)); break;
          case 14: builder.interaction_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.entered_room(ProtoAdapter.BOOL.decode(reader)); break;
          case 16: {
            try {
              builder.user_in_class_status(UserCurStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 17: builder.user_audit_state(UserAuditState.ADAPTER.decode(reader)); break;
          case 18: builder.on_bottom_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.teacher_pull_video(ProtoAdapter.BOOL.decode(reader)); break;
          case 21: builder.teacher_pull_audio(ProtoAdapter.BOOL.decode(reader)); break;
          case 22: builder.student_pull_video(ProtoAdapter.BOOL.decode(reader)); break;
          case 23: builder.student_pull_audio(ProtoAdapter.BOOL.decode(reader)); break;
          case 30: builder.remark_name(ProtoAdapter.STRING.decode(reader)); break;
          case 31: builder.user_performance_state(UserPerformanceState.ADAPTER.decode(reader)); break;
          // Any tag not listed above is skipped over and its bytes are kept for
          // endMessageAndGetUnknownFields to return.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown bytes from the stream are added after any raised by the three enum cases, and both
      // sets end up in the built message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Works on a copy made by newBuilder, so the value passed in is not changed. Only the seven
     * nested message fields are passed through their own adapters' redact; strings, numbers,
     * booleans and enum fields are copied unchanged.
     */
    @Override
    public UserStageInfo redact(UserStageInfo value) {
      Builder builder = value.newBuilder();
      if (builder.position != null) builder.position = StagePosition.ADAPTER.redact(builder.position);
      if (builder.audio_state != null) builder.audio_state = UserMicrophoneState.ADAPTER.redact(builder.audio_state);
      if (builder.video_state != null) builder.video_state = UserCameraState.ADAPTER.redact(builder.video_state);
      if (builder.hand_up_attr != null) builder.hand_up_attr = UserHandUpAttr.ADAPTER.redact(builder.hand_up_attr);
      if (builder.award_attr != null) builder.award_attr = UserAwardAttr.ADAPTER.redact(builder.award_attr);
      if (builder.user_audit_state != null) builder.user_audit_state = UserAuditState.ADAPTER.redact(builder.user_audit_state);
      if (builder.user_performance_state != null) builder.user_performance_state = UserPerformanceState.ADAPTER.redact(builder.user_performance_state);
      // Drops all unknown bytes, including the enum numbers saved during decode, so the redacted
      // copy encodes only known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
