/*
 * Immutable protobuf message that bundles RTC string identifiers, an RtcEquipment value, three
 * optional nested stream configurations and a repeated list of ModeStreamConfig entries. Instances
 * come from the public constructors, from Builder.build, or from ProtoAdapter_RtcConfig.decode,
 * and newBuilder copies a message back into a mutable Builder for edits. The adapter's encodedSize
 * and encode walk the same twelve tags in the same order, and decode feeds each tag it reads into
 * a Builder before building. Tags and enum numbers the reader does not recognise are kept as
 * unknown fields, so they survive a decode and encode round trip.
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
import java.util.List;

import okio.ByteString;

public final class RtcConfig extends AndroidMessage<RtcConfig, RtcConfig.Builder> {
  public static final ProtoAdapter<RtcConfig> ADAPTER = new ProtoAdapter_RtcConfig();

  /**
   * The Parcel form is the protobuf encoding produced and read by ADAPTER, so parcelling keeps
   * unknown fields as well as known ones.
   */
  public static final Parcelable.Creator<RtcConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values match what the Builder constructor assigns, so a field holding one of
   * them is indistinguishable from a field that was never set on a fresh Builder.
   */
  public static final String DEFAULT_RTC_TOKEN = "";

  public static final String DEFAULT_RTC_APP_ID = "";

  public static final RtcEquipment DEFAULT_RTC_EQUIP = RtcEquipment.RtcEquipmentUnknown;

  public static final String DEFAULT_STREAM_NAME = "";

  public static final String DEFAULT_RTC_UID = "";

  public static final String DEFAULT_RTC_ROOM_ID = "";

  public static final String DEFAULT_RTC_BID = "";

  public static final String DEFAULT_RTC_ROOM_TYPE_KEY = "";

  /**
   * Tag numbers are the identifiers written on the wire; changing one makes existing encoded data
   * decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_token;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_app_id;

  /**
   * An enum number that RtcEquipment does not define never reaches this field; decode stores it
   * under tag 3 among the unknown fields instead.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.RtcEquipment#ADAPTER"
  )
  public final RtcEquipment rtc_equip;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stream_name;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.StepStreamConfig#ADAPTER"
  )
  public final StepStreamConfig step_stream_config;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.StreamConfig#ADAPTER"
  )
  public final StreamConfig default_stream_config;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_uid;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_room_id;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.common.DualStreamConfig#ADAPTER"
  )
  public final DualStreamConfig dual_stream_config;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_bid;

  /**
   * After construction this list is never null and cannot be modified, which equals, hashCode and
   * toString rely on when they use it without a null check.
   */
  @WireField(
      tag = 11,
      adapter = "edu.drariza.common.ModeStreamConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ModeStreamConfig> mode_stream_config_list;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_room_type_key;

  /**
   * Convenience form for messages with no unknown fields; it delegates with an empty ByteString.
   */
  public RtcConfig(String rtc_token, String rtc_app_id, RtcEquipment rtc_equip, String stream_name,
      StepStreamConfig step_stream_config, StreamConfig default_stream_config, String rtc_uid,
      String rtc_room_id, DualStreamConfig dual_stream_config, String rtc_bid,
      List<ModeStreamConfig> mode_stream_config_list, String rtc_room_type_key) {
    this(rtc_token, rtc_app_id, rtc_equip, stream_name, step_stream_config, default_stream_config, rtc_uid, rtc_room_id, dual_stream_config, rtc_bid, mode_stream_config_list, rtc_room_type_key, ByteString.EMPTY);
  }

  public RtcConfig(String rtc_token, String rtc_app_id, RtcEquipment rtc_equip, String stream_name,
      StepStreamConfig step_stream_config, StreamConfig default_stream_config, String rtc_uid,
      String rtc_room_id, DualStreamConfig dual_stream_config, String rtc_bid,
      List<ModeStreamConfig> mode_stream_config_list, String rtc_room_type_key,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown field bytes, which equals, hashCode, encode
    // and newBuilder read back through unknownFields().
    super(ADAPTER, unknownFields);
    this.rtc_token = rtc_token;
    this.rtc_app_id = rtc_app_id;
    this.rtc_equip = rtc_equip;
    this.stream_name = stream_name;
    this.step_stream_config = step_stream_config;
    this.default_stream_config = default_stream_config;
    this.rtc_uid = rtc_uid;
    this.rtc_room_id = rtc_room_id;
    this.dual_stream_config = dual_stream_config;
    this.rtc_bid = rtc_bid;
    // An immutable copy is stored, so a caller or Builder that later changes its own list cannot
    // alter this message.
    this.mode_stream_config_list = Internal.immutableCopyOf("mode_stream_config_list", mode_stream_config_list);
    this.rtc_room_type_key = rtc_room_type_key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rtc_token = rtc_token;
    builder.rtc_app_id = rtc_app_id;
    builder.rtc_equip = rtc_equip;
    builder.stream_name = stream_name;
    builder.step_stream_config = step_stream_config;
    builder.default_stream_config = default_stream_config;
    builder.rtc_uid = rtc_uid;
    builder.rtc_room_id = rtc_room_id;
    builder.dual_stream_config = dual_stream_config;
    builder.rtc_bid = rtc_bid;
    // Gives the Builder its own mutable copy; adding to or redacting the builder's list leaves
    // this message's immutable list untouched.
    builder.mode_stream_config_list = Internal.copyOf(mode_stream_config_list);
    builder.rtc_room_type_key = rtc_room_type_key;
    // Unknown fields are carried over so a message rebuilt from this Builder still re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RtcConfig)) return false;
    RtcConfig o = (RtcConfig) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unknown bytes are not equal; the list needs no null-safe comparison because the
    // constructor never stores null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rtc_token, o.rtc_token)
        && Internal.equals(rtc_app_id, o.rtc_app_id)
        && Internal.equals(rtc_equip, o.rtc_equip)
        && Internal.equals(stream_name, o.stream_name)
        && Internal.equals(step_stream_config, o.step_stream_config)
        && Internal.equals(default_stream_config, o.default_stream_config)
        && Internal.equals(rtc_uid, o.rtc_uid)
        && Internal.equals(rtc_room_id, o.rtc_room_id)
        && Internal.equals(dual_stream_config, o.dual_stream_config)
        && Internal.equals(rtc_bid, o.rtc_bid)
        && mode_stream_config_list.equals(o.mode_stream_config_list)
        && Internal.equals(rtc_room_type_key, o.rtc_room_type_key);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 is recomputed on every call, which gives the same value since
    // all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0; for example unknown-field hash 1 and a token hash of 5 give 1 * 37 + 5 = 42
      // before rtc_app_id is folded in.
      result = result * 37 + (rtc_token != null ? rtc_token.hashCode() : 0);
      result = result * 37 + (rtc_app_id != null ? rtc_app_id.hashCode() : 0);
      result = result * 37 + (rtc_equip != null ? rtc_equip.hashCode() : 0);
      result = result * 37 + (stream_name != null ? stream_name.hashCode() : 0);
      result = result * 37 + (step_stream_config != null ? step_stream_config.hashCode() : 0);
      result = result * 37 + (default_stream_config != null ? default_stream_config.hashCode() : 0);
      result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
      result = result * 37 + (rtc_room_id != null ? rtc_room_id.hashCode() : 0);
      result = result * 37 + (dual_stream_config != null ? dual_stream_config.hashCode() : 0);
      result = result * 37 + (rtc_bid != null ? rtc_bid.hashCode() : 0);
      result = result * 37 + mode_stream_config_list.hashCode();
      result = result * 37 + (rtc_room_type_key != null ? rtc_room_type_key.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields and a non-empty list are printed, each prefixed with ", " so the first
    // prefix can be swapped for the class name at the end.
    if (rtc_token != null) builder.append(", rtc_token=").append(rtc_token);
    if (rtc_app_id != null) builder.append(", rtc_app_id=").append(rtc_app_id);
    if (rtc_equip != null) builder.append(", rtc_equip=").append(rtc_equip);
    if (stream_name != null) builder.append(", stream_name=").append(stream_name);
    if (step_stream_config != null) builder.append(", step_stream_config=").append(step_stream_config);
    if (default_stream_config != null) builder.append(", default_stream_config=").append(default_stream_config);
    if (rtc_uid != null) builder.append(", rtc_uid=").append(rtc_uid);
    if (rtc_room_id != null) builder.append(", rtc_room_id=").append(rtc_room_id);
    if (dual_stream_config != null) builder.append(", dual_stream_config=").append(dual_stream_config);
    if (rtc_bid != null) builder.append(", rtc_bid=").append(rtc_bid);
    if (!mode_stream_config_list.isEmpty()) builder.append(", mode_stream_config_list=").append(mode_stream_config_list);
    if (rtc_room_type_key != null) builder.append(", rtc_room_type_key=").append(rtc_room_type_key);
    // The first two characters are replaced by "RtcConfig{", so ", rtc_uid=7" becomes
    // "RtcConfig{rtc_uid=7}"; when nothing was appended the empty buffer simply becomes
    // "RtcConfig{}".
    return builder.replace(0, 2, "RtcConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_RtcConfig extends ProtoAdapter<RtcConfig> {
    public ProtoAdapter_RtcConfig() {
      // Messages are written as length-delimited fields when nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, RtcConfig.class);
    }

    @Override
    public int encodedSize(RtcConfig value) {
      // The size must add up exactly what encode writes, tag for tag, because a parent message
      // writes this value as the length prefix before the bytes; a field added to one method and
      // not the other corrupts the enclosing message.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.rtc_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.rtc_app_id)
          + RtcEquipment.ADAPTER.encodedSizeWithTag(3, value.rtc_equip)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.stream_name)
          + StepStreamConfig.ADAPTER.encodedSizeWithTag(5, value.step_stream_config)
          + StreamConfig.ADAPTER.encodedSizeWithTag(6, value.default_stream_config)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.rtc_uid)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.rtc_room_id)
          + DualStreamConfig.ADAPTER.encodedSizeWithTag(9, value.dual_stream_config)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.rtc_bid)
          + ModeStreamConfig.ADAPTER.asRepeated().encodedSizeWithTag(11, value.mode_stream_config_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.rtc_room_type_key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RtcConfig value) throws IOException {
      // Fields are written in ascending tag order, matching encodedSize.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rtc_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rtc_app_id);
      RtcEquipment.ADAPTER.encodeWithTag(writer, 3, value.rtc_equip);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.stream_name);
      StepStreamConfig.ADAPTER.encodeWithTag(writer, 5, value.step_stream_config);
      StreamConfig.ADAPTER.encodeWithTag(writer, 6, value.default_stream_config);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.rtc_uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.rtc_room_id);
      DualStreamConfig.ADAPTER.encodeWithTag(writer, 9, value.dual_stream_config);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.rtc_bid);
      ModeStreamConfig.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.mode_stream_config_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.rtc_room_type_key);
      // Unknown fields are written as the raw bytes kept at decode time, after all known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RtcConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields below to close
      // this message's length-delimited span.
      long token = reader.beginMessage();
      // nextTag returns -1 once the end of this message's bytes is reached, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For single-valued fields a tag that appears more than once overwrites the earlier
          // value, so the last occurrence wins.
          case 1: builder.rtc_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.rtc_app_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.rtc_equip(RtcEquipment.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number not defined by RtcEquipment is kept as a varint unknown field under
              // tag 3 rather than failing the whole decode, so it is written back out unchanged on
              // encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.stream_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.step_stream_config(StepStreamConfig.ADAPTER.decode(reader)); break;
          case 6: builder.default_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          case 7: builder.rtc_uid(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.rtc_room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.dual_stream_config(DualStreamConfig.ADAPTER.decode(reader)); break;
          case 10: builder.rtc_bid(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 11 appends one element to the Builder's list, so repeated
          // entries accumulate in wire order.
          case 11: builder.mode_stream_config_list.add(ModeStreamConfig.ADAPTER.decode(reader)); break;
          case 12: builder.rtc_room_type_key(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed here and collected by the reader, then attached to
            // the Builder below.
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown fields collected across the whole loop are attached once after the last tag.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RtcConfig redact(RtcConfig value) {
      // newBuilder hands back a separate mutable list, so the in-place element redaction below
      // does not change the message passed in.
      Builder builder = value.newBuilder();
      // Only the nested messages are passed to their own adapters; the string and enum fields are
      // copied through unchanged.
      if (builder.step_stream_config != null) builder.step_stream_config = StepStreamConfig.ADAPTER.redact(builder.step_stream_config);
      if (builder.default_stream_config != null) builder.default_stream_config = StreamConfig.ADAPTER.redact(builder.default_stream_config);
      if (builder.dual_stream_config != null) builder.dual_stream_config = DualStreamConfig.ADAPTER.redact(builder.dual_stream_config);
      Internal.redactElements(builder.mode_stream_config_list, ModeStreamConfig.ADAPTER);
      // Unknown fields are dropped because their contents cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, public-field accumulator for an RtcConfig; it is used by decode and newBuilder, and
   * build takes a copy so the Builder can be reused afterwards.
   */
  public static final class Builder extends Message.Builder<RtcConfig, Builder> {
    public String rtc_token;

    public String rtc_app_id;

    public RtcEquipment rtc_equip;

    public String stream_name;

    public StepStreamConfig step_stream_config;

    public StreamConfig default_stream_config;

    public String rtc_uid;

    public String rtc_room_id;

    public DualStreamConfig dual_stream_config;

    public String rtc_bid;

    public List<ModeStreamConfig> mode_stream_config_list;

    public String rtc_room_type_key;

    /**
     * Strings start as "" and the enum as RtcEquipmentUnknown, while the three nested message
     * fields stay null until set.
     */
    public Builder() {
      rtc_token = "";
      rtc_app_id = "";
      rtc_equip = RtcEquipment.RtcEquipmentUnknown;
      stream_name = "";
      rtc_uid = "";
      rtc_room_id = "";
      rtc_bid = "";
      rtc_room_type_key = "";
      // The list starts empty and mutable so decode can add to it directly through the field.
      mode_stream_config_list = Internal.newMutableList();
    }

    public Builder rtc_token(String rtc_token) {
      this.rtc_token = rtc_token;
      return this;
    }

    public Builder rtc_app_id(String rtc_app_id) {
      this.rtc_app_id = rtc_app_id;
      return this;
    }

    public Builder rtc_equip(RtcEquipment rtc_equip) {
      this.rtc_equip = rtc_equip;
      return this;
    }

    public Builder stream_name(String stream_name) {
      this.stream_name = stream_name;
      return this;
    }

    public Builder step_stream_config(StepStreamConfig step_stream_config) {
      this.step_stream_config = step_stream_config;
      return this;
    }

    public Builder default_stream_config(StreamConfig default_stream_config) {
      this.default_stream_config = default_stream_config;
      return this;
    }

    public Builder rtc_uid(String rtc_uid) {
      this.rtc_uid = rtc_uid;
      return this;
    }

    public Builder rtc_room_id(String rtc_room_id) {
      this.rtc_room_id = rtc_room_id;
      return this;
    }

    public Builder dual_stream_config(DualStreamConfig dual_stream_config) {
      this.dual_stream_config = dual_stream_config;
      return this;
    }

    public Builder rtc_bid(String rtc_bid) {
      this.rtc_bid = rtc_bid;
      return this;
    }

    public Builder mode_stream_config_list(List<ModeStreamConfig> mode_stream_config_list) {
      // The check throws on null elements, so a bad list is rejected at the setter rather than
      // surfacing later at build.
      Internal.checkElementsNotNull(mode_stream_config_list);
      // The caller's list itself is kept, not a copy, so changes the caller makes before build
      // still show up in the built message.
      this.mode_stream_config_list = mode_stream_config_list;
      return this;
    }

    public Builder rtc_room_type_key(String rtc_room_type_key) {
      this.rtc_room_type_key = rtc_room_type_key;
      return this;
    }

    @Override
    public RtcConfig build() {
      // The constructor makes the immutable list copy, so each build returns a message independent
      // of this Builder's later state.
      return new RtcConfig(rtc_token, rtc_app_id, rtc_equip, stream_name, step_stream_config, default_stream_config, rtc_uid, rtc_room_id, dual_stream_config, rtc_bid, mode_stream_config_list, rtc_room_type_key, super.buildUnknownFields());
    }
  }
}
