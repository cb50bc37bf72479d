/*
 * Immutable protobuf message for the Batter envelope config, holding two INT32 second counts (tags
 * 1 and 2) and a repeated list of BatterEnvelopeStageReward (tag 3). Incoming bytes go through
 * ADAPTER.decode, which fills a Builder tag by tag and then calls build(). Outgoing bytes come
 * from encodedSize and encode, which write the same three tags and then the preserved unknown
 * bytes. newBuilder copies a message back into a Builder for edits, and redact uses that copy to
 * drop unknown fields from the config and from each nested stage reward. Builder fields start at 0
 * or an empty list, but the constructors accept null for the two counts.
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
import java.util.List;

import okio.ByteString;

public final class BatterEnvelopeConfig extends AndroidMessage<BatterEnvelopeConfig, BatterEnvelopeConfig.Builder> {
  /**
   * One shared codec, passed to the superclass and used by CREATOR and every encode and decode
   * path.
   */
  public static final ProtoAdapter<BatterEnvelopeConfig> ADAPTER = new ProtoAdapter_BatterEnvelopeConfig();

  /**
   * Declared after ADAPTER because static fields initialise in source order, so swapping the two
   * lines would hand newCreator a null adapter. Parcels carry the message in ADAPTER's encoded
   * form.
   */
  public static final Parcelable.Creator<BatterEnvelopeConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same zero that the Builder starts with. The constructors don't apply it, so a message
   * constructed directly with null keeps null.
   */
  public static final Integer DEFAULT_PREPARE_SECOND_CNT = 0;

  public static final Integer DEFAULT_BATTER_SECOND_CNT = 0;

  /**
   * 准备时间, s
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer prepare_second_cnt;

  /**
   * 抢红包时间, s
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer batter_second_cnt;

  /**
   * 阶段奖励配置
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.envelope.BatterEnvelopeStageReward#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BatterEnvelopeStageReward> stage_reward;

  /**
   * Shortcut for a message with no unknown fields.
   */
  public BatterEnvelopeConfig(Integer prepare_second_cnt, Integer batter_second_cnt,
      List<BatterEnvelopeStageReward> stage_reward) {
    this(prepare_second_cnt, batter_second_cnt, stage_reward, ByteString.EMPTY);
  }

  public BatterEnvelopeConfig(Integer prepare_second_cnt, Integer batter_second_cnt,
      List<BatterEnvelopeStageReward> stage_reward, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.prepare_second_cnt = prepare_second_cnt;
    this.batter_second_cnt = batter_second_cnt;
    // Stores an unmodifiable copy, so later changes to the caller's list don't reach this message.
    // A null list is rejected here, so pass an empty list when there are no stages.
    this.stage_reward = Internal.immutableCopyOf("stage_reward", stage_reward);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.prepare_second_cnt = prepare_second_cnt;
    builder.batter_second_cnt = batter_second_cnt;
    // The Builder gets its own list, so adding stages through it leaves this message as it was.
    builder.stage_reward = Internal.copyOf(stage_reward);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatterEnvelopeConfig)) return false;
    BatterEnvelopeConfig o = (BatterEnvelopeConfig) other;
    // Unknown fields take part in the comparison, so two configs with equal known fields but
    // different unrecognised bytes are unequal. Stage lists compare element by element, in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(prepare_second_cnt, o.prepare_second_cnt)
        && Internal.equals(batter_second_cnt, o.batter_second_cnt)
        && stage_reward.equals(o.stage_reward);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning "not yet computed". A hash
    // that really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (prepare_second_cnt != null ? prepare_second_cnt.hashCode() : 0);
      result = result * 37 + (batter_second_cnt != null ? batter_second_cnt.hashCode() : 0);
      result = result * 37 + stage_reward.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (prepare_second_cnt != null) builder.append(", prepare_second_cnt=").append(prepare_second_cnt);
    if (batter_second_cnt != null) builder.append(", batter_second_cnt=").append(batter_second_cnt);
    if (!stage_reward.isEmpty()) builder.append(", stage_reward=").append(stage_reward);
    // Each present part starts with ", ", and replace swaps those first two characters for the
    // prefix. For example, with only batter_second_cnt=30 set, the result is
    // "BatterEnvelopeConfig{batter_second_cnt=30}". With nothing present, replace clamps to the
    // empty buffer and gives "BatterEnvelopeConfig{}".
    return builder.replace(0, 2, "BatterEnvelopeConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatterEnvelopeConfig, Builder> {
    public Integer prepare_second_cnt;

    public Integer batter_second_cnt;

    public List<BatterEnvelopeStageReward> stage_reward;

    /**
     * Because of these defaults, decoding an empty byte array yields 0, 0 and no stages rather
     * than nulls.
     */
    public Builder() {
      prepare_second_cnt = 0;
      batter_second_cnt = 0;
      stage_reward = Internal.newMutableList();
    }

    public Builder prepare_second_cnt(Integer prepare_second_cnt) {
      this.prepare_second_cnt = prepare_second_cnt;
      return this;
    }

    public Builder batter_second_cnt(Integer batter_second_cnt) {
      this.batter_second_cnt = batter_second_cnt;
      return this;
    }

    public Builder stage_reward(List<BatterEnvelopeStageReward> stage_reward) {
      // Rejects a list that contains a null element. The list is then stored as passed, not
      // copied, and the copy happens only in build().
      Internal.checkElementsNotNull(stage_reward);
      this.stage_reward = stage_reward;
      return this;
    }

    @Override
    public BatterEnvelopeConfig build() {
      // buildUnknownFields collects the bytes added through addUnknownFields, such as those kept
      // by decode.
      return new BatterEnvelopeConfig(prepare_second_cnt, batter_second_cnt, stage_reward, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatterEnvelopeConfig extends ProtoAdapter<BatterEnvelopeConfig> {
    public ProtoAdapter_BatterEnvelopeConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, BatterEnvelopeConfig.class);
    }

    @Override
    public int encodedSize(BatterEnvelopeConfig value) {
      // Must equal the byte count that encode produces. A null field adds 0. For example, prepare
      // 5, batter 30, no stages and no unknown bytes give 2 + 2 + 0 = 4 bytes, one tag byte plus
      // one varint byte per count.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.prepare_second_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.batter_second_cnt)
          + BatterEnvelopeStageReward.ADAPTER.asRepeated().encodedSizeWithTag(3, value.stage_reward)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatterEnvelopeConfig value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.prepare_second_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.batter_second_cnt);
      // Each stage is written as its own length-delimited tag-3 record, in list order. Unknown
      // bytes are appended last.
      BatterEnvelopeStageReward.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.stage_reward);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatterEnvelopeConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. If tag 1 or 2 repeats, the later
      // value overwrites the earlier one. Each tag-3 record appends one reward, so wire order
      // becomes list order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.prepare_second_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.batter_second_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.stage_reward.add(BatterEnvelopeStageReward.ADAPTER.decode(reader)); break;
          default: {
            // Skips an unrecognised tag while the reader keeps its bytes, so the next step can
            // attach them and re-encoding writes them back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BatterEnvelopeConfig redact(BatterEnvelopeConfig value) {
      Builder builder = value.newBuilder();
      // Replaces each stage with its own redacted form, which drops that stage's unknown fields.
      // The config's own known values are left as they are.
      Internal.redactElements(builder.stage_reward, BatterEnvelopeStageReward.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
