/*
 * Holds a protobuf message made of three repeated fields: push configs for the main room, push
 * configs for the deputy room, and pull rules. Each list is stored as an unmodifiable copy, is
 * never null, and keeps its elements in the order given. The Builder holds mutable lists, which
 * the constructor copies again at build() time. ADAPTER encodes each element under its own tag and
 * rebuilds the lists on decode by appending one element per occurrence of a tag. Unknown fields
 * are preserved through decode, encode and newBuilder, but dropped by redact.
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

public final class RTCFieldInfo extends AndroidMessage<RTCFieldInfo, RTCFieldInfo.Builder> {
  public static final ProtoAdapter<RTCFieldInfo> ADAPTER = new ProtoAdapter_RTCFieldInfo();

  public static final Parcelable.Creator<RTCFieldInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * On the wire each element is a separate tag-1 record; the list holds them in the order they
   * were read.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.RTCPushConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RTCPushConfig> main_room_rtc_push_configs;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.RTCPushConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RTCPushConfig> deputy_room_rtc_push_configs;

  /**
   * Rules for pulling RTC streams
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.RTCPullRule#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RTCPullRule> rtc_pull_rules;

  public RTCFieldInfo(List<RTCPushConfig> main_room_rtc_push_configs,
      List<RTCPushConfig> deputy_room_rtc_push_configs, List<RTCPullRule> rtc_pull_rules) {
    // A message built by hand carries no unknown fields.
    this(main_room_rtc_push_configs, deputy_room_rtc_push_configs, rtc_pull_rules, ByteString.EMPTY);
  }

  public RTCFieldInfo(List<RTCPushConfig> main_room_rtc_push_configs,
      List<RTCPushConfig> deputy_room_rtc_push_configs, List<RTCPullRule> rtc_pull_rules,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // immutableCopyOf rejects a null list or a null element and returns an unmodifiable list, so
    // later changes to the caller's list do not reach the message.
    this.main_room_rtc_push_configs = Internal.immutableCopyOf("main_room_rtc_push_configs", main_room_rtc_push_configs);
    this.deputy_room_rtc_push_configs = Internal.immutableCopyOf("deputy_room_rtc_push_configs", deputy_room_rtc_push_configs);
    this.rtc_pull_rules = Internal.immutableCopyOf("rtc_pull_rules", rtc_pull_rules);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // copyOf gives the builder a list it can change without touching this message's unmodifiable
    // one, which redact relies on.
    builder.main_room_rtc_push_configs = Internal.copyOf(main_room_rtc_push_configs);
    builder.deputy_room_rtc_push_configs = Internal.copyOf(deputy_room_rtc_push_configs);
    builder.rtc_pull_rules = Internal.copyOf(rtc_pull_rules);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RTCFieldInfo)) return false;
    RTCFieldInfo o = (RTCFieldInfo) other;
    // The lists are never null, so plain List.equals is enough; the same elements in a different
    // order compare unequal.
    return unknownFields().equals(o.unknownFields())
        && main_room_rtc_push_configs.equals(o.main_room_rtc_push_configs)
        && deputy_room_rtc_push_configs.equals(o.deputy_room_rtc_push_configs)
        && rtc_pull_rules.equals(o.rtc_pull_rules);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // An empty list still adds its List.hashCode of 1, so empty lists change the result.
      result = result * 37 + main_room_rtc_push_configs.hashCode();
      result = result * 37 + deputy_room_rtc_push_configs.hashCode();
      result = result * 37 + rtc_pull_rules.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists are left out; a message with just one pull rule prints as
    // "RTCFieldInfo{rtc_pull_rules=[...]}".
    if (!main_room_rtc_push_configs.isEmpty()) builder.append(", main_room_rtc_push_configs=").append(main_room_rtc_push_configs);
    if (!deputy_room_rtc_push_configs.isEmpty()) builder.append(", deputy_room_rtc_push_configs=").append(deputy_room_rtc_push_configs);
    if (!rtc_pull_rules.isEmpty()) builder.append(", rtc_pull_rules=").append(rtc_pull_rules);
    return builder.replace(0, 2, "RTCFieldInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RTCFieldInfo, Builder> {
    public List<RTCPushConfig> main_room_rtc_push_configs;

    public List<RTCPushConfig> deputy_room_rtc_push_configs;

    public List<RTCPullRule> rtc_pull_rules;

    public Builder() {
      // Starting with empty mutable lists lets decode append elements one at a time and keeps
      // build() from ever seeing null.
      main_room_rtc_push_configs = Internal.newMutableList();
      deputy_room_rtc_push_configs = Internal.newMutableList();
      rtc_pull_rules = Internal.newMutableList();
    }

    public Builder main_room_rtc_push_configs(List<RTCPushConfig> main_room_rtc_push_configs) {
      // Throws on a null list or a null element; the setter replaces the whole list and keeps the
      // caller's list by reference until build() copies it.
      Internal.checkElementsNotNull(main_room_rtc_push_configs);
      this.main_room_rtc_push_configs = main_room_rtc_push_configs;
      return this;
    }

    public Builder deputy_room_rtc_push_configs(
        List<RTCPushConfig> deputy_room_rtc_push_configs) {
      Internal.checkElementsNotNull(deputy_room_rtc_push_configs);
      this.deputy_room_rtc_push_configs = deputy_room_rtc_push_configs;
      return this;
    }

    /**
     * Rules for pulling RTC streams
     */
    public Builder rtc_pull_rules(List<RTCPullRule> rtc_pull_rules) {
      Internal.checkElementsNotNull(rtc_pull_rules);
      this.rtc_pull_rules = rtc_pull_rules;
      return this;
    }

    @Override
    public RTCFieldInfo build() {
      // The constructor copies each list, so the builder can still be changed or reused after
      // build().
      return new RTCFieldInfo(main_room_rtc_push_configs, deputy_room_rtc_push_configs, rtc_pull_rules, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RTCFieldInfo extends ProtoAdapter<RTCFieldInfo> {
    public ProtoAdapter_RTCFieldInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, RTCFieldInfo.class);
    }

    @Override
    public int encodedSize(RTCFieldInfo value) {
      // Each element is sized with its own tag and length prefix; an empty list adds 0.
      return RTCPushConfig.ADAPTER.asRepeated().encodedSizeWithTag(1, value.main_room_rtc_push_configs)
          + RTCPushConfig.ADAPTER.asRepeated().encodedSizeWithTag(2, value.deputy_room_rtc_push_configs)
          + RTCPullRule.ADAPTER.asRepeated().encodedSizeWithTag(3, value.rtc_pull_rules)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RTCFieldInfo value) throws IOException {
      // All tag-1 elements are written first in list order, then tag 2, then tag 3, so a decode
      // reads them back as equal lists.
      RTCPushConfig.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.main_room_rtc_push_configs);
      RTCPushConfig.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.deputy_room_rtc_push_configs);
      RTCPullRule.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.rtc_pull_rules);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RTCFieldInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of a tag appends one element, and tags may interleave on the wire: the
          // tag sequence 1, 2, 1 gives two main-room configs and one deputy-room config.
          case 1: builder.main_room_rtc_push_configs.add(RTCPushConfig.ADAPTER.decode(reader)); break;
          case 2: builder.deputy_room_rtc_push_configs.add(RTCPushConfig.ADAPTER.decode(reader)); break;
          case 3: builder.rtc_pull_rules.add(RTCPullRule.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RTCFieldInfo redact(RTCFieldInfo value) {
      Builder builder = value.newBuilder();
      // redactElements replaces each element in place with its redacted form, which works because
      // newBuilder supplied mutable copies.
      Internal.redactElements(builder.main_room_rtc_push_configs, RTCPushConfig.ADAPTER);
      Internal.redactElements(builder.deputy_room_rtc_push_configs, RTCPushConfig.ADAPTER);
      Internal.redactElements(builder.rtc_pull_rules, RTCPullRule.ADAPTER);
      // Unknown fields cannot be inspected for data to redact, so the redacted copy drops them.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
