/*
 * Carries the result summary of one vote as an immutable Wire message: id, submission count, a
 * percentage kept as text, per-option counts, per-user submissions and a begin and end time. The
 * seven tagged fields run the same way through every method: the constructor stores them,
 * newBuilder copies them out, equals and hashCode compare and mix them, and the adapter sizes,
 * writes and reads them as tags 1 to 7. The two lists are repeated fields with one wire record per
 * element, and tags the adapter does not recognise survive a decode and encode round trip as
 * unknown fields.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class VoteStatistic extends AndroidMessage<VoteStatistic, VoteStatistic.Builder> {
  public static final ProtoAdapter<VoteStatistic> ADAPTER = new ProtoAdapter_VoteStatistic();

  /**
   * Relies on ADAPTER being initialised first, since static fields start in source order.
   */
  public static final Parcelable.Creator<VoteStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_VOTE_ID = "";

  /**
   * These defaults match what Builder() sets, so a decoded message missing a tag holds 0, 0L or an
   * empty string rather than null; only the public constructors can store null scalars.
   */
  public static final Integer DEFAULT_SUBMIT_CNT = 0;

  public static final String DEFAULT_RIGHT_PERCENT = "";

  public static final Long DEFAULT_BEGIN_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  /**
   * 投票id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vote_id;

  /**
   * 提交人数
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer submit_cnt;

  /**
   * 正确率：字符串形式
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String right_percent;

  /**
   * 每个选项的选择人数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> option_cnt_list;

  /**
   * 用户提交数据
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.vote.UserVoteItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserVoteItem> user_vote_item_list;

  /**
   * 统计时间
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time;

  /**
   * Written as tag 7 with the same 64-bit varint encoding as begin_time; nothing in this class
   * checks how the two times relate.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  public VoteStatistic(String vote_id, Integer submit_cnt, String right_percent, List<Integer> option_cnt_list, List<UserVoteItem> user_vote_item_list, Long begin_time, Long end_time) {
    this(vote_id, submit_cnt, right_percent, option_cnt_list, user_vote_item_list, begin_time, end_time, ByteString.EMPTY);
  }

  public VoteStatistic(String vote_id, Integer submit_cnt, String right_percent, List<Integer> option_cnt_list, List<UserVoteItem> user_vote_item_list, Long begin_time, Long end_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.vote_id = vote_id;
    this.submit_cnt = submit_cnt;
    this.right_percent = right_percent;
    // Both lists become immutable copies; the scalars are immutable boxed values or strings and
    // are stored directly. equals, hashCode and toString later use the lists without null checks.
    this.option_cnt_list = Internal.immutableCopyOf("option_cnt_list", option_cnt_list);
    this.user_vote_item_list = Internal.immutableCopyOf("user_vote_item_list", user_vote_item_list);
    this.begin_time = begin_time;
    this.end_time = end_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.vote_id = vote_id;
    builder.submit_cnt = submit_cnt;
    builder.right_percent = right_percent;
    // Mutable copies, so edits to the builder's lists never show in this message.
    builder.option_cnt_list = Internal.copyOf(option_cnt_list);
    builder.user_vote_item_list = Internal.copyOf(user_vote_item_list);
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteStatistic)) return false;
    VoteStatistic o = (VoteStatistic) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different extra tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(vote_id, o.vote_id)
        && Internal.equals(submit_cnt, o.submit_cnt)
        && Internal.equals(right_percent, o.right_percent)
        && option_cnt_list.equals(o.option_cnt_list)
        && user_vote_item_list.equals(o.user_vote_item_list)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not computed; eight values are folded
    // in with factor 37, each null scalar counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (vote_id != null ? vote_id.hashCode() : 0);
      result = result * 37 + (submit_cnt != null ? submit_cnt.hashCode() : 0);
      result = result * 37 + (right_percent != null ? right_percent.hashCode() : 0);
      result = result * 37 + option_cnt_list.hashCode();
      result = result * 37 + user_vote_item_list.hashCode();
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (vote_id != null) builder.append(", vote_id=").append(vote_id);
    if (submit_cnt != null) builder.append(", submit_cnt=").append(submit_cnt);
    if (right_percent != null) builder.append(", right_percent=").append(right_percent);
    if (!option_cnt_list.isEmpty()) builder.append(", option_cnt_list=").append(option_cnt_list);
    if (!user_vote_item_list.isEmpty()) builder.append(", user_vote_item_list=").append(user_vote_item_list);
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    // Only non-null scalars and non-empty lists are printed; a message built from a fresh Builder
    // prints VoteStatistic{vote_id=, submit_cnt=0, right_percent=, begin_time=0, end_time=0}.
    return builder.replace(0, 2, "VoteStatistic{").append('}').toString();
  }

  private static final class ProtoAdapter_VoteStatistic extends ProtoAdapter<VoteStatistic> {
    public ProtoAdapter_VoteStatistic() {
      super(FieldEncoding.LENGTH_DELIMITED, VoteStatistic.class);
    }

    @Override
    public int encodedSize(VoteStatistic value) {
      // For vote_id "abc" and submit_cnt 5 with other scalars null and lists empty: tag 1 costs 1
      // key byte + 1 length byte + 3 = 5, tag 2 costs 1 key byte + 1 value byte = 2, total 7. A
      // negative submit_cnt takes 10 value bytes, as int32 varints are sign-extended.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.vote_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.submit_cnt)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.right_percent)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.option_cnt_list)
          + UserVoteItem.ADAPTER.asRepeated().encodedSizeWithTag(5, value.user_vote_item_list)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.begin_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.end_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoteStatistic value) throws IOException {
      // Fields must be written in the same set that encodedSize counts; a new field has to be
      // added here, there, in decode, the constructor, newBuilder, equals, hashCode and toString.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vote_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.submit_cnt);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.right_percent);
      // asRepeated writes each count as its own tag 4 varint rather than one packed block, so [3,
      // 5] costs 2 + 2 = 4 bytes.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.option_cnt_list);
      UserVoteItem.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.user_vote_item_list);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.begin_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.end_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoteStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated scalar tag keeps its last value, since each setter overwrites; tags 4 and 5
      // append one element per occurrence, so list order is wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.vote_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.submit_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.right_percent(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.option_cnt_list.add(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.user_vote_item_list.add(UserVoteItem.ADAPTER.decode(reader)); break;
          case 6: builder.begin_time(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Anything outside tags 1 to 7 is kept by the reader and reattached below, so encode
            // writes it back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VoteStatistic redact(VoteStatistic value) {
      Builder builder = value.newBuilder();
      // Only the nested user submissions are redacted, through their own adapter; id, count,
      // percentage, option counts and times pass unchanged while unknown fields are removed.
      Internal.redactElements(builder.user_vote_item_list, UserVoteItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<VoteStatistic, Builder> {
    public String vote_id;

    public Integer submit_cnt;

    public String right_percent;

    public List<Integer> option_cnt_list;

    public List<UserVoteItem> user_vote_item_list;

    public Long begin_time;

    public Long end_time;

    public Builder() {
      vote_id = "";
      submit_cnt = 0;
      right_percent = "";
      option_cnt_list = Internal.newMutableList();
      user_vote_item_list = Internal.newMutableList();
      begin_time = 0L;
      end_time = 0L;
    }

    /**
     * 投票id
     */
    public Builder vote_id(String vote_id) {
      this.vote_id = vote_id;
      return this;
    }

    /**
     * 提交人数
     */
    public Builder submit_cnt(Integer submit_cnt) {
      this.submit_cnt = submit_cnt;
      return this;
    }

    /**
     * 正确率：字符串形式
     */
    public Builder right_percent(String right_percent) {
      this.right_percent = right_percent;
      return this;
    }

    /**
     * 每个选项的选择人数
     */
    public Builder option_cnt_list(List<Integer> option_cnt_list) {
      Internal.checkElementsNotNull(option_cnt_list);
      // Stores the given list itself rather than a copy, so it can still be edited until build();
      // null entries are rejected at set time.
      this.option_cnt_list = option_cnt_list;
      return this;
    }

    /**
     * 用户提交数据
     */
    public Builder user_vote_item_list(List<UserVoteItem> user_vote_item_list) {
      Internal.checkElementsNotNull(user_vote_item_list);
      this.user_vote_item_list = user_vote_item_list;
      return this;
    }

    /**
     * 统计时间
     */
    public Builder begin_time(Long begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    @Override
    public VoteStatistic build() {
      return new VoteStatistic(vote_id, submit_cnt, right_percent, option_cnt_list, user_vote_item_list, begin_time, end_time, super.buildUnknownFields());
    }
  }
}
