/*
 * Carries the outcome of an audio check as an immutable Wire protobuf message: a boolean result
 * under tag 1 and an ErrorCode under tag 2. CREATOR lets the message cross Android process
 * boundaries as a Parcelable. Changes go through newBuilder, the setters and build. The nested
 * adapter converts between the object and wire bytes. Tags it does not recognise are kept as
 * unknown fields and written back out after the known ones.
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

public final class AudioResult extends AndroidMessage<AudioResult, AudioResult.Builder> {
  /**
   * ADAPTER must stay above CREATOR: static fields initialise in textual order, and newCreator
   * needs a non-null adapter at that moment.
   */
  public static final ProtoAdapter<AudioResult> ADAPTER = new ProtoAdapter_AudioResult();

  public static final Parcelable.Creator<AudioResult> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder constructor applies these defaults. A message decoded from bytes therefore
   * starts at false and ErrorCodeUnknown. One made through the public constructors can hold nulls.
   */
  public static final Boolean DEFAULT_RESULT = false;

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

  public AudioResult(Boolean result, ErrorCode error_code) {
    this(result, error_code, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not model. Handing them to the
   * superclass makes encode, equals, hashCode and newBuilder all include them.
   */
  public AudioResult(Boolean result, ErrorCode error_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result = result;
    this.error_code = error_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result = result;
    builder.error_code = error_code;
    // Copying the unknown bytes into the builder means an edited copy still writes out tags this
    // class ignores.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AudioResult)) return false;
    AudioResult o = (AudioResult) other;
    // Two messages with the same result and error_code are still unequal if one carries extra
    // unknown tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(result, o.result)
        && Internal.equals(error_code, o.error_code);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the value, with 0 meaning not yet computed. With u, r
    // and e as the hashes of the unknown fields, result and error_code (a null counts as 0), the
    // value is (u*37 + r)*37 + e. A message whose hash is exactly 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
      result = result * 37 + (error_code != null ? error_code.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // class name. For example, ", result=true" becomes "AudioResult{result=true}". With both
    // fields null the buffer is empty, replace clamps its end, and the output is "AudioResult{}".
    if (result != null) builder.append(", result=").append(result);
    if (error_code != null) builder.append(", error_code=").append(error_code);
    return builder.replace(0, 2, "AudioResult{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AudioResult, Builder> {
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
    public AudioResult build() {
      // buildUnknownFields gathers everything passed to addUnknownFields and addUnknownField,
      // including enum numbers the decoder could not map.
      return new AudioResult(result, error_code, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AudioResult extends ProtoAdapter<AudioResult> {
    public ProtoAdapter_AudioResult() {
      // LENGTH_DELIMITED matches how this message is embedded as a field of DetectResult, under
      // tag 3.
      super(FieldEncoding.LENGTH_DELIMITED, AudioResult.class);
    }

    @Override
    public int encodedSize(AudioResult value) {
      // This sum must match exactly what encode writes, field by field. A new field has to be
      // added to both methods with the same tag.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.result)
          + ErrorCode.ADAPTER.encodedSizeWithTag(2, value.error_code)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AudioResult value) throws IOException {
      // Known fields are written first, then the preserved unknown bytes are appended unchanged.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.result);
      ErrorCode.ADAPTER.encodeWithTag(writer, 2, value.error_code);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AudioResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. Fields may arrive in any order,
      // and a later copy of a tag overwrites an earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: {
            try {
              // If ErrorCode lists no constant for the number, the catch stores it as a varint
              // unknown field under tag 2. Re-encoding then still emits it, while error_code keeps
              // its earlier value (ErrorCodeUnknown unless a previous tag 2 set it).
              builder.error_code(ErrorCode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Tags other than 1 and 2 are recorded by the reader rather than dropped, so the
            // end-of-message call can return them.
            reader.readUnknownField(tag);
          }
        }
      }
      // This call needs the token from beginMessage, and only after the loop has consumed every
      // tag.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AudioResult redact(AudioResult value) {
      // Both known fields survive redaction; only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
