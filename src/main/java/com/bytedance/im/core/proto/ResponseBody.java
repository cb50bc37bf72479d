/*
 * Holds the payload of a server frame as an immutable Wire message, with one optional typed field
 * per command body (tags 500 to 1002) plus an open set of extension bodies keyed by tag.
 * ProtoAdapter_ResponseBody decodes known tags into the typed fields. It looks up every other tag
 * in the static adapterMap: a hit becomes an extension through Builder.addExtension, and a miss
 * stays an unknown field. Each instance keeps its extension values together with the adapter for
 * each tag. Because encode, encodedSize and redact use that per-instance adapter, adapterMap
 * matters only while decoding. Nothing here requires that just one body be set.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

/**
 * The body of an IM server response or push: the body of its command under the command's IMCMD
 * number, or an extension body.
 */
public final class ResponseBody extends Message<ResponseBody, ResponseBody.Builder> {
  /**
   * The single codec shared by every instance. Its decode reads adapterMap on each call, so tags
   * registered after this class is loaded still take effect on later decodes.
   */
  public static final ProtoAdapter<ResponseBody> ADAPTER = new ProtoAdapter_ResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Every typed body is null when its tag is absent, and no default is substituted. All typed tags
   * need a two-byte key on the wire: tag 500 with wire type 2 gives 500<<3|2 = 4002, which is
   * above 127 and below 16384.
   */
  @WireField(
      tag = 500,
      adapter = "com.bytedance.im.core.proto.NewMessageNotify#ADAPTER"
  )
  public final NewMessageNotify has_new_message_notify;

  @WireField(
      tag = 502,
      adapter = "com.bytedance.im.core.proto.MarkConversationReadNotify#ADAPTER"
  )
  public final MarkConversationReadNotify mark_conversation_read_notify;

  @WireField(
      tag = 600,
      adapter = "com.bytedance.im.core.proto.ConversationsPerUserByTopV2ResponseBody#ADAPTER"
  )
  public final ConversationsPerUserByTopV2ResponseBody get_conversation_info_list_by_top_v2_body;

  @WireField(
      tag = 610,
      adapter = "com.bytedance.im.core.proto.UpsertConversationCoreExtInfoResponseBody#ADAPTER"
  )
  public final UpsertConversationCoreExtInfoResponseBody upsert_conversation_core_ext_info_body;

  @WireField(
      tag = 611,
      adapter = "com.bytedance.im.core.proto.UpsertConversationSettingExtInfoResponseBody#ADAPTER"
  )
  public final UpsertConversationSettingExtInfoResponseBody upsert_conversation_setting_ext_info_body;

  @WireField(
      tag = 700,
      adapter = "com.bytedance.im.core.proto.ProfileGetInfoResponseBody#ADAPTER"
  )
  public final ProfileGetInfoResponseBody profile_get_info;

  @WireField(
      tag = 800,
      adapter = "com.bytedance.im.core.proto.GetStrangerConversationListResponseBody#ADAPTER"
  )
  public final GetStrangerConversationListResponseBody get_stranger_conversation_body;

  @WireField(
      tag = 801,
      adapter = "com.bytedance.im.core.proto.GetStrangerMessagesResponseBody#ADAPTER"
  )
  public final GetStrangerMessagesResponseBody get_stranger_messages_body;

  @WireField(
      tag = 900,
      adapter = "com.bytedance.im.core.proto.PreviewerGetConversationInfoListResponseBody#ADAPTER"
  )
  public final PreviewerGetConversationInfoListResponseBody previewer_get_conversation_info_list_body;

  @WireField(
      tag = 901,
      adapter = "com.bytedance.im.core.proto.PreviewerMessagesInConversationResponseBody#ADAPTER"
  )
  public final PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body;

  @WireField(
      tag = 1000,
      adapter = "com.bytedance.im.core.proto.CheckInBlockListResponseBody#ADAPTER"
  )
  public final CheckInBlockListResponseBody check_in_blocklist_body;

  @WireField(
      tag = 1001,
      adapter = "com.bytedance.im.core.proto.GetBlockListResponseBody#ADAPTER"
  )
  public final GetBlockListResponseBody get_blocklist_body;

  @WireField(
      tag = 1002,
      adapter = "com.bytedance.im.core.proto.SetBlocklistResponseBody#ADAPTER"
  )
  public final SetBlocklistResponseBody set_blocklist_body;

  /**
   * Bodies added under their own tags with Builder.addExtension. Decoding reads a tag whose
   * adapter is registered in ProtoAdapter_ResponseBody.adapterMap into here; other tags stay unknown.
   */
  private final Map<Integer, Object> extensions;

  /**
   * The adapter for each key of extensions, kept per instance so an extension can be sized,
   * written and redacted without adapterMap. addExtension fills both maps together, so they share
   * one key set. equals and hashCode look only at extensions, so two bodies with equal extension
   * values count as equal whatever adapters they carry.
   */
  private final Map<Integer, ProtoAdapter<?>> extensionAdapters;

  public ResponseBody(NewMessageNotify has_new_message_notify, MarkConversationReadNotify mark_conversation_read_notify, ConversationsPerUserByTopV2ResponseBody get_conversation_info_list_by_top_v2_body, UpsertConversationCoreExtInfoResponseBody upsert_conversation_core_ext_info_body, UpsertConversationSettingExtInfoResponseBody upsert_conversation_setting_ext_info_body, ProfileGetInfoResponseBody profile_get_info, GetStrangerConversationListResponseBody get_stranger_conversation_body, GetStrangerMessagesResponseBody get_stranger_messages_body, PreviewerGetConversationInfoListResponseBody previewer_get_conversation_info_list_body, PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body, CheckInBlockListResponseBody check_in_blocklist_body, GetBlockListResponseBody get_blocklist_body, SetBlocklistResponseBody set_blocklist_body) {
    // For hand-built bodies. The result carries no extensions and no unknown fields.
    this(has_new_message_notify, mark_conversation_read_notify, get_conversation_info_list_by_top_v2_body, upsert_conversation_core_ext_info_body, upsert_conversation_setting_ext_info_body, profile_get_info, get_stranger_conversation_body, get_stranger_messages_body, previewer_get_conversation_info_list_body, previewer_messages_in_conversation_body, check_in_blocklist_body, get_blocklist_body, set_blocklist_body, ByteString.EMPTY);
  }

  public ResponseBody(NewMessageNotify has_new_message_notify, MarkConversationReadNotify mark_conversation_read_notify, ConversationsPerUserByTopV2ResponseBody get_conversation_info_list_by_top_v2_body, UpsertConversationCoreExtInfoResponseBody upsert_conversation_core_ext_info_body, UpsertConversationSettingExtInfoResponseBody upsert_conversation_setting_ext_info_body, ProfileGetInfoResponseBody profile_get_info, GetStrangerConversationListResponseBody get_stranger_conversation_body, GetStrangerMessagesResponseBody get_stranger_messages_body, PreviewerGetConversationInfoListResponseBody previewer_get_conversation_info_list_body, PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body, CheckInBlockListResponseBody check_in_blocklist_body, GetBlockListResponseBody get_blocklist_body, SetBlocklistResponseBody set_blocklist_body, ByteString unknownFields) {
    // Passes empty maps, so a body made through the public constructors never has extensions. Only
    // Builder.build reaches the private constructor with entries.
    this(has_new_message_notify, mark_conversation_read_notify, get_conversation_info_list_by_top_v2_body, upsert_conversation_core_ext_info_body, upsert_conversation_setting_ext_info_body, profile_get_info, get_stranger_conversation_body, get_stranger_messages_body, previewer_get_conversation_info_list_body, previewer_messages_in_conversation_body, check_in_blocklist_body, get_blocklist_body, set_blocklist_body, Collections.<Integer, Object>emptyMap(), Collections.<Integer, ProtoAdapter<?>>emptyMap(), unknownFields);
  }

  private ResponseBody(NewMessageNotify has_new_message_notify, MarkConversationReadNotify mark_conversation_read_notify, ConversationsPerUserByTopV2ResponseBody get_conversation_info_list_by_top_v2_body, UpsertConversationCoreExtInfoResponseBody upsert_conversation_core_ext_info_body, UpsertConversationSettingExtInfoResponseBody upsert_conversation_setting_ext_info_body, ProfileGetInfoResponseBody profile_get_info, GetStrangerConversationListResponseBody get_stranger_conversation_body, GetStrangerMessagesResponseBody get_stranger_messages_body, PreviewerGetConversationInfoListResponseBody previewer_get_conversation_info_list_body, PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body, CheckInBlockListResponseBody check_in_blocklist_body, GetBlockListResponseBody get_blocklist_body, SetBlocklistResponseBody set_blocklist_body, Map<Integer, Object> extensions, Map<Integer, ProtoAdapter<?>> extensionAdapters, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copying into a LinkedHashMap detaches the message from the builder's maps, so later
    // addExtension calls on that builder cannot leak in. The copy also keeps insertion order,
    // which is the order encode writes extensions. unmodifiableMap keeps the instance immutable.
    this.extensions = Collections.unmodifiableMap(new LinkedHashMap<>(extensions));
    this.extensionAdapters = Collections.unmodifiableMap(new LinkedHashMap<>(extensionAdapters));
    this.has_new_message_notify = has_new_message_notify;
    this.mark_conversation_read_notify = mark_conversation_read_notify;
    this.get_conversation_info_list_by_top_v2_body = get_conversation_info_list_by_top_v2_body;
    this.upsert_conversation_core_ext_info_body = upsert_conversation_core_ext_info_body;
    this.upsert_conversation_setting_ext_info_body = upsert_conversation_setting_ext_info_body;
    this.profile_get_info = profile_get_info;
    this.get_stranger_conversation_body = get_stranger_conversation_body;
    this.get_stranger_messages_body = get_stranger_messages_body;
    this.previewer_get_conversation_info_list_body = previewer_get_conversation_info_list_body;
    this.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
    this.check_in_blocklist_body = check_in_blocklist_body;
    this.get_blocklist_body = get_blocklist_body;
    this.set_blocklist_body = set_blocklist_body;
  }

  /**
   * The body added or decoded under {@code tag}, or null.
   */
  public Object getExtension(int tag) {
    // Returns null for a tag never added. decode never stores a typed field's tag here, because
    // the switch takes those tags first. The caller must cast the value to the type produced by
    // that tag's adapter.
    return extensions.get(tag);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // putAll copies the entries into the builder's own fresh maps. Changes to the builder,
    // including redact's in-place replacements, therefore leave this instance unchanged.
    builder.extensions.putAll(extensions);
    builder.extensionAdapters.putAll(extensionAdapters);
    builder.has_new_message_notify = has_new_message_notify;
    builder.mark_conversation_read_notify = mark_conversation_read_notify;
    builder.get_conversation_info_list_by_top_v2_body = get_conversation_info_list_by_top_v2_body;
    builder.upsert_conversation_core_ext_info_body = upsert_conversation_core_ext_info_body;
    builder.upsert_conversation_setting_ext_info_body = upsert_conversation_setting_ext_info_body;
    builder.profile_get_info = profile_get_info;
    builder.get_stranger_conversation_body = get_stranger_conversation_body;
    builder.get_stranger_messages_body = get_stranger_messages_body;
    builder.previewer_get_conversation_info_list_body = previewer_get_conversation_info_list_body;
    builder.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
    builder.check_in_blocklist_body = check_in_blocklist_body;
    builder.get_blocklist_body = get_blocklist_body;
    builder.set_blocklist_body = set_blocklist_body;
    // Unknown bytes carry over too, so a body rebuilt from this builder encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseBody)) return false;
    ResponseBody o = (ResponseBody) other;
    return unknownFields().equals(o.unknownFields())
        && extensions.equals(o.extensions)
        && Internal.equals(has_new_message_notify, o.has_new_message_notify)
        && Internal.equals(mark_conversation_read_notify, o.mark_conversation_read_notify)
        && Internal.equals(get_conversation_info_list_by_top_v2_body, o.get_conversation_info_list_by_top_v2_body)
        && Internal.equals(upsert_conversation_core_ext_info_body, o.upsert_conversation_core_ext_info_body)
        && Internal.equals(upsert_conversation_setting_ext_info_body, o.upsert_conversation_setting_ext_info_body)
        && Internal.equals(profile_get_info, o.profile_get_info)
        && Internal.equals(get_stranger_conversation_body, o.get_stranger_conversation_body)
        && Internal.equals(get_stranger_messages_body, o.get_stranger_messages_body)
        && Internal.equals(previewer_get_conversation_info_list_body, o.previewer_get_conversation_info_list_body)
        && Internal.equals(previewer_messages_in_conversation_body, o.previewer_messages_in_conversation_body)
        && Internal.equals(check_in_blocklist_body, o.check_in_blocklist_body)
        && Internal.equals(get_blocklist_body, o.get_blocklist_body)
        && Internal.equals(set_blocklist_body, o.set_blocklist_body);
  }

  @Override
  public int hashCode() {
    // Cached in Message's hashCode field, and a result of 0 is recomputed on every call.
    // extensions.hashCode is mixed in so that bodies equal under equals hash alike.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + extensions.hashCode();
      result = result * 37 + (has_new_message_notify != null ? has_new_message_notify.hashCode() : 0);
      result = result * 37 + (mark_conversation_read_notify != null ? mark_conversation_read_notify.hashCode() : 0);
      result = result * 37 + (get_conversation_info_list_by_top_v2_body != null ? get_conversation_info_list_by_top_v2_body.hashCode() : 0);
      result = result * 37 + (upsert_conversation_core_ext_info_body != null ? upsert_conversation_core_ext_info_body.hashCode() : 0);
      result = result * 37 + (upsert_conversation_setting_ext_info_body != null ? upsert_conversation_setting_ext_info_body.hashCode() : 0);
      result = result * 37 + (profile_get_info != null ? profile_get_info.hashCode() : 0);
      result = result * 37 + (get_stranger_conversation_body != null ? get_stranger_conversation_body.hashCode() : 0);
      result = result * 37 + (get_stranger_messages_body != null ? get_stranger_messages_body.hashCode() : 0);
      result = result * 37 + (previewer_get_conversation_info_list_body != null ? previewer_get_conversation_info_list_body.hashCode() : 0);
      result = result * 37 + (previewer_messages_in_conversation_body != null ? previewer_messages_in_conversation_body.hashCode() : 0);
      result = result * 37 + (check_in_blocklist_body != null ? check_in_blocklist_body.hashCode() : 0);
      result = result * 37 + (get_blocklist_body != null ? get_blocklist_body.hashCode() : 0);
      result = result * 37 + (set_blocklist_body != null ? set_blocklist_body.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (has_new_message_notify != null) builder.append(", has_new_message_notify=").append(has_new_message_notify);
    if (mark_conversation_read_notify != null) builder.append(", mark_conversation_read_notify=").append(mark_conversation_read_notify);
    if (get_conversation_info_list_by_top_v2_body != null) builder.append(", get_conversation_info_list_by_top_v2_body=").append(get_conversation_info_list_by_top_v2_body);
    if (upsert_conversation_core_ext_info_body != null) builder.append(", upsert_conversation_core_ext_info_body=").append(upsert_conversation_core_ext_info_body);
    if (upsert_conversation_setting_ext_info_body != null) builder.append(", upsert_conversation_setting_ext_info_body=").append(upsert_conversation_setting_ext_info_body);
    if (profile_get_info != null) builder.append(", profile_get_info=").append(profile_get_info);
    if (get_stranger_conversation_body != null) builder.append(", get_stranger_conversation_body=").append(get_stranger_conversation_body);
    if (get_stranger_messages_body != null) builder.append(", get_stranger_messages_body=").append(get_stranger_messages_body);
    if (previewer_get_conversation_info_list_body != null) builder.append(", previewer_get_conversation_info_list_body=").append(previewer_get_conversation_info_list_body);
    if (previewer_messages_in_conversation_body != null) builder.append(", previewer_messages_in_conversation_body=").append(previewer_messages_in_conversation_body);
    if (check_in_blocklist_body != null) builder.append(", check_in_blocklist_body=").append(check_in_blocklist_body);
    if (get_blocklist_body != null) builder.append(", get_blocklist_body=").append(get_blocklist_body);
    if (set_blocklist_body != null) builder.append(", set_blocklist_body=").append(set_blocklist_body);
    // Extensions print after all typed fields, in insertion order. With nothing set, replace
    // clamps on the empty buffer and the result is "ResponseBody{}".
    if (!extensions.isEmpty()) builder.append(", extensions=").append(extensions);
    return builder.replace(0, 2, "ResponseBody{").append('}').toString();
  }

  /**
   * The typed fields are public and the extension maps package-private, so the adapter can read
   * and overwrite them in place during decode and redact.
   */
  public static final class Builder extends Message.Builder<ResponseBody, Builder> {
    /**
     * LinkedHashMap keeps extensions in the order they were added or decoded, and build carries
     * that order into the message.
     */
    final Map<Integer, Object> extensions = new LinkedHashMap<>();

    final Map<Integer, ProtoAdapter<?>> extensionAdapters = new LinkedHashMap<>();

    public NewMessageNotify has_new_message_notify;

    public MarkConversationReadNotify mark_conversation_read_notify;

    public ConversationsPerUserByTopV2ResponseBody get_conversation_info_list_by_top_v2_body;

    public UpsertConversationCoreExtInfoResponseBody upsert_conversation_core_ext_info_body;

    public UpsertConversationSettingExtInfoResponseBody upsert_conversation_setting_ext_info_body;

    public ProfileGetInfoResponseBody profile_get_info;

    public GetStrangerConversationListResponseBody get_stranger_conversation_body;

    public GetStrangerMessagesResponseBody get_stranger_messages_body;

    public PreviewerGetConversationInfoListResponseBody previewer_get_conversation_info_list_body;

    public PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body;

    public CheckInBlockListResponseBody check_in_blocklist_body;

    public GetBlockListResponseBody get_blocklist_body;

    public SetBlocklistResponseBody set_blocklist_body;

    /**
     * Each setter overwrites the previous value, and passing null clears the field, so it is not
     * encoded.
     */
    public Builder has_new_message_notify(NewMessageNotify has_new_message_notify) {
      this.has_new_message_notify = has_new_message_notify;
      return this;
    }

    public Builder mark_conversation_read_notify(MarkConversationReadNotify mark_conversation_read_notify) {
      this.mark_conversation_read_notify = mark_conversation_read_notify;
      return this;
    }

    public Builder get_conversation_info_list_by_top_v2_body(ConversationsPerUserByTopV2ResponseBody get_conversation_info_list_by_top_v2_body) {
      this.get_conversation_info_list_by_top_v2_body = get_conversation_info_list_by_top_v2_body;
      return this;
    }

    public Builder upsert_conversation_core_ext_info_body(UpsertConversationCoreExtInfoResponseBody upsert_conversation_core_ext_info_body) {
      this.upsert_conversation_core_ext_info_body = upsert_conversation_core_ext_info_body;
      return this;
    }

    public Builder upsert_conversation_setting_ext_info_body(UpsertConversationSettingExtInfoResponseBody upsert_conversation_setting_ext_info_body) {
      this.upsert_conversation_setting_ext_info_body = upsert_conversation_setting_ext_info_body;
      return this;
    }

    public Builder profile_get_info(ProfileGetInfoResponseBody profile_get_info) {
      this.profile_get_info = profile_get_info;
      return this;
    }

    public Builder get_stranger_conversation_body(GetStrangerConversationListResponseBody get_stranger_conversation_body) {
      this.get_stranger_conversation_body = get_stranger_conversation_body;
      return this;
    }

    public Builder get_stranger_messages_body(GetStrangerMessagesResponseBody get_stranger_messages_body) {
      this.get_stranger_messages_body = get_stranger_messages_body;
      return this;
    }

    public Builder previewer_get_conversation_info_list_body(PreviewerGetConversationInfoListResponseBody previewer_get_conversation_info_list_body) {
      this.previewer_get_conversation_info_list_body = previewer_get_conversation_info_list_body;
      return this;
    }

    public Builder previewer_messages_in_conversation_body(PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body) {
      this.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
      return this;
    }

    public Builder check_in_blocklist_body(CheckInBlockListResponseBody check_in_blocklist_body) {
      this.check_in_blocklist_body = check_in_blocklist_body;
      return this;
    }

    public Builder get_blocklist_body(GetBlockListResponseBody get_blocklist_body) {
      this.get_blocklist_body = get_blocklist_body;
      return this;
    }

    public Builder set_blocklist_body(SetBlocklistResponseBody set_blocklist_body) {
      this.set_blocklist_body = set_blocklist_body;
      return this;
    }

    /**
     * Carries {@code value} under {@code tag}, written with {@code adapter}. The tag must not be a
     * field tag of this message.
     */
    public <T> Builder addExtension(int tag, ProtoAdapter<T> adapter, T value) {
      // Adding a tag again replaces both its value and its adapter, which keeps the two maps keyed
      // alike. The type parameter T ties the value to the adapter only at this call. Once stored,
      // both are plain Object, and the unchecked casts in ProtoAdapter_ResponseBody rely on this
      // pairing.
      extensions.put(tag, value);
      extensionAdapters.put(tag, adapter);
      return this;
    }

    @Override
    public ResponseBody build() {
      // Performs no checks. The unknown bytes gathered so far are frozen here, and the private
      // constructor copies the extension maps.
      return new ResponseBody(has_new_message_notify, mark_conversation_read_notify, get_conversation_info_list_by_top_v2_body, upsert_conversation_core_ext_info_body, upsert_conversation_setting_ext_info_body, profile_get_info, get_stranger_conversation_body, get_stranger_messages_body, previewer_get_conversation_info_list_body, previewer_messages_in_conversation_body, check_in_blocklist_body, get_blocklist_body, set_blocklist_body, extensions, extensionAdapters, super.buildUnknownFields());
    }
  }

  /**
   * Package-private, so adapterMap can be reached from any class in this package.
   */
  static final class ProtoAdapter_ResponseBody extends ProtoAdapter<ResponseBody> {
    /**
     * Adapters of the bodies that decode reads as extensions, keyed by tag; each body class
     * puts its own in with registerAdapter.
     */
    static final Map<Integer, ProtoAdapter<?>> adapterMap = new ConcurrentHashMap<>();

    public ProtoAdapter_ResponseBody() {
      // LENGTH_DELIMITED makes Wire write a length prefix whenever a ResponseBody is nested, which
      // is how Response carries it under tag 4.
      super(FieldEncoding.LENGTH_DELIMITED, ResponseBody.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int encodedSize(ResponseBody value) {
      int size = 0;
      // Each extension is sized by the adapter stored under its own tag. The raw cast to
      // ProtoAdapter<Object> is what allows the erased value to be passed in. It holds because
      // addExtension stored value and adapter together with matching types.
      for (Map.Entry<Integer, Object> e : value.extensions.entrySet()) {
        size += ((ProtoAdapter<Object>) value.extensionAdapters.get(e.getKey())).encodedSizeWithTag(e.getKey(), e.getValue());
      }
      // The total must equal what encode writes, because a nested body's length prefix comes from
      // it. A new typed field therefore needs matching cases here and in encode, decode and
      // redact. For example, a body holding only a 3-byte check_in_blocklist_body costs 2 key
      // bytes (1000<<3|2 = 8002), 1 length byte and 3 payload bytes, 6 in all. Extension sizes are
      // summed first, and adding them in a different order from encode does not change the total.
      return (value.has_new_message_notify != null ? NewMessageNotify.ADAPTER.encodedSizeWithTag(500, value.has_new_message_notify) : 0)
          + (value.mark_conversation_read_notify != null ? MarkConversationReadNotify.ADAPTER.encodedSizeWithTag(502, value.mark_conversation_read_notify) : 0)
          + (value.get_conversation_info_list_by_top_v2_body != null ? ConversationsPerUserByTopV2ResponseBody.ADAPTER.encodedSizeWithTag(600, value.get_conversation_info_list_by_top_v2_body) : 0)
          + (value.upsert_conversation_core_ext_info_body != null ? UpsertConversationCoreExtInfoResponseBody.ADAPTER.encodedSizeWithTag(610, value.upsert_conversation_core_ext_info_body) : 0)
          + (value.upsert_conversation_setting_ext_info_body != null ? UpsertConversationSettingExtInfoResponseBody.ADAPTER.encodedSizeWithTag(611, value.upsert_conversation_setting_ext_info_body) : 0)
          + (value.profile_get_info != null ? ProfileGetInfoResponseBody.ADAPTER.encodedSizeWithTag(700, value.profile_get_info) : 0)
          + (value.get_stranger_conversation_body != null ? GetStrangerConversationListResponseBody.ADAPTER.encodedSizeWithTag(800, value.get_stranger_conversation_body) : 0)
          + (value.get_stranger_messages_body != null ? GetStrangerMessagesResponseBody.ADAPTER.encodedSizeWithTag(801, value.get_stranger_messages_body) : 0)
          + (value.previewer_get_conversation_info_list_body != null ? PreviewerGetConversationInfoListResponseBody.ADAPTER.encodedSizeWithTag(900, value.previewer_get_conversation_info_list_body) : 0)
          + (value.previewer_messages_in_conversation_body != null ? PreviewerMessagesInConversationResponseBody.ADAPTER.encodedSizeWithTag(901, value.previewer_messages_in_conversation_body) : 0)
          + (value.check_in_blocklist_body != null ? CheckInBlockListResponseBody.ADAPTER.encodedSizeWithTag(1000, value.check_in_blocklist_body) : 0)
          + (value.get_blocklist_body != null ? GetBlockListResponseBody.ADAPTER.encodedSizeWithTag(1001, value.get_blocklist_body) : 0)
          + (value.set_blocklist_body != null ? SetBlocklistResponseBody.ADAPTER.encodedSizeWithTag(1002, value.set_blocklist_body) : 0)
          + value.unknownFields().size()
          + size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void encode(ProtoWriter writer, ResponseBody value) throws IOException {
      // Typed bodies go out in ascending tag order, skipping nulls, so an absent body costs
      // nothing on the wire.
      if (value.has_new_message_notify != null) NewMessageNotify.ADAPTER.encodeWithTag(writer, 500, value.has_new_message_notify);
      if (value.mark_conversation_read_notify != null) MarkConversationReadNotify.ADAPTER.encodeWithTag(writer, 502, value.mark_conversation_read_notify);
      if (value.get_conversation_info_list_by_top_v2_body != null) ConversationsPerUserByTopV2ResponseBody.ADAPTER.encodeWithTag(writer, 600, value.get_conversation_info_list_by_top_v2_body);
      if (value.upsert_conversation_core_ext_info_body != null) UpsertConversationCoreExtInfoResponseBody.ADAPTER.encodeWithTag(writer, 610, value.upsert_conversation_core_ext_info_body);
      if (value.upsert_conversation_setting_ext_info_body != null) UpsertConversationSettingExtInfoResponseBody.ADAPTER.encodeWithTag(writer, 611, value.upsert_conversation_setting_ext_info_body);
      if (value.profile_get_info != null) ProfileGetInfoResponseBody.ADAPTER.encodeWithTag(writer, 700, value.profile_get_info);
      if (value.get_stranger_conversation_body != null) GetStrangerConversationListResponseBody.ADAPTER.encodeWithTag(writer, 800, value.get_stranger_conversation_body);
      if (value.get_stranger_messages_body != null) GetStrangerMessagesResponseBody.ADAPTER.encodeWithTag(writer, 801, value.get_stranger_messages_body);
      if (value.previewer_get_conversation_info_list_body != null) PreviewerGetConversationInfoListResponseBody.ADAPTER.encodeWithTag(writer, 900, value.previewer_get_conversation_info_list_body);
      if (value.previewer_messages_in_conversation_body != null) PreviewerMessagesInConversationResponseBody.ADAPTER.encodeWithTag(writer, 901, value.previewer_messages_in_conversation_body);
      if (value.check_in_blocklist_body != null) CheckInBlockListResponseBody.ADAPTER.encodeWithTag(writer, 1000, value.check_in_blocklist_body);
      if (value.get_blocklist_body != null) GetBlockListResponseBody.ADAPTER.encodeWithTag(writer, 1001, value.get_blocklist_body);
      if (value.set_blocklist_body != null) SetBlocklistResponseBody.ADAPTER.encodeWithTag(writer, 1002, value.set_blocklist_body);
      // Extensions follow the typed fields in the map's insertion order, each written by the
      // adapter stored with it. adapterMap is not consulted.
      for (Map.Entry<Integer, Object> e : value.extensions.entrySet()) {
        ((ProtoAdapter<Object>) value.extensionAdapters.get(e.getKey())).encodeWithTag(writer, e.getKey(), e.getValue());
      }
      // Unknown bytes come last, so tags unknown at decode time are kept through a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessageAndGetUnknownFields. It bounds this
      // message's bytes, so the loop stops at the end of this body and not the enclosing frame.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice goes through its setter or
      // addExtension again, and the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each typed case hands the reader to that body's adapter, which consumes exactly the
          // nested message's length-prefixed bytes before the loop reads the next tag.
          case 500: builder.has_new_message_notify(NewMessageNotify.ADAPTER.decode(reader)); break;
          case 502: builder.mark_conversation_read_notify(MarkConversationReadNotify.ADAPTER.decode(reader)); break;
          case 600: builder.get_conversation_info_list_by_top_v2_body(ConversationsPerUserByTopV2ResponseBody.ADAPTER.decode(reader)); break;
          case 610: builder.upsert_conversation_core_ext_info_body(UpsertConversationCoreExtInfoResponseBody.ADAPTER.decode(reader)); break;
          case 611: builder.upsert_conversation_setting_ext_info_body(UpsertConversationSettingExtInfoResponseBody.ADAPTER.decode(reader)); break;
          case 700: builder.profile_get_info(ProfileGetInfoResponseBody.ADAPTER.decode(reader)); break;
          case 800: builder.get_stranger_conversation_body(GetStrangerConversationListResponseBody.ADAPTER.decode(reader)); break;
          case 801: builder.get_stranger_messages_body(GetStrangerMessagesResponseBody.ADAPTER.decode(reader)); break;
          case 900: builder.previewer_get_conversation_info_list_body(PreviewerGetConversationInfoListResponseBody.ADAPTER.decode(reader)); break;
          case 901: builder.previewer_messages_in_conversation_body(PreviewerMessagesInConversationResponseBody.ADAPTER.decode(reader)); break;
          case 1000: builder.check_in_blocklist_body(CheckInBlockListResponseBody.ADAPTER.decode(reader)); break;
          case 1001: builder.get_blocklist_body(GetBlockListResponseBody.ADAPTER.decode(reader)); break;
          case 1002: builder.set_blocklist_body(SetBlocklistResponseBody.ADAPTER.decode(reader)); break;
          default: {
            // Reached only for tags outside the typed cases, so a typed tag placed in adapterMap
            // is never looked up. The cast is unchecked, and getExtension callers rely on the
            // registered adapter producing the type they cast to.
            ProtoAdapter<Object> extension = (ProtoAdapter<Object>) adapterMap.get(tag);
            // A registered tag is decoded here and stored with the adapter that read it, so encode
            // can write it back later. The reader's unknown buffer is not touched in this branch,
            // so the field is not also kept among the unknown fields.
            if (extension != null) builder.addExtension(tag, extension, extension.decode(reader));
            else reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Collects the bytes of every tag that was neither typed nor registered, as buffered by
      // readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResponseBody redact(ResponseBody value) {
      // Works on a copy, so value is unchanged. Each non-null typed body is replaced by its own
      // adapter's redacted form.
      Builder builder = value.newBuilder();
      if (builder.has_new_message_notify != null) builder.has_new_message_notify = NewMessageNotify.ADAPTER.redact(builder.has_new_message_notify);
      if (builder.mark_conversation_read_notify != null) builder.mark_conversation_read_notify = MarkConversationReadNotify.ADAPTER.redact(builder.mark_conversation_read_notify);
      if (builder.get_conversation_info_list_by_top_v2_body != null) builder.get_conversation_info_list_by_top_v2_body = ConversationsPerUserByTopV2ResponseBody.ADAPTER.redact(builder.get_conversation_info_list_by_top_v2_body);
      if (builder.upsert_conversation_core_ext_info_body != null) builder.upsert_conversation_core_ext_info_body = UpsertConversationCoreExtInfoResponseBody.ADAPTER.redact(builder.upsert_conversation_core_ext_info_body);
      if (builder.upsert_conversation_setting_ext_info_body != null) builder.upsert_conversation_setting_ext_info_body = UpsertConversationSettingExtInfoResponseBody.ADAPTER.redact(builder.upsert_conversation_setting_ext_info_body);
      if (builder.profile_get_info != null) builder.profile_get_info = ProfileGetInfoResponseBody.ADAPTER.redact(builder.profile_get_info);
      if (builder.get_stranger_conversation_body != null) builder.get_stranger_conversation_body = GetStrangerConversationListResponseBody.ADAPTER.redact(builder.get_stranger_conversation_body);
      if (builder.get_stranger_messages_body != null) builder.get_stranger_messages_body = GetStrangerMessagesResponseBody.ADAPTER.redact(builder.get_stranger_messages_body);
      if (builder.previewer_get_conversation_info_list_body != null) builder.previewer_get_conversation_info_list_body = PreviewerGetConversationInfoListResponseBody.ADAPTER.redact(builder.previewer_get_conversation_info_list_body);
      if (builder.previewer_messages_in_conversation_body != null) builder.previewer_messages_in_conversation_body = PreviewerMessagesInConversationResponseBody.ADAPTER.redact(builder.previewer_messages_in_conversation_body);
      if (builder.check_in_blocklist_body != null) builder.check_in_blocklist_body = CheckInBlockListResponseBody.ADAPTER.redact(builder.check_in_blocklist_body);
      if (builder.get_blocklist_body != null) builder.get_blocklist_body = GetBlockListResponseBody.ADAPTER.redact(builder.get_blocklist_body);
      if (builder.set_blocklist_body != null) builder.set_blocklist_body = SetBlocklistResponseBody.ADAPTER.redact(builder.set_blocklist_body);
      // Entries are replaced in place in the builder's own LinkedHashMap, which newBuilder filled
      // with putAll, so the message's unmodifiable map is never modified. Only values that are
      // Message instances go through their stored adapter. Any other value is kept as it is.
      for (Map.Entry<Integer, Object> e : builder.extensions.entrySet()) {
        if (e.getValue() instanceof Message) e.setValue(((ProtoAdapter<Object>) builder.extensionAdapters.get(e.getKey())).redact(e.getValue()));
      }
      // All unknown bytes are dropped, including tags that decode could not match in adapterMap.
      // The redacted body therefore holds only typed fields and extensions.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
