/*
 * Defines an immutable protobuf message, built on the Wire library, that holds the reply to
 * entering a room. The reply carries an error code and tips, room and channel data, two
 * state-machine snapshots, single and repeated RTC configurations, the user's state, role and base
 * info, and a string-keyed map of ModuleGray entries. Every instance comes from the nested
 * Builder: build() hands the builder to the constructor, which freezes the lists and the map into
 * immutable copies. The nested adapter converts between instances and wire bytes. decode fills a
 * Builder tag by tag, encode writes each present field under its tag, and redact rebuilds a copy
 * with nested messages redacted. CREATOR lets Android parcel instances through that same adapter.
 */
package edu.drariza.room;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ChannelConfig;
import edu.drariza.common.CoverInfo;
import edu.drariza.common.DualStreamConfig;
import edu.drariza.common.Fsm;
import edu.drariza.common.FsmV2;
import edu.drariza.common.GroupState;
import edu.drariza.common.RoomCustomInfo;
import edu.drariza.common.RoomInfo;
import edu.drariza.common.RoomUserBaseInfo;
import edu.drariza.common.RtcConfRule;
import edu.drariza.common.RtcConfig;
import edu.drariza.common.StreamResolutionConfig;
import edu.drariza.common.UserRoomRole;
import edu.drariza.common.UserState;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class EnterRoomResponse extends AndroidMessage<EnterRoomResponse, EnterRoomResponse.Builder> {
  /**
   * Shared codec for this type, passed to the superclass constructor and used by CREATOR. Java
   * runs static initializers in declaration order, so ADAPTER must stay declared above CREATOR, or
   * CREATOR would capture null.
   */
  public static final ProtoAdapter<EnterRoomResponse> ADAPTER = new ProtoAdapter_EnterRoomResponse();

  /**
   * Parcels an instance by encoding it with ADAPTER and rebuilds it by decoding, so the parcel
   * payload uses the protobuf wire format.
   */
  @SuppressWarnings("deprecation")
  public static final Parcelable.Creator<EnterRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor copies this and the three other DEFAULT_ values into each fresh
   * builder. A message built without setting err_no, err_tips, user_role or
   * heartbeat_timeout_second therefore holds these values; every other singular field starts as
   * null.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final UserRoomRole DEFAULT_USER_ROLE = UserRoomRole.UserRoomRoleUnknown;

  public static final Integer DEFAULT_HEARTBEAT_TIMEOUT_SECOND = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.RoomInfo#ADAPTER"
  )
  public final RoomInfo room_info;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.ChannelConfig#ADAPTER"
  )
  public final ChannelConfig channel_conf;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.Fsm#ADAPTER"
  )
  public final Fsm fsm;

  /**
   * Tag 17 is declared next to fsm, out of numeric order. The tag, not the position, decides the
   * wire key, and encode and encodedSize list fields in this declaration order.
   */
  @WireField(
      tag = 17,
      adapter = "edu.drariza.common.FsmV2#ADAPTER"
  )
  public final FsmV2 fsm_v2;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.RtcConfig#ADAPTER"
  )
  public final RtcConfig rtc_conf;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.common.DualStreamConfig#ADAPTER"
  )
  public final DualStreamConfig deprecated_dual_stream_config;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.common.UserState#ADAPTER"
  )
  public final UserState user_state;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.common.UserRoomRole#ADAPTER"
  )
  public final UserRoomRole user_role;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.common.StreamResolutionConfig#ADAPTER"
  )
  public final StreamResolutionConfig deprecated_stream_resolution_config;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.common.RoomUserBaseInfo#ADAPTER"
  )
  public final RoomUserBaseInfo user_info;

  /**
   * In a built message, each repeated field is non-null because the constructor's immutableCopyOf
   * rejects null. equals, hashCode and toString depend on this when they call these lists without
   * null checks.
   */
  @WireField(
      tag = 12,
      adapter = "edu.drariza.common.RtcConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RtcConfig> external_rtc_confs;

  @WireField(
      tag = 13,
      adapter = "edu.drariza.common.RtcConfRule#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RtcConfRule> rtc_conf_rules;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer heartbeat_timeout_second;

  @WireField(
      tag = 15,
      adapter = "edu.drariza.common.RtcConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RtcConfig> deputy_rtc_confs;

  @WireField(
      tag = 16,
      adapter = "edu.drariza.common.GroupState#ADAPTER"
  )
  public final GroupState group_state;

  @WireField(
      tag = 18,
      adapter = "edu.drariza.common.RoomCustomInfo#ADAPTER"
  )
  public final RoomCustomInfo room_custom_info;

  @WireField(
      tag = 19,
      adapter = "edu.drariza.common.CoverInfo#ADAPTER"
  )
  public final CoverInfo cover_info;

  /**
   * Keys are strings and values are ModuleGray messages. On the wire each entry is a separate
   * tag-20 record, which decode merges into this map.
   */
  @WireField(
      tag = 20,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.room.ModuleGray#ADAPTER"
  )
  public final Map<String, ModuleGray> module_gray_map;

  /**
   * Copies every builder field. Singular values are shared by reference, which is fine because
   * they are immutable messages, enums or boxed values.
   */
  public EnterRoomResponse(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = builder.err_no;
    this.err_tips = builder.err_tips;
    this.room_info = builder.room_info;
    this.channel_conf = builder.channel_conf;
    this.fsm = builder.fsm;
    this.fsm_v2 = builder.fsm_v2;
    this.rtc_conf = builder.rtc_conf;
    this.deprecated_dual_stream_config = builder.deprecated_dual_stream_config;
    this.user_state = builder.user_state;
    this.user_role = builder.user_role;
    this.deprecated_stream_resolution_config = builder.deprecated_stream_resolution_config;
    this.user_info = builder.user_info;
    // immutableCopyOf snapshots the builder's list, so changes to the builder after build() never
    // reach this message. It throws if the builder's list was set to null through the public
    // field.
    this.external_rtc_confs = Internal.immutableCopyOf("external_rtc_confs", builder.external_rtc_confs);
    this.rtc_conf_rules = Internal.immutableCopyOf("rtc_conf_rules", builder.rtc_conf_rules);
    this.heartbeat_timeout_second = builder.heartbeat_timeout_second;
    this.deputy_rtc_confs = Internal.immutableCopyOf("deputy_rtc_confs", builder.deputy_rtc_confs);
    this.group_state = builder.group_state;
    this.room_custom_info = builder.room_custom_info;
    this.cover_info = builder.cover_info;
    this.module_gray_map = Internal.immutableCopyOf("module_gray_map", builder.module_gray_map);
  }

  /**
   * Returns a builder holding the same values. The lists and the map are mutable copies, so the
   * builder can append to them and redact can rewrite their elements without touching this
   * message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.room_info = room_info;
    builder.channel_conf = channel_conf;
    builder.fsm = fsm;
    builder.fsm_v2 = fsm_v2;
    builder.rtc_conf = rtc_conf;
    builder.deprecated_dual_stream_config = deprecated_dual_stream_config;
    builder.user_state = user_state;
    builder.user_role = user_role;
    builder.deprecated_stream_resolution_config = deprecated_stream_resolution_config;
    builder.user_info = user_info;
    builder.external_rtc_confs = Internal.copyOf(external_rtc_confs);
    builder.rtc_conf_rules = Internal.copyOf(rtc_conf_rules);
    builder.heartbeat_timeout_second = heartbeat_timeout_second;
    builder.deputy_rtc_confs = Internal.copyOf(deputy_rtc_confs);
    builder.group_state = group_state;
    builder.room_custom_info = room_custom_info;
    builder.cover_info = cover_info;
    builder.module_gray_map = Internal.copyOf(module_gray_map);
    // Carrying unknown fields over means a message rebuilt through newBuilder keeps tags this
    // class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnterRoomResponse)) return false;
    EnterRoomResponse o = (EnterRoomResponse) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unknown bytes compare unequal. Collections are compared without null checks,
    // relying on the constructor's guarantee.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(room_info, o.room_info)
        && Internal.equals(channel_conf, o.channel_conf)
        && Internal.equals(fsm, o.fsm)
        && Internal.equals(fsm_v2, o.fsm_v2)
        && Internal.equals(rtc_conf, o.rtc_conf)
        && Internal.equals(deprecated_dual_stream_config, o.deprecated_dual_stream_config)
        && Internal.equals(user_state, o.user_state)
        && Internal.equals(user_role, o.user_role)
        && Internal.equals(deprecated_stream_resolution_config, o.deprecated_stream_resolution_config)
        && Internal.equals(user_info, o.user_info)
        && external_rtc_confs.equals(o.external_rtc_confs)
        && rtc_conf_rules.equals(o.rtc_conf_rules)
        && Internal.equals(heartbeat_timeout_second, o.heartbeat_timeout_second)
        && deputy_rtc_confs.equals(o.deputy_rtc_confs)
        && Internal.equals(group_state, o.group_state)
        && Internal.equals(room_custom_info, o.room_custom_info)
        && Internal.equals(cover_info, o.cover_info)
        && module_gray_map.equals(o.module_gray_map);
  }

  @Override
  public int hashCode() {
    // The hashCode field inherited from Message caches the result, and 0 means "not yet computed".
    // If the real hash happens to be 0, it is recomputed on every call. Caching is valid because
    // every field is final and immutable. Example: with unknown-field hash h, err_no 5 and
    // err_tips null, the first steps give 37h+5, then 1369h+185. Overflow wraps silently.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Null singular fields contribute 0 at their position. Because each step multiplies by 37,
      // swapping values between two fields still changes the hash.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (room_info != null ? room_info.hashCode() : 0);
      result = result * 37 + (channel_conf != null ? channel_conf.hashCode() : 0);
      result = result * 37 + (fsm != null ? fsm.hashCode() : 0);
      result = result * 37 + (fsm_v2 != null ? fsm_v2.hashCode() : 0);
      result = result * 37 + (rtc_conf != null ? rtc_conf.hashCode() : 0);
      result = result * 37 + (deprecated_dual_stream_config != null ? deprecated_dual_stream_config.hashCode() : 0);
      result = result * 37 + (user_state != null ? user_state.hashCode() : 0);
      result = result * 37 + (user_role != null ? user_role.hashCode() : 0);
      result = result * 37 + (deprecated_stream_resolution_config != null ? deprecated_stream_resolution_config.hashCode() : 0);
      result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
      result = result * 37 + external_rtc_confs.hashCode();
      result = result * 37 + rtc_conf_rules.hashCode();
      result = result * 37 + (heartbeat_timeout_second != null ? heartbeat_timeout_second.hashCode() : 0);
      result = result * 37 + deputy_rtc_confs.hashCode();
      result = result * 37 + (group_state != null ? group_state.hashCode() : 0);
      result = result * 37 + (room_custom_info != null ? room_custom_info.hashCode() : 0);
      result = result * 37 + (cover_info != null ? cover_info.hashCode() : 0);
      result = result * 37 + module_gray_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null singular fields and empty collections are left out, so the output lists only fields
    // that are present.
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (room_info != null) builder.append(", room_info=").append(room_info);
    if (channel_conf != null) builder.append(", channel_conf=").append(channel_conf);
    if (fsm != null) builder.append(", fsm=").append(fsm);
    if (fsm_v2 != null) builder.append(", fsm_v2=").append(fsm_v2);
    if (rtc_conf != null) builder.append(", rtc_conf=").append(rtc_conf);
    if (deprecated_dual_stream_config != null) builder.append(", deprecated_dual_stream_config=").append(deprecated_dual_stream_config);
    if (user_state != null) builder.append(", user_state=").append(user_state);
    if (user_role != null) builder.append(", user_role=").append(user_role);
    if (deprecated_stream_resolution_config != null) builder.append(", deprecated_stream_resolution_config=").append(deprecated_stream_resolution_config);
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (!external_rtc_confs.isEmpty()) builder.append(", external_rtc_confs=").append(external_rtc_confs);
    if (!rtc_conf_rules.isEmpty()) builder.append(", rtc_conf_rules=").append(rtc_conf_rules);
    if (heartbeat_timeout_second != null) builder.append(", heartbeat_timeout_second=").append(heartbeat_timeout_second);
    if (!deputy_rtc_confs.isEmpty()) builder.append(", deputy_rtc_confs=").append(deputy_rtc_confs);
    if (group_state != null) builder.append(", group_state=").append(group_state);
    if (room_custom_info != null) builder.append(", room_custom_info=").append(room_custom_info);
    if (cover_info != null) builder.append(", cover_info=").append(cover_info);
    if (!module_gray_map.isEmpty()) builder.append(", module_gray_map=").append(module_gray_map);
    // Each part starts with ", ". Replacing the first two characters turns the first separator
    // into the opening brace. Example: with only err_no=3 set, ", err_no=3" becomes
    // "EnterRoomResponse{err_no=3}". With nothing present, the builder is empty, replace clamps to
    // its length, and the result is "EnterRoomResponse{}".
    return builder.replace(0, 2, "EnterRoomResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EnterRoomResponse extends ProtoAdapter<EnterRoomResponse> {
    /**
     * Built once per adapter instance and reused. The map adapter encodes each entry as its own
     * nested key/value record under the tag given at call time.
     */
    private final ProtoAdapter<Map<String, ModuleGray>> module_gray_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ModuleGray.ADAPTER);

    ProtoAdapter_EnterRoomResponse() {
      // LENGTH_DELIMITED means that, when this message is nested inside another, its encoded bytes
      // are written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, EnterRoomResponse.class);
    }

    @Override
    public int encodedSize(EnterRoomResponse value) {
      // Must equal exactly the number of bytes encode writes, since callers size buffers and
      // length prefixes from it. A null field or empty collection adds 0, and any field added to
      // encode must be added here too.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + RoomInfo.ADAPTER.encodedSizeWithTag(3, value.room_info)
          + ChannelConfig.ADAPTER.encodedSizeWithTag(4, value.channel_conf)
          + Fsm.ADAPTER.encodedSizeWithTag(5, value.fsm)
          + FsmV2.ADAPTER.encodedSizeWithTag(17, value.fsm_v2)
          + RtcConfig.ADAPTER.encodedSizeWithTag(6, value.rtc_conf)
          + DualStreamConfig.ADAPTER.encodedSizeWithTag(7, value.deprecated_dual_stream_config)
          + UserState.ADAPTER.encodedSizeWithTag(8, value.user_state)
          + UserRoomRole.ADAPTER.encodedSizeWithTag(9, value.user_role)
          + StreamResolutionConfig.ADAPTER.encodedSizeWithTag(10, value.deprecated_stream_resolution_config)
          + RoomUserBaseInfo.ADAPTER.encodedSizeWithTag(11, value.user_info)
          + RtcConfig.ADAPTER.asRepeated().encodedSizeWithTag(12, value.external_rtc_confs)
          + RtcConfRule.ADAPTER.asRepeated().encodedSizeWithTag(13, value.rtc_conf_rules)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.heartbeat_timeout_second)
          + RtcConfig.ADAPTER.asRepeated().encodedSizeWithTag(15, value.deputy_rtc_confs)
          + GroupState.ADAPTER.encodedSizeWithTag(16, value.group_state)
          + RoomCustomInfo.ADAPTER.encodedSizeWithTag(18, value.room_custom_info)
          + CoverInfo.ADAPTER.encodedSizeWithTag(19, value.cover_info)
          + module_gray_map.encodedSizeWithTag(20, value.module_gray_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnterRoomResponse value) throws IOException {
      // Null singular fields are skipped, so a missing nested message produces no bytes. Fields go
      // out in declaration order, which protobuf readers accept because they match fields by tag.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      RoomInfo.ADAPTER.encodeWithTag(writer, 3, value.room_info);
      ChannelConfig.ADAPTER.encodeWithTag(writer, 4, value.channel_conf);
      Fsm.ADAPTER.encodeWithTag(writer, 5, value.fsm);
      FsmV2.ADAPTER.encodeWithTag(writer, 17, value.fsm_v2);
      RtcConfig.ADAPTER.encodeWithTag(writer, 6, value.rtc_conf);
      DualStreamConfig.ADAPTER.encodeWithTag(writer, 7, value.deprecated_dual_stream_config);
      UserState.ADAPTER.encodeWithTag(writer, 8, value.user_state);
      UserRoomRole.ADAPTER.encodeWithTag(writer, 9, value.user_role);
      StreamResolutionConfig.ADAPTER.encodeWithTag(writer, 10, value.deprecated_stream_resolution_config);
      RoomUserBaseInfo.ADAPTER.encodeWithTag(writer, 11, value.user_info);
      // A repeated adapter writes one tag-12 record per element, in list order, and nothing for an
      // empty list.
      RtcConfig.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.external_rtc_confs);
      RtcConfRule.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.rtc_conf_rules);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.heartbeat_timeout_second);
      RtcConfig.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.deputy_rtc_confs);
      GroupState.ADAPTER.encodeWithTag(writer, 16, value.group_state);
      RoomCustomInfo.ADAPTER.encodeWithTag(writer, 18, value.room_custom_info);
      CoverInfo.ADAPTER.encodeWithTag(writer, 19, value.cover_info);
      module_gray_map.encodeWithTag(writer, 20, value.module_gray_map);
      // Unknown fields are appended verbatim after the known ones, so tags this class cannot
      // interpret survive a decode/encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnterRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields. It
      // closes this message's scope in the reader and yields the unknown fields gathered inside
      // it.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A tag may appear several times
      // and in any order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For singular fields a later occurrence replaces the earlier value through the setter.
          // Message-typed fields are replaced, not merged.
          case 1: builder.err_no(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.room_info(RoomInfo.ADAPTER.decode(reader)); break;
          case 4: builder.channel_conf(ChannelConfig.ADAPTER.decode(reader)); break;
          case 5: builder.fsm(Fsm.ADAPTER.decode(reader)); break;
          case 17: builder.fsm_v2(FsmV2.ADAPTER.decode(reader)); break;
          case 6: builder.rtc_conf(RtcConfig.ADAPTER.decode(reader)); break;
          case 7: builder.deprecated_dual_stream_config(DualStreamConfig.ADAPTER.decode(reader)); break;
          case 8: builder.user_state(UserState.ADAPTER.decode(reader)); break;
          // An enum number not known to UserRoomRole is stored as a varint unknown field rather
          // than failing the decode. user_role keeps its previous value, which is the default if
          // no earlier occurrence was read, and the raw number is written back out on re-encode.
          case 9: {
            try {
              builder.user_role(UserRoomRole.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.deprecated_stream_resolution_config(StreamResolutionConfig.ADAPTER.decode(reader)); break;
          case 11: builder.user_info(RoomUserBaseInfo.ADAPTER.decode(reader)); break;
          // Each occurrence appends one element. Tags 13 and 15 below work the same way.
          case 12: builder.external_rtc_confs.add(RtcConfig.ADAPTER.decode(reader)); break;
          case 13: builder.rtc_conf_rules.add(RtcConfRule.ADAPTER.decode(reader)); break;
          case 14: builder.heartbeat_timeout_second(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.deputy_rtc_confs.add(RtcConfig.ADAPTER.decode(reader)); break;
          case 16: builder.group_state(GroupState.ADAPTER.decode(reader)); break;
          case 18: builder.room_custom_info(RoomCustomInfo.ADAPTER.decode(reader)); break;
          case 19: builder.cover_info(CoverInfo.ADAPTER.decode(reader)); break;
          // Each tag-20 record decodes to entries that putAll merges into the builder's map. A
          // later record with an existing key replaces the earlier value.
          case 20: builder.module_gray_map.putAll(module_gray_map.decode(reader)); break;
          default: {
            // Unrecognized tags are read into the reader's unknown-field buffer, which
            // endMessageAndGetUnknownFields returns after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Missing fields keep the builder defaults: the four DEFAULT_ values, null for other
      // singular fields, and empty collections.
      return builder.build();
    }

    @Override
    public EnterRoomResponse redact(EnterRoomResponse value) {
      // newBuilder gives mutable copies of the lists and map, so redactElements can rewrite them
      // in place while the immutable collections of value stay untouched.
      Builder builder = value.newBuilder();
      // Only nested message fields that are present are redacted. Scalars, the string and the
      // user_role enum are copied unchanged.
      if (builder.room_info != null) builder.room_info = RoomInfo.ADAPTER.redact(builder.room_info);
      if (builder.channel_conf != null) builder.channel_conf = ChannelConfig.ADAPTER.redact(builder.channel_conf);
      if (builder.fsm != null) builder.fsm = Fsm.ADAPTER.redact(builder.fsm);
      if (builder.fsm_v2 != null) builder.fsm_v2 = FsmV2.ADAPTER.redact(builder.fsm_v2);
      if (builder.rtc_conf != null) builder.rtc_conf = RtcConfig.ADAPTER.redact(builder.rtc_conf);
      if (builder.deprecated_dual_stream_config != null) builder.deprecated_dual_stream_config = DualStreamConfig.ADAPTER.redact(builder.deprecated_dual_stream_config);
      if (builder.user_state != null) builder.user_state = UserState.ADAPTER.redact(builder.user_state);
      if (builder.deprecated_stream_resolution_config != null) builder.deprecated_stream_resolution_config = StreamResolutionConfig.ADAPTER.redact(builder.deprecated_stream_resolution_config);
      if (builder.user_info != null) builder.user_info = RoomUserBaseInfo.ADAPTER.redact(builder.user_info);
      // Replaces each list element with its redacted form. The list keeps its size and order.
      Internal.redactElements(builder.external_rtc_confs, RtcConfig.ADAPTER);
      Internal.redactElements(builder.rtc_conf_rules, RtcConfRule.ADAPTER);
      Internal.redactElements(builder.deputy_rtc_confs, RtcConfig.ADAPTER);
      if (builder.group_state != null) builder.group_state = GroupState.ADAPTER.redact(builder.group_state);
      if (builder.room_custom_info != null) builder.room_custom_info = RoomCustomInfo.ADAPTER.redact(builder.room_custom_info);
      if (builder.cover_info != null) builder.cover_info = CoverInfo.ADAPTER.redact(builder.cover_info);
      // Redacts each ModuleGray value in the map and keeps the keys.
      Internal.redactElements(builder.module_gray_map, ModuleGray.ADAPTER);
      // Unknown fields are removed from the copy, so the redacted message holds only known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object for one message. Its public fields can be assigned directly, which
   * bypasses the null checks in the collection setters. A null collection assigned that way makes
   * build() throw in the constructor.
   */
  public static final class Builder extends Message.Builder<EnterRoomResponse, Builder> {
    public Integer err_no;

    public String err_tips;

    public RoomInfo room_info;

    public ChannelConfig channel_conf;

    public Fsm fsm;

    public FsmV2 fsm_v2;

    public RtcConfig rtc_conf;

    public DualStreamConfig deprecated_dual_stream_config;

    public UserState user_state;

    public UserRoomRole user_role;

    public StreamResolutionConfig deprecated_stream_resolution_config;

    public RoomUserBaseInfo user_info;

    public List<RtcConfig> external_rtc_confs;

    public List<RtcConfRule> rtc_conf_rules;

    public Integer heartbeat_timeout_second;

    public List<RtcConfig> deputy_rtc_confs;

    public GroupState group_state;

    public RoomCustomInfo room_custom_info;

    public CoverInfo cover_info;

    public Map<String, ModuleGray> module_gray_map;

    /**
     * Collections start empty and mutable so that decode can append to them directly without first
     * calling a setter.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      user_role = DEFAULT_USER_ROLE;
      heartbeat_timeout_second = DEFAULT_HEARTBEAT_TIMEOUT_SECOND;
      external_rtc_confs = Internal.newMutableList();
      rtc_conf_rules = Internal.newMutableList();
      deputy_rtc_confs = Internal.newMutableList();
      module_gray_map = Internal.newMutableMap();
    }

    public Builder err_no(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder room_info(RoomInfo room_info) {
      this.room_info = room_info;
      return this;
    }

    public Builder channel_conf(ChannelConfig channel_conf) {
      this.channel_conf = channel_conf;
      return this;
    }

    public Builder fsm(Fsm fsm) {
      this.fsm = fsm;
      return this;
    }

    public Builder fsm_v2(FsmV2 fsm_v2) {
      this.fsm_v2 = fsm_v2;
      return this;
    }

    public Builder rtc_conf(RtcConfig rtc_conf) {
      this.rtc_conf = rtc_conf;
      return this;
    }

    public Builder deprecated_dual_stream_config(DualStreamConfig deprecated_dual_stream_config) {
      this.deprecated_dual_stream_config = deprecated_dual_stream_config;
      return this;
    }

    public Builder user_state(UserState user_state) {
      this.user_state = user_state;
      return this;
    }

    public Builder user_role(UserRoomRole user_role) {
      this.user_role = user_role;
      return this;
    }

    public Builder deprecated_stream_resolution_config(
        StreamResolutionConfig deprecated_stream_resolution_config) {
      this.deprecated_stream_resolution_config = deprecated_stream_resolution_config;
      return this;
    }

    public Builder user_info(RoomUserBaseInfo user_info) {
      this.user_info = user_info;
      return this;
    }

    public Builder external_rtc_confs(List<RtcConfig> external_rtc_confs) {
      // Rejects a null list or a null element. The list is stored by reference, so changes the
      // caller makes before build() appear in the message; build() then takes its own copy.
      Internal.checkElementsNotNull(external_rtc_confs);
      this.external_rtc_confs = external_rtc_confs;
      return this;
    }

    public Builder rtc_conf_rules(List<RtcConfRule> rtc_conf_rules) {
      Internal.checkElementsNotNull(rtc_conf_rules);
      this.rtc_conf_rules = rtc_conf_rules;
      return this;
    }

    public Builder heartbeat_timeout_second(Integer heartbeat_timeout_second) {
      this.heartbeat_timeout_second = heartbeat_timeout_second;
      return this;
    }

    public Builder deputy_rtc_confs(List<RtcConfig> deputy_rtc_confs) {
      Internal.checkElementsNotNull(deputy_rtc_confs);
      this.deputy_rtc_confs = deputy_rtc_confs;
      return this;
    }

    public Builder group_state(GroupState group_state) {
      this.group_state = group_state;
      return this;
    }

    public Builder room_custom_info(RoomCustomInfo room_custom_info) {
      this.room_custom_info = room_custom_info;
      return this;
    }

    public Builder cover_info(CoverInfo cover_info) {
      this.cover_info = cover_info;
      return this;
    }

    public Builder module_gray_map(Map<String, ModuleGray> module_gray_map) {
      // Rejects a null map and any null key or value. As with the lists, the map is kept by
      // reference until build() copies it.
      Internal.checkElementsNotNull(module_gray_map);
      this.module_gray_map = module_gray_map;
      return this;
    }

    @Override
    public EnterRoomResponse build() {
      // buildUnknownFields returns whatever was added through addUnknownField(s). build() can be
      // called more than once, and each call creates a new message with freshly copied
      // collections.
      return new EnterRoomResponse(this, super.buildUnknownFields());
    }
  }
}
