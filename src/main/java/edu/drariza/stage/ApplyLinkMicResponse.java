/*
 * Immutable protobuf response carrying an ErrNo status, a tips string and an int32 rank under tags
 * 1–3, plus unrecognised bytes. The Builder starts from ErrNo.SUCCESS, the default tips and rank
 * 0, so decoding a message that omits a tag yields those values rather than null. The private
 * adapter encodes and decodes each field. An err_no number that ErrNo has no constant for is kept
 * as an unknown field instead of failing the decode. CREATOR reuses the adapter for Parcel
 * transport.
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

public final class ApplyLinkMicResponse extends AndroidMessage<ApplyLinkMicResponse, ApplyLinkMicResponse.Builder> {
  public static final ProtoAdapter<ApplyLinkMicResponse> ADAPTER = new ProtoAdapter_ApplyLinkMicResponse();

  public static final Parcelable.Creator<ApplyLinkMicResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder assigns ErrNo.SUCCESS itself instead of reading this constant, so this constant
   * does not set the decode default.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * Because the Builder starts rank at this value, a decoded response without tag 3 reports rank 0
   * rather than null.
   */
  public static final Integer DEFAULT_RANK = 0;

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
  public final Integer rank;

  public ApplyLinkMicResponse(ErrNo err_no, String err_tips, Integer rank) {
    this(err_no, err_tips, rank, ByteString.EMPTY);
  }

  public ApplyLinkMicResponse(ErrNo err_no, String err_tips, Integer rank, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.rank = rank;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.rank = rank;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ApplyLinkMicResponse)) return false;
    ApplyLinkMicResponse o = (ApplyLinkMicResponse) other;
    // Unknown fields, including a preserved unrecognised err_no number, take part in equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(rank, o.rank);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning "not computed yet", so a real hash
    // of 0 is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (rank != null) builder.append(", rank=").append(rank);
    // Only non-null fields appear. A response with only rank 3 set prints
    // "ApplyLinkMicResponse{rank=3}".
    return builder.replace(0, 2, "ApplyLinkMicResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ApplyLinkMicResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Integer rank;

    /**
     * These defaults apply both to hand-built responses and to every decode, since decode starts
     * from a new Builder.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = DEFAULT_ERR_TIPS;
      rank = DEFAULT_RANK;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder rank(Integer rank) {
      this.rank = rank;
      return this;
    }

    @Override
    public ApplyLinkMicResponse build() {
      return new ApplyLinkMicResponse(err_no, err_tips, rank, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ApplyLinkMicResponse extends ProtoAdapter<ApplyLinkMicResponse> {
    public ProtoAdapter_ApplyLinkMicResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ApplyLinkMicResponse.class);
    }

    @Override
    public int encodedSize(ApplyLinkMicResponse value) {
      // This must match what encode writes, because a parent message uses the size as the length
      // prefix when nesting this one.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.rank)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ApplyLinkMicResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rank);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ApplyLinkMicResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // The enum adapter throws EnumConstantNotFoundException for a number with no matching
            // constant, and catching it lets decoding continue. The raw number is stored as a
            // varint unknown field under tag 1, while err_no keeps its Builder value (SUCCESS
            // unless an earlier tag 1 set it). Re-encoding then writes err_no followed by that
            // unknown copy of tag 1.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is skipped here, but its bytes are buffered by the reader.
            reader.readUnknownField(tag);
          }
        }
      }
      // The reader's buffered unknown fields are added after any that the enum catch already put
      // into the Builder, so both kinds end up in the message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ApplyLinkMicResponse redact(ApplyLinkMicResponse value) {
      // err_no, err_tips and rank are kept as they are. Only the unknown fields are dropped,
      // including any preserved unrecognised err_no number.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
