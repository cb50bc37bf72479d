/*
 * Models the reply to an upload-parameters request as a Wire protobuf message holding an error
 * code, an error message and a nested UploadParams value. Encoding writes the three fields in tag
 * order and then any retained unknown bytes, delegating both size and content of the nested value
 * to UploadParams.ADAPTER. Decoding fills a Builder that defaults err_no to SUCCESS and err_tips
 * to an empty string but leaves upload_params null. Callers must therefore check upload_params
 * before use when tag 3 is absent. Parcelling via CREATOR reuses the same adapter.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class CreateUploadParamsResponse extends AndroidMessage<CreateUploadParamsResponse, CreateUploadParamsResponse.Builder> {
  public static final ProtoAdapter<CreateUploadParamsResponse> ADAPTER = new ProtoAdapter_CreateUploadParamsResponse();

  public static final Parcelable.Creator<CreateUploadParamsResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the two scalar fields have defaults; no DEFAULT_ constant exists for upload_params.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误提示文案
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 上传参数
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.UploadParams#ADAPTER"
  )
  public final UploadParams upload_params;

  public CreateUploadParamsResponse(ErrNo err_no, String err_tips, UploadParams upload_params) {
    this(err_no, err_tips, upload_params, ByteString.EMPTY);
  }

  public CreateUploadParamsResponse(ErrNo err_no, String err_tips, UploadParams upload_params,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.upload_params = upload_params;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The nested UploadParams reference is shared between this reply and the builder, not copied.
    builder.upload_params = upload_params;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateUploadParamsResponse)) return false;
    CreateUploadParamsResponse o = (CreateUploadParamsResponse) other;
    // Nested upload_params is compared through its own equals, and unknown bytes at this level
    // also count.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(upload_params, o.upload_params);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // A null upload_params adds 0, otherwise its own hash is mixed in. For example, with
      // unknown-field hash h and field hashes a, b and c, the result is ((h*37+a)*37+b)*37+c.
      result = result * 37 + (upload_params != null ? upload_params.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // The nested value appears through its own toString, so its text is embedded inside this
    // reply's braces.
    if (upload_params != null) builder.append(", upload_params=").append(upload_params);
    return builder.replace(0, 2, "CreateUploadParamsResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_CreateUploadParamsResponse extends ProtoAdapter<CreateUploadParamsResponse> {
    public ProtoAdapter_CreateUploadParamsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateUploadParamsResponse.class);
    }

    @Override
    public int encodedSize(CreateUploadParamsResponse value) {
      // The nested size comes from UploadParams.ADAPTER and includes its tag and length prefix; a
      // null upload_params contributes nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UploadParams.ADAPTER.encodedSizeWithTag(3, value.upload_params)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateUploadParamsResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UploadParams.ADAPTER.encodeWithTag(writer, 3, value.upload_params);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateUploadParamsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // Unrecognised error numbers become an unknown varint under tag 1, and err_no stays
              // SUCCESS.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // The nested message is read within its own length bounds; if tag 3 appears twice, the
          // later value replaces the earlier one.
          case 3: builder.upload_params(UploadParams.ADAPTER.decode(reader)); break;
          default: {
            // Other tags are buffered by the reader and attached to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreateUploadParamsResponse redact(CreateUploadParamsResponse value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested value so its own redaction rules apply, then drops
      // unknown bytes at this level; a null upload_params is skipped.
      if (builder.upload_params != null) builder.upload_params = UploadParams.ADAPTER.redact(builder.upload_params);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CreateUploadParamsResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UploadParams upload_params;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      // upload_params is left null here, unlike the other two fields.
      err_tips = "";
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示文案
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 上传参数
     */
    public Builder upload_params(UploadParams upload_params) {
      this.upload_params = upload_params;
      return this;
    }

    @Override
    public CreateUploadParamsResponse build() {
      return new CreateUploadParamsResponse(err_no, err_tips, upload_params, super.buildUnknownFields());
    }
  }
}
