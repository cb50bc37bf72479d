/*
 * Holds one reply made of an ErrNo status, a tips string and a repeated list of
 * EnvelopeReceiveInfo records, and converts it to and from the protobuf wire format through Wire.
 * Instances are immutable: changes go through newBuilder(), edits on the Builder, then build(),
 * which copies the list into an unmodifiable one. The nested adapter decodes by filling a Builder
 * tag by tag, and encodes tags 1 to 3 in order followed by any preserved unknown bytes. CREATOR
 * reuses that same adapter, so Android parcels carry the encoded form.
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
import java.util.List;

import okio.ByteString;

public final class EnvelopeBarrageListResponse extends AndroidMessage<EnvelopeBarrageListResponse, EnvelopeBarrageListResponse.Builder> {
  public static final ProtoAdapter<EnvelopeBarrageListResponse> ADAPTER = new ProtoAdapter_EnvelopeBarrageListResponse();

  public static final Parcelable.Creator<EnvelopeBarrageListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the Builder starts with, so a decoded reply that lacks tag 1 reports this status
   * rather than null.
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
   * Repeated tag 3: each occurrence on the wire adds one record in arrival order, and once
   * constructed the list here is never null.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.envelope.EnvelopeReceiveInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<EnvelopeReceiveInfo> envelope_receive_record;

  public EnvelopeBarrageListResponse(ErrNo err_no, String err_tips,
      List<EnvelopeReceiveInfo> envelope_receive_record) {
    this(err_no, err_tips, envelope_receive_record, ByteString.EMPTY);
  }

  /**
   * Internal.immutableCopyOf rejects a null list and keeps an unmodifiable copy, so later changes
   * to the caller's list do not reach this message; unknownFields keeps bytes from tags this class
   * lacks so they survive a re-encode.
   */
  public EnvelopeBarrageListResponse(ErrNo err_no, String err_tips,
      List<EnvelopeReceiveInfo> envelope_receive_record, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.envelope_receive_record = Internal.immutableCopyOf("envelope_receive_record", envelope_receive_record);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // A mutable copy, so the Builder can add to or clear the list without touching this message's
    // unmodifiable one.
    builder.envelope_receive_record = Internal.copyOf(envelope_receive_record);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnvelopeBarrageListResponse)) return false;
    EnvelopeBarrageListResponse o = (EnvelopeBarrageListResponse) other;
    // Unknown bytes take part in equality, so two replies with the same three fields but different
    // unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && envelope_receive_record.equals(o.envelope_receive_record);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached value inherited from Message, with 0 meaning not yet computed, so a
    // hash that truly comes out as 0 is just recomputed on each call; fields are folded in the
    // same order equals checks them, multiplying by 37 at each step.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + envelope_receive_record.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", " and the first two characters are then
    // replaced by the class name; with err_no null, err_tips "x" and an empty list the builder
    // holds ", err_tips=x" and ends as "EnvelopeBarrageListResponse{err_tips=x}", while with
    // nothing to print the replace on an empty builder gives "EnvelopeBarrageListResponse{}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!envelope_receive_record.isEmpty()) builder.append(", envelope_receive_record=").append(envelope_receive_record);
    return builder.replace(0, 2, "EnvelopeBarrageListResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EnvelopeBarrageListResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<EnvelopeReceiveInfo> envelope_receive_record;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      envelope_receive_record = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 默认为空
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * Rejects a null list or a null element, then stores the caller's list itself rather than a
     * copy; build() is where the copy is made.
     */
    public Builder envelope_receive_record(List<EnvelopeReceiveInfo> envelope_receive_record) {
      Internal.checkElementsNotNull(envelope_receive_record);
      this.envelope_receive_record = envelope_receive_record;
      return this;
    }

    @Override
    public EnvelopeBarrageListResponse build() {
      return new EnvelopeBarrageListResponse(err_no, err_tips, envelope_receive_record, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnvelopeBarrageListResponse extends ProtoAdapter<EnvelopeBarrageListResponse> {
    public ProtoAdapter_EnvelopeBarrageListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EnvelopeBarrageListResponse.class);
    }

    @Override
    public int encodedSize(EnvelopeBarrageListResponse value) {
      // Must count exactly what encode writes: each adapter gives 0 for a null value, the repeated
      // adapter sums one tagged entry per record, and the unknown bytes are added at their raw
      // length.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + EnvelopeReceiveInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.envelope_receive_record)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnvelopeBarrageListResponse value) throws IOException {
      // Tags go out in the order 1, 2, 3 and the preserved unknown bytes follow unchanged; a null
      // field writes nothing.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      EnvelopeReceiveInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.envelope_receive_record);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnvelopeBarrageListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An enum number ErrNo does not know is not dropped: it is kept as an unknown VARINT
              // field under tag 1, so err_no stays at SUCCESS while re-encoding still emits the
              // original number.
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
          case 3: {
            // Appends to the Builder's mutable list instead of replacing it, so repeated tag-3
            // entries accumulate.
            builder.envelope_receive_record.add(EnvelopeReceiveInfo.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Any other tag is read and held by the reader, then collected by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnvelopeBarrageListResponse redact(EnvelopeBarrageListResponse value) {
      Builder builder = value.newBuilder();
      // Each nested record is redacted through its own adapter and the unknown bytes are dropped;
      // err_no and err_tips are kept as they are.
      Internal.redactElements(builder.envelope_receive_record, EnvelopeReceiveInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
