/*
 * Holds one IM server frame as an immutable Wire message: a sequence id, a command number, an
 * inbox type, a nested ResponseBody, a server start timestamp and a log id. ProtoAdapter_Response
 * decodes bytes into a Builder and then builds the frame. It also encodes a frame back, and redact
 * produces a stripped copy. Every field is optional and stays null when its tag is absent, because
 * decode never substitutes the DEFAULT_ constants. Tags the adapter does not know are kept as
 * unknown fields and written back on encode, so a frame keeps them through a decode-encode round
 * trip.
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
 * A response or push from the IM server: the command it answers, its body and when the server
 * handled it.
 */
public final class Response extends Message<Response, Response.Builder> {
  public static final ProtoAdapter<Response> ADAPTER = new ProtoAdapter_Response();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants name the proto defaults for callers. Neither decode nor build applies
   * them, so an absent field reads as null.
   */
  public static final Long DEFAULT_SEQUENCE_ID = 0L;

  public static final Integer DEFAULT_CMD = 0;

  public static final Integer DEFAULT_INBOX_TYPE = 0;

  public static final Long DEFAULT_START_TIME_STAMP = 0L;

  public static final String DEFAULT_LOG_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long sequence_id;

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
   * Wire resolves this adapter string reflectively when it needs field metadata, so it has to keep
   * naming a public static ADAPTER on ResponseBody.
   */
  @WireField(
      tag = 4,
      adapter = "com.bytedance.im.core.proto.ResponseBody#ADAPTER"
  )
  public final ResponseBody body;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_time_stamp;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String log_id;

  public Response(Long sequence_id, Integer cmd, Integer inbox_type, ResponseBody body, Long start_time_stamp, String log_id) {
    this(sequence_id, cmd, inbox_type, body, start_time_stamp, log_id, ByteString.EMPTY);
  }

  /**
   * Stores the values as given, with no validation. A null field means absent: encode and
   * encodedSize skip it, and toString leaves it out.
   */
  public Response(Long sequence_id, Integer cmd, Integer inbox_type, ResponseBody body, Long start_time_stamp, String log_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sequence_id = sequence_id;
    this.cmd = cmd;
    this.inbox_type = inbox_type;
    this.body = body;
    this.start_time_stamp = start_time_stamp;
    this.log_id = log_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sequence_id = sequence_id;
    builder.cmd = cmd;
    builder.inbox_type = inbox_type;
    builder.body = body;
    builder.start_time_stamp = start_time_stamp;
    builder.log_id = log_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Response)) return false;
    Response o = (Response) other;
    // Unknown field bytes take part in equality. A decoded frame carrying extra tags therefore
    // differs from a hand-built frame that has the same known fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sequence_id, o.sequence_id)
        && Internal.equals(cmd, o.cmd)
        && Internal.equals(inbox_type, o.inbox_type)
        && Internal.equals(body, o.body)
        && Internal.equals(start_time_stamp, o.start_time_stamp)
        && Internal.equals(log_id, o.log_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in Message's hashCode field. A computed result of 0 looks uncached and
    // is recomputed on every call. Each step is result * 37 plus the field's hash, and a null
    // field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sequence_id != null ? sequence_id.hashCode() : 0);
      result = result * 37 + (cmd != null ? cmd.hashCode() : 0);
      result = result * 37 + (inbox_type != null ? inbox_type.hashCode() : 0);
      result = result * 37 + (body != null ? body.hashCode() : 0);
      result = result * 37 + (start_time_stamp != null ? start_time_stamp.hashCode() : 0);
      result = result * 37 + (log_id != null ? log_id.hashCode() : 0);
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
    if (start_time_stamp != null) builder.append(", start_time_stamp=").append(start_time_stamp);
    if (log_id != null) builder.append(", log_id=").append(log_id);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // turns that into the prefix. With only cmd=5 set, ", cmd=5" becomes "Response{cmd=5}". With
    // nothing set, replace clamps its end on the empty buffer and yields "Response{}".
    return builder.replace(0, 2, "Response{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Response, Builder> {
    public Long sequence_id;

    public Integer cmd;

    public Integer inbox_type;

    public ResponseBody body;

    public Long start_time_stamp;

    public String log_id;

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

    public Builder body(ResponseBody body) {
      this.body = body;
      return this;
    }

    public Builder start_time_stamp(Long start_time_stamp) {
      this.start_time_stamp = start_time_stamp;
      return this;
    }

    public Builder log_id(String log_id) {
      this.log_id = log_id;
      return this;
    }

    @Override
    public Response build() {
      // Checks nothing, so a frame with every field null builds fine. The unknown bytes gathered
      // through addUnknownFields are frozen into a ByteString here.
      return new Response(sequence_id, cmd, inbox_type, body, start_time_stamp, log_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Response extends ProtoAdapter<Response> {
    public ProtoAdapter_Response() {
      // LENGTH_DELIMITED makes Wire length-prefix a Response whenever it is written as a field of
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, Response.class);
    }

    @Override
    public int encodedSize(Response value) {
      // Must equal the number of bytes encode writes, because a nested frame's length prefix is
      // taken from this sum. Each present field costs its key plus its payload. For example, cmd=5
      // under tag 2 costs one key byte (2<<3|0 = 16) and one varint byte, 2 bytes in all.
      return (value.sequence_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.sequence_id) : 0)
          + (value.cmd != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.cmd) : 0)
          + (value.inbox_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.inbox_type) : 0)
          + (value.body != null ? ResponseBody.ADAPTER.encodedSizeWithTag(4, value.body) : 0)
          + (value.start_time_stamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.start_time_stamp) : 0)
          + (value.log_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.log_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Response value) throws IOException {
      if (value.sequence_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.sequence_id);
      if (value.cmd != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.cmd);
      if (value.inbox_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.inbox_type);
      if (value.body != null) ResponseBody.ADAPTER.encodeWithTag(writer, 4, value.body);
      if (value.start_time_stamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.start_time_stamp);
      if (value.log_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.log_id);
      // Unknown bytes are appended after the known fields. They survive a round trip, though not
      // always in their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Response decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessageAndGetUnknownFields. It marks where
      // this message's bytes end, so a nested read stops at the right place.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice calls its setter again, so
      // the last occurrence wins, body included.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.sequence_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.cmd(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.body(ResponseBody.ADAPTER.decode(reader)); break;
          case 5: builder.start_time_stamp(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.log_id(ProtoAdapter.STRING.decode(reader)); break;
          // The reader buffers unknown tags instead of dropping them, and they are collected back
          // after the loop.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Response redact(Response value) {
      // Works on a copy, so the input frame is unchanged. Only body is redacted recursively,
      // because no scalar field here is marked redacted. Unknown bytes are cleared.
      Builder builder = value.newBuilder();
      if (builder.body != null) builder.body = ResponseBody.ADAPTER.redact(builder.body);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
