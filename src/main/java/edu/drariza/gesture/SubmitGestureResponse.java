/*
 * Wire protobuf reply to a gesture submission that carries only an ErrNo code and an error text;
 * it can also be parcelled on Android through CREATOR. The Builder defaults are ErrNo.SUCCESS and
 * an empty string, so a decoded reply with neither tag present reads as success with no text. The
 * nested adapter writes tags 1 and 2 and then the unknown bytes. When decoding, it keeps both
 * unrecognised tags and unrecognised ErrNo numbers as unknown fields.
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

public final class SubmitGestureResponse extends AndroidMessage<SubmitGestureResponse, SubmitGestureResponse.Builder> {
  /**
   * Declared before CREATOR so the adapter is non-null when the static initialiser for CREATOR
   * runs.
   */
  public static final ProtoAdapter<SubmitGestureResponse> ADAPTER = new ProtoAdapter_SubmitGestureResponse();

  public static final Parcelable.Creator<SubmitGestureResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  public SubmitGestureResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, so a reply made directly can hold a null err_no, which Builder
   * never starts with.
   */
  public SubmitGestureResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Carries over unknown bytes, so a rebuilt reply re-encodes fields this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitGestureResponse)) return false;
    SubmitGestureResponse o = (SubmitGestureResponse) other;
    // Unknown fields take part in equality alongside the two known fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in an inherited field where 0 means not computed. It is built as
    // (unknownHash * 37 + errNoHash) * 37 + errTipsHash, with null counting as 0.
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
    // Replaces the leading ", " with the class name; with both fields null, the result is
    // SubmitGestureResponse{}.
    return builder.replace(0, 2, "SubmitGestureResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitGestureResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误信息
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public SubmitGestureResponse build() {
      return new SubmitGestureResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitGestureResponse extends ProtoAdapter<SubmitGestureResponse> {
    public ProtoAdapter_SubmitGestureResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitGestureResponse.class);
    }

    @Override
    public int encodedSize(SubmitGestureResponse value) {
      // Must match encode tag for tag, or a length prefix computed from this size would disagree
      // with the written bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitGestureResponse value) throws IOException {
      // Null fields are skipped by the adapters; the unknown bytes are always written last.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitGestureResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An ErrNo number with no matching constant is kept as an unknown varint under tag
              // 1, and err_no keeps its SUCCESS default.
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
      // Closes the message opened by beginMessage and attaches the bytes skipped under unknown
      // tags.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitGestureResponse redact(SubmitGestureResponse value) {
      // No field is marked as redacted, so only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
