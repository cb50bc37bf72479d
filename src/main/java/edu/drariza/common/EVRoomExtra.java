/*
 * Holds a fixed set of room options as an immutable Wire protobuf message with thirty-one numbered
 * fields. A Builder makes and edits it, and a ProtoAdapter turns it into and out of the wire
 * format. Data enters either through the Builder's setters or through
 * ProtoAdapter_EVRoomExtra.decode, which fills a Builder tag by tag. build() then hands the
 * Builder to the constructor, which copies each value and freezes the list, and newBuilder()
 * reverses that step so a message can be edited into a new one. Tags not known here are kept as
 * unknown field bytes, which are compared in equals, hashed, and written back out by encode.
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
import java.util.List;

import okio.ByteString;

/**
 * Extends AndroidMessage, so the same ADAPTER serves both protobuf bytes and Android Parcel
 * writing. Its fields are final, so changes are made by calling newBuilder(), editing, and
 * building a new message.
 */
public final class EVRoomExtra extends AndroidMessage<EVRoomExtra, EVRoomExtra.Builder> {
  /**
   * One adapter instance is used by the constructor, the Parcelable creator and external callers.
   * It must be declared before CREATOR, because static fields are initialised in textual order and
   * CREATOR is built from it.
   */
  public static final ProtoAdapter<EVRoomExtra> ADAPTER = new ProtoAdapter_EVRoomExtra();

  /**
   * Recreates messages from a Parcel by decoding the protobuf bytes that AndroidMessage writes, so
   * parcel contents follow the same tag layout as encode below.
   */
  public static final Parcelable.Creator<EVRoomExtra> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor copies these defaults into each new Builder. A field that is neither
   * set nor found in decoded input therefore ends up with these values rather than null.
   * competition_config has no default and starts out null.
   */
  public static final Boolean DEFAULT_ENABLE_STIMULATE = false;

  public static final Boolean DEFAULT_ENABLE_COLLECTIVE_SPEECH = false;

  public static final Boolean DEFAULT_DELAY_RESTRICT = false;

  public static final String DEFAULT_MAX_DELAY_TS_MS = "";

  public static final Boolean DEFAULT_ENABLE_GAME = false;

  public static final Boolean DEFAULT_ENABLE_ENVELOPE = false;

  public static final Boolean DEFAULT_ENABLE_SALE = false;

  public static final String DEFAULT_BANKE_ID = "";

  public static final String DEFAULT_KECI_ID = "";

  public static final String DEFAULT_KESHI_ID = "";

  public static final Integer DEFAULT_KESHI_TYPE = 0;

  public static final Boolean DEFAULT_ENABLE_QUIZ_ACCUMULATIVE = false;

  public static final Integer DEFAULT_STUDENT_ALLOW_ENTER_SECOND_BEFORE_CLASS = 0;

  public static final Boolean DEFAULT_ENABLE_GESTURE = false;

  public static final String DEFAULT_NEXT_ROOM_ID = "";

  public static final Boolean DEFAULT_ENABLE_VOICE_CHAT = false;

  /**
   * The enum defaults use each enum's unknown constant rather than null, so room_screen_type,
   * room_teach_type and room_use_type are non-null in a message built without setting them.
   */
  public static final RoomScreenType DEFAULT_ROOM_SCREEN_TYPE = RoomScreenType.RoomScreenTypeUnknown;

  public static final RoomTeachType DEFAULT_ROOM_TEACH_TYPE = RoomTeachType.RoomTeachTypeUnknown;

  public static final Boolean DEFAULT_ENABLE_BOARD_TEXT = false;

  public static final Boolean DEFAULT_ENABLE_STOPWATCH = false;

  public static final String DEFAULT_KESHI_NAME = "";

  public static final Boolean DEFAULT_ENTER_OLD_PLAYBACK = false;

  public static final Boolean DEFAULT_ENABLE_ATTENTION = false;

  public static final Boolean DEFAULT_ENABLE_CHAT_WALL = false;

  public static final Boolean DEFAULT_ENABLE_DRAWING_TOOLS = false;

  public static final RoomUseType DEFAULT_ROOM_USE_TYPE = RoomUseType.UnknownRoom;

  /**
   * The boxed Long default for the INT64 field at tag 29 is written as 0L so its type matches the
   * field without a conversion.
   */
  public static final Long DEFAULT_TEMPORARYROOMCAP = 0L;

  public static final Boolean DEFAULT_ENABLE_PHOTO_WALL = false;

  public static final Boolean DEFAULT_ENABLE_PAGE_IN_PRIVATE_CHAT = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_stimulate;

  /**
   * The only repeated field. Each occurrence of tag 2 on the wire adds one string, in order. The
   * constructor stores an immutable list here, and equals, hashCode and toString call it without a
   * null check on that basis.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> quit_warnings;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_collective_speech;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean delay_restrict;

  /**
   * Stored and encoded as a STRING, so no numeric check or conversion is applied to it in this
   * class.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String max_delay_ts_ms;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_game;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_envelope;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_sale;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String banke_id;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String keci_id;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String keshi_id;

  /**
   * INT32 values are written as varints. A negative value takes ten bytes, because protobuf
   * sign-extends int32 to 64 bits before encoding.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer keshi_type;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_quiz_accumulative;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer student_allow_enter_second_before_class;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_gesture;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String next_room_id;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_voice_chat;

  /**
   * Decode never stores an enum number without a matching constant here. It diverts such a number
   * to the unknown fields, so this field can keep its default while the raw number survives in
   * unknownFields().
   */
  @WireField(
      tag = 18,
      adapter = "edu.drariza.common.RoomScreenType#ADAPTER"
  )
  public final RoomScreenType room_screen_type;

  @WireField(
      tag = 19,
      adapter = "edu.drariza.common.RoomTeachType#ADAPTER"
  )
  public final RoomTeachType room_teach_type;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_board_text;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_stopwatch;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String keshi_name;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enter_old_playback;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_attention;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_chat_wall;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_drawing_tools;

  /**
   * A nested message field with no default, so it stays null unless it is set or decoded. encode
   * writes nothing for null, and redact checks for null before redacting.
   */
  @WireField(
      tag = 27,
      adapter = "edu.drariza.common.CompetitionConfig#ADAPTER"
  )
  public final CompetitionConfig competition_config;

  @WireField(
      tag = 28,
      adapter = "edu.drariza.common.RoomUseType#ADAPTER"
  )
  public final RoomUseType room_use_type;

  /**
   * Encoded as a signed 64-bit varint, so values beyond the int range are carried whole.
   */
  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long TemporaryRoomCap;

  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_photo_wall;

  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_page_in_private_chat;

  /**
   * Called from Builder.build(), which supplies the unknown field bytes collected on the builder.
   * Scalars and enums are copied by reference. quit_warnings goes through
   * Internal.immutableCopyOf, so later changes to the builder's list do not reach the message, and
   * the message's list cannot be modified.
   */
  public EVRoomExtra(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.enable_stimulate = builder.enable_stimulate;
    this.quit_warnings = Internal.immutableCopyOf("quit_warnings", builder.quit_warnings);
    this.enable_collective_speech = builder.enable_collective_speech;
    this.delay_restrict = builder.delay_restrict;
    this.max_delay_ts_ms = builder.max_delay_ts_ms;
    this.enable_game = builder.enable_game;
    this.enable_envelope = builder.enable_envelope;
    this.enable_sale = builder.enable_sale;
    this.banke_id = builder.banke_id;
    this.keci_id = builder.keci_id;
    this.keshi_id = builder.keshi_id;
    this.keshi_type = builder.keshi_type;
    this.enable_quiz_accumulative = builder.enable_quiz_accumulative;
    this.student_allow_enter_second_before_class = builder.student_allow_enter_second_before_class;
    this.enable_gesture = builder.enable_gesture;
    this.next_room_id = builder.next_room_id;
    this.enable_voice_chat = builder.enable_voice_chat;
    this.room_screen_type = builder.room_screen_type;
    this.room_teach_type = builder.room_teach_type;
    this.enable_board_text = builder.enable_board_text;
    this.enable_stopwatch = builder.enable_stopwatch;
    this.keshi_name = builder.keshi_name;
    this.enter_old_playback = builder.enter_old_playback;
    this.enable_attention = builder.enable_attention;
    this.enable_chat_wall = builder.enable_chat_wall;
    this.enable_drawing_tools = builder.enable_drawing_tools;
    this.competition_config = builder.competition_config;
    this.room_use_type = builder.room_use_type;
    this.TemporaryRoomCap = builder.TemporaryRoomCap;
    this.enable_photo_wall = builder.enable_photo_wall;
    this.enable_page_in_private_chat = builder.enable_page_in_private_chat;
  }

  /**
   * Two messages are equal when their unknown field bytes match and every field matches.
   * Internal.equals counts two nulls as equal, but null against false is unequal. Because unknown
   * fields are compared too, a message decoded from bytes with extra tags differs from one built
   * with the same known values.
   */
  @Override
  public boolean equals(Object other) {
    // The identity check returns early when both references are the same object, so no field is
    // compared.
    if (other == this) return true;
    // instanceof is false for null, so equals(null) returns false here without a separate check.
    if (!(other instanceof EVRoomExtra)) return false;
    EVRoomExtra o = (EVRoomExtra) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(enable_stimulate, o.enable_stimulate)
        && quit_warnings.equals(o.quit_warnings)
        && Internal.equals(enable_collective_speech, o.enable_collective_speech)
        && Internal.equals(delay_restrict, o.delay_restrict)
        && Internal.equals(max_delay_ts_ms, o.max_delay_ts_ms)
        && Internal.equals(enable_game, o.enable_game)
        && Internal.equals(enable_envelope, o.enable_envelope)
        && Internal.equals(enable_sale, o.enable_sale)
        && Internal.equals(banke_id, o.banke_id)
        && Internal.equals(keci_id, o.keci_id)
        && Internal.equals(keshi_id, o.keshi_id)
        && Internal.equals(keshi_type, o.keshi_type)
        && Internal.equals(enable_quiz_accumulative, o.enable_quiz_accumulative)
        && Internal.equals(student_allow_enter_second_before_class, o.student_allow_enter_second_before_class)
        && Internal.equals(enable_gesture, o.enable_gesture)
        && Internal.equals(next_room_id, o.next_room_id)
        && Internal.equals(enable_voice_chat, o.enable_voice_chat)
        && Internal.equals(room_screen_type, o.room_screen_type)
        && Internal.equals(room_teach_type, o.room_teach_type)
        && Internal.equals(enable_board_text, o.enable_board_text)
        && Internal.equals(enable_stopwatch, o.enable_stopwatch)
        && Internal.equals(keshi_name, o.keshi_name)
        && Internal.equals(enter_old_playback, o.enter_old_playback)
        && Internal.equals(enable_attention, o.enable_attention)
        && Internal.equals(enable_chat_wall, o.enable_chat_wall)
        && Internal.equals(enable_drawing_tools, o.enable_drawing_tools)
        && Internal.equals(competition_config, o.competition_config)
        && Internal.equals(room_use_type, o.room_use_type)
        && Internal.equals(TemporaryRoomCap, o.TemporaryRoomCap)
        && Internal.equals(enable_photo_wall, o.enable_photo_wall)
        && Internal.equals(enable_page_in_private_chat, o.enable_page_in_private_chat);
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A
   * message whose hash really comes out as 0 is recomputed on each call, which gives the same
   * value because the fields are final.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, and null adds
      // 0. For example, starting from an unknown-fields hash h, enable_stimulate = false adds
      // Boolean's hash 1237, giving h*37 + 1237. Int overflow simply wraps around.
      result = result * 37 + (enable_stimulate != null ? enable_stimulate.hashCode() : 0);
      // No null guard here, since the constructor either stores a list or fails while copying it.
      result = result * 37 + quit_warnings.hashCode();
      result = result * 37 + (enable_collective_speech != null ? enable_collective_speech.hashCode() : 0);
      result = result * 37 + (delay_restrict != null ? delay_restrict.hashCode() : 0);
      result = result * 37 + (max_delay_ts_ms != null ? max_delay_ts_ms.hashCode() : 0);
      result = result * 37 + (enable_game != null ? enable_game.hashCode() : 0);
      result = result * 37 + (enable_envelope != null ? enable_envelope.hashCode() : 0);
      result = result * 37 + (enable_sale != null ? enable_sale.hashCode() : 0);
      result = result * 37 + (banke_id != null ? banke_id.hashCode() : 0);
      result = result * 37 + (keci_id != null ? keci_id.hashCode() : 0);
      result = result * 37 + (keshi_id != null ? keshi_id.hashCode() : 0);
      result = result * 37 + (keshi_type != null ? keshi_type.hashCode() : 0);
      result = result * 37 + (enable_quiz_accumulative != null ? enable_quiz_accumulative.hashCode() : 0);
      result = result * 37 + (student_allow_enter_second_before_class != null ? student_allow_enter_second_before_class.hashCode() : 0);
      result = result * 37 + (enable_gesture != null ? enable_gesture.hashCode() : 0);
      result = result * 37 + (next_room_id != null ? next_room_id.hashCode() : 0);
      result = result * 37 + (enable_voice_chat != null ? enable_voice_chat.hashCode() : 0);
      result = result * 37 + (room_screen_type != null ? room_screen_type.hashCode() : 0);
      result = result * 37 + (room_teach_type != null ? room_teach_type.hashCode() : 0);
      result = result * 37 + (enable_board_text != null ? enable_board_text.hashCode() : 0);
      result = result * 37 + (enable_stopwatch != null ? enable_stopwatch.hashCode() : 0);
      result = result * 37 + (keshi_name != null ? keshi_name.hashCode() : 0);
      result = result * 37 + (enter_old_playback != null ? enter_old_playback.hashCode() : 0);
      result = result * 37 + (enable_attention != null ? enable_attention.hashCode() : 0);
      result = result * 37 + (enable_chat_wall != null ? enable_chat_wall.hashCode() : 0);
      result = result * 37 + (enable_drawing_tools != null ? enable_drawing_tools.hashCode() : 0);
      result = result * 37 + (competition_config != null ? competition_config.hashCode() : 0);
      result = result * 37 + (room_use_type != null ? room_use_type.hashCode() : 0);
      result = result * 37 + (TemporaryRoomCap != null ? TemporaryRoomCap.hashCode() : 0);
      result = result * 37 + (enable_photo_wall != null ? enable_photo_wall.hashCode() : 0);
      result = result * 37 + (enable_page_in_private_chat != null ? enable_page_in_private_chat.hashCode() : 0);
      // Stored only after the whole chain is computed in a local. Another thread reading the field
      // therefore sees either 0 or the finished value, never a partial sum.
      hashCode = result;
    }
    return result;
  }

  /**
   * Each non-null field is appended with a leading comma and space; quit_warnings is appended only
   * when it is non-empty. The final replace swaps the first two characters, the stray comma and
   * space, for the class name and brace. For example, with only enable_game = true non-null, the
   * buffer is ", enable_game=true" and the result is "EVRoomExtra{enable_game=true}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (enable_stimulate != null) builder.append(", enable_stimulate=").append(enable_stimulate);
    if (!quit_warnings.isEmpty()) builder.append(", quit_warnings=").append(quit_warnings);
    if (enable_collective_speech != null)
      builder.append(", enable_collective_speech=").append(enable_collective_speech);
    if (delay_restrict != null) builder.append(", delay_restrict=").append(delay_restrict);
    if (max_delay_ts_ms != null) builder.append(", max_delay_ts_ms=").append(max_delay_ts_ms);
    if (enable_game != null) builder.append(", enable_game=").append(enable_game);
    if (enable_envelope != null) builder.append(", enable_envelope=").append(enable_envelope);
    if (enable_sale != null) builder.append(", enable_sale=").append(enable_sale);
    if (banke_id != null) builder.append(", banke_id=").append(banke_id);
    if (keci_id != null) builder.append(", keci_id=").append(keci_id);
    if (keshi_id != null) builder.append(", keshi_id=").append(keshi_id);
    if (keshi_type != null) builder.append(", keshi_type=").append(keshi_type);
    if (enable_quiz_accumulative != null)
      builder.append(", enable_quiz_accumulative=").append(enable_quiz_accumulative);
    if (student_allow_enter_second_before_class != null)
      builder.append(", student_allow_enter_second_before_class=").append(student_allow_enter_second_before_class);
    if (enable_gesture != null) builder.append(", enable_gesture=").append(enable_gesture);
    if (next_room_id != null) builder.append(", next_room_id=").append(next_room_id);
    if (enable_voice_chat != null) builder.append(", enable_voice_chat=").append(enable_voice_chat);
    if (room_screen_type != null) builder.append(", room_screen_type=").append(room_screen_type);
    if (room_teach_type != null) builder.append(", room_teach_type=").append(room_teach_type);
    if (enable_board_text != null) builder.append(", enable_board_text=").append(enable_board_text);
    if (enable_stopwatch != null) builder.append(", enable_stopwatch=").append(enable_stopwatch);
    if (keshi_name != null) builder.append(", keshi_name=").append(keshi_name);
    if (enter_old_playback != null) builder.append(", enter_old_playback=").append(enter_old_playback);
    if (enable_attention != null) builder.append(", enable_attention=").append(enable_attention);
    if (enable_chat_wall != null) builder.append(", enable_chat_wall=").append(enable_chat_wall);
    if (enable_drawing_tools != null) builder.append(", enable_drawing_tools=").append(enable_drawing_tools);
    if (competition_config != null) builder.append(", competition_config=").append(competition_config);
    if (room_use_type != null) builder.append(", room_use_type=").append(room_use_type);
    if (TemporaryRoomCap != null) builder.append(", TemporaryRoomCap=").append(TemporaryRoomCap);
    if (enable_photo_wall != null) builder.append(", enable_photo_wall=").append(enable_photo_wall);
    if (enable_page_in_private_chat != null) builder.append(", enable_page_in_private_chat=").append(enable_page_in_private_chat);
    // When nothing was appended the buffer is empty. StringBuilder.replace clamps its end index to
    // the length, so the output is "EVRoomExtra{}" rather than an exception.
    return builder.replace(0, 2, "EVRoomExtra{").append('}').toString();
  }

  /**
   * Builds an editable copy of this message. quit_warnings is copied into a new mutable list
   * through Internal.copyOf, so adding to the builder's list neither throws on the immutable
   * original nor changes this message. Unknown fields are carried over, so a message rebuilt from
   * the copy keeps them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.enable_stimulate = enable_stimulate;
    builder.quit_warnings = Internal.copyOf(quit_warnings);
    builder.enable_collective_speech = enable_collective_speech;
    builder.delay_restrict = delay_restrict;
    builder.max_delay_ts_ms = max_delay_ts_ms;
    builder.enable_game = enable_game;
    builder.enable_envelope = enable_envelope;
    builder.enable_sale = enable_sale;
    builder.banke_id = banke_id;
    builder.keci_id = keci_id;
    builder.keshi_id = keshi_id;
    builder.keshi_type = keshi_type;
    builder.enable_quiz_accumulative = enable_quiz_accumulative;
    builder.student_allow_enter_second_before_class = student_allow_enter_second_before_class;
    builder.enable_gesture = enable_gesture;
    builder.next_room_id = next_room_id;
    builder.enable_voice_chat = enable_voice_chat;
    builder.room_screen_type = room_screen_type;
    builder.room_teach_type = room_teach_type;
    builder.enable_board_text = enable_board_text;
    builder.enable_stopwatch = enable_stopwatch;
    builder.keshi_name = keshi_name;
    builder.enter_old_playback = enter_old_playback;
    builder.enable_attention = enable_attention;
    builder.enable_chat_wall = enable_chat_wall;
    builder.enable_drawing_tools = enable_drawing_tools;
    builder.competition_config = competition_config;
    builder.room_use_type = room_use_type;
    builder.TemporaryRoomCap = TemporaryRoomCap;
    builder.enable_photo_wall = enable_photo_wall;
    builder.enable_page_in_private_chat = enable_page_in_private_chat;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * A mutable holder whose public fields can be assigned directly or through the chainable
   * setters. build() applies no required-field check, and each call copies the list, so repeated
   * calls give separate messages.
   */
  public static final class Builder extends Message.Builder<EVRoomExtra, Builder> {
    public Boolean enable_stimulate;

    /**
     * Starts as an empty mutable list so decode can append to it directly. The quit_warnings
     * setter replaces it wholesale.
     */
    public List<String> quit_warnings;

    public Boolean enable_collective_speech;

    public Boolean delay_restrict;

    public String max_delay_ts_ms;

    public Boolean enable_game;

    public Boolean enable_envelope;

    public Boolean enable_sale;

    public String banke_id;

    public String keci_id;

    public String keshi_id;

    public Integer keshi_type;

    public Boolean enable_quiz_accumulative;

    public Integer student_allow_enter_second_before_class;

    public Boolean enable_gesture;

    public String next_room_id;

    public Boolean enable_voice_chat;

    public RoomScreenType room_screen_type;

    public RoomTeachType room_teach_type;

    public Boolean enable_board_text;

    public Boolean enable_stopwatch;

    public String keshi_name;

    public Boolean enter_old_playback;

    public Boolean enable_attention;

    public Boolean enable_chat_wall;

    public Boolean enable_drawing_tools;

    public CompetitionConfig competition_config;

    public RoomUseType room_use_type;

    public Long TemporaryRoomCap;

    public Boolean enable_photo_wall;

    public Boolean enable_page_in_private_chat;

    /**
     * Filling every scalar and enum field with its default means a builder given only a few values
     * still yields a message where the other fields are non-null. encode then writes those
     * defaults. quit_warnings gets a fresh empty list per builder, so builders never share one.
     */
    public Builder() {
      enable_stimulate = DEFAULT_ENABLE_STIMULATE;
      enable_collective_speech = DEFAULT_ENABLE_COLLECTIVE_SPEECH;
      delay_restrict = DEFAULT_DELAY_RESTRICT;
      max_delay_ts_ms = DEFAULT_MAX_DELAY_TS_MS;
      enable_game = DEFAULT_ENABLE_GAME;
      enable_envelope = DEFAULT_ENABLE_ENVELOPE;
      enable_sale = DEFAULT_ENABLE_SALE;
      banke_id = DEFAULT_BANKE_ID;
      keci_id = DEFAULT_KECI_ID;
      keshi_id = DEFAULT_KESHI_ID;
      keshi_type = DEFAULT_KESHI_TYPE;
      enable_quiz_accumulative = DEFAULT_ENABLE_QUIZ_ACCUMULATIVE;
      student_allow_enter_second_before_class = DEFAULT_STUDENT_ALLOW_ENTER_SECOND_BEFORE_CLASS;
      enable_gesture = DEFAULT_ENABLE_GESTURE;
      next_room_id = DEFAULT_NEXT_ROOM_ID;
      enable_voice_chat = DEFAULT_ENABLE_VOICE_CHAT;
      room_screen_type = DEFAULT_ROOM_SCREEN_TYPE;
      room_teach_type = DEFAULT_ROOM_TEACH_TYPE;
      enable_board_text = DEFAULT_ENABLE_BOARD_TEXT;
      enable_stopwatch = DEFAULT_ENABLE_STOPWATCH;
      keshi_name = DEFAULT_KESHI_NAME;
      enter_old_playback = DEFAULT_ENTER_OLD_PLAYBACK;
      enable_attention = DEFAULT_ENABLE_ATTENTION;
      enable_chat_wall = DEFAULT_ENABLE_CHAT_WALL;
      enable_drawing_tools = DEFAULT_ENABLE_DRAWING_TOOLS;
      room_use_type = DEFAULT_ROOM_USE_TYPE;
      TemporaryRoomCap = DEFAULT_TEMPORARYROOMCAP;
      enable_photo_wall = DEFAULT_ENABLE_PHOTO_WALL;
      enable_page_in_private_chat = DEFAULT_ENABLE_PAGE_IN_PRIVATE_CHAT;
      quit_warnings = Internal.newMutableList();
    }

    /**
     * Each setter stores the given value as is, including null, and returns the builder for
     * chaining. Passing null clears a field so that encode omits its tag.
     */
    public Builder enable_stimulate(Boolean enable_stimulate) {
      this.enable_stimulate = enable_stimulate;
      return this;
    }

    /**
     * Rejects a list containing null elements before storing it. The list is kept by reference
     * until build() copies it, so changes the caller makes to it before build() appear in the
     * message.
     */
    public Builder quit_warnings(List<String> quit_warnings) {
      Internal.checkElementsNotNull(quit_warnings);
      this.quit_warnings = quit_warnings;
      return this;
    }

    public Builder enable_collective_speech(Boolean enable_collective_speech) {
      this.enable_collective_speech = enable_collective_speech;
      return this;
    }

    public Builder delay_restrict(Boolean delay_restrict) {
      this.delay_restrict = delay_restrict;
      return this;
    }

    public Builder max_delay_ts_ms(String max_delay_ts_ms) {
      this.max_delay_ts_ms = max_delay_ts_ms;
      return this;
    }

    public Builder enable_game(Boolean enable_game) {
      this.enable_game = enable_game;
      return this;
    }

    public Builder enable_envelope(Boolean enable_envelope) {
      this.enable_envelope = enable_envelope;
      return this;
    }

    public Builder enable_sale(Boolean enable_sale) {
      this.enable_sale = enable_sale;
      return this;
    }

    public Builder banke_id(String banke_id) {
      this.banke_id = banke_id;
      return this;
    }

    public Builder keci_id(String keci_id) {
      this.keci_id = keci_id;
      return this;
    }

    public Builder keshi_id(String keshi_id) {
      this.keshi_id = keshi_id;
      return this;
    }

    public Builder keshi_type(Integer keshi_type) {
      this.keshi_type = keshi_type;
      return this;
    }

    public Builder enable_quiz_accumulative(Boolean enable_quiz_accumulative) {
      this.enable_quiz_accumulative = enable_quiz_accumulative;
      return this;
    }

    public Builder student_allow_enter_second_before_class(Integer student_allow_enter_second_before_class) {
      this.student_allow_enter_second_before_class = student_allow_enter_second_before_class;
      return this;
    }

    public Builder enable_gesture(Boolean enable_gesture) {
      this.enable_gesture = enable_gesture;
      return this;
    }

    public Builder next_room_id(String next_room_id) {
      this.next_room_id = next_room_id;
      return this;
    }

    public Builder enable_voice_chat(Boolean enable_voice_chat) {
      this.enable_voice_chat = enable_voice_chat;
      return this;
    }

    public Builder room_screen_type(RoomScreenType room_screen_type) {
      this.room_screen_type = room_screen_type;
      return this;
    }

    public Builder room_teach_type(RoomTeachType room_teach_type) {
      this.room_teach_type = room_teach_type;
      return this;
    }

    public Builder enable_board_text(Boolean enable_board_text) {
      this.enable_board_text = enable_board_text;
      return this;
    }

    public Builder enable_stopwatch(Boolean enable_stopwatch) {
      this.enable_stopwatch = enable_stopwatch;
      return this;
    }

    public Builder keshi_name(String keshi_name) {
      this.keshi_name = keshi_name;
      return this;
    }

    public Builder enter_old_playback(Boolean enter_old_playback) {
      this.enter_old_playback = enter_old_playback;
      return this;
    }

    public Builder enable_attention(Boolean enable_attention) {
      this.enable_attention = enable_attention;
      return this;
    }

    public Builder enable_chat_wall(Boolean enable_chat_wall) {
      this.enable_chat_wall = enable_chat_wall;
      return this;
    }

    public Builder enable_drawing_tools(Boolean enable_drawing_tools) {
      this.enable_drawing_tools = enable_drawing_tools;
      return this;
    }

    /**
     * Stores the nested message as given. It is neither copied nor redacted at this point.
     */
    public Builder competition_config(CompetitionConfig competition_config) {
      this.competition_config = competition_config;
      return this;
    }

    public Builder room_use_type(RoomUseType room_use_type) {
      this.room_use_type = room_use_type;
      return this;
    }

    public Builder TemporaryRoomCap(Long TemporaryRoomCap) {
      this.TemporaryRoomCap = TemporaryRoomCap;
      return this;
    }

    public Builder enable_photo_wall(Boolean enable_photo_wall) {
      this.enable_photo_wall = enable_photo_wall;
      return this;
    }

    public Builder enable_page_in_private_chat(Boolean enable_page_in_private_chat) {
      this.enable_page_in_private_chat = enable_page_in_private_chat;
      return this;
    }

    /**
     * Creates the immutable message together with the unknown field bytes gathered by
     * addUnknownField and addUnknownFields. The builder itself stays usable afterwards.
     */
    @Override
    public EVRoomExtra build() {
      return new EVRoomExtra(this, super.buildUnknownFields());
    }
  }

  /**
   * Declared LENGTH_DELIMITED because, when nested inside another message, this message is written
   * as a length prefix followed by its bytes. The length comes from encodedSize below.
   */
  private static final class ProtoAdapter_EVRoomExtra extends ProtoAdapter<EVRoomExtra> {
    public ProtoAdapter_EVRoomExtra() {
      super(FieldEncoding.LENGTH_DELIMITED, EVRoomExtra.class);
    }

    @Override
    public EVRoomExtra decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks the extent of this message. It must be passed back to
      // endMessageAndGetUnknownFields after the loop so the reader resumes the enclosing data at
      // the right place and hands over the skipped tags.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.enable_stimulate(ProtoAdapter.BOOL.decode(reader)); break;
          // Adds to the builder's own list instead of calling the setter, so several tag-2 entries
          // accumulate. For example, bytes holding tag 2 with "a" and then "b" yield quit_warnings
          // [a, b].
          case 2: builder.quit_warnings.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.enable_collective_speech(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.delay_restrict(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.max_delay_ts_ms(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.enable_game(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.enable_envelope(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.enable_sale(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.banke_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.keci_id(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.keshi_id(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.keshi_type(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.enable_quiz_accumulative(ProtoAdapter.BOOL.decode(reader)); break;
          case 14: builder.student_allow_enter_second_before_class(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.enable_gesture(ProtoAdapter.BOOL.decode(reader)); break;
          case 16: builder.next_room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.enable_voice_chat(ProtoAdapter.BOOL.decode(reader)); break;
          // An enum number with no matching constant throws EnumConstantNotFoundException. Instead
          // of failing the whole decode, the raw number is saved as an unknown VARINT field under
          // the same tag, so encode writes it back unchanged and this field keeps its prior value.
          case 18: {
            try {
              builder.room_screen_type(RoomScreenType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Handled the same way as tag 18, so an unmapped number is kept as unknown bytes rather
          // than lost.
          case 19: {
            try {
              builder.room_teach_type(RoomTeachType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 20: builder.enable_board_text(ProtoAdapter.BOOL.decode(reader)); break;
          case 21: builder.enable_stopwatch(ProtoAdapter.BOOL.decode(reader)); break;
          case 22: builder.keshi_name(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.enter_old_playback(ProtoAdapter.BOOL.decode(reader)); break;
          case 24: builder.enable_attention(ProtoAdapter.BOOL.decode(reader)); break;
          case 25: builder.enable_chat_wall(ProtoAdapter.BOOL.decode(reader)); break;
          case 26: builder.enable_drawing_tools(ProtoAdapter.BOOL.decode(reader)); break;
          // Decodes the nested message through its own adapter. If tag 27 appears more than once,
          // the setter keeps only the last one and does not combine them.
          case 27: builder.competition_config(CompetitionConfig.ADAPTER.decode(reader)); break;
          // Handled the same way as tag 18 for numbers the enum cannot map.
          case 28: {
            try {
              builder.room_use_type(RoomUseType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 29: builder.TemporaryRoomCap(ProtoAdapter.INT64.decode(reader)); break;
          case 30: builder.enable_photo_wall(ProtoAdapter.BOOL.decode(reader)); break;
          case 31: builder.enable_page_in_private_chat(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown fields gathered by the reader are added after all known fields, and build() then
      // freezes the result.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, EVRoomExtra value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable_stimulate);
      // The repeated adapter writes one tag-2 entry per element rather than a packed block, since
      // strings cannot be packed. An empty list writes nothing.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.quit_warnings);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enable_collective_speech);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.delay_restrict);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.max_delay_ts_ms);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.enable_game);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.enable_envelope);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.enable_sale);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.banke_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.keci_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.keshi_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.keshi_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.enable_quiz_accumulative);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.student_allow_enter_second_before_class);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.enable_gesture);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.next_room_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.enable_voice_chat);
      RoomScreenType.ADAPTER.encodeWithTag(writer, 18, value.room_screen_type);
      RoomTeachType.ADAPTER.encodeWithTag(writer, 19, value.room_teach_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.enable_board_text);
      ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.enable_stopwatch);
      ProtoAdapter.STRING.encodeWithTag(writer, 22, value.keshi_name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.enter_old_playback);
      ProtoAdapter.BOOL.encodeWithTag(writer, 24, value.enable_attention);
      ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.enable_chat_wall);
      ProtoAdapter.BOOL.encodeWithTag(writer, 26, value.enable_drawing_tools);
      CompetitionConfig.ADAPTER.encodeWithTag(writer, 27, value.competition_config);
      RoomUseType.ADAPTER.encodeWithTag(writer, 28, value.room_use_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 29, value.TemporaryRoomCap);
      ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.enable_photo_wall);
      ProtoAdapter.BOOL.encodeWithTag(writer, 31, value.enable_page_in_private_chat);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(EVRoomExtra value) {
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable_stimulate)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.quit_warnings)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enable_collective_speech)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.delay_restrict)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.max_delay_ts_ms)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.enable_game)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.enable_envelope)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.enable_sale)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.banke_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.keci_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.keshi_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.keshi_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(13, value.enable_quiz_accumulative)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.student_allow_enter_second_before_class)
          + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.enable_gesture)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.next_room_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(17, value.enable_voice_chat)
          + RoomScreenType.ADAPTER.encodedSizeWithTag(18, value.room_screen_type)
          + RoomTeachType.ADAPTER.encodedSizeWithTag(19, value.room_teach_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(20, value.enable_board_text)
          + ProtoAdapter.BOOL.encodedSizeWithTag(21, value.enable_stopwatch)
          + ProtoAdapter.STRING.encodedSizeWithTag(22, value.keshi_name)
          + ProtoAdapter.BOOL.encodedSizeWithTag(23, value.enter_old_playback)
          + ProtoAdapter.BOOL.encodedSizeWithTag(24, value.enable_attention)
          + ProtoAdapter.BOOL.encodedSizeWithTag(25, value.enable_chat_wall)
          + ProtoAdapter.BOOL.encodedSizeWithTag(26, value.enable_drawing_tools)
          + CompetitionConfig.ADAPTER.encodedSizeWithTag(27, value.competition_config)
          + RoomUseType.ADAPTER.encodedSizeWithTag(28, value.room_use_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(29, value.TemporaryRoomCap)
          + ProtoAdapter.BOOL.encodedSizeWithTag(30, value.enable_photo_wall)
          + ProtoAdapter.BOOL.encodedSizeWithTag(31, value.enable_page_in_private_chat)
          + value.unknownFields().size();
    }

    @Override
    public EVRoomExtra redact(EVRoomExtra value) {
      Builder builder = value.newBuilder();
      if (builder.competition_config != null) builder.competition_config = CompetitionConfig.ADAPTER.redact(builder.competition_config);
      // Dropping the unknown bytes also removes any enum numbers that decode could not map, so the
      // redacted copy re-encodes without them.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
