/*
 * Immutable Wire protobuf message pairing an AwardCurrency enum value (tag 1) with a 32-bit
 * integer (tag 2). It is built through the Builder, encoded and decoded through ADAPTER, and
 * parceled through CREATOR, which derives from that adapter. When decoding meets a currency number
 * with no matching enum constant, it keeps the raw number as an unknown field instead of failing.
 * That number is then written back out on the next encode.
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

public final class Award extends AndroidMessage<Award, Award.Builder> {
  public static final ProtoAdapter<Award> ADAPTER = new ProtoAdapter_Award();

  public static final Parcelable.Creator<Award> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder preset, so a decoded Award that has no tag 1 holds this constant rather
   * than null.
   */
  public static final AwardCurrency DEFAULT_CURRENCY = AwardCurrency.AwardCurrencyUnknown;

  public static final Integer DEFAULT_NUMBER = 0;

  /**
   * The adapter string points at AwardCurrency.ADAPTER, which encodes the enum as a varint on the
   * wire.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.AwardCurrency#ADAPTER"
  )
  public final AwardCurrency currency;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer number;

  public Award(AwardCurrency currency, Integer number) {
    this(currency, number, ByteString.EMPTY);
  }

  public Award(AwardCurrency currency, Integer number, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.currency = currency;
    this.number = number;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.currency = currency;
    builder.number = number;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Award)) return false;
    Award o = (Award) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(currency, o.currency)
        && Internal.equals(number, o.number);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (currency != null ? currency.hashCode() : 0);
      result = result * 37 + (number != null ? number.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (currency != null) builder.append(", currency=").append(currency);
    if (number != null) builder.append(", number=").append(number);
    return builder.replace(0, 2, "Award{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Award, Builder> {
    public AwardCurrency currency;

    public Integer number;

    /**
     * Both fields start non-null, so encode writes both tags even for the default values.
     */
    public Builder() {
      currency = AwardCurrency.AwardCurrencyUnknown;
      number = 0;
    }

    public Builder currency(AwardCurrency currency) {
      this.currency = currency;
      return this;
    }

    public Builder number(Integer number) {
      this.number = number;
      return this;
    }

    @Override
    public Award build() {
      return new Award(currency, number, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Award extends ProtoAdapter<Award> {
    public ProtoAdapter_Award() {
      super(FieldEncoding.LENGTH_DELIMITED, Award.class);
    }

    @Override
    public int encodedSize(Award value) {
      // This must match encode. A negative number is sign-extended to a 10-byte varint, so it
      // costs 11 bytes with its key.
      return (value.currency != null ? AwardCurrency.ADAPTER.encodedSizeWithTag(1, value.currency) : 0)
          + (value.number != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.number) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Award value) throws IOException {
      if (value.currency != null) AwardCurrency.ADAPTER.encodeWithTag(writer, 1, value.currency);
      if (value.number != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.number);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Award decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try sits inside the loop, so one unknown enum value does not end the decoding of the
        // fields that follow.
        try {
          switch (tag) {
            case 1: builder.currency(AwardCurrency.ADAPTER.decode(reader)); break;
            case 2: builder.number(ProtoAdapter.INT32.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // The raw number is kept under tag 1 as a varint, and currency keeps its previous value
          // (the preset, unless an earlier tag 1 set it). On re-encoding, the unrecognised number
          // is written again among the unknown bytes.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Award redact(Award value) {
      // Redaction removes the unknown fields, including any unrecognised currency number kept
      // there, and leaves currency and number as they were.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
