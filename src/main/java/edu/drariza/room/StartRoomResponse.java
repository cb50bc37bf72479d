/*
 * Carries the reply to a start-room request: an error code and message text as protobuf fields 1
 * and 2. Immutable messages are edited through newBuilder, which copies fields and unknown bytes
 * into a Builder whose build creates a new message. The nested adapter converts to and from bytes,
 * and CREATOR reuses it for parcels. Tags the decoder doesn't know, and err_no numbers ErrNo
 * doesn't know, are kept as unknown bytes and written back on encode.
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

public final class StartRoomResponse extends AndroidMessage<StartRoomResponse, StartRoomResponse.Builder> {
  public static final ProtoAdapter<StartRoomResponse> ADAPTER = new ProtoAdapter_StartRoomResponse();

  public static final Parcelable.Creator<StartRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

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

  public StartRoomResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public StartRoomResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StartRoomResponse)) return false;
    StartRoomResponse o = (StartRoomResponse) other;
    // Unknown bytes take part in equality; Internal.equals matches null with null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the field inherited from Message, with 0 meaning not computed, so a
    // hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // E.g. err_no=SUCCESS, err_tips="" builds ", err_no=SUCCESS, err_tips=", and replacing the
    // first ", " yields "StartRoomResponse{err_no=SUCCESS, err_tips=}".
    return builder.replace(0, 2, "StartRoomResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StartRoomResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // Starting at SUCCESS and "" means a decoded reply with no tag 1 reads as success.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public StartRoomResponse build() {
      return new StartRoomResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StartRoomResponse extends ProtoAdapter<StartRoomResponse> {
    public ProtoAdapter_StartRoomResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, StartRoomResponse.class);
    }

    @Override
    public int encodedSize(StartRoomResponse value) {
      // Must match encode tag for tag, or a length prefix computed from it for this message would
      // be wrong.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartRoomResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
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
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StartRoomResponse redact(StartRoomResponse value) {
      // With no redacted fields, the only effect is dropping the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
