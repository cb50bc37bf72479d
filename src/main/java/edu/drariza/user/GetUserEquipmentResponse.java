/*
 * Holds the reply to a user-equipment query as an immutable Wire protobuf message: an error code
 * and tip plus microphone, camera, beauty, stream and window state and an RTC push target, under
 * tags 1 to 8. The nested adapter encodes and decodes it, the Builder supplies field defaults and
 * assembles instances, and newBuilder copies an instance back into a Builder for edits. Bytes
 * under tags the adapter does not recognise are kept as unknown fields through decode, copy,
 * equality and re-encoding, and only redact drops them. Parceling uses the same adapter through
 * CREATOR.
 */
package edu.drariza.user;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;
import edu.drariza.common.RtcRoomToPush;
import edu.drariza.common.UserBeautyMode;
import edu.drariza.common.UserCameraState;
import edu.drariza.common.UserMicrophoneState;
import edu.drariza.common.UserStreamMode;
import edu.drariza.common.UserWindowMode;

import java.io.IOException;

import okio.ByteString;

public final class GetUserEquipmentResponse extends AndroidMessage<GetUserEquipmentResponse, GetUserEquipmentResponse.Builder> {
  /**
   * The one adapter that encodedSize, encode, decode and redact all go through; the constructors
   * and CREATOR also refer to it.
   */
  public static final ProtoAdapter<GetUserEquipmentResponse> ADAPTER = new ProtoAdapter_GetUserEquipmentResponse();

  /**
   * AndroidMessage builds the Parcelable creator from ADAPTER, so a parcel holds this message's
   * protobuf encoding.
   */
  public static final Parcelable.Creator<GetUserEquipmentResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants hold the same values the Builder constructor assigns, but the Builder uses its
   * own literals, so a change here does not change decoding or building.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final UserBeautyMode DEFAULT_USER_BEAUTY_MODE = UserBeautyMode.UserBeautyModeUnknown;

  public static final UserStreamMode DEFAULT_USER_STREAM_MODE = UserStreamMode.UserStreamModeUnknown;

  public static final UserWindowMode DEFAULT_USER_WINDOW_MODE = UserWindowMode.UserWindowModeUnknown;

  /**
   * Tag numbers must match the adapter's encode and decode switches exactly; a mismatch silently
   * moves values between fields on the wire.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState user_microphone_state;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public final UserCameraState user_camera_state;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.UserBeautyMode#ADAPTER"
  )
  public final UserBeautyMode user_beauty_mode;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.UserStreamMode#ADAPTER"
  )
  public final UserStreamMode user_stream_mode;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.common.UserWindowMode#ADAPTER"
  )
  public final UserWindowMode user_window_mode;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.common.RtcRoomToPush#ADAPTER"
  )
  public final RtcRoomToPush rtc_room_to_push;

  /**
   * Builds a message with no unknown fields; any null argument stays null, because defaults come
   * only from the Builder.
   */
  public GetUserEquipmentResponse(ErrNo err_no, String err_tips,
      UserMicrophoneState user_microphone_state, UserCameraState user_camera_state,
      UserBeautyMode user_beauty_mode, UserStreamMode user_stream_mode,
      UserWindowMode user_window_mode, RtcRoomToPush rtc_room_to_push) {
    this(err_no, err_tips, user_microphone_state, user_camera_state, user_beauty_mode, user_stream_mode, user_window_mode, rtc_room_to_push, ByteString.EMPTY);
  }

  public GetUserEquipmentResponse(ErrNo err_no, String err_tips,
      UserMicrophoneState user_microphone_state, UserCameraState user_camera_state,
      UserBeautyMode user_beauty_mode, UserStreamMode user_stream_mode,
      UserWindowMode user_window_mode, RtcRoomToPush rtc_room_to_push, ByteString unknownFields) {
    // Nothing is copied or checked here: every field keeps whatever reference or null it is given.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.user_microphone_state = user_microphone_state;
    this.user_camera_state = user_camera_state;
    this.user_beauty_mode = user_beauty_mode;
    this.user_stream_mode = user_stream_mode;
    this.user_window_mode = user_window_mode;
    this.rtc_room_to_push = rtc_room_to_push;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.user_microphone_state = user_microphone_state;
    builder.user_camera_state = user_camera_state;
    builder.user_beauty_mode = user_beauty_mode;
    builder.user_stream_mode = user_stream_mode;
    builder.user_window_mode = user_window_mode;
    builder.rtc_room_to_push = rtc_room_to_push;
    // Carrying the unknown bytes over means a message rebuilt from this builder still re-encodes
    // fields this version does not understand.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserEquipmentResponse)) return false;
    GetUserEquipmentResponse o = (GetUserEquipmentResponse) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(user_microphone_state, o.user_microphone_state)
        && Internal.equals(user_camera_state, o.user_camera_state)
        && Internal.equals(user_beauty_mode, o.user_beauty_mode)
        && Internal.equals(user_stream_mode, o.user_stream_mode)
        && Internal.equals(user_window_mode, o.user_window_mode)
        && Internal.equals(rtc_room_to_push, o.rtc_room_to_push);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field on the base message, and 0 means "not computed yet". A message
    // whose hash really is 0 is therefore recomputed on each call, which gives the same result,
    // only more slowly.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result * 37 + field hash, with 0 for null. For example, a running value of 2
      // followed by a null field gives 74.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (user_microphone_state != null ? user_microphone_state.hashCode() : 0);
      result = result * 37 + (user_camera_state != null ? user_camera_state.hashCode() : 0);
      result = result * 37 + (user_beauty_mode != null ? user_beauty_mode.hashCode() : 0);
      result = result * 37 + (user_stream_mode != null ? user_stream_mode.hashCode() : 0);
      result = result * 37 + (user_window_mode != null ? user_window_mode.hashCode() : 0);
      result = result * 37 + (rtc_room_to_push != null ? rtc_room_to_push.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (user_microphone_state != null) builder.append(", user_microphone_state=").append(user_microphone_state);
    if (user_camera_state != null) builder.append(", user_camera_state=").append(user_camera_state);
    if (user_beauty_mode != null) builder.append(", user_beauty_mode=").append(user_beauty_mode);
    if (user_stream_mode != null) builder.append(", user_stream_mode=").append(user_stream_mode);
    if (user_window_mode != null) builder.append(", user_window_mode=").append(user_window_mode);
    if (rtc_room_to_push != null) builder.append(", rtc_room_to_push=").append(rtc_room_to_push);
    // Every appended part starts with ", ", so replacing the first two characters swaps that
    // separator for the class prefix. With all fields null the buffer is empty, replace only
    // inserts the prefix, and the result is "GetUserEquipmentResponse{}".
    return builder.replace(0, 2, "GetUserEquipmentResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetUserEquipmentResponse extends ProtoAdapter<GetUserEquipmentResponse> {
    public ProtoAdapter_GetUserEquipmentResponse() {
      // LENGTH_DELIMITED is how this message is framed when it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, GetUserEquipmentResponse.class);
    }

    @Override
    public int encodedSize(GetUserEquipmentResponse value) {
      // This sum has to agree with what encode writes, tag for tag. A null field adds 0 here and
      // writes nothing in encode, and the unknown bytes are counted at their raw length.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(3, value.user_microphone_state)
          + UserCameraState.ADAPTER.encodedSizeWithTag(4, value.user_camera_state)
          + UserBeautyMode.ADAPTER.encodedSizeWithTag(5, value.user_beauty_mode)
          + UserStreamMode.ADAPTER.encodedSizeWithTag(6, value.user_stream_mode)
          + UserWindowMode.ADAPTER.encodedSizeWithTag(7, value.user_window_mode)
          + RtcRoomToPush.ADAPTER.encodedSizeWithTag(8, value.rtc_room_to_push)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserEquipmentResponse value) throws IOException {
      // Fields are written in tag order 1 to 8, and the preserved unknown bytes are appended
      // unchanged after them.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 3, value.user_microphone_state);
      UserCameraState.ADAPTER.encodeWithTag(writer, 4, value.user_camera_state);
      UserBeautyMode.ADAPTER.encodeWithTag(writer, 5, value.user_beauty_mode);
      UserStreamMode.ADAPTER.encodeWithTag(writer, 6, value.user_stream_mode);
      UserWindowMode.ADAPTER.encodeWithTag(writer, 7, value.user_window_mode);
      RtcRoomToPush.ADAPTER.encodeWithTag(writer, 8, value.rtc_room_to_push);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserEquipmentResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be handed back to endMessageAndGetUnknownFields once
      // the loop ends, so that skipped fields are collected for this message.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag that appears more than once simply
      // overwrites the builder value, so the last one read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept as a varint unknown field under
              // its original tag. It is then re-encoded unchanged, and the builder keeps its
              // default for that field.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Tags 3, 4 and 8 decode without the enum fallback, and they are also the fields that
          // redact recurses into.
          case 3: builder.user_microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 4: builder.user_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
          case 5: {
            try {
              builder.user_beauty_mode(UserBeautyMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            try {
              builder.user_stream_mode(UserStreamMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: {
            try {
              builder.user_window_mode(UserWindowMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.rtc_room_to_push(RtcRoomToPush.ADAPTER.decode(reader)); break;
          default: {
            // Skipped tags are not dropped; the reader buffers them, and they come back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Fields missing from the input keep the Builder defaults. An empty input therefore decodes
      // to err_no SUCCESS, err_tips "", the three modes set to their Unknown constants, and null
      // for tags 3, 4 and 8.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserEquipmentResponse redact(GetUserEquipmentResponse value) {
      Builder builder = value.newBuilder();
      // Only these three non-null fields are passed on to their own adapters' redact; the error
      // code, tip and mode fields are copied unchanged.
      if (builder.user_microphone_state != null) builder.user_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.user_microphone_state);
      if (builder.user_camera_state != null) builder.user_camera_state = UserCameraState.ADAPTER.redact(builder.user_camera_state);
      if (builder.rtc_room_to_push != null) builder.rtc_room_to_push = RtcRoomToPush.ADAPTER.redact(builder.rtc_room_to_push);
      // Unlike newBuilder and decode, redact discards preserved unknown bytes, so a redacted copy
      // re-encodes only known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetUserEquipmentResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserMicrophoneState user_microphone_state;

    public UserCameraState user_camera_state;

    public UserBeautyMode user_beauty_mode;

    public UserStreamMode user_stream_mode;

    public UserWindowMode user_window_mode;

    public RtcRoomToPush rtc_room_to_push;

    /**
     * Tags 1, 2, 5, 6 and 7 start with non-null defaults, while microphone, camera and RTC push
     * stay null until they are set. Every decode starts from these values.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      user_beauty_mode = UserBeautyMode.UserBeautyModeUnknown;
      user_stream_mode = UserStreamMode.UserStreamModeUnknown;
      user_window_mode = UserWindowMode.UserWindowModeUnknown;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder user_microphone_state(UserMicrophoneState user_microphone_state) {
      this.user_microphone_state = user_microphone_state;
      return this;
    }

    public Builder user_camera_state(UserCameraState user_camera_state) {
      this.user_camera_state = user_camera_state;
      return this;
    }

    public Builder user_beauty_mode(UserBeautyMode user_beauty_mode) {
      this.user_beauty_mode = user_beauty_mode;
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

    public Builder rtc_room_to_push(RtcRoomToPush rtc_room_to_push) {
      this.rtc_room_to_push = rtc_room_to_push;
      return this;
    }

    @Override
    public GetUserEquipmentResponse build() {
      // The unknown bytes gathered by addUnknownField and addUnknownFields are passed in here; the
      // field values go to the constructor unchecked, so nulls set on the builder survive.
      return new GetUserEquipmentResponse(err_no, err_tips, user_microphone_state, user_camera_state, user_beauty_mode, user_stream_mode, user_window_mode, rtc_room_to_push, super.buildUnknownFields());
    }
  }
}
