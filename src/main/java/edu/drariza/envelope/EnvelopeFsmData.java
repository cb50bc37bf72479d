/*
 * Carries one envelope record of five fields (an envelop_id string, an EnvelopeType, a
 * CurrencyType, a send_copy string and an int64 send_ts_ms) and converts it to and from protobuf
 * through Wire. The message is immutable; edits go through newBuilder(), the Builder setters and
 * build(). The nested adapter's encodedSize and encode walk tags 1 to 5 in the same order, decode
 * fills a fresh Builder whose defaults stand in for absent tags, and CREATOR reuses the adapter so
 * Android parcels carry the encoded bytes.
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

import java.io.IOException;

import okio.ByteString;

public final class EnvelopeFsmData extends AndroidMessage<EnvelopeFsmData, EnvelopeFsmData.Builder> {
  public static final ProtoAdapter<EnvelopeFsmData> ADAPTER = new ProtoAdapter_EnvelopeFsmData();

  public static final Parcelable.Creator<EnvelopeFsmData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants match the Builder's starting values, so decode yields them for any tag the
   * input lacks.
   */
  public static final String DEFAULT_ENVELOP_ID = "";

  public static final EnvelopeType DEFAULT_ENVELOPE_TYPE = EnvelopeType.EnvelopUnknown;

  public static final CurrencyType DEFAULT_CURRENCY_TYPE = CurrencyType.CurrencyTypeUnknown;

  public static final String DEFAULT_SEND_COPY = "";

  public static final Long DEFAULT_SEND_TS_MS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String envelop_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.envelope.EnvelopeType#ADAPTER"
  )
  public final EnvelopeType envelope_type;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.envelope.CurrencyType#ADAPTER"
  )
  public final CurrencyType currency_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String send_copy;

  /**
   * Boxed Long, so the field can also be null when built directly; encode then skips tag 5.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long send_ts_ms;

  public EnvelopeFsmData(String envelop_id, EnvelopeType envelope_type, CurrencyType currency_type,
      String send_copy, Long send_ts_ms) {
    this(envelop_id, envelope_type, currency_type, send_copy, send_ts_ms, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given with no null checks, so any field may be null when constructed
   * directly, whereas the Builder's defaults fill the fields a decoded message lacks.
   */
  public EnvelopeFsmData(String envelop_id, EnvelopeType envelope_type, CurrencyType currency_type,
      String send_copy, Long send_ts_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.envelop_id = envelop_id;
    this.envelope_type = envelope_type;
    this.currency_type = currency_type;
    this.send_copy = send_copy;
    this.send_ts_ms = send_ts_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.envelop_id = envelop_id;
    builder.envelope_type = envelope_type;
    builder.currency_type = currency_type;
    builder.send_copy = send_copy;
    builder.send_ts_ms = send_ts_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnvelopeFsmData)) return false;
    EnvelopeFsmData o = (EnvelopeFsmData) other;
    // Null-aware comparison of all five fields plus the unknown bytes; two messages that differ
    // only in unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(envelop_id, o.envelop_id)
        && Internal.equals(envelope_type, o.envelope_type)
        && Internal.equals(currency_type, o.currency_type)
        && Internal.equals(send_copy, o.send_copy)
        && Internal.equals(send_ts_ms, o.send_ts_ms);
  }

  @Override
  public int hashCode() {
    // Cached in the hashCode field inherited from Message, with 0 read as not yet computed; each
    // of the five fields adds its hash, or 0 when null, after multiplying the running total by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (envelop_id != null ? envelop_id.hashCode() : 0);
      result = result * 37 + (envelope_type != null ? envelope_type.hashCode() : 0);
      result = result * 37 + (currency_type != null ? currency_type.hashCode() : 0);
      result = result * 37 + (send_copy != null ? send_copy.hashCode() : 0);
      result = result * 37 + (send_ts_ms != null ? send_ts_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields are left out; with only send_ts_ms 5 non-null the builder holds ", send_ts_ms=5"
    // and the result is "EnvelopeFsmData{send_ts_ms=5}".
    if (envelop_id != null) builder.append(", envelop_id=").append(envelop_id);
    if (envelope_type != null) builder.append(", envelope_type=").append(envelope_type);
    if (currency_type != null) builder.append(", currency_type=").append(currency_type);
    if (send_copy != null) builder.append(", send_copy=").append(send_copy);
    if (send_ts_ms != null) builder.append(", send_ts_ms=").append(send_ts_ms);
    return builder.replace(0, 2, "EnvelopeFsmData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EnvelopeFsmData, Builder> {
    public String envelop_id;

    public EnvelopeType envelope_type;

    public CurrencyType currency_type;

    public String send_copy;

    public Long send_ts_ms;

    /**
     * Every field starts non-null, so a decoded message has a value for all five even when the
     * sender omitted some.
     */
    public Builder() {
      envelop_id = "";
      envelope_type = EnvelopeType.EnvelopUnknown;
      currency_type = CurrencyType.CurrencyTypeUnknown;
      send_copy = "";
      send_ts_ms = 0L;
    }

    public Builder envelop_id(String envelop_id) {
      this.envelop_id = envelop_id;
      return this;
    }

    public Builder envelope_type(EnvelopeType envelope_type) {
      this.envelope_type = envelope_type;
      return this;
    }

    public Builder currency_type(CurrencyType currency_type) {
      this.currency_type = currency_type;
      return this;
    }

    public Builder send_copy(String send_copy) {
      this.send_copy = send_copy;
      return this;
    }

    public Builder send_ts_ms(Long send_ts_ms) {
      this.send_ts_ms = send_ts_ms;
      return this;
    }

    @Override
    public EnvelopeFsmData build() {
      return new EnvelopeFsmData(envelop_id, envelope_type, currency_type, send_copy, send_ts_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnvelopeFsmData extends ProtoAdapter<EnvelopeFsmData> {
    public ProtoAdapter_EnvelopeFsmData() {
      super(FieldEncoding.LENGTH_DELIMITED, EnvelopeFsmData.class);
    }

    @Override
    public int encodedSize(EnvelopeFsmData value) {
      // Has to agree byte for byte with encode; envelop_id "ab" costs 4 bytes (one key byte for
      // tag 1, one length byte, two data bytes), send_ts_ms 1500 costs 3 (one key byte for tag 5
      // plus a two-byte varint, since 1500 is above 127), and a null field costs 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.envelop_id)
          + EnvelopeType.ADAPTER.encodedSizeWithTag(2, value.envelope_type)
          + CurrencyType.ADAPTER.encodedSizeWithTag(3, value.currency_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.send_copy)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.send_ts_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnvelopeFsmData value) throws IOException {
      // Tags are written in order 1 to 5, then the preserved unknown bytes; a null field writes
      // nothing.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.envelop_id);
      EnvelopeType.ADAPTER.encodeWithTag(writer, 2, value.envelope_type);
      CurrencyType.ADAPTER.encodeWithTag(writer, 3, value.currency_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.send_copy);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.send_ts_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnvelopeFsmData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // Scalar tags overwrite the Builder field, so if a tag appears twice the later value
            // wins.
            builder.envelop_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            try {
              // An enum number EnvelopeType does not know throws EnumConstantNotFoundException; it
              // is kept as a VARINT unknown field under tag 2, leaving envelope_type at
              // EnvelopUnknown, so the number survives a re-encode.
              builder.envelope_type(EnvelopeType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              // Same handling as tag 2: an unknown CurrencyType number becomes an unknown VARINT
              // field and currency_type stays at CurrencyTypeUnknown.
              builder.currency_type(CurrencyType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            builder.send_copy(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 5: {
            builder.send_ts_ms(ProtoAdapter.INT64.decode(reader));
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
    public EnvelopeFsmData redact(EnvelopeFsmData value) {
      // None of the five fields is marked redacted, so all are kept and only the unknown bytes are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
