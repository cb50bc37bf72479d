/*
 * Defines an immutable Wire protobuf message that answers with an ErrNo code (tag 1), a tip string
 * (tag 2) and three int32 values: rank, current apply count and fetch interval (tags 3 to 5). The
 * Builder starts every field at a default, and the private adapter fills it while decoding, so a
 * field missing from the bytes takes its default rather than null. When decoding meets an
 * error-code number that has no ErrNo constant, it keeps the raw number among the unknown fields
 * instead of failing. CREATOR reuses ADAPTER to parcel instances on Android, and unknown bytes
 * travel with every copy and take part in equals and hashCode.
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

public final class GetApplicantMicInfoResponse extends AndroidMessage<GetApplicantMicInfoResponse, GetApplicantMicInfoResponse.Builder> {
  /**
   * ADAPTER is declared first because CREATOR reads it during static initialization, which runs in
   * text order.
   */
  public static final ProtoAdapter<GetApplicantMicInfoResponse> ADAPTER = new ProtoAdapter_GetApplicantMicInfoResponse();

  public static final Parcelable.Creator<GetApplicantMicInfoResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants mirror the Builder's starting values; the constructors do not apply them, so
   * null passed there stays null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Integer DEFAULT_RANK = 0;

  public static final Integer DEFAULT_CUR_APPLY_MIC_CNT = 0;

  public static final Integer DEFAULT_FETCH_INTERVAL = 0;

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误提示信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 该申请者的排名
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rank;

  /**
   * The tag 4 int32, boxed, so it can be null when set through a constructor; in that case the
   * adapter writes nothing for it.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cur_apply_mic_cnt;

  /**
   * The tag 5 int32; this class only stores and carries the value and gives it no unit.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fetch_interval;

  public GetApplicantMicInfoResponse(ErrNo err_no, String err_tips, Integer rank,
      Integer cur_apply_mic_cnt, Integer fetch_interval) {
    this(err_no, err_tips, rank, cur_apply_mic_cnt, fetch_interval, ByteString.EMPTY);
  }

  public GetApplicantMicInfoResponse(ErrNo err_no, String err_tips, Integer rank,
      Integer cur_apply_mic_cnt, Integer fetch_interval, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.rank = rank;
    this.cur_apply_mic_cnt = cur_apply_mic_cnt;
    this.fetch_interval = fetch_interval;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.rank = rank;
    builder.cur_apply_mic_cnt = cur_apply_mic_cnt;
    builder.fetch_interval = fetch_interval;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetApplicantMicInfoResponse)) return false;
    GetApplicantMicInfoResponse o = (GetApplicantMicInfoResponse) other;
    // Unknown bytes are compared first, then all five fields through Internal.equals, so two null
    // fields count as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(rank, o.rank)
        && Internal.equals(cur_apply_mic_cnt, o.cur_apply_mic_cnt)
        && Internal.equals(fetch_interval, o.fetch_interval);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that really equals 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // An enum's hashCode is identity-based, so this hash can differ between processes even for
      // equal messages; an Integer adds its own value, e.g. rank 3 adds 3 at its step.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      result = result * 37 + (cur_apply_mic_cnt != null ? cur_apply_mic_cnt.hashCode() : 0);
      result = result * 37 + (fetch_interval != null ? fetch_interval.hashCode() : 0);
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
    if (cur_apply_mic_cnt != null) builder.append(", cur_apply_mic_cnt=").append(cur_apply_mic_cnt);
    if (fetch_interval != null) builder.append(", fetch_interval=").append(fetch_interval);
    // Each present field adds ", name=value", and replace turns the first ", " into the class name
    // and brace; with no fields set the output is GetApplicantMicInfoResponse{}.
    return builder.replace(0, 2, "GetApplicantMicInfoResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetApplicantMicInfoResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Integer rank;

    public Integer cur_apply_mic_cnt;

    public Integer fetch_interval;

    public Builder() {
      // A decoded response with none of the five tags present therefore reads as SUCCESS, an empty
      // tip, and zeros.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      rank = 0;
      cur_apply_mic_cnt = 0;
      fetch_interval = 0;
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示信息
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 该申请者的排名
     */
    public Builder rank(Integer rank) {
      this.rank = rank;
      return this;
    }

    public Builder cur_apply_mic_cnt(Integer cur_apply_mic_cnt) {
      this.cur_apply_mic_cnt = cur_apply_mic_cnt;
      return this;
    }

    public Builder fetch_interval(Integer fetch_interval) {
      this.fetch_interval = fetch_interval;
      return this;
    }

    @Override
    public GetApplicantMicInfoResponse build() {
      return new GetApplicantMicInfoResponse(err_no, err_tips, rank, cur_apply_mic_cnt, fetch_interval, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetApplicantMicInfoResponse extends ProtoAdapter<GetApplicantMicInfoResponse> {
    public ProtoAdapter_GetApplicantMicInfoResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetApplicantMicInfoResponse.class);
    }

    @Override
    public int encodedSize(GetApplicantMicInfoResponse value) {
      // As a varint, int32 takes one to five bytes for non-negative values but ten for a negative
      // one; a rank of -1 costs ten bytes plus its tag.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.rank)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.cur_apply_mic_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.fetch_interval)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetApplicantMicInfoResponse value) throws IOException {
      // Fields are written in tag order, and the raw unknown bytes go last, after every known
      // field.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rank);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.cur_apply_mic_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.fetch_interval);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetApplicantMicInfoResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no ErrNo constant throws EnumConstantNotFoundException; err_no then
              // keeps what it held (SUCCESS unless an earlier tag 1 was read), and the raw number
              // is stored as a varint unknown field under tag 1, so encode writes it back out.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each int32 tag overwrites the builder value, so if a tag repeats, the last occurrence
          // wins.
          case 3: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.cur_apply_mic_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.fetch_interval(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Other tags are skipped here and collected by the reader as raw bytes.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage closes this message and returns the unknown bytes gathered
      // along the way.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetApplicantMicInfoResponse redact(GetApplicantMicInfoResponse value) {
      // Because no field is marked as redacted, only the unknown bytes are cleared; the code, tip
      // and counts stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
