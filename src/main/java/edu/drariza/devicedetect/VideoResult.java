/*
 * Holds a video check outcome as a protobuf message of a boolean result and an ErrorCode enum. The
 * nested adapter encodes tag 1 with the bool adapter and tag 2 with ErrorCode.ADAPTER. decode
 * builds the message through Builder, so missing tags take the Builder defaults. Enum numbers that
 * ErrorCode cannot map are kept as unknown fields, and the same adapter backs CREATOR for
 * Parcelable transfer.
 */
package edu.drariza.devicedetect;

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

public final class VideoResult extends AndroidMessage<VideoResult, VideoResult.Builder> {
  public static final ProtoAdapter<VideoResult> ADAPTER = new ProtoAdapter_VideoResult();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<VideoResult> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final Boolean DEFAULT_RESULT = false;

  /**
   * This is the default for tag 2. It is also what error_code holds after decoding an enum number
   * that ErrorCode does not map.
   */
  public static final ErrorCode DEFAULT_ERROR_CODE = ErrorCode.ErrorCodeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean result;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.devicedetect.ErrorCode#ADAPTER"
  )
  public final ErrorCode error_code;

  public VideoResult(Boolean result, ErrorCode error_code) {
    this(result, error_code, ByteString.EMPTY);
  }

  public VideoResult(Boolean result, ErrorCode error_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result = result;
    this.error_code = error_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result = result;
    builder.error_code = error_code;
    // Carrying unknown fields over preserves any unmapped ErrorCode number when a message is
    // edited and rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoResult)) return false;
    VideoResult o = (VideoResult) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(result, o.result)
        && Internal.equals(error_code, o.error_code);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed, so a true hash
    // of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
      result = result * 37 + (error_code != null ? error_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (result != null) builder.append(", result=").append(result);
    if (error_code != null) builder.append(", error_code=").append(error_code);
    // The first field's leading ", " is swapped for the prefix; with both fields null the output
    // is VideoResult{}.
    return builder.replace(0, 2, "VideoResult{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VideoResult, Builder> {
    public Boolean result;

    public ErrorCode error_code;

    public Builder() {
      result = DEFAULT_RESULT;
      error_code = DEFAULT_ERROR_CODE;
    }

    public Builder result(Boolean result) {
      this.result = result;
      return this;
    }

    public Builder error_code(ErrorCode error_code) {
      this.error_code = error_code;
      return this;
    }

    @Override
    public VideoResult build() {
      return new VideoResult(result, error_code, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoResult extends ProtoAdapter<VideoResult> {
    public ProtoAdapter_VideoResult() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoResult.class);
    }

    @Override
    public int encodedSize(VideoResult value) {
      // Null fields add nothing. The defaults false and ErrorCodeUnknown are non-null, so a
      // message made by the Builder writes both tags.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.result)
          + ErrorCode.ADAPTER.encodedSizeWithTag(2, value.error_code)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoResult value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.result);
      ErrorCode.ADAPTER.encodeWithTag(writer, 2, value.error_code);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try wraps each tag separately, so an unmapped enum on tag 2 does not stop decoding
        // of later tags.
        try {
          switch (tag) {
            case 1: builder.result(ProtoAdapter.BOOL.decode(reader)); break;
            case 2: builder.error_code(ErrorCode.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // The number is stored as a VARINT unknown field under tag 2, so encode writes the
          // original number back. Meanwhile error_code keeps ErrorCodeUnknown, or a value set by
          // an earlier tag 2.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VideoResult redact(VideoResult value) {
      Builder builder = value.newBuilder();
      // Dropping unknown fields here also discards any unmapped ErrorCode number retained by
      // decode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
