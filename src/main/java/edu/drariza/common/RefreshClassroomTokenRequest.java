/*
 * Carries one expired classroom token under tag 1 as an immutable protobuf message. A message is
 * made either directly through a constructor or by setting the nested Builder's field and calling
 * build(). The nested adapter sizes, writes and reads the message and also backs CREATOR for
 * parceling. Bytes under any other tag are kept as unknown fields, written back on encode and
 * counted in equality and hashing.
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

import okio.ByteString;

public final class RefreshClassroomTokenRequest extends AndroidMessage<RefreshClassroomTokenRequest, RefreshClassroomTokenRequest.Builder> {
  public static final ProtoAdapter<RefreshClassroomTokenRequest> ADAPTER = new ProtoAdapter_RefreshClassroomTokenRequest();

  /**
   * Must stay below ADAPTER, because static fields initialize in textual order and newCreator
   * needs a non-null adapter.
   */
  public static final Parcelable.Creator<RefreshClassroomTokenRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_EXPIRED_CLASSROOM_TOKEN = "";

  /**
   * 已过期的classroom token
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String expired_classroom_token;

  public RefreshClassroomTokenRequest(String expired_classroom_token) {
    // Starts with no unknown fields. decode instead goes through the Builder and the two-argument
    // constructor so that unread tags are kept.
    this(expired_classroom_token, ByteString.EMPTY);
  }

  public RefreshClassroomTokenRequest(String expired_classroom_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.expired_classroom_token = expired_classroom_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.expired_classroom_token = expired_classroom_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RefreshClassroomTokenRequest)) return false;
    RefreshClassroomTokenRequest o = (RefreshClassroomTokenRequest) other;
    // Unknown bytes take part in equality, so two requests with the same token but different
    // unknown fields compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(expired_classroom_token, o.expired_classroom_token);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. For
    // unknown fields hashing to h and a token "t", the result is h * 37 + 116, since
    // "t".hashCode() is 116.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (expired_classroom_token != null ? expired_classroom_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (expired_classroom_token != null) builder.append(", expired_classroom_token=").append(expired_classroom_token);
    // A null token appends nothing, and the clamped replace yields
    // "RefreshClassroomTokenRequest{}". Otherwise the leading ", " is replaced, giving for example
    // "RefreshClassroomTokenRequest{expired_classroom_token=abc}".
    return builder.replace(0, 2, "RefreshClassroomTokenRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RefreshClassroomTokenRequest, Builder> {
    public String expired_classroom_token;

    public Builder() {
      // Starts as "", the same value as DEFAULT_EXPIRED_CLASSROOM_TOKEN, so a decoded request with
      // no tag 1 holds an empty string rather than null.
      expired_classroom_token = "";
    }

    /**
     * 已过期的classroom token
     */
    public Builder expired_classroom_token(String expired_classroom_token) {
      this.expired_classroom_token = expired_classroom_token;
      return this;
    }

    @Override
    public RefreshClassroomTokenRequest build() {
      return new RefreshClassroomTokenRequest(expired_classroom_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RefreshClassroomTokenRequest extends ProtoAdapter<RefreshClassroomTokenRequest> {
    public ProtoAdapter_RefreshClassroomTokenRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, RefreshClassroomTokenRequest.class);
    }

    @Override
    public int encodedSize(RefreshClassroomTokenRequest value) {
      // Must cover the same fields as encode, because this total becomes the length prefix when
      // the message is embedded in another.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.expired_classroom_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RefreshClassroomTokenRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.expired_classroom_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RefreshClassroomTokenRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1. If tag 1 appears more than once, the last value
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.expired_classroom_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RefreshClassroomTokenRequest redact(RefreshClassroomTokenRequest value) {
      Builder builder = value.newBuilder();
      // No field is cleared here; only unknown fields are dropped, so the token is kept as it is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
