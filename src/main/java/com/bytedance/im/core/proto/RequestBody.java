/*
 * Holds one protobuf request body as a Wire message: a dozen optional command bodies, each at a
 * fixed tag, plus any number of extension bodies stored by tag together with the adapter that
 * writes each one. A Builder gathers fields and extensions, and build copies them into an
 * immutable RequestBody. ProtoAdapter_RequestBody turns that object into bytes and back. Encoding
 * writes the fixed fields, then the extensions, then any unknown bytes that were kept. Decoding
 * sends each tag through a switch, and tags the switch does not know go to the static adapterMap,
 * so an extension tag becomes an extension only if its adapter is registered there before
 * decoding; otherwise it is kept as unknown bytes.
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
 * The body of a request to the IM server: the body of its command under the command's IMCMD
 * number, or an extension body.
 */
public final class RequestBody extends Message<RequestBody, RequestBody.Builder> {
  /**
   * The single codec for this message, used for writing, reading and redacting; every constructor
   * passes it to the Message superclass, which uses it for the message's own serialization.
   */
  public static final ProtoAdapter<RequestBody> ADAPTER = new ProtoAdapter_RequestBody();

  /**
   * Fixed at zero, so the serialized class form stays the same while the class is unchanged.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Every body field is optional and null when absent; the adapter skips null fields on encode,
   * and on decode it sets only the tags that actually arrive.
   */
  @WireField(
      tag = 100,
      adapter = "com.bytedance.im.core.proto.SendMessageRequestBody#ADAPTER"
  )
  public final SendMessageRequestBody send_message_body;

  @WireField(
      tag = 600,
      adapter = "com.bytedance.im.core.proto.ConversationsPerUserByTopV2RequestBody#ADAPTER"
  )
  public final ConversationsPerUserByTopV2RequestBody get_conversation_info_list_by_top_v2_body;

  @WireField(
      tag = 610,
      adapter = "com.bytedance.im.core.proto.UpsertConversationCoreExtInfoRequestBody#ADAPTER"
  )
  public final UpsertConversationCoreExtInfoRequestBody upsert_conversation_core_ext_info_body;

  @WireField(
      tag = 611,
      adapter = "com.bytedance.im.core.proto.UpsertConversationSettingExtInfoRequestBody#ADAPTER"
  )
  public final UpsertConversationSettingExtInfoRequestBody upsert_conversation_setting_ext_info_body;

  @WireField(
      tag = 700,
      adapter = "com.bytedance.im.core.proto.ProfileGetInfoRequestBody#ADAPTER"
  )
  public final ProfileGetInfoRequestBody profile_get_info;

  @WireField(
      tag = 800,
      adapter = "com.bytedance.im.core.proto.GetStrangerConversationListRequestBody#ADAPTER"
  )
  public final GetStrangerConversationListRequestBody get_stranger_conversation_body;

  @WireField(
      tag = 801,
      adapter = "com.bytedance.im.core.proto.GetStrangerMessagesRequestBody#ADAPTER"
  )
  public final GetStrangerMessagesRequestBody get_stranger_messages_body;

  @WireField(
      tag = 900,
      adapter = "com.bytedance.im.core.proto.PreviewerGetConversationInfoListRequestBody#ADAPTER"
  )
  public final PreviewerGetConversationInfoListRequestBody previewer_get_conversation_info_list_body;

  @WireField(
      tag = 901,
      adapter = "com.bytedance.im.core.proto.PreviewerMessagesInConversationRequestBody#ADAPTER"
  )
  public final PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body;

  @WireField(
      tag = 1000,
      adapter = "com.bytedance.im.core.proto.CheckInBlockListRequestBody#ADAPTER"
  )
  public final CheckInBlockListRequestBody check_in_blocklist_body;

  @WireField(
      tag = 1001,
      adapter = "com.bytedance.im.core.proto.GetBlockListRequestBody#ADAPTER"
  )
  public final GetBlockListRequestBody get_blocklist_body;

  @WireField(
      tag = 1002,
      adapter = "com.bytedance.im.core.proto.SetBlocklistRequestBody#ADAPTER"
  )
  public final SetBlocklistRequestBody set_blocklist_body;

  /**
   * Bodies added under their own tags with Builder.addExtension. Decoding reads a tag whose
   * adapter is registered in ProtoAdapter_RequestBody.adapterMap into here; other tags stay unknown.
   */
  private final Map<Integer, Object> extensions;

  /**
   * The writer for each entry in extensions, under the same key. The two maps always share one key
   * set, because addExtension is the only place that writes them and it puts both; encode and
   * encodedSize look up an adapter for every extension key and rely on this. equals and hashCode
   * ignore this map.
   */
  private final Map<Integer, ProtoAdapter<?>> extensionAdapters;

  /**
   * For callers with only the fixed bodies: no extensions and no unknown bytes.
   */
  public RequestBody(SendMessageRequestBody send_message_body, ConversationsPerUserByTopV2RequestBody get_conversation_info_list_by_top_v2_body, UpsertConversationCoreExtInfoRequestBody upsert_conversation_core_ext_info_body, UpsertConversationSettingExtInfoRequestBody upsert_conversation_setting_ext_info_body, ProfileGetInfoRequestBody profile_get_info, GetStrangerConversationListRequestBody get_stranger_conversation_body, GetStrangerMessagesRequestBody get_stranger_messages_body, PreviewerGetConversationInfoListRequestBody previewer_get_conversation_info_list_body, PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body, CheckInBlockListRequestBody check_in_blocklist_body, GetBlockListRequestBody get_blocklist_body, SetBlocklistRequestBody set_blocklist_body) {
    this(send_message_body, get_conversation_info_list_by_top_v2_body, upsert_conversation_core_ext_info_body, upsert_conversation_setting_ext_info_body, profile_get_info, get_stranger_conversation_body, get_stranger_messages_body, previewer_get_conversation_info_list_body, previewer_messages_in_conversation_body, check_in_blocklist_body, get_blocklist_body, set_blocklist_body, ByteString.EMPTY);
  }

  /**
   * Keeps the given unknown bytes but starts with empty extension maps; only Builder.build can
   * create a body that has extensions.
   */
  public RequestBody(SendMessageRequestBody send_message_body, ConversationsPerUserByTopV2RequestBody get_conversation_info_list_by_top_v2_body, UpsertConversationCoreExtInfoRequestBody upsert_conversation_core_ext_info_body, UpsertConversationSettingExtInfoRequestBody upsert_conversation_setting_ext_info_body, ProfileGetInfoRequestBody profile_get_info, GetStrangerConversationListRequestBody get_stranger_conversation_body, GetStrangerMessagesRequestBody get_stranger_messages_body, PreviewerGetConversationInfoListRequestBody previewer_get_conversation_info_list_body, PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body, CheckInBlockListRequestBody check_in_blocklist_body, GetBlockListRequestBody get_blocklist_body, SetBlocklistRequestBody set_blocklist_body, ByteString unknownFields) {
    this(send_message_body, get_conversation_info_list_by_top_v2_body, upsert_conversation_core_ext_info_body, upsert_conversation_setting_ext_info_body, profile_get_info, get_stranger_conversation_body, get_stranger_messages_body, previewer_get_conversation_info_list_body, previewer_messages_in_conversation_body, check_in_blocklist_body, get_blocklist_body, set_blocklist_body, Collections.<Integer, Object>emptyMap(), Collections.<Integer, ProtoAdapter<?>>emptyMap(), unknownFields);
  }

  /**
   * The only constructor that takes extensions; it is private, so extensions come in through the
   * Builder alone.
   */
  private RequestBody(SendMessageRequestBody send_message_body, ConversationsPerUserByTopV2RequestBody get_conversation_info_list_by_top_v2_body, UpsertConversationCoreExtInfoRequestBody upsert_conversation_core_ext_info_body, UpsertConversationSettingExtInfoRequestBody upsert_conversation_setting_ext_info_body, ProfileGetInfoRequestBody profile_get_info, GetStrangerConversationListRequestBody get_stranger_conversation_body, GetStrangerMessagesRequestBody get_stranger_messages_body, PreviewerGetConversationInfoListRequestBody previewer_get_conversation_info_list_body, PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body, CheckInBlockListRequestBody check_in_blocklist_body, GetBlockListRequestBody get_blocklist_body, SetBlocklistRequestBody set_blocklist_body, Map<Integer, Object> extensions, Map<Integer, ProtoAdapter<?>> extensionAdapters, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copying into a LinkedHashMap keeps insertion order, which is the order encode writes
    // extensions. The unmodifiable wrapper means later calls on the Builder cannot change a body
    // that is already built. Only the maps are copied; the extension objects themselves are
    // shared.
    this.extensions = Collections.unmodifiableMap(new LinkedHashMap<>(extensions));
    this.extensionAdapters = Collections.unmodifiableMap(new LinkedHashMap<>(extensionAdapters));
    this.send_message_body = send_message_body;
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
    // The caller must cast the result to the type of the adapter it was stored with. A fixed
    // field's tag, such as 100, always returns null here, because decode routes those tags to
    // fields and never to this map.
    return extensions.get(tag);
  }

  @Override
  public Builder newBuilder() {
    // The new builder gets its own copies of both maps, so adding extensions to it leaves this
    // message unchanged.
    Builder builder = new Builder();
    builder.extensions.putAll(extensions);
    builder.extensionAdapters.putAll(extensionAdapters);
    builder.send_message_body = send_message_body;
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
    // Carrying the unknown bytes over means a body rebuilt from this builder encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // Any other class, including null, is unequal, since instanceof is false for null.
    if (!(other instanceof RequestBody)) return false;
    RequestBody o = (RequestBody) other;
    // Compares extension values but not their adapters, so two bodies with the same values stored
    // under different adapters count as equal even though they may encode differently.
    return unknownFields().equals(o.unknownFields())
        && extensions.equals(o.extensions)
        && Internal.equals(send_message_body, o.send_message_body)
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
    // The hash is cached in Message's hashCode field, where zero means not yet computed; a body
    // whose real hash is zero is simply computed again on each call and gives the same value.
    int result = hashCode;
    if (result == 0) {
      // Each step is result * 37 + part, and an absent field adds 0. For example, for a body with
      // no unknown bytes and only set_blocklist_body set, every middle step just multiplies by 37
      // and the last one adds that body's hash. The order of parts must stay fixed so that equal
      // bodies hash the same.
      result = unknownFields().hashCode();
      result = result * 37 + extensions.hashCode();
      result = result * 37 + (send_message_body != null ? send_message_body.hashCode() : 0);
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
      // Stored only after the full computation, so a thread that sees zero computes the same value
      // itself.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present part is appended with a leading ", ", and absent fields are left out
    // completely.
    StringBuilder builder = new StringBuilder();
    if (send_message_body != null) builder.append(", send_message_body=").append(send_message_body);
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
    // Extensions are printed as a map of tag to value; their adapters are not shown.
    if (!extensions.isEmpty()) builder.append(", extensions=").append(extensions);
    // Replaces the first ", " with the header. With no parts set, the builder is empty, replace(0,
    // 2) on an empty StringBuilder clamps its end to 0, and the result is "RequestBody{}".
    return builder.replace(0, 2, "RequestBody{").append('}').toString();
  }

  /**
   * Mutable and reusable: each build call makes a new RequestBody with its own copies of the
   * extension maps, so the builder can be changed afterwards without touching bodies already
   * built.
   */
  public static final class Builder extends Message.Builder<RequestBody, Builder> {
    /**
     * Insertion-ordered, so extensions encode in the order they were added.
     */
    final Map<Integer, Object> extensions = new LinkedHashMap<>();

    /**
     * Kept with the same keys as extensions by addExtension; the adapter cannot be removed
     * separately.
     */
    final Map<Integer, ProtoAdapter<?>> extensionAdapters = new LinkedHashMap<>();

    /**
     * Public fields can be set directly or through the fluent setters below; redact writes them
     * directly.
     */
    public SendMessageRequestBody send_message_body;

    public ConversationsPerUserByTopV2RequestBody get_conversation_info_list_by_top_v2_body;

    public UpsertConversationCoreExtInfoRequestBody upsert_conversation_core_ext_info_body;

    public UpsertConversationSettingExtInfoRequestBody upsert_conversation_setting_ext_info_body;

    public ProfileGetInfoRequestBody profile_get_info;

    public GetStrangerConversationListRequestBody get_stranger_conversation_body;

    public GetStrangerMessagesRequestBody get_stranger_messages_body;

    public PreviewerGetConversationInfoListRequestBody previewer_get_conversation_info_list_body;

    public PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body;

    public CheckInBlockListRequestBody check_in_blocklist_body;

    public GetBlockListRequestBody get_blocklist_body;

    public SetBlocklistRequestBody set_blocklist_body;

    /**
     * Each setter replaces any earlier value, and passing null clears the field so encode skips
     * it.
     */
    public Builder send_message_body(SendMessageRequestBody send_message_body) {
      this.send_message_body = send_message_body;
      return this;
    }

    public Builder get_conversation_info_list_by_top_v2_body(ConversationsPerUserByTopV2RequestBody get_conversation_info_list_by_top_v2_body) {
      this.get_conversation_info_list_by_top_v2_body = get_conversation_info_list_by_top_v2_body;
      return this;
    }

    public Builder upsert_conversation_core_ext_info_body(UpsertConversationCoreExtInfoRequestBody upsert_conversation_core_ext_info_body) {
      this.upsert_conversation_core_ext_info_body = upsert_conversation_core_ext_info_body;
      return this;
    }

    public Builder upsert_conversation_setting_ext_info_body(UpsertConversationSettingExtInfoRequestBody upsert_conversation_setting_ext_info_body) {
      this.upsert_conversation_setting_ext_info_body = upsert_conversation_setting_ext_info_body;
      return this;
    }

    public Builder profile_get_info(ProfileGetInfoRequestBody profile_get_info) {
      this.profile_get_info = profile_get_info;
      return this;
    }

    public Builder get_stranger_conversation_body(GetStrangerConversationListRequestBody get_stranger_conversation_body) {
      this.get_stranger_conversation_body = get_stranger_conversation_body;
      return this;
    }

    public Builder get_stranger_messages_body(GetStrangerMessagesRequestBody get_stranger_messages_body) {
      this.get_stranger_messages_body = get_stranger_messages_body;
      return this;
    }

    public Builder previewer_get_conversation_info_list_body(PreviewerGetConversationInfoListRequestBody previewer_get_conversation_info_list_body) {
      this.previewer_get_conversation_info_list_body = previewer_get_conversation_info_list_body;
      return this;
    }

    public Builder previewer_messages_in_conversation_body(PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body) {
      this.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
      return this;
    }

    public Builder check_in_blocklist_body(CheckInBlockListRequestBody check_in_blocklist_body) {
      this.check_in_blocklist_body = check_in_blocklist_body;
      return this;
    }

    public Builder get_blocklist_body(GetBlockListRequestBody get_blocklist_body) {
      this.get_blocklist_body = get_blocklist_body;
      return this;
    }

    public Builder set_blocklist_body(SetBlocklistRequestBody set_blocklist_body) {
      this.set_blocklist_body = set_blocklist_body;
      return this;
    }

    /**
     * Carries {@code value} under {@code tag}, written with {@code adapter}. The tag must not be a
     * field tag of this message.
     */
    public <T> Builder addExtension(int tag, ProtoAdapter<T> adapter, T value) {
      // Adding the same tag again replaces both the value and the adapter. LinkedHashMap keeps the
      // tag's first position, so the extension still encodes where it was first added.
      extensions.put(tag, value);
      // Both puts must happen together: encode fetches the adapter by the value's key and casts it
      // without checking.
      extensionAdapters.put(tag, adapter);
      return this;
    }

    @Override
    public RequestBody build() {
      // Unknown bytes collected on this builder, from addUnknownFields or from decode, are
      // combined by the superclass into one ByteString for the message.
      return new RequestBody(send_message_body, get_conversation_info_list_by_top_v2_body, upsert_conversation_core_ext_info_body, upsert_conversation_setting_ext_info_body, profile_get_info, get_stranger_conversation_body, get_stranger_messages_body, previewer_get_conversation_info_list_body, previewer_messages_in_conversation_body, check_in_blocklist_body, get_blocklist_body, set_blocklist_body, extensions, extensionAdapters, super.buildUnknownFields());
    }
  }

  /**
   * Stateless apart from the shared static adapterMap, so the one ADAPTER instance serves every
   * RequestBody.
   */
  static final class ProtoAdapter_RequestBody extends ProtoAdapter<RequestBody> {
    /**
     * Adapters of the bodies that decode reads as extensions, keyed by tag; each body class
     * puts its own in with registerAdapter.
     */
    static final Map<Integer, ProtoAdapter<?>> adapterMap = new ConcurrentHashMap<>();

    public ProtoAdapter_RequestBody() {
      // LENGTH_DELIMITED, because a RequestBody inside another message is written as a length
      // prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, RequestBody.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int encodedSize(RequestBody value) {
      // Extension sizes are summed in a separate loop, because their number and their adapters
      // differ from one body to the next.
      int size = 0;
      for (Map.Entry<Integer, Object> e : value.extensions.entrySet()) {
        // The wildcard adapter is cast to ProtoAdapter<Object> so it accepts the stored Object.
        // This is sound as long as addExtension paired the value with an adapter of its own type.
        size += ((ProtoAdapter<Object>) value.extensionAdapters.get(e.getKey())).encodedSizeWithTag(e.getKey(), e.getValue());
      }
      // Must add up exactly the bytes encode writes: tag, length and payload for each present
      // field, plus the raw unknown bytes. For a body with only get_blocklist_body set and nothing
      // unknown, the result is GetBlockListRequestBody.ADAPTER.encodedSizeWithTag(1001, body)
      // alone. A mismatch would corrupt the length prefix when this body is nested.
      return (value.send_message_body != null ? SendMessageRequestBody.ADAPTER.encodedSizeWithTag(100, value.send_message_body) : 0)
          + (value.get_conversation_info_list_by_top_v2_body != null ? ConversationsPerUserByTopV2RequestBody.ADAPTER.encodedSizeWithTag(600, value.get_conversation_info_list_by_top_v2_body) : 0)
          + (value.upsert_conversation_core_ext_info_body != null ? UpsertConversationCoreExtInfoRequestBody.ADAPTER.encodedSizeWithTag(610, value.upsert_conversation_core_ext_info_body) : 0)
          + (value.upsert_conversation_setting_ext_info_body != null ? UpsertConversationSettingExtInfoRequestBody.ADAPTER.encodedSizeWithTag(611, value.upsert_conversation_setting_ext_info_body) : 0)
          + (value.profile_get_info != null ? ProfileGetInfoRequestBody.ADAPTER.encodedSizeWithTag(700, value.profile_get_info) : 0)
          + (value.get_stranger_conversation_body != null ? GetStrangerConversationListRequestBody.ADAPTER.encodedSizeWithTag(800, value.get_stranger_conversation_body) : 0)
          + (value.get_stranger_messages_body != null ? GetStrangerMessagesRequestBody.ADAPTER.encodedSizeWithTag(801, value.get_stranger_messages_body) : 0)
          + (value.previewer_get_conversation_info_list_body != null ? PreviewerGetConversationInfoListRequestBody.ADAPTER.encodedSizeWithTag(900, value.previewer_get_conversation_info_list_body) : 0)
          + (value.previewer_messages_in_conversation_body != null ? PreviewerMessagesInConversationRequestBody.ADAPTER.encodedSizeWithTag(901, value.previewer_messages_in_conversation_body) : 0)
          + (value.check_in_blocklist_body != null ? CheckInBlockListRequestBody.ADAPTER.encodedSizeWithTag(1000, value.check_in_blocklist_body) : 0)
          + (value.get_blocklist_body != null ? GetBlockListRequestBody.ADAPTER.encodedSizeWithTag(1001, value.get_blocklist_body) : 0)
          + (value.set_blocklist_body != null ? SetBlocklistRequestBody.ADAPTER.encodedSizeWithTag(1002, value.set_blocklist_body) : 0)
          + value.unknownFields().size()
          + size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void encode(ProtoWriter writer, RequestBody value) throws IOException {
      // Fixed fields are written in ascending tag order, from 100 to 1002; protobuf readers accept
      // fields in any order, so this order only makes the output stable.
      if (value.send_message_body != null) SendMessageRequestBody.ADAPTER.encodeWithTag(writer, 100, value.send_message_body);
      if (value.get_conversation_info_list_by_top_v2_body != null) ConversationsPerUserByTopV2RequestBody.ADAPTER.encodeWithTag(writer, 600, value.get_conversation_info_list_by_top_v2_body);
      if (value.upsert_conversation_core_ext_info_body != null) UpsertConversationCoreExtInfoRequestBody.ADAPTER.encodeWithTag(writer, 610, value.upsert_conversation_core_ext_info_body);
      if (value.upsert_conversation_setting_ext_info_body != null) UpsertConversationSettingExtInfoRequestBody.ADAPTER.encodeWithTag(writer, 611, value.upsert_conversation_setting_ext_info_body);
      if (value.profile_get_info != null) ProfileGetInfoRequestBody.ADAPTER.encodeWithTag(writer, 700, value.profile_get_info);
      if (value.get_stranger_conversation_body != null) GetStrangerConversationListRequestBody.ADAPTER.encodeWithTag(writer, 800, value.get_stranger_conversation_body);
      if (value.get_stranger_messages_body != null) GetStrangerMessagesRequestBody.ADAPTER.encodeWithTag(writer, 801, value.get_stranger_messages_body);
      if (value.previewer_get_conversation_info_list_body != null) PreviewerGetConversationInfoListRequestBody.ADAPTER.encodeWithTag(writer, 900, value.previewer_get_conversation_info_list_body);
      if (value.previewer_messages_in_conversation_body != null) PreviewerMessagesInConversationRequestBody.ADAPTER.encodeWithTag(writer, 901, value.previewer_messages_in_conversation_body);
      if (value.check_in_blocklist_body != null) CheckInBlockListRequestBody.ADAPTER.encodeWithTag(writer, 1000, value.check_in_blocklist_body);
      if (value.get_blocklist_body != null) GetBlockListRequestBody.ADAPTER.encodeWithTag(writer, 1001, value.get_blocklist_body);
      if (value.set_blocklist_body != null) SetBlocklistRequestBody.ADAPTER.encodeWithTag(writer, 1002, value.set_blocklist_body);
      // Extensions follow the fixed fields in insertion order, each with its own tag and adapter.
      for (Map.Entry<Integer, Object> e : value.extensions.entrySet()) {
        ((ProtoAdapter<Object>) value.extensionAdapters.get(e.getKey())).encodeWithTag(writer, e.getKey(), e.getValue());
      }
      // Unknown bytes already hold their own tags and lengths, so they are appended raw after
      // everything else.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    @SuppressWarnings("unchecked")
    public RequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts, so that endMessageAndGetUnknownFields can later
      // close it and return the skipped bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 when the end of this message's bytes is reached, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the setter keeps only the later decoded body.
          case 100: builder.send_message_body(SendMessageRequestBody.ADAPTER.decode(reader)); break;
          case 600: builder.get_conversation_info_list_by_top_v2_body(ConversationsPerUserByTopV2RequestBody.ADAPTER.decode(reader)); break;
          case 610: builder.upsert_conversation_core_ext_info_body(UpsertConversationCoreExtInfoRequestBody.ADAPTER.decode(reader)); break;
          case 611: builder.upsert_conversation_setting_ext_info_body(UpsertConversationSettingExtInfoRequestBody.ADAPTER.decode(reader)); break;
          case 700: builder.profile_get_info(ProfileGetInfoRequestBody.ADAPTER.decode(reader)); break;
          case 800: builder.get_stranger_conversation_body(GetStrangerConversationListRequestBody.ADAPTER.decode(reader)); break;
          case 801: builder.get_stranger_messages_body(GetStrangerMessagesRequestBody.ADAPTER.decode(reader)); break;
          case 900: builder.previewer_get_conversation_info_list_body(PreviewerGetConversationInfoListRequestBody.ADAPTER.decode(reader)); break;
          case 901: builder.previewer_messages_in_conversation_body(PreviewerMessagesInConversationRequestBody.ADAPTER.decode(reader)); break;
          case 1000: builder.check_in_blocklist_body(CheckInBlockListRequestBody.ADAPTER.decode(reader)); break;
          case 1001: builder.get_blocklist_body(GetBlockListRequestBody.ADAPTER.decode(reader)); break;
          case 1002: builder.set_blocklist_body(SetBlocklistRequestBody.ADAPTER.decode(reader)); break;
          // Reached only for tags the switch does not know, so an adapter registered in adapterMap
          // under a fixed field's tag such as 100 is never used.
          default: {
            // The registry is read at decode time. A tag registered after this point is not seen,
            // and its bytes go to unknown fields, which are encoded again unchanged.
            ProtoAdapter<Object> extension = (ProtoAdapter<Object>) adapterMap.get(tag);
            // Decoded extensions go through addExtension, so each value gets its adapter and
            // encode writes it back under the same tag.
            if (extension != null) builder.addExtension(tag, extension, extension.decode(reader));
            else reader.readUnknownField(tag);
            // readUnknownField both skips the field and records it, so the loop can go on to the
            // next tag.
            break;
          }
        }
      }
      // Must follow the loop: the reader gives back the recorded unknown fields only when the
      // message is closed with its token.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public RequestBody redact(RequestBody value) {
      // Works on a builder copy, so the body passed in is left unchanged.
      Builder builder = value.newBuilder();
      // Each present field is replaced by its own adapter's redacted copy, and absent fields stay
      // null.
      if (builder.send_message_body != null) builder.send_message_body = SendMessageRequestBody.ADAPTER.redact(builder.send_message_body);
      if (builder.get_conversation_info_list_by_top_v2_body != null) builder.get_conversation_info_list_by_top_v2_body = ConversationsPerUserByTopV2RequestBody.ADAPTER.redact(builder.get_conversation_info_list_by_top_v2_body);
      if (builder.upsert_conversation_core_ext_info_body != null) builder.upsert_conversation_core_ext_info_body = UpsertConversationCoreExtInfoRequestBody.ADAPTER.redact(builder.upsert_conversation_core_ext_info_body);
      if (builder.upsert_conversation_setting_ext_info_body != null) builder.upsert_conversation_setting_ext_info_body = UpsertConversationSettingExtInfoRequestBody.ADAPTER.redact(builder.upsert_conversation_setting_ext_info_body);
      if (builder.profile_get_info != null) builder.profile_get_info = ProfileGetInfoRequestBody.ADAPTER.redact(builder.profile_get_info);
      if (builder.get_stranger_conversation_body != null) builder.get_stranger_conversation_body = GetStrangerConversationListRequestBody.ADAPTER.redact(builder.get_stranger_conversation_body);
      if (builder.get_stranger_messages_body != null) builder.get_stranger_messages_body = GetStrangerMessagesRequestBody.ADAPTER.redact(builder.get_stranger_messages_body);
      if (builder.previewer_get_conversation_info_list_body != null) builder.previewer_get_conversation_info_list_body = PreviewerGetConversationInfoListRequestBody.ADAPTER.redact(builder.previewer_get_conversation_info_list_body);
      if (builder.previewer_messages_in_conversation_body != null) builder.previewer_messages_in_conversation_body = PreviewerMessagesInConversationRequestBody.ADAPTER.redact(builder.previewer_messages_in_conversation_body);
      if (builder.check_in_blocklist_body != null) builder.check_in_blocklist_body = CheckInBlockListRequestBody.ADAPTER.redact(builder.check_in_blocklist_body);
      if (builder.get_blocklist_body != null) builder.get_blocklist_body = GetBlockListRequestBody.ADAPTER.redact(builder.get_blocklist_body);
      if (builder.set_blocklist_body != null) builder.set_blocklist_body = SetBlocklistRequestBody.ADAPTER.redact(builder.set_blocklist_body);
      // setValue does not change the map's structure, so it is allowed while iterating over the
      // entries.
      for (Map.Entry<Integer, Object> e : builder.extensions.entrySet()) {
        // Only values that are Messages are redacted; other extension values, such as scalars, are
        // kept as they are.
        if (e.getValue() instanceof Message) e.setValue(((ProtoAdapter<Object>) builder.extensionAdapters.get(e.getKey())).redact(e.getValue()));
      }
      // All unknown fields are dropped, so a redacted body holds only the fixed fields and its
      // extensions.
      builder.clearUnknownFields();
      // build copies the builder's extension map again, so the redacted body does not share its
      // maps with the builder.
      return builder.build();
    }
  }
}
