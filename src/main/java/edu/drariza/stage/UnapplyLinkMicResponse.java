/*
 * Defines an immutable protobuf response carrying an ErrNo error code and a tip string, encoded
 * and decoded through the Wire runtime. Builder starts from SUCCESS and an empty tip, and the
 * nested adapter's decode() fills a fresh Builder tag by tag before calling build(). An err_no
 * number with no matching ErrNo constant does not fail decoding; it is kept as an unknown varint
 * field while err_no keeps its prior value. Unknown bytes travel through newBuilder(), equals(),
 * hashCode() and encoding.
 */
package edu.drariza.stage;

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

public final class UnapplyLinkMicResponse extends AndroidMessage<UnapplyLinkMicResponse, UnapplyLinkMicResponse.Builder> {
  public static final ProtoAdapter<UnapplyLinkMicResponse> ADAPTER = new ProtoAdapter_UnapplyLinkMicResponse();

  public static final Parcelable.Creator<UnapplyLinkMicResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These mirror the Builder's starting values, so a decoded message with no tag 1 reports
   * SUCCESS; the constructors themselves keep a passed null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误提示语
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  public UnapplyLinkMicResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * Keeps bytes of undeclared fields, including any err_no number that matched no constant during
   * decode.
   */
  public UnapplyLinkMicResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    // Copies fields and unknown bytes so the builder can change them without touching this
    // immutable instance.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UnapplyLinkMicResponse)) return false;
    UnapplyLinkMicResponse o = (UnapplyLinkMicResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited field, with 0 meaning not yet computed; null fields add 0
    // after each multiply by 37.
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
    // Replacing the first two characters turns the leading ", " into the class prefix; with both
    // fields null the result is UnapplyLinkMicResponse{}.
    return builder.replace(0, 2, "UnapplyLinkMicResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UnapplyLinkMicResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // With no err_no call, build() yields a success response.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示语
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public UnapplyLinkMicResponse build() {
      return new UnapplyLinkMicResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UnapplyLinkMicResponse extends ProtoAdapter<UnapplyLinkMicResponse> {
    public ProtoAdapter_UnapplyLinkMicResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, UnapplyLinkMicResponse.class);
    }

    @Override
    public int encodedSize(UnapplyLinkMicResponse value) {
      // Must agree with encode(); the enum is written as a varint of its number, so its size
      // depends on that number, and null fields add nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UnapplyLinkMicResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UnapplyLinkMicResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be returned to endMessageAndGetUnknownFields() after the loop to close this
      // nested message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try wraps the whole switch, but only case 1 decodes an enum, so only it can raise
        // EnumConstantNotFoundException.
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // The unmatched number is stored as a tag 1 varint so re-encoding writes it back; err_no
          // stays SUCCESS or whatever an earlier tag 1 set.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Fields skipped by the reader are appended after any added in the catch above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UnapplyLinkMicResponse redact(UnapplyLinkMicResponse value) {
      // Only unknown bytes are cleared, so an unmatched error number kept there is lost; err_no
      // and err_tips stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
