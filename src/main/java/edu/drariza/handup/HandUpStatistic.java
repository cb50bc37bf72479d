/*
 * Holds a protobuf message with a sequence number, a hand-raise count and a list of HandUpItem
 * entries, and supports Android parcels through Wire's AndroidMessage and ADAPTER. The nested
 * adapter's decode fills a Builder tag by tag and calls build. Its encode and encodedSize walk the
 * same three tags in the same order and then append any unknown fields kept from decoding.
 * newBuilder turns a built message, which cannot change, back into an editable Builder.
 */
package edu.drariza.handup;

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

public final class HandUpStatistic extends AndroidMessage<HandUpStatistic, HandUpStatistic.Builder> {
  public static final ProtoAdapter<HandUpStatistic> ADAPTER = new ProtoAdapter_HandUpStatistic();

  public static final Parcelable.Creator<HandUpStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor starts from this value, so a decoded message with no tag 1 holds 0
   * rather than null; the public constructors take null as given.
   */
  public static final Integer DEFAULT_SEQ_ID = 0;

  public static final Integer DEFAULT_HAND_UP_CNT = 0;

  /**
   * 消息序列号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seq_id;

  /**
   * 举手总数
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer hand_up_cnt;

  /**
   * 举手列表
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.handup.HandUpItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<HandUpItem> hand_up_list;

  public HandUpStatistic(Integer seq_id, Integer hand_up_cnt, List<HandUpItem> hand_up_list) {
    this(seq_id, hand_up_cnt, hand_up_list, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the bytes of unrecognised tags so they survive a decode-encode round trip.
   * The list goes through Internal.immutableCopyOf, so later edits to a builder's list do not
   * reach the message.
   */
  public HandUpStatistic(Integer seq_id, Integer hand_up_cnt, List<HandUpItem> hand_up_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
    this.hand_up_cnt = hand_up_cnt;
    this.hand_up_list = Internal.immutableCopyOf("hand_up_list", hand_up_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.hand_up_cnt = hand_up_cnt;
    // This is a mutable copy, so adding items to the builder leaves this message unchanged.
    builder.hand_up_list = Internal.copyOf(hand_up_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HandUpStatistic)) return false;
    HandUpStatistic o = (HandUpStatistic) other;
    // Unknown fields count here, so messages with equal known values but different unrecognised
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(hand_up_cnt, o.hand_up_cnt)
        && hand_up_list.equals(o.hand_up_list);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A message
    // whose hash really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (hand_up_cnt != null ? hand_up_cnt.hashCode() : 0);
      result = result * 37 + hand_up_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (hand_up_cnt != null) builder.append(", hand_up_cnt=").append(hand_up_cnt);
    if (!hand_up_list.isEmpty()) builder.append(", hand_up_list=").append(hand_up_list);
    // Each present field was appended with a leading ", ", and replace swaps those first two
    // characters for the prefix. For example, seq_id 5 with a null count and an empty list gives
    // ", seq_id=5", then "HandUpStatistic{seq_id=5}". With nothing appended, replace clips its end
    // to the empty length and yields "HandUpStatistic{}".
    return builder.replace(0, 2, "HandUpStatistic{").append('}').toString();
  }

  private static final class ProtoAdapter_HandUpStatistic extends ProtoAdapter<HandUpStatistic> {
    public ProtoAdapter_HandUpStatistic() {
      super(FieldEncoding.LENGTH_DELIMITED, HandUpStatistic.class);
    }

    @Override
    public HandUpStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each tag-3 occurrence appends one element,
      // so the list arrives as repeated entries.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seq_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.hand_up_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.hand_up_list.add(HandUpItem.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags that readUnknownField skipped are collected under token and attached before
      // build.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, HandUpStatistic value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.seq_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.hand_up_cnt);
      HandUpItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.hand_up_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(HandUpStatistic value) {
      // This must list exactly the fields that encode writes, because a length-delimited writer
      // puts this size ahead of the bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.seq_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.hand_up_cnt)
          + HandUpItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.hand_up_list)
          + value.unknownFields().size();
    }

    @Override
    public HandUpStatistic redact(HandUpStatistic value) {
      Builder builder = value.newBuilder();
      // Each list item goes through HandUpItem's own redact, and unknown fields are dropped;
      // seq_id and hand_up_cnt are kept as they are.
      Internal.redactElements(builder.hand_up_list, HandUpItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<HandUpStatistic, Builder> {
    public Integer seq_id;

    public Integer hand_up_cnt;

    public List<HandUpItem> hand_up_list;

    public Builder() {
      seq_id = DEFAULT_SEQ_ID;
      hand_up_cnt = DEFAULT_HAND_UP_CNT;
      hand_up_list = Internal.newMutableList();
    }

    /**
     * 消息序列号
     */
    public Builder seq_id(Integer seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    /**
     * 举手总数
     */
    public Builder hand_up_cnt(Integer hand_up_cnt) {
      this.hand_up_cnt = hand_up_cnt;
      return this;
    }

    /**
     * 举手列表
     */
    public Builder hand_up_list(List<HandUpItem> hand_up_list) {
      // This rejects a list that holds a null element. The list itself is kept by reference until
      // build copies it.
      Internal.checkElementsNotNull(hand_up_list);
      this.hand_up_list = hand_up_list;
      return this;
    }

    @Override
    public HandUpStatistic build() {
      return new HandUpStatistic(seq_id, hand_up_cnt, hand_up_list, super.buildUnknownFields());
    }
  }
}
