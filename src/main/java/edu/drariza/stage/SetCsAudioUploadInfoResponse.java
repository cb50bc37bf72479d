/*
 * Defines a protobuf message with an enum field at tag 1 and a string at tag 2, plus any
 * unrecognised fields as raw bytes. Decoding starts from a Builder preset to SUCCESS and "", so
 * absent tags yield those values rather than null. Encoding writes each non-null field with its
 * tag, then the unknown bytes. equals, the cached hash and toString all cover the two fields and
 * the unknown bytes together, and the Parcelable creator reuses the adapter.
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

/**
 * A response carrying the error code and tips that the network interceptor checks.
 */
public final class SetCsAudioUploadInfoResponse extends AndroidMessage<SetCsAudioUploadInfoResponse, SetCsAudioUploadInfoResponse.Builder> {
  public static final ProtoAdapter<SetCsAudioUploadInfoResponse> ADAPTER = new ProtoAdapter_SetCsAudioUploadInfoResponse();

  public static final Parcelable.Creator<SetCsAudioUploadInfoResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the Builder starts with; it is what a decoded message holds when tag 1 is missing.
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
   * Either argument may be null; a null field is left out of encoding, hashing and toString.
   */
  public SetCsAudioUploadInfoResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public SetCsAudioUploadInfoResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The unknown bytes travel with the two fields, so an enum number this build could not resolve
    // survives a rebuild.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SetCsAudioUploadInfoResponse)) return false;
    SetCsAudioUploadInfoResponse o = (SetCsAudioUploadInfoResponse) other;
    // Unknown bytes are compared first, then both fields through Internal.equals, which treats two
    // nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in with multiplier 37, and a null counts as 0. Example: with unknown hash
      // u and a null err_tips, the result is (u * 37 + h) * 37, where h is err_no's hash.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds ", name=value", and replace then swaps the leading ", " for the
    // class prefix. Example: err_tips "x" with err_no null gives
    // "SetCsAudioUploadInfoResponse{err_tips=x}".
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    return builder.replace(0, 2, "SetCsAudioUploadInfoResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SetCsAudioUploadInfoResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // These presets are why a decoded message reports SUCCESS and "" for fields missing from the
      // input.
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

    @Override
    public SetCsAudioUploadInfoResponse build() {
      return new SetCsAudioUploadInfoResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetCsAudioUploadInfoResponse extends ProtoAdapter<SetCsAudioUploadInfoResponse> {
    public ProtoAdapter_SetCsAudioUploadInfoResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SetCsAudioUploadInfoResponse.class);
    }

    @Override
    public int encodedSize(SetCsAudioUploadInfoResponse value) {
      // Must agree with encode: only non-null fields count, each sized with its tag, plus the raw
      // unknown bytes.
      return (value.err_no != null ? ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) : 0)
          + (value.err_tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetCsAudioUploadInfoResponse value) throws IOException {
      // Non-null values are written even when they equal the defaults, so SUCCESS and "" still
      // appear in the encoding.
      if (value.err_no != null) ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      if (value.err_tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetCsAudioUploadInfoResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            // If a tag repeats, each setter call overwrites the last, so the final occurrence
            // wins.
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Merges the fields skipped by readUnknownField into any unresolved enum numbers already
      // added in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SetCsAudioUploadInfoResponse redact(SetCsAudioUploadInfoResponse value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are dropped; err_no and err_tips stay in the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
