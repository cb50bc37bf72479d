/*
 * Holds the reply to a request for a user's vote record: an error code with tip text, a flag for
 * whether the user has submitted, and the record itself. The message can be read and written as
 * protobuf bytes and passed through Android Parcels. Instances never change; to alter one, call
 * newBuilder(), which copies every field and the unknown bytes into a Builder, edit the Builder,
 * then build() a new instance. ADAPTER does all wire encoding and decoding, and CREATOR is built
 * from it, so a Parcel carries the same protobuf bytes. Tags this class does not recognise are
 * kept as unknown fields and written back out on encode.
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

public final class GetUserVoteRecordResponse extends AndroidMessage<GetUserVoteRecordResponse, GetUserVoteRecordResponse.Builder> {
  /**
   * Codec shared by encode, decode, the superclass constructor and CREATOR. It must be declared
   * before CREATOR, whose static initializer reads it.
   */
  public static final ProtoAdapter<GetUserVoteRecordResponse> ADAPTER = new ProtoAdapter_GetUserVoteRecordResponse();

  public static final Parcelable.Creator<GetUserVoteRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These values match what the no-argument Builder sets, so a decoded message that lacks a tag
   * holds these values instead of null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Boolean DEFAULT_HAS_SUBMITTED = false;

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
      adapter = "edu.drariza.vote.UserVoteRecord#ADAPTER"
  )
  public final UserVoteRecord user_vote_record;

  /**
   * Use this constructor for a message with no unknown fields.
   */
  public GetUserVoteRecordResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      UserVoteRecord user_vote_record) {
    this(err_no, err_tips, has_submitted, user_vote_record, ByteString.EMPTY);
  }

  public GetUserVoteRecordResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      UserVoteRecord user_vote_record, ByteString unknownFields) {
    // Fields are stored as given, with no null check, so a message built directly can leave any
    // field null.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.has_submitted = has_submitted;
    this.user_vote_record = user_vote_record;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.has_submitted = has_submitted;
    builder.user_vote_record = user_vote_record;
    // Copying the unknown fields means a message rebuilt through the Builder keeps tags this class
    // could not interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserVoteRecordResponse)) return false;
    GetUserVoteRecordResponse o = (GetUserVoteRecordResponse) other;
    // Unknown fields count toward equality, so two responses with the same four known fields but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(has_submitted, o.has_submitted)
        && Internal.equals(user_vote_record, o.user_vote_record);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field is a cache where zero means not yet computed. A hash that
    // really comes out as zero is recomputed on every call, which gives the same answer because
    // the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (has_submitted != null ? has_submitted.hashCode() : 0);
      result = result * 37 + (user_vote_record != null ? user_vote_record.hashCode() : 0);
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
    if (user_vote_record != null) builder.append(", user_vote_record=").append(user_vote_record);
    // Each present field is appended after a leading ", ". Replacing the first two characters
    // turns that separator into the class prefix, so ", err_no=SUCCESS" becomes
    // "GetUserVoteRecordResponse{err_no=SUCCESS}". If every field is null, only the prefix and the
    // brace remain.
    return builder.replace(0, 2, "GetUserVoteRecordResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetUserVoteRecordResponse extends ProtoAdapter<GetUserVoteRecordResponse> {
    public ProtoAdapter_GetUserVoteRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserVoteRecordResponse.class);
    }

    @Override
    public int encodedSize(GetUserVoteRecordResponse value) {
      // This size must match what encode writes byte for byte, because it supplies the length
      // prefix when the message is nested. Null fields add nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_submitted)
          + UserVoteRecord.ADAPTER.encodedSizeWithTag(4, value.user_vote_record)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserVoteRecordResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_submitted);
      UserVoteRecord.ADAPTER.encodeWithTag(writer, 4, value.user_vote_record);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserVoteRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag appears twice, the later
      // value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that ErrNo does not define is stored as a varint unknown field
              // instead of failing. err_no keeps its default SUCCESS, and the number survives
              // re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.has_submitted(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.user_vote_record(UserVoteRecord.ADAPTER.decode(reader)); break;
          default: {
            // The reader buffers skipped tags and hands them back at endMessageAndGetUnknownFields
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserVoteRecordResponse redact(GetUserVoteRecordResponse value) {
      Builder builder = value.newBuilder();
      // Only the nested record is passed through redaction, and the other fields are kept as they
      // are. Unknown fields are dropped because their content cannot be inspected.
      if (builder.user_vote_record != null) builder.user_vote_record = UserVoteRecord.ADAPTER.redact(builder.user_vote_record);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetUserVoteRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean has_submitted;

    public UserVoteRecord user_vote_record;

    /**
     * Because the Builder starts from the defaults, a decoded response without tag 1 reports
     * SUCCESS rather than null. user_vote_record has no default and stays null.
     */
    public Builder() {
      this.err_no = ErrNo.SUCCESS;
      this.err_tips = "";
      this.has_submitted = false;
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

    public Builder user_vote_record(UserVoteRecord user_vote_record) {
      this.user_vote_record = user_vote_record;
      return this;
    }

    @Override
    public GetUserVoteRecordResponse build() {
      // No field is checked here, so a null passed to any setter reaches the message as null.
      return new GetUserVoteRecordResponse(err_no, err_tips, has_submitted, user_vote_record, super.buildUnknownFields());
    }
  }
}
