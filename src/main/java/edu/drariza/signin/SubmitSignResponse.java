/*
 * Defines the response to a sign-in submission and converts it to and from the protobuf wire
 * format. The response carries an error code, error tips, a nested StimulateContent, a stimulate
 * content string and a sign type. Instances are immutable: the Builder collects values, build()
 * fixes them together with any unknown fields, and newBuilder() copies them back out for editing.
 * The nested adapter handles size, encoding, decoding and redaction, and the Parcelable CREATOR is
 * built from that same adapter. encode and encodedSize visit the same five tags in the same order,
 * so the two must be changed together.
 */
package edu.drariza.signin;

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
import edu.drariza.common.StimulateContent;

import java.io.IOException;

import okio.ByteString;

public final class SubmitSignResponse extends AndroidMessage<SubmitSignResponse, SubmitSignResponse.Builder> {
  /**
   * Static fields initialise in textual order, so this adapter exists before CREATOR is built from
   * it on the next statement.
   */
  public static final ProtoAdapter<SubmitSignResponse> ADAPTER = new ProtoAdapter_SubmitSignResponse();

  public static final Parcelable.Creator<SubmitSignResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match what the Builder constructor assigns, so a decoded response that lacks
   * tag 1 reports SUCCESS rather than null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_STIMULATE_CONTENT = "";

  public static final SignType DEFAULT_SIGN_TYPE = SignType.SignUnknown;

  /**
   * Tag 1 is an enum. On decode, a number that ErrNo does not know is kept as an unknown varint
   * field instead of failing, and the Builder default stays in place.
   */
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
   * Tag 3 is a nested message with no Builder default, so it stays null when absent from the
   * input. It is the only field that redact() descends into.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.StimulateContent#ADAPTER"
  )
  public final StimulateContent delete_field_3;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stimulate_content;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.signin.SignType#ADAPTER"
  )
  public final SignType sign_type;

  public SubmitSignResponse(ErrNo err_no, String err_tips, StimulateContent delete_field_3,
      String stimulate_content, SignType sign_type) {
    this(err_no, err_tips, delete_field_3, stimulate_content, sign_type, ByteString.EMPTY);
  }

  public SubmitSignResponse(ErrNo err_no, String err_tips, StimulateContent delete_field_3,
      String stimulate_content, SignType sign_type, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown fields, which back unknownFields(),
    // equality, hashing and encoding.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.delete_field_3 = delete_field_3;
    this.stimulate_content = stimulate_content;
    this.sign_type = sign_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.delete_field_3 = delete_field_3;
    builder.stimulate_content = stimulate_content;
    builder.sign_type = sign_type;
    // Unknown fields are carried over so that a message rebuilt from this builder still re-encodes
    // the bytes it did not understand.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitSignResponse)) return false;
    SubmitSignResponse o = (SubmitSignResponse) other;
    // Unknown fields take part in equality, so two responses with identical known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(delete_field_3, o.delete_field_3)
        && Internal.equals(stimulate_content, o.stimulate_content)
        && Internal.equals(sign_type, o.sign_type);
  }

  @Override
  public int hashCode() {
    // The cached hash lives in a superclass field where 0 means not yet computed. A message whose
    // hash really is 0 is recomputed on every call, which gives the same answer because all fields
    // are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0. For example, a running value r followed by a null err_no becomes r*37.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (delete_field_3 != null ? delete_field_3.hashCode() : 0);
      result = result * 37 + (stimulate_content != null ? stimulate_content.hashCode() : 0);
      result = result * 37 + (sign_type != null ? sign_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (delete_field_3 != null) builder.append(", delete_field_3=").append(delete_field_3);
    if (stimulate_content != null) builder.append(", stimulate_content=").append(stimulate_content);
    if (sign_type != null) builder.append(", sign_type=").append(sign_type);
    // Every appended part starts with ", ", so replacing the first two characters with the class
    // prefix drops the leading separator. With only err_tips set to x, the result is
    // SubmitSignResponse{err_tips=x}; with all fields null, the result is SubmitSignResponse{}.
    return builder.replace(0, 2, "SubmitSignResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitSignResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public StimulateContent delete_field_3;

    public String stimulate_content;

    public SignType sign_type;

    /**
     * A fresh builder, and therefore a decoded response with missing tags, holds SUCCESS, empty
     * strings and SignUnknown, while delete_field_3 is left null.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      stimulate_content = "";
      sign_type = SignType.SignUnknown;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder delete_field_3(StimulateContent delete_field_3) {
      this.delete_field_3 = delete_field_3;
      return this;
    }

    public Builder stimulate_content(String stimulate_content) {
      this.stimulate_content = stimulate_content;
      return this;
    }

    public Builder sign_type(SignType sign_type) {
      this.sign_type = sign_type;
      return this;
    }

    @Override
    public SubmitSignResponse build() {
      // buildUnknownFields() gathers the unknown fields added to this builder, whether copied in
      // by newBuilder() or collected while decoding.
      return new SubmitSignResponse(err_no, err_tips, delete_field_3, stimulate_content, sign_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitSignResponse extends ProtoAdapter<SubmitSignResponse> {
    public ProtoAdapter_SubmitSignResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitSignResponse.class);
    }

    @Override
    public int encodedSize(SubmitSignResponse value) {
      // The size must equal exactly what encode writes: the five tagged fields plus the raw
      // unknown bytes appended at the end.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + StimulateContent.ADAPTER.encodedSizeWithTag(3, value.delete_field_3)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.stimulate_content)
          + SignType.ADAPTER.encodedSizeWithTag(5, value.sign_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitSignResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      StimulateContent.ADAPTER.encodeWithTag(writer, 3, value.delete_field_3);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.stimulate_content);
      SignType.ADAPTER.encodeWithTag(writer, 5, value.sign_type);
      // Unknown bytes are written after the known tags, so fields not understood here pass through
      // a decode and re-encode unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitSignResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is needed by endMessageAndGetUnknownFields below to close this
      // message and return the unknown fields it buffered.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen more than once overwrites the
      // earlier value through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number of an unrecognised enum constant is kept under tag 1 as an unknown
              // varint, so it survives a round trip even though err_no keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.delete_field_3(StimulateContent.ADAPTER.decode(reader)); break;
          case 4: builder.stimulate_content(ProtoAdapter.STRING.decode(reader)); break;
          case 5: {
            try {
              builder.sign_type(SignType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read and buffered as an unknown field rather than dropped, and is
            // added to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitSignResponse redact(SubmitSignResponse value) {
      // Redaction replaces the nested message with its redacted copy and drops all unknown fields,
      // while the string and enum fields are kept as they are.
      Builder builder = value.newBuilder();
      if (builder.delete_field_3 != null) builder.delete_field_3 = StimulateContent.ADAPTER.redact(builder.delete_field_3);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
