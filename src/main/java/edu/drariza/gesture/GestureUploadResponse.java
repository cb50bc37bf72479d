/*
 * Defines a reply as an immutable protobuf message with an error code in tag 1 and an error text
 * in tag 2, and keeps any bytes the decoder could not map. Instances come from the Builder, which
 * starts at ErrNo.SUCCESS and an empty string, or from ADAPTER.decode, which fills a Builder tag
 * by tag and then calls build. ADAPTER also sizes and writes the message, and CREATOR reuses it to
 * move instances through an Android Parcel. Unknown bytes are carried through newBuilder, equals,
 * hashCode and re-encoding.
 */
package edu.drariza.gesture;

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

public final class GestureUploadResponse extends AndroidMessage<GestureUploadResponse, GestureUploadResponse.Builder> {
  /**
   * Shared codec, passed to the base class by every constructor and to CREATOR below.
   */
  public static final ProtoAdapter<GestureUploadResponse> ADAPTER = new ProtoAdapter_GestureUploadResponse();

  public static final Parcelable.Creator<GestureUploadResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
   * Attaches no unknown fields. Null arguments are stored as given, because the Builder defaults
   * are not applied on this path.
   */
  public GestureUploadResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public GestureUploadResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    // Copies both fields and the unknown bytes, so newBuilder().build() gives a message equal to
    // this one.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GestureUploadResponse)) return false;
    GestureUploadResponse o = (GestureUploadResponse) other;
    // Unknown bytes count for equality. Two replies with the same err_no and err_tips but
    // different unrecognised fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from the base class. 0 means not yet computed, so a
    // hash that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Each part starts with ", ", and replacing the first two characters turns that into the class
    // prefix. For example, err_no null and err_tips "bad" gives
    // GestureUploadResponse{err_tips=bad}. If both are null the buffer is empty and the result is
    // GestureUploadResponse{}.
    return builder.replace(0, 2, "GestureUploadResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GestureUploadResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    /**
     * decode starts from these values, so a tag missing from the input leaves SUCCESS or "" in
     * place.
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

    @Override
    public GestureUploadResponse build() {
      return new GestureUploadResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GestureUploadResponse extends ProtoAdapter<GestureUploadResponse> {
    public ProtoAdapter_GestureUploadResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GestureUploadResponse.class);
    }

    @Override
    public int encodedSize(GestureUploadResponse value) {
      // Must add up to exactly what encode writes, because this size is used when the message is
      // framed as length-delimited.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GestureUploadResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Unknown bytes follow the known fields in their original encoded form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GestureUploadResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields once nextTag returns -1,
      // which closes this message's scope.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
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
          default: {
            // The tag is skipped here, but the reader keeps it and returns it below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GestureUploadResponse redact(GestureUploadResponse value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are dropped. err_no and err_tips stay, since neither field is
      // marked as redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
