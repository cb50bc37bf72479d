/*
 * Defines an immutable protobuf message with six optional readings: an int32 delay, a double CPU
 * usage, two float loss rates, a level enum and an int32 performance value. It comes with a
 * Builder, the enum with its own adapter, and a ProtoAdapter that sizes, encodes, decodes and
 * redacts the message. Decoding reads tags into a Builder and then builds, while encoding writes
 * fields in tag order and then appends any unknown bytes kept from decoding. CREATOR lets Android
 * parcel the message through the same ADAPTER. Only the Builder fills in zero or Unknown defaults;
 * the constructors store whatever they are given, nulls included.
 */
package edu.drariza.room;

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

public final class RoomDataDeviceInfo extends AndroidMessage<RoomDataDeviceInfo, RoomDataDeviceInfo.Builder> {
    /**
     * Static fields initialize in textual order, so ADAPTER must stay above CREATOR, which reads
     * it; swapping them would hand a null adapter to newCreator.
     */
    public static final ProtoAdapter<RoomDataDeviceInfo> ADAPTER = new ProtoAdapter_RoomDataDeviceInfo();

    /**
     * Parcels write and read the message as its protobuf bytes through ADAPTER.
     */
    public static final Parcelable.Creator<RoomDataDeviceInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are applied only by the Builder constructor, so a message made directly
     * through a constructor with a null argument keeps that null.
     */
    public static final Integer DEFAULT_NETWORK_DELAY = 0;

    public static final Double DEFAULT_CPU_TOTAL_USAGE = 0.0D;

    public static final Float DEFAULT_TX_PACKET_LOSS_RATE = 0.0F;

    public static final Float DEFAULT_RX_PACKET_LOSS_RATE = 0.0F;

    public static final DeviceInfoLevel DEFAULT_DEVICE_INFO_LEVEL = DeviceInfoLevel.DeviceInfoLevelUnknown;

    public static final Integer DEFAULT_NETWORK_PERFORMANCE = 0;

    /**
     * The tag numbers are the field identity on the wire; renumbering one breaks reading of bytes
     * already encoded with the old numbers.
     */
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

    /**
     * A number on the wire that matches no constant never lands here; decode keeps it as an
     * unknown field instead.
     */
    @WireField(
        tag = 5,
        adapter = "edu.drariza.room.RoomDataDeviceInfo$DeviceInfoLevel#ADAPTER"
    )
    public final DeviceInfoLevel device_info_level;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer network_performance;

    public RoomDataDeviceInfo(Integer network_delay, Double cpu_total_usage, Float tx_packet_loss_rate, Float rx_packet_loss_rate, DeviceInfoLevel device_info_level, Integer network_performance) {
        // Starts with no unknown fields, which is what a freshly built message should carry.
        this(network_delay, cpu_total_usage, tx_packet_loss_rate, rx_packet_loss_rate, device_info_level, network_performance, ByteString.EMPTY);
    }

    public RoomDataDeviceInfo(Integer network_delay, Double cpu_total_usage, Float tx_packet_loss_rate, Float rx_packet_loss_rate, DeviceInfoLevel device_info_level, Integer network_performance, ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown bytes that unknownFields() later
        // returns.
        super(ADAPTER, unknownFields);
        this.network_delay = network_delay;
        this.cpu_total_usage = cpu_total_usage;
        this.tx_packet_loss_rate = tx_packet_loss_rate;
        this.rx_packet_loss_rate = rx_packet_loss_rate;
        this.device_info_level = device_info_level;
        this.network_performance = network_performance;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.network_delay = network_delay;
        builder.cpu_total_usage = cpu_total_usage;
        builder.tx_packet_loss_rate = tx_packet_loss_rate;
        builder.rx_packet_loss_rate = rx_packet_loss_rate;
        builder.device_info_level = device_info_level;
        builder.network_performance = network_performance;
        // Copying the unknown fields as well lets newBuilder().build() reproduce an equal message
        // that re-encodes the same bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomDataDeviceInfo)) return false;
        RoomDataDeviceInfo o = (RoomDataDeviceInfo) other;
        // Unknown bytes take part in equality, so two messages with identical known fields but
        // different retained unknown fields are not equal; Internal.equals treats two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(network_delay, o.network_delay)
                && Internal.equals(cpu_total_usage, o.cpu_total_usage)
                && Internal.equals(tx_packet_loss_rate, o.tx_packet_loss_rate)
                && Internal.equals(rx_packet_loss_rate, o.rx_packet_loss_rate)
                && Internal.equals(device_info_level, o.device_info_level)
                && Internal.equals(network_performance, o.network_performance);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed;
        // because every field is final the cached value never goes stale, and a true hash of 0 is
        // simply recomputed each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (network_delay != null ? network_delay.hashCode() : 0);
            result = result * 37 + (cpu_total_usage != null ? cpu_total_usage.hashCode() : 0);
            result = result * 37 + (tx_packet_loss_rate != null ? tx_packet_loss_rate.hashCode() : 0);
            result = result * 37 + (rx_packet_loss_rate != null ? rx_packet_loss_rate.hashCode() : 0);
            result = result * 37 + (device_info_level != null ? device_info_level.hashCode() : 0);
            result = result * 37 + (network_performance != null ? network_performance.hashCode() : 0);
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
        if (network_performance != null) builder.append(", network_performance=").append(network_performance);
        // Every present field adds a leading comma and space, so replacing the first two
        // characters turns it into the prefix: only network_delay=5 gives
        // "RoomDataDeviceInfo{network_delay=5}", and with all fields null the clamped replace on
        // an empty builder gives "RoomDataDeviceInfo{}".
        return builder.replace(0, 2, "RoomDataDeviceInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomDataDeviceInfo, Builder> {
        public Integer network_delay;

        public Double cpu_total_usage;

        public Float tx_packet_loss_rate;

        public Float rx_packet_loss_rate;

        public DeviceInfoLevel device_info_level;

        public Integer network_performance;

        /**
         * Starting from the defaults means a decoded message that omits a field reports zero or
         * Unknown for it rather than null.
         */
        public Builder() {
            this.network_delay = DEFAULT_NETWORK_DELAY;
            this.cpu_total_usage = DEFAULT_CPU_TOTAL_USAGE;
            this.tx_packet_loss_rate = DEFAULT_TX_PACKET_LOSS_RATE;
            this.rx_packet_loss_rate = DEFAULT_RX_PACKET_LOSS_RATE;
            this.device_info_level = DEFAULT_DEVICE_INFO_LEVEL;
            this.network_performance = DEFAULT_NETWORK_PERFORMANCE;
        }

        /**
         * Setters accept null without checks; a null field is then skipped by encode and
         * contributes nothing to encodedSize.
         */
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

        public Builder network_performance(Integer network_performance) {
            this.network_performance = network_performance;
            return this;
        }

        @Override
        public RoomDataDeviceInfo build() {
            // No validation happens here; whatever the fields hold, nulls included, goes straight
            // into the message with the accumulated unknown fields.
            return new RoomDataDeviceInfo(
                    network_delay,
                    cpu_total_usage,
                    tx_packet_loss_rate,
                    rx_packet_loss_rate,
                    device_info_level,
                    network_performance,
                    super.buildUnknownFields());
        }
    }

    /**
     * The numbers passed to each constant are the values written on the wire, so they must not be
     * changed or reused.
     */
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
         * Return the constant for {@code value} or null.
         */
        public static DeviceInfoLevel fromValue(int value) {
            // For any number outside 0 to 3 the null result makes the enum adapter throw
            // EnumConstantNotFoundException, which decode catches.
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
            return value;
        }

        private static final class ProtoAdapter_DeviceInfoLevel extends EnumAdapter<DeviceInfoLevel> {
            ProtoAdapter_DeviceInfoLevel() {
                super(DeviceInfoLevel.class);
            }

            @Override
            protected DeviceInfoLevel fromValue(int value) {
                // Delegates to the enum's own lookup so both paths share one mapping.
                return DeviceInfoLevel.fromValue(value);
            }
        }
    }

    private static final class ProtoAdapter_RoomDataDeviceInfo extends ProtoAdapter<RoomDataDeviceInfo> {
        public ProtoAdapter_RoomDataDeviceInfo() {
            // LENGTH_DELIMITED is the encoding for a message nested inside another, where it
            // travels as a length-prefixed byte run.
            super(FieldEncoding.LENGTH_DELIMITED, RoomDataDeviceInfo.class);
        }

        @Override
        public int encodedSize(RoomDataDeviceInfo value) {
            // The sum must match exactly what encode writes, because an enclosing writer uses it
            // as the length prefix; null fields add 0 and unknown bytes add their raw length.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.network_delay)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.cpu_total_usage)
                    + ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.tx_packet_loss_rate)
                    + ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.rx_packet_loss_rate)
                    + DeviceInfoLevel.ADAPTER.encodedSizeWithTag(5, value.device_info_level)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.network_performance)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomDataDeviceInfo value) throws IOException {
            // Fields go out in ascending tag order, followed by the unknown bytes.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.network_delay);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.cpu_total_usage);
            ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.tx_packet_loss_rate);
            ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.rx_packet_loss_rate);
            DeviceInfoLevel.ADAPTER.encodeWithTag(writer, 5, value.device_info_level);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.network_performance);
            // Retained unknown fields are written back verbatim so data from a newer sender
            // survives a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomDataDeviceInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token ties this message's bounds to the matching endMessageAndGetUnknownFields
            // call after the loop.
            long token = reader.beginMessage();
            // nextTag returns -1 once the reader hits the end of this message's bytes.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.network_delay(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.cpu_total_usage(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.tx_packet_loss_rate(ProtoAdapter.FLOAT.decode(reader)); break;
                    case 4: builder.rx_packet_loss_rate(ProtoAdapter.FLOAT.decode(reader)); break;
                    case 5: {
                        try {
                            // If the wire holds 7 under tag 5, the lookup fails, 7 is kept as a
                            // varint unknown field with tag 5, and device_info_level stays at its
                            // Unknown default, so re-encoding still emits the 7.
                            builder.device_info_level(DeviceInfoLevel.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 6: builder.network_performance(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Any other tag is handed back to the reader, which collects it among the
                        // message's unknown fields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // This must run after the loop; it closes the message scope and returns every field
            // readUnknownField set aside.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public RoomDataDeviceInfo redact(RoomDataDeviceInfo value) {
            // Redaction drops only the unknown fields; all six known fields are copied unchanged
            // since none is marked as redacted.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
