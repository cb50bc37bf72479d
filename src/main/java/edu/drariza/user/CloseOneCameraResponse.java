/*
 * Holds the reply to a camera-close call, made of an ErrNo result code, an error text and an
 * optional camera state, and moves it between objects and protocol buffer bytes. Builder and
 * newBuilder copy values into and out of the immutable message, while the private adapter writes
 * fields under tags 1 to 3 and rebuilds them on decode. The nested state is sized, encoded,
 * decoded and redacted through UserCameraState.ADAPTER, so its format belongs to that type.
 * CREATOR parcels the message via ADAPTER, which is declared first so it is ready when CREATOR is
 * built.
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

public final class CloseOneCameraResponse extends AndroidMessage<CloseOneCameraResponse, CloseOneCameraResponse.Builder> {
  public static final ProtoAdapter<CloseOneCameraResponse> ADAPTER = new ProtoAdapter_CloseOneCameraResponse();

  public static final Parcelable.Creator<CloseOneCameraResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder's starting value, so a decoded reply without tag 1 reads as SUCCESS.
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
   * 当前的摄像头状态
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public final UserCameraState latest_camera_state;

  public CloseOneCameraResponse(ErrNo err_no, String err_tips, UserCameraState latest_camera_state) {
    this(err_no, err_tips, latest_camera_state, ByteString.EMPTY);
  }

  /**
   * No defaults are applied here: nulls passed in stay null, are left out of toString and add 0 to
   * hashCode.
   */
  public CloseOneCameraResponse(ErrNo err_no, String err_tips, UserCameraState latest_camera_state, ByteString unknownFields) {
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
    // Unknown fields, including any unrecognised err_no number kept by decode, move into the copy.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CloseOneCameraResponse)) return false;
    CloseOneCameraResponse o = (CloseOneCameraResponse) other;
    // The camera state is compared through its own equals, so replies match only when their nested
    // states do.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(latest_camera_state, o.latest_camera_state);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 marks an uncomputed value, and a true 0 is
    // recomputed each time.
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
    // The first ", " is replaced by the class prefix; with every field null the output is
    // CloseOneCameraResponse{}.
    return builder.replace(0, 2, "CloseOneCameraResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CloseOneCameraResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserCameraState latest_camera_state;

    /**
     * Only the error fields get defaults; latest_camera_state starts null and stays so unless set.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 当前的摄像头状态
     */
    public Builder latest_camera_state(UserCameraState latest_camera_state) {
      this.latest_camera_state = latest_camera_state;
      return this;
    }

    @Override
    public CloseOneCameraResponse build() {
      return new CloseOneCameraResponse(err_no, err_tips, latest_camera_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CloseOneCameraResponse extends ProtoAdapter<CloseOneCameraResponse> {
    public ProtoAdapter_CloseOneCameraResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CloseOneCameraResponse.class);
    }

    @Override
    public int encodedSize(CloseOneCameraResponse value) {
      // Sums the same three tagged fields that encode writes, in the same way, plus the unknown
      // bytes, so size and output agree.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserCameraState.ADAPTER.encodedSizeWithTag(3, value.latest_camera_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CloseOneCameraResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserCameraState.ADAPTER.encodeWithTag(writer, 3, value.latest_camera_state);
      // Unknown bytes follow the known tags, so an unrecognised error number captured on decode is
      // written out again.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CloseOneCameraResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no ErrNo constant throws; rather than failing the whole decode, the
              // raw value is stored as an unknown varint under tag 1 and err_no keeps its SUCCESS
              // default. For example, a code absent from ErrNo decodes with err_no SUCCESS while
              // unknownFields still holds that number.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Read by the nested adapter; if tag 3 appears twice the later state replaces the
          // earlier one through the setter.
          case 3: builder.latest_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the fields skipped by readUnknownField; these join any enum numbers stored in the
      // catch above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CloseOneCameraResponse redact(CloseOneCameraResponse value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the camera state, leaving its field rules to
      // UserCameraState.ADAPTER, while err_no and err_tips pass through unchanged.
      if (builder.latest_camera_state != null) builder.latest_camera_state = UserCameraState.ADAPTER.redact(builder.latest_camera_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
