/*
 * Holds the server's reply to a broadcast send: a server message id, extra info, a status code, a
 * client message id, and a check code with its message. Every field is optional and is null when
 * absent. ADAPTER converts between instances and protobuf bytes under tags 1 to 6. Its decode
 * fills a Builder field by field, and build turns that Builder into the immutable message. Tags
 * the adapter does not recognise are kept as unknown fields, so encoding a decoded message writes
 * them back. newBuilder copies a message into an editable Builder, and redact rebuilds a message
 * without its unknown fields.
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

import okio.ByteString;

/**
 * 广播发送消息响应
 */
public final class BroadcastSendMessageResponseBody extends Message<BroadcastSendMessageResponseBody, BroadcastSendMessageResponseBody.Builder> {
  /**
   * Single shared codec, handed to the Message superclass by every constructor and used for
   * encoding, decoding and redaction.
   */
  public static final ProtoAdapter<BroadcastSendMessageResponseBody> ADAPTER = new ProtoAdapter_BroadcastSendMessageResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_* values mirror each field's protobuf default, but neither the constructors nor
   * decode apply them, so an absent field stays null rather than taking its default.
   */
  public static final Long DEFAULT_SERVER_MESSAGE_ID = 0L;

  public static final String DEFAULT_EXTRA_INFO = "";

  public static final Integer DEFAULT_STATUS = 0;

  public static final String DEFAULT_CLIENT_MESSAGE_ID = "";

  public static final Long DEFAULT_CHECK_CODE = 0L;

  public static final String DEFAULT_CHECK_MESSAGE = "";

  /**
   * 消息id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1
  )
  public final Long server_message_id;

  /**
   * 附加信息
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String extra_info;

  /**
   * 消息状态
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer status;

  /**
   * Tag 4 is carried as a string; like the other fields it is null when the decoded reply did not
   * contain it.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String client_message_id;

  /**
   * 检查码
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 5
  )
  public final Long check_code;

  /**
   * 检查错误信息
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String check_message;

  /**
   * Constructor for a message with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public BroadcastSendMessageResponseBody(Long server_message_id, String extra_info, Integer status, String client_message_id, Long check_code, String check_message) {
    this(server_message_id, extra_info, status, client_message_id, check_code, check_message, ByteString.EMPTY);
  }

  /**
   * Stores every argument as given, nulls included, with no defaults substituted and no
   * validation; unknownFields keeps the raw bytes of unrecognised tags for re-encoding.
   */
  public BroadcastSendMessageResponseBody(Long server_message_id, String extra_info, Integer status, String client_message_id, Long check_code, String check_message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.server_message_id = server_message_id;
    this.extra_info = extra_info;
    this.status = status;
    this.client_message_id = client_message_id;
    this.check_code = check_code;
    this.check_message = check_message;
  }

  @Override
  public Builder newBuilder() {
    // Copies all six fields and the unknown-field bytes into a fresh Builder, so calling build()
    // on it unchanged yields a message equal to this one.
    Builder builder = new Builder();
    builder.server_message_id = server_message_id;
    builder.extra_info = extra_info;
    builder.status = status;
    builder.client_message_id = client_message_id;
    builder.check_code = check_code;
    builder.check_message = check_message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BroadcastSendMessageResponseBody)) return false;
    BroadcastSendMessageResponseBody o = (BroadcastSendMessageResponseBody) other;
    // Unknown fields take part in equality, so two replies with the same known fields but
    // different unrecognised data are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(server_message_id, o.server_message_id)
        && Internal.equals(extra_info, o.extra_info)
        && Internal.equals(status, o.status)
        && Internal.equals(client_message_id, o.client_message_id)
        && Internal.equals(check_code, o.check_code)
        && Internal.equals(check_message, o.check_message);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0:
      // unknown-field hash 0 and server_message_id 5 give 0*37+5 = 5, then a null extra_info gives
      // 5*37+0 = 185.
      result = result * 37 + (server_message_id != null ? server_message_id.hashCode() : 0);
      result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (client_message_id != null ? client_message_id.hashCode() : 0);
      result = result * 37 + (check_code != null ? check_code.hashCode() : 0);
      result = result * 37 + (check_message != null ? check_message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field is appended with a leading comma and space, so only the first separator
    // has to be removed at the end.
    if (server_message_id != null) builder.append(", server_message_id=").append(server_message_id);
    if (extra_info != null) builder.append(", extra_info=").append(extra_info);
    if (status != null) builder.append(", status=").append(status);
    if (client_message_id != null) builder.append(", client_message_id=").append(client_message_id);
    if (check_code != null) builder.append(", check_code=").append(check_code);
    if (check_message != null) builder.append(", check_message=").append(check_message);
    // replace(0, 2, ...) swaps the first ", " for the class name and brace: with only status 1 set
    // this gives BroadcastSendMessageResponseBody{status=1}, and with every field null the empty
    // buffer becomes BroadcastSendMessageResponseBody{}.
    return builder.replace(0, 2, "BroadcastSendMessageResponseBody{").append('}').toString();
  }

  /**
   * Mutable accumulator with public fields; setters return this for chaining and check nothing, so
   * any field may be left null.
   */
  public static final class Builder extends Message.Builder<BroadcastSendMessageResponseBody, Builder> {
    public Long server_message_id;

    public String extra_info;

    public Integer status;

    public String client_message_id;

    public Long check_code;

    public String check_message;

    public Builder() {
    }

    /**
     * 消息id
     */
    public Builder server_message_id(Long server_message_id) {
      this.server_message_id = server_message_id;
      return this;
    }

    /**
     * 附加信息
     */
    public Builder extra_info(String extra_info) {
      this.extra_info = extra_info;
      return this;
    }

    /**
     * 消息状态
     */
    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder client_message_id(String client_message_id) {
      this.client_message_id = client_message_id;
      return this;
    }

    /**
     * 检查码
     */
    public Builder check_code(Long check_code) {
      this.check_code = check_code;
      return this;
    }

    /**
     * 检查错误信息
     */
    public Builder check_message(String check_message) {
      this.check_message = check_message;
      return this;
    }

    @Override
    public BroadcastSendMessageResponseBody build() {
      // buildUnknownFields collects the values added through addUnknownField during decode or
      // copied in by newBuilder.
      return new BroadcastSendMessageResponseBody(server_message_id, extra_info, status, client_message_id, check_code, check_message, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BroadcastSendMessageResponseBody extends ProtoAdapter<BroadcastSendMessageResponseBody> {
    public ProtoAdapter_BroadcastSendMessageResponseBody() {
      // Length-delimited encoding is what this message uses when nested as a field of another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, BroadcastSendMessageResponseBody.class);
    }

    @Override
    public int encodedSize(BroadcastSendMessageResponseBody value) {
      // Sums each field's tagged size plus the raw unknown bytes; a null field contributes 0,
      // matching encode, which writes nothing for it.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.server_message_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.extra_info)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.client_message_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.check_code)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.check_message)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BroadcastSendMessageResponseBody value) throws IOException {
      // Known fields are written in tag order, followed by the unknown bytes verbatim, so a
      // decoded-then-encoded message keeps data from tags it does not recognise.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.server_message_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.extra_info);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.client_message_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.check_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.check_message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BroadcastSendMessageResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read of this message, and the token must be handed
      // back to endMessage; nextTag returns -1 once the message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears more than once overwrites the earlier value through the setter, so
          // the last occurrence wins.
          case 1: builder.server_message_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.extra_info(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.client_message_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.check_code(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.check_message(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept rather
            // than skipped, so encode can reproduce it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BroadcastSendMessageResponseBody redact(BroadcastSendMessageResponseBody value) {
      // Only the unknown fields are dropped; all six known fields are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
