/*
 * Holds one state record, made of a status code, a sequence number, an opaque byte payload and a
 * tag saying how that payload is encoded, as an immutable Wire protobuf message that can also
 * travel in an Android Parcel. Callers fill a Builder, whose constructor presets every field to
 * its default, and then call build. ProtoAdapter_FsmField turns messages into tagged wire bytes
 * and back. It decodes through a fresh Builder, so fields missing from the input keep those
 * defaults. The two nested enums map their constants to the integers written on the wire, and
 * numbers with no constant are kept by decode as unknown fields.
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

public final class FsmField extends AndroidMessage<FsmField, FsmField.Builder> {
  /**
   * CREATOR below passes ADAPTER to newCreator during class initialization, and static fields
   * initialize in textual order, so ADAPTER must stay declared before it.
   */
  public static final ProtoAdapter<FsmField> ADAPTER = new ProtoAdapter_FsmField();

  public static final Parcelable.Creator<FsmField> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_* constants hold the same values the Builder constructor assigns, but the
   * constructor uses its own literals, so changing one place does not change the other.
   */
  public static final FieldStatus DEFAULT_STATUS = FieldStatus.FieldStatusUnknown;

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

  public static final DataType DEFAULT_DATA_TYPE = DataType.DataTypeUnknown;

  /**
   * Tag numbers 1 to 4 in these annotations must match the numbers used in encodedSize, in encode
   * and in the decode switch of ProtoAdapter_FsmField.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.FsmField$FieldStatus#ADAPTER"
  )
  public final FieldStatus status;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString data;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.FsmField$DataType#ADAPTER"
  )
  public final DataType data_type;

  /**
   * A null argument leaves that field out of the encoded bytes, because encodeWithTag and
   * encodedSizeWithTag skip null values.
   */
  public FsmField(FieldStatus status, Long seq_id, ByteString data, DataType data_type) {
    this(status, seq_id, data, data_type, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not recognise; encode writes them
   * back after the known fields.
   */
  public FsmField(FieldStatus status, Long seq_id, ByteString data, DataType data_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.seq_id = seq_id;
    this.data = data;
    this.data_type = data_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.seq_id = seq_id;
    builder.data = data;
    builder.data_type = data_type;
    // Copying the unknown fields keeps them through newBuilder().build(), so that round trip
    // yields a message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmField)) return false;
    FsmField o = (FsmField) other;
    // Unknown fields take part in equality, so two messages with the same four values but
    // different unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(data, o.data)
        && Internal.equals(data_type, o.data_type);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call; caching works because every
    // field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field's hash, with null counting as 0,
      // so the order of the fields affects the result.
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      result = result * 37 + (data_type != null ? data_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", ", and the replace below swaps the first
    // two characters for "FsmField{". With every field null the builder is empty, replace(0, 2,
    // ...) clamps to length 0, and the result is "FsmField{}".
    if (status != null) builder.append(", status=").append(status);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (data != null) builder.append(", data=").append(data);
    if (data_type != null) builder.append(", data_type=").append(data_type);
    return builder.replace(0, 2, "FsmField{").append('}').toString();
  }

  private static final class ProtoAdapter_FsmField extends ProtoAdapter<FsmField> {
    public ProtoAdapter_FsmField() {
      // LENGTH_DELIMITED because an embedded FsmField is written as a length prefix followed by
      // its encoded fields.
      super(FieldEncoding.LENGTH_DELIMITED, FsmField.class);
    }

    @Override
    public int encodedSize(FsmField value) {
      // Sums each field's tag-plus-value size, which is 0 for null fields, then adds the raw
      // unknown-field bytes; this must equal what encode writes, because a nested message's length
      // prefix is taken from it.
      return FieldStatus.ADAPTER.encodedSizeWithTag(1, value.status)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.seq_id)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.data)
          + DataType.ADAPTER.encodedSizeWithTag(4, value.data_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmField value) throws IOException {
      // Fields are written in tag order, then the unknown-field bytes are appended unchanged.
      FieldStatus.ADAPTER.encodeWithTag(writer, 1, value.status);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.seq_id);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.data);
      DataType.ADAPTER.encodeWithTag(writer, 4, value.data_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmField decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is needed by endMessageAndGetUnknownFields to close this
      // nesting level and collect the fields skipped with readUnknownField.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no FieldStatus constant, for example 12, makes fromValue return null
              // and the EnumAdapter throw. The number is then stored as an unknown varint under
              // tag 1, status keeps its earlier value (the default unless a previous tag 1 set
              // it), and encode writes the raw number back among the unknown fields.
              builder.status(FieldStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            // A repeated tag overwrites the earlier value, so the last occurrence in the input
            // wins.
            builder.seq_id(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 3: {
            builder.data(ProtoAdapter.BYTES.decode(reader));
            break;
          }
          case 4: {
            try {
              builder.data_type(DataType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any tag other than 1 to 4 is read into the reader's unknown-field buffer, not
            // dropped, and is returned by endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmField redact(FsmField value) {
      // Redaction only drops the unknown fields; none of the four fields is marked redacted, so
      // their values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Each constant carries the integer written on the wire. fromValue must list every constant, or
   * decoding that number takes the unknown-field path.
   */
  public enum FieldStatus implements WireEnum {
    FieldStatusUnknown(0),

    QuizOff(10),

    QuizOn(11),

    VoteClose(21),

    VoteBegin(22),

    VoteEnd(23),

    BuzzerClose(31),

    BuzzerBegin(32),

    BuzzerEnd(33),

    SignOff(41),

    SignOn(42),

    ChatOff(51),

    ChatOn(52),

    PlayerOff(61),

    PlayerOn(62),

    LinkMicOff(71),

    LinkMicOn(72),

    FollowOff(81),

    FollowOn(82),

    CloseInfoNormal(91),

    CloseInfoForce(92),

    CloseInfoFallback(93),

    CloseInfoAudit(94),

    SurveyOff(101),

    SurveyOn(102),

    BallotBegin(111),

    BallotEnd(112),

    BallotClose(113),

    TrainOn(121),

    TrainOff(122),

    CompeteOn(131),

    CompeteOff(132),

    CompeteSettle(133),

    CompeteSettleReady(134),

    SaleOff(141),

    SaleOn(142),

    GameOff(151),

    GameOn(152),

    EnvelopeOff(161),

    EnvelopeOn(162),

    GestureOff(171),

    GestureOn(172),

    StopwatchOff(181),

    StopwatchOn(182),

    ClickerBegin(191),

    ClickerFinish(192),

    ClickerClose(193),

    BoardOff(201),

    BoardOn(202),

    AuditRoomNormal(301),

    AuditRoomInterrupt(302),

    PrivateChatClose(311),

    PrivateChatOpen(312),

    PrivateChatInProcess(313),

    PhotoWallClose(321),

    PhotoWallOpen(322),

    PhotoWallStopCollect(323),

    RoomModeSelfStudy(401),

    RoomModeInteractive(402),

    RoomModeAFK(403);

    /**
     * Writes getValue() as a varint and reads numbers back through fromValue.
     */
    public static final ProtoAdapter<FieldStatus> ADAPTER = new ProtoAdapter_FieldStatus();

    private final int value;

    FieldStatus(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static FieldStatus fromValue(int value) {
      switch (value) {
        case 0: return FieldStatusUnknown;
        case 10: return QuizOff;
        case 11: return QuizOn;
        case 21: return VoteClose;
        case 22: return VoteBegin;
        case 23: return VoteEnd;
        case 31: return BuzzerClose;
        case 32: return BuzzerBegin;
        case 33: return BuzzerEnd;
        case 41: return SignOff;
        case 42: return SignOn;
        case 51: return ChatOff;
        case 52: return ChatOn;
        case 61: return PlayerOff;
        case 62: return PlayerOn;
        case 71: return LinkMicOff;
        case 72: return LinkMicOn;
        case 81: return FollowOff;
        case 82: return FollowOn;
        case 91: return CloseInfoNormal;
        case 92: return CloseInfoForce;
        case 93: return CloseInfoFallback;
        case 94: return CloseInfoAudit;
        case 101: return SurveyOff;
        case 102: return SurveyOn;
        case 111: return BallotBegin;
        case 112: return BallotEnd;
        case 113: return BallotClose;
        case 121: return TrainOn;
        case 122: return TrainOff;
        case 131: return CompeteOn;
        case 132: return CompeteOff;
        case 133: return CompeteSettle;
        case 134: return CompeteSettleReady;
        case 141: return SaleOff;
        case 142: return SaleOn;
        case 151: return GameOff;
        case 152: return GameOn;
        case 161: return EnvelopeOff;
        case 162: return EnvelopeOn;
        case 171: return GestureOff;
        case 172: return GestureOn;
        case 181: return StopwatchOff;
        case 182: return StopwatchOn;
        case 191: return ClickerBegin;
        case 192: return ClickerFinish;
        case 193: return ClickerClose;
        case 201: return BoardOff;
        case 202: return BoardOn;
        case 301: return AuditRoomNormal;
        case 302: return AuditRoomInterrupt;
        case 311: return PrivateChatClose;
        case 312: return PrivateChatOpen;
        case 313: return PrivateChatInProcess;
        case 321: return PhotoWallClose;
        case 322: return PhotoWallOpen;
        case 323: return PhotoWallStopCollect;
        case 401: return RoomModeSelfStudy;
        case 402: return RoomModeInteractive;
        case 403: return RoomModeAFK;
        // Numbers with no constant, including gaps such as 12 or 300, return null; during decode
        // the EnumAdapter turns that into EnumConstantNotFoundException.
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_FieldStatus extends EnumAdapter<FieldStatus> {
      ProtoAdapter_FieldStatus() {
        super(FieldStatus.class);
      }

      @Override
      protected FieldStatus fromValue(int value) {
        return FieldStatus.fromValue(value);
      }
    }
  }

  /**
   * This enum is separate from FsmFieldV2.DataType even though both list the same numbers, so a
   * value moves between the two only through getValue and fromValue.
   */
  public enum DataType implements WireEnum {
    DataTypeUnknown(0),

    Json(1),

    Proto(2);

    public static final ProtoAdapter<DataType> ADAPTER = new ProtoAdapter_DataType();

    private final int value;

    DataType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static DataType fromValue(int value) {
      switch (value) {
        case 0: return DataTypeUnknown;
        case 1: return Json;
        case 2: return Proto;
        // null here makes the adapter throw EnumConstantNotFoundException, which decode catches
        // for tag 4.
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_DataType extends EnumAdapter<DataType> {
      ProtoAdapter_DataType() {
        super(DataType.class);
      }

      @Override
      protected DataType fromValue(int value) {
        return DataType.fromValue(value);
      }
    }
  }

  /**
   * The public fields and setters may be set in any order, and build may be called more than once,
   * each time making a new immutable FsmField.
   */
  public static final class Builder extends Message.Builder<FsmField, Builder> {
    public FieldStatus status;

    public Long seq_id;

    public ByteString data;

    public DataType data_type;

    /**
     * The presets equal the DEFAULT_* constants, so an untouched Builder builds the same message
     * that decode produces from empty input.
     */
    public Builder() {
      status = FieldStatus.FieldStatusUnknown;
      seq_id = 0L;
      data = ByteString.EMPTY;
      data_type = DataType.DataTypeUnknown;
    }

    public Builder status(FieldStatus status) {
      this.status = status;
      return this;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder data(ByteString data) {
      this.data = data;
      return this;
    }

    public Builder data_type(DataType data_type) {
      this.data_type = data_type;
      return this;
    }

    @Override
    public FsmField build() {
      // buildUnknownFields gathers the bytes added through addUnknownField and addUnknownFields.
      return new FsmField(status, seq_id, data, data_type, super.buildUnknownFields());
    }
  }
}
