/*
 * Bundles one group member's state into a single immutable protobuf message made of seven nested
 * messages: basic info, current state, camera state, microphone state, stimulate info, competition
 * info and video CQC state, at tags 1 through 7. Each part is sized, written, read and redacted by
 * that type's own ADAPTER, so this class only frames the fields and forwards to those adapters.
 * Builder starts with every part null, so a decoded message leaves any part missing from the input
 * as null and readers must check each part before use. Unrecognized tags are kept as
 * unknownFields, which equals, hashCode and encode all include and redact removes.
 */
package edu.drariza.common;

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

public final class GroupUserInfo extends AndroidMessage<GroupUserInfo, GroupUserInfo.Builder> {
  /**
   * Used by both constructors, by CREATOR and by every encode and decode path; it must stay
   * declared before CREATOR, because static fields initialize in textual order and CREATOR reads
   * it.
   */
  public static final ProtoAdapter<GroupUserInfo> ADAPTER = new ProtoAdapter_GroupUserInfo();

  /**
   * Android parceling goes through ADAPTER, so a parcelled GroupUserInfo round-trips through the
   * same protobuf bytes as encode and decode.
   */
  public static final Parcelable.Creator<GroupUserInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * 用户信息
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.UserBasicInfo#ADAPTER"
  )
  public final UserBasicInfo user_basic_info;

  /**
   * 用户当前状态
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserCurrentState#ADAPTER"
  )
  public final UserCurrentState user_current_state;

  /**
   * 用户的摄像头状态
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public final UserCameraState user_camera_state;

  /**
   * 用户的麦克风状态
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState user_micro_state;

  /**
   * Nested message handled by UserStimulateInfo.ADAPTER under tag 5; null when absent, in which
   * case nothing is written for it.
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.UserStimulateInfo#ADAPTER"
  )
  public final UserStimulateInfo user_stimulate_info;

  /**
   * Nested message handled by UserCompetitionInfo.ADAPTER under tag 6; null when absent.
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.UserCompetitionInfo#ADAPTER"
  )
  public final UserCompetitionInfo user_competition_info;

  /**
   * Nested message handled by UserVideoCQCState.ADAPTER under tag 7; null when absent.
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.common.UserVideoCQCState#ADAPTER"
  )
  public final UserVideoCQCState user_video_cqc_state;

  public GroupUserInfo(UserBasicInfo user_basic_info, UserCurrentState user_current_state,
      UserCameraState user_camera_state, UserMicrophoneState user_micro_state,
      UserStimulateInfo user_stimulate_info, UserCompetitionInfo user_competition_info,
      UserVideoCQCState user_video_cqc_state) {
    // Starts with no unknown fields; decoding goes through Builder.build and the other constructor
    // to keep any it found.
    this(user_basic_info, user_current_state, user_camera_state, user_micro_state, user_stimulate_info, user_competition_info, user_video_cqc_state, ByteString.EMPTY);
  }

  public GroupUserInfo(UserBasicInfo user_basic_info, UserCurrentState user_current_state,
      UserCameraState user_camera_state, UserMicrophoneState user_micro_state,
      UserStimulateInfo user_stimulate_info, UserCompetitionInfo user_competition_info,
      UserVideoCQCState user_video_cqc_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_basic_info = user_basic_info;
    this.user_current_state = user_current_state;
    this.user_camera_state = user_camera_state;
    this.user_micro_state = user_micro_state;
    this.user_stimulate_info = user_stimulate_info;
    this.user_competition_info = user_competition_info;
    this.user_video_cqc_state = user_video_cqc_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_basic_info = user_basic_info;
    builder.user_current_state = user_current_state;
    builder.user_camera_state = user_camera_state;
    builder.user_micro_state = user_micro_state;
    builder.user_stimulate_info = user_stimulate_info;
    builder.user_competition_info = user_competition_info;
    builder.user_video_cqc_state = user_video_cqc_state;
    // Carrying unknownFields over lets a rebuilt or redacted copy see them; redact clears them
    // afterwards.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupUserInfo)) return false;
    GroupUserInfo o = (GroupUserInfo) other;
    // Unknown fields are compared first, then each part by its own equals, with two nulls counting
    // as equal and null against non-null as different.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_basic_info, o.user_basic_info)
        && Internal.equals(user_current_state, o.user_current_state)
        && Internal.equals(user_camera_state, o.user_camera_state)
        && Internal.equals(user_micro_state, o.user_micro_state)
        && Internal.equals(user_stimulate_info, o.user_stimulate_info)
        && Internal.equals(user_competition_info, o.user_competition_info)
        && Internal.equals(user_video_cqc_state, o.user_video_cqc_state);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message where 0 means not yet computed; a result
    // that happens to be 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next part's hash, with null
      // counting as 0, so the same parts in different fields give different results.
      result = result * 37 + (user_basic_info != null ? user_basic_info.hashCode() : 0);
      result = result * 37 + (user_current_state != null ? user_current_state.hashCode() : 0);
      result = result * 37 + (user_camera_state != null ? user_camera_state.hashCode() : 0);
      result = result * 37 + (user_micro_state != null ? user_micro_state.hashCode() : 0);
      result = result * 37 + (user_stimulate_info != null ? user_stimulate_info.hashCode() : 0);
      result = result * 37 + (user_competition_info != null ? user_competition_info.hashCode() : 0);
      result = result * 37 + (user_video_cqc_state != null ? user_video_cqc_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_basic_info != null) builder.append(", user_basic_info=").append(user_basic_info);
    if (user_current_state != null) builder.append(", user_current_state=").append(user_current_state);
    if (user_camera_state != null) builder.append(", user_camera_state=").append(user_camera_state);
    if (user_micro_state != null) builder.append(", user_micro_state=").append(user_micro_state);
    if (user_stimulate_info != null) builder.append(", user_stimulate_info=").append(user_stimulate_info);
    if (user_competition_info != null) builder.append(", user_competition_info=").append(user_competition_info);
    if (user_video_cqc_state != null) builder.append(", user_video_cqc_state=").append(user_video_cqc_state);
    // Each present part adds a leading ", " and replace(0, 2, ...) swaps the first one for the
    // prefix; with only user_micro_state set the text is GroupUserInfo{user_micro_state=...}, and
    // with every part null it is GroupUserInfo{}.
    return builder.replace(0, 2, "GroupUserInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupUserInfo, Builder> {
    public UserBasicInfo user_basic_info;

    public UserCurrentState user_current_state;

    public UserCameraState user_camera_state;

    public UserMicrophoneState user_micro_state;

    public UserStimulateInfo user_stimulate_info;

    public UserCompetitionInfo user_competition_info;

    public UserVideoCQCState user_video_cqc_state;

    /**
     * Leaves every part null, so build() accepts a message with no parts at all, which encodes to
     * nothing but its unknown fields.
     */
    public Builder() {
    }

    /**
     * 用户的摄像头状态
     */
    public Builder user_camera_state(UserCameraState user_camera_state) {
      this.user_camera_state = user_camera_state;
      return this;
    }

    public Builder user_competition_info(UserCompetitionInfo user_competition_info) {
      this.user_competition_info = user_competition_info;
      return this;
    }

    /**
     * 用户当前状态
     */
    public Builder user_current_state(UserCurrentState user_current_state) {
      this.user_current_state = user_current_state;
      return this;
    }

    /**
     * 用户信息
     */
    public Builder user_basic_info(UserBasicInfo user_basic_info) {
      this.user_basic_info = user_basic_info;
      return this;
    }

    /**
     * 用户的麦克风状态
     */
    public Builder user_micro_state(UserMicrophoneState user_micro_state) {
      this.user_micro_state = user_micro_state;
      return this;
    }

    public Builder user_stimulate_info(UserStimulateInfo user_stimulate_info) {
      this.user_stimulate_info = user_stimulate_info;
      return this;
    }

    public Builder user_video_cqc_state(UserVideoCQCState user_video_cqc_state) {
      this.user_video_cqc_state = user_video_cqc_state;
      return this;
    }

    @Override
    public GroupUserInfo build() {
      // Passes the parts as they are, null or not; nothing here requires any part to be present.
      return new GroupUserInfo(user_basic_info, user_current_state, user_camera_state, user_micro_state, user_stimulate_info, user_competition_info, user_video_cqc_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupUserInfo extends ProtoAdapter<GroupUserInfo> {
    public ProtoAdapter_GroupUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupUserInfo.class);
    }

    @Override
    public int encodedSize(GroupUserInfo value) {
      // Must add up exactly what encode writes, in the same seven tags plus the unknown bytes; a
      // null part adds nothing, and each present part counts its tag, length prefix and nested
      // body.
      return UserBasicInfo.ADAPTER.encodedSizeWithTag(1, value.user_basic_info)
          + UserCurrentState.ADAPTER.encodedSizeWithTag(2, value.user_current_state)
          + UserCameraState.ADAPTER.encodedSizeWithTag(3, value.user_camera_state)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(4, value.user_micro_state)
          + UserStimulateInfo.ADAPTER.encodedSizeWithTag(5, value.user_stimulate_info)
          + UserCompetitionInfo.ADAPTER.encodedSizeWithTag(6, value.user_competition_info)
          + UserVideoCQCState.ADAPTER.encodedSizeWithTag(7, value.user_video_cqc_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupUserInfo value) throws IOException {
      // Parts are written in tag order 1 to 7, then the unknown bytes are appended unchanged after
      // them.
      UserBasicInfo.ADAPTER.encodeWithTag(writer, 1, value.user_basic_info);
      UserCurrentState.ADAPTER.encodeWithTag(writer, 2, value.user_current_state);
      UserCameraState.ADAPTER.encodeWithTag(writer, 3, value.user_camera_state);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 4, value.user_micro_state);
      UserStimulateInfo.ADAPTER.encodeWithTag(writer, 5, value.user_stimulate_info);
      UserCompetitionInfo.ADAPTER.encodeWithTag(writer, 6, value.user_competition_info);
      UserVideoCQCState.ADAPTER.encodeWithTag(writer, 7, value.user_video_cqc_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, so the loop reads every field of this
      // message and no further.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each nested value is a length-delimited submessage read by its own adapter, which
          // consumes exactly that field's bytes; if a tag appears twice, the later part replaces
          // the earlier one rather than merging into it.
          case 1: builder.user_basic_info(UserBasicInfo.ADAPTER.decode(reader)); break;
          case 2: builder.user_current_state(UserCurrentState.ADAPTER.decode(reader)); break;
          case 3: builder.user_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
          case 4: builder.user_micro_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 5: builder.user_stimulate_info(UserStimulateInfo.ADAPTER.decode(reader)); break;
          case 6: builder.user_competition_info(UserCompetitionInfo.ADAPTER.decode(reader)); break;
          case 7: builder.user_video_cqc_state(UserVideoCQCState.ADAPTER.decode(reader)); break;
          default: {
            // Skips the value and records it so endMessageAndGetUnknownFields can return it with
            // the rest.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must come after the loop and use the token from beginMessage, which closes this message's
      // scope in the reader.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupUserInfo redact(GroupUserInfo value) {
      // Works on a Builder copy, so the original message is left unchanged.
      Builder builder = value.newBuilder();
      // Each present part is replaced by its adapter's redacted copy; the null checks keep null
      // from reaching redact and leave absent parts null.
      if (builder.user_basic_info != null) builder.user_basic_info = UserBasicInfo.ADAPTER.redact(builder.user_basic_info);
      if (builder.user_current_state != null) builder.user_current_state = UserCurrentState.ADAPTER.redact(builder.user_current_state);
      if (builder.user_camera_state != null) builder.user_camera_state = UserCameraState.ADAPTER.redact(builder.user_camera_state);
      if (builder.user_micro_state != null) builder.user_micro_state = UserMicrophoneState.ADAPTER.redact(builder.user_micro_state);
      if (builder.user_stimulate_info != null) builder.user_stimulate_info = UserStimulateInfo.ADAPTER.redact(builder.user_stimulate_info);
      if (builder.user_competition_info != null) builder.user_competition_info = UserCompetitionInfo.ADAPTER.redact(builder.user_competition_info);
      if (builder.user_video_cqc_state != null) builder.user_video_cqc_state = UserVideoCQCState.ADAPTER.redact(builder.user_video_cqc_state);
      // Unknown fields are removed only at this level here; any within nested parts are up to
      // those parts' own adapters.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
