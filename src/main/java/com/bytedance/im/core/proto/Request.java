/*
 * Describes a client request as a protobuf message. It carries a sequence id, an int command, an
 * inbox type, a nested RequestBody, and the client's token, device and build details, plus a
 * string-to-string header map under tag 16. The constructor stores an unmodifiable copy of the
 * headers, and the Builder keeps its own mutable map. ADAPTER encodes each present field in tag
 * order, then the map entries, then any unknown bytes. Decoding does the reverse: headers are
 * merged entry by entry, and numbers that the Refer or AuthType adapters can't map are kept as
 * unknown varint fields.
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
import java.util.Map;

import okio.ByteString;

/**
 * A request to the IM server: who sends it from which client, its command and body.
 */
public final class Request extends Message<Request, Request.Builder> {
  public static final ProtoAdapter<Request> ADAPTER = new ProtoAdapter_Request();

  private static final long serialVersionUID = 0L;

  /**
   * As with every DEFAULT_ constant here, build() never applies this; a field missing on the wire
   * stays null, and callers must substitute the default themselves.
   */
  public static final Long DEFAULT_SEQUENCE_ID = 0L;

  public static final Integer DEFAULT_CMD = 0;

  public static final Integer DEFAULT_INBOX_TYPE = 0;

  public static final String DEFAULT_TOKEN = "";

  public static final String DEFAULT_DEVICE_ID = "";

  /**
   * Refer.REFER_NOT_USED has wire value 0, matching the zero defaults of the numeric fields.
   */
  public static final Refer DEFAULT_REFER = Refer.REFER_NOT_USED;

  public static final AuthType DEFAULT_AUTH_TYPE = AuthType.AUTH_TYPE_NOT_USED;

  public static final String DEFAULT_SDK_VERSION = "";

  public static final String DEFAULT_BUILD_NUMBER = "";

  public static final String DEFAULT_VERSION_CODE = "";

  public static final String DEFAULT_CHANNEL = "";

  public static final String DEFAULT_DEVICE_PLATFORM = "";

  public static final String DEFAULT_DEVICE_TYPE = "";

  public static final String DEFAULT_OS_VERSION = "";

  /**
   * An int64 varint: small positive ids cost a few bytes, while a negative id takes 10.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long sequence_id;

  /**
   * INT32 on the wire, so a negative cmd is sign-extended and encoded as a 10-byte varint, not a
   * 5-byte one.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cmd;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer inbox_type;

  /**
   * A nested message; a null body writes nothing, and redact passes a non-null body through
   * RequestBody's own adapter.
   */
  @WireField(
      tag = 4,
      adapter = "com.bytedance.im.core.proto.RequestBody#ADAPTER"
  )
  public final RequestBody body;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_id;

  /**
   * Decoded through Refer.ADAPTER, which accepts only 0 and 1; any other number is kept in the
   * unknown fields under tag 7, and this field stays null.
   */
  @WireField(
      tag = 7,
      adapter = "com.bytedance.im.core.proto.Refer#ADAPTER"
  )
  public final Refer refer;

  /**
   * A number AuthType.ADAPTER can't map is kept in the unknown fields under tag 8, like refer.
   */
  @WireField(
      tag = 8,
      adapter = "com.bytedance.im.core.proto.AuthType#ADAPTER"
  )
  public final AuthType auth_type;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdk_version;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String build_number;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version_code;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channel;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_platform;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_type;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_version;

  /**
   * A protobuf map field: on the wire it is a repeated tag 16 entry holding a string key and a
   * string value. Since the tag is above 15, each entry's key takes 2 bytes instead of 1.
   */
  @WireField(
      tag = 16,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> headers;

  /**
   * Passes empty unknown fields; use the other constructor to keep bytes carried over from a
   * decode.
   */
  public Request(Long sequence_id, Integer cmd, Integer inbox_type, RequestBody body, String token, String device_id, Refer refer, AuthType auth_type, String sdk_version, String build_number, String version_code, String channel, String device_platform, String device_type, String os_version, Map<String, String> headers) {
    this(sequence_id, cmd, inbox_type, body, token, device_id, refer, auth_type, sdk_version, build_number, version_code, channel, device_platform, device_type, os_version, headers, ByteString.EMPTY);
  }

  public Request(Long sequence_id, Integer cmd, Integer inbox_type, RequestBody body, String token, String device_id, Refer refer, AuthType auth_type, String sdk_version, String build_number, String version_code, String channel, String device_platform, String device_type, String os_version, Map<String, String> headers, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sequence_id = sequence_id;
    this.cmd = cmd;
    this.inbox_type = inbox_type;
    this.body = body;
    this.token = token;
    this.device_id = device_id;
    this.refer = refer;
    this.auth_type = auth_type;
    this.sdk_version = sdk_version;
    this.build_number = build_number;
    this.version_code = version_code;
    this.channel = channel;
    this.device_platform = device_platform;
    this.device_type = device_type;
    this.os_version = os_version;
    // The stored map is an unmodifiable copy, so later changes to the caller's map or to a
    // Builder's map don't reach this message.
    this.headers = Internal.immutableCopyOf("headers", headers);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sequence_id = sequence_id;
    builder.cmd = cmd;
    builder.inbox_type = inbox_type;
    builder.body = body;
    builder.token = token;
    builder.device_id = device_id;
    builder.refer = refer;
    builder.auth_type = auth_type;
    builder.sdk_version = sdk_version;
    builder.build_number = build_number;
    builder.version_code = version_code;
    builder.channel = channel;
    builder.device_platform = device_platform;
    builder.device_type = device_type;
    builder.os_version = os_version;
    // Gives the Builder a mutable copy, so putting headers into it leaves this message's
    // unmodifiable map untouched.
    builder.headers = Internal.copyOf(headers);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Request)) return false;
    Request o = (Request) other;
    // Headers are compared with plain equals, with no null guard, because the constructor always
    // stores a copied map; key order does not matter for map equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sequence_id, o.sequence_id)
        && Internal.equals(cmd, o.cmd)
        && Internal.equals(inbox_type, o.inbox_type)
        && Internal.equals(body, o.body)
        && Internal.equals(token, o.token)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(refer, o.refer)
        && Internal.equals(auth_type, o.auth_type)
        && Internal.equals(sdk_version, o.sdk_version)
        && Internal.equals(build_number, o.build_number)
        && Internal.equals(version_code, o.version_code)
        && Internal.equals(channel, o.channel)
        && Internal.equals(device_platform, o.device_platform)
        && Internal.equals(device_type, o.device_type)
        && Internal.equals(os_version, o.os_version)
        && headers.equals(o.headers);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field hashCode, with 0 meaning not yet computed. Each field folds
    // in as result * 37 + its hash, with null as 0, and headers goes last using the map's
    // order-independent hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sequence_id != null ? sequence_id.hashCode() : 0);
      result = result * 37 + (cmd != null ? cmd.hashCode() : 0);
      result = result * 37 + (inbox_type != null ? inbox_type.hashCode() : 0);
      result = result * 37 + (body != null ? body.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (refer != null ? refer.hashCode() : 0);
      result = result * 37 + (auth_type != null ? auth_type.hashCode() : 0);
      result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
      result = result * 37 + (build_number != null ? build_number.hashCode() : 0);
      result = result * 37 + (version_code != null ? version_code.hashCode() : 0);
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (device_platform != null ? device_platform.hashCode() : 0);
      result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
      result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
      result = result * 37 + headers.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sequence_id != null) builder.append(", sequence_id=").append(sequence_id);
    if (cmd != null) builder.append(", cmd=").append(cmd);
    if (inbox_type != null) builder.append(", inbox_type=").append(inbox_type);
    if (body != null) builder.append(", body=").append(body);
    if (token != null) builder.append(", token=").append(token);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (refer != null) builder.append(", refer=").append(refer);
    if (auth_type != null) builder.append(", auth_type=").append(auth_type);
    if (sdk_version != null) builder.append(", sdk_version=").append(sdk_version);
    if (build_number != null) builder.append(", build_number=").append(build_number);
    if (version_code != null) builder.append(", version_code=").append(version_code);
    if (channel != null) builder.append(", channel=").append(channel);
    if (device_platform != null) builder.append(", device_platform=").append(device_platform);
    if (device_type != null) builder.append(", device_type=").append(device_type);
    if (os_version != null) builder.append(", os_version=").append(os_version);
    // Headers are checked for emptiness instead of null, since the map is always present; an empty
    // map is left out of the text.
    if (!headers.isEmpty()) builder.append(", headers=").append(headers);
    // Drops the first ", ", so a request with only cmd = 5 prints "Request{cmd=5}", and one with
    // nothing set prints "Request{}".
    return builder.replace(0, 2, "Request{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Request, Builder> {
    public Long sequence_id;

    public Integer cmd;

    public Integer inbox_type;

    public RequestBody body;

    public String token;

    public String device_id;

    public Refer refer;

    public AuthType auth_type;

    public String sdk_version;

    public String build_number;

    public String version_code;

    public String channel;

    public String device_platform;

    public String device_type;

    public String os_version;

    /**
     * Public and mutable; decode adds to it directly with putAll, so it must never be null when
     * decoding starts.
     */
    public Map<String, String> headers;

    public Builder() {
      // Starts with an empty map so decode's putAll and build() work even when no headers are set.
      headers = Internal.newMutableMap();
    }

    public Builder sequence_id(Long sequence_id) {
      this.sequence_id = sequence_id;
      return this;
    }

    public Builder cmd(Integer cmd) {
      this.cmd = cmd;
      return this;
    }

    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    public Builder body(RequestBody body) {
      this.body = body;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder refer(Refer refer) {
      this.refer = refer;
      return this;
    }

    public Builder auth_type(AuthType auth_type) {
      this.auth_type = auth_type;
      return this;
    }

    public Builder sdk_version(String sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    public Builder build_number(String build_number) {
      this.build_number = build_number;
      return this;
    }

    public Builder version_code(String version_code) {
      this.version_code = version_code;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder device_platform(String device_platform) {
      this.device_platform = device_platform;
      return this;
    }

    public Builder device_type(String device_type) {
      this.device_type = device_type;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder headers(Map<String, String> headers) {
      // Rejects a map with null keys or values. The Builder then keeps this very map, and build()
      // copies it, so changes the caller makes before build() still count.
      Internal.checkElementsNotNull(headers);
      this.headers = headers;
      return this;
    }

    @Override
    public Request build() {
      // Copies headers into an unmodifiable map and attaches the collected unknown bytes; unset
      // scalar fields go in as null.
      return new Request(sequence_id, cmd, inbox_type, body, token, device_id, refer, auth_type, sdk_version, build_number, version_code, channel, device_platform, device_type, os_version, headers, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Request extends ProtoAdapter<Request> {
    /**
     * A single map adapter, created once per Request adapter, encodes or decodes one string/string
     * entry per tag 16 occurrence.
     */
    private final ProtoAdapter<Map<String, String>> headers = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_Request() {
      super(FieldEncoding.LENGTH_DELIMITED, Request.class);
    }

    @Override
    public int encodedSize(Request value) {
      // Sums each present field's key plus payload, and then the map entries. For example, cmd = 5
      // costs 1 key byte plus 1 varint byte, which is 2. The total must match encode exactly,
      // because a containing message uses it as the length prefix.
      return (value.sequence_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.sequence_id) : 0)
          + (value.cmd != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.cmd) : 0)
          + (value.inbox_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.inbox_type) : 0)
          + (value.body != null ? RequestBody.ADAPTER.encodedSizeWithTag(4, value.body) : 0)
          + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.token) : 0)
          + (value.device_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.device_id) : 0)
          + (value.refer != null ? Refer.ADAPTER.encodedSizeWithTag(7, value.refer) : 0)
          + (value.auth_type != null ? AuthType.ADAPTER.encodedSizeWithTag(8, value.auth_type) : 0)
          + (value.sdk_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.sdk_version) : 0)
          + (value.build_number != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.build_number) : 0)
          + (value.version_code != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.version_code) : 0)
          + (value.channel != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.channel) : 0)
          + (value.device_platform != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.device_platform) : 0)
          + (value.device_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.device_type) : 0)
          + (value.os_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.os_version) : 0)
          + headers.encodedSizeWithTag(16, value.headers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Request value) throws IOException {
      if (value.sequence_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.sequence_id);
      if (value.cmd != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.cmd);
      if (value.inbox_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.inbox_type);
      if (value.body != null) RequestBody.ADAPTER.encodeWithTag(writer, 4, value.body);
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.token);
      if (value.device_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.device_id);
      if (value.refer != null) Refer.ADAPTER.encodeWithTag(writer, 7, value.refer);
      if (value.auth_type != null) AuthType.ADAPTER.encodeWithTag(writer, 8, value.auth_type);
      if (value.sdk_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.sdk_version);
      if (value.build_number != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.build_number);
      if (value.version_code != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.version_code);
      if (value.channel != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.channel);
      if (value.device_platform != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.device_platform);
      if (value.device_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.device_type);
      if (value.os_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.os_version);
      // Writes each header as its own tag 16 entry; an empty map writes nothing, so no null check
      // is needed.
      headers.encodeWithTag(writer, 16, value.headers);
      // Unknown bytes are written after all known fields, matching the last term of encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Request decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try wraps one field at a time, so a failed enum lookup affects only that tag, and
        // the loop goes on with the next one.
        try {
          switch (tag) {
            case 1: builder.sequence_id(ProtoAdapter.INT64.decode(reader)); break;
            case 2: builder.cmd(ProtoAdapter.INT32.decode(reader)); break;
            case 3: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.body(RequestBody.ADAPTER.decode(reader)); break;
            case 5: builder.token(ProtoAdapter.STRING.decode(reader)); break;
            case 6: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
            // Refer.fromValue returns null for numbers other than 0 and 1, and the adapter then
            // throws; the catch below keeps the number under tag 7.
            case 7: builder.refer(Refer.ADAPTER.decode(reader)); break;
            case 8: builder.auth_type(AuthType.ADAPTER.decode(reader)); break;
            case 9: builder.sdk_version(ProtoAdapter.STRING.decode(reader)); break;
            case 10: builder.build_number(ProtoAdapter.STRING.decode(reader)); break;
            case 11: builder.version_code(ProtoAdapter.STRING.decode(reader)); break;
            case 12: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
            case 13: builder.device_platform(ProtoAdapter.STRING.decode(reader)); break;
            case 14: builder.device_type(ProtoAdapter.STRING.decode(reader)); break;
            case 15: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
            // Each wire entry decodes as a one-entry map and is merged in. If a key repeats, the
            // later entry overwrites the earlier one.
            case 16: builder.headers.putAll(headers.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Appends the skipped unknown fields after any enum numbers the catch added; this has to
      // follow the loop, which reads up to the token's end.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Request redact(Request value) {
      Builder builder = value.newBuilder();
      // Only the nested body is redacted, through its own adapter. The token, the device details
      // and the headers are kept as they are.
      if (builder.body != null) builder.body = RequestBody.ADAPTER.redact(builder.body);
      // Unknown bytes are dropped because they can't be redacted field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
