/*
 * Holds a two-field protobuf message, an enum at tag 1 and a 64-bit integer at tag 2, and converts
 * it to and from wire bytes through the nested adapter. Decoding fills a Builder that starts from
 * default values, so fields missing from the input come back as DarkStatusTypeUnknown and 0 rather
 * than null. Tags it does not know are kept as unknown fields, and newBuilder and build carry them
 * both ways, so re-encoding writes back bytes this class cannot read.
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

public final class DarkStatus extends AndroidMessage<DarkStatus, DarkStatus.Builder> {
  public static final ProtoAdapter<DarkStatus> ADAPTER = new ProtoAdapter_DarkStatus();

  /**
   * Parcelling goes through ADAPTER's encoding, so a Parcel round trip carries the same bytes as
   * the wire form.
   */
  public static final Parcelable.Creator<DarkStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final DarkStatusType DEFAULT_DARK_STATUS_TYPE = DarkStatusType.DarkStatusTypeUnknown;

  public static final Long DEFAULT_LEAVE_DARK_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.DarkStatusType#ADAPTER"
  )
  public final DarkStatusType dark_status_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long leave_dark_time;

  public DarkStatus(DarkStatusType dark_status_type, Long leave_dark_time) {
    this(dark_status_type, leave_dark_time, ByteString.EMPTY);
  }

  /**
   * Every construction path, including Builder.build and decode, ends here; unknownFields goes to
   * the base class, where equals, hashCode and encode read it back.
   */
  public DarkStatus(DarkStatusType dark_status_type, Long leave_dark_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.dark_status_type = dark_status_type;
    this.leave_dark_time = leave_dark_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.dark_status_type = dark_status_type;
    builder.leave_dark_time = leave_dark_time;
    // Carrying the unknown fields over means building an unchanged builder gives a message equal
    // to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DarkStatus)) return false;
    DarkStatus o = (DarkStatus) other;
    // Unknown fields take part, so two messages with the same known values but different unread
    // tags compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(dark_status_type, o.dark_status_type)
        && Internal.equals(leave_dark_time, o.leave_dark_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The inherited field caches the result with 0 meaning not yet computed, so a hash that works
    // out to 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (dark_status_type != null ? dark_status_type.hashCode() : 0);
      result = result * 37 + (leave_dark_time != null ? leave_dark_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (dark_status_type != null) builder.append(", dark_status_type=").append(dark_status_type);
    if (leave_dark_time != null) builder.append(", leave_dark_time=").append(leave_dark_time);
    // Each present field adds a leading ", " that the replace swaps for the prefix, e.g. NotIn and
    // 5 give "DarkStatus{dark_status_type=DarkStatusTypeNotIn, leave_dark_time=5}"; with both null
    // the result is "DarkStatus{}".
    return builder.replace(0, 2, "DarkStatus{").append('}').toString();
  }

  private static final class ProtoAdapter_DarkStatus extends ProtoAdapter<DarkStatus> {
    public ProtoAdapter_DarkStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, DarkStatus.class);
    }

    @Override
    public int encodedSize(DarkStatus value) {
      // Must count exactly what encode writes, both tags plus the raw unknown bytes, since a
      // length prefix for this message is taken from this sum.
      return DarkStatusType.ADAPTER.encodedSizeWithTag(1, value.dark_status_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.leave_dark_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DarkStatus value) throws IOException {
      DarkStatusType.ADAPTER.encodeWithTag(writer, 1, value.dark_status_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.leave_dark_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DarkStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.dark_status_type(DarkStatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number DarkStatusType cannot map is stored as an unknown varint under tag 1, so
              // encode writes it back while the builder keeps DarkStatusTypeUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT,
                  (long) e.value);
            }
            break;
          }
          case 2: builder.leave_dark_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DarkStatus redact(DarkStatus value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; both declared fields are copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DarkStatus, Builder> {
    public DarkStatusType dark_status_type;

    public Long leave_dark_time;

    public Builder() {
      dark_status_type = DarkStatusType.DarkStatusTypeUnknown;
      leave_dark_time = DEFAULT_LEAVE_DARK_TIME;
    }

    public Builder dark_status_type(DarkStatusType dark_status_type) {
      this.dark_status_type = dark_status_type;
      return this;
    }

    public Builder leave_dark_time(Long leave_dark_time) {
      this.leave_dark_time = leave_dark_time;
      return this;
    }

    @Override
    public DarkStatus build() {
      return new DarkStatus(dark_status_type, leave_dark_time, super.buildUnknownFields());
    }
  }
}
