/*
 * Defines an immutable protobuf reply that holds an ErrNo code (tag 1) and a text err_tips (tag
 * 2), along with any unrecognised wire fields. ADAPTER decodes bytes into a Builder, builds the
 * message, and sizes and writes it again in tag order; CREATOR uses the same adapter for Android
 * parcelling. A decoded reply that lacks tag 1 reads as ErrNo.SUCCESS, because that is the Builder
 * default.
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

public final class UpdateOneStreamModeResponse extends AndroidMessage<UpdateOneStreamModeResponse, UpdateOneStreamModeResponse.Builder> {
  /**
   * This shared adapter is passed to the super constructor and used by CREATOR, so it has to be
   * set before CREATOR.
   */
  public static final ProtoAdapter<UpdateOneStreamModeResponse> ADAPTER = new ProtoAdapter_UpdateOneStreamModeResponse();

  public static final Parcelable.Creator<UpdateOneStreamModeResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder assigns ErrNo.SUCCESS and "" directly rather than reading these constants, so the
   * two must be kept in step by hand.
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
   * Arguments are stored as given, so a null err_no stays null; it is not turned into SUCCESS.
   */
  public UpdateOneStreamModeResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public UpdateOneStreamModeResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Carrying over the unknown fields lets an unchanged builder rebuild a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateOneStreamModeResponse)) return false;
    UpdateOneStreamModeResponse o = (UpdateOneStreamModeResponse) other;
    // Unknown bytes are compared too, so replies with the same code and text can still differ.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field with 0 meaning not computed, and it is built as
    // unknownFields hash, then times 37 plus the hash of each field in order.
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
    // The ", " in front of the first present field is replaced by the class prefix. With only
    // err_no set this gives "UpdateOneStreamModeResponse{err_no=...}", and with both fields null
    // it gives "UpdateOneStreamModeResponse{}".
    return builder.replace(0, 2, "UpdateOneStreamModeResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateOneStreamModeResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // Starting at SUCCESS means a decoded reply with no tag 1 reports success.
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
    public UpdateOneStreamModeResponse build() {
      return new UpdateOneStreamModeResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateOneStreamModeResponse extends ProtoAdapter<UpdateOneStreamModeResponse> {
    public ProtoAdapter_UpdateOneStreamModeResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateOneStreamModeResponse.class);
    }

    @Override
    public int encodedSize(UpdateOneStreamModeResponse value) {
      // This must match encode byte for byte: tag 1, then tag 2, then the unknown fields.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateOneStreamModeResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateOneStreamModeResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads tags until nextTag signals the end of this message with -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An error code that ErrNo does not define is kept as a varint unknown field under
              // tag 1, and err_no then stays SUCCESS. Callers that check only err_no will see
              // success here.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed and buffered by the reader, which returns them when
            // the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage has to be passed back here after the loop to close this nested
      // message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateOneStreamModeResponse redact(UpdateOneStreamModeResponse value) {
      // err_no and err_tips are kept unchanged, and only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
