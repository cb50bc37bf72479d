/*
 * Carries a response with a status code, a tip text and three separate lists of Award, Honor and
 * Medal entries, as a protobuf message. The nested adapter writes tags 1 to 5 in order and then
 * the raw unknown bytes, and reads them back into a Builder. build() freezes the Builder into an
 * immutable message whose lists cannot be changed. newBuilder() copies those lists back into
 * mutable ones for editing. Entries in each list come from their own types' adapters, both in
 * encoding and in redaction.
 */
package edu.drariza.stimulate;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.Award;
import edu.drariza.common.ErrNo;
import edu.drariza.common.Honor;
import edu.drariza.common.Medal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetUserStimulateStatisticResponse extends AndroidMessage<GetUserStimulateStatisticResponse, GetUserStimulateStatisticResponse.Builder> {
  public static final ProtoAdapter<GetUserStimulateStatisticResponse> ADAPTER = new ProtoAdapter_GetUserStimulateStatisticResponse();

  public static final Parcelable.Creator<GetUserStimulateStatisticResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are set only by the Builder. A message made through a constructor keeps null in
   * these fields if null is passed.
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
   * Each tag 3 record appends one Award. The three lists fill independently, so interleaved tags
   * 3, 4 and 5 still land in their own lists in arrival order.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.Award#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Award> awards;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.Honor#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Honor> honors;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.Medal#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Medal> medals;

  public GetUserStimulateStatisticResponse(ErrNo err_no, String err_tips, List<Award> awards,
      List<Honor> honors, List<Medal> medals) {
    this(err_no, err_tips, awards, honors, medals, ByteString.EMPTY);
  }

  public GetUserStimulateStatisticResponse(ErrNo err_no, String err_tips, List<Award> awards,
      List<Honor> honors, List<Medal> medals, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Each list is copied into an unmodifiable list, so the caller's lists and the message's lists
    // are separate.
    this.awards = Internal.immutableCopyOf("awards", awards);
    this.honors = Internal.immutableCopyOf("honors", honors);
    this.medals = Internal.immutableCopyOf("medals", medals);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder gets mutable copies, so editing its lists leaves this message untouched.
    builder.awards = Internal.copyOf(awards);
    builder.honors = Internal.copyOf(honors);
    builder.medals = Internal.copyOf(medals);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserStimulateStatisticResponse)) return false;
    GetUserStimulateStatisticResponse o = (GetUserStimulateStatisticResponse) other;
    // Lists compare element by element in order, so the same awards in a different order make the
    // messages unequal. Unknown bytes also count toward equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && awards.equals(o.awards)
        && honors.equals(o.honors)
        && medals.equals(o.medals);
  }

  @Override
  public int hashCode() {
    // A hash of 0 is treated as not cached, so such a message recomputes its hash on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + awards.hashCode();
      result = result * 37 + honors.hashCode();
      result = result * 37 + medals.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!awards.isEmpty()) builder.append(", awards=").append(awards);
    if (!honors.isEmpty()) builder.append(", honors=").append(honors);
    if (!medals.isEmpty()) builder.append(", medals=").append(medals);
    // Empty lists are skipped, but an empty err_tips is not null and still prints. A message from
    // a fresh Builder therefore shows err_no and "err_tips=" but no list names.
    return builder.replace(0, 2, "GetUserStimulateStatisticResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetUserStimulateStatisticResponse extends ProtoAdapter<GetUserStimulateStatisticResponse> {
    public ProtoAdapter_GetUserStimulateStatisticResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserStimulateStatisticResponse.class);
    }

    @Override
    public int encodedSize(GetUserStimulateStatisticResponse value) {
      // This size must equal what encode writes. Null singular fields and empty lists add 0, and
      // each list entry adds its tag plus its length-prefixed size.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Award.ADAPTER.asRepeated().encodedSizeWithTag(3, value.awards)
          + Honor.ADAPTER.asRepeated().encodedSizeWithTag(4, value.honors)
          + Medal.ADAPTER.asRepeated().encodedSizeWithTag(5, value.medals)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserStimulateStatisticResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Award.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.awards);
      Honor.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.honors);
      Medal.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.medals);
      // Unknown bytes are written after every known tag, regardless of where they sat in the
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserStimulateStatisticResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognized ErrNo number is kept as a raw varint under tag 1, and err_no stays
              // at its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.awards.add(Award.ADAPTER.decode(reader)); break;
          case 4: builder.honors.add(Honor.ADAPTER.decode(reader)); break;
          case 5: builder.medals.add(Medal.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags skipped in the loop are gathered here from the reader and attached before
      // building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Tags absent from the input keep the Builder defaults, so a missing tag 1 yields SUCCESS
      // and missing lists are empty.
      return builder.build();
    }

    @Override
    public GetUserStimulateStatisticResponse redact(GetUserStimulateStatisticResponse value) {
      // Every Award, Honor and Medal is redacted by its own adapter and unknown bytes are cleared.
      // err_no and err_tips are left unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.awards, Award.ADAPTER);
      Internal.redactElements(builder.honors, Honor.ADAPTER);
      Internal.redactElements(builder.medals, Medal.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetUserStimulateStatisticResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Award> awards;

    public List<Honor> honors;

    public List<Medal> medals;

    /**
     * Lists start empty and mutable, which lets decode append to them directly.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      awards = Internal.newMutableList();
      honors = Internal.newMutableList();
      medals = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder awards(List<Award> awards) {
      // A null list or a null element is rejected before the list is stored. The list is kept by
      // reference until build() copies it.
      Internal.checkElementsNotNull(awards);
      this.awards = awards;
      return this;
    }

    public Builder honors(List<Honor> honors) {
      Internal.checkElementsNotNull(honors);
      this.honors = honors;
      return this;
    }

    public Builder medals(List<Medal> medals) {
      Internal.checkElementsNotNull(medals);
      this.medals = medals;
      return this;
    }

    @Override
    public GetUserStimulateStatisticResponse build() {
      // Each list is copied when the message is constructed, so this builder can keep changing
      // after build() without affecting the result.
      return new GetUserStimulateStatisticResponse(err_no, err_tips, awards, honors, medals, super.buildUnknownFields());
    }
  }
}
