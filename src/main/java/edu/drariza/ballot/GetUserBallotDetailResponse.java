/*
 * Defines an immutable Wire protobuf message that answers a user-ballot-detail query. It carries
 * an error code, tip text, a submitted flag, and two nested messages for the user's record and the
 * room's statistic. Instances come from the nested Builder, which starts err_no, err_tips and
 * has_submitted at SUCCESS, empty and false. They are also read from bytes by the private adapter,
 * whose decode fills a Builder tag by tag and then calls build. The same adapter sizes, writes and
 * redacts instances and, through CREATOR, backs Android Parcelable support, while bytes under
 * unrecognized tags are kept as unknown fields.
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

public final class GetUserBallotDetailResponse extends AndroidMessage<GetUserBallotDetailResponse, GetUserBallotDetailResponse.Builder> {
  /**
   * ADAPTER is declared before CREATOR because static fields initialize in textual order and
   * newCreator receives ADAPTER; swapping the two lines would hand it null.
   */
  public static final ProtoAdapter<GetUserBallotDetailResponse> ADAPTER = new ProtoAdapter_GetUserBallotDetailResponse();

  public static final Parcelable.Creator<GetUserBallotDetailResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These default constants mirror the values the Builder constructor assigns, but the Builder
   * writes the literals itself, so changing a constant here does not change decoding defaults.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Boolean DEFAULT_HAS_SUBMITTED = false;

  /**
   * Tag numbers in these annotations must match the numbers written out in the adapter's
   * encodedSize, encode and decode; any of these final fields may be null if the constructor is
   * given null.
   */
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
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_submitted;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.ballot.UserBallotRecord#ADAPTER"
  )
  public final UserBallotRecord user_ballot_record;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.ballot.BallotStatistic#ADAPTER"
  )
  public final BallotStatistic room_ballot_statistic;

  public GetUserBallotDetailResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      UserBallotRecord user_ballot_record, BallotStatistic room_ballot_statistic) {
    this(err_no, err_tips, has_submitted, user_ballot_record, room_ballot_statistic, ByteString.EMPTY);
  }

  public GetUserBallotDetailResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      UserBallotRecord user_ballot_record, BallotStatistic room_ballot_statistic,
      ByteString unknownFields) {
    // Fields are stored exactly as passed with no null-to-default substitution; defaults only come
    // in through the Builder.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.has_submitted = has_submitted;
    this.user_ballot_record = user_ballot_record;
    this.room_ballot_statistic = room_ballot_statistic;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.has_submitted = has_submitted;
    builder.user_ballot_record = user_ballot_record;
    builder.room_ballot_statistic = room_ballot_statistic;
    // Unknown fields are carried over so a message rebuilt from its builder re-encodes the bytes
    // it was decoded from.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserBallotDetailResponse)) return false;
    GetUserBallotDetailResponse o = (GetUserBallotDetailResponse) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(has_submitted, o.has_submitted)
        && Internal.equals(user_ballot_record, o.user_ballot_record)
        && Internal.equals(room_ballot_statistic, o.room_ballot_statistic);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode cache uses 0 to mean not yet computed; a message whose computed hash
    // is 0 is recomputed on every call, giving the same value each time because every field is
    // final.
    int result = hashCode;
    if (result == 0) {
      // The result folds the fields in declaration order as ((((u*37+e)*37+t)*37+s)*37+r)*37+b,
      // where u is the unknown-fields hash and each null field contributes 0.
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (has_submitted != null ? has_submitted.hashCode() : 0);
      result = result * 37 + (user_ballot_record != null ? user_ballot_record.hashCode() : 0);
      result = result * 37 + (room_ballot_statistic != null ? room_ballot_statistic.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (has_submitted != null) builder.append(", has_submitted=").append(has_submitted);
    if (user_ballot_record != null) builder.append(", user_ballot_record=").append(user_ballot_record);
    if (room_ballot_statistic != null) builder.append(", room_ballot_statistic=").append(room_ballot_statistic);
    // Each present field adds a leading ", ", so replace(0, 2, ...) swaps the first separator for
    // the class prefix. With only has_submitted=true this gives
    // GetUserBallotDetailResponse{has_submitted=true}, and with every field null the empty builder
    // becomes GetUserBallotDetailResponse{}.
    return builder.replace(0, 2, "GetUserBallotDetailResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserBallotDetailResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean has_submitted;

    public UserBallotRecord user_ballot_record;

    public BallotStatistic room_ballot_statistic;

    /**
     * decode also starts from this constructor, so a decoded message lacking tags 1 to 3 reports
     * SUCCESS, empty tips and false; the two nested messages start null.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      has_submitted = false;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder has_submitted(Boolean has_submitted) {
      this.has_submitted = has_submitted;
      return this;
    }

    public Builder user_ballot_record(UserBallotRecord user_ballot_record) {
      this.user_ballot_record = user_ballot_record;
      return this;
    }

    public Builder room_ballot_statistic(BallotStatistic room_ballot_statistic) {
      this.room_ballot_statistic = room_ballot_statistic;
      return this;
    }

    @Override
    public GetUserBallotDetailResponse build() {
      // build performs no validation, so any field left null stays null in the message.
      return new GetUserBallotDetailResponse(err_no, err_tips, has_submitted, user_ballot_record, room_ballot_statistic, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserBallotDetailResponse extends ProtoAdapter<GetUserBallotDetailResponse> {
    public ProtoAdapter_GetUserBallotDetailResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserBallotDetailResponse.class);
    }

    @Override
    public int encodedSize(GetUserBallotDetailResponse value) {
      // This sum must equal the bytes encode writes, because the size serves as the length prefix
      // when this message is written inside another; a new field must be added here and in encode
      // together.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_submitted)
          + UserBallotRecord.ADAPTER.encodedSizeWithTag(4, value.user_ballot_record)
          + BallotStatistic.ADAPTER.encodedSizeWithTag(5, value.room_ballot_statistic)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserBallotDetailResponse value) throws IOException {
      // Fields are written in tag order, followed by the preserved unknown bytes verbatim.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_submitted);
      UserBallotRecord.ADAPTER.encodeWithTag(writer, 4, value.user_ballot_record);
      BallotStatistic.ADAPTER.encodeWithTag(writer, 5, value.room_ballot_statistic);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserBallotDetailResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value, so for tags 4 and 5 the last nested message wins rather than being merged.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An err_no number not in ErrNo is kept as an unknown varint under tag 1 instead of
              // failing the decode; err_no then keeps its prior value, which is SUCCESS if no
              // earlier tag 1 was read.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.has_submitted(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.user_ballot_record(UserBallotRecord.ADAPTER.decode(reader)); break;
          case 5: builder.room_ballot_statistic(BallotStatistic.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed here, and the reader hands them back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserBallotDetailResponse redact(GetUserBallotDetailResponse value) {
      // Redaction works on a copy: scalar fields pass through unchanged, the two nested messages
      // are redacted by their own adapters, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.user_ballot_record != null) builder.user_ballot_record = UserBallotRecord.ADAPTER.redact(builder.user_ballot_record);
      if (builder.room_ballot_statistic != null) builder.room_ballot_statistic = BallotStatistic.ADAPTER.redact(builder.room_ballot_statistic);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
