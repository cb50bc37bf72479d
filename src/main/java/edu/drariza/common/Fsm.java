/*
 * Defines an immutable protobuf message made of a string room id, an int app id, a RoomStatus
 * enum, two long values, an int version and twenty-eight nested FsmField messages, which can also
 * travel between Android components as a Parcelable. Callers fill a Builder, whose constructor
 * gives the six scalar fields their defaults, and call build() to get an Fsm that holds those
 * values plus any unknown bytes. ProtoAdapter_Fsm reads wire bytes tag by tag into a fresh Builder
 * and writes an Fsm back out. Tags it does not know, and RoomStatus numbers with no constant, are
 * kept as raw unknown bytes and written out again, so they survive a round trip. equals, hashCode
 * and toString cover every field, and equals and hashCode also cover those unknown bytes.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Instances are immutable: every field is final and assigned once in the constructor, so any
 * change goes through newBuilder(), the setters and build(), which produce a new Fsm.
 */
public final class Fsm extends AndroidMessage<Fsm, Fsm.Builder> {

  /**
   * The single codec for this message: encode, decode, size and redact all go through it, and it
   * is also handed to the superclass and to CREATOR.
   */
  public static final ProtoAdapter<Fsm> ADAPTER = new ProtoAdapter_Fsm();

  private static final long serialVersionUID = 0L;

  /**
   * Parcelable support delegates to ADAPTER, so a parcelled Fsm round-trips through the same
   * protobuf encoding as network bytes, and whatever ADAPTER drops or keeps is dropped or kept
   * here too.
   */
  public static final Parcelable.Creator<Fsm> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These six DEFAULT_ constants hold the same values the Builder constructor assigns, so they
   * describe what a field holds when it is absent from decoded bytes.
   */
  public static final Integer DEFAULT_APP_ID = 0;

  public static final String DEFAULT_ROOM_ID = "";

  public static final RoomStatus DEFAULT_ROOM_STATUS = RoomStatus.Unknown;

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final Long DEFAULT_UPDATE_TIME_MS = 0L;

  public static final Integer DEFAULT_VALID_VERSION = 0;

  /**
   * This and the other twenty-seven FsmField fields get no Builder default, so each stays null
   * unless a setter or a decoded tag fills it; encode and encodedSize then write nothing for it,
   * and redact skips it.
   */
  @WireField(
          tag = 31,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField audit;

  @WireField(
          tag = 17,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField auth_data;

  @WireField(
          tag = 35,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField auto_close_info;

  @WireField(
          tag = 19,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField ballot;

  @WireField(
          tag = 29,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField board;

  @WireField(
          tag = 6,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField buzzer;

  /**
   * 聊天
   */
  @WireField(
          tag = 10,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField chat;

  @WireField(
          tag = 30,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField clicker;

  @WireField(
          tag = 16,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField close_info;

  @WireField(
          tag = 21,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField compete;

  @WireField(
          tag = 24,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField envelope;

  @WireField(
          tag = 13,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField equipment;

  @WireField(
          tag = 15,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField follow;

  @WireField(
          tag = 23,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField game;

  @WireField(
          tag = 26,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField gesture;

  @WireField(
          tag = 14,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField link_mic;

  /**
   * Declared among the nested fields but encoded with the scalars: tag 2, varint int32, defaulting
   * to 0 in the Builder.
   */
  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer app_id;

  /**
   * 照片墙
   */
  @WireField(
          tag = 34,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField photo_wall;

  @WireField(
          tag = 9,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField page;

  @WireField(
          tag = 11,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField player;

  @WireField(
          tag = 33,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField private_chat;

  @WireField(
          tag = 5,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField quiz;

  /**
   * 课堂id
   */
  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 课堂状态
   */
  @WireField(
          tag = 3,
          adapter = "edu.drariza.common.Fsm$RoomStatus#ADAPTER"
  )
  public final RoomStatus room_status;

  @WireField(
          tag = 22,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField sale;

  /**
   * Tag 4, int64; decode stores the last value read for this tag, and the Builder starts it at 0.
   */
  @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  /**
   * 签到
   */
  @WireField(
          tag = 12,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField sign;

  @WireField(
          tag = 7,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField stage;

  @WireField(
          tag = 28,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField stopwatch;

  /**
   * 问卷
   */
  @WireField(
          tag = 18,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField survey;

  @WireField(
          tag = 20,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField train;

  /**
   * 最近一次修改时间
   */
  @WireField(
          tag = 25,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long update_time_ms;

  /**
   * Tag 32, int32, grouped with the other scalars in encode and encodedSize even though its number
   * sits between the nested-message tags 31 and 33.
   */
  @WireField(
          tag = 32,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer valid_version;

  /**
   * 投票器
   */
  @WireField(
          tag = 8,
          adapter = "edu.drariza.common.FsmField#ADAPTER"
  )
  public final FsmField vote;

  /**
   * Copies each Builder value as is, with no null or range checks, so a field set to null on the
   * Builder is also null here; unknownFields comes from the Builder's buildUnknownFields when
   * called through build().
   */
  public Fsm(Builder builder, ByteString unknownFields) {
    // The superclass keeps ADAPTER and the unknown bytes; unknownFields() returns those bytes
    // later for equals, hashCode, newBuilder and encode.
    super(ADAPTER, unknownFields);
    this.room_id = builder.room_id;
    this.app_id = builder.app_id;
    this.room_status = builder.room_status;
    this.seq_id = builder.seq_id;
    this.update_time_ms = builder.update_time_ms;
    this.valid_version = builder.valid_version;
    this.quiz = builder.quiz;
    this.buzzer = builder.buzzer;
    this.stage = builder.stage;
    this.vote = builder.vote;
    this.page = builder.page;
    this.chat = builder.chat;
    this.player = builder.player;
    this.sign = builder.sign;
    this.equipment = builder.equipment;
    this.link_mic = builder.link_mic;
    this.follow = builder.follow;
    this.close_info = builder.close_info;
    this.auth_data = builder.auth_data;
    this.survey = builder.survey;
    this.ballot = builder.ballot;
    this.train = builder.train;
    this.compete = builder.compete;
    this.sale = builder.sale;
    this.game = builder.game;
    this.envelope = builder.envelope;
    this.gesture = builder.gesture;
    this.stopwatch = builder.stopwatch;
    this.board = builder.board;
    this.clicker = builder.clicker;
    this.audit = builder.audit;
    this.private_chat = builder.private_chat;
    this.photo_wall = builder.photo_wall;
    this.auto_close_info = builder.auto_close_info;
  }

  /**
   * Two messages are equal only if their unknown bytes match as well as all thirty-four fields, so
   * two copies that differ only in an unrecognised tag compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // instanceof also rejects null, so equals(null) returns false without a null check.
    if (!(other instanceof Fsm)) {
      return false;
    }
    Fsm o = (Fsm) other;
    // Unknown bytes are compared first; Internal.equals treats two nulls as equal and a null
    // against a non-null as unequal, so an unset nested field and an explicitly null one match.
    return unknownFields().equals(o.unknownFields())
            && Internal.equals(this.room_id, o.room_id)
            && Internal.equals(this.app_id, o.app_id)
            && Internal.equals(this.room_status, o.room_status)
            && Internal.equals(this.seq_id, o.seq_id)
            && Internal.equals(this.update_time_ms, o.update_time_ms)
            && Internal.equals(this.valid_version, o.valid_version)
            && Internal.equals(this.quiz, o.quiz)
            && Internal.equals(this.buzzer, o.buzzer)
            && Internal.equals(this.stage, o.stage)
            && Internal.equals(this.vote, o.vote)
            && Internal.equals(this.page, o.page)
            && Internal.equals(this.chat, o.chat)
            && Internal.equals(this.player, o.player)
            && Internal.equals(this.sign, o.sign)
            && Internal.equals(this.equipment, o.equipment)
            && Internal.equals(this.link_mic, o.link_mic)
            && Internal.equals(this.follow, o.follow)
            && Internal.equals(this.close_info, o.close_info)
            && Internal.equals(this.auth_data, o.auth_data)
            && Internal.equals(this.survey, o.survey)
            && Internal.equals(this.ballot, o.ballot)
            && Internal.equals(this.train, o.train)
            && Internal.equals(this.compete, o.compete)
            && Internal.equals(this.sale, o.sale)
            && Internal.equals(this.game, o.game)
            && Internal.equals(this.envelope, o.envelope)
            && Internal.equals(this.gesture, o.gesture)
            && Internal.equals(this.stopwatch, o.stopwatch)
            && Internal.equals(this.board, o.board)
            && Internal.equals(this.clicker, o.clicker)
            && Internal.equals(this.audit, o.audit)
            && Internal.equals(this.private_chat, o.private_chat)
            && Internal.equals(this.photo_wall, o.photo_wall)
            && Internal.equals(this.auto_close_info, o.auto_close_info);
  }

  /**
   * Caches the result in the inherited hashCode field, which is safe because every field is final
   * and set in the constructor.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero doubles as the "not yet computed" marker, so a message whose hash really works out to 0
    // is recomputed on every call, which costs time but still gives the same answer.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running total by 37 and adds the next field's hash, 0 for null; a
      // running total of 2 followed by a field hash of 5 gives 2 * 37 + 5 = 79. Overflow simply
      // wraps, as int arithmetic does.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (room_status != null ? room_status.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (update_time_ms != null ? update_time_ms.hashCode() : 0);
      result = result * 37 + (valid_version != null ? valid_version.hashCode() : 0);
      result = result * 37 + (quiz != null ? quiz.hashCode() : 0);
      result = result * 37 + (buzzer != null ? buzzer.hashCode() : 0);
      result = result * 37 + (stage != null ? stage.hashCode() : 0);
      result = result * 37 + (vote != null ? vote.hashCode() : 0);
      result = result * 37 + (page != null ? page.hashCode() : 0);
      result = result * 37 + (chat != null ? chat.hashCode() : 0);
      result = result * 37 + (player != null ? player.hashCode() : 0);
      result = result * 37 + (sign != null ? sign.hashCode() : 0);
      result = result * 37 + (equipment != null ? equipment.hashCode() : 0);
      result = result * 37 + (link_mic != null ? link_mic.hashCode() : 0);
      result = result * 37 + (follow != null ? follow.hashCode() : 0);
      result = result * 37 + (close_info != null ? close_info.hashCode() : 0);
      result = result * 37 + (auth_data != null ? auth_data.hashCode() : 0);
      result = result * 37 + (survey != null ? survey.hashCode() : 0);
      result = result * 37 + (ballot != null ? ballot.hashCode() : 0);
      result = result * 37 + (train != null ? train.hashCode() : 0);
      result = result * 37 + (compete != null ? compete.hashCode() : 0);
      result = result * 37 + (sale != null ? sale.hashCode() : 0);
      result = result * 37 + (game != null ? game.hashCode() : 0);
      result = result * 37 + (envelope != null ? envelope.hashCode() : 0);
      result = result * 37 + (gesture != null ? gesture.hashCode() : 0);
      result = result * 37 + (stopwatch != null ? stopwatch.hashCode() : 0);
      result = result * 37 + (board != null ? board.hashCode() : 0);
      result = result * 37 + (clicker != null ? clicker.hashCode() : 0);
      result = result * 37 + (audit != null ? audit.hashCode() : 0);
      result = result * 37 + (private_chat != null ? private_chat.hashCode() : 0);
      result = result * 37 + (photo_wall != null ? photo_wall.hashCode() : 0);
      result = result * 37 + (auto_close_info != null ? auto_close_info.hashCode() : 0);
      // Store only after the full chain is computed, so another thread never reads a partial
      // value; at worst two threads compute the same number twice.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only non-null fields, each prefixed with ", ", in the same order as the constructor, and
   * leaves out unknown bytes.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every append block follows this pattern; a new field needs its own block here, or it will be
    // missing from the printed form though still encoded.
    if (room_id != null) {
      builder.append(", room_id=");
      builder.append(room_id);
    }
    if (app_id != null) {
      builder.append(", app_id=");
      builder.append(app_id);
    }
    if (room_status != null) {
      builder.append(", room_status=");
      builder.append(room_status);
    }
    if (seq_id != null) {
      builder.append(", seq_id=");
      builder.append(seq_id);
    }
    if (update_time_ms != null) {
      builder.append(", update_time_ms=");
      builder.append(update_time_ms);
    }
    if (valid_version != null) {
      builder.append(", valid_version=");
      builder.append(valid_version);
    }
    if (quiz != null) {
      builder.append(", quiz=");
      builder.append(quiz);
    }
    if (buzzer != null) {
      builder.append(", buzzer=");
      builder.append(buzzer);
    }
    if (stage != null) {
      builder.append(", stage=");
      builder.append(stage);
    }
    if (vote != null) {
      builder.append(", vote=");
      builder.append(vote);
    }
    if (page != null) {
      builder.append(", page=");
      builder.append(page);
    }
    if (chat != null) {
      builder.append(", chat=");
      builder.append(chat);
    }
    if (player != null) {
      builder.append(", player=");
      builder.append(player);
    }
    if (sign != null) {
      builder.append(", sign=");
      builder.append(sign);
    }
    if (equipment != null) {
      builder.append(", equipment=");
      builder.append(equipment);
    }
    if (link_mic != null) {
      builder.append(", link_mic=");
      builder.append(link_mic);
    }
    if (follow != null) {
      builder.append(", follow=");
      builder.append(follow);
    }
    if (close_info != null) {
      builder.append(", close_info=");
      builder.append(close_info);
    }
    if (auth_data != null) {
      builder.append(", auth_data=");
      builder.append(auth_data);
    }
    if (survey != null) {
      builder.append(", survey=");
      builder.append(survey);
    }
    if (ballot != null) {
      builder.append(", ballot=");
      builder.append(ballot);
    }
    if (train != null) {
      builder.append(", train=");
      builder.append(train);
    }
    if (compete != null) {
      builder.append(", compete=");
      builder.append(compete);
    }
    if (sale != null) {
      builder.append(", sale=");
      builder.append(sale);
    }
    if (game != null) {
      builder.append(", game=");
      builder.append(game);
    }
    if (envelope != null) {
      builder.append(", envelope=");
      builder.append(envelope);
    }
    if (gesture != null) {
      builder.append(", gesture=");
      builder.append(gesture);
    }
    if (stopwatch != null) {
      builder.append(", stopwatch=");
      builder.append(stopwatch);
    }
    if (board != null) {
      builder.append(", board=");
      builder.append(board);
    }
    if (clicker != null) {
      builder.append(", clicker=");
      builder.append(clicker);
    }
    if (audit != null) {
      builder.append(", audit=");
      builder.append(audit);
    }
    if (private_chat != null) {
      builder.append(", private_chat=");
      builder.append(private_chat);
    }
    if (photo_wall != null) {
      builder.append(", photo_wall=");
      builder.append(photo_wall);
    }
    if (auto_close_info != null) {
      builder.append(", auto_close_info=");
      builder.append(auto_close_info);
    }
    // Swaps the leading ", " for "Fsm{": with only room_id set to r1 the buffer holds ",
    // room_id=r1" and becomes "Fsm{room_id=r1}". With every field null the buffer is empty,
    // StringBuilder.replace clamps the end index to the length, and the result is "Fsm{}".
    return builder.replace(0, 2, "Fsm{").append('}').toString();
  }

  /**
   * Returns a Builder holding this message's current values, a path that redact also relies on.
   * References are copied, not the objects, so the Builder and this message share the same
   * FsmField instances and String values.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.app_id = app_id;
    builder.room_status = room_status;
    builder.seq_id = seq_id;
    builder.update_time_ms = update_time_ms;
    builder.valid_version = valid_version;
    builder.quiz = quiz;
    builder.buzzer = buzzer;
    builder.stage = stage;
    builder.vote = vote;
    builder.page = page;
    builder.chat = chat;
    builder.player = player;
    builder.sign = sign;
    builder.equipment = equipment;
    builder.link_mic = link_mic;
    builder.follow = follow;
    builder.close_info = close_info;
    builder.auth_data = auth_data;
    builder.survey = survey;
    builder.ballot = ballot;
    builder.train = train;
    builder.compete = compete;
    builder.sale = sale;
    builder.game = game;
    builder.envelope = envelope;
    builder.gesture = gesture;
    builder.stopwatch = stopwatch;
    builder.board = board;
    builder.clicker = clicker;
    builder.audit = audit;
    builder.private_chat = private_chat;
    builder.photo_wall = photo_wall;
    builder.auto_close_info = auto_close_info;
    // Carries the unknown bytes into the Builder, so build() after newBuilder() keeps tags this
    // class does not recognise instead of dropping them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Wire-level status of field 3; each constant carries the int written on the wire, and fromValue
   * is the only path from an int back to a constant.
   */
  public enum RoomStatus implements WireEnum {
    /**
     * 未知
     */
    Unknown(0),

    Inactive(1),

    BeforeTeaching(2),

    DuringTeaching(3),

    AfterTeaching(4),

    Close(5);

    /**
     * Used by Fsm for tag 3; its decode relies on fromValue below and treats a null result as an
     * unknown number.
     */
    public static final ProtoAdapter<RoomStatus> ADAPTER = new ProtoAdapter_RoomStatus();

    /**
     * The number written to and read from the wire; it must stay the same as the matching case in
     * fromValue, or encoded values will decode to a different constant.
     */
    private final int value;

    RoomStatus(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number to its constant: 3 gives DuringTeaching, and any number outside 0 to 5,
     * such as 9 or -1, gives null instead of throwing.
     */
    public static RoomStatus fromValue(int value) {
      switch (value) {
        case 0:
          return Unknown;
        case 1:
          return Inactive;
        case 2:
          return BeforeTeaching;
        case 3:
          return DuringTeaching;
        case 4:
          return AfterTeaching;
        case 5:
          return Close;
        // A null here makes EnumAdapter raise EnumConstantNotFoundException, which Fsm's decode
        // catches for tag 3.
        default:
          return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Bridges Wire's generic enum handling to this enum; EnumAdapter encodes a constant through
     * getValue() and decodes through the fromValue override below.
     */
    private static final class ProtoAdapter_RoomStatus extends EnumAdapter<RoomStatus> {
      ProtoAdapter_RoomStatus() {
        super(RoomStatus.class);
      }

      @Override
      protected RoomStatus fromValue(int value) {
        return RoomStatus.fromValue(value);
      }
    }
  }

  /**
   * Mutable, with no validation, and not safe to share across threads. Each setter stores its
   * argument, including null, and returns this so calls can be chained; build() can be called more
   * than once and gives a new Fsm each time.
   */
  public static final class Builder extends Message.Builder<Fsm, Builder> {
    /**
     * Nested-message fields start as null; only the six scalar fields get a value in the
     * constructor.
     */
    public FsmField audit;

    public FsmField auth_data;

    public FsmField auto_close_info;

    public FsmField ballot;

    public FsmField board;

    public FsmField buzzer;

    public FsmField chat;

    public FsmField clicker;

    public FsmField close_info;

    public FsmField compete;

    public FsmField envelope;

    public FsmField equipment;

    public FsmField follow;

    public FsmField game;

    public FsmField gesture;

    public FsmField link_mic;

    public Integer app_id;

    public FsmField photo_wall;

    public FsmField page;

    public FsmField player;

    public FsmField private_chat;

    public FsmField quiz;

    public String room_id;

    public RoomStatus room_status;

    public FsmField sale;

    public Long seq_id;

    public FsmField sign;

    public FsmField stage;

    public FsmField stopwatch;

    public FsmField survey;

    public FsmField train;

    public Long update_time_ms;

    public Integer valid_version;

    public FsmField vote;

    /**
     * Presets the six scalar fields so an Fsm built or decoded without them still holds non-null
     * values; because these values are non-null, encode writes tags 1, 2, 3, 4, 25 and 32 even
     * when they hold defaults, unless a caller sets them to null.
     */
    public Builder() {
      room_id = "";
      app_id = 0;
      room_status = RoomStatus.Unknown;
      seq_id = 0L;
      update_time_ms = 0L;
      valid_version = 0;
    }

    /**
     * Setters are public and accept null; passing null undoes the constructor default for a scalar
     * field, so that tag is left out of the encoded bytes.
     */
    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder audit(FsmField audit) {
      this.audit = audit;
      return this;
    }

    public Builder auth_data(FsmField auth_data) {
      this.auth_data = auth_data;
      return this;
    }

    public Builder auto_close_info(FsmField auto_close_info) {
      this.auto_close_info = auto_close_info;
      return this;
    }

    public Builder ballot(FsmField ballot) {
      this.ballot = ballot;
      return this;
    }

    public Builder board(FsmField board) {
      this.board = board;
      return this;
    }

    public Builder buzzer(FsmField buzzer) {
      this.buzzer = buzzer;
      return this;
    }

    public Builder chat(FsmField chat) {
      this.chat = chat;
      return this;
    }

    public Builder clicker(FsmField clicker) {
      this.clicker = clicker;
      return this;
    }

    public Builder close_info(FsmField close_info) {
      this.close_info = close_info;
      return this;
    }

    public Builder compete(FsmField compete) {
      this.compete = compete;
      return this;
    }

    public Builder envelope(FsmField envelope) {
      this.envelope = envelope;
      return this;
    }

    public Builder equipment(FsmField equipment) {
      this.equipment = equipment;
      return this;
    }

    public Builder follow(FsmField follow) {
      this.follow = follow;
      return this;
    }

    public Builder game(FsmField game) {
      this.game = game;
      return this;
    }

    public Builder gesture(FsmField gesture) {
      this.gesture = gesture;
      return this;
    }

    public Builder link_mic(FsmField link_mic) {
      this.link_mic = link_mic;
      return this;
    }

    public Builder page(FsmField page) {
      this.page = page;
      return this;
    }

    public Builder photo_wall(FsmField photo_wall) {
      this.photo_wall = photo_wall;
      return this;
    }

    public Builder player(FsmField player) {
      this.player = player;
      return this;
    }

    public Builder private_chat(FsmField private_chat) {
      this.private_chat = private_chat;
      return this;
    }

    public Builder quiz(FsmField quiz) {
      this.quiz = quiz;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * Accepts any constant, including Unknown; a wire number with no constant never reaches this
     * setter, because decode routes it to the unknown fields.
     */
    public Builder room_status(RoomStatus room_status) {
      this.room_status = room_status;
      return this;
    }

    public Builder sale(FsmField sale) {
      this.sale = sale;
      return this;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder sign(FsmField sign) {
      this.sign = sign;
      return this;
    }

    public Builder stage(FsmField stage) {
      this.stage = stage;
      return this;
    }

    public Builder stopwatch(FsmField stopwatch) {
      this.stopwatch = stopwatch;
      return this;
    }

    public Builder survey(FsmField survey) {
      this.survey = survey;
      return this;
    }

    public Builder train(FsmField train) {
      this.train = train;
      return this;
    }

    public Builder update_time_ms(Long update_time_ms) {
      this.update_time_ms = update_time_ms;
      return this;
    }

    public Builder valid_version(Integer valid_version) {
      this.valid_version = valid_version;
      return this;
    }

    public Builder vote(FsmField vote) {
      this.vote = vote;
      return this;
    }

    /**
     * Packs the unknown fields gathered through addUnknownFields or addUnknownField into one
     * ByteString and hands them, with this Builder, to the Fsm constructor.
     */
    @Override
    public Fsm build() {
      return new Fsm(this, super.buildUnknownFields());
    }
  }

  /**
   * Codec for the whole message. decode, encode and encodedSize must agree on the same
   * tag-to-field map, and redact rebuilds through newBuilder; a new field needs a line in all
   * four.
   */
  private static final class ProtoAdapter_Fsm extends ProtoAdapter<Fsm> {
    public ProtoAdapter_Fsm() {
      // LENGTH_DELIMITED makes an Fsm nested inside another message get written as a length prefix
      // followed by its bytes, and that prefix comes from encodedSize.
      super(FieldEncoding.LENGTH_DELIMITED, Fsm.class);
    }

    /**
     * Starts from a fresh Builder, so missing scalar tags keep their constructor defaults and
     * missing nested tags stay null.
     */
    @Override
    public Fsm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end; nextTag returns -1 at that boundary, and
      // the token must be passed back to endMessageAndGetUnknownFields to close the message.
      long token = reader.beginMessage();
      // Tags may arrive in any order; if a tag repeats, its setter runs again and the later value
      // replaces the earlier one, including for nested FsmField messages, which are not merged.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1:
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          case 2:
            builder.app_id(ProtoAdapter.INT32.decode(reader));
            break;
          case 3:
            // An out-of-range status such as 9 throws inside the adapter; the catch keeps the raw
            // number as an unknown varint under tag 3, and room_status keeps its earlier value,
            // Unknown for a fresh Builder. encode later writes both the stored status and the raw
            // bytes.
            try {
              builder.room_status(RoomStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The cast widens the int from the exception to the long that the VARINT form of
              // addUnknownField takes.
              builder.addUnknownField(tag, FieldEncoding.VARINT,
                      (long) e.value);
            }
            break;
          case 4:
            builder.seq_id(ProtoAdapter.INT64.decode(reader));
            break;
          case 5:
            builder.quiz(FsmField.ADAPTER.decode(reader));
            break;
          case 6:
            builder.buzzer(FsmField.ADAPTER.decode(reader));
            break;
          case 7:
            builder.stage(FsmField.ADAPTER.decode(reader));
            break;
          case 8:
            builder.vote(FsmField.ADAPTER.decode(reader));
            break;
          case 9:
            builder.page(FsmField.ADAPTER.decode(reader));
            break;
          case 10:
            builder.chat(FsmField.ADAPTER.decode(reader));
            break;
          case 11:
            builder.player(FsmField.ADAPTER.decode(reader));
            break;
          case 12:
            builder.sign(FsmField.ADAPTER.decode(reader));
            break;
          case 13:
            builder.equipment(FsmField.ADAPTER.decode(reader));
            break;
          case 14:
            builder.link_mic(FsmField.ADAPTER.decode(reader));
            break;
          case 15:
            builder.follow(FsmField.ADAPTER.decode(reader));
            break;
          case 16:
            builder.close_info(FsmField.ADAPTER.decode(reader));
            break;
          case 17:
            builder.auth_data(FsmField.ADAPTER.decode(reader));
            break;
          case 18:
            builder.survey(FsmField.ADAPTER.decode(reader));
            break;
          case 19:
            builder.ballot(FsmField.ADAPTER.decode(reader));
            break;
          case 20:
            builder.train(FsmField.ADAPTER.decode(reader));
            break;
          case 21:
            builder.compete(FsmField.ADAPTER.decode(reader));
            break;
          case 22:
            builder.sale(FsmField.ADAPTER.decode(reader));
            break;
          case 23:
            builder.game(FsmField.ADAPTER.decode(reader));
            break;
          case 24:
            builder.envelope(FsmField.ADAPTER.decode(reader));
            break;
          // Tag 25 sits among the nested-message cases in the tag order, but it carries an int64
          // read with INT64, not FsmField.
          case 25:
            builder.update_time_ms(ProtoAdapter.INT64.decode(reader));
            break;
          // There is no case for 27, so a field with that number falls to the default branch and
          // is kept as unknown bytes, like any other unlisted tag.
          case 26:
            builder.gesture(FsmField.ADAPTER.decode(reader));
            break;
          case 28:
            builder.stopwatch(FsmField.ADAPTER.decode(reader));
            break;
          case 29:
            builder.board(FsmField.ADAPTER.decode(reader));
            break;
          case 30:
            builder.clicker(FsmField.ADAPTER.decode(reader));
            break;
          case 31:
            builder.audit(FsmField.ADAPTER.decode(reader));
            break;
          // Tag 32 is an int32 scalar even though it sits between nested-message tags 31 and 33.
          case 32:
            builder.valid_version(ProtoAdapter.INT32.decode(reader));
            break;
          case 33:
            builder.private_chat(FsmField.ADAPTER.decode(reader));
            break;
          case 34:
            builder.photo_wall(FsmField.ADAPTER.decode(reader));
            break;
          case 35:
            builder.auto_close_info(FsmField.ADAPTER.decode(reader));
            break;
          default:
            // readUnknownField stores the tag's raw bytes in the reader's buffer instead of
            // skipping them, which is how unknown data survives into the built message.
            reader.readUnknownField(tag);
        }
      }
      // Collects everything readUnknownField saved since beginMessage and attaches it to the
      // Builder just before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Writes scalar tags first, then nested tags in ascending order with 25 and 32 moved up among
     * the scalars, then unknown bytes. decode accepts any tag order, so this ordering only affects
     * the byte layout.
     */
    @Override
    public void encode(ProtoWriter writer, Fsm value) throws IOException {
      // encodeWithTag writes nothing for a null value, so unset nested fields cost no bytes;
      // non-null defaults such as an empty room_id or a 0 are still written.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.app_id);
      RoomStatus.ADAPTER.encodeWithTag(writer, 3, value.room_status);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.seq_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 25, value.update_time_ms);
      ProtoAdapter.INT32.encodeWithTag(writer, 32, value.valid_version);
      FsmField.ADAPTER.encodeWithTag(writer, 5, value.quiz);
      FsmField.ADAPTER.encodeWithTag(writer, 6, value.buzzer);
      FsmField.ADAPTER.encodeWithTag(writer, 7, value.stage);
      FsmField.ADAPTER.encodeWithTag(writer, 8, value.vote);
      FsmField.ADAPTER.encodeWithTag(writer, 9, value.page);
      FsmField.ADAPTER.encodeWithTag(writer, 10, value.chat);
      FsmField.ADAPTER.encodeWithTag(writer, 11, value.player);
      FsmField.ADAPTER.encodeWithTag(writer, 12, value.sign);
      FsmField.ADAPTER.encodeWithTag(writer, 13, value.equipment);
      FsmField.ADAPTER.encodeWithTag(writer, 14, value.link_mic);
      FsmField.ADAPTER.encodeWithTag(writer, 15, value.follow);
      FsmField.ADAPTER.encodeWithTag(writer, 16, value.close_info);
      FsmField.ADAPTER.encodeWithTag(writer, 17, value.auth_data);
      FsmField.ADAPTER.encodeWithTag(writer, 18, value.survey);
      FsmField.ADAPTER.encodeWithTag(writer, 19, value.ballot);
      FsmField.ADAPTER.encodeWithTag(writer, 20, value.train);
      FsmField.ADAPTER.encodeWithTag(writer, 21, value.compete);
      FsmField.ADAPTER.encodeWithTag(writer, 22, value.sale);
      FsmField.ADAPTER.encodeWithTag(writer, 23, value.game);
      FsmField.ADAPTER.encodeWithTag(writer, 24, value.envelope);
      FsmField.ADAPTER.encodeWithTag(writer, 26, value.gesture);
      FsmField.ADAPTER.encodeWithTag(writer, 28, value.stopwatch);
      FsmField.ADAPTER.encodeWithTag(writer, 29, value.board);
      FsmField.ADAPTER.encodeWithTag(writer, 30, value.clicker);
      FsmField.ADAPTER.encodeWithTag(writer, 31, value.audit);
      FsmField.ADAPTER.encodeWithTag(writer, 33, value.private_chat);
      FsmField.ADAPTER.encodeWithTag(writer, 34, value.photo_wall);
      FsmField.ADAPTER.encodeWithTag(writer, 35, value.auto_close_info);
      // Unknown bytes are copied out at the end exactly as stored, which can repeat a known tag
      // such as 3 after its known value.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Must add up to exactly the bytes encode writes, tag for tag, because an enclosing message
     * uses this number as the length prefix; any mismatch corrupts the bytes that follow.
     */
    @Override
    public int encodedSize(Fsm value) {
      // Each term returns 0 for a null value, matching encode's skip of null fields, and the last
      // term counts the unknown bytes that encode appends.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
              + ProtoAdapter.INT32.encodedSizeWithTag(2, value.app_id)
              + RoomStatus.ADAPTER.encodedSizeWithTag(3, value.room_status)
              + ProtoAdapter.INT64.encodedSizeWithTag(4, value.seq_id)
              + ProtoAdapter.INT64.encodedSizeWithTag(25, value.update_time_ms)
              + ProtoAdapter.INT32.encodedSizeWithTag(32, value.valid_version)
              + FsmField.ADAPTER.encodedSizeWithTag(5, value.quiz)
              + FsmField.ADAPTER.encodedSizeWithTag(6, value.buzzer)
              + FsmField.ADAPTER.encodedSizeWithTag(7, value.stage)
              + FsmField.ADAPTER.encodedSizeWithTag(8, value.vote)
              + FsmField.ADAPTER.encodedSizeWithTag(9, value.page)
              + FsmField.ADAPTER.encodedSizeWithTag(10, value.chat)
              + FsmField.ADAPTER.encodedSizeWithTag(11, value.player)
              + FsmField.ADAPTER.encodedSizeWithTag(12, value.sign)
              + FsmField.ADAPTER.encodedSizeWithTag(13, value.equipment)
              + FsmField.ADAPTER.encodedSizeWithTag(14, value.link_mic)
              + FsmField.ADAPTER.encodedSizeWithTag(15, value.follow)
              + FsmField.ADAPTER.encodedSizeWithTag(16, value.close_info)
              + FsmField.ADAPTER.encodedSizeWithTag(17, value.auth_data)
              + FsmField.ADAPTER.encodedSizeWithTag(18, value.survey)
              + FsmField.ADAPTER.encodedSizeWithTag(19, value.ballot)
              + FsmField.ADAPTER.encodedSizeWithTag(20, value.train)
              + FsmField.ADAPTER.encodedSizeWithTag(21, value.compete)
              + FsmField.ADAPTER.encodedSizeWithTag(22, value.sale)
              + FsmField.ADAPTER.encodedSizeWithTag(23, value.game)
              + FsmField.ADAPTER.encodedSizeWithTag(24, value.envelope)
              + FsmField.ADAPTER.encodedSizeWithTag(26, value.gesture)
              + FsmField.ADAPTER.encodedSizeWithTag(28, value.stopwatch)
              + FsmField.ADAPTER.encodedSizeWithTag(29, value.board)
              + FsmField.ADAPTER.encodedSizeWithTag(30, value.clicker)
              + FsmField.ADAPTER.encodedSizeWithTag(31, value.audit)
              + FsmField.ADAPTER.encodedSizeWithTag(33, value.private_chat)
              + FsmField.ADAPTER.encodedSizeWithTag(34, value.photo_wall)
              + FsmField.ADAPTER.encodedSizeWithTag(35, value.auto_close_info)
              + value.unknownFields().size();
    }

    /**
     * Builds a copy with each nested FsmField passed through its own redact and the unknown bytes
     * removed; scalar fields go through unchanged, because none of them is redacted in this class.
     */
    @Override
    public Fsm redact(Fsm value) {
      // Works on a Builder copy, so the input message is never changed and the caller gets a
      // separate Fsm.
      Builder builder = value.newBuilder();
      // The null check comes first because a nested field that was never set has nothing to redact
      // and must stay null instead of being replaced.
      if (builder.quiz != null) builder.quiz = FsmField.ADAPTER.redact(builder.quiz);
      if (builder.buzzer != null) builder.buzzer = FsmField.ADAPTER.redact(builder.buzzer);
      if (builder.stage != null) builder.stage = FsmField.ADAPTER.redact(builder.stage);
      if (builder.vote != null) builder.vote = FsmField.ADAPTER.redact(builder.vote);
      if (builder.page != null) builder.page = FsmField.ADAPTER.redact(builder.page);
      if (builder.chat != null) builder.chat = FsmField.ADAPTER.redact(builder.chat);
      if (builder.player != null) builder.player = FsmField.ADAPTER.redact(builder.player);
      if (builder.sign != null) builder.sign = FsmField.ADAPTER.redact(builder.sign);
      if (builder.equipment != null)
        builder.equipment = FsmField.ADAPTER.redact(builder.equipment);
      if (builder.link_mic != null)
        builder.link_mic = FsmField.ADAPTER.redact(builder.link_mic);
      if (builder.follow != null) builder.follow = FsmField.ADAPTER.redact(builder.follow);
      if (builder.close_info != null)
        builder.close_info = FsmField.ADAPTER.redact(builder.close_info);
      if (builder.auth_data != null)
        builder.auth_data = FsmField.ADAPTER.redact(builder.auth_data);
      if (builder.survey != null) builder.survey = FsmField.ADAPTER.redact(builder.survey);
      if (builder.ballot != null) builder.ballot = FsmField.ADAPTER.redact(builder.ballot);
      if (builder.train != null) builder.train = FsmField.ADAPTER.redact(builder.train);
      if (builder.compete != null)
        builder.compete = FsmField.ADAPTER.redact(builder.compete);
      if (builder.sale != null) builder.sale = FsmField.ADAPTER.redact(builder.sale);
      if (builder.game != null) builder.game = FsmField.ADAPTER.redact(builder.game);
      if (builder.envelope != null)
        builder.envelope = FsmField.ADAPTER.redact(builder.envelope);
      if (builder.gesture != null)
        builder.gesture = FsmField.ADAPTER.redact(builder.gesture);
      if (builder.stopwatch != null)
        builder.stopwatch = FsmField.ADAPTER.redact(builder.stopwatch);
      if (builder.board != null) builder.board = FsmField.ADAPTER.redact(builder.board);
      if (builder.clicker != null)
        builder.clicker = FsmField.ADAPTER.redact(builder.clicker);
      if (builder.audit != null) builder.audit = FsmField.ADAPTER.redact(builder.audit);
      if (builder.private_chat != null)
        builder.private_chat = FsmField.ADAPTER.redact(builder.private_chat);
      if (builder.photo_wall != null)
        builder.photo_wall = FsmField.ADAPTER.redact(builder.photo_wall);
      if (builder.auto_close_info != null)
        builder.auto_close_info = FsmField.ADAPTER.redact(builder.auto_close_info);
      // Unknown bytes are dropped because their contents can't be checked for values that should
      // be hidden, so a redacted message keeps only recognised fields.
      builder.clearUnknownFields();
      // The new message is unequal to the input whenever the input had unknown bytes or a nested
      // field changed under redaction.
      return builder.build();
    }
  }
}
