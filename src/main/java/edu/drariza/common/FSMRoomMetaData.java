/*
 * Holds room metadata as an immutable protobuf message with three optional fields: a room id
 * string, an app id integer and a RoomStatus enum. It also keeps any unrecognized bytes read from
 * the wire. Instances come from the constructors, from Builder, or from ADAPTER.decode, which
 * fills a Builder tag by tag, and newBuilder copies an instance back into a Builder for edits.
 * ADAPTER.encode writes tags 1, 2 and 3 in order and then the kept unknown bytes, so a decode and
 * encode round trip preserves data this schema does not know.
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

public final class FSMRoomMetaData extends AndroidMessage<FSMRoomMetaData, FSMRoomMetaData.Builder> {
  public static final ProtoAdapter<FSMRoomMetaData> ADAPTER = new ProtoAdapter_FSMRoomMetaData();

  /**
   * Parceling goes through ADAPTER, so a Parcel carries the same protobuf bytes that encode
   * produces.
   */
  public static final Parcelable.Creator<FSMRoomMetaData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final Integer DEFAULT_APP_ID = 0;

  /**
   * Builder starts from these defaults, so a decoded message reports "", 0 and Unknown for any
   * field absent from the input instead of null.
   */
  public static final RoomStatus DEFAULT_ROOM_STATUS = RoomStatus.Unknown;

  /**
   * 房间ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * App ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer app_id;

  /**
   * 房间状态
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.FSMRoomMetaData$RoomStatus#ADAPTER"
  )
  public final RoomStatus room_status;

  /**
   * This form has no unknown fields; any field may be null, and encode then writes nothing for it.
   */
  public FSMRoomMetaData(String room_id, Integer app_id, RoomStatus room_status) {
    this(room_id, app_id, room_status, ByteString.EMPTY);
  }

  public FSMRoomMetaData(String room_id, Integer app_id, RoomStatus room_status,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.app_id = app_id;
    this.room_status = room_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.app_id = app_id;
    builder.room_status = room_status;
    // Unknown fields are copied too, so calling build() on an unchanged copy gives an equal
    // message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FSMRoomMetaData)) return false;
    FSMRoomMetaData o = (FSMRoomMetaData) other;
    // Unknown bytes take part in equality: two messages with the same three fields but different
    // unrecognized data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(room_status, o.room_status);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose real hash is 0 is recomputed on every call. Fields are folded in as
    // result*37+h, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (room_status != null ? room_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (room_status != null) builder.append(", room_status=").append(room_status);
    // Each present field is appended with a leading ", ", and the first two characters are then
    // replaced by the class name and brace. With room_id "r1" and app_id 7 only, ", room_id=r1,
    // app_id=7" becomes "FSMRoomMetaData{room_id=r1, app_id=7}"; with all fields null the result
    // is "FSMRoomMetaData{}".
    return builder.replace(0, 2, "FSMRoomMetaData{").append('}').toString();
  }

  private static final class ProtoAdapter_FSMRoomMetaData extends ProtoAdapter<FSMRoomMetaData> {
    public ProtoAdapter_FSMRoomMetaData() {
      super(FieldEncoding.LENGTH_DELIMITED, FSMRoomMetaData.class);
    }

    @Override
    public int encodedSize(FSMRoomMetaData value) {
      // This must match what encode writes byte for byte; a null field adds 0 here, just as encode
      // writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.app_id)
          + RoomStatus.ADAPTER.encodedSizeWithTag(3, value.room_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FSMRoomMetaData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.app_id);
      RoomStatus.ADAPTER.encodeWithTag(writer, 3, value.room_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FSMRoomMetaData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
      // loop, which ends when nextTag returns -1 at the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: {
            try {
              // An enum number outside 0 to 5 makes the adapter throw, and the raw number is then
              // kept as an unknown varint under tag 3. room_status stays at its default Unknown,
              // and the number is written back out on encode: input 9 gives room_status Unknown
              // plus unknown field 3 = 9.
              builder.room_status(RoomStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skipped tags are buffered by the reader and come back as unknown fields when the
            // message is ended below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FSMRoomMetaData redact(FSMRoomMetaData value) {
      // No field is marked for redaction, so the known fields are kept as they are and only the
      // unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * 房间状态
   */
  public enum RoomStatus implements WireEnum {
    /**
     * 未知状态
     */
    Unknown(0),

    Inactive(1),

    BeforeTeaching(2),

    /**
     * 老师上课
     */
    DuringTeaching(3),

    /**
     * 老师下课
     */
    AfterTeaching(4),

    Close(5);

    public static final ProtoAdapter<RoomStatus> ADAPTER = new ProtoAdapter_RoomStatus();

    private final int value;

    RoomStatus(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static RoomStatus fromValue(int value) {
      // Any number without a constant gives null, which the enum adapter turns into the
      // EnumConstantNotFoundException caught in decode.
      switch (value) {
        case 0: return Unknown;
        case 1: return Inactive;
        case 2: return BeforeTeaching;
        case 3: return DuringTeaching;
        case 4: return AfterTeaching;
        case 5: return Close;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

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

  public static final class Builder extends Message.Builder<FSMRoomMetaData, Builder> {
    public String room_id;

    public Integer app_id;

    public RoomStatus room_status;

    public Builder() {
      this.room_id = DEFAULT_ROOM_ID;
      this.app_id = DEFAULT_APP_ID;
      this.room_status = DEFAULT_ROOM_STATUS;
    }

    /**
     * App ID
     */
    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    /**
     * 房间ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 房间状态
     */
    public Builder room_status(RoomStatus room_status) {
      this.room_status = room_status;
      return this;
    }

    @Override
    public FSMRoomMetaData build() {
      // buildUnknownFields gathers the bytes added through addUnknownField(s). Field values are
      // passed as they stand, including any null set through a setter.
      return new FSMRoomMetaData(room_id, app_id, room_status, super.buildUnknownFields());
    }
  }
}
