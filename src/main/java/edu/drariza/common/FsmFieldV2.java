/*
 * Holds one named state record, made of a field name, a sequence number, an encoding tag, the
 * encoded payload bytes and a plain integer status, as an immutable Wire protobuf message that can
 * also travel in an Android Parcel. A Builder preset with defaults collects the values, and build
 * creates the message. ProtoAdapter_FsmFieldV2 writes the five fields under tags 1 to 5 and reads
 * them back into a fresh Builder, keeping unrecognised tags as unknown fields. Unlike FsmField,
 * status is a bare int32 with no enum.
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

public final class FsmFieldV2 extends AndroidMessage<FsmFieldV2, FsmFieldV2.Builder> {
  /**
   * CREATOR below reads ADAPTER during class initialization, so ADAPTER must stay declared before
   * it.
   */
  public static final ProtoAdapter<FsmFieldV2> ADAPTER = new ProtoAdapter_FsmFieldV2();

  public static final Parcelable.Creator<FsmFieldV2> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_FIELDNAME = "";

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final DataType DEFAULT_ENCODETYPE = DataType.DataTypeUnknown;

  public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

  /**
   * The DEFAULT_* values repeat the literals in the Builder constructor; each place must be
   * changed separately.
   */
  public static final Integer DEFAULT_STATUS = 0;

  /**
   * Tag numbers 1 to 5 in these annotations must match those used in encodedSize, in encode and in
   * the decode switch.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fieldName;

  /**
   * 序列id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  /**
   * 序列化类型
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.FsmFieldV2$DataType#ADAPTER"
  )
  public final DataType encodeType;

  /**
   * 序列化后数据
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString data;

  /**
   * status has no enum check, so every int32 decodes as is. A negative value takes ten bytes on
   * the wire, because int32 varints are sign-extended to 64 bits.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  public FsmFieldV2(String fieldName, Long seq_id, DataType encodeType, ByteString data,
      Integer status) {
    this(fieldName, seq_id, encodeType, data, status, ByteString.EMPTY);
  }

  public FsmFieldV2(String fieldName, Long seq_id, DataType encodeType, ByteString data,
      Integer status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.fieldName = fieldName;
    this.seq_id = seq_id;
    this.encodeType = encodeType;
    this.data = data;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.fieldName = fieldName;
    builder.seq_id = seq_id;
    builder.encodeType = encodeType;
    builder.data = data;
    builder.status = status;
    // Carrying the unknown fields over makes newBuilder().build() return a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmFieldV2)) return false;
    FsmFieldV2 o = (FsmFieldV2) other;
    // Unknown fields count toward equality as well as the five named fields.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(fieldName, o.fieldName)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(encodeType, o.encodeType)
        && Internal.equals(data, o.data)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not computed yet; a real hash
    // of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (fieldName != null ? fieldName.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (encodeType != null ? encodeType.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (fieldName != null) builder.append(", fieldName=").append(fieldName);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (encodeType != null) builder.append(", encodeType=").append(encodeType);
    if (data != null) builder.append(", data=").append(data);
    if (status != null) builder.append(", status=").append(status);
    // Replaces the leading ", " of the first field with the class prefix; when every field is null
    // the result is "FsmFieldV2{}".
    return builder.replace(0, 2, "FsmFieldV2{").append('}').toString();
  }

  private static final class ProtoAdapter_FsmFieldV2 extends ProtoAdapter<FsmFieldV2> {
    public ProtoAdapter_FsmFieldV2() {
      super(FieldEncoding.LENGTH_DELIMITED, FsmFieldV2.class);
    }

    @Override
    public int encodedSize(FsmFieldV2 value) {
      // Null fields add 0. The total must match the bytes encode writes, because a nested
      // message's length prefix comes from this size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.fieldName)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.seq_id)
          + DataType.ADAPTER.encodedSizeWithTag(3, value.encodeType)
          + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.data)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmFieldV2 value) throws IOException {
      // Fields are written in tag order and null ones are skipped, then the unknown bytes are
      // appended unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.fieldName);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.seq_id);
      DataType.ADAPTER.encodeWithTag(writer, 3, value.encodeType);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.data);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmFieldV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 at the end of this message, and a repeated tag overwrites the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.fieldName(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.seq_id(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 3: {
            try {
              // A number with no DataType constant, such as 5, is kept as an unknown varint under
              // tag 3, and encodeType keeps its default, DataTypeUnknown.
              builder.encodeType(DataType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            builder.data(ProtoAdapter.BYTES.decode(reader));
            break;
          }
          case 5: {
            // No try block is needed here, because an int32 field has no constant lookup that can
            // fail.
            builder.status(ProtoAdapter.INT32.decode(reader));
            break;
          }
          default: {
            // Unrecognised tags are buffered by the reader and collected by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmFieldV2 redact(FsmFieldV2 value) {
      // Only the unknown fields are removed; every named field keeps its value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * This enum is distinct from FsmField.DataType despite the same numbers; convert between the two
   * through getValue and fromValue.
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
        // null makes the EnumAdapter throw EnumConstantNotFoundException, which decode catches for
        // tag 3.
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

  public static final class Builder extends Message.Builder<FsmFieldV2, Builder> {
    public String fieldName;

    public Long seq_id;

    public DataType encodeType;

    public ByteString data;

    public Integer status;

    /**
     * An untouched Builder builds the same message that decode returns for empty input.
     */
    public Builder() {
      fieldName = "";
      seq_id = 0L;
      encodeType = DataType.DataTypeUnknown;
      data = ByteString.EMPTY;
      status = 0;
    }

    public Builder fieldName(String fieldName) {
      this.fieldName = fieldName;
      return this;
    }

    /**
     * 序列id
     */
    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    /**
     * 序列化类型
     */
    public Builder encodeType(DataType encodeType) {
      this.encodeType = encodeType;
      return this;
    }

    /**
     * 序列化后数据
     */
    public Builder data(ByteString data) {
      this.data = data;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public FsmFieldV2 build() {
      // Each call creates a new immutable message with the unknown bytes added so far.
      return new FsmFieldV2(fieldName, seq_id, encodeType, data, status, super.buildUnknownFields());
    }
  }
}
