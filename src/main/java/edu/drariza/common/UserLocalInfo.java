/*
 * An immutable protobuf message carrying device, system, network and resource-usage details as
 * strings, two network enums and a free-form string map. Builder gathers field values and build()
 * hands them to the full constructor. UserLocalInfoAdapter writes fields 1 to 10 in tag order and
 * reads them back into a Builder. Bytes for tags it does not know are kept as unknown fields, so a
 * decode followed by an encode reproduces them. CREATOR parcels the message through the same
 * adapter.
 */
package edu.drariza.common;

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
import java.util.Map;

import okio.ByteString;

public final class UserLocalInfo extends AndroidMessage<UserLocalInfo, UserLocalInfo.Builder> {
  /**
   * Static fields initialise in source order, so ADAPTER must stay above CREATOR; otherwise
   * newCreator would receive null.
   */
  public static final ProtoAdapter<UserLocalInfo> ADAPTER = new UserLocalInfoAdapter();

  /**
   * Parceling goes through ADAPTER, so a parcelled copy carries the same protobuf bytes that
   * encode writes.
   */
  public static final Parcelable.Creator<UserLocalInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are where a new Builder starts, so a decoded message that lacks a tag ends up
   * with an empty string rather than null.
   */
  public static final String DEFAULT_DEVICE_TYPE = "";

  public static final String DEFAULT_SYSTEM_VERSION = "";

  public static final String DEFAULT_NETWORK_OPERATOR = "";

  public static final String DEFAULT_NETWORK_UPSTREAM_SPEED = "";

  public static final String DEFAULT_NETWORK_DOWNSTREAM_SPEED = "";

  /**
   * Both enum defaults are the Unknown constants; decode also leaves an enum field at this value
   * when the number it reads has no constant.
   */
  public static final NetWorkType DEFAULT_NETWORK_TYPE = NetWorkType.NetWorkTypeUnknown;

  public static final NetworkSignalStrength DEFAULT_NETWORK_SIGNAL = NetworkSignalStrength.NetworkSignalStrengthUnknown;

  public static final String DEFAULT_CPU_USAGE = "";

  public static final String DEFAULT_RAM_USAGE = "";

  /**
   * 设备类型信息
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_type;

  /**
   * 系统版本信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String system_version;

  /**
   * 网络信息
   * 运营商
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String network_operator;

  /**
   * 上行带宽
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String network_upstream_speed;

  /**
   * 下行带宽
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String network_downstream_speed;

  /**
   * Tag 6 is carried by the NetWorkType adapter, and decode routes numbers that adapter cannot map
   * into the unknown fields.
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.NetWorkType#ADAPTER"
  )
  public final NetWorkType network_type;

  /**
   * 网络信号
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.common.NetworkSignalStrength#ADAPTER"
  )
  public final NetworkSignalStrength network_signal;

  /**
   * cpu占用
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cpu_usage;

  /**
   * ram 占用
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ram_usage;

  /**
   * 额外信息
   */
  @WireField(
      tag = 10,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> extra_info;

  /**
   * Used for messages built without any unknown fields; it passes ByteString.EMPTY to the full
   * constructor.
   */
  public UserLocalInfo(String device_type, String system_version, String network_operator,
      String network_upstream_speed, String network_downstream_speed, NetWorkType network_type,
      NetworkSignalStrength network_signal, String cpu_usage, String ram_usage,
      Map<String, String> extra_info) {
    this(device_type, system_version, network_operator, network_upstream_speed, network_downstream_speed, network_type, network_signal, cpu_usage, ram_usage, extra_info, ByteString.EMPTY);
  }

  /**
   * Scalar and enum fields are stored exactly as given, so null is possible here even though
   * Builder defaults are non-null.
   */
  public UserLocalInfo(String device_type, String system_version, String network_operator,
      String network_upstream_speed, String network_downstream_speed, NetWorkType network_type,
      NetworkSignalStrength network_signal, String cpu_usage, String ram_usage,
      Map<String, String> extra_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.device_type = device_type;
    this.system_version = system_version;
    this.network_operator = network_operator;
    this.network_upstream_speed = network_upstream_speed;
    this.network_downstream_speed = network_downstream_speed;
    this.network_type = network_type;
    this.network_signal = network_signal;
    this.cpu_usage = cpu_usage;
    this.ram_usage = ram_usage;
    // The map is copied into an unmodifiable one, so later edits to the caller's or the builder's
    // map do not reach this message; the name labels any error the copy raises.
    this.extra_info = Internal.immutableCopyOf("extra_info", extra_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.device_type = device_type;
    builder.system_version = system_version;
    builder.network_operator = network_operator;
    builder.network_upstream_speed = network_upstream_speed;
    builder.network_downstream_speed = network_downstream_speed;
    builder.network_type = network_type;
    builder.network_signal = network_signal;
    builder.cpu_usage = cpu_usage;
    builder.ram_usage = ram_usage;
    // The map is copied back into a mutable one so builder edits cannot touch this message's map;
    // the unknown fields are carried over so a rebuilt message keeps them.
    builder.extra_info = Internal.copyOf(extra_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserLocalInfo)) return false;
    UserLocalInfo o = (UserLocalInfo) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(device_type, o.device_type)
        && Internal.equals(system_version, o.system_version)
        && Internal.equals(network_operator, o.network_operator)
        && Internal.equals(network_upstream_speed, o.network_upstream_speed)
        && Internal.equals(network_downstream_speed, o.network_downstream_speed)
        && Internal.equals(network_type, o.network_type)
        && Internal.equals(network_signal, o.network_signal)
        && Internal.equals(cpu_usage, o.cpu_usage)
        && Internal.equals(ram_usage, o.ram_usage)
        && extra_info.equals(o.extra_info);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. A hash that
    // really comes out as 0 is therefore recomputed on every call. Example: if unknown fields hash
    // to h, device_type hashes to d, and every other field is null or empty, the result is h·37^10
    // + d·37^9, wrapping on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
      result = result * 37 + (system_version != null ? system_version.hashCode() : 0);
      result = result * 37 + (network_operator != null ? network_operator.hashCode() : 0);
      result = result * 37 + (network_upstream_speed != null ? network_upstream_speed.hashCode() : 0);
      result = result * 37 + (network_downstream_speed != null ? network_downstream_speed.hashCode() : 0);
      result = result * 37 + (network_type != null ? network_type.hashCode() : 0);
      result = result * 37 + (network_signal != null ? network_signal.hashCode() : 0);
      result = result * 37 + (cpu_usage != null ? cpu_usage.hashCode() : 0);
      result = result * 37 + (ram_usage != null ? ram_usage.hashCode() : 0);
      result = result * 37 + extra_info.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is written as ", name=value". Empty-string defaults are not null, so they
    // still print, for example as "device_type=".
    StringBuilder builder = new StringBuilder();
    if (device_type != null) builder.append(", device_type=").append(device_type);
    if (system_version != null) builder.append(", system_version=").append(system_version);
    if (network_operator != null) builder.append(", network_operator=").append(network_operator);
    if (network_upstream_speed != null) builder.append(", network_upstream_speed=").append(network_upstream_speed);
    if (network_downstream_speed != null) builder.append(", network_downstream_speed=").append(network_downstream_speed);
    if (network_type != null) builder.append(", network_type=").append(network_type);
    if (network_signal != null) builder.append(", network_signal=").append(network_signal);
    if (cpu_usage != null) builder.append(", cpu_usage=").append(cpu_usage);
    if (ram_usage != null) builder.append(", ram_usage=").append(ram_usage);
    if (!extra_info.isEmpty()) builder.append(", extra_info=").append(extra_info);
    // The leading ", " of the first entry is replaced with "UserLocalInfo{", so device_type "x"
    // alone gives "UserLocalInfo{device_type=x}". With nothing appended, replace clamps its end to
    // the empty length and the result is "UserLocalInfo{}".
    return builder.replace(0, 2, "UserLocalInfo{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED is declared because a message nested inside another is written with a length
   * prefix.
   */
  private static final class UserLocalInfoAdapter extends ProtoAdapter<UserLocalInfo> {
    /**
     * One map adapter is built per adapter instance and reused by size, encode and decode. It
     * writes each map entry as its own key/value record under tag 10.
     */
    private final ProtoAdapter<Map<String, String>> extra_info = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public UserLocalInfoAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, UserLocalInfo.class);
    }

    @Override
    public int encodedSize(UserLocalInfo value) {
      // This sum must equal the number of bytes encode writes, field by field. The raw unknown
      // bytes are counted because encode appends them unchanged.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.system_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.network_operator)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.network_upstream_speed)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.network_downstream_speed)
          + NetWorkType.ADAPTER.encodedSizeWithTag(6, value.network_type)
          + NetworkSignalStrength.ADAPTER.encodedSizeWithTag(7, value.network_signal)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.cpu_usage)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.ram_usage)
          + extra_info.encodedSizeWithTag(10, value.extra_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserLocalInfo value) throws IOException {
      // Fields go out in tag order, and the retained unknown bytes are appended after tag 10.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.system_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.network_operator);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.network_upstream_speed);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.network_downstream_speed);
      NetWorkType.ADAPTER.encodeWithTag(writer, 6, value.network_type);
      NetworkSignalStrength.ADAPTER.encodeWithTag(writer, 7, value.network_signal);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.cpu_usage);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.ram_usage);
      extra_info.encodeWithTag(writer, 10, value.extra_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserLocalInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields. nextTag
      // returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, each setter call overwrites the last, so the
          // final occurrence wins.
          case 1: builder.device_type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.system_version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.network_operator(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.network_upstream_speed(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.network_downstream_speed(ProtoAdapter.STRING.decode(reader)); break;
          case 6: {
            try {
              builder.network_type(NetWorkType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no enum constant is kept as a varint unknown field, so it survives
              // re-encoding, while the builder field keeps its previous value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: {
            try {
              builder.network_signal(NetworkSignalStrength.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.cpu_usage(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.ram_usage(ProtoAdapter.STRING.decode(reader)); break;
          // Map entries are merged rather than replaced, so repeated tag 10 records accumulate; a
          // duplicate key takes the later value.
          case 10: builder.extra_info.putAll(extra_info.decode(reader)); break;
          default: {
            // Skipped tags are recorded by the reader and come back through
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // This is where every unknown tag read above, including unmapped enum numbers, gets attached
      // to the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserLocalInfo redact(UserLocalInfo value) {
      // Redaction here only drops the unknown fields; every known field, map entries included, is
      // kept as it is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable companion whose public fields can be set directly or through the chained setters
   * below.
   */
  public static final class Builder extends Message.Builder<UserLocalInfo, Builder> {
    public String device_type;

    public String system_version;

    public String network_operator;

    public String network_upstream_speed;

    public String network_downstream_speed;

    public NetWorkType network_type;

    public NetworkSignalStrength network_signal;

    public String cpu_usage;

    public String ram_usage;

    public Map<String, String> extra_info;

    /**
     * The Builder starts from the DEFAULT_ constants and a fresh mutable map, so decode can putAll
     * into extra_info without a null check.
     */
    public Builder() {
      device_type = DEFAULT_DEVICE_TYPE;
      system_version = DEFAULT_SYSTEM_VERSION;
      network_operator = DEFAULT_NETWORK_OPERATOR;
      network_upstream_speed = DEFAULT_NETWORK_UPSTREAM_SPEED;
      network_downstream_speed = DEFAULT_NETWORK_DOWNSTREAM_SPEED;
      network_type = DEFAULT_NETWORK_TYPE;
      network_signal = DEFAULT_NETWORK_SIGNAL;
      cpu_usage = DEFAULT_CPU_USAGE;
      ram_usage = DEFAULT_RAM_USAGE;
      extra_info = Internal.newMutableMap();
    }

    /**
     * 设备类型信息
     */
    public Builder device_type(String device_type) {
      this.device_type = device_type;
      return this;
    }

    /**
     * 系统版本信息
     */
    public Builder system_version(String system_version) {
      this.system_version = system_version;
      return this;
    }

    /**
     * 网络信息
     * 运营商
     */
    public Builder network_operator(String network_operator) {
      this.network_operator = network_operator;
      return this;
    }

    /**
     * 上行带宽
     */
    public Builder network_upstream_speed(String network_upstream_speed) {
      this.network_upstream_speed = network_upstream_speed;
      return this;
    }

    /**
     * 下行带宽
     */
    public Builder network_downstream_speed(String network_downstream_speed) {
      this.network_downstream_speed = network_downstream_speed;
      return this;
    }

    public Builder network_type(NetWorkType network_type) {
      this.network_type = network_type;
      return this;
    }

    /**
     * 网络信号
     */
    public Builder network_signal(NetworkSignalStrength network_signal) {
      this.network_signal = network_signal;
      return this;
    }

    /**
     * cpu占用
     */
    public Builder cpu_usage(String cpu_usage) {
      this.cpu_usage = cpu_usage;
      return this;
    }

    /**
     * ram 占用
     */
    public Builder ram_usage(String ram_usage) {
      this.ram_usage = ram_usage;
      return this;
    }

    /**
     * 额外信息
     */
    public Builder extra_info(Map<String, String> extra_info) {
      // A map that is null or holds null keys or values is rejected here. An accepted map is
      // stored by reference, so edits to it before build() still show up.
      Internal.checkElementsNotNull(extra_info);
      this.extra_info = extra_info;
      return this;
    }

    @Override
    public UserLocalInfo build() {
      // buildUnknownFields supplies the unknown fields gathered through addUnknownField(s). Since
      // the constructor copies extra_info, the builder can be changed and built again without
      // affecting earlier results.
      return new UserLocalInfo(device_type, system_version, network_operator, network_upstream_speed, network_downstream_speed, network_type, network_signal, cpu_usage, ram_usage, extra_info, super.buildUnknownFields());
    }
  }
}
