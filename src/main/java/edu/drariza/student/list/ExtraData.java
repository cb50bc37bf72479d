/*
 * Holds one immutable protobuf message with an enum kind and an integer count, built on Wire's
 * AndroidMessage so it can be encoded, decoded and passed through an Android Parcel. Changes go
 * through newBuilder, which copies both fields and the unknown bytes into a Builder whose build
 * makes a new instance. ProtoAdapter_ExtraData reads and writes the wire form, and the Builder's
 * starting values decide what a decoded message holds when a tag is absent.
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

public final class ExtraData extends AndroidMessage<ExtraData, ExtraData.Builder> {
  /**
   * Declared before CREATOR so that ADAPTER is already set when newCreator receives it during
   * static initialisation.
   */
  public static final ProtoAdapter<ExtraData> ADAPTER = new ProtoAdapter_ExtraData();

  public static final Parcelable.Creator<ExtraData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the values a new Builder starts with, so a decoded message lacking tag 1 or tag 2
   * carries them rather than null.
   */
  public static final ExtraDataType DEFAULT_EXTRA_DATA_TYPE = ExtraDataType.ExtraDataTypeUnkown;

  public static final Integer DEFAULT_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.ExtraDataType#ADAPTER"
  )
  public final ExtraDataType extra_data_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer count;

  public ExtraData(ExtraDataType extra_data_type, Integer count) {
    this(extra_data_type, count, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the bytes of tags this class does not define, so they survive a decode and
   * re-encode; the two-argument form passes an empty set.
   */
  public ExtraData(ExtraDataType extra_data_type, Integer count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.extra_data_type = extra_data_type;
    this.count = count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.extra_data_type = extra_data_type;
    builder.count = count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExtraData)) return false;
    ExtraData o = (ExtraData) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(extra_data_type, o.extra_data_type)
        && Internal.equals(count, o.count);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash works out to 0 recomputes it on each call; null fields count as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (extra_data_type != null ? extra_data_type.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended after a comma-space, then the first two characters become the
    // prefix; for the Online kind with count 5 this gives
    // ExtraData{extra_data_type=ExtraDataTypeOnlineUserCount, count=5}, and with both fields null
    // the empty builder becomes ExtraData{}.
    StringBuilder builder = new StringBuilder();
    if (extra_data_type != null) {
      builder.append(", extra_data_type=");
      builder.append(extra_data_type);
    }
    if (count != null) {
      builder.append(", count=");
      builder.append(count);
    }
    return builder.replace(0, 2, "ExtraData{")
        .append('}')
        .toString();
  }

  private static final class ProtoAdapter_ExtraData extends ProtoAdapter<ExtraData> {
    public ProtoAdapter_ExtraData() {
      super(FieldEncoding.LENGTH_DELIMITED, ExtraData.class);
    }

    @Override
    public int encodedSize(ExtraData value) {
      // Must count exactly what encode writes: both tagged fields plus the raw unknown-field
      // bytes.
      return ExtraDataType.ADAPTER.encodedSizeWithTag(1, value.extra_data_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ExtraData value) throws IOException {
      ExtraDataType.ADAPTER.encodeWithTag(writer, 1, value.extra_data_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
      // Unknown bytes are written back unchanged after the known fields, so tags the class does
      // not define are not lost.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ExtraData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag overwrites the Builder
      // field, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.extra_data_type(ExtraDataType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ExtraData redact(ExtraData value) {
      // Only unknown fields are dropped; neither field is marked redacted, so both values remain.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ExtraData, Builder> {
    public ExtraDataType extra_data_type;

    public Integer count;

    public Builder() {
      extra_data_type = ExtraDataType.ExtraDataTypeUnkown;
      count = 0;
    }

    public Builder extra_data_type(ExtraDataType extra_data_type) {
      this.extra_data_type = extra_data_type;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    @Override
    public ExtraData build() {
      return new ExtraData(extra_data_type, count, super.buildUnknownFields());
    }
  }
}
