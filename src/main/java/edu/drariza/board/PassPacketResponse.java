/*
 * Carries a result code from ErrNo and a tips string as a Wire protobuf message, also usable as an
 * Android Parcelable. Decoding fills a Builder preset to SUCCESS and an empty string, so input
 * with no tag 1 reads as SUCCESS. Encoding writes tag 1, then tag 2, then the retained unknown
 * bytes. newBuilder and build convert between this message and its mutable Builder.
 */
package edu.drariza.board;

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

public final class PassPacketResponse extends AndroidMessage<PassPacketResponse, PassPacketResponse.Builder> {
  public static final ProtoAdapter<PassPacketResponse> ADAPTER = new ProtoAdapter_PassPacketResponse();

  public static final Parcelable.Creator<PassPacketResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder default, so an absent err_no decodes as SUCCESS rather than null.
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

  public PassPacketResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public PassPacketResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof PassPacketResponse)) return false;
    PassPacketResponse o = (PassPacketResponse) other;
    // Unknown fields count toward equality, so a response holding an unrecognized error number
    // differs from one without it even when err_no matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // Cached with 0 meaning not yet computed. Example: an unknown-fields hash of 4 with both
    // fields null gives (4*37+0)*37+0=5476.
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
    // Null fields are left out, so with both null the result is "PassPacketResponse{}".
    return builder.replace(0, 2, "PassPacketResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_PassPacketResponse extends ProtoAdapter<PassPacketResponse> {
    public ProtoAdapter_PassPacketResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, PassPacketResponse.class);
    }

    @Override
    public int encodedSize(PassPacketResponse value) {
      // Must sum the same tagged parts encode writes, plus the unknown bytes, or the reported size
      // will not match the output.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PassPacketResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Writing the unknown bytes last lets an unrecognized error number saved by decode reach the
      // re-encoded output.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PassPacketResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An error number ErrNo does not define is kept as an unknown varint under tag 1, while
          // err_no stays at its current value, SUCCESS by default. Code that checks err_no alone
          // then sees SUCCESS for such input; the raw number is only in unknownFields().
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag 2 overwrites the earlier tips, so the last one in the input wins.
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
    public PassPacketResponse redact(PassPacketResponse value) {
      Builder builder = value.newBuilder();
      // With no repeated or nested message fields, redaction only drops unknown fields; err_no and
      // err_tips are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PassPacketResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    /**
     * A Builder used with no setter calls produces SUCCESS and empty tips, the same as decoding
     * zero bytes.
     */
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
    public PassPacketResponse build() {
      // buildUnknownFields carries over the bytes saved by decode, including any unrecognized
      // error number.
      return new PassPacketResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }
}
