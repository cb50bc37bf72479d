/*
 * Holds a hand-up record as three protobuf fields: a StatusType at tag 1, a time string at tag 2
 * and a second StatusType at tag 3. The nested adapter converts it to and from the wire format.
 * Instances are immutable, so changes go through newBuilder(), the Builder's setters and build(),
 * which also carry any unknown fields along. decode fills a Builder tag by tag, while encode and
 * encodedSize walk the same three tags in the same order and then add the unknown-field bytes, so
 * those two methods must be changed together.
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

public final class HandupStatus extends AndroidMessage<HandupStatus, HandupStatus.Builder> {
  public static final ProtoAdapter<HandupStatus> ADAPTER = new ProtoAdapter_HandupStatus();

  /**
   * Built from ADAPTER, so parceling an instance goes through the same protobuf encoding as the
   * wire.
   */
  public static final Parcelable.Creator<HandupStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the Builder's constructor assigns to status; the Builder sets it directly rather
   * than reading this constant.
   */
  public static final StatusType DEFAULT_STATUS = StatusType.StatusTypeUnknown;

  public static final String DEFAULT_HANDUP_TIME = "";

  public static final StatusType DEFAULT_PICKUP_STATUS = StatusType.StatusTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType status;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String handup_time;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType pickup_status;

  /**
   * Creates the message with no unknown fields, for values built in code rather than decoded.
   */
  public HandupStatus(StatusType status, String handup_time, StatusType pickup_status) {
    this(status, handup_time, pickup_status, ByteString.EMPTY);
  }

  public HandupStatus(StatusType status, String handup_time, StatusType pickup_status,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.handup_time = handup_time;
    this.pickup_status = pickup_status;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown-field bytes, so calling build() on an untouched Builder
    // gives an instance equal to this one.
    Builder builder = new Builder();
    builder.status = status;
    builder.handup_time = handup_time;
    builder.pickup_status = pickup_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HandupStatus)) return false;
    HandupStatus o = (HandupStatus) other;
    // Unknown fields are compared first, so two messages with the same three fields but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(handup_time, o.handup_time)
        && Internal.equals(pickup_status, o.pickup_status);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means "not computed yet"; a
    // result that happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (handup_time != null ? handup_time.hashCode() : 0);
      result = result * 37 + (pickup_status != null ? pickup_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (handup_time != null) builder.append(", handup_time=").append(handup_time);
    if (pickup_status != null) builder.append(", pickup_status=").append(pickup_status);
    // Each present field adds a leading ", ", and the first two characters are swapped for the
    // class prefix. For example, only status=StatusTypeEnable gives
    // "HandupStatus{status=StatusTypeEnable}", and all fields null gives "HandupStatus{}".
    return builder.replace(0, 2, "HandupStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HandupStatus, Builder> {
    public StatusType status;

    public String handup_time;

    public StatusType pickup_status;

    /**
     * Starts from the declared defaults, so a decoded message that lacks a tag keeps the default
     * value rather than null.
     */
    public Builder() {
      status = StatusType.StatusTypeUnknown;
      handup_time = "";
      pickup_status = StatusType.StatusTypeUnknown;
    }

    public Builder status(StatusType status) {
      this.status = status;
      return this;
    }

    public Builder handup_time(String handup_time) {
      this.handup_time = handup_time;
      return this;
    }

    public Builder pickup_status(StatusType pickup_status) {
      this.pickup_status = pickup_status;
      return this;
    }

    @Override
    public HandupStatus build() {
      // Attaches the unknown fields collected by addUnknownField and addUnknownFields during
      // decode.
      return new HandupStatus(status, handup_time, pickup_status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HandupStatus extends ProtoAdapter<HandupStatus> {
    public ProtoAdapter_HandupStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, HandupStatus.class);
    }

    @Override
    public int encodedSize(HandupStatus value) {
      // Must match exactly what encode writes: the three tagged fields plus the raw unknown-field
      // bytes.
      return StatusType.ADAPTER.encodedSizeWithTag(1, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.handup_time)
          + StatusType.ADAPTER.encodedSizeWithTag(3, value.pickup_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HandupStatus value) throws IOException {
      StatusType.ADAPTER.encodeWithTag(writer, 1, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.handup_time);
      StatusType.ADAPTER.encodeWithTag(writer, 3, value.pickup_status);
      // Unknown fields are written back verbatim after the known tags, so data from newer senders
      // survives a decode–encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HandupStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.status(StatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no StatusType constant, such as 7, is kept as an unknown varint
              // under the same tag, and status stays at its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.handup_time(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.pickup_status(StatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // An unrecognised tag is skipped here and recorded by the reader, then returned by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HandupStatus redact(HandupStatus value) {
      // Keeps all three declared fields and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
