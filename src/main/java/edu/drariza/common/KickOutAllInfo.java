/*
 * Holds an immutable protobuf message made of three strings and one KickOutAllType, and converts
 * it to and from Wire's binary form and Android parcels. Changes go through newBuilder, the
 * Builder's chained setters and build. The nested adapter writes fields in tag order, then any
 * preserved unknown bytes. Its decode fills a fresh Builder, so absent fields keep the Builder's
 * defaults. Unknown tags and unrecognized enum numbers are kept as unknown fields, so decoding and
 * then re-encoding carries them through.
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

public final class KickOutAllInfo extends AndroidMessage<KickOutAllInfo, KickOutAllInfo.Builder> {
  public static final ProtoAdapter<KickOutAllInfo> ADAPTER = new ProtoAdapter_KickOutAllInfo();

  public static final Parcelable.Creator<KickOutAllInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TEA_TIPS = "";

  public static final String DEFAULT_STU_TIPS = "";

  public static final KickOutAllType DEFAULT_KICK_OUT_ALL_TYPE = KickOutAllType.KickOutAllTypeUnknown;

  public static final String DEFAULT_MONITOR_TIPS = "";

  /**
   * Encoded bytes identify each field by its tag number, not by its name or declaration order.
   * Changing a tag makes existing data decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tea_tips;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stu_tips;

  /**
   * After decoding, this holds KickOutAllTypeUnknown in two cases: tag 3 was absent, or it carried
   * a number with no constant. In the second case the raw number is kept among the unknown fields.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.KickOutAllType#ADAPTER"
  )
  public final KickOutAllType kick_out_all_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String monitor_tips;

  public KickOutAllInfo(String tea_tips, String stu_tips,
      KickOutAllType kick_out_all_type, String monitor_tips) {
    this(tea_tips, stu_tips, kick_out_all_type, monitor_tips, ByteString.EMPTY);
  }

  public KickOutAllInfo(String tea_tips, String stu_tips,
      KickOutAllType kick_out_all_type, String monitor_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tea_tips = tea_tips;
    this.stu_tips = stu_tips;
    this.kick_out_all_type = kick_out_all_type;
    this.monitor_tips = monitor_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tea_tips = tea_tips;
    builder.stu_tips = stu_tips;
    builder.kick_out_all_type = kick_out_all_type;
    builder.monitor_tips = monitor_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KickOutAllInfo)) return false;
    KickOutAllInfo o = (KickOutAllInfo) other;
    // Unknown fields count toward equality. Two instances with the same known fields but different
    // preserved unknown bytes are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(tea_tips, o.tea_tips)
        && Internal.equals(stu_tips, o.stu_tips)
        && Internal.equals(kick_out_all_type, o.kick_out_all_type)
        && Internal.equals(monitor_tips, o.monitor_tips);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. Each step
    // multiplies by 37 and adds one field's hash, or 0 for null. A hash that really is 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tea_tips != null ? tea_tips.hashCode() : 0);
      result = result * 37 + (stu_tips != null ? stu_tips.hashCode() : 0);
      result = result * 37 + (kick_out_all_type != null ? kick_out_all_type.hashCode() : 0);
      result = result * 37 + (monitor_tips != null ? monitor_tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tea_tips != null) builder.append(", tea_tips=").append(tea_tips);
    if (stu_tips != null) builder.append(", stu_tips=").append(stu_tips);
    if (kick_out_all_type != null) builder.append(", kick_out_all_type=").append(kick_out_all_type);
    if (monitor_tips != null) builder.append(", monitor_tips=").append(monitor_tips);
    // Each present field adds a leading comma and space, and replace swaps the first two
    // characters for the class prefix. With only tea_tips set to a, ", tea_tips=a" becomes
    // "KickOutAllInfo{tea_tips=a}". With every field null, the empty buffer becomes
    // "KickOutAllInfo{}".
    return builder.replace(0, 2, "KickOutAllInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<KickOutAllInfo, Builder> {
    public String tea_tips;

    public String stu_tips;

    public KickOutAllType kick_out_all_type;

    public String monitor_tips;

    public Builder() {
      // Defaults are empty strings and KickOutAllTypeUnknown rather than null, so a decoded
      // message has non-null values for absent tags.
      tea_tips = "";
      stu_tips = "";
      kick_out_all_type = KickOutAllType.KickOutAllTypeUnknown;
      monitor_tips = "";
    }

    public Builder kick_out_all_type(KickOutAllType kick_out_all_type) {
      this.kick_out_all_type = kick_out_all_type;
      return this;
    }

    public Builder monitor_tips(String monitor_tips) {
      this.monitor_tips = monitor_tips;
      return this;
    }

    public Builder stu_tips(String stu_tips) {
      this.stu_tips = stu_tips;
      return this;
    }

    public Builder tea_tips(String tea_tips) {
      this.tea_tips = tea_tips;
      return this;
    }

    @Override
    public KickOutAllInfo build() {
      return new KickOutAllInfo(tea_tips, stu_tips, kick_out_all_type, monitor_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_KickOutAllInfo extends ProtoAdapter<KickOutAllInfo> {
    public ProtoAdapter_KickOutAllInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, KickOutAllInfo.class);
    }

    @Override
    public int encodedSize(KickOutAllInfo value) {
      // Must equal exactly what encode writes: each field plus the raw unknown bytes. If a field
      // is added to one method and not the other, the length prefix is wrong when this message is
      // nested in another.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.tea_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.stu_tips)
          + KickOutAllType.ADAPTER.encodedSizeWithTag(3, value.kick_out_all_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.monitor_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KickOutAllInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tea_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stu_tips);
      KickOutAllType.ADAPTER.encodeWithTag(writer, 3, value.kick_out_all_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.monitor_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KickOutAllInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds set by beginMessage. Tags may come in any
      // order, and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tea_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.stu_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.kick_out_all_type(KickOutAllType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant, for example 5, makes the adapter throw. The
              // number is stored as an unknown varint under tag 3, so it is re-encoded instead of
              // lost, and the field keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.monitor_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // This has to run after the loop, because the reader's unknown fields are complete only at
      // the end of the message. The token pairs the call with its beginMessage.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public KickOutAllInfo redact(KickOutAllInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped. All four known fields stay, because none is marked as
      // redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
