/*
 * Holds the reply for entering a playback session as an immutable protobuf message built on the
 * Wire runtime. It carries an error code and text, a ready flag, a time range, room and user
 * details, teacher, student and external video entries, message, chat and laser-pen playback data,
 * marks, a last point and module and custom room settings. Callers fill a Builder and call
 * build(), which copies the lists into immutable lists; newBuilder() goes the other way for edits.
 * ProtoAdapter_EnterPlaybackResponse writes and reads the message by field tag and keeps
 * unrecognised fields as raw bytes. CREATOR sends the same bytes through an Android Parcel.
 */
package edu.drariza.playback;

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
import edu.drariza.common.RoomCustomInfo;
import edu.drariza.common.RoomInfo;
import edu.drariza.common.RoomUserBaseInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class EnterPlaybackResponse extends AndroidMessage<EnterPlaybackResponse, EnterPlaybackResponse.Builder> {
  /**
   * Shared codec for this message. Static fields are initialised in textual order, and CREATOR
   * reads ADAPTER, so this declaration must stay above CREATOR or CREATOR would capture null.
   */
  public static final ProtoAdapter<EnterPlaybackResponse> ADAPTER = new ProtoAdapter_EnterPlaybackResponse();

  /**
   * Parcels the message as its protobuf encoding through ADAPTER, so parcelling and network
   * encoding produce the same bytes.
   */
  public static final Parcelable.Creator<EnterPlaybackResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor applies this and the other DEFAULT_ values. Because decode starts from
   * a fresh Builder, a reply that omits tag 1 still reads back as SUCCESS, not null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * A decoded reply without tag 3 therefore reports ready as false, not null.
   */
  public static final Boolean DEFAULT_READY = false;

  /**
   * Time fields left absent on the wire decode as 0, so a caller cannot tell an absent time from
   * an explicit zero.
   */
  public static final Long DEFAULT_BASE_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  public static final Long DEFAULT_LAST_POINT = 0L;

  /**
   * Tag 1. If decode meets a number that ErrNo does not know, it keeps the default here and stores
   * the raw number among the unknown fields.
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
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean ready;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long base_time;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.common.RoomInfo#ADAPTER"
  )
  public final RoomInfo room_info;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.playback.VideoInfo#ADAPTER"
  )
  public final VideoInfo teacher_video_info;

  /**
   * Repeated tag 12. After construction it is never null; it is an immutable list that may be
   * empty.
   */
  @WireField(
      tag = 12,
      adapter = "edu.drariza.playback.VideoInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<VideoInfo> student_video_infos;

  @WireField(
      tag = 13,
      adapter = "edu.drariza.playback.MsgPlayback#ADAPTER"
  )
  public final MsgPlayback msg_room;

  @WireField(
      tag = 14,
      adapter = "edu.drariza.playback.MsgPlayback#ADAPTER"
  )
  public final MsgPlayback msg_self;

  @WireField(
      tag = 15,
      adapter = "edu.drariza.playback.ChatPlayback#ADAPTER"
  )
  public final ChatPlayback chat;

  @WireField(
      tag = 16,
      adapter = "edu.drariza.playback.MarkInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MarkInfo> mark_list;

  @WireField(
      tag = 17,
      adapter = "edu.drariza.common.RoomUserBaseInfo#ADAPTER"
  )
  public final RoomUserBaseInfo user_info;

  @WireField(
      tag = 18,
      adapter = "edu.drariza.playback.EquipVideoInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<EquipVideoInfo> external_video_infos;

  /**
   * Tag 20. It follows tag 18, and decode handles tags 19 and 6 to 9 in its default branch as
   * unknown fields.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long last_point;

  @WireField(
      tag = 21,
      adapter = "edu.drariza.playback.PlaybackMessageBlocksDetail#ADAPTER"
  )
  public final PlaybackMessageBlocksDetail laser_pen_msg;

  @WireField(
      tag = 22,
      adapter = "edu.drariza.playback.ModuleSwitch#ADAPTER"
  )
  public final ModuleSwitch module_switch;

  @WireField(
      tag = 23,
      adapter = "edu.drariza.common.RoomCustomInfo#ADAPTER"
  )
  public final RoomCustomInfo room_custom_info;

  /**
   * Lists are copied into immutable lists, so later changes to the builder's lists do not reach
   * this message. Scalar and nested message fields are shared by reference; those types are
   * themselves immutable messages.
   */
  public EnterPlaybackResponse(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = builder.err_no;
    this.err_tips = builder.err_tips;
    this.ready = builder.ready;
    this.base_time = builder.base_time;
    this.end_time = builder.end_time;
    this.room_info = builder.room_info;
    this.teacher_video_info = builder.teacher_video_info;
    this.student_video_infos = Internal.immutableCopyOf("student_video_infos", builder.student_video_infos);
    this.msg_room = builder.msg_room;
    this.msg_self = builder.msg_self;
    this.chat = builder.chat;
    this.mark_list = Internal.immutableCopyOf("mark_list", builder.mark_list);
    this.user_info = builder.user_info;
    this.external_video_infos = Internal.immutableCopyOf("external_video_infos", builder.external_video_infos);
    this.last_point = builder.last_point;
    this.laser_pen_msg = builder.laser_pen_msg;
    this.module_switch = builder.module_switch;
    this.room_custom_info = builder.room_custom_info;
  }

  /**
   * Unknown fields take part in equality. Two replies with the same known fields but different
   * unrecognised bytes are therefore not equal. Lists are compared directly because the
   * constructor never leaves them null.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnterPlaybackResponse)) return false;
    EnterPlaybackResponse o = (EnterPlaybackResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(ready, o.ready)
        && Internal.equals(base_time, o.base_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(room_info, o.room_info)
        && Internal.equals(teacher_video_info, o.teacher_video_info)
        && student_video_infos.equals(o.student_video_infos)
        && Internal.equals(msg_room, o.msg_room)
        && Internal.equals(msg_self, o.msg_self)
        && Internal.equals(chat, o.chat)
        && mark_list.equals(o.mark_list)
        && Internal.equals(user_info, o.user_info)
        && external_video_infos.equals(o.external_video_infos)
        && Internal.equals(last_point, o.last_point)
        && Internal.equals(laser_pen_msg, o.laser_pen_msg)
        && Internal.equals(module_switch, o.module_switch)
        && Internal.equals(room_custom_info, o.room_custom_info);
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means not yet computed. A message
   * whose combined hash is exactly 0 is recomputed on each call, with the same value. Each step
   * multiplies the running value by 37 and adds the next field's hash, with 0 for null fields.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (ready != null ? ready.hashCode() : 0);
      result = result * 37 + (base_time != null ? base_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (room_info != null ? room_info.hashCode() : 0);
      result = result * 37 + (teacher_video_info != null ? teacher_video_info.hashCode() : 0);
      result = result * 37 + student_video_infos.hashCode();
      result = result * 37 + (msg_room != null ? msg_room.hashCode() : 0);
      result = result * 37 + (msg_self != null ? msg_self.hashCode() : 0);
      result = result * 37 + (chat != null ? chat.hashCode() : 0);
      result = result * 37 + mark_list.hashCode();
      result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
      result = result * 37 + external_video_infos.hashCode();
      result = result * 37 + (last_point != null ? last_point.hashCode() : 0);
      result = result * 37 + (laser_pen_msg != null ? laser_pen_msg.hashCode() : 0);
      result = result * 37 + (module_switch != null ? module_switch.hashCode() : 0);
      result = result * 37 + (room_custom_info != null ? room_custom_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is appended with a leading ", ", and the final replace(0, 2, ...) swaps the
   * first separator for the class header. For example, with only ready set, ", ready=true" becomes
   * "EnterPlaybackResponse{ready=true}". Null fields and empty lists are left out.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (ready != null) builder.append(", ready=").append(ready);
    if (base_time != null) builder.append(", base_time=").append(base_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (room_info != null) builder.append(", room_info=").append(room_info);
    if (teacher_video_info != null) builder.append(", teacher_video_info=").append(teacher_video_info);
    if (!student_video_infos.isEmpty()) builder.append(", student_video_infos=").append(student_video_infos);
    if (msg_room != null) builder.append(", msg_room=").append(msg_room);
    if (msg_self != null) builder.append(", msg_self=").append(msg_self);
    if (chat != null) builder.append(", chat=").append(chat);
    if (!mark_list.isEmpty()) builder.append(", mark_list=").append(mark_list);
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (!external_video_infos.isEmpty()) builder.append(", external_video_infos=").append(external_video_infos);
    if (last_point != null) builder.append(", last_point=").append(last_point);
    if (laser_pen_msg != null) builder.append(", laser_pen_msg=").append(laser_pen_msg);
    if (module_switch != null) builder.append(", module_switch=").append(module_switch);
    if (room_custom_info != null) builder.append(", room_custom_info=").append(room_custom_info);
    // If nothing was appended, replace on an empty builder still works and gives
    // "EnterPlaybackResponse{}".
    return builder.replace(0, 2, "EnterPlaybackResponse{").append('}').toString();
  }

  /**
   * Lists are copied into mutable lists, so editing the returned builder never changes this
   * message. Unknown fields are carried over, so a rebuilt message re-encodes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.ready = ready;
    builder.base_time = base_time;
    builder.end_time = end_time;
    builder.room_info = room_info;
    builder.teacher_video_info = teacher_video_info;
    builder.student_video_infos = Internal.copyOf(student_video_infos);
    builder.msg_room = msg_room;
    builder.msg_self = msg_self;
    builder.chat = chat;
    builder.mark_list = Internal.copyOf(mark_list);
    builder.user_info = user_info;
    builder.external_video_infos = Internal.copyOf(external_video_infos);
    builder.last_point = last_point;
    builder.laser_pen_msg = laser_pen_msg;
    builder.module_switch = module_switch;
    builder.room_custom_info = room_custom_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable collector for the message. Its fields are public and may be set directly or through
   * the chaining setters; nothing is checked until build().
   */
  public static final class Builder extends Message.Builder<EnterPlaybackResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean ready;

    public Long base_time;

    public Long end_time;

    public RoomInfo room_info;

    public VideoInfo teacher_video_info;

    public List<VideoInfo> student_video_infos;

    public MsgPlayback msg_room;

    public MsgPlayback msg_self;

    public ChatPlayback chat;

    public List<MarkInfo> mark_list;

    public RoomUserBaseInfo user_info;

    public List<EquipVideoInfo> external_video_infos;

    public Long last_point;

    public PlaybackMessageBlocksDetail laser_pen_msg;

    public ModuleSwitch module_switch;

    public RoomCustomInfo room_custom_info;

    /**
     * Starts scalar fields at their DEFAULT_ values and lists as empty mutable lists, which decode
     * appends to. Nested message fields stay null.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      ready = DEFAULT_READY;
      base_time = DEFAULT_BASE_TIME;
      end_time = DEFAULT_END_TIME;
      student_video_infos = Internal.newMutableList();
      mark_list = Internal.newMutableList();
      external_video_infos = Internal.newMutableList();
      last_point = DEFAULT_LAST_POINT;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder ready(Boolean ready) {
      this.ready = ready;
      return this;
    }

    public Builder base_time(Long base_time) {
      this.base_time = base_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder room_info(RoomInfo room_info) {
      this.room_info = room_info;
      return this;
    }

    public Builder teacher_video_info(VideoInfo teacher_video_info) {
      this.teacher_video_info = teacher_video_info;
      return this;
    }

    /**
     * Rejects a list that holds null elements. The list itself is kept by reference, so changes
     * the caller makes to it before build() still show up; build() then takes an immutable copy.
     */
    public Builder student_video_infos(List<VideoInfo> student_video_infos) {
      Internal.checkElementsNotNull(student_video_infos);
      this.student_video_infos = student_video_infos;
      return this;
    }

    public Builder msg_room(MsgPlayback msg_room) {
      this.msg_room = msg_room;
      return this;
    }

    public Builder msg_self(MsgPlayback msg_self) {
      this.msg_self = msg_self;
      return this;
    }

    public Builder chat(ChatPlayback chat) {
      this.chat = chat;
      return this;
    }

    /**
     * Same element check and by-reference rule as student_video_infos.
     */
    public Builder mark_list(List<MarkInfo> mark_list) {
      Internal.checkElementsNotNull(mark_list);
      this.mark_list = mark_list;
      return this;
    }

    public Builder user_info(RoomUserBaseInfo user_info) {
      this.user_info = user_info;
      return this;
    }

    /**
     * Same element check and by-reference rule as the other list setters.
     */
    public Builder external_video_infos(List<EquipVideoInfo> external_video_infos) {
      Internal.checkElementsNotNull(external_video_infos);
      this.external_video_infos = external_video_infos;
      return this;
    }

    public Builder last_point(Long last_point) {
      this.last_point = last_point;
      return this;
    }

    public Builder laser_pen_msg(PlaybackMessageBlocksDetail laser_pen_msg) {
      this.laser_pen_msg = laser_pen_msg;
      return this;
    }

    public Builder module_switch(ModuleSwitch module_switch) {
      this.module_switch = module_switch;
      return this;
    }

    public Builder room_custom_info(RoomCustomInfo room_custom_info) {
      this.room_custom_info = room_custom_info;
      return this;
    }

    /**
     * Combines the field values with any unknown fields added through addUnknownField or
     * addUnknownFields.
     */
    @Override
    public EnterPlaybackResponse build() {
      return new EnterPlaybackResponse(this, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED is the wire encoding of any embedded message, so this value can be nested
   * inside other messages with a length prefix.
   */
  private static final class ProtoAdapter_EnterPlaybackResponse extends ProtoAdapter<EnterPlaybackResponse> {
    public ProtoAdapter_EnterPlaybackResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EnterPlaybackResponse.class);
    }

    /**
     * Must agree byte for byte with encode. Each term covers one tag, and a null field adds
     * nothing. Repeated fields go through asRepeated, which counts a tag and length for every
     * element. The raw unknown bytes are added last, because encode appends them.
     */
    @Override
    public int encodedSize(EnterPlaybackResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.ready)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.base_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.end_time)
          + RoomInfo.ADAPTER.encodedSizeWithTag(10, value.room_info)
          + VideoInfo.ADAPTER.encodedSizeWithTag(11, value.teacher_video_info)
          + VideoInfo.ADAPTER.asRepeated().encodedSizeWithTag(12, value.student_video_infos)
          + MsgPlayback.ADAPTER.encodedSizeWithTag(13, value.msg_room)
          + MsgPlayback.ADAPTER.encodedSizeWithTag(14, value.msg_self)
          + ChatPlayback.ADAPTER.encodedSizeWithTag(15, value.chat)
          + MarkInfo.ADAPTER.asRepeated().encodedSizeWithTag(16, value.mark_list)
          + RoomUserBaseInfo.ADAPTER.encodedSizeWithTag(17, value.user_info)
          + EquipVideoInfo.ADAPTER.asRepeated().encodedSizeWithTag(18, value.external_video_infos)
          + ProtoAdapter.INT64.encodedSizeWithTag(20, value.last_point)
          + PlaybackMessageBlocksDetail.ADAPTER.encodedSizeWithTag(21, value.laser_pen_msg)
          + ModuleSwitch.ADAPTER.encodedSizeWithTag(22, value.module_switch)
          + RoomCustomInfo.ADAPTER.encodedSizeWithTag(23, value.room_custom_info)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order. Any non-null value is written, including defaults such
     * as SUCCESS, false or 0 that the Builder filled in. Unknown fields are appended unchanged at
     * the end, so unrecognised data survives a decode and re-encode.
     */
    @Override
    public void encode(ProtoWriter writer, EnterPlaybackResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.ready);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.base_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.end_time);
      RoomInfo.ADAPTER.encodeWithTag(writer, 10, value.room_info);
      VideoInfo.ADAPTER.encodeWithTag(writer, 11, value.teacher_video_info);
      VideoInfo.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.student_video_infos);
      MsgPlayback.ADAPTER.encodeWithTag(writer, 13, value.msg_room);
      MsgPlayback.ADAPTER.encodeWithTag(writer, 14, value.msg_self);
      ChatPlayback.ADAPTER.encodeWithTag(writer, 15, value.chat);
      MarkInfo.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.mark_list);
      RoomUserBaseInfo.ADAPTER.encodeWithTag(writer, 17, value.user_info);
      EquipVideoInfo.ADAPTER.asRepeated().encodeWithTag(writer, 18, value.external_video_infos);
      ProtoAdapter.INT64.encodeWithTag(writer, 20, value.last_point);
      PlaybackMessageBlocksDetail.ADAPTER.encodeWithTag(writer, 21, value.laser_pen_msg);
      ModuleSwitch.ADAPTER.encodeWithTag(writer, 22, value.module_switch);
      RoomCustomInfo.ADAPTER.encodeWithTag(writer, 23, value.room_custom_info);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 at the end of this message. A singular tag that appears
     * twice keeps its last value, and repeated tags append in arrival order. Fields that never
     * appear keep the Builder defaults.
     */
    @Override
    public EnterPlaybackResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts. endMessageAndGetUnknownFields needs it to close
      // the same message and collect the fields skipped inside it.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.ready(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.base_time(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.room_info(RoomInfo.ADAPTER.decode(reader)); break;
          case 11: builder.teacher_video_info(VideoInfo.ADAPTER.decode(reader)); break;
          // Appends to the list the Builder created. Replacing the list here would drop elements
          // decoded earlier.
          case 12: builder.student_video_infos.add(VideoInfo.ADAPTER.decode(reader)); break;
          case 13: builder.msg_room(MsgPlayback.ADAPTER.decode(reader)); break;
          case 14: builder.msg_self(MsgPlayback.ADAPTER.decode(reader)); break;
          case 15: builder.chat(ChatPlayback.ADAPTER.decode(reader)); break;
          case 16: builder.mark_list.add(MarkInfo.ADAPTER.decode(reader)); break;
          case 17: builder.user_info(RoomUserBaseInfo.ADAPTER.decode(reader)); break;
          case 18: builder.external_video_infos.add(EquipVideoInfo.ADAPTER.decode(reader)); break;
          case 20: builder.last_point(ProtoAdapter.INT64.decode(reader)); break;
          case 21: builder.laser_pen_msg(PlaybackMessageBlocksDetail.ADAPTER.decode(reader)); break;
          case 22: builder.module_switch(ModuleSwitch.ADAPTER.decode(reader)); break;
          case 23: builder.room_custom_info(RoomCustomInfo.ADAPTER.decode(reader)); break;
          default: {
            // The reader consumes and buffers unrecognised tags, such as 6 or 19, and hands them
            // back when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop ends so that every buffered unknown field of this message is
      // attached before build().
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy with each nested message redacted through its own adapter. Scalar fields pass
     * through unchanged, and unknown fields are dropped, since their contents cannot be inspected.
     */
    @Override
    public EnterPlaybackResponse redact(EnterPlaybackResponse value) {
      Builder builder = value.newBuilder();
      if (builder.room_info != null) builder.room_info = RoomInfo.ADAPTER.redact(builder.room_info);
      if (builder.teacher_video_info != null) builder.teacher_video_info = VideoInfo.ADAPTER.redact(builder.teacher_video_info);
      // Redacts the elements in place in the builder's list. newBuilder copied that list, so the
      // original message is untouched.
      Internal.redactElements(builder.student_video_infos, VideoInfo.ADAPTER);
      if (builder.msg_room != null) builder.msg_room = MsgPlayback.ADAPTER.redact(builder.msg_room);
      if (builder.msg_self != null) builder.msg_self = MsgPlayback.ADAPTER.redact(builder.msg_self);
      if (builder.chat != null) builder.chat = ChatPlayback.ADAPTER.redact(builder.chat);
      Internal.redactElements(builder.mark_list, MarkInfo.ADAPTER);
      if (builder.user_info != null) builder.user_info = RoomUserBaseInfo.ADAPTER.redact(builder.user_info);
      Internal.redactElements(builder.external_video_infos, EquipVideoInfo.ADAPTER);
      if (builder.laser_pen_msg != null) builder.laser_pen_msg = PlaybackMessageBlocksDetail.ADAPTER.redact(builder.laser_pen_msg);
      if (builder.module_switch != null) builder.module_switch = ModuleSwitch.ADAPTER.redact(builder.module_switch);
      if (builder.room_custom_info != null) builder.room_custom_info = RoomCustomInfo.ADAPTER.redact(builder.room_custom_info);
      // Without this, unrecognised bytes would survive redaction unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
