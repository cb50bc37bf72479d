/*
 * Carries the result of leaving a room, an ErrNo code and an error tip text, as an immutable Wire
 * protobuf message that can also be parcelled on Android. Decoding runs through the nested adapter
 * into a Builder preset to SUCCESS and "". If the wire omits err_no, it therefore reads as
 * SUCCESS. Encoding writes tag 1, tag 2 and then any retained unknown bytes, and newBuilder copies
 * all three so an edited copy keeps them.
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

public final class ExitRoomResponse extends AndroidMessage<ExitRoomResponse, ExitRoomResponse.Builder> {
  public static final ProtoAdapter<ExitRoomResponse> ADAPTER = new ProtoAdapter_ExitRoomResponse();

  /**
   * Must follow ADAPTER, whose value it captures during static initialisation.
   */
  public static final Parcelable.Creator<ExitRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 会返回出错信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  public ExitRoomResponse(ErrNo err_no, String err_tips) {
    // Uses empty unknown fields. Nulls are stored as given, and toString and hashCode then skip
    // the null field.
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public ExitRoomResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof ExitRoomResponse)) return false;
    ExitRoomResponse o = (ExitRoomResponse) other;
    // Retained unknown bytes take part in equality, so messages that differ only in unrecognised
    // fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // A result of 0 is never treated as cached and is recomputed on each call.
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
    // With err_no SUCCESS and err_tips "x", the builder holds ", err_no=SUCCESS, err_tips=x".
    // Replacing the first two characters gives "ExitRoomResponse{err_no=SUCCESS, err_tips=x}".
    return builder.replace(0, 2, "ExitRoomResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ExitRoomResponse, Builder> {
    public ErrNo err_no;

    /**
     * 会返回出错信息
     */
    public String err_tips;

    public Builder() {
      // These starting values match DEFAULT_ERR_NO and DEFAULT_ERR_TIPS.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 会返回出错信息
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public ExitRoomResponse build() {
      // Unknown fields collected during decode or copied by newBuilder are attached here.
      return new ExitRoomResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ExitRoomResponse extends ProtoAdapter<ExitRoomResponse> {
    public ProtoAdapter_ExitRoomResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ExitRoomResponse.class);
    }

    @Override
    public int encodedSize(ExitRoomResponse value) {
      // Has to match the bytes encode emits, because nested messages are length-prefixed with this
      // value.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ExitRoomResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ExitRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An error number unknown to ErrNo is stored as a tag 1 varint unknown field. err_no
              // then keeps its Builder default SUCCESS, but the raw number is written out again on
              // encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader and returned together by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ExitRoomResponse redact(ExitRoomResponse value) {
      Builder builder = value.newBuilder();
      // Redaction here only strips unknown fields, because neither declared field is marked as
      // redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
