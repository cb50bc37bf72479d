/*
 * Holds the state of a watched user (an RTC room object, the user's id, an online duration in
 * milliseconds, microphone, camera and status values, and a version) as an immutable protobuf
 * message for the Wire library. Readers get values through the public final fields. New or changed
 * copies are made with Builder, which starts from the DEFAULT_ constants.
 * ProtoAdapter_SpectatorState encodes, sizes, decodes and redacts the message by field tag. Fields
 * this code does not know about are carried in unknownFields, so they survive a decode followed by
 * a re-encode.
 */
package edu.drariza.spectator;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.RtcRoomToPush;
import edu.drariza.common.UserCameraState;
import edu.drariza.common.UserCurStatus;
import edu.drariza.common.UserMicrophoneState;

import java.io.IOException;

import okio.ByteString;

public final class SpectatorState extends AndroidMessage<SpectatorState, SpectatorState.Builder> {
  /**
   * One adapter instance does all encoding, sizing, decoding and redacting for the type, and the
   * constructor passes it to the Wire base class.
   */
  public static final ProtoAdapter<SpectatorState> ADAPTER = new ProtoAdapter_SpectatorState();

  /**
   * Writing to and reading from a Parcel goes through ADAPTER, so the parceled form is the same
   * protobuf encoding.
   */
  public static final Parcelable.Creator<SpectatorState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder constructor applies these defaults; a message made directly through a
   * constructor keeps whatever it is passed, null included.
   */
  public static final Long DEFAULT_ONLINE_DURATION_MS = 0L;

  public static final UserCurStatus DEFAULT_TARGET_USER_STATUS = UserCurStatus.Unknown;

  public static final Long DEFAULT_VERSION = 0L;

  public static final String DEFAULT_TARGET_USER_ID = "";

  /**
   * Tag numbers, not field names, identify values on the wire, so changing a tag makes existing
   * encoded data decode into the wrong field or into unknownFields.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.RtcRoomToPush#ADAPTER"
  )
  public final RtcRoomToPush rtc_room_to_push;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_user_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long online_duration_ms;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState target_user_microphone_state;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public final UserCameraState target_user_camera_state;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.UserCurStatus#ADAPTER"
  )
  public final UserCurStatus target_user_status;

  /**
   * Version uses tag 10, so tags 7 to 9 reach the default branch of decode and are kept as unknown
   * fields.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  public SpectatorState(RtcRoomToPush rtc_room_to_push, String target_user_id, Long online_duration_ms, UserMicrophoneState target_user_microphone_state, UserCameraState target_user_camera_state, UserCurStatus target_user_status, Long version) {
    this(rtc_room_to_push, target_user_id, online_duration_ms, target_user_microphone_state, target_user_camera_state, target_user_status, version, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not map, so encode can write them
   * back unchanged.
   */
  public SpectatorState(RtcRoomToPush rtc_room_to_push, String target_user_id, Long online_duration_ms, UserMicrophoneState target_user_microphone_state, UserCameraState target_user_camera_state, UserCurStatus target_user_status, Long version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rtc_room_to_push = rtc_room_to_push;
    this.target_user_id = target_user_id;
    this.online_duration_ms = online_duration_ms;
    this.target_user_microphone_state = target_user_microphone_state;
    this.target_user_camera_state = target_user_camera_state;
    this.target_user_status = target_user_status;
    this.version = version;
  }

  /**
   * Copies field references and unknown fields into a fresh Builder; changing the builder leaves
   * this instance untouched because every field is final.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rtc_room_to_push = rtc_room_to_push;
    builder.target_user_id = target_user_id;
    builder.online_duration_ms = online_duration_ms;
    builder.target_user_microphone_state = target_user_microphone_state;
    builder.target_user_camera_state = target_user_camera_state;
    builder.target_user_status = target_user_status;
    builder.version = version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SpectatorState)) return false;
    SpectatorState o = (SpectatorState) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unknown bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rtc_room_to_push, o.rtc_room_to_push)
        && Internal.equals(target_user_id, o.target_user_id)
        && Internal.equals(online_duration_ms, o.online_duration_ms)
        && Internal.equals(target_user_microphone_state, o.target_user_microphone_state)
        && Internal.equals(target_user_camera_state, o.target_user_camera_state)
        && Internal.equals(target_user_status, o.target_user_status)
        && Internal.equals(version, o.version);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed; if
    // the real hash happens to be zero it is simply recomputed on each call. Caching is sound
    // because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rtc_room_to_push != null ? rtc_room_to_push.hashCode() : 0);
      result = result * 37 + (target_user_id != null ? target_user_id.hashCode() : 0);
      result = result * 37 + (online_duration_ms != null ? online_duration_ms.hashCode() : 0);
      result = result * 37 + (target_user_microphone_state != null ? target_user_microphone_state.hashCode() : 0);
      result = result * 37 + (target_user_camera_state != null ? target_user_camera_state.hashCode() : 0);
      result = result * 37 + (target_user_status != null ? target_user_status.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rtc_room_to_push != null) builder.append(", rtc_room_to_push=").append(rtc_room_to_push);
    if (target_user_id != null) builder.append(", target_user_id=").append(target_user_id);
    if (online_duration_ms != null) builder.append(", online_duration_ms=").append(online_duration_ms);
    if (target_user_microphone_state != null) builder.append(", target_user_microphone_state=").append(target_user_microphone_state);
    if (target_user_camera_state != null) builder.append(", target_user_camera_state=").append(target_user_camera_state);
    if (target_user_status != null) builder.append(", target_user_status=").append(target_user_status);
    if (version != null) builder.append(", version=").append(version);
    // Every appended part starts with ", ", so replacing the first two characters puts the class
    // prefix in their place; with every field null the buffer is empty and the result is
    // "SpectatorState{}".
    return builder.replace(0, 2, "SpectatorState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SpectatorState, Builder> {
    public RtcRoomToPush rtc_room_to_push;

    public String target_user_id;

    public Long online_duration_ms;

    public UserMicrophoneState target_user_microphone_state;

    public UserCameraState target_user_camera_state;

    public UserCurStatus target_user_status;

    public Long version;

    /**
     * Online duration, status, version and target user id start at their defaults, while the room,
     * microphone and camera fields stay null until set.
     */
    public Builder() {
      online_duration_ms = DEFAULT_ONLINE_DURATION_MS;
      target_user_status = DEFAULT_TARGET_USER_STATUS;
      version = DEFAULT_VERSION;
      target_user_id = DEFAULT_TARGET_USER_ID;
    }

    public Builder rtc_room_to_push(RtcRoomToPush rtc_room_to_push) {
      this.rtc_room_to_push = rtc_room_to_push;
      return this;
    }

    public Builder target_user_id(String target_user_id) {
      this.target_user_id = target_user_id;
      return this;
    }

    public Builder online_duration_ms(Long online_duration_ms) {
      this.online_duration_ms = online_duration_ms;
      return this;
    }

    public Builder target_user_microphone_state(UserMicrophoneState target_user_microphone_state) {
      this.target_user_microphone_state = target_user_microphone_state;
      return this;
    }

    public Builder target_user_camera_state(UserCameraState target_user_camera_state) {
      this.target_user_camera_state = target_user_camera_state;
      return this;
    }

    public Builder target_user_status(UserCurStatus target_user_status) {
      this.target_user_status = target_user_status;
      return this;
    }

    public Builder version(Long version) {
      this.version = version;
      return this;
    }

    @Override
    public SpectatorState build() {
      // Unknown fields gathered through addUnknownField or addUnknownFields are attached to the
      // new message.
      return new SpectatorState(rtc_room_to_push, target_user_id, online_duration_ms, target_user_microphone_state, target_user_camera_state, target_user_status, version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SpectatorState extends ProtoAdapter<SpectatorState> {
    public ProtoAdapter_SpectatorState() {
      // LENGTH_DELIMITED is how this message is framed when it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, SpectatorState.class);
    }

    @Override
    public int encodedSize(SpectatorState value) {
      // The sum must match exactly the bytes that encode writes; a null field contributes zero,
      // because nothing is written for it.
      return RtcRoomToPush.ADAPTER.encodedSizeWithTag(1, value.rtc_room_to_push)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_user_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.online_duration_ms)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(4, value.target_user_microphone_state)
          + UserCameraState.ADAPTER.encodedSizeWithTag(5, value.target_user_camera_state)
          + UserCurStatus.ADAPTER.encodedSizeWithTag(6, value.target_user_status)
          + ProtoAdapter.INT64.encodedSizeWithTag(10, value.version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SpectatorState value) throws IOException {
      // Fields are written in tag order and the saved unknown bytes last, so a decoded message
      // re-encodes with its unknown tags still present.
      RtcRoomToPush.ADAPTER.encodeWithTag(writer, 1, value.rtc_room_to_push);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_user_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.online_duration_ms);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 4, value.target_user_microphone_state);
      UserCameraState.ADAPTER.encodeWithTag(writer, 5, value.target_user_camera_state);
      UserCurStatus.ADAPTER.encodeWithTag(writer, 6, value.target_user_status);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SpectatorState decode(ProtoReader reader) throws IOException {
      // Decoding fills a fresh Builder, so a scalar missing from the input comes out as its
      // default rather than null.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop; if a tag
      // appears twice, the later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rtc_room_to_push(RtcRoomToPush.ADAPTER.decode(reader)); break;
          case 2: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.online_duration_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.target_user_microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 5: builder.target_user_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
          // An enum number unknown to UserCurStatus throws instead of returning, so it is caught
          // here and not allowed to fail the whole decode.
          case 6: {
            try {
              builder.target_user_status(UserCurStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number is kept as an unknown varint under tag 6, so re-encoding writes it
              // out again. target_user_status keeps its previous value, which is the default
              // unless an earlier tag 6 set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          // readUnknownField records the field for this message, to be collected when the message
          // ends.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects every field recorded by readUnknownField, plus the rejected enum values, into the
      // builder before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SpectatorState redact(SpectatorState value) {
      Builder builder = value.newBuilder();
      if (builder.rtc_room_to_push != null) builder.rtc_room_to_push = RtcRoomToPush.ADAPTER.redact(builder.rtc_room_to_push);
      if (builder.target_user_microphone_state != null) builder.target_user_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.target_user_microphone_state);
      if (builder.target_user_camera_state != null) builder.target_user_camera_state = UserCameraState.ADAPTER.redact(builder.target_user_camera_state);
      // Unknown fields are dropped, since their contents cannot be checked for values that need
      // redacting.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
