/*
 * Holds one immutable protobuf message carrying an error code, an error tip, a nested
 * InteractiveStatusInfo and a sequence number, built on the Wire runtime. The nested adapter
 * writes tags 1 to 4 and decodes by filling a fresh Builder. It hands tag 3 to
 * InteractiveStatusInfo's own adapter for sizing, encoding, decoding and redaction. Bytes under
 * unknown tags are kept in unknownFields and survive newBuilder, equality and re-encoding.
 */
package edu.drariza.page;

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

public final class GetInteractiveStatusResponse extends AndroidMessage<GetInteractiveStatusResponse, GetInteractiveStatusResponse.Builder> {
  public static final ProtoAdapter<GetInteractiveStatusResponse> ADAPTER = new ProtoAdapter_GetInteractiveStatusResponse();

  public static final Parcelable.Creator<GetInteractiveStatusResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A decoded message with no err_no field reports this value, since the Builder starts there.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Long DEFAULT_SEQ_ID = 0L;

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

  /**
   * Has no DEFAULT_ constant and no Builder default, so it is null unless set or present in the
   * input.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.InteractiveStatusInfo#ADAPTER"
  )
  public final InteractiveStatusInfo status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  /**
   * Constructor for messages made in code, with no unknown bytes.
   */
  public GetInteractiveStatusResponse(ErrNo err_no, String err_tips, InteractiveStatusInfo status, Long seq_id) {
    this(err_no, err_tips, status, seq_id, ByteString.EMPTY);
  }

  public GetInteractiveStatusResponse(ErrNo err_no, String err_tips, InteractiveStatusInfo status, Long seq_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.status = status;
    this.seq_id = seq_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The nested status object is assigned by reference; no copy is made here.
    builder.status = status;
    builder.seq_id = seq_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetInteractiveStatusResponse)) return false;
    GetInteractiveStatusResponse o = (GetInteractiveStatusResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(status, o.status)
        && Internal.equals(seq_id, o.seq_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Cached in the base class field, using the result*37 + fieldHash fold, with status
      // contributing its own hashCode.
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (status != null) builder.append(", status=").append(status);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    // Replaces the leading ", " with the header; with err_tips "x" and all else null the result is
    // "GetInteractiveStatusResponse{err_tips=x}".
    return builder.replace(0, 2, "GetInteractiveStatusResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetInteractiveStatusResponse extends ProtoAdapter<GetInteractiveStatusResponse> {
    public ProtoAdapter_GetInteractiveStatusResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetInteractiveStatusResponse.class);
    }

    @Override
    public int encodedSize(GetInteractiveStatusResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + InteractiveStatusInfo.ADAPTER.encodedSizeWithTag(3, value.status)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetInteractiveStatusResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Written as a length-prefixed nested message; when status is null nothing is written under
      // tag 3.
      InteractiveStatusInfo.ADAPTER.encodeWithTag(writer, 3, value.status);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.seq_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetInteractiveStatusResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An err_no number ErrNo does not define throws EnumConstantNotFoundException. The
              // raw number is then kept as an unknown varint under tag 1, and err_no stays SUCCESS
              // unless an earlier tag 1 set it.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Decodes the nested bytes with InteractiveStatusInfo's adapter; a second tag 3 replaces
          // the first rather than merging with it.
          case 3: builder.status(InteractiveStatusInfo.ADAPTER.decode(reader)); break;
          case 4: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags buffered by readUnknownField are collected here and attached to the built
      // message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetInteractiveStatusResponse redact(GetInteractiveStatusResponse value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested status through InteractiveStatusInfo's own redact, then
      // drops this message's unknown fields.
      if (builder.status != null) builder.status = InteractiveStatusInfo.ADAPTER.redact(builder.status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetInteractiveStatusResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public InteractiveStatusInfo status;

    public Long seq_id;

    public Builder() {
      // status is left null here, unlike the other three fields.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      seq_id = 0L;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder status(InteractiveStatusInfo status) {
      this.status = status;
      return this;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    @Override
    public GetInteractiveStatusResponse build() {
      return new GetInteractiveStatusResponse(err_no, err_tips, status, seq_id, super.buildUnknownFields());
    }
  }
}
