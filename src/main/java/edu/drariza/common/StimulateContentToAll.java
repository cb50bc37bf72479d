/*
 * Carries an enum type, a free-form string and an ordered list of Award messages as one immutable
 * protobuf message, with a Builder to assemble it and a private adapter to encode and decode it.
 * The constructor stores an immutable copy of the list, while newBuilder hands out a mutable copy,
 * so editing a Builder never changes a built message. Decoding appends one Award for each tag 3 it
 * meets, keeping wire order, and keeps unrecognised fields as raw bytes so they survive
 * re-encoding. CREATOR reuses the adapter for Android Parcels.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class StimulateContentToAll extends AndroidMessage<StimulateContentToAll, StimulateContentToAll.Builder> {
  public static final ProtoAdapter<StimulateContentToAll> ADAPTER = new ProtoAdapter_StimulateContentToAll();

  public static final Parcelable.Creator<StimulateContentToAll> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final StimulateBizType DEFAULT_STIMULATE_BIZ_TYPE = StimulateBizType.StimulateBizTypeUnknown;

  public static final String DEFAULT_STIMULATE_BIZ_EXTRA = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.StimulateBizType#ADAPTER"
  )
  public final StimulateBizType stimulate_biz_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stimulate_biz_extra;

  /**
   * A REPEATED label means every Award is written as its own tag 3 entry, with no packed form.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.Award#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Award> obtained_awards;

  public StimulateContentToAll(StimulateBizType stimulate_biz_type, String stimulate_biz_extra,
      List<Award> obtained_awards) {
    this(stimulate_biz_type, stimulate_biz_extra, obtained_awards, ByteString.EMPTY);
  }

  public StimulateContentToAll(StimulateBizType stimulate_biz_type, String stimulate_biz_extra,
      List<Award> obtained_awards, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stimulate_biz_type = stimulate_biz_type;
    this.stimulate_biz_extra = stimulate_biz_extra;
    // The copy means that later changes to the caller's list, including the Builder's own list, do
    // not reach this message.
    this.obtained_awards = Internal.immutableCopyOf("obtained_awards", obtained_awards);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stimulate_biz_type = stimulate_biz_type;
    builder.stimulate_biz_extra = stimulate_biz_extra;
    // Internal.copyOf gives a mutable list, so decode-style add calls and redactElements can
    // change the Builder's list without touching the immutable one held here.
    builder.obtained_awards = Internal.copyOf(obtained_awards);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StimulateContentToAll)) return false;
    StimulateContentToAll o = (StimulateContentToAll) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stimulate_biz_type, o.stimulate_biz_type)
        && Internal.equals(stimulate_biz_extra, o.stimulate_biz_extra)
        && obtained_awards.equals(o.obtained_awards);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stimulate_biz_type != null ? stimulate_biz_type.hashCode() : 0);
      result = result * 37 + (stimulate_biz_extra != null ? stimulate_biz_extra.hashCode() : 0);
      // The cache is shared with hashCode in the base class; as with equals, list order changes
      // the result.
      result = result * 37 + obtained_awards.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (stimulate_biz_type != null) builder.append(", stimulate_biz_type=").append(stimulate_biz_type);
    if (stimulate_biz_extra != null) builder.append(", stimulate_biz_extra=").append(stimulate_biz_extra);
    // An empty list is left out of the text, so a message with no awards and no other fields
    // prints "StimulateContentToAll{}".
    if (!obtained_awards.isEmpty()) builder.append(", obtained_awards=").append(obtained_awards);
    return builder.replace(0, 2, "StimulateContentToAll{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StimulateContentToAll, Builder> {
    public StimulateBizType stimulate_biz_type;

    public String stimulate_biz_extra;

    public List<Award> obtained_awards;

    /**
     * The list starts empty and mutable so that decode can append to it straight away.
     */
    public Builder() {
      stimulate_biz_type = StimulateBizType.StimulateBizTypeUnknown;
      stimulate_biz_extra = "";
      obtained_awards = Internal.newMutableList();
    }

    public Builder stimulate_biz_type(StimulateBizType stimulate_biz_type) {
      this.stimulate_biz_type = stimulate_biz_type;
      return this;
    }

    public Builder stimulate_biz_extra(String stimulate_biz_extra) {
      this.stimulate_biz_extra = stimulate_biz_extra;
      return this;
    }

    /**
     * Rejects a list containing null elements, but keeps the given list itself rather than a copy;
     * the copy is made only when build runs.
     */
    public Builder obtained_awards(List<Award> obtained_awards) {
      Internal.checkElementsNotNull(obtained_awards);
      this.obtained_awards = obtained_awards;
      return this;
    }

    @Override
    public StimulateContentToAll build() {
      return new StimulateContentToAll(stimulate_biz_type, stimulate_biz_extra, obtained_awards, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StimulateContentToAll extends ProtoAdapter<StimulateContentToAll> {
    public ProtoAdapter_StimulateContentToAll() {
      super(FieldEncoding.LENGTH_DELIMITED, StimulateContentToAll.class);
    }

    @Override
    public int encodedSize(StimulateContentToAll value) {
      // asRepeated sizes each element with its own tag and length, and an empty list contributes 0
      // bytes.
      return StimulateBizType.ADAPTER.encodedSizeWithTag(1, value.stimulate_biz_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.stimulate_biz_extra)
          + Award.ADAPTER.asRepeated().encodedSizeWithTag(3, value.obtained_awards)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StimulateContentToAll value) throws IOException {
      StimulateBizType.ADAPTER.encodeWithTag(writer, 1, value.stimulate_biz_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stimulate_biz_extra);
      Award.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.obtained_awards);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StimulateContentToAll decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.stimulate_biz_type(StimulateBizType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unmatched enum number is kept as an unknown varint under tag 1, so it is
              // re-encoded rather than lost, while stimulate_biz_type stays at its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.stimulate_biz_extra(ProtoAdapter.STRING.decode(reader)); break;
          // Appends rather than replaces, so three tag 3 entries on the wire give a three-element
          // list in the same order.
          case 3: builder.obtained_awards.add(Award.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the bytes of every field that fell through to the default branch, so build
      // carries them into the message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StimulateContentToAll redact(StimulateContentToAll value) {
      Builder builder = value.newBuilder();
      // Replaces each Award in the Builder's copy with its redacted form, and the unknown bytes
      // are then dropped; the enum and string pass through unchanged.
      Internal.redactElements(builder.obtained_awards, Award.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
