/*
 * Holds one user's envelope record reply as an immutable Wire protobuf message that can be turned
 * into bytes or an Android parcel. Instances come from the constructors, from Builder.build(), or
 * from the private adapter's decode, which fills a Builder tag by tag. encode and encodedSize walk
 * the same four tags in the same order and then append the raw unknown-field bytes. ADAPTER is
 * shared by CREATOR, by the message base class and by any message that nests this one, so it must
 * be initialised before CREATOR. newBuilder copies every field back out, so a copy, change and
 * build cycle keeps unknown fields unless redact drops them.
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

/**
 * A user's envelope record: whether they received it and what, with the error code and tips that
 * the network interceptor checks.
 */
public final class EnvelopeUserRecordResponse extends AndroidMessage<EnvelopeUserRecordResponse, EnvelopeUserRecordResponse.Builder> {
  public static final ProtoAdapter<EnvelopeUserRecordResponse> ADAPTER = new ProtoAdapter_EnvelopeUserRecordResponse();

  /**
   * Parcels are written by encoding with ADAPTER, so a parcel round trip behaves like a byte round
   * trip, unknown fields included.
   */
  public static final Parcelable.Creator<EnvelopeUserRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Mirrors the Builder's starting value, so a decoded message without tag 1 reports SUCCESS. The
   * constructors keep whatever they are given, null included.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * Read and written through ErrNo.ADAPTER. If decode meets a number ErrNo does not define, the
   * value goes to unknown fields and this field keeps its Builder default.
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

  /** Whether the user has received the envelope. */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_received;

  /**
   * Tag 4 is a nested message. Null means absent, and nothing is written for it.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.envelope.EnvelopeReceiveInfo#ADAPTER"
  )
  public final EnvelopeReceiveInfo envelope_receive_info;

  /**
   * Leaves has_received and envelope_receive_info null, so such a message encodes at most tags 1
   * and 2.
   */
  public EnvelopeUserRecordResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, null, null, ByteString.EMPTY);
  }

  public EnvelopeUserRecordResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    this(err_no, err_tips, null, null, unknownFields);
  }

  /**
   * Every other creation path ends here. This constructor does not replace null arguments with
   * defaults.
   */
  public EnvelopeUserRecordResponse(ErrNo err_no, String err_tips, Boolean has_received,
      EnvelopeReceiveInfo envelope_receive_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.has_received = has_received;
    this.envelope_receive_info = envelope_receive_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.has_received = has_received;
    builder.envelope_receive_info = envelope_receive_info;
    // Carries unknown fields over so that a rebuilt copy still re-encodes the bytes this class
    // does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnvelopeUserRecordResponse)) return false;
    EnvelopeUserRecordResponse o = (EnvelopeUserRecordResponse) other;
    // Unknown fields take part in the comparison, so two messages with equal known fields but
    // different extra bytes are unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(has_received, o.has_received)
        && Internal.equals(envelope_receive_info, o.envelope_receive_info);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A message
    // whose hash really is 0 recomputes it on every call, which gives the same answer because all
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding, so field order matters. For example, with
      // unknown-field hash h and err_no null, the value so far is h*37.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (has_received != null ? has_received.hashCode() : 0);
      result = result * 37 + (envelope_receive_info != null ? envelope_receive_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (has_received != null) builder.append(", has_received=").append(has_received);
    if (envelope_receive_info != null) builder.append(", envelope_receive_info=").append(envelope_receive_info);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // type name. With every field null the builder is empty, replace clamps its end, and the
    // result is EnvelopeUserRecordResponse{}.
    return builder.replace(0, 2, "EnvelopeUserRecordResponse{").append('}').toString();
  }

  /**
   * Its fields are public and can be set directly or through the chaining setters. build() copies
   * them into a new immutable message.
   */
  public static final class Builder extends Message.Builder<EnvelopeUserRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean has_received;

    public EnvelopeReceiveInfo envelope_receive_info;

    /**
     * err_no and err_tips start at the same values as DEFAULT_ERR_NO and DEFAULT_ERR_TIPS, while
     * the other two fields start null. A change to one place needs the same change in the other.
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

    public Builder has_received(Boolean has_received) {
      this.has_received = has_received;
      return this;
    }

    public Builder envelope_receive_info(EnvelopeReceiveInfo envelope_receive_info) {
      this.envelope_receive_info = envelope_receive_info;
      return this;
    }

    @Override
    public EnvelopeUserRecordResponse build() {
      // Unknown fields gathered through addUnknownFields are frozen into a ByteString here.
      return new EnvelopeUserRecordResponse(err_no, err_tips, has_received, envelope_receive_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnvelopeUserRecordResponse extends ProtoAdapter<EnvelopeUserRecordResponse> {
    public ProtoAdapter_EnvelopeUserRecordResponse() {
      // LENGTH_DELIMITED means that, when nested in another message, this one is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, EnvelopeUserRecordResponse.class);
    }

    @Override
    public int encodedSize(EnvelopeUserRecordResponse value) {
      // The total must equal exactly what encode writes, because a parent message uses it as the
      // length prefix. Null fields count as 0. For example, has_received=true alone costs 2 bytes:
      // one tag byte and one value byte.
      return (value.err_no != null ? ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) : 0)
          + (value.err_tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) : 0)
          + (value.has_received != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_received) : 0)
          + (value.envelope_receive_info != null ? EnvelopeReceiveInfo.ADAPTER.encodedSizeWithTag(4, value.envelope_receive_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnvelopeUserRecordResponse value) throws IOException {
      // Fields are written in tag order and only when non-null. The unknown bytes are appended
      // last, unchanged.
      if (value.err_no != null) ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      if (value.err_tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      if (value.has_received != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_received);
      if (value.envelope_receive_info != null) EnvelopeReceiveInfo.ADAPTER.encodeWithTag(writer, 4, value.envelope_receive_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnvelopeUserRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds. nextTag returns -1 at the end, and
      // endMessageAndGetUnknownFields needs the same token.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            // If a tag appears twice, the setter runs again and the later value wins.
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.has_received(ProtoAdapter.BOOL.decode(reader)); break;
            case 4: builder.envelope_receive_info(EnvelopeReceiveInfo.ADAPTER.decode(reader)); break;
            // Unrecognised tags are skipped but recorded by the reader, then attached after the
            // loop.
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnvelopeUserRecordResponse redact(EnvelopeUserRecordResponse value) {
      // Every known field is copied over and only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
