/*
 * Holds the reply to a ballot detail query as an immutable protobuf message on the Wire runtime:
 * an error code, an error text, a nested ballot statistic and a 64-bit timestamp under tags 1 to
 * 4. Instances come from the Builder, from the public constructors, or from ADAPTER decoding
 * bytes, and ADAPTER also encodes them back in tag order followed by retained unknown bytes.
 * CREATOR reuses ADAPTER, so the same byte form carries the message through Android parcels.
 * Fields the adapter does not recognise are kept as unknown bytes, so a decode and re-encode round
 * trip preserves them.
 */
package edu.drariza.ballot;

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

public final class GetBallotDetailResponse extends AndroidMessage<GetBallotDetailResponse, GetBallotDetailResponse.Builder> {
  /**
   * Must stay above CREATOR: static fields initialise in textual order, and CREATOR reads ADAPTER,
   * so swapping them would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<GetBallotDetailResponse> ADAPTER = new ProtoAdapter_GetBallotDetailResponse();

  public static final Parcelable.Creator<GetBallotDetailResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match what the Builder starts with; the public constructors do not apply them,
   * so a message made directly can hold nulls.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Long DEFAULT_BEGIN_BALLOT_TS = 0L;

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
      adapter = "edu.drariza.ballot.BallotStatistic#ADAPTER"
  )
  public final BallotStatistic ballot_statistic;

  /**
   * 开始拉票的时间戳
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_ballot_ts;

  /**
   * Passes empty unknown fields, so a message made this way encodes only its four known fields.
   */
  public GetBallotDetailResponse(ErrNo err_no, String err_tips,
      BallotStatistic ballot_statistic, Long begin_ballot_ts) {
    this(err_no, err_tips, ballot_statistic, begin_ballot_ts, ByteString.EMPTY);
  }

  public GetBallotDetailResponse(ErrNo err_no, String err_tips,
      BallotStatistic ballot_statistic, Long begin_ballot_ts, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes, which encode, equals and hashCode
    // later read through unknownFields().
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.ballot_statistic = ballot_statistic;
    this.begin_ballot_ts = begin_ballot_ts;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.ballot_statistic = ballot_statistic;
    builder.begin_ballot_ts = begin_ballot_ts;
    // Copying the unknown bytes too means newBuilder().build() yields a message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetBallotDetailResponse)) return false;
    GetBallotDetailResponse o = (GetBallotDetailResponse) other;
    // Unknown bytes take part in equality, so two messages with identical known fields but
    // different retained unknown fields are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(ballot_statistic, o.ballot_statistic)
        && Internal.equals(begin_ballot_ts, o.begin_ballot_ts);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; all fields
    // are final, so the cached value stays valid, and a hash that truly comes out as 0 is simply
    // recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (ballot_statistic != null ? ballot_statistic.hashCode() : 0);
      result = result * 37 + (begin_ballot_ts != null ? begin_ballot_ts.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (ballot_statistic != null) builder.append(", ballot_statistic=").append(ballot_statistic);
    if (begin_ballot_ts != null) builder.append(", begin_ballot_ts=").append(begin_ballot_ts);
    // Every part starts with ", ", so replacing the first two characters swaps the leading
    // separator for the class name: with only err_tips set to "x" the result is
    // "GetBallotDetailResponse{err_tips=x}", and with all fields null the buffer is empty, replace
    // clamps its end, and the result is "GetBallotDetailResponse{}".
    return builder.replace(0, 2, "GetBallotDetailResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetBallotDetailResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public BallotStatistic ballot_statistic;

    public Long begin_ballot_ts;

    /**
     * ballot_statistic starts null, meaning absent on the wire.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      begin_ballot_ts = 0L;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder ballot_statistic(BallotStatistic ballot_statistic) {
      this.ballot_statistic = ballot_statistic;
      return this;
    }

    /**
     * 开始拉票的时间戳
     */
    public Builder begin_ballot_ts(Long begin_ballot_ts) {
      this.begin_ballot_ts = begin_ballot_ts;
      return this;
    }

    @Override
    public GetBallotDetailResponse build() {
      // buildUnknownFields returns the bytes gathered through addUnknownField and
      // addUnknownFields.
      return new GetBallotDetailResponse(err_no, err_tips, ballot_statistic, begin_ballot_ts, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetBallotDetailResponse extends ProtoAdapter<GetBallotDetailResponse> {
    public ProtoAdapter_GetBallotDetailResponse() {
      // LENGTH_DELIMITED because, when nested in another message, this one is written as a
      // length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GetBallotDetailResponse.class);
    }

    @Override
    public int encodedSize(GetBallotDetailResponse value) {
      // Must equal the byte count encode produces, since an enclosing message writes this size as
      // the length prefix; a null field adds 0.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + BallotStatistic.ADAPTER.encodedSizeWithTag(3, value.ballot_statistic)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.begin_ballot_ts)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetBallotDetailResponse value) throws IOException {
      // Null fields are skipped by encodeWithTag; known fields go out in tag order and retained
      // unknown bytes last.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      BallotStatistic.ADAPTER.encodeWithTag(writer, 3, value.ballot_statistic);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.begin_ballot_ts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetBallotDetailResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below, and nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no ErrNo constant is stored as an unknown varint under tag 1 so
              // re-encoding writes it back; err_no then keeps the Builder's SUCCESS default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.ballot_statistic(BallotStatistic.ADAPTER.decode(reader)); break;
          // If a tag repeats, the later value overwrites the earlier one.
          case 4: builder.begin_ballot_ts(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // The skipped field is recorded by the reader and comes back with the other unknown
            // bytes at endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetBallotDetailResponse redact(GetBallotDetailResponse value) {
      Builder builder = value.newBuilder();
      // The nested statistic is redacted by its own adapter, while err_no, err_tips and
      // begin_ballot_ts are copied unchanged.
      if (builder.ballot_statistic != null) builder.ballot_statistic = BallotStatistic.ADAPTER.redact(builder.ballot_statistic);
      // Unknown bytes are dropped, since their content cannot be checked for what to hide.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
