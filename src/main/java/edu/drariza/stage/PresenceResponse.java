/*
 * Holds a reply made of an error code and an error text, and converts it to and from protobuf
 * bytes through ADAPTER, which also backs Android parceling via CREATOR. Decoding fills a Builder
 * that starts from SUCCESS and an empty string, so tags missing from the input come out as those
 * defaults. Unrecognised tags and enum numbers are kept as unknown-field bytes, which encode
 * writes back out. Instances are immutable: newBuilder copies the fields and unknown bytes into a
 * Builder for edits, and equals and hashCode both take the unknown bytes into account.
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

public final class PresenceResponse extends AndroidMessage<PresenceResponse, PresenceResponse.Builder> {
  public static final ProtoAdapter<PresenceResponse> ADAPTER = new ProtoAdapter_PresenceResponse();

  /**
   * Parceling goes through the protobuf adapter, so a parcel carries the same bytes that encode
   * writes.
   */
  public static final Parcelable.Creator<PresenceResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the value the Builder constructor sets; the Builder assigns the literal rather than
   * reading this constant, so keep the two in step.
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
   * Messages made this way carry no unknown fields; null arguments are stored as is, since only
   * the Builder supplies defaults.
   */
  public PresenceResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public PresenceResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof PresenceResponse)) return false;
    PresenceResponse o = (PresenceResponse) other;
    // Unknown bytes count, so two messages with equal fields but different unrecognised tags are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result; zero means not yet computed, so a hash that
    // happens to be zero is recomputed on each call.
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
    // Each present field adds a leading ", " and replacing the first two characters turns it into
    // the class prefix, e.g. ", err_no=SUCCESS, err_tips=ok" becomes
    // "PresenceResponse{err_no=SUCCESS, err_tips=ok}"; with both fields null the result is
    // "PresenceResponse{}".
    return builder.replace(0, 2, "PresenceResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_PresenceResponse extends ProtoAdapter<PresenceResponse> {
    ProtoAdapter_PresenceResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, PresenceResponse.class);
    }

    @Override
    public int encodedSize(PresenceResponse value) {
      // Must count exactly the bytes encode writes; a null field contributes nothing because the
      // WithTag calls skip nulls in both places.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PresenceResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PresenceResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; a tag seen twice overwrites the
      // earlier value through the setter, so the last one wins.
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
            // Unrecognised tags are buffered by the reader and collected by
            // endMessageAndGetUnknownFields after the loop, which is why that call must come last.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PresenceResponse redact(PresenceResponse value) {
      Builder builder = value.newBuilder();
      // Redaction here only drops unknown bytes; neither field is marked redacted, so err_no and
      // err_tips pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PresenceResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // These values are what a decoded message holds for any tag missing from the input.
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
    public PresenceResponse build() {
      // buildUnknownFields returns what addUnknownField and addUnknownFields gathered, so the
      // built message re-encodes those bytes.
      return new PresenceResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }
}
