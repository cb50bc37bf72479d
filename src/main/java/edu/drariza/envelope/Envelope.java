/*
 * Defines an immutable protobuf message with five optional fields (two strings, two enums and one
 * 64-bit integer) for the Wire runtime on Android, plus a mutable Builder and the adapter that
 * converts it to and from wire bytes. Encoding writes tags 1 to 5 in order and then appends the
 * retained unknown bytes as they are. Decoding fills a Builder tag by tag and builds the result,
 * so data under tags it does not recognize survives a decode and re-encode. CREATOR wraps the same
 * ADAPTER, so parceling uses the same encoding.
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

public final class Envelope extends AndroidMessage<Envelope, Envelope.Builder> {
  public static final ProtoAdapter<Envelope> ADAPTER = new ProtoAdapter_Envelope();

  /**
   * Declared after ADAPTER because static fields initialize in textual order; swapping the two
   * would give newCreator a null adapter.
   */
  public static final Parcelable.Creator<Envelope> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only in the Builder constructor. The message constructors store
   * what they receive, so an Envelope made directly can hold null fields, which encoding skips and
   * toString leaves out.
   */
  public static final String DEFAULT_ENVELOP_ID = "";

  public static final EnvelopeType DEFAULT_ENVELOPE_TYPE = EnvelopeType.EnvelopUnknown;

  public static final CurrencyType DEFAULT_CURRENCY_TYPE = CurrencyType.CurrencyTypeUnknown;

  public static final String DEFAULT_SEND_COPY = "";

  public static final Long DEFAULT_SEND_TS_MS = 0L;

  /**
   * 红包id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String envelop_id;

  /**
   * 红包类型
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.envelope.EnvelopeType#ADAPTER"
  )
  public final EnvelopeType envelope_type;

  /**
   * 货币类型
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.envelope.CurrencyType#ADAPTER"
  )
  public final CurrencyType currency_type;

  /**
   * 配置文案
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String send_copy;

  /**
   * 发送时间
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long send_ts_ms;

  public Envelope(String envelop_id, EnvelopeType envelope_type, CurrencyType currency_type,
      String send_copy, Long send_ts_ms) {
    this(envelop_id, envelope_type, currency_type, send_copy, send_ts_ms, ByteString.EMPTY);
  }

  public Envelope(String envelop_id, EnvelopeType envelope_type, CurrencyType currency_type,
      String send_copy, Long send_ts_ms, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes; the five values are stored as
    // passed, with no defaulting or null check.
    super(ADAPTER, unknownFields);
    this.envelop_id = envelop_id;
    this.envelope_type = envelope_type;
    this.currency_type = currency_type;
    this.send_copy = send_copy;
    this.send_ts_ms = send_ts_ms;
  }

  /**
   * Copies all five values and the unknown bytes, so build() on the unchanged builder gives a
   * message equal to this one.
   */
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
    if (!(other instanceof Envelope)) return false;
    Envelope o = (Envelope) other;
    // Unknown bytes count here, so two messages with the same five fields but different
    // unrecognized data are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(envelop_id, o.envelop_id)
        && Internal.equals(envelope_type, o.envelope_type)
        && Internal.equals(currency_type, o.currency_type)
        && Internal.equals(send_copy, o.send_copy)
        && Internal.equals(send_ts_ms, o.send_ts_ms);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
    // message whose real hash is 0 is recomputed on each call. Each step multiplies by 37 and adds
    // the next field's hash, with null counting as 0.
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
    if (envelop_id != null) builder.append(", envelop_id=").append(envelop_id);
    if (envelope_type != null) builder.append(", envelope_type=").append(envelope_type);
    if (currency_type != null) builder.append(", currency_type=").append(currency_type);
    if (send_copy != null) builder.append(", send_copy=").append(send_copy);
    if (send_ts_ms != null) builder.append(", send_ts_ms=").append(send_ts_ms);
    // Each present field adds a leading ", ", and replace(0, 2, ...) turns the first one into the
    // class name: only envelop_id "a" gives "Envelope{envelop_id=a}", and no fields gives
    // "Envelope{}".
    return builder.replace(0, 2, "Envelope{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Envelope, Builder> {
    public String envelop_id;

    public EnvelopeType envelope_type;

    public CurrencyType currency_type;

    public String send_copy;

    public Long send_ts_ms;

    /**
     * build() on a fresh builder therefore gives empty strings, the two Unknown enum constants and
     * 0, not nulls.
     */
    public Builder() {
      envelop_id = DEFAULT_ENVELOP_ID;
      envelope_type = DEFAULT_ENVELOPE_TYPE;
      currency_type = DEFAULT_CURRENCY_TYPE;
      send_copy = DEFAULT_SEND_COPY;
      send_ts_ms = DEFAULT_SEND_TS_MS;
    }

    /**
     * 红包id
     */
    public Builder envelop_id(String envelop_id) {
      this.envelop_id = envelop_id;
      return this;
    }

    /**
     * 红包类型
     */
    public Builder envelope_type(EnvelopeType envelope_type) {
      this.envelope_type = envelope_type;
      return this;
    }

    /**
     * 货币类型
     */
    public Builder currency_type(CurrencyType currency_type) {
      this.currency_type = currency_type;
      return this;
    }

    /**
     * 配置文案
     */
    public Builder send_copy(String send_copy) {
      this.send_copy = send_copy;
      return this;
    }

    /**
     * 发送时间
     */
    public Builder send_ts_ms(Long send_ts_ms) {
      this.send_ts_ms = send_ts_ms;
      return this;
    }

    @Override
    public Envelope build() {
      // buildUnknownFields gathers bytes added through addUnknownField or addUnknownFields,
      // including those copied in by newBuilder.
      return new Envelope(envelop_id, envelope_type, currency_type, send_copy, send_ts_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Envelope extends ProtoAdapter<Envelope> {
    public ProtoAdapter_Envelope() {
      super(FieldEncoding.LENGTH_DELIMITED, Envelope.class);
    }

    @Override
    public int encodedSize(Envelope value) {
      // This must equal the bytes encode writes, because Wire uses it as the length prefix when
      // this message is nested in another. A null field adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.envelop_id)
          + EnvelopeType.ADAPTER.encodedSizeWithTag(2, value.envelope_type)
          + CurrencyType.ADAPTER.encodedSizeWithTag(3, value.currency_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.send_copy)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.send_ts_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Envelope value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.envelop_id);
      EnvelopeType.ADAPTER.encodeWithTag(writer, 2, value.envelope_type);
      CurrencyType.ADAPTER.encodeWithTag(writer, 3, value.currency_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.send_copy);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.send_ts_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Envelope decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields below to close this message
      // and collect the unknown fields read inside it.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message's bytes. A tag seen twice overwrites through
      // the setter, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.envelop_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.envelope_type(EnvelopeType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              builder.currency_type(CurrencyType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.send_copy(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.send_ts_ms(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Skips the value but records it, so endMessageAndGetUnknownFields returns it for the
            // builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Envelope redact(Envelope value) {
      // Only unknown fields are dropped; no field here is marked redacted, so all five values pass
      // through.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
