/*
 * Holds an immutable snapshot of one user's state in a room as a Wire protobuf message with
 * fourteen optional fields under tags 1 to 14. New instances come from Builder, which fills
 * defaults for the ids, the sequence and time numbers and the two mode enums.
 * ProtoAdapter_UserState reads tagged fields from a stream into a Builder and also sizes, writes
 * and redacts messages. The Parcelable CREATOR is built from that same adapter, so parcels carry
 * the protobuf encoding. Tags the decoder does not recognise are kept as unknown fields and
 * written back out on encode, so they survive a decode-encode round trip.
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

public final class UserState extends AndroidMessage<UserState, UserState.Builder> {
  /**
   * Single shared adapter: every constructor passes it to the superclass, CREATOR wraps it, and
   * all encoding, decoding, sizing and redaction go through it.
   */
  public static final ProtoAdapter<UserState> ADAPTER = new ProtoAdapter_UserState();

  public static final Parcelable.Creator<UserState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only in the Builder constructor; the public constructors store
   * whatever they are given, so a message built directly can hold null in any field.
   */
  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_USER_ID = "";

  public static final UserStreamMode DEFAULT_USER_STREAM_MODE = UserStreamMode.UserStreamModeUnknown;

  public static final UserWindowMode DEFAULT_USER_WINDOW_MODE = UserWindowMode.UserWindowModeUnknown;

  public static final Long DEFAULT_UPDATE_TIME_MS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * Nested-type fields such as this one have no default, so they stay null until set on the
   * builder or decoded from the stream.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public final UserCameraState user_camera_state;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState user_micro_state;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.UserDarkStatus#ADAPTER"
  )
  public final UserDarkStatus user_dark_status;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.common.UserHandUpAttr#ADAPTER"
  )
  public final UserHandUpAttr user_hand_up_attr;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.common.UserStreamMode#ADAPTER"
  )
  public final UserStreamMode user_stream_mode;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.common.UserWindowMode#ADAPTER"
  )
  public final UserWindowMode user_window_mode;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long update_time_ms;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.common.UserFeedbackStatus#ADAPTER"
  )
  public final UserFeedbackStatus user_feedback_status;

  @WireField(
      tag = 12,
      adapter = "edu.drariza.common.RtcRoomToPush#ADAPTER"
  )
  public final RtcRoomToPush rtc_room_to_push;

  @WireField(
      tag = 13,
      adapter = "edu.drariza.common.UserAuditState#ADAPTER"
  )
  public final UserAuditState user_audit_state;

  @WireField(
      tag = 14,
      adapter = "edu.drariza.common.UserPerformanceState#ADAPTER"
  )
  public final UserPerformanceState user_performance_state;

  /**
   * Convenience form that records no unknown fields by passing ByteString.EMPTY to the full
   * constructor.
   */
  public UserState(Long seq_id, String room_id, String user_id, UserCameraState user_camera_state,
      UserMicrophoneState user_micro_state, UserDarkStatus user_dark_status,
      UserHandUpAttr user_hand_up_attr, UserStreamMode user_stream_mode,
      UserWindowMode user_window_mode, Long update_time_ms,
      UserFeedbackStatus user_feedback_status, RtcRoomToPush rtc_room_to_push,
      UserAuditState user_audit_state, UserPerformanceState user_performance_state) {
    this(seq_id, room_id, user_id, user_camera_state, user_micro_state, user_dark_status, user_hand_up_attr, user_stream_mode, user_window_mode, update_time_ms, user_feedback_status, rtc_room_to_push, user_audit_state, user_performance_state, ByteString.EMPTY);
  }

  public UserState(Long seq_id, String room_id, String user_id, UserCameraState user_camera_state,
      UserMicrophoneState user_micro_state, UserDarkStatus user_dark_status,
      UserHandUpAttr user_hand_up_attr, UserStreamMode user_stream_mode,
      UserWindowMode user_window_mode, Long update_time_ms,
      UserFeedbackStatus user_feedback_status, RtcRoomToPush rtc_room_to_push,
      UserAuditState user_audit_state, UserPerformanceState user_performance_state,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes; none of the arguments is checked for
    // null here.
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
    this.room_id = room_id;
    this.user_id = user_id;
    this.user_camera_state = user_camera_state;
    this.user_micro_state = user_micro_state;
    this.user_dark_status = user_dark_status;
    this.user_hand_up_attr = user_hand_up_attr;
    this.user_stream_mode = user_stream_mode;
    this.user_window_mode = user_window_mode;
    this.update_time_ms = update_time_ms;
    this.user_feedback_status = user_feedback_status;
    this.rtc_room_to_push = rtc_room_to_push;
    this.user_audit_state = user_audit_state;
    this.user_performance_state = user_performance_state;
  }

  /**
   * Copies every field and the unknown bytes into a fresh Builder, so editing the builder leaves
   * this message unchanged; redact starts from this copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.room_id = room_id;
    builder.user_id = user_id;
    builder.user_camera_state = user_camera_state;
    builder.user_micro_state = user_micro_state;
    builder.user_dark_status = user_dark_status;
    builder.user_hand_up_attr = user_hand_up_attr;
    builder.user_stream_mode = user_stream_mode;
    builder.user_window_mode = user_window_mode;
    builder.update_time_ms = update_time_ms;
    builder.user_feedback_status = user_feedback_status;
    builder.rtc_room_to_push = rtc_room_to_push;
    builder.user_audit_state = user_audit_state;
    builder.user_performance_state = user_performance_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares the unknown bytes first and then each field with null-aware equality, so two messages
   * that differ only in tags the decoder did not recognise are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserState)) return false;
    UserState o = (UserState) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_camera_state, o.user_camera_state)
        && Internal.equals(user_micro_state, o.user_micro_state)
        && Internal.equals(user_dark_status, o.user_dark_status)
        && Internal.equals(user_hand_up_attr, o.user_hand_up_attr)
        && Internal.equals(user_stream_mode, o.user_stream_mode)
        && Internal.equals(user_window_mode, o.user_window_mode)
        && Internal.equals(update_time_ms, o.update_time_ms)
        && Internal.equals(user_feedback_status, o.user_feedback_status)
        && Internal.equals(rtc_room_to_push, o.rtc_room_to_push)
        && Internal.equals(user_audit_state, o.user_audit_state)
        && Internal.equals(user_performance_state, o.user_performance_state);
  }

  /**
   * Caches the result in the inherited hashCode field, where zero means not yet computed; a
   * message whose hash really is zero is recomputed on each call and gets the same value.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null; for example,
      // with unknown-fields hash 0, seq_id 5L and room_id "" the running value goes 0, then
      // 0*37+5=5, then 5*37+0=185.
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_camera_state != null ? user_camera_state.hashCode() : 0);
      result = result * 37 + (user_micro_state != null ? user_micro_state.hashCode() : 0);
      result = result * 37 + (user_dark_status != null ? user_dark_status.hashCode() : 0);
      result = result * 37 + (user_hand_up_attr != null ? user_hand_up_attr.hashCode() : 0);
      result = result * 37 + (user_stream_mode != null ? user_stream_mode.hashCode() : 0);
      result = result * 37 + (user_window_mode != null ? user_window_mode.hashCode() : 0);
      result = result * 37 + (update_time_ms != null ? update_time_ms.hashCode() : 0);
      result = result * 37 + (user_feedback_status != null ? user_feedback_status.hashCode() : 0);
      result = result * 37 + (rtc_room_to_push != null ? rtc_room_to_push.hashCode() : 0);
      result = result * 37 + (user_audit_state != null ? user_audit_state.hashCode() : 0);
      result = result * 37 + (user_performance_state != null ? user_performance_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Only non-null fields are printed, and each is prefixed with ", ".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_camera_state != null) builder.append(", user_camera_state=").append(user_camera_state);
    if (user_micro_state != null) builder.append(", user_micro_state=").append(user_micro_state);
    if (user_dark_status != null) builder.append(", user_dark_status=").append(user_dark_status);
    if (user_hand_up_attr != null) builder.append(", user_hand_up_attr=").append(user_hand_up_attr);
    if (user_stream_mode != null) builder.append(", user_stream_mode=").append(user_stream_mode);
    if (user_window_mode != null) builder.append(", user_window_mode=").append(user_window_mode);
    if (update_time_ms != null) builder.append(", update_time_ms=").append(update_time_ms);
    if (user_feedback_status != null) builder.append(", user_feedback_status=").append(user_feedback_status);
    if (rtc_room_to_push != null) builder.append(", rtc_room_to_push=").append(rtc_room_to_push);
    if (user_audit_state != null) builder.append(", user_audit_state=").append(user_audit_state);
    if (user_performance_state != null) builder.append(", user_performance_state=").append(user_performance_state);
    // Replacing the first two characters swaps the leading ", " for the label; with every field
    // null the buffer is empty, replace clamps its end to length 0, and the result is
    // "UserState{}".
    return builder.replace(0, 2, "UserState{").append('}').toString();
  }

  private static final class ProtoAdapter_UserState extends ProtoAdapter<UserState> {
    public ProtoAdapter_UserState() {
      // LENGTH_DELIMITED is the wire type for a message, so a UserState nested inside another
      // message is written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, UserState.class);
    }

    /**
     * Sums the tagged size of each field plus the raw unknown bytes; a null field adds 0, so unset
     * fields cost nothing. This must match encode field for field, or the length written for a
     * nested message will disagree with the bytes that follow it.
     */
    @Override
    public int encodedSize(UserState value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
          + UserCameraState.ADAPTER.encodedSizeWithTag(4, value.user_camera_state)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(5, value.user_micro_state)
          + UserDarkStatus.ADAPTER.encodedSizeWithTag(6, value.user_dark_status)
          + UserHandUpAttr.ADAPTER.encodedSizeWithTag(7, value.user_hand_up_attr)
          + UserStreamMode.ADAPTER.encodedSizeWithTag(8, value.user_stream_mode)
          + UserWindowMode.ADAPTER.encodedSizeWithTag(9, value.user_window_mode)
          + ProtoAdapter.INT64.encodedSizeWithTag(10, value.update_time_ms)
          + UserFeedbackStatus.ADAPTER.encodedSizeWithTag(11, value.user_feedback_status)
          + RtcRoomToPush.ADAPTER.encodedSizeWithTag(12, value.rtc_room_to_push)
          + UserAuditState.ADAPTER.encodedSizeWithTag(13, value.user_audit_state)
          + UserPerformanceState.ADAPTER.encodedSizeWithTag(14, value.user_performance_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserState value) throws IOException {
      // Fields are written in tag order and null fields are skipped, which keeps the output
      // matching encodedSize.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id);
      UserCameraState.ADAPTER.encodeWithTag(writer, 4, value.user_camera_state);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 5, value.user_micro_state);
      UserDarkStatus.ADAPTER.encodeWithTag(writer, 6, value.user_dark_status);
      UserHandUpAttr.ADAPTER.encodeWithTag(writer, 7, value.user_hand_up_attr);
      UserStreamMode.ADAPTER.encodeWithTag(writer, 8, value.user_stream_mode);
      UserWindowMode.ADAPTER.encodeWithTag(writer, 9, value.user_window_mode);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.update_time_ms);
      UserFeedbackStatus.ADAPTER.encodeWithTag(writer, 11, value.user_feedback_status);
      RtcRoomToPush.ADAPTER.encodeWithTag(writer, 12, value.rtc_room_to_push);
      UserAuditState.ADAPTER.encodeWithTag(writer, 13, value.user_audit_state);
      UserPerformanceState.ADAPTER.encodeWithTag(writer, 14, value.user_performance_state);
      // Unknown bytes are appended unchanged after the known fields, so tags this build does not
      // define are passed along instead of dropped.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserState decode(ProtoReader reader) throws IOException {
      // A new Builder already carries the defaults, so a stream missing tags 1, 2, 3, 8, 9 or 10
      // decodes to 0, empty strings or the Unknown modes rather than null.
      Builder builder = new Builder();
      // The token marks the start of this message and must be handed to
      // endMessageAndGetUnknownFields to close the read.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag appears twice, the later setter
      // call overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.user_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
          case 5: builder.user_micro_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 6: builder.user_dark_status(UserDarkStatus.ADAPTER.decode(reader)); break;
          case 7: builder.user_hand_up_attr(UserHandUpAttr.ADAPTER.decode(reader)); break;
          // An enum number this build does not define makes the adapter throw; it is stored as a
          // varint unknown field under the same tag, so encode writes it back instead of losing
          // it, and the mode keeps its default.
          case 8: {
            try {
              builder.user_stream_mode(UserStreamMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 9: {
            try {
              builder.user_window_mode(UserWindowMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.update_time_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.user_feedback_status(UserFeedbackStatus.ADAPTER.decode(reader)); break;
          case 12: builder.rtc_room_to_push(RtcRoomToPush.ADAPTER.decode(reader)); break;
          case 13: builder.user_audit_state(UserAuditState.ADAPTER.decode(reader)); break;
          case 14: builder.user_performance_state(UserPerformanceState.ADAPTER.decode(reader)); break;
          // Tags outside 1 to 14 are consumed and recorded by the reader, then returned by
          // endMessageAndGetUnknownFields below.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown fields collected during the read are moved onto the builder, so the built message
      // and its encoding carry them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Starts from a full copy and replaces each nested-type field, when present, with its
     * adapter's redacted form. The scalars and the two mode enums are copied unchanged.
     */
    @Override
    public UserState redact(UserState value) {
      Builder builder = value.newBuilder();
      if (builder.user_camera_state != null) builder.user_camera_state = UserCameraState.ADAPTER.redact(builder.user_camera_state);
      if (builder.user_micro_state != null) builder.user_micro_state = UserMicrophoneState.ADAPTER.redact(builder.user_micro_state);
      if (builder.user_dark_status != null) builder.user_dark_status = UserDarkStatus.ADAPTER.redact(builder.user_dark_status);
      if (builder.user_hand_up_attr != null) builder.user_hand_up_attr = UserHandUpAttr.ADAPTER.redact(builder.user_hand_up_attr);
      if (builder.user_feedback_status != null) builder.user_feedback_status = UserFeedbackStatus.ADAPTER.redact(builder.user_feedback_status);
      if (builder.rtc_room_to_push != null) builder.rtc_room_to_push = RtcRoomToPush.ADAPTER.redact(builder.rtc_room_to_push);
      if (builder.user_audit_state != null) builder.user_audit_state = UserAuditState.ADAPTER.redact(builder.user_audit_state);
      if (builder.user_performance_state != null) builder.user_performance_state = UserPerformanceState.ADAPTER.redact(builder.user_performance_state);
      // Drops all unknown fields, so the redacted copy carries no bytes that the adapters above
      // did not inspect.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder with public fields that newBuilder and redact set directly; each setter returns
   * the same builder so calls can be chained.
   */
  public static final class Builder extends Message.Builder<UserState, Builder> {
    public Long seq_id;

    public String room_id;

    public String user_id;

    public UserCameraState user_camera_state;

    public UserMicrophoneState user_micro_state;

    public UserDarkStatus user_dark_status;

    public UserHandUpAttr user_hand_up_attr;

    public UserStreamMode user_stream_mode;

    public UserWindowMode user_window_mode;

    public Long update_time_ms;

    public UserFeedbackStatus user_feedback_status;

    public RtcRoomToPush rtc_room_to_push;

    public UserAuditState user_audit_state;

    public UserPerformanceState user_performance_state;

    /**
     * Only these six fields get defaults; the eight nested-type fields start as null.
     */
    public Builder() {
      seq_id = DEFAULT_SEQ_ID;
      room_id = DEFAULT_ROOM_ID;
      user_id = DEFAULT_USER_ID;
      user_stream_mode = DEFAULT_USER_STREAM_MODE;
      user_window_mode = DEFAULT_USER_WINDOW_MODE;
      update_time_ms = DEFAULT_UPDATE_TIME_MS;
    }

    /**
     * Setters accept null, which clears the field, including one that had a default, so encode
     * leaves it out.
     */
    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_camera_state(UserCameraState user_camera_state) {
      this.user_camera_state = user_camera_state;
      return this;
    }

    public Builder user_micro_state(UserMicrophoneState user_micro_state) {
      this.user_micro_state = user_micro_state;
      return this;
    }

    public Builder user_dark_status(UserDarkStatus user_dark_status) {
      this.user_dark_status = user_dark_status;
      return this;
    }

    public Builder user_hand_up_attr(UserHandUpAttr user_hand_up_attr) {
      this.user_hand_up_attr = user_hand_up_attr;
      return this;
    }

    public Builder user_stream_mode(UserStreamMode user_stream_mode) {
      this.user_stream_mode = user_stream_mode;
      return this;
    }

    public Builder user_window_mode(UserWindowMode user_window_mode) {
      this.user_window_mode = user_window_mode;
      return this;
    }

    public Builder update_time_ms(Long update_time_ms) {
      this.update_time_ms = update_time_ms;
      return this;
    }

    public Builder user_feedback_status(UserFeedbackStatus user_feedback_status) {
      this.user_feedback_status = user_feedback_status;
      return this;
    }

    public Builder rtc_room_to_push(RtcRoomToPush rtc_room_to_push) {
      this.rtc_room_to_push = rtc_room_to_push;
      return this;
    }

    public Builder user_audit_state(UserAuditState user_audit_state) {
      this.user_audit_state = user_audit_state;
      return this;
    }

    public Builder user_performance_state(UserPerformanceState user_performance_state) {
      this.user_performance_state = user_performance_state;
      return this;
    }

    /**
     * Makes a new message from the current field values together with the unknown fields added
     * through addUnknownField or addUnknownFields.
     */
    @Override
    public UserState build() {
      return new UserState(seq_id, room_id, user_id, user_camera_state, user_micro_state, user_dark_status, user_hand_up_attr, user_stream_mode, user_window_mode, update_time_ms, user_feedback_status, rtc_room_to_push, user_audit_state, user_performance_state, super.buildUnknownFields());
    }
  }
}
