/*
 * Defines an immutable protobuf response holding an ErrNo result code and an error text, encoded
 * under tags 1 and 2 through a Wire adapter. Values are put together in the Builder, which starts
 * from SUCCESS and an empty string. The adapter decodes by feeding each field it reads into a
 * fresh Builder. Unrecognized fields and unrecognized enum codes are kept as unknown bytes, so
 * they are written back out on re-encode.
 */
package edu.drariza.channel;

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

public final class BatchAckMsgResponse extends AndroidMessage<BatchAckMsgResponse, BatchAckMsgResponse.Builder> {
  /**
   * Declared before CREATOR because static fields initialize in source order and CREATOR is built
   * from this adapter.
   */
  public static final ProtoAdapter<BatchAckMsgResponse> ADAPTER = new ProtoAdapter_BatchAckMsgResponse();

  public static final Parcelable.Creator<BatchAckMsgResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 成功、失败
   */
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

  public BatchAckMsgResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * Unlike the Builder, this constructor applies no defaults, so passing null leaves err_no null.
   */
  public BatchAckMsgResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof BatchAckMsgResponse)) return false;
    BatchAckMsgResponse o = (BatchAckMsgResponse) other;
    // Unknown bytes count toward equality, so an err_no code that was kept as an unknown field
    // makes two otherwise identical responses differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // Lazily cached in the inherited field, with zero meaning not yet computed.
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
    // The leading ", " of the first present field is overwritten by the class prefix, giving for
    // example BatchAckMsgResponse{err_no=SUCCESS, err_tips=}.
    return builder.replace(0, 2, "BatchAckMsgResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatchAckMsgResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // err_no defaults to SUCCESS, so a decoded response without tag 1 reads as a success.
      err_no = DEFAULT_ERR_NO;
      err_tips = "";
    }

    /**
     * 成功、失败
     */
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
    public BatchAckMsgResponse build() {
      return new BatchAckMsgResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchAckMsgResponse extends ProtoAdapter<BatchAckMsgResponse> {
    public ProtoAdapter_BatchAckMsgResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchAckMsgResponse.class);
    }

    @Override
    public int encodedSize(BatchAckMsgResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchAckMsgResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchAckMsgResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // When ErrNo has no constant for the decoded number, the adapter throws. The raw
            // number is then saved as a varint unknown field under tag 1, and err_no keeps its
            // previous value, which is SUCCESS if no valid tag 1 came earlier.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The int is widened to long to match the value type used for varint unknown fields.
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
    public BatchAckMsgResponse redact(BatchAckMsgResponse value) {
      // Redaction keeps both fields as they are and drops only the unknown bytes, including any
      // unrecognized err_no code saved there.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
