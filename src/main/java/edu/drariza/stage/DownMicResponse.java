/*
 * Immutable protobuf reply pairing an ErrNo result code with a tip string, encoded through the
 * Wire runtime and parcelable on Android. The Builder starts with ErrNo.SUCCESS and an empty
 * string, and decode begins from those values, so a reply lacking tag 1 reads as SUCCESS. If tag 1
 * carries a number with no ErrNo constant, err_no keeps its starting value and the number is kept
 * as an unknown varint field, so re-encoding writes it back.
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

public final class DownMicResponse extends AndroidMessage<DownMicResponse, DownMicResponse.Builder> {
  public static final ProtoAdapter<DownMicResponse> ADAPTER = new ProtoAdapter_DownMicResponse();

  public static final Parcelable.Creator<DownMicResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Also the Builder's starting err_no, so it is the value a message holds whenever no recognised
   * code is decoded.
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
   * Arguments are stored as given, so nulls stay null here, unlike the Builder path.
   */
  public DownMicResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public DownMicResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DownMicResponse)) return false;
    DownMicResponse o = (DownMicResponse) other;
    // Unknown fields count, so a reply whose unrecognised code was kept there is unequal to one
    // that truly carried SUCCESS, even though err_no reads SUCCESS in both.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // Cached in the base-class field with 0 meaning not yet computed; the value is (unknown*37 +
    // err_no)*37 + err_tips, with 0 for a null field.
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
    // Leading ", " of the first present field is replaced by the class name, e.g. err_no null and
    // err_tips "x" gives "DownMicResponse{err_tips=x}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    return builder.replace(0, 2, "DownMicResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DownMicResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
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
    public DownMicResponse build() {
      return new DownMicResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DownMicResponse extends ProtoAdapter<DownMicResponse> {
    public ProtoAdapter_DownMicResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, DownMicResponse.class);
    }

    @Override
    public int encodedSize(DownMicResponse value) {
      // Must match encode exactly: tag 1 enum, tag 2 string, then the raw unknown bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DownMicResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DownMicResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // ErrNo.ADAPTER throws EnumConstantNotFoundException for a number it cannot map; the
            // catch stores that number under tag 1 as an unknown varint instead of failing the
            // whole decode.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here and retained by the reader.
            reader.readUnknownField(tag);
          }
        }
      }
      // Merges the fields the reader retained with any enum numbers added in the catch above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DownMicResponse redact(DownMicResponse value) {
      Builder builder = value.newBuilder();
      // Clearing unknown fields also drops any unrecognised ErrNo number that decode kept there.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
