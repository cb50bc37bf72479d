/*
 * Models a request that names the secret version to use when fetching upload parameters, as a Wire
 * protobuf message with one enum field. The adapter encodes that field under tag 1 plus any
 * retained unknown bytes. It decodes by filling a Builder whose secret_version starts at
 * SecretVersionV4, so an empty payload decodes to a V4 request. Parcelling via CREATOR goes
 * through the same adapter.
 */
package edu.drariza.stage;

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
 * 获取上传参数
 */
public final class CreateUploadParamsRequest extends AndroidMessage<CreateUploadParamsRequest, CreateUploadParamsRequest.Builder> {
  public static final ProtoAdapter<CreateUploadParamsRequest> ADAPTER = new ProtoAdapter_CreateUploadParamsRequest();

  public static final Parcelable.Creator<CreateUploadParamsRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Kept equal to the Builder's starting value so that the constant and decoding agree.
   */
  public static final SecretVersion DEFAULT_SECRET_VERSION = SecretVersion.SecretVersionV4;

  /**
   * 密钥版本
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.stage.SecretVersion#ADAPTER"
  )
  public final SecretVersion secret_version;

  public CreateUploadParamsRequest(SecretVersion secret_version) {
    // Carries no unknown fields; use the two-argument form to keep bytes that were decoded with
    // the message.
    this(secret_version, ByteString.EMPTY);
  }

  public CreateUploadParamsRequest(SecretVersion secret_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.secret_version = secret_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.secret_version = secret_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateUploadParamsRequest)) return false;
    CreateUploadParamsRequest o = (CreateUploadParamsRequest) other;
    // Compares retained unknown bytes before the version, so a request decoded with extra tags is
    // not equal to a hand-built one with the same version.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(secret_version, o.secret_version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Enum hashCode is identity-based in Java, so this value differs between processes and
      // should not be stored.
      result = result * 37 + (secret_version != null ? secret_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (secret_version != null) builder.append(", secret_version=").append(secret_version);
    // With secret_version null nothing is appended, and replace on the empty buffer still yields
    // CreateUploadParamsRequest{}.
    return builder.replace(0, 2, "CreateUploadParamsRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_CreateUploadParamsRequest extends ProtoAdapter<CreateUploadParamsRequest> {
    public ProtoAdapter_CreateUploadParamsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateUploadParamsRequest.class);
    }

    @Override
    public int encodedSize(CreateUploadParamsRequest value) {
      // A null version contributes no bytes, so the size is then just that of the unknown fields.
      return SecretVersion.ADAPTER.encodedSizeWithTag(1, value.secret_version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateUploadParamsRequest value) throws IOException {
      SecretVersion.ADAPTER.encodeWithTag(writer, 1, value.secret_version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateUploadParamsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An unrecognised version number is stored as an unknown varint under tag 1, and
              // secret_version stays SecretVersionV4.
              builder.secret_version(SecretVersion.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is buffered by the reader and returned by
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreateUploadParamsRequest redact(CreateUploadParamsRequest value) {
      Builder builder = value.newBuilder();
      // Redaction leaves the version in place and only discards unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CreateUploadParamsRequest, Builder> {
    public SecretVersion secret_version;

    public Builder() {
      secret_version = SecretVersion.SecretVersionV4;
    }

    /**
     * 密钥版本
     */
    public Builder secret_version(SecretVersion secret_version) {
      this.secret_version = secret_version;
      return this;
    }

    @Override
    public CreateUploadParamsRequest build() {
      // Passes the accumulated unknown bytes so they round-trip.
      return new CreateUploadParamsRequest(secret_version, super.buildUnknownFields());
    }
  }
}
