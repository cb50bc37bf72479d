/*
 * Defines the protobuf response to a full vote-record lookup: an ErrNo status at tag 1, error text
 * at tag 2, and two string-keyed maps at tags 3 and 4 with Vote and UserVoteRecord values. The
 * private adapter builds one map adapter per map field from the STRING key adapter and the value
 * type's ADAPTER, and uses them in encodedSize, encode, decode and redact. Decoding fills a
 * Builder field by field, merges map entries into the builder's maps and finishes with build().
 * The constructor then stores unmodifiable copies of both maps. CREATOR reuses ADAPTER for Android
 * parcelling.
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
import java.util.Map;

import okio.ByteString;

public final class GetUserFullVoteRecordResponse extends AndroidMessage<GetUserFullVoteRecordResponse, GetUserFullVoteRecordResponse.Builder> {
  public static final ProtoAdapter<GetUserFullVoteRecordResponse> ADAPTER = new ProtoAdapter_GetUserFullVoteRecordResponse();

  public static final Parcelable.Creator<GetUserFullVoteRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
   * 错误信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 房间内所有的投票
   * value Vote
   */
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.vote.Vote#ADAPTER"
  )
  public final Map<String, Vote> vote_map;

  /**
   * 房间内所有投票用户自己的结果
   * value UserVoteRecord
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.vote.UserVoteRecord#ADAPTER"
  )
  public final Map<String, UserVoteRecord> user_vote_record_map;

  public GetUserFullVoteRecordResponse(ErrNo err_no, String err_tips, Map<String, Vote> vote_map,
      Map<String, UserVoteRecord> user_vote_record_map) {
    this(err_no, err_tips, vote_map, user_vote_record_map, ByteString.EMPTY);
  }

  public GetUserFullVoteRecordResponse(ErrNo err_no, String err_tips, Map<String, Vote> vote_map,
      Map<String, UserVoteRecord> user_vote_record_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The maps are stored as unmodifiable copies, so later edits to the map the caller passed in
    // do not reach the message; the string names the field in any error the copy raises.
    this.vote_map = Internal.immutableCopyOf("vote_map", vote_map);
    this.user_vote_record_map = Internal.immutableCopyOf("user_vote_record_map", user_vote_record_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // newBuilder hands out mutable copies, because the message's own maps are unmodifiable and a
    // builder's maps must accept putAll and edits.
    builder.vote_map = Internal.copyOf(vote_map);
    builder.user_vote_record_map = Internal.copyOf(user_vote_record_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserFullVoteRecordResponse)) return false;
    GetUserFullVoteRecordResponse o = (GetUserFullVoteRecordResponse) other;
    // The maps are compared by content without a null check, which relies on the constructor
    // having stored a copy for each of them.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && vote_map.equals(o.vote_map)
        && user_vote_record_map.equals(o.user_vote_record_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with the multiplier 37 in declaration order, starting from the
      // unknown-fields hash; the result is cached the same way as in the other messages.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + vote_map.hashCode();
      result = result * 37 + user_vote_record_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Empty maps are left out of the text, while err_no and err_tips appear whenever they are
    // non-null, even at their default values.
    if (!vote_map.isEmpty()) builder.append(", vote_map=").append(vote_map);
    if (!user_vote_record_map.isEmpty()) builder.append(", user_vote_record_map=").append(user_vote_record_map);
    return builder.replace(0, 2, "GetUserFullVoteRecordResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserFullVoteRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, Vote> vote_map;

    public Map<String, UserVoteRecord> user_vote_record_map;

    public Builder() {
      // The defaults are SUCCESS, empty text and empty mutable maps, so decode can putAll into the
      // maps straight away.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      vote_map = Internal.newMutableMap();
      user_vote_record_map = Internal.newMutableMap();
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误信息
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 房间内所有的投票
     * value Vote
     */
    public Builder vote_map(Map<String, Vote> vote_map) {
      // Null keys or values are rejected before the map is stored; the map is kept by reference,
      // so any changes the caller makes before build() still show up in the copy that build takes.
      Internal.checkElementsNotNull(vote_map);
      this.vote_map = vote_map;
      return this;
    }

    /**
     * 房间内所有投票用户自己的结果
     * value UserVoteRecord
     */
    public Builder user_vote_record_map(Map<String, UserVoteRecord> user_vote_record_map) {
      // This works the same as vote_map: null entries are rejected and the map is stored by
      // reference until build() copies it.
      Internal.checkElementsNotNull(user_vote_record_map);
      this.user_vote_record_map = user_vote_record_map;
      return this;
    }

    @Override
    public GetUserFullVoteRecordResponse build() {
      return new GetUserFullVoteRecordResponse(err_no, err_tips, vote_map, user_vote_record_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserFullVoteRecordResponse extends ProtoAdapter<GetUserFullVoteRecordResponse> {
    /**
     * Each map adapter is created once per adapter instance and reused for every message; on the
     * wire, each map entry is its own tag-3 or tag-4 record that holds a key and a value.
     */
    private final ProtoAdapter<Map<String, Vote>> vote_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, Vote.ADAPTER);

    private final ProtoAdapter<Map<String, UserVoteRecord>> user_vote_record_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserVoteRecord.ADAPTER);

    public ProtoAdapter_GetUserFullVoteRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserFullVoteRecordResponse.class);
    }

    @Override
    public int encodedSize(GetUserFullVoteRecordResponse value) {
      // The sum must match what encode writes, field for field under the same tags, plus the
      // unknown bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + vote_map.encodedSizeWithTag(3, value.vote_map)
          + user_vote_record_map.encodedSizeWithTag(4, value.user_vote_record_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserFullVoteRecordResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      vote_map.encodeWithTag(writer, 3, value.vote_map);
      user_vote_record_map.encodeWithTag(writer, 4, value.user_vote_record_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserFullVoteRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An enum number this code does not know is not thrown away: err_no keeps its
              // default, SUCCESS, and the raw number is kept as an unknown varint field under tag
              // 1, so encode writes it out again.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes to a one-entry map that is merged into the builder's map, so
          // a repeated key ends with the later value; for example, ("a", v1) followed by ("a", v2)
          // leaves {"a": v2}.
          case 3: builder.vote_map.putAll(vote_map.decode(reader)); break;
          // Tag-4 records are merged entry by entry in the same way, with the last value for a key
          // winning.
          case 4: builder.user_vote_record_map.putAll(user_vote_record_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserFullVoteRecordResponse redact(GetUserFullVoteRecordResponse value) {
      Builder builder = value.newBuilder();
      // Each Vote and UserVoteRecord value is replaced by its own adapter's redacted form inside
      // the builder's copies, so the original message is left as it was.
      Internal.redactElements(builder.vote_map, Vote.ADAPTER);
      Internal.redactElements(builder.user_vote_record_map, UserVoteRecord.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
