/*
 * Carries the outcome of submitting a single interactive event: an ErrNo code at tag 1 and a tip
 * string at tag 2, along with any unrecognised protobuf bytes. The message is immutable.
 * newBuilder() copies it into a mutable Builder, and build() produces a new instance. The nested
 * adapter encodes the fields in tag order, then decodes through a Builder whose starting values
 * fill in missing fields. It also keeps enum numbers this build does not know, so they survive
 * being decoded and re-encoded.
 */
package edu.drariza.page;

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

public final class SubmitInteractiveEventResponse extends AndroidMessage<SubmitInteractiveEventResponse, SubmitInteractiveEventResponse.Builder> {
  public static final ProtoAdapter<SubmitInteractiveEventResponse> ADAPTER = new ProtoAdapter_SubmitInteractiveEventResponse();

  /**
   * The parcel form is the protobuf encoding produced by ADAPTER.
   */
  public static final Parcelable.Creator<SubmitInteractiveEventResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the same value the Builder starts with. Code that uses the constructors directly does
   * not get it automatically.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误提示
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * This form starts with an empty set of unknown fields.
   */
  public SubmitInteractiveEventResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public SubmitInteractiveEventResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof SubmitInteractiveEventResponse)) return false;
    SubmitInteractiveEventResponse o = (SubmitInteractiveEventResponse) other;
    // The unknown bytes are compared first, so any difference there makes the two messages unequal
    // even when the known fields match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // A stored 0 counts as "not computed", so a real hash of 0 is worked out again on every call.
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
    // With err_tips "" and err_no null, the buffer holds ", err_tips=", which becomes
    // "SubmitInteractiveEventResponse{err_tips=}".
    return builder.replace(0, 2, "SubmitInteractiveEventResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitInteractiveEventResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    /**
     * A message decoded without tag 1 or tag 2 therefore holds SUCCESS and "", never null.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public SubmitInteractiveEventResponse build() {
      // The Builder's collected unknown bytes, including enum numbers it could not map, are
      // attached to the built message.
      return new SubmitInteractiveEventResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitInteractiveEventResponse extends ProtoAdapter<SubmitInteractiveEventResponse> {
    public ProtoAdapter_SubmitInteractiveEventResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitInteractiveEventResponse.class);
    }

    @Override
    public int encodedSize(SubmitInteractiveEventResponse value) {
      // This count and encode() must agree. Null fields contribute nothing to either, and the
      // unknown bytes are added at their raw length.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitInteractiveEventResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitInteractiveEventResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A repeated tag 1 overwrites the earlier value.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // If ErrNo has no constant for the number read, err_no is left unchanged and the raw
              // number is stored as a varint unknown field under tag 1. For example, an unmapped 9
              // is written again as tag 1 with value 9 on the next encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // The reader holds on to these bytes until endMessageAndGetUnknownFields is called
            // with the token from beginMessage.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitInteractiveEventResponse redact(SubmitInteractiveEventResponse value) {
      // The copy keeps err_no and err_tips. Only the unknown bytes are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
