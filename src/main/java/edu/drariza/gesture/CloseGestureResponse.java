/*
 * Holds a protobuf message of an ErrNo err_no and an err_tips string, and converts it to and from
 * the wire format. Instances come from the constructors or the nested Builder, and newBuilder()
 * copies one, with its unknown fields, into a Builder for changes. The private adapter behind
 * ADAPTER handles sizing, encoding, decoding and redaction, and it also backs the Parcelable
 * CREATOR. Unrecognised tags and unmapped err_no numbers are kept in unknownFields and written
 * back on encode.
 */
package edu.drariza.gesture;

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

public final class CloseGestureResponse extends AndroidMessage<CloseGestureResponse, CloseGestureResponse.Builder> {
  public static final ProtoAdapter<CloseGestureResponse> ADAPTER = new ProtoAdapter_CloseGestureResponse();

  public static final Parcelable.Creator<CloseGestureResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts from these same values, but the public constructors store whatever they are
   * given, null included.
   */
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

  public CloseGestureResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public CloseGestureResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof CloseGestureResponse)) return false;
    CloseGestureResponse o = (CloseGestureResponse) other;
    // Equality also compares unknown-field bytes, so a kept unmapped err_no number makes otherwise
    // equal messages differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is computed once and stored in the inherited hashCode field, where 0 marks it as
      // unset. With hashes u, e and t, the result is (u*37 + e)*37 + t, wrapping on int overflow.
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
    // For example, with err_no null and err_tips "done", the buffer ", err_tips=done" becomes
    // CloseGestureResponse{err_tips=done}. With both fields null, the result is
    // CloseGestureResponse{}.
    return builder.replace(0, 2, "CloseGestureResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CloseGestureResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // Decoding builds on these values, so an absent tag leaves err_no at SUCCESS and err_tips at
      // "".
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
    public CloseGestureResponse build() {
      return new CloseGestureResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CloseGestureResponse extends ProtoAdapter<CloseGestureResponse> {
    public ProtoAdapter_CloseGestureResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CloseGestureResponse.class);
    }

    @Override
    public int encodedSize(CloseGestureResponse value) {
      // This must count the same bytes encode writes: both tagged fields plus the raw unknown
      // bytes by their length.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CloseGestureResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CloseGestureResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An err_no number that ErrNo.ADAPTER cannot map raises
              // EnumConstantNotFoundException. It is then stored as an unknown varint under tag 1,
              // so the value survives re-encoding. Meanwhile err_no keeps its previous value,
              // SUCCESS unless an earlier tag 1 set it.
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
    public CloseGestureResponse redact(CloseGestureResponse value) {
      // Removes unknown fields, and with them any kept unmapped err_no number; err_no and err_tips
      // are copied as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
