/*
 * Holds one up-mic record: a 64-bit timestamp, an int order, a strategy enum and a state enum,
 * serialized through the Wire runtime. Builder starts every field at zero or the Unknown constant,
 * and the nested adapter's decode() fills a fresh Builder tag by tag before calling build(). Enum
 * numbers matching no constant in UpMicStrategy or UpMicState are kept as unknown varint fields
 * under their own tag instead of failing the decode. Unknown bytes pass through newBuilder(),
 * equals() and hashCode(), and encoding writes them after the declared fields.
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

import java.io.IOException;

import okio.ByteString;

public final class UpMicInfo extends AndroidMessage<UpMicInfo, UpMicInfo.Builder> {
  public static final ProtoAdapter<UpMicInfo> ADAPTER = new ProtoAdapter_UpMicInfo();

  public static final Parcelable.Creator<UpMicInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Fields are boxed types, so null is possible and means the field is absent: it is skipped by
   * encoding and toString() and hashes as 0.
   */
  public static final Long DEFAULT_TS = 0L;

  public static final Integer DEFAULT_ORDER = 0;

  public static final UpMicStrategy DEFAULT_STRATEGY = UpMicStrategy.UpMicStrategyUnknown;

  public static final UpMicState DEFAULT_STATE = UpMicState.UpMicStateUnknown;

  /**
   * 申请时间戳
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ts;

  /**
   * 申请顺位
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer order;

  /**
   * 上麦类型策略
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.UpMicStrategy#ADAPTER"
  )
  public final UpMicStrategy strategy;

  /**
   * 状态枚举值
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stage.UpMicState#ADAPTER"
  )
  public final UpMicState state;

  public UpMicInfo(Long ts, Integer order, UpMicStrategy strategy, UpMicState state) {
    this(ts, order, strategy, state, ByteString.EMPTY);
  }

  /**
   * No defaults are applied here; only the Builder supplies them.
   */
  public UpMicInfo(Long ts, Integer order, UpMicStrategy strategy, UpMicState state,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ts = ts;
    this.order = order;
    this.strategy = strategy;
    this.state = state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ts = ts;
    builder.order = order;
    builder.strategy = strategy;
    builder.state = state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpMicInfo)) return false;
    UpMicInfo o = (UpMicInfo) other;
    // Unknown bytes are compared first, then each field with null-tolerant equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ts, o.ts)
        && Internal.equals(order, o.order)
        && Internal.equals(strategy, o.strategy)
        && Internal.equals(state, o.state);
  }

  @Override
  public int hashCode() {
    // Folds fields in as result * 37 + hash, 0 for null; e.g. unknown-bytes hash h, ts 5L (hash 5)
    // and order null give (h*37+5)*37+0 before strategy and state.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ts != null ? ts.hashCode() : 0);
      result = result * 37 + (order != null ? order.hashCode() : 0);
      result = result * 37 + (strategy != null ? strategy.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ts != null) builder.append(", ts=").append(ts);
    if (order != null) builder.append(", order=").append(order);
    if (strategy != null) builder.append(", strategy=").append(strategy);
    if (state != null) builder.append(", state=").append(state);
    // With every field null the buffer is empty, the replace end is clamped, and the result is
    // UpMicInfo{}.
    return builder.replace(0, 2, "UpMicInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpMicInfo, Builder> {
    public Long ts;

    public Integer order;

    public UpMicStrategy strategy;

    public UpMicState state;

    /**
     * Defaults are non-null, so an untouched builder encodes all four tags.
     */
    public Builder() {
      ts = 0L;
      order = 0;
      strategy = UpMicStrategy.UpMicStrategyUnknown;
      state = UpMicState.UpMicStateUnknown;
    }

    /**
     * 申请时间戳
     */
    public Builder ts(Long ts) {
      this.ts = ts;
      return this;
    }

    /**
     * 申请顺位
     */
    public Builder order(Integer order) {
      this.order = order;
      return this;
    }

    /**
     * 上麦类型策略
     */
    public Builder strategy(UpMicStrategy strategy) {
      this.strategy = strategy;
      return this;
    }

    /**
     * 状态枚举值
     */
    public Builder state(UpMicState state) {
      this.state = state;
      return this;
    }

    @Override
    public UpMicInfo build() {
      return new UpMicInfo(ts, order, strategy, state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpMicInfo extends ProtoAdapter<UpMicInfo> {
    public ProtoAdapter_UpMicInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UpMicInfo.class);
    }

    @Override
    public int encodedSize(UpMicInfo value) {
      // Must agree with encode(): ts 0 costs one tag byte plus one varint byte, while a negative
      // order is sign-extended by INT32 to ten varint bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.ts)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.order)
          + UpMicStrategy.ADAPTER.encodedSizeWithTag(3, value.strategy)
          + UpMicState.ADAPTER.encodedSizeWithTag(4, value.state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpMicInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.ts);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.order);
      UpMicStrategy.ADAPTER.encodeWithTag(writer, 3, value.strategy);
      UpMicState.ADAPTER.encodeWithTag(writer, 4, value.state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpMicInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be returned to endMessageAndGetUnknownFields() after the loop; a repeated
      // tag overwrites, so the last value wins.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ts(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.order(ProtoAdapter.INT32.decode(reader)); break;
          case 3: {
            // The try covers only the enum read, so a bad strategy number does not affect the
            // other fields.
            try {
              builder.strategy(UpMicStrategy.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The unmatched number is saved under tag 3 so re-encoding keeps it; strategy stays
              // UpMicStrategyUnknown or whatever an earlier tag 3 set.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.state(UpMicState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same handling for tag 4: state keeps its default or earlier value, and the raw
              // number is kept.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Fields the reader skipped are appended after any enum numbers saved above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpMicInfo redact(UpMicInfo value) {
      // Clearing unknown bytes also drops any unmatched enum numbers saved during decode; the four
      // declared fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
