/*
 * Immutable protobuf response carrying an error number, an error text and an optional nested
 * camera state, serialized by Wire and parcelable on Android. The adapter writes tags 1 to 3 in
 * order, delegating the enum and the nested message to their own adapters, then appends unknown
 * bytes. Decoding fills a Builder whose err_no starts at SUCCESS and err_tips at an empty string.
 * The camera state stays null when it is absent. An error number the enum does not recognize is
 * kept as a raw unknown field rather than failing the decode.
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

public final class UpdateCameraAuthResponse extends AndroidMessage<UpdateCameraAuthResponse, UpdateCameraAuthResponse.Builder> {
  /**
   * Must be initialized before CREATOR, which reads it during class initialization.
   */
  public static final ProtoAdapter<UpdateCameraAuthResponse> ADAPTER = new ProtoAdapter_UpdateCameraAuthResponse();

  public static final Parcelable.Creator<UpdateCameraAuthResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Used only by the Builder, so a response decoded without tag 1 reports SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * This field has no default, so it stays null unless set or present in the input, and a null
   * value is omitted when encoding.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public final UserCameraState latest_camera_state;

  public UpdateCameraAuthResponse(ErrNo err_no, String err_tips,
      UserCameraState latest_camera_state) {
    this(err_no, err_tips, latest_camera_state, ByteString.EMPTY);
  }

  public UpdateCameraAuthResponse(ErrNo err_no, String err_tips,
      UserCameraState latest_camera_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.latest_camera_state = latest_camera_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.latest_camera_state = latest_camera_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateCameraAuthResponse)) return false;
    UpdateCameraAuthResponse o = (UpdateCameraAuthResponse) other;
    // Unknown bytes, including a preserved unrecognized error number, take part in equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(latest_camera_state, o.latest_camera_state);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field and recomputed only while it is 0. The nested camera
    // state contributes through its own hashCode.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (latest_camera_state != null ? latest_camera_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (latest_camera_state != null) builder.append(", latest_camera_state=").append(latest_camera_state);
    // Null fields are left out, and the nested camera state is rendered by its own toString.
    return builder.replace(0, 2, "UpdateCameraAuthResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_UpdateCameraAuthResponse extends ProtoAdapter<UpdateCameraAuthResponse> {
    public ProtoAdapter_UpdateCameraAuthResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateCameraAuthResponse.class);
    }

    @Override
    public int encodedSize(UpdateCameraAuthResponse value) {
      // The enum and nested message sizes come from their adapters; the nested size includes its
      // tag and length prefix.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserCameraState.ADAPTER.encodedSizeWithTag(3, value.latest_camera_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateCameraAuthResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserCameraState.ADAPTER.encodeWithTag(writer, 3, value.latest_camera_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateCameraAuthResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // The ErrNo adapter throws when it has no constant for the number. The raw number is
            // then stored as a tag-1 varint unknown field, so it is written back on encode. err_no
            // keeps its previous builder value, which is SUCCESS unless an earlier tag 1 set it.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            // The nested adapter consumes the length-prefixed bytes of this field and returns a
            // complete camera state.
            builder.latest_camera_state(UserCameraState.ADAPTER.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateCameraAuthResponse redact(UpdateCameraAuthResponse value) {
      Builder builder = value.newBuilder();
      // The nested state is redacted with its own adapter before the unknown bytes are cleared.
      // The null check is needed because this field has no default.
      if (builder.latest_camera_state != null) builder.latest_camera_state = UserCameraState.ADAPTER.redact(builder.latest_camera_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UpdateCameraAuthResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserCameraState latest_camera_state;

    /**
     * latest_camera_state gets no default here, so build() may pass null for it.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder latest_camera_state(UserCameraState latest_camera_state) {
      this.latest_camera_state = latest_camera_state;
      return this;
    }

    @Override
    public UpdateCameraAuthResponse build() {
      return new UpdateCameraAuthResponse(err_no, err_tips, latest_camera_state, super.buildUnknownFields());
    }
  }
}
