/*
 * Carries a play-video outcome as a protobuf message with a boolean result and an int32 error
 * code, serialised by the nested adapter. Messages are immutable. newBuilder copies the fields and
 * retained unknown bytes into a Builder, and build creates a new instance. decode fills a Builder
 * from the wire and then builds. The same adapter backs CREATOR, so parceling goes through the
 * protobuf encoding. encodedSize must agree byte for byte with encode for length-delimited
 * framing.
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

public final class PlayVideoResult extends AndroidMessage<PlayVideoResult, PlayVideoResult.Builder> {
  public static final ProtoAdapter<PlayVideoResult> ADAPTER = new ProtoAdapter_PlayVideoResult();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<PlayVideoResult> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Builder defaults. A decoded message lacking tag 1 or 2 therefore holds false or 0, not null.
   */
  public static final Boolean DEFAULT_RESULT = false;

  public static final Integer DEFAULT_ERROR_CODE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean result;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer error_code;

  public PlayVideoResult(Boolean result, Integer error_code) {
    this(result, error_code, ByteString.EMPTY);
  }

  public PlayVideoResult(Boolean result, Integer error_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result = result;
    this.error_code = error_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result = result;
    builder.error_code = error_code;
    // Copying unknown fields lets bytes from unrecognised tags survive a builder round trip and be
    // re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlayVideoResult)) return false;
    PlayVideoResult o = (PlayVideoResult) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(result, o.result)
        && Internal.equals(error_code, o.error_code);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really is 0 is recomputed on every call.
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
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // prefix. For example, result=true and error_code=5 give PlayVideoResult{result=true,
    // error_code=5}; with both null the buffer is empty and the output is PlayVideoResult{}.
    return builder.replace(0, 2, "PlayVideoResult{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PlayVideoResult, Builder> {
    public Boolean result;

    public Integer error_code;

    public Builder() {
      result = DEFAULT_RESULT;
      error_code = DEFAULT_ERROR_CODE;
    }

    public Builder result(Boolean result) {
      this.result = result;
      return this;
    }

    public Builder error_code(Integer error_code) {
      this.error_code = error_code;
      return this;
    }

    @Override
    public PlayVideoResult build() {
      return new PlayVideoResult(result, error_code, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PlayVideoResult extends ProtoAdapter<PlayVideoResult> {
    public ProtoAdapter_PlayVideoResult() {
      super(FieldEncoding.LENGTH_DELIMITED, PlayVideoResult.class);
    }

    @Override
    public int encodedSize(PlayVideoResult value) {
      // Null fields add 0 bytes. Unknown fields count by raw size because encode writes them
      // verbatim after the known fields.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.result)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.error_code)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PlayVideoResult value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.result);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.error_code);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PlayVideoResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag calls the setter again, so
      // the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.error_code(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed here and collected by the reader.
            // endMessageAndGetUnknownFields later returns them when given the token from
            // beginMessage.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PlayVideoResult redact(PlayVideoResult value) {
      // No field is marked for redaction, so this only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
