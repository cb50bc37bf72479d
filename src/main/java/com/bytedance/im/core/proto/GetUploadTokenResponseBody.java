package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * An upload token; carried as a ResponseBody extension.
 */
public final class GetUploadTokenResponseBody extends Message<GetUploadTokenResponseBody, GetUploadTokenResponseBody.Builder> implements IWireExtensionMsg {
  public static final ProtoAdapter<GetUploadTokenResponseBody> ADAPTER = new ProtoAdapter_GetUploadTokenResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Tag of this body in ResponseBody, as an extension that ResponseBody decodes once its adapter is
   * registered.
   */
  public static final int ResponseBody_EXTENSION_TAG = 2003;

  static {
    registerAdapter();
  }

  /**
   * Lets ResponseBody decode this body; loading the class does it too.
   */
  public static void registerAdapter() {
    ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(ResponseBody_EXTENSION_TAG, ADAPTER);
  }

  public GetUploadTokenResponseBody() {
    this(ByteString.EMPTY);
  }

  public GetUploadTokenResponseBody(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUploadTokenResponseBody)) return false;
    GetUploadTokenResponseBody o = (GetUploadTokenResponseBody) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "GetUploadTokenResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUploadTokenResponseBody, Builder> {
    @Override
    public GetUploadTokenResponseBody build() {
      return new GetUploadTokenResponseBody(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUploadTokenResponseBody extends ProtoAdapter<GetUploadTokenResponseBody> {
    public ProtoAdapter_GetUploadTokenResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUploadTokenResponseBody.class);
    }

    @Override
    public int encodedSize(GetUploadTokenResponseBody value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUploadTokenResponseBody value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUploadTokenResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUploadTokenResponseBody redact(GetUploadTokenResponseBody value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
