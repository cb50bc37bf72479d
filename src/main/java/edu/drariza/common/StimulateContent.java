/*
 * Holds one immutable protobuf message with an enum type, a free-form string, two nested message
 * fields and a 64-bit millisecond value, built with the nested Builder and converted to and from
 * bytes by the private adapter. Decoding fills a fresh Builder tag by tag and then builds, so
 * fields missing on the wire take the Builder's defaults rather than null. Fields the adapter does
 * not recognise are kept as raw bytes and written back after the known fields, so a round trip
 * does not lose them. CREATOR lets the same adapter carry the message through an Android Parcel.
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

import okio.ByteString;

public final class StimulateContent extends AndroidMessage<StimulateContent, StimulateContent.Builder> {
  public static final ProtoAdapter<StimulateContent> ADAPTER = new ProtoAdapter_StimulateContent();

  public static final Parcelable.Creator<StimulateContent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants match the values the Builder starts with, so a decoded message that lacked
   * tags 1, 2 or 5 compares equal to one built with these values.
   */
  public static final StimulateBizType DEFAULT_STIMULATE_BIZ_TYPE = StimulateBizType.StimulateBizTypeUnknown;

  public static final String DEFAULT_STIMULATE_BIZ_EXTRA = "";

  public static final Long DEFAULT_TS_MS = 0L;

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

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.AwardContent#ADAPTER"
  )
  public final AwardContent award_content;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.HonorContent#ADAPTER"
  )
  public final HonorContent honor_content;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ts_ms;

  /**
   * Direct construction does not apply defaults; any argument may be null, and encoding then
   * simply omits that field.
   */
  public StimulateContent(StimulateBizType stimulate_biz_type, String stimulate_biz_extra,
      AwardContent award_content, HonorContent honor_content, Long ts_ms) {
    this(stimulate_biz_type, stimulate_biz_extra, award_content, honor_content, ts_ms, ByteString.EMPTY);
  }

  public StimulateContent(StimulateBizType stimulate_biz_type, String stimulate_biz_extra,
      AwardContent award_content, HonorContent honor_content, Long ts_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stimulate_biz_type = stimulate_biz_type;
    this.stimulate_biz_extra = stimulate_biz_extra;
    this.award_content = award_content;
    this.honor_content = honor_content;
    this.ts_ms = ts_ms;
  }

  /**
   * Copies every field and the unknown bytes into a new Builder, so a changed copy can be built
   * without touching this message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stimulate_biz_type = stimulate_biz_type;
    builder.stimulate_biz_extra = stimulate_biz_extra;
    builder.award_content = award_content;
    builder.honor_content = honor_content;
    builder.ts_ms = ts_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StimulateContent)) return false;
    StimulateContent o = (StimulateContent) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stimulate_biz_type, o.stimulate_biz_type)
        && Internal.equals(stimulate_biz_extra, o.stimulate_biz_extra)
        && Internal.equals(award_content, o.award_content)
        && Internal.equals(honor_content, o.honor_content)
        && Internal.equals(ts_ms, o.ts_ms);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field; a combined value of exactly 0 is
    // indistinguishable from "not yet computed", so it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stimulate_biz_type != null ? stimulate_biz_type.hashCode() : 0);
      result = result * 37 + (stimulate_biz_extra != null ? stimulate_biz_extra.hashCode() : 0);
      result = result * 37 + (award_content != null ? award_content.hashCode() : 0);
      result = result * 37 + (honor_content != null ? honor_content.hashCode() : 0);
      result = result * 37 + (ts_ms != null ? ts_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (stimulate_biz_type != null) builder.append(", stimulate_biz_type=").append(stimulate_biz_type);
    if (stimulate_biz_extra != null) builder.append(", stimulate_biz_extra=").append(stimulate_biz_extra);
    if (award_content != null) builder.append(", award_content=").append(award_content);
    if (honor_content != null) builder.append(", honor_content=").append(honor_content);
    if (ts_ms != null) builder.append(", ts_ms=").append(ts_ms);
    // Each present field adds a leading ", " that the replace swaps for the class name; for
    // example only ts_ms=5 gives ", ts_ms=5", which becomes "StimulateContent{ts_ms=5}", and with
    // no fields set the result is "StimulateContent{}".
    return builder.replace(0, 2, "StimulateContent{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StimulateContent, Builder> {
    public StimulateBizType stimulate_biz_type;

    public String stimulate_biz_extra;

    public AwardContent award_content;

    public HonorContent honor_content;

    public Long ts_ms;

    /**
     * Starts from the unknown enum value, an empty string and 0, while the two nested messages
     * stay null until set.
     */
    public Builder() {
      stimulate_biz_type = StimulateBizType.StimulateBizTypeUnknown;
      stimulate_biz_extra = "";
      ts_ms = 0L;
    }

    public Builder stimulate_biz_type(StimulateBizType stimulate_biz_type) {
      this.stimulate_biz_type = stimulate_biz_type;
      return this;
    }

    public Builder stimulate_biz_extra(String stimulate_biz_extra) {
      this.stimulate_biz_extra = stimulate_biz_extra;
      return this;
    }

    public Builder award_content(AwardContent award_content) {
      this.award_content = award_content;
      return this;
    }

    public Builder honor_content(HonorContent honor_content) {
      this.honor_content = honor_content;
      return this;
    }

    public Builder ts_ms(Long ts_ms) {
      this.ts_ms = ts_ms;
      return this;
    }

    /**
     * Passes on any unknown fields gathered through addUnknownField or addUnknownFields so they
     * are not dropped.
     */
    @Override
    public StimulateContent build() {
      return new StimulateContent(stimulate_biz_type, stimulate_biz_extra, award_content, honor_content, ts_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StimulateContent extends ProtoAdapter<StimulateContent> {
    public ProtoAdapter_StimulateContent() {
      super(FieldEncoding.LENGTH_DELIMITED, StimulateContent.class);
    }

    @Override
    public int encodedSize(StimulateContent value) {
      // Must count exactly the fields that encode writes, because the result is used as the length
      // prefix when this message is nested in another; null fields contribute nothing.
      return StimulateBizType.ADAPTER.encodedSizeWithTag(1, value.stimulate_biz_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.stimulate_biz_extra)
          + AwardContent.ADAPTER.encodedSizeWithTag(3, value.award_content)
          + HonorContent.ADAPTER.encodedSizeWithTag(4, value.honor_content)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.ts_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StimulateContent value) throws IOException {
      StimulateBizType.ADAPTER.encodeWithTag(writer, 1, value.stimulate_biz_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stimulate_biz_extra);
      AwardContent.ADAPTER.encodeWithTag(writer, 3, value.award_content);
      HonorContent.ADAPTER.encodeWithTag(writer, 4, value.honor_content);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.ts_ms);
      // Unknown bytes are appended after all known fields, so their original position on the wire
      // is not preserved.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StimulateContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes delimited by beginMessage are used up; a tag that
      // repeats overwrites the earlier value because each setter replaces the field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.stimulate_biz_type(StimulateBizType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is stored as an unknown varint under tag
              // 1 instead of failing, so it is written back on re-encode while stimulate_biz_type
              // keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.stimulate_biz_extra(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.award_content(AwardContent.ADAPTER.decode(reader)); break;
          case 4: builder.honor_content(HonorContent.ADAPTER.decode(reader)); break;
          case 5: builder.ts_ms(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Skips the field's bytes; the reader records them, and endMessageAndGetUnknownFields
            // hands them back below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StimulateContent redact(StimulateContent value) {
      Builder builder = value.newBuilder();
      // Only the two nested messages are passed through their own redaction; the enum, string and
      // timestamp are kept as they are.
      if (builder.award_content != null) builder.award_content = AwardContent.ADAPTER.redact(builder.award_content);
      if (builder.honor_content != null) builder.honor_content = HonorContent.ADAPTER.redact(builder.honor_content);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
