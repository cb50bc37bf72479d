/*
 * Holds one student's status record as an immutable Wire protobuf message that can also travel
 * through an Android Parcel. Values are gathered in the nested Builder and frozen by build(). The
 * private adapter turns them into protobuf bytes and back, and its encode, encodedSize and decode
 * all use the same twelve tag numbers. Bytes the adapter cannot map to a field are kept as unknown
 * fields. They are carried through newBuilder(), counted in equals and hashCode, and written back
 * out on encode. Defaults come only from the Builder: a decoded message gets them for absent
 * fields, while the direct constructor keeps whatever it is given, including null.
 */
package edu.drariza.student.list;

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

public final class StudentStatus extends AndroidMessage<StudentStatus, StudentStatus.Builder> {
  /**
   * Single shared adapter used by the constructor, CREATOR and any caller that serialises this
   * type. It must be initialised before CREATOR reads it, which Java's top-to-bottom static
   * initialisation ensures by declaring it first.
   */
  public static final ProtoAdapter<StudentStatus> ADAPTER = new ProtoAdapter_StudentStatus();

  /**
   * Parcel support is built from ADAPTER, so unparcelling runs the same decode path, including its
   * default and unknown-field handling.
   */
  public static final Parcelable.Creator<StudentStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The seven DEFAULT_ constants are copied into each new Builder; the five remaining fields have
   * no default and start as null.
   */
  public static final StatusType DEFAULT_CHAT_STATUS = StatusType.StatusTypeUnknown;

  public static final Integer DEFAULT_COINS = 0;

  public static final Integer DEFAULT_DIAMONDS = 0;

  public static final StudentStageStatus DEFAULT_STAGE_STATUS = StudentStageStatus.StudentStageStatusUnknown;

  public static final String DEFAULT_ENTER_TIME = "";

  public static final StudentDevicePlatform DEFAULT_DEVICE_PLATFORM = StudentDevicePlatform.StudentDevicePlatformUnknown;

  public static final StudentStreamMode DEFAULT_STREAM_MODE = StudentStreamMode.StudentStreamModeUnknown;

  /**
   * Tag 1 is one of four enum tags (with 7, 9 and 12) that decode guards: an enum number the local
   * adapter does not know is kept as an unknown varint instead of failing, and this field keeps
   * its Builder value.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType chat_status;

  /**
   * 举手状态
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.student.list.HandupStatus#ADAPTER"
  )
  public final HandupStatus handup_status;

  /**
   * 麦克风状态
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.student.list.EquipmentStatus#ADAPTER"
  )
  public final EquipmentStatus audio_status;

  /**
   * 摄像头状态
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.student.list.EquipmentStatus#ADAPTER"
  )
  public final EquipmentStatus video_status;

  /**
   * Encoded as protobuf int32 under tag 5. A decoded message holds 0 here when the tag is absent,
   * because decode starts from a fresh Builder.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer coins;

  /**
   * 钻石数
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer diamonds;

  /**
   * Decoded with the same unknown-number fallback as chat_status.
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.student.list.StudentStageStatus#ADAPTER"
  )
  public final StudentStageStatus stage_status;

  /**
   * Plain string under tag 8; neither the adapter nor the Builder parses or checks its content.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String enter_time;

  /**
   * 设备平台
   */
  @WireField(
      tag = 9,
      adapter = "edu.drariza.student.list.StudentDevicePlatform#ADAPTER"
  )
  public final StudentDevicePlatform device_platform;

  /**
   * 暗光状态
   */
  @WireField(
      tag = 10,
      adapter = "edu.drariza.student.list.DarkStatus#ADAPTER"
  )
  public final DarkStatus dark_status;

  /**
   * 美颜状态
   */
  @WireField(
      tag = 11,
      adapter = "edu.drariza.student.list.EquipmentStatus#ADAPTER"
  )
  public final EquipmentStatus beauty_status;

  /**
   * Tag 12, also covered by the unknown-number fallback in decode.
   */
  @WireField(
      tag = 12,
      adapter = "edu.drariza.student.list.StudentStreamMode#ADAPTER"
  )
  public final StudentStreamMode stream_mode;

  /**
   * Convenience form with no unknown fields; it delegates so that every field assignment happens
   * in one constructor.
   */
  public StudentStatus(StatusType chat_status, HandupStatus handup_status,
      EquipmentStatus audio_status, EquipmentStatus video_status, Integer coins, Integer diamonds,
      StudentStageStatus stage_status, String enter_time, StudentDevicePlatform device_platform,
      DarkStatus dark_status, EquipmentStatus beauty_status, StudentStreamMode stream_mode) {
    this(chat_status, handup_status, audio_status, video_status, coins, diamonds, stage_status, enter_time, device_platform, dark_status, beauty_status, stream_mode, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given, with no null checks and no defaults, so callers wanting default
   * values go through the Builder. All fields are final, which is what lets hashCode cache its
   * result.
   */
  public StudentStatus(StatusType chat_status, HandupStatus handup_status,
      EquipmentStatus audio_status, EquipmentStatus video_status, Integer coins, Integer diamonds,
      StudentStageStatus stage_status, String enter_time, StudentDevicePlatform device_platform,
      DarkStatus dark_status, EquipmentStatus beauty_status, StudentStreamMode stream_mode,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes, which unknownFields(), equals,
    // hashCode and encode read later.
    super(ADAPTER, unknownFields);
    this.chat_status = chat_status;
    this.handup_status = handup_status;
    this.audio_status = audio_status;
    this.video_status = video_status;
    this.coins = coins;
    this.diamonds = diamonds;
    this.stage_status = stage_status;
    this.enter_time = enter_time;
    this.device_platform = device_platform;
    this.dark_status = dark_status;
    this.beauty_status = beauty_status;
    this.stream_mode = stream_mode;
  }

  /**
   * Copies every field plus the unknown bytes, so a copy, modify and build round trip keeps data
   * this class could not interpret.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chat_status = chat_status;
    builder.handup_status = handup_status;
    builder.audio_status = audio_status;
    builder.video_status = video_status;
    builder.coins = coins;
    builder.diamonds = diamonds;
    builder.stage_status = stage_status;
    builder.enter_time = enter_time;
    builder.device_platform = device_platform;
    builder.dark_status = dark_status;
    builder.beauty_status = beauty_status;
    builder.stream_mode = stream_mode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StudentStatus)) return false;
    StudentStatus o = (StudentStatus) other;
    // Unknown bytes are compared first. Two messages with identical fields therefore still differ
    // if only one carried unrecognised data, and two null fields count as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(chat_status, o.chat_status)
        && Internal.equals(handup_status, o.handup_status)
        && Internal.equals(audio_status, o.audio_status)
        && Internal.equals(video_status, o.video_status)
        && Internal.equals(coins, o.coins)
        && Internal.equals(diamonds, o.diamonds)
        && Internal.equals(stage_status, o.stage_status)
        && Internal.equals(enter_time, o.enter_time)
        && Internal.equals(device_platform, o.device_platform)
        && Internal.equals(dark_status, o.dark_status)
        && Internal.equals(beauty_status, o.beauty_status)
        && Internal.equals(stream_mode, o.stream_mode);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not computed yet. A
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds one field's hash, with null counting
      // as 0, so field order affects the result and int overflow just wraps. For example, a
      // running value r followed by coins=5 gives r*37+5.
      result = result * 37 + (chat_status != null ? chat_status.hashCode() : 0);
      result = result * 37 + (handup_status != null ? handup_status.hashCode() : 0);
      result = result * 37 + (audio_status != null ? audio_status.hashCode() : 0);
      result = result * 37 + (video_status != null ? video_status.hashCode() : 0);
      result = result * 37 + (coins != null ? coins.hashCode() : 0);
      result = result * 37 + (diamonds != null ? diamonds.hashCode() : 0);
      result = result * 37 + (stage_status != null ? stage_status.hashCode() : 0);
      result = result * 37 + (enter_time != null ? enter_time.hashCode() : 0);
      result = result * 37 + (device_platform != null ? device_platform.hashCode() : 0);
      result = result * 37 + (dark_status != null ? dark_status.hashCode() : 0);
      result = result * 37 + (beauty_status != null ? beauty_status.hashCode() : 0);
      result = result * 37 + (stream_mode != null ? stream_mode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field adds a piece that starts with a comma and a space, and null fields are
    // left out entirely.
    StringBuilder builder = new StringBuilder();
    if (chat_status != null) builder.append(", chat_status=").append(chat_status);
    if (handup_status != null) builder.append(", handup_status=").append(handup_status);
    if (audio_status != null) builder.append(", audio_status=").append(audio_status);
    if (video_status != null) builder.append(", video_status=").append(video_status);
    if (coins != null) builder.append(", coins=").append(coins);
    if (diamonds != null) builder.append(", diamonds=").append(diamonds);
    if (stage_status != null) builder.append(", stage_status=").append(stage_status);
    if (enter_time != null) builder.append(", enter_time=").append(enter_time);
    if (device_platform != null) builder.append(", device_platform=").append(device_platform);
    if (dark_status != null) builder.append(", dark_status=").append(dark_status);
    if (beauty_status != null) builder.append(", beauty_status=").append(beauty_status);
    if (stream_mode != null) builder.append(", stream_mode=").append(stream_mode);
    // The replace swaps the leading comma and space for the class prefix: with only coins=5 set,
    // ", coins=5" becomes StudentStatus{coins=5}. With nothing set the buffer is empty, yet
    // replace still succeeds and gives StudentStatus{}.
    return builder.replace(0, 2, "StudentStatus{").append('}').toString();
  }

  /**
   * Uses length-delimited encoding so the message can be nested in others. encodedSize, encode and
   * decode must list the same tags and adapters, or the computed sizes and the written bytes will
   * disagree.
   */
  private static final class ProtoAdapter_StudentStatus extends ProtoAdapter<StudentStatus> {
    public ProtoAdapter_StudentStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, StudentStatus.class);
    }

    @Override
    public int encodedSize(StudentStatus value) {
      // The sum must match exactly what encode writes, because an enclosing message uses it as the
      // length prefix. Null fields add 0 and the unknown bytes count at their raw size.
      return StatusType.ADAPTER.encodedSizeWithTag(1, value.chat_status)
          + HandupStatus.ADAPTER.encodedSizeWithTag(2, value.handup_status)
          + EquipmentStatus.ADAPTER.encodedSizeWithTag(3, value.audio_status)
          + EquipmentStatus.ADAPTER.encodedSizeWithTag(4, value.video_status)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.coins)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.diamonds)
          + StudentStageStatus.ADAPTER.encodedSizeWithTag(7, value.stage_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.enter_time)
          + StudentDevicePlatform.ADAPTER.encodedSizeWithTag(9, value.device_platform)
          + DarkStatus.ADAPTER.encodedSizeWithTag(10, value.dark_status)
          + EquipmentStatus.ADAPTER.encodedSizeWithTag(11, value.beauty_status)
          + StudentStreamMode.ADAPTER.encodedSizeWithTag(12, value.stream_mode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StudentStatus value) throws IOException {
      // Fields are written in tag order, and encodeWithTag writes nothing for a null value.
      StatusType.ADAPTER.encodeWithTag(writer, 1, value.chat_status);
      HandupStatus.ADAPTER.encodeWithTag(writer, 2, value.handup_status);
      EquipmentStatus.ADAPTER.encodeWithTag(writer, 3, value.audio_status);
      EquipmentStatus.ADAPTER.encodeWithTag(writer, 4, value.video_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.coins);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.diamonds);
      StudentStageStatus.ADAPTER.encodeWithTag(writer, 7, value.stage_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.enter_time);
      StudentDevicePlatform.ADAPTER.encodeWithTag(writer, 9, value.device_platform);
      DarkStatus.ADAPTER.encodeWithTag(writer, 10, value.dark_status);
      EquipmentStatus.ADAPTER.encodeWithTag(writer, 11, value.beauty_status);
      StudentStreamMode.ADAPTER.encodeWithTag(writer, 12, value.stream_mode);
      // Unknown bytes go last, so anything kept from decode is emitted again unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StudentStatus decode(ProtoReader reader) throws IOException {
      // Starting from a fresh Builder means absent tags leave the seven defaulted fields at their
      // defaults rather than null.
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below. That call is what closes this
      // message on the reader and returns the unknown data it collected.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice is simply set again, so
      // the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An enum number missing from StatusType throws here. The catch records the raw
              // number as a varint unknown field, so it is re-encoded as it arrived and the field
              // keeps its earlier value.
              builder.chat_status(StatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Tags 2, 3, 4, 10 and 11 are read without a catch, so any exception from their adapters
          // ends the whole decode.
          case 2: builder.handup_status(HandupStatus.ADAPTER.decode(reader)); break;
          case 3: builder.audio_status(EquipmentStatus.ADAPTER.decode(reader)); break;
          case 4: builder.video_status(EquipmentStatus.ADAPTER.decode(reader)); break;
          case 5: builder.coins(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.diamonds(ProtoAdapter.INT32.decode(reader)); break;
          case 7: {
            try {
              builder.stage_status(StudentStageStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.enter_time(ProtoAdapter.STRING.decode(reader)); break;
          case 9: {
            try {
              builder.device_platform(StudentDevicePlatform.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.dark_status(DarkStatus.ADAPTER.decode(reader)); break;
          case 11: builder.beauty_status(EquipmentStatus.ADAPTER.decode(reader)); break;
          case 12: {
            try {
              builder.stream_mode(StudentStreamMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Tags this class does not know are read here and buffered by the reader until the end
            // of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown data from the reader is appended after any unknown enum numbers added inside the
      // loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StudentStatus redact(StudentStatus value) {
      // Works on a copy made by newBuilder, so the input message is left untouched.
      Builder builder = value.newBuilder();
      // Only the five fields with nested adapters are passed on for redaction; the other seven are
      // copied over as they are.
      if (builder.handup_status != null) builder.handup_status = HandupStatus.ADAPTER.redact(builder.handup_status);
      if (builder.audio_status != null) builder.audio_status = EquipmentStatus.ADAPTER.redact(builder.audio_status);
      if (builder.video_status != null) builder.video_status = EquipmentStatus.ADAPTER.redact(builder.video_status);
      if (builder.dark_status != null) builder.dark_status = DarkStatus.ADAPTER.redact(builder.dark_status);
      if (builder.beauty_status != null) builder.beauty_status = EquipmentStatus.ADAPTER.redact(builder.beauty_status);
      // Clearing unknown fields also drops any unknown enum numbers that decode stored there.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The public fields can be set directly or through the chaining setters, and none of them
   * rejects null.
   */
  public static final class Builder extends Message.Builder<StudentStatus, Builder> {
    public StatusType chat_status;

    public HandupStatus handup_status;

    public EquipmentStatus audio_status;

    public EquipmentStatus video_status;

    public Integer coins;

    public Integer diamonds;

    public StudentStageStatus stage_status;

    public String enter_time;

    public StudentDevicePlatform device_platform;

    public DarkStatus dark_status;

    public EquipmentStatus beauty_status;

    public StudentStreamMode stream_mode;

    /**
     * Seven fields get their DEFAULT_ constants and the other five start null, so a message built
     * without setting those five leaves them out when encoded.
     */
    public Builder() {
      chat_status = DEFAULT_CHAT_STATUS;
      coins = DEFAULT_COINS;
      diamonds = DEFAULT_DIAMONDS;
      stage_status = DEFAULT_STAGE_STATUS;
      enter_time = DEFAULT_ENTER_TIME;
      device_platform = DEFAULT_DEVICE_PLATFORM;
      stream_mode = DEFAULT_STREAM_MODE;
    }

    /**
     * Each setter stores its value as given, including null, and returns this so calls can be
     * chained.
     */
    public Builder chat_status(StatusType chat_status) {
      this.chat_status = chat_status;
      return this;
    }

    /**
     * 举手状态
     */
    public Builder handup_status(HandupStatus handup_status) {
      this.handup_status = handup_status;
      return this;
    }

    /**
     * 麦克风状态
     */
    public Builder audio_status(EquipmentStatus audio_status) {
      this.audio_status = audio_status;
      return this;
    }

    /**
     * 摄像头状态
     */
    public Builder video_status(EquipmentStatus video_status) {
      this.video_status = video_status;
      return this;
    }

    public Builder coins(Integer coins) {
      this.coins = coins;
      return this;
    }

    /**
     * 钻石数
     */
    public Builder diamonds(Integer diamonds) {
      this.diamonds = diamonds;
      return this;
    }

    public Builder stage_status(StudentStageStatus stage_status) {
      this.stage_status = stage_status;
      return this;
    }

    public Builder enter_time(String enter_time) {
      this.enter_time = enter_time;
      return this;
    }

    /**
     * 设备平台
     */
    public Builder device_platform(StudentDevicePlatform device_platform) {
      this.device_platform = device_platform;
      return this;
    }

    /**
     * 暗光状态
     */
    public Builder dark_status(DarkStatus dark_status) {
      this.dark_status = dark_status;
      return this;
    }

    /**
     * 美颜状态
     */
    public Builder beauty_status(EquipmentStatus beauty_status) {
      this.beauty_status = beauty_status;
      return this;
    }

    public Builder stream_mode(StudentStreamMode stream_mode) {
      this.stream_mode = stream_mode;
      return this;
    }

    @Override
    public StudentStatus build() {
      // Each call makes a new message from the current values, so the Builder can be reused
      // afterwards. buildUnknownFields gathers whatever was added through addUnknownField or
      // addUnknownFields, as newBuilder and decode do.
      return new StudentStatus(chat_status, handup_status, audio_status, video_status, coins, diamonds, stage_status, enter_time, device_platform, dark_status, beauty_status, stream_mode, super.buildUnknownFields());
    }
  }
}
