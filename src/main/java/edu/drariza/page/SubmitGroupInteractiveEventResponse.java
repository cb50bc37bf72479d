/*
 * Carries the outcome of submitting a group interactive event: an ErrNo code at tag 1, a tip
 * string at tag 2, and any protobuf bytes this class does not recognise. Instances are immutable.
 * To change one, call newBuilder(), which copies both fields and the unknown bytes into a Builder,
 * then call build() to get a fresh message. The nested adapter writes the fields in tag order and
 * decodes into a Builder, so a field missing from the input keeps the Builder's starting value.
 * That adapter also backs CREATOR for Android parcels.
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

public final class SubmitGroupInteractiveEventResponse extends AndroidMessage<SubmitGroupInteractiveEventResponse, SubmitGroupInteractiveEventResponse.Builder> {
  public static final ProtoAdapter<SubmitGroupInteractiveEventResponse> ADAPTER = new ProtoAdapter_SubmitGroupInteractiveEventResponse();

  /**
   * Parcelling goes through the protobuf adapter, so a parcelled copy carries the same bytes
   * encode() writes, unknown fields included.
   */
  public static final Parcelable.Creator<SubmitGroupInteractiveEventResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the Builder constructor's starting values. The constructors themselves apply no
   * defaults and will store null.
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
   * This form attaches no unknown fields.
   */
  public SubmitGroupInteractiveEventResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public SubmitGroupInteractiveEventResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof SubmitGroupInteractiveEventResponse)) return false;
    SubmitGroupInteractiveEventResponse o = (SubmitGroupInteractiveEventResponse) other;
    // Unknown bytes count toward equality. Two responses with the same err_no and err_tips but
    // different unrecognised fields are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache inherited from Message, and 0 means not yet computed, so a hash that
    // really works out to 0 is recomputed on every call. Each step multiplies by 37 and adds the
    // next part; a null field adds 0.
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
    // Each present field is written with a leading ", ", and replacing the first two characters
    // swaps that separator for the class name. If both fields are null the buffer is empty, so
    // replace only inserts and the result is "SubmitGroupInteractiveEventResponse{}".
    return builder.replace(0, 2, "SubmitGroupInteractiveEventResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitGroupInteractiveEventResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    /**
     * Because of these starting values, a decoded message that lacks tag 1 or tag 2 reports
     * SUCCESS and an empty tip rather than null.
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
    public SubmitGroupInteractiveEventResponse build() {
      // buildUnknownFields returns the bytes added through addUnknownField(s), including enum
      // numbers that decode() could not map.
      return new SubmitGroupInteractiveEventResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitGroupInteractiveEventResponse extends ProtoAdapter<SubmitGroupInteractiveEventResponse> {
    public ProtoAdapter_SubmitGroupInteractiveEventResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitGroupInteractiveEventResponse.class);
    }

    @Override
    public int encodedSize(SubmitGroupInteractiveEventResponse value) {
      // This sum must equal what encode() writes. In Wire, encodedSizeWithTag and encodeWithTag
      // both skip a null value, and the unknown bytes are counted at their raw size.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitGroupInteractiveEventResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitGroupInteractiveEventResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // If tag 1 appears twice, the later value replaces the earlier one.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Take a number that has no ErrNo constant, say 7. err_no keeps its earlier value
              // (SUCCESS if none was read), and 7 is kept as an unknown varint under tag 1, so
              // re-encoding writes it back out.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // The reader buffers unrecognised tags and hands them over in
            // endMessageAndGetUnknownFields, which needs the token returned by beginMessage.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitGroupInteractiveEventResponse redact(SubmitGroupInteractiveEventResponse value) {
      // Both fields are kept as they are. Redaction only strips the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
