/*
 * Holds the reply to a vote submission as an immutable Wire protobuf message: an error code and
 * tip text, the user's vote record as a nested message, a consecutive-correct count and a
 * stimulate_content text. The Builder gives every field except the vote record a default, and
 * build() hands the fields and collected unknown-field bytes to the full constructor. The nested
 * adapter encodes, decodes and redacts. Decoding and redaction call UserVoteRecord's adapter for
 * the nested record, and CREATOR parcels through the same adapter.
 */
package edu.drariza.vote;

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

public final class SubmitVoteResponse extends AndroidMessage<SubmitVoteResponse, SubmitVoteResponse.Builder> {
  public static final ProtoAdapter<SubmitVoteResponse> ADAPTER = new ProtoAdapter_SubmitVoteResponse();

  public static final Parcelable.Creator<SubmitVoteResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants are the Builder's starting values. A decoded response that lacks tag 1
   * therefore reports SUCCESS, and one that lacks tag 4 reports 0 rather than null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Integer DEFAULT_CONTINUOUS_RIGHT_CNT = 0;

  public static final String DEFAULT_STIMULATE_CONTENT = "";

  /**
   * 错误码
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

  /**
   * 单个用户投票记录
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.vote.UserVoteRecord#ADAPTER"
  )
  public final UserVoteRecord user_vote_record;

  /**
   * 连续正确次数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer continuous_right_cnt;

  /**
   * 颁奖语
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stimulate_content;

  public SubmitVoteResponse(ErrNo err_no, String err_tips, UserVoteRecord user_vote_record,
      Integer continuous_right_cnt, String stimulate_content) {
    this(err_no, err_tips, user_vote_record, continuous_right_cnt, stimulate_content, ByteString.EMPTY);
  }

  public SubmitVoteResponse(ErrNo err_no, String err_tips, UserVoteRecord user_vote_record,
      Integer continuous_right_cnt, String stimulate_content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.user_vote_record = user_vote_record;
    this.continuous_right_cnt = continuous_right_cnt;
    this.stimulate_content = stimulate_content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.user_vote_record = user_vote_record;
    builder.continuous_right_cnt = continuous_right_cnt;
    builder.stimulate_content = stimulate_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitVoteResponse)) return false;
    SubmitVoteResponse o = (SubmitVoteResponse) other;
    // Unknown fields take part in equality, so responses that differ only in unrecognised bytes
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(user_vote_record, o.user_vote_record)
        && Internal.equals(continuous_right_cnt, o.continuous_right_cnt)
        && Internal.equals(stimulate_content, o.stimulate_content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is cached in the inherited field, and zero means "not computed yet". The nested
      // record adds its own hashCode, so two responses whose records differ usually hash
      // differently.
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (user_vote_record != null ? user_vote_record.hashCode() : 0);
      result = result * 37 + (continuous_right_cnt != null ? continuous_right_cnt.hashCode() : 0);
      result = result * 37 + (stimulate_content != null ? stimulate_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (user_vote_record != null) builder.append(", user_vote_record=").append(user_vote_record);
    if (continuous_right_cnt != null) builder.append(", continuous_right_cnt=").append(continuous_right_cnt);
    if (stimulate_content != null) builder.append(", stimulate_content=").append(stimulate_content);
    // Only non-null fields are listed, and the first ", " becomes the prefix. With only
    // continuous_right_cnt 3 set, ", continuous_right_cnt=3" becomes
    // "SubmitVoteResponse{continuous_right_cnt=3}". A response built from defaults prints
    // "err_tips=" with nothing after it.
    return builder.replace(0, 2, "SubmitVoteResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_SubmitVoteResponse extends ProtoAdapter<SubmitVoteResponse> {
    public ProtoAdapter_SubmitVoteResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitVoteResponse.class);
    }

    @Override
    public int encodedSize(SubmitVoteResponse value) {
      // Wire's encodedSizeWithTag adds nothing for a null value, which is how an absent
      // user_vote_record drops out. Each term must use the same tag and adapter as the matching
      // line in encode.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserVoteRecord.ADAPTER.encodedSizeWithTag(3, value.user_vote_record)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.continuous_right_cnt)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.stimulate_content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitVoteResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // The nested record is written by its own adapter as a length-delimited entry under tag 3,
      // and read back the same way in decode.
      UserVoteRecord.ADAPTER.encodeWithTag(writer, 3, value.user_vote_record);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.continuous_right_cnt);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.stimulate_content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitVoteResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
      // loop. nextTag returns -1 when this message's bytes end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // If tag 3 appears more than once, the setter replaces the earlier record, so only the
          // last one read is kept.
          case 3: builder.user_vote_record(UserVoteRecord.ADAPTER.decode(reader)); break;
          case 4: builder.continuous_right_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.stimulate_content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 5 are skipped here. The reader collects them and returns them at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitVoteResponse redact(SubmitVoteResponse value) {
      Builder builder = value.newBuilder();
      // Redaction goes into the nested record through its adapter and leaves a null record alone.
      // The other known fields are kept, and only unknown fields are dropped.
      if (builder.user_vote_record != null) builder.user_vote_record = UserVoteRecord.ADAPTER.redact(builder.user_vote_record);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SubmitVoteResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserVoteRecord user_vote_record;

    public Integer continuous_right_cnt;

    public String stimulate_content;

    /**
     * user_vote_record is the one field left without a default, so it stays null until set or
     * decoded.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      continuous_right_cnt = DEFAULT_CONTINUOUS_RIGHT_CNT;
      stimulate_content = DEFAULT_STIMULATE_CONTENT;
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 单个用户投票记录
     */
    public Builder user_vote_record(UserVoteRecord user_vote_record) {
      this.user_vote_record = user_vote_record;
      return this;
    }

    /**
     * 连续正确次数
     */
    public Builder continuous_right_cnt(Integer continuous_right_cnt) {
      this.continuous_right_cnt = continuous_right_cnt;
      return this;
    }

    /**
     * 颁奖语
     */
    public Builder stimulate_content(String stimulate_content) {
      this.stimulate_content = stimulate_content;
      return this;
    }

    @Override
    public SubmitVoteResponse build() {
      // buildUnknownFields packs the bytes added through addUnknownField and addUnknownFields,
      // including unrecognised error numbers from decode, into the new message.
      return new SubmitVoteResponse(err_no, err_tips, user_vote_record, continuous_right_cnt,
          stimulate_content, super.buildUnknownFields());
    }
  }
}
