/*
 * Holds the reply to a private chat request, an error code plus a tip text, and converts it to and
 * from the protobuf wire format through the Wire runtime. The static ADAPTER does all sizing,
 * encoding, decoding and redaction, and CREATOR reuses it so the same bytes also carry the reply
 * through Android parcels. Instances are immutable. To change one, call newBuilder, which copies
 * both fields and any unknown fields, edit the copy, then call build for a new instance.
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

public final class PrivateChatResponse extends AndroidMessage<PrivateChatResponse, PrivateChatResponse.Builder> {
  /**
   * ADAPTER must stay declared before CREATOR, because static fields initialise in order and
   * CREATOR would otherwise receive null.
   */
  public static final ProtoAdapter<PrivateChatResponse> ADAPTER = new ProtoAdapter_PrivateChatResponse();

  public static final Parcelable.Creator<PrivateChatResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the values the Builder starts from, so a decoded reply that lacks either tag ends
   * up with SUCCESS and an empty tip.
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

  public PrivateChatResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * The arguments are stored as given, with no null checks, so a direct caller can leave either
   * field null, unlike a reply made through Builder.
   */
  public PrivateChatResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Copying the unknown fields keeps tags this class does not declare when the reply goes
    // through a builder round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PrivateChatResponse)) return false;
    PrivateChatResponse o = (PrivateChatResponse) other;
    // Unknown fields count toward equality, so two replies with the same code and tip but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and zero means not yet computed, so a
    // reply whose real hash is zero is recomputed on every call.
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
    // Each present field adds a ", " prefix, and the first two characters are replaced by the
    // class name; with both fields null the empty buffer gives PrivateChatResponse{}.
    return builder.replace(0, 2, "PrivateChatResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PrivateChatResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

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
    public PrivateChatResponse build() {
      return new PrivateChatResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PrivateChatResponse extends ProtoAdapter<PrivateChatResponse> {
    public ProtoAdapter_PrivateChatResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, PrivateChatResponse.class);
    }

    @Override
    public int encodedSize(PrivateChatResponse value) {
      // This must match what encode writes. A null field adds nothing under Wire's WithTag
      // helpers, and unknown bytes count at their stored size.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PrivateChatResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Unknown fields are written back raw after the known tags, so they survive re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PrivateChatResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must go back to endMessageAndGetUnknownFields to close this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // If tag 1 appears twice, the setter simply runs again and the last value read wins.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A code number with no ErrNo constant is kept as a varint unknown field under tag
              // 1, so it re-encodes unchanged, and err_no keeps its SUCCESS default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field is recorded, so endMessageAndGetUnknownFields returns it below.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PrivateChatResponse redact(PrivateChatResponse value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields, and the error code and tip pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
