/*
 * Pairs a method string with an opaque payload of bytes and converts the pair to and from protobuf
 * bytes through ADAPTER; Response nests one of these per tag-1 record. The payload is kept as an
 * immutable ByteString and is never parsed here, so reading it is left to whoever checks method.
 * Null fields are omitted on encode, and unrecognised tags are kept for re-encoding.
 */
package edu.drariza.channel;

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

import okio.ByteString;

/**
 * One entry of a poll response: method names the payload format ("proto" or "json").
 */
public final class ResponseMessage extends AndroidMessage<ResponseMessage, ResponseMessage.Builder> {
  public static final ProtoAdapter<ResponseMessage> ADAPTER = new ProtoAdapter_ResponseMessage();

  /**
   * Declared after ADAPTER because static fields initialise in textual order and newCreator reads
   * ADAPTER here.
   */
  public static final Parcelable.Creator<ResponseMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_METHOD = "";

  public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String method;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString payload;

  public ResponseMessage(String method, ByteString payload) {
    this(method, payload, ByteString.EMPTY);
  }

  /**
   * Both fields are stored as given. A null payload is allowed and is skipped when encoding, while
   * an empty payload is still written as a key with zero length.
   */
  public ResponseMessage(String method, ByteString payload, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.method = method;
    this.payload = payload;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.method = method;
    builder.payload = payload;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseMessage)) return false;
    ResponseMessage o = (ResponseMessage) other;
    // payload compares by byte content, so two entries built from separate but identical byte
    // arrays are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(method, o.method)
        && Internal.equals(payload, o.payload);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (method != null ? method.hashCode() : 0);
      // The payload's hash depends on its bytes, matching equals. The combined result is cached in
      // the inherited field unless it comes out 0.
      result = result * 37 + (payload != null ? payload.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (method != null) builder.append(", method=").append(method);
    if (payload != null) builder.append(", payload=").append(payload);
    return builder.replace(0, 2, "ResponseMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ResponseMessage, Builder> {
    public String method;

    public ByteString payload;

    public Builder() {
      method = "";
      // Starting with a non-null method and payload means a Builder-made entry always writes both
      // tags, even when they are never set.
      payload = ByteString.EMPTY;
    }

    public Builder method(String method) {
      this.method = method;
      return this;
    }

    public Builder payload(ByteString payload) {
      this.payload = payload;
      return this;
    }

    @Override
    public ResponseMessage build() {
      return new ResponseMessage(method, payload, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ResponseMessage extends ProtoAdapter<ResponseMessage> {
    public ProtoAdapter_ResponseMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, ResponseMessage.class);
    }

    @Override
    public int encodedSize(ResponseMessage value) {
      // A 3-byte method and a 10-byte payload encode to (1 + 1 + 3) + (1 + 1 + 10) = 17 bytes plus
      // any unknown fields. This count must stay in step with encode.
      return (value.method != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.method) : 0)
          + (value.payload != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.payload) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResponseMessage value) throws IOException {
      if (value.method != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.method);
      if (value.payload != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.payload);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResponseMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.method(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 2 replaces the payload rather than joining the bytes.
          case 2: builder.payload(ProtoAdapter.BYTES.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ResponseMessage redact(ResponseMessage value) {
      Builder builder = value.newBuilder();
      // Neither known field is changed; redaction only removes the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
