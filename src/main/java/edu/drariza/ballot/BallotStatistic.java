/*
 * Holds one ballot's tallies as an immutable protobuf message, using the Wire runtime: an ID, a
 * total headcount, a submitted count and one count per option. A message is made either through
 * the constructors or by filling a Builder and calling build(), and newBuilder() goes the other
 * way so a copy can be edited. The nested adapter is the single codec. It sizes, writes and reads
 * the four tagged fields, and it carries tags it does not recognize as unknown-field bytes so they
 * survive a decode and re-encode.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * 投票结果统计
 */
public final class BallotStatistic extends AndroidMessage<BallotStatistic, BallotStatistic.Builder> {
  /**
   * The single codec for this type. The parcel creator below and the base-class constructor both
   * use it, so it is declared ahead of them.
   */
  public static final ProtoAdapter<BallotStatistic> ADAPTER = new ProtoAdapter_BallotStatistic();

  public static final Parcelable.Creator<BallotStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BALLOT_ID = "";

  public static final Integer DEFAULT_TOTAL_CNT = 0;

  public static final Integer DEFAULT_SUBMIT_CNT = DEFAULT_TOTAL_CNT;

  /**
   * 投票ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ballot_id;

  /**
   * 总人数
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_cnt;

  /**
   * 提交人数
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer submit_cnt;

  /**
   * 每个选项的投票人数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> option_cnt_list;

  public BallotStatistic(String ballot_id, Integer total_cnt, Integer submit_cnt,
      List<Integer> option_cnt_list) {
    this(ballot_id, total_cnt, submit_cnt, option_cnt_list, ByteString.EMPTY);
  }

  public BallotStatistic(String ballot_id, Integer total_cnt, Integer submit_cnt,
      List<Integer> option_cnt_list, ByteString unknownFields) {
    // Unknown fields go to the base class. equals, hashCode, encoding and redaction read them back
    // through unknownFields().
    super(ADAPTER, unknownFields);
    this.ballot_id = ballot_id;
    this.total_cnt = total_cnt;
    this.submit_cnt = submit_cnt;
    // Unlike the three scalar fields, the list is later used with no null check by equals,
    // hashCode, toString and encoding.
    this.option_cnt_list = Internal.immutableCopyOf("option_cnt_list", option_cnt_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ballot_id = ballot_id;
    builder.total_cnt = total_cnt;
    builder.submit_cnt = submit_cnt;
    // Unknown fields are carried over as well, so calling build() on an untouched builder gives a
    // message equal to this one.
    builder.option_cnt_list = Internal.copyOf(option_cnt_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BallotStatistic)) return false;
    BallotStatistic o = (BallotStatistic) other;
    // Unknown fields take part in equality, so two statistics with the same four known fields but
    // different unrecognized bytes are not equal. The list uses List.equals, which compares
    // elements in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ballot_id, o.ballot_id)
        && Internal.equals(total_cnt, o.total_cnt)
        && Internal.equals(submit_cnt, o.submit_cnt)
        && option_cnt_list.equals(o.option_cnt_list);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, with 0 meaning not yet computed. A
    // message whose hash really comes out as 0 recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + its hash, with null counting as 0. For example, an
      // unknown-field hash h and a null ballot_id give 37h after this step.
      result = result * 37 + (ballot_id != null ? ballot_id.hashCode() : 0);
      result = result * 37 + (total_cnt != null ? total_cnt.hashCode() : 0);
      result = result * 37 + (submit_cnt != null ? submit_cnt.hashCode() : 0);
      result = result * 37 + option_cnt_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ballot_id != null) builder.append(", ballot_id=").append(ballot_id);
    if (total_cnt != null) builder.append(", total_cnt=").append(total_cnt);
    if (submit_cnt != null) builder.append(", submit_cnt=").append(submit_cnt);
    if (!option_cnt_list.isEmpty()) builder.append(", option_cnt_list=").append(option_cnt_list);
    // Each part starts with ", ", and the replace swaps the first separator for the type name.
    // With only ballot_id "b1" and total_cnt 5 set, ", ballot_id=b1, total_cnt=5" becomes
    // "BallotStatistic{ballot_id=b1, total_cnt=5}". When nothing is set, the result is
    // "BallotStatistic{}".
    return builder.replace(0, 2, "BallotStatistic{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BallotStatistic, Builder> {
    public String ballot_id;

    public Integer total_cnt;

    public Integer submit_cnt;

    public List<Integer> option_cnt_list;

    /**
     * A fresh builder holds the DEFAULT_ constants and an empty mutable list. A decoded message
     * that omits a tag therefore gets the default value, and decode can append option counts
     * directly.
     */
    public Builder() {
      ballot_id = DEFAULT_BALLOT_ID;
      total_cnt = DEFAULT_TOTAL_CNT;
      submit_cnt = DEFAULT_SUBMIT_CNT;
      option_cnt_list = Internal.newMutableList();
    }

    /**
     * 投票ID
     */
    public Builder ballot_id(String ballot_id) {
      this.ballot_id = ballot_id;
      return this;
    }

    /**
     * 总人数
     */
    public Builder total_cnt(Integer total_cnt) {
      this.total_cnt = total_cnt;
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
     * 每个选项的投票人数
     */
    public Builder option_cnt_list(List<Integer> option_cnt_list) {
      // The caller's list object itself is stored, so changes the caller makes to it afterwards
      // show up in the next build().
      Internal.checkElementsNotNull(option_cnt_list);
      this.option_cnt_list = option_cnt_list;
      return this;
    }

    @Override
    public BallotStatistic build() {
      return new BallotStatistic(ballot_id, total_cnt, submit_cnt, option_cnt_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BallotStatistic extends ProtoAdapter<BallotStatistic> {
    public ProtoAdapter_BallotStatistic() {
      super(FieldEncoding.LENGTH_DELIMITED, BallotStatistic.class);
    }

    @Override
    public int encodedSize(BallotStatistic value) {
      // This size must match exactly what encode writes: the same four tags through the same
      // adapters, plus the length of the raw unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ballot_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.total_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.submit_cnt)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.option_cnt_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BallotStatistic value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ballot_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.submit_cnt);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.option_cnt_list);
      // Unknown fields are written last as raw bytes, so unrecognized tags pass through unchanged
      // when a decoded message is re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BallotStatistic redact(BallotStatistic value) {
      // No field is marked for redaction, so this keeps all four known values and only drops the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public BallotStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message opened by beginMessage. Tags may arrive in
      // any order, and a repeated scalar tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ballot_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.total_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.submit_cnt(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-4 occurrence appends one count, keeping wire order. For example, three tag-4
          // entries carrying 3, 0 and 7 yield [3, 0, 7].
          case 4: builder.option_cnt_list.add(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // The same token must be passed here to close the message. The call returns the bytes the
      // reader recorded for unknown tags.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
}
