/*
 * Carries a network delay, CPU usage, send and receive loss rates and a four-level rating as an
 * immutable Wire protobuf message. Decoding goes through the private adapter into a Builder
 * pre-filled with defaults, then build(); the rating travels as a number through the nested enum's
 * own adapter. A rating number the enum does not know is not dropped: it is kept among the unknown
 * fields, so it is written out again on encode. equals and hashCode compare those unknown bytes
 * along with all five fields.
 */
package edu.drariza.stage;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class DeviceInfo extends AndroidMessage<DeviceInfo, DeviceInfo.Builder> {
  /**
   * Shared adapter instance, passed to the superclass by the constructor and used by CREATOR, so
   * parcelling reuses the byte encoding below.
   */
  public static final ProtoAdapter<DeviceInfo> ADAPTER = new ProtoAdapter_DeviceInfo();

  public static final Parcelable.Creator<DeviceInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_NETWORK_DELAY = 0;

  public static final Double DEFAULT_CPU_TOTAL_USAGE = 0D;

  public static final Float DEFAULT_TX_PACKET_LOSS_RATE = 0F;

  public static final Float DEFAULT_RX_PACKET_LOSS_RATE = 0F;

  /**
   * Rating a decoded message keeps when tag 5 is absent or carries a number outside the enum,
   * because the builder starts from this value.
   */
  public static final DeviceInfoLevel DEFAULT_DEVICE_INFO_LEVEL = DeviceInfoLevel.DeviceInfoLevelUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer network_delay;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double cpu_total_usage;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float tx_packet_loss_rate;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float rx_packet_loss_rate;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.stage.DeviceInfo$DeviceInfoLevel#ADAPTER"
  )
  public final DeviceInfoLevel device_info_level;

  public DeviceInfo(Integer network_delay, Double cpu_total_usage, Float tx_packet_loss_rate,
      Float rx_packet_loss_rate, DeviceInfoLevel device_info_level) {
    this(network_delay, cpu_total_usage, tx_packet_loss_rate, rx_packet_loss_rate, device_info_level, ByteString.EMPTY);
  }

  public DeviceInfo(Integer network_delay, Double cpu_total_usage, Float tx_packet_loss_rate,
      Float rx_packet_loss_rate, DeviceInfoLevel device_info_level, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.network_delay = network_delay;
    this.cpu_total_usage = cpu_total_usage;
    this.tx_packet_loss_rate = tx_packet_loss_rate;
    this.rx_packet_loss_rate = rx_packet_loss_rate;
    this.device_info_level = device_info_level;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.network_delay = network_delay;
    builder.cpu_total_usage = cpu_total_usage;
    builder.tx_packet_loss_rate = tx_packet_loss_rate;
    builder.rx_packet_loss_rate = rx_packet_loss_rate;
    builder.device_info_level = device_info_level;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceInfo)) return false;
    DeviceInfo o = (DeviceInfo) other;
    // Floats and doubles compare through their boxed equals, so two NaN values count as equal
    // while 0.0 and -0.0 do not.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(network_delay, o.network_delay)
        && Internal.equals(cpu_total_usage, o.cpu_total_usage)
        && Internal.equals(tx_packet_loss_rate, o.tx_packet_loss_rate)
        && Internal.equals(rx_packet_loss_rate, o.rx_packet_loss_rate)
        && Internal.equals(device_info_level, o.device_info_level);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not yet computed, so a hash that
    // really is 0 is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (network_delay != null ? network_delay.hashCode() : 0);
      result = result * 37 + (cpu_total_usage != null ? cpu_total_usage.hashCode() : 0);
      result = result * 37 + (tx_packet_loss_rate != null ? tx_packet_loss_rate.hashCode() : 0);
      result = result * 37 + (rx_packet_loss_rate != null ? rx_packet_loss_rate.hashCode() : 0);
      result = result * 37 + (device_info_level != null ? device_info_level.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (network_delay != null) builder.append(", network_delay=").append(network_delay);
    if (cpu_total_usage != null) builder.append(", cpu_total_usage=").append(cpu_total_usage);
    if (tx_packet_loss_rate != null) builder.append(", tx_packet_loss_rate=").append(tx_packet_loss_rate);
    if (rx_packet_loss_rate != null) builder.append(", rx_packet_loss_rate=").append(rx_packet_loss_rate);
    if (device_info_level != null) builder.append(", device_info_level=").append(device_info_level);
    // Strips the leading ", " of the first present field; with every field null the result is
    // "DeviceInfo{}".
    return builder.replace(0, 2, "DeviceInfo{").append('}').toString();
  }

  public enum DeviceInfoLevel implements WireEnum {
    DeviceInfoLevelUnknown(0),

    DeviceInfoLevelPerfect(1),

    DeviceInfoLevelNormal(2),

    DeviceInfoLevelBad(3);

    public static final ProtoAdapter<DeviceInfoLevel> ADAPTER = new ProtoAdapter_DeviceInfoLevel();

    private final int value;

    DeviceInfoLevel(int value) {
      this.value = value;
    }

    /**
     * Maps wire numbers back to constants; any number outside 0 to 3 gives null, which the enum
     * adapter turns into EnumConstantNotFoundException during decode.
     */
    public static DeviceInfoLevel fromValue(int value) {
      switch (value) {
        case 0: return DeviceInfoLevelUnknown;
        case 1: return DeviceInfoLevelPerfect;
        case 2: return DeviceInfoLevelNormal;
        case 3: return DeviceInfoLevelBad;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      // This number, not the ordinal, is what gets written, so reordering constants does not
      // change the encoding.
      return value;
    }

    private static final class ProtoAdapter_DeviceInfoLevel extends EnumAdapter<DeviceInfoLevel> {
      ProtoAdapter_DeviceInfoLevel() {
        super(DeviceInfoLevel.class);
      }

      @Override
      protected DeviceInfoLevel fromValue(int value) {
        return DeviceInfoLevel.fromValue(value);
      }
    }
  }

  /**
   * Mutable staging object used by callers and by decode alike; setters return the builder for
   * chaining and accept null.
   */
  public static final class Builder extends Message.Builder<DeviceInfo, Builder> {
    public Integer network_delay;

    public Double cpu_total_usage;

    public Float tx_packet_loss_rate;

    public Float rx_packet_loss_rate;

    public DeviceInfoLevel device_info_level;

    /**
     * All five defaults are non-null, so an untouched builder produces a message that encodes
     * every field.
     */
    public Builder() {
      network_delay = DEFAULT_NETWORK_DELAY;
      cpu_total_usage = DEFAULT_CPU_TOTAL_USAGE;
      tx_packet_loss_rate = DEFAULT_TX_PACKET_LOSS_RATE;
      rx_packet_loss_rate = DEFAULT_RX_PACKET_LOSS_RATE;
      device_info_level = DEFAULT_DEVICE_INFO_LEVEL;
    }

    public Builder network_delay(Integer network_delay) {
      this.network_delay = network_delay;
      return this;
    }

    public Builder cpu_total_usage(Double cpu_total_usage) {
      this.cpu_total_usage = cpu_total_usage;
      return this;
    }

    public Builder tx_packet_loss_rate(Float tx_packet_loss_rate) {
      this.tx_packet_loss_rate = tx_packet_loss_rate;
      return this;
    }

    public Builder rx_packet_loss_rate(Float rx_packet_loss_rate) {
      this.rx_packet_loss_rate = rx_packet_loss_rate;
      return this;
    }

    public Builder device_info_level(DeviceInfoLevel device_info_level) {
      this.device_info_level = device_info_level;
      return this;
    }

    @Override
    public DeviceInfo build() {
      return new DeviceInfo(network_delay, cpu_total_usage, tx_packet_loss_rate, rx_packet_loss_rate, device_info_level, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeviceInfo extends ProtoAdapter<DeviceInfo> {
    public ProtoAdapter_DeviceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceInfo.class);
    }

    @Override
    public int encodedSize(DeviceInfo value) {
      // Each field costs one tag byte plus payload: int32 and enum as varints, the double 8 bytes,
      // each float 4; a default message is 2+9+5+5+2 = 23 bytes, and a negative network_delay is
      // sign-extended to a 10-byte varint.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.network_delay)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.cpu_total_usage)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.tx_packet_loss_rate)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.rx_packet_loss_rate)
          + DeviceInfoLevel.ADAPTER.encodedSizeWithTag(5, value.device_info_level)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.network_delay);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.cpu_total_usage);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.tx_packet_loss_rate);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.rx_packet_loss_rate);
      DeviceInfoLevel.ADAPTER.encodeWithTag(writer, 5, value.device_info_level);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.network_delay(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.cpu_total_usage(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.tx_packet_loss_rate(ProtoAdapter.FLOAT.decode(reader)); break;
          case 4: builder.rx_packet_loss_rate(ProtoAdapter.FLOAT.decode(reader)); break;
          case 5: {
            // For a rating number such as 7 the decode throws; catching it leaves
            // device_info_level at DeviceInfoLevelUnknown and records 7 under tag 5 as a varint
            // unknown field, so re-encoding writes it back after the known fields.
            try {
              builder.device_info_level(DeviceInfoLevel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skipped bytes are gathered by the reader and attached after the loop, so
            // unrecognised tags are preserved.
            reader.readUnknownField(tag);
          }
        }
      }
      // Appended after any unknown rating already recorded in the loop, so those bytes come first
      // in unknownFields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeviceInfo redact(DeviceInfo value) {
      // Keeps all five declared fields and drops unknown fields, including any unrecognised rating
      // number stored there.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
