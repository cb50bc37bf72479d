/*
 * Holds an immutable protobuf message with a nested VoipInfo, a repeated list of 64-bit callee
 * ids, a 32-bit status, two strings and a 64-bit check code, and converts it to and from wire
 * bytes. Values are gathered in the nested Builder, whose build() hands them with any unknown
 * fields to the seven-argument constructor. The static ADAPTER writes tags 1 to 6 in order
 * followed by the unknown bytes, and its decode fills a fresh Builder tag by tag. Tags it does not
 * recognize are kept as unknown fields, count in equals and hashCode, and are written back on
 * encode.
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
import java.util.List;

import okio.ByteString;

public final class CallVoipResponseBody extends Message<CallVoipResponseBody, CallVoipResponseBody.Builder> {
  /**
   * Shared codec instance passed to the Message base by the constructor; the Builder and the
   * decode path both end in that constructor.
   */
  public static final ProtoAdapter<CallVoipResponseBody> ADAPTER = new ProtoAdapter_CallVoipResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode never fill in these values: a field that was not set, or did not
   * arrive on the wire, stays null.
   */
  public static final Integer DEFAULT_STATUS = 0;

  public static final String DEFAULT_EXTRA_INFO = "";

  public static final Long DEFAULT_CHECK_CODE = 0L;

  public static final String DEFAULT_CHECK_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.VoipInfo#ADAPTER"
  )
  public final VoipInfo info;

  /**
   * Encoded unpacked, so each id is its own tag-2 entry and decode appends one element per entry;
   * for example [5, 7] travels as two tag-2 varints.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> callee_ids;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra_info;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long check_code;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String check_message;

  /**
   * Convenience form for messages built in code; it starts with no unknown fields.
   */
  public CallVoipResponseBody(VoipInfo info, List<Long> callee_ids, Integer status, String extra_info, Long check_code, String check_message) {
    this(info, callee_ids, status, extra_info, check_code, check_message, ByteString.EMPTY);
  }

  public CallVoipResponseBody(VoipInfo info, List<Long> callee_ids, Integer status, String extra_info, Long check_code, String check_message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.info = info;
    // Wire's immutableCopyOf gives the message its own read-only list, so later edits to the
    // Builder's or caller's list do not reach it; equals, hashCode and toString then use
    // callee_ids without a null check.
    this.callee_ids = Internal.immutableCopyOf("callee_ids", callee_ids);
    this.status = status;
    this.extra_info = extra_info;
    this.check_code = check_code;
    this.check_message = check_message;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.info = info;
    // Copied into a mutable list so the returned Builder can add or remove ids without touching
    // this message's list.
    builder.callee_ids = Internal.copyOf("callee_ids", callee_ids);
    builder.status = status;
    builder.extra_info = extra_info;
    builder.check_code = check_code;
    builder.check_message = check_message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CallVoipResponseBody)) return false;
    CallVoipResponseBody o = (CallVoipResponseBody) other;
    // Unknown fields are part of equality, so two messages with the same known fields but
    // different extra tags from the wire are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(info, o.info)
        && callee_ids.equals(o.callee_ids)
        && Internal.equals(status, o.status)
        && Internal.equals(extra_info, o.extra_info)
        && Internal.equals(check_code, o.check_code)
        && Internal.equals(check_message, o.check_message);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. Each
    // field folds in as result * 37 + its hash, and a null field counts as 0. A message whose real
    // hash is 0 is recomputed on every call, which gives the same answer because every field is
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (info != null ? info.hashCode() : 0);
      result = result * 37 + callee_ids.hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
      result = result * 37 + (check_code != null ? check_code.hashCode() : 0);
      result = result * 37 + (check_message != null ? check_message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", " and the first two characters are then
    // replaced by the class name and brace. With only status 3 set, ", status=3" becomes
    // "CallVoipResponseBody{status=3}"; with nothing set, the empty buffer becomes
    // "CallVoipResponseBody{}". Unknown fields are not printed.
    StringBuilder builder = new StringBuilder();
    if (info != null) builder.append(", info=").append(info);
    if (!callee_ids.isEmpty()) builder.append(", callee_ids=").append(callee_ids);
    if (status != null) builder.append(", status=").append(status);
    if (extra_info != null) builder.append(", extra_info=").append(extra_info);
    if (check_code != null) builder.append(", check_code=").append(check_code);
    if (check_message != null) builder.append(", check_message=").append(check_message);
    return builder.replace(0, 2, "CallVoipResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CallVoipResponseBody, Builder> {
    public VoipInfo info;

    public List<Long> callee_ids;

    public Integer status;

    public String extra_info;

    public Long check_code;

    public String check_message;

    public Builder() {
      // Starts non-null so decode can call callee_ids.add for each tag-2 entry without a setter.
      callee_ids = Internal.newMutableList();
    }

    public Builder info(VoipInfo info) {
      this.info = info;
      return this;
    }

    public Builder callee_ids(List<Long> callee_ids) {
      // Rejects a list that holds a null element; the list is kept by reference until build()
      // copies it.
      Internal.checkElementsNotNull(callee_ids);
      this.callee_ids = callee_ids;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder extra_info(String extra_info) {
      this.extra_info = extra_info;
      return this;
    }

    public Builder check_code(Long check_code) {
      this.check_code = check_code;
      return this;
    }

    public Builder check_message(String check_message) {
      this.check_message = check_message;
      return this;
    }

    @Override
    public CallVoipResponseBody build() {
      // buildUnknownFields gathers the tags added through addUnknownField during decode or copied
      // in by newBuilder.
      return new CallVoipResponseBody(info, callee_ids, status, extra_info, check_code, check_message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CallVoipResponseBody extends ProtoAdapter<CallVoipResponseBody> {
    public ProtoAdapter_CallVoipResponseBody() {
      // LENGTH_DELIMITED is how this message is framed when it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, CallVoipResponseBody.class);
    }

    @Override
    public int encodedSize(CallVoipResponseBody value) {
      // Must equal the exact number of bytes encode writes. Null scalars and an empty list add 0,
      // and the stored unknown bytes are counted at their raw size.
      return VoipInfo.ADAPTER.encodedSizeWithTag(1, value.info)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.callee_ids)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.extra_info)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.check_code)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.check_message)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CallVoipResponseBody value) throws IOException {
      // encodeWithTag skips null values, so only set fields reach the output, and the unknown
      // bytes go last, after tag 6.
      VoipInfo.ADAPTER.encodeWithTag(writer, 1, value.info);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.callee_ids);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extra_info);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.check_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.check_message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CallVoipResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage so the reader stops at this
      // message's end, where nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For single-valued tags, a later occurrence replaces an earlier one through the setter;
          // only tag 2 accumulates.
          case 1: builder.info(VoipInfo.ADAPTER.decode(reader)); break;
          case 2: builder.callee_ids.add(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.extra_info(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.check_code(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.check_message(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognized tag is read with a raw adapter chosen by its wire type and stored,
            // so re-encoding reproduces it.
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
    public CallVoipResponseBody redact(CallVoipResponseBody value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested info and drops unknown fields; the ids, status, strings
      // and check code are kept unchanged.
      if (builder.info != null) builder.info = VoipInfo.ADAPTER.redact(builder.info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
