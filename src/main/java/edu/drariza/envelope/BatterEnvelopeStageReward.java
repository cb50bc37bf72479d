/*
 * Immutable protobuf message for one reward stage. It holds three INT32 fields (stage number,
 * least batter count, currency count) on tags 1 to 3 and a STRING honor_url on tag 4. ADAPTER
 * decodes by filling a Builder that starts at 0, 0, 0 and "", so absent fields come out as those
 * values rather than null. It encodes the four tags followed by any preserved unknown bytes.
 * BatterEnvelopeConfig uses this type as the element of stage_reward, calling this ADAPTER once
 * per tag-3 record and this redact once per element. newBuilder copies the values back into a
 * Builder for edits.
 */
package edu.drariza.envelope;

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

import okio.ByteString;

public final class BatterEnvelopeStageReward extends AndroidMessage<BatterEnvelopeStageReward, BatterEnvelopeStageReward.Builder> {
  /**
   * Shared codec, also reached from BatterEnvelopeConfig's adapter for each nested stage record.
   */
  public static final ProtoAdapter<BatterEnvelopeStageReward> ADAPTER = new ProtoAdapter_BatterEnvelopeStageReward();

  /**
   * Must stay below ADAPTER, since static initialisation runs top to bottom and newCreator needs a
   * non-null adapter.
   */
  public static final Parcelable.Creator<BatterEnvelopeStageReward> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_STAGE_NUM = 0;

  public static final Integer DEFAULT_LEAST_BATTER_CNT = 0;

  public static final Integer DEFAULT_CURRENCY_CNT = 0;

  /**
   * Empty string that matches the Builder's starting honor_url. The constructors don't substitute
   * it for null.
   */
  public static final String DEFAULT_HONOR_URL = "";

  /**
   * 阶段数
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer stage_num;

  /**
   * 需要最低抢到的红包数量
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer least_batter_cnt;

  /**
   * 奖励的金币数量
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer currency_cnt;

  /**
   * 奖励荣誉地址
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String honor_url;

  /**
   * Shortcut for a stage with no unknown fields.
   */
  public BatterEnvelopeStageReward(Integer stage_num, Integer least_batter_cnt, Integer currency_cnt,
      String honor_url) {
    this(stage_num, least_batter_cnt, currency_cnt, honor_url, ByteString.EMPTY);
  }

  public BatterEnvelopeStageReward(Integer stage_num, Integer least_batter_cnt, Integer currency_cnt,
      String honor_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stage_num = stage_num;
    this.least_batter_cnt = least_batter_cnt;
    this.currency_cnt = currency_cnt;
    // Values are stored as given, with no null or range check. A negative count is kept and
    // encoded as-is.
    this.honor_url = honor_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stage_num = stage_num;
    builder.least_batter_cnt = least_batter_cnt;
    builder.currency_cnt = currency_cnt;
    builder.honor_url = honor_url;
    // Carries the unknown bytes over, so a rebuilt stage re-encodes them unless they are cleared.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatterEnvelopeStageReward)) return false;
    BatterEnvelopeStageReward o = (BatterEnvelopeStageReward) other;
    // Unknown bytes count toward equality, together with the four values compared null-safely.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stage_num, o.stage_num)
        && Internal.equals(least_batter_cnt, o.least_batter_cnt)
        && Internal.equals(currency_cnt, o.currency_cnt)
        && Internal.equals(honor_url, o.honor_url);
  }

  @Override
  public int hashCode() {
    // 0 marks the cache as empty, so a computed hash of exactly 0 is recalculated on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stage_num != null ? stage_num.hashCode() : 0);
      result = result * 37 + (least_batter_cnt != null ? least_batter_cnt.hashCode() : 0);
      result = result * 37 + (currency_cnt != null ? currency_cnt.hashCode() : 0);
      // Each null field contributes 0 before the next multiply by 37.
      result = result * 37 + (honor_url != null ? honor_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (stage_num != null) builder.append(", stage_num=").append(stage_num);
    if (least_batter_cnt != null) builder.append(", least_batter_cnt=").append(least_batter_cnt);
    if (currency_cnt != null) builder.append(", currency_cnt=").append(currency_cnt);
    if (honor_url != null) builder.append(", honor_url=").append(honor_url);
    // Strips the leading ", " from the first present part. For example, stage_num=2 and
    // currency_cnt=100 give "BatterEnvelopeStageReward{stage_num=2, currency_cnt=100}". Note that
    // honor_url is always non-null when the message comes from the Builder, so it appears even
    // when empty.
    return builder.replace(0, 2, "BatterEnvelopeStageReward{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatterEnvelopeStageReward, Builder> {
    public Integer stage_num;

    public Integer least_batter_cnt;

    public Integer currency_cnt;

    public String honor_url;

    /**
     * These starting values make a decoded message with no fields on the wire equal to one built
     * from new Builder().build().
     */
    public Builder() {
      stage_num = 0;
      least_batter_cnt = 0;
      currency_cnt = 0;
      honor_url = "";
    }

    public Builder stage_num(Integer stage_num) {
      this.stage_num = stage_num;
      return this;
    }

    public Builder least_batter_cnt(Integer least_batter_cnt) {
      this.least_batter_cnt = least_batter_cnt;
      return this;
    }

    public Builder currency_cnt(Integer currency_cnt) {
      this.currency_cnt = currency_cnt;
      return this;
    }

    public Builder honor_url(String honor_url) {
      this.honor_url = honor_url;
      return this;
    }

    @Override
    public BatterEnvelopeStageReward build() {
      // Passes the current values through unchecked, so nulls set on the Builder survive into the
      // message.
      return new BatterEnvelopeStageReward(stage_num, least_batter_cnt, currency_cnt, honor_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatterEnvelopeStageReward extends ProtoAdapter<BatterEnvelopeStageReward> {
    public ProtoAdapter_BatterEnvelopeStageReward() {
      super(FieldEncoding.LENGTH_DELIMITED, BatterEnvelopeStageReward.class);
    }

    @Override
    public int encodedSize(BatterEnvelopeStageReward value) {
      // Must match what encode writes, and null fields add 0. A stage built from Builder defaults
      // measures 2 + 2 + 2 + 2 = 8 bytes: each zero INT32 takes a tag byte and a varint byte, and
      // the empty string takes a tag byte and a zero length byte.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.stage_num)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.least_batter_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.currency_cnt)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.honor_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatterEnvelopeStageReward value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.stage_num);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.least_batter_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.currency_cnt);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.honor_url);
      // Unknown bytes go last, after the four known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatterEnvelopeStageReward decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag signals the end of this record with -1. When a tag repeats, the last
      // value wins through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.stage_num(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.least_batter_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.currency_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.honor_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skips the field's payload while the reader retains it, so
            // endMessageAndGetUnknownFields can return it.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BatterEnvelopeStageReward redact(BatterEnvelopeStageReward value) {
      // Keeps all four values and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
