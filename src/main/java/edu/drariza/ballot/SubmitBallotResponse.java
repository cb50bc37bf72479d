/*
 * Defines an immutable protobuf response message, built with Wire, that carries an error code, an
 * error text and an optional nested BallotStatistic. Values come from the nested Builder, which
 * starts err_no at SUCCESS and err_tips empty, or from the private adapter, which reads tags 1 to
 * 3 into a Builder and keeps every other tag as unknown fields. Encoding writes the three known
 * fields by tag and then appends the unknown bytes, so fields this class does not recognise
 * survive a decode and re-encode. The same ADAPTER backs Android Parcelable support through
 * CREATOR.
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

public final class SubmitBallotResponse extends AndroidMessage<SubmitBallotResponse, SubmitBallotResponse.Builder> {
  /**
   * ADAPTER is declared first because CREATOR's initialiser reads it, and static fields initialise
   * in textual order.
   */
  public static final ProtoAdapter<SubmitBallotResponse> ADAPTER = new ProtoAdapter_SubmitBallotResponse();

  public static final Parcelable.Creator<SubmitBallotResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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

  @WireField(
      tag = 3,
      adapter = "edu.drariza.ballot.BallotStatistic#ADAPTER"
  )
  public final BallotStatistic ballot_statistic;

  public SubmitBallotResponse(ErrNo err_no, String err_tips, BallotStatistic ballot_statistic) {
    this(err_no, err_tips, ballot_statistic, ByteString.EMPTY);
  }

  /**
   * The Builder and the decoder both end here; fields are stored as given, so a direct caller may
   * pass nulls that the Builder defaults would otherwise avoid for err_no and err_tips.
   */
  public SubmitBallotResponse(ErrNo err_no, String err_tips, BallotStatistic ballot_statistic,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.ballot_statistic = ballot_statistic;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.ballot_statistic = ballot_statistic;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitBallotResponse)) return false;
    SubmitBallotResponse o = (SubmitBallotResponse) other;
    // Unknown fields count toward equality, so two responses with the same three fields but
    // different unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(ballot_statistic, o.ballot_statistic);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field from the Message base where 0 means not yet computed, so a hash
    // that really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (ballot_statistic != null ? ballot_statistic.hashCode() : 0);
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
    // Each part begins with ", ", and replacing the first two characters swaps that separator for
    // the class name, so ", err_no=SUCCESS" becomes "SubmitBallotResponse{err_no=SUCCESS}"; with
    // no fields set, the empty builder yields "SubmitBallotResponse{}".
    return builder.replace(0, 2, "SubmitBallotResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitBallotResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public BallotStatistic ballot_statistic;

    /**
     * Because of these defaults, a decoded message that lacks tag 1 or tag 2 reports SUCCESS and
     * an empty tip rather than null; ballot_statistic has no default and stays null.
     */
    public Builder() {
      this.err_no = DEFAULT_ERR_NO;
      this.err_tips = DEFAULT_ERR_TIPS;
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

    @Override
    public SubmitBallotResponse build() {
      return new SubmitBallotResponse(err_no, err_tips, ballot_statistic, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitBallotResponse extends ProtoAdapter<SubmitBallotResponse> {
    public ProtoAdapter_SubmitBallotResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitBallotResponse.class);
    }

    @Override
    public int encodedSize(SubmitBallotResponse value) {
      // This total must match what encode writes, because a parent message uses the size as the
      // length prefix when it nests this one.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + BallotStatistic.ADAPTER.encodedSizeWithTag(3, value.ballot_statistic)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitBallotResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      BallotStatistic.ADAPTER.encodeWithTag(writer, 3, value.ballot_statistic);
      // Unknown fields are always written after the known tags, so re-encoding can move them
      // relative to their position in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitBallotResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no ErrNo constant is kept as a varint unknown field under tag 1, so
              // encode writes it back out, while err_no keeps its current value: SUCCESS unless an
              // earlier tag 1 entry set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.ballot_statistic(BallotStatistic.ADAPTER.decode(reader)); break;
          default: {
            // The reader buffers skipped tags, and endMessageAndGetUnknownFields collects them
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitBallotResponse redact(SubmitBallotResponse value) {
      Builder builder = value.newBuilder();
      // Only the nested statistic is redacted recursively; err_no and err_tips are copied
      // unchanged, and all unknown fields are dropped.
      if (builder.ballot_statistic != null) builder.ballot_statistic = BallotStatistic.ADAPTER.redact(builder.ballot_statistic);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
