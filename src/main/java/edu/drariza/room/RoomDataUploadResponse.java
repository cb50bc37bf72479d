/*
 * Holds the reply to a room-data upload: an error code, a message text and an int32 interval,
 * carried as protobuf fields 1, 2 and 3. Messages are immutable, so changes go through newBuilder,
 * which copies the fields and unknown bytes into a Builder whose build makes a new message. The
 * nested adapter turns messages into bytes and back, and CREATOR reuses that adapter for Android
 * parcels, so both paths share one encoding. Tags the decoder doesn't recognise are kept as
 * unknownFields and written back out on encode.
 */
package edu.drariza.room;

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

import java.io.IOException;

import okio.ByteString;

public final class RoomDataUploadResponse extends AndroidMessage<RoomDataUploadResponse, RoomDataUploadResponse.Builder> {
  public static final ProtoAdapter<RoomDataUploadResponse> ADAPTER = new ProtoAdapter_RoomDataUploadResponse();

  public static final Parcelable.Creator<RoomDataUploadResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Integer DEFAULT_INTERVAL = 0;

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
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer interval;

  public RoomDataUploadResponse(ErrNo err_no, String err_tips, Integer interval) {
    this(err_no, err_tips, interval, ByteString.EMPTY);
  }

  public RoomDataUploadResponse(ErrNo err_no, String err_tips, Integer interval, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.interval = interval;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.interval = interval;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomDataUploadResponse)) return false;
    RoomDataUploadResponse o = (RoomDataUploadResponse) other;
    // Unknown bytes count toward equality, so two messages with equal known fields but different
    // preserved bytes are not equal; Internal.equals lets null match null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(interval, o.interval);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, with 0 meaning not yet computed, so a hash that
    // truly comes out 0 is recomputed on each call; each field folds in with multiplier 37, and a
    // null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (interval != null ? interval.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (interval != null) builder.append(", interval=").append(interval);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // of these for the class name and brace; e.g. err_no=SUCCESS, err_tips=null, interval=5 gives
    // "RoomDataUploadResponse{err_no=SUCCESS, interval=5}", and with every field null the empty
    // buffer becomes "RoomDataUploadResponse{}".
    return builder.replace(0, 2, "RoomDataUploadResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RoomDataUploadResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Integer interval;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      interval = 0;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder interval(Integer interval) {
      this.interval = interval;
      return this;
    }

    @Override
    public RoomDataUploadResponse build() {
      return new RoomDataUploadResponse(err_no, err_tips, interval, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomDataUploadResponse extends ProtoAdapter<RoomDataUploadResponse> {
    public ProtoAdapter_RoomDataUploadResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomDataUploadResponse.class);
    }

    @Override
    public int encodedSize(RoomDataUploadResponse value) {
      // Must add up to exactly what encode writes, tag for tag, plus the raw unknown bytes, or a
      // length prefix computed from it for this message would be wrong.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.interval)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomDataUploadResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.interval);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomDataUploadResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag overwrites the
      // earlier value through the setter, and other tags are skipped and gathered by
      // endMessageAndGetUnknownFields below.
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
          case 3: builder.interval(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RoomDataUploadResponse redact(RoomDataUploadResponse value) {
      // No field is marked redacted, so the only change is dropping the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
