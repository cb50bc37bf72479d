/*
 * Defines the Wire protobuf reply with an ErrNo result code (tag 1) and an error-tips string (tag
 * 2). It follows the same pattern as the request: an immutable value class, a mutable Builder, and
 * a private adapter that encodes, decodes and redacts it. Decoding starts from the Builder
 * defaults of SUCCESS and an empty string, so a field missing from the input ends up with that
 * default. Unrecognised tags and unknown ErrNo numbers are carried as unknown bytes and written
 * back on encode.
 */
package edu.drariza.user;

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

public final class UpdateBeautyModeResponse extends AndroidMessage<UpdateBeautyModeResponse, UpdateBeautyModeResponse.Builder> {
  /**
   * Initialised ahead of CREATOR, which is built from it when the class loads.
   */
  public static final ProtoAdapter<UpdateBeautyModeResponse> ADAPTER = new ProtoAdapter_UpdateBeautyModeResponse();

  public static final Parcelable.Creator<UpdateBeautyModeResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor assigns these same values directly instead of reading these constants,
   * so keep both in step.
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

  public UpdateBeautyModeResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the encoded bytes of unrecognised tags, which encode writes after err_no
   * and err_tips.
   */
  public UpdateBeautyModeResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof UpdateBeautyModeResponse)) return false;
    UpdateBeautyModeResponse o = (UpdateBeautyModeResponse) other;
    // Equality also requires identical unknown bytes, not just equal err_no and err_tips.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // Uses the hash cached in the inherited hashCode field, where 0 means not computed, so a true
    // hash of 0 is recomputed on every call.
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
    // The leading ", " of the first field is swapped for the prefix, so a null err_no with
    // err_tips "x" gives "UpdateBeautyModeResponse{err_tips=x}". If both fields are null, the
    // result is "UpdateBeautyModeResponse{}".
    return builder.replace(0, 2, "UpdateBeautyModeResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateBeautyModeResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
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
    public UpdateBeautyModeResponse build() {
      return new UpdateBeautyModeResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateBeautyModeResponse extends ProtoAdapter<UpdateBeautyModeResponse> {
    public ProtoAdapter_UpdateBeautyModeResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateBeautyModeResponse.class);
    }

    @Override
    public int encodedSize(UpdateBeautyModeResponse value) {
      // Adds the sizes in the same tag order encode uses, plus the unknown bytes that are appended
      // unchanged.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateBeautyModeResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateBeautyModeResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An ErrNo number with no matching constant is stored as a VARINT unknown field
              // under tag 1, so err_no stays SUCCESS unless an earlier tag 1 decoded successfully.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is buffered by the reader so the next line can attach it to the
            // Builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateBeautyModeResponse redact(UpdateBeautyModeResponse value) {
      // Keeps err_no and err_tips and discards only the unknown bytes, since neither field is
      // marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
