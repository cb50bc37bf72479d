/*
 * Holds an immutable protobuf reply carrying an error code, an error text and a UserCameraState,
 * readable and writable as Wire bytes or as an Android Parcelable. The nested adapter writes tags
 * 1 to 3 followed by any unrecognized bytes, and reads by filling a Builder whose constructor
 * presets SUCCESS and an empty text. Builder.build and newBuilder convert between the mutable and
 * immutable forms, and both carry the unrecognized bytes along, so those bytes survive a decode,
 * an edit and a re-encode. Redact is the path that drops them.
 */
package edu.drariza.user;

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
import edu.drariza.common.UserCameraState;

import java.io.IOException;

import okio.ByteString;

public final class OpenOneCameraResponse extends AndroidMessage<OpenOneCameraResponse, OpenOneCameraResponse.Builder> {
  public static final ProtoAdapter<OpenOneCameraResponse> ADAPTER = new ProtoAdapter_OpenOneCameraResponse();

  public static final Parcelable.Creator<OpenOneCameraResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
   * 错误信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 当前用户摄像头最新状态
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public final UserCameraState latest_camera_state;

  public OpenOneCameraResponse(ErrNo err_no, String err_tips, UserCameraState latest_camera_state) {
    this(err_no, err_tips, latest_camera_state, ByteString.EMPTY);
  }

  public OpenOneCameraResponse(ErrNo err_no, String err_tips, UserCameraState latest_camera_state, ByteString unknownFields) {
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
    if (!(other instanceof OpenOneCameraResponse)) return false;
    OpenOneCameraResponse o = (OpenOneCameraResponse) other;
    // Unknown bytes take part in equality, so two replies with equal fields but different
    // unrecognized data are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(latest_camera_state, o.latest_camera_state);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that really is 0 is recomputed on each call, with the same result.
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
    // Every present field starts with ", ", so replacing the first two characters swaps that
    // separator for the type name; with all three fields null the builder is empty, replace clamps
    // its end to 0, and the result is "OpenOneCameraResponse{}".
    return builder.replace(0, 2, "OpenOneCameraResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_OpenOneCameraResponse extends ProtoAdapter<OpenOneCameraResponse> {
    public ProtoAdapter_OpenOneCameraResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, OpenOneCameraResponse.class);
    }

    @Override
    public int encodedSize(OpenOneCameraResponse value) {
      // Must agree with encode, since Wire writes this size as the length prefix when the reply is
      // nested; a null field adds 0 because Wire skips null values.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserCameraState.ADAPTER.encodedSizeWithTag(3, value.latest_camera_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OpenOneCameraResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserCameraState.ADAPTER.encodeWithTag(writer, 3, value.latest_camera_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OpenOneCameraResponse decode(ProtoReader reader) throws IOException {
      // Starting from a fresh Builder means any tag missing from the input leaves its preset:
      // err_no stays SUCCESS, err_tips stays empty and latest_camera_state stays null.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no matching ErrNo constant is kept as an unknown varint under tag 1,
              // so re-encoding writes it back while err_no keeps its earlier value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.latest_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closing with the token from beginMessage returns the tags skipped by readUnknownField,
      // which is how they reach build and later encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OpenOneCameraResponse redact(OpenOneCameraResponse value) {
      Builder builder = value.newBuilder();
      // The nested state is redacted by its own adapter; err_no and err_tips are copied as they
      // are.
      if (builder.latest_camera_state != null) builder.latest_camera_state = UserCameraState.ADAPTER.redact(builder.latest_camera_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OpenOneCameraResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserCameraState latest_camera_state;

    public Builder() {
      err_no = ErrNo.SUCCESS;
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
     * 错误信息
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 当前用户摄像头最新状态
     */
    public Builder latest_camera_state(UserCameraState latest_camera_state) {
      this.latest_camera_state = latest_camera_state;
      return this;
    }

    @Override
    public OpenOneCameraResponse build() {
      return new OpenOneCameraResponse(err_no, err_tips, latest_camera_state, super.buildUnknownFields());
    }
  }
}
