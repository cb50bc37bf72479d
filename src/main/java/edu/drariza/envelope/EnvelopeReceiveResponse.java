/*
 * Holds the reply to a red-envelope receive call as an immutable Wire protobuf message with an
 * error code, error text, the envelope details and the user's receive record. Callers fill a
 * Builder and call build, while the nested adapter writes the four fields under tags 1 to 4 and
 * reads them back into a fresh Builder. encodedSize must stay in step with encode, since Wire
 * sizes a message before it writes it. Fields this schema does not know are kept as raw bytes, so
 * a decode followed by an encode does not lose them, and CREATOR lets Android pass instances
 * through a Parcel by way of ADAPTER.
 */
package edu.drariza.envelope;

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

public final class EnvelopeReceiveResponse extends AndroidMessage<EnvelopeReceiveResponse, EnvelopeReceiveResponse.Builder> {
  /**
   * ADAPTER must be declared before CREATOR, because static initializers run in source order and
   * CREATOR reads ADAPTER while the class is being set up.
   */
  public static final ProtoAdapter<EnvelopeReceiveResponse> ADAPTER = new ProtoAdapter_EnvelopeReceiveResponse();

  public static final Parcelable.Creator<EnvelopeReceiveResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the ones set in the Builder constructor, but the message constructors do
   * not apply them.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 返回错误码，参见 common.ErrNo
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误说明
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 红包详情
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.envelope.Envelope#ADAPTER"
  )
  public final Envelope envelope_info;

  /**
   * 用户红包领取记录
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.envelope.EnvelopeReceiveInfo#ADAPTER"
  )
  public final EnvelopeReceiveInfo user_envelope_receive_info;

  public EnvelopeReceiveResponse(ErrNo err_no, String err_tips, Envelope envelope_info,
      EnvelopeReceiveInfo user_envelope_receive_info) {
    this(err_no, err_tips, envelope_info, user_envelope_receive_info, ByteString.EMPTY);
  }

  /**
   * Fields are stored exactly as passed, so null stays null here, and no default is put in its
   * place.
   */
  public EnvelopeReceiveResponse(ErrNo err_no, String err_tips, Envelope envelope_info,
      EnvelopeReceiveInfo user_envelope_receive_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.envelope_info = envelope_info;
    this.user_envelope_receive_info = user_envelope_receive_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.envelope_info = envelope_info;
    builder.user_envelope_receive_info = user_envelope_receive_info;
    // Copying the unknown bytes means that a message rebuilt from this builder still encodes the
    // fields this schema could not read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnvelopeReceiveResponse)) return false;
    EnvelopeReceiveResponse o = (EnvelopeReceiveResponse) other;
    // Unknown fields count toward equality, so two messages with the same four fields but
    // different extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(envelope_info, o.envelope_info)
        && Internal.equals(user_envelope_receive_info, o.user_envelope_receive_info);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
    // hash that really comes out as 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (envelope_info != null ? envelope_info.hashCode() : 0);
      result = result * 37 + (user_envelope_receive_info != null ? user_envelope_receive_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (envelope_info != null) builder.append(", envelope_info=").append(envelope_info);
    if (user_envelope_receive_info != null) builder.append(", user_envelope_receive_info=").append(user_envelope_receive_info);
    // Each present field adds a leading ", ", and the first two characters are swapped for the
    // class prefix. With only err_tips "x" set, ", err_tips=x" becomes
    // "EnvelopeReceiveResponse{err_tips=x}". With nothing set, replace clamps to the empty buffer
    // and gives "EnvelopeReceiveResponse{}".
    return builder.replace(0, 2, "EnvelopeReceiveResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EnvelopeReceiveResponse extends ProtoAdapter<EnvelopeReceiveResponse> {
    public ProtoAdapter_EnvelopeReceiveResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EnvelopeReceiveResponse.class);
    }

    @Override
    public int encodedSize(EnvelopeReceiveResponse value) {
      // Wire counts a null field as 0 bytes, so fields left null add nothing to the size or to the
      // encoded output.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Envelope.ADAPTER.encodedSizeWithTag(3, value.envelope_info)
          + EnvelopeReceiveInfo.ADAPTER.encodedSizeWithTag(4, value.user_envelope_receive_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnvelopeReceiveResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Envelope.ADAPTER.encodeWithTag(writer, 3, value.envelope_info);
      EnvelopeReceiveInfo.ADAPTER.encodeWithTag(writer, 4, value.user_envelope_receive_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnvelopeReceiveResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields, which
      // closes this message's length-delimited span.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An error code number that ErrNo does not define is kept as a varint unknown field.
              // err_no then keeps the Builder default SUCCESS, while the raw number survives only
              // in the unknown bytes.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.envelope_info(Envelope.ADAPTER.decode(reader)); break;
          case 4: builder.user_envelope_receive_info(EnvelopeReceiveInfo.ADAPTER.decode(reader)); break;
          default: {
            // Skipped tags are collected by the reader and handed back as unknown fields once the
            // loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnvelopeReceiveResponse redact(EnvelopeReceiveResponse value) {
      Builder builder = value.newBuilder();
      // Only the nested messages are redacted, and err_no and err_tips pass through unchanged.
      // Unknown fields are then dropped, so they cannot carry data past redaction.
      if (builder.envelope_info != null) builder.envelope_info = Envelope.ADAPTER.redact(builder.envelope_info);
      if (builder.user_envelope_receive_info != null) builder.user_envelope_receive_info = EnvelopeReceiveInfo.ADAPTER.redact(builder.user_envelope_receive_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EnvelopeReceiveResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Envelope envelope_info;

    public EnvelopeReceiveInfo user_envelope_receive_info;

    /**
     * A decoded message that lacks tag 1 or 2 ends up with SUCCESS and "" for those fields, while
     * envelope_info and user_envelope_receive_info stay null.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
    }

    /**
     * 返回错误码，参见 common.ErrNo
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误说明
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 红包详情
     */
    public Builder envelope_info(Envelope envelope_info) {
      this.envelope_info = envelope_info;
      return this;
    }

    /**
     * 用户红包领取记录
     */
    public Builder user_envelope_receive_info(EnvelopeReceiveInfo user_envelope_receive_info) {
      this.user_envelope_receive_info = user_envelope_receive_info;
      return this;
    }

    @Override
    public EnvelopeReceiveResponse build() {
      // buildUnknownFields gathers the bytes added through addUnknownField and addUnknownFields.
      return new EnvelopeReceiveResponse(err_no, err_tips, envelope_info, user_envelope_receive_info, super.buildUnknownFields());
    }
  }
}
