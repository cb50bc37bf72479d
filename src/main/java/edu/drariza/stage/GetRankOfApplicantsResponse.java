/*
 * Holds an immutable response made of an error code, error text, a rank and a fetch interval, and
 * converts it to and from protobuf wire bytes and Android parcels. The nested Builder supplies
 * defaults and is what decode fills in, while newBuilder copies an instance back into a Builder to
 * make altered copies. The private adapter reads tags 1 to 4 into fields and keeps any other tag
 * as unknown-field bytes, writing them back after the known fields, so a decode and encode round
 * trip keeps data this class does not model.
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

public final class GetRankOfApplicantsResponse extends AndroidMessage<GetRankOfApplicantsResponse, GetRankOfApplicantsResponse.Builder> {
  public static final ProtoAdapter<GetRankOfApplicantsResponse> ADAPTER = new ProtoAdapter_GetRankOfApplicantsResponse();

  /**
   * Parcels are read back through ADAPTER, so their contents follow the same tag layout as the
   * wire form.
   */
  public static final Parcelable.Creator<GetRankOfApplicantsResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the literals the Builder constructor assigns; the Builder does not read
   * these constants, so a changed default must be changed in both places.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Integer DEFAULT_RANK = 0;

  public static final Integer DEFAULT_FETCH_INTERVAL = 0;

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

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fetch_interval;

  /**
   * Values are stored exactly as passed, null included; only the Builder substitutes defaults.
   * Unknown fields start empty here.
   */
  public GetRankOfApplicantsResponse(ErrNo err_no, String err_tips, Integer rank,
      Integer fetch_interval) {
    this(err_no, err_tips, rank, fetch_interval, ByteString.EMPTY);
  }

  public GetRankOfApplicantsResponse(ErrNo err_no, String err_tips, Integer rank,
      Integer fetch_interval, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.rank = rank;
    this.fetch_interval = fetch_interval;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.rank = rank;
    builder.fetch_interval = fetch_interval;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Retained unknown-field bytes take part in equality, so two responses with equal known fields
    // but different unknown tags are not equal.
    if (other == this) return true;
    if (!(other instanceof GetRankOfApplicantsResponse)) return false;
    GetRankOfApplicantsResponse o = (GetRankOfApplicantsResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(rank, o.rank)
        && Internal.equals(fetch_interval, o.fetch_interval);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field; a computed value of 0 cannot be told
    // apart from "not yet computed", so it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      result = result * 37 + (fetch_interval != null ? fetch_interval.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field gets a ", " prefix and replace(0, 2, ...) swaps the first prefix for the
    // class name: rank=5 alone gives "GetRankOfApplicantsResponse{rank=5}", and with every field
    // null the result is "GetRankOfApplicantsResponse{}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (rank != null) builder.append(", rank=").append(rank);
    if (fetch_interval != null) builder.append(", fetch_interval=").append(fetch_interval);
    return builder.replace(0, 2, "GetRankOfApplicantsResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetRankOfApplicantsResponse extends ProtoAdapter<GetRankOfApplicantsResponse> {
    public ProtoAdapter_GetRankOfApplicantsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRankOfApplicantsResponse.class);
    }

    @Override
    public int encodedSize(GetRankOfApplicantsResponse value) {
      // Must count exactly the bytes encode writes, tag for tag, because this size becomes the
      // length prefix when the message is nested as a length-delimited field.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.rank)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.fetch_interval)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetRankOfApplicantsResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rank);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.fetch_interval);
      // Unknown fields always go after the known ones, so their original position among the tags
      // is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetRankOfApplicantsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An enum number ErrNo does not define throws EnumConstantNotFoundException; the raw
              // number is kept as an unknown varint under tag 1, and err_no stays at the Builder
              // default SUCCESS.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.fetch_interval(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the bytes gathered by readUnknownField so build passes them into the new
      // instance.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetRankOfApplicantsResponse redact(GetRankOfApplicantsResponse value) {
      // Only unknown fields are dropped; no field here is marked for redaction, so every known
      // value survives.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetRankOfApplicantsResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Integer rank;

    public Integer fetch_interval;

    public Builder() {
      // Fields start at protobuf-style defaults, so a decoded message lacking a tag reports
      // SUCCESS, "" or 0 rather than null.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      rank = 0;
      fetch_interval = 0;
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

    public Builder fetch_interval(Integer fetch_interval) {
      this.fetch_interval = fetch_interval;
      return this;
    }

    @Override
    public GetRankOfApplicantsResponse build() {
      return new GetRankOfApplicantsResponse(err_no, err_tips, rank, fetch_interval, buildUnknownFields());
    }
  }
}
