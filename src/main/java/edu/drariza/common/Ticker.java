/*
 * Immutable protobuf message holding a boolean switch flag and two 64-bit millisecond values, with
 * Wire serialization, Android parceling and a builder. The nested adapter writes fields 1 to 3 in
 * tag order, followed by any unknown bytes. It reads them back through a Builder, so a decoded
 * message carries default values for any absent field. Bytes with unrecognized tags are kept in
 * unknownFields and take part in equality, hashing and re-encoding. Adding or changing a field
 * means editing the field, both constructors, newBuilder, equals, hashCode, toString, encodedSize,
 * encode, decode and the Builder together.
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

public final class Ticker extends AndroidMessage<Ticker, Ticker.Builder> {
  /**
   * Shared codec for this type. CREATOR reads it during class initialization, so it must be
   * declared first, as it is here; otherwise newCreator would receive null.
   */
  public static final ProtoAdapter<Ticker> ADAPTER = new ProtoAdapter_Ticker();

  public static final Parcelable.Creator<Ticker> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder. The public constructors accept null, and a
   * null field is omitted when encoding.
   */
  public static final Boolean DEFAULT_SWITCH_ = false;

  public static final Long DEFAULT_BEGIN_TIME_MS = 0L;

  public static final Long DEFAULT_TIMEOUT_MS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean switch_;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time_ms;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timeout_ms;

  public Ticker(Boolean switch_, Long begin_time_ms, Long timeout_ms) {
    this(switch_, begin_time_ms, timeout_ms, ByteString.EMPTY);
  }

  /**
   * Used by build() and decode to attach preserved unknown tag bytes; the three-argument form
   * passes ByteString.EMPTY instead.
   */
  public Ticker(Boolean switch_, Long begin_time_ms, Long timeout_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.switch_ = switch_;
    this.begin_time_ms = begin_time_ms;
    this.timeout_ms = timeout_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.switch_ = switch_;
    builder.begin_time_ms = begin_time_ms;
    builder.timeout_ms = timeout_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ticker)) return false;
    Ticker o = (Ticker) other;
    // Unknown fields are compared too, so two messages with equal known fields but different
    // unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(switch_, o.switch_)
        && Internal.equals(begin_time_ms, o.begin_time_ms)
        && Internal.equals(timeout_ms, o.timeout_ms);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that happens to be 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (switch_ != null ? switch_.hashCode() : 0);
      result = result * 37 + (begin_time_ms != null ? begin_time_ms.hashCode() : 0);
      result = result * 37 + (timeout_ms != null ? timeout_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (switch_ != null) builder.append(", switch=").append(switch_);
    if (begin_time_ms != null) builder.append(", begin_time_ms=").append(begin_time_ms);
    if (timeout_ms != null) builder.append(", timeout_ms=").append(timeout_ms);
    // Each present field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
    // prefix. For switch_=true, begin_time_ms=5 and a null timeout_ms this yields
    // Ticker{switch=true, begin_time_ms=5}, and with all fields null the empty builder becomes
    // Ticker{}.
    return builder.replace(0, 2, "Ticker{").append('}').toString();
  }

  private static final class ProtoAdapter_Ticker extends ProtoAdapter<Ticker> {
    public ProtoAdapter_Ticker() {
      // LENGTH_DELIMITED makes this message a length-prefixed field when it is nested inside
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, Ticker.class);
    }

    @Override
    public int encodedSize(Ticker value) {
      // Must total exactly the bytes encode writes: each tagged field plus the raw unknown bytes,
      // with null fields counting zero.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.switch_)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.begin_time_ms)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.timeout_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Ticker value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.switch_);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.begin_time_ms);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timeout_ms);
      // Unknown bytes are appended after the known fields so that unrecognized data survives a
      // decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Ticker decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close this
      // message and collect the bytes skipped by readUnknownField.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and a repeated tag overwrites the earlier
      // value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.switch_(ProtoAdapter.BOOL.decode(reader));
            break;
          }
          case 2: {
            builder.begin_time_ms(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 3: {
            builder.timeout_ms(ProtoAdapter.INT64.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Ticker redact(Ticker value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so redaction only drops unknown bytes and keeps all three
      // values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Ticker, Builder> {
    public Boolean switch_;

    public Long begin_time_ms;

    public Long timeout_ms;

    /**
     * Fields start at false and 0, so a decoded message missing a tag gets these values rather
     * than null.
     */
    public Builder() {
      switch_ = DEFAULT_SWITCH_;
      begin_time_ms = DEFAULT_BEGIN_TIME_MS;
      timeout_ms = DEFAULT_TIMEOUT_MS;
    }

    public Builder switch_(Boolean switch_) {
      this.switch_ = switch_;
      return this;
    }

    public Builder begin_time_ms(Long begin_time_ms) {
      this.begin_time_ms = begin_time_ms;
      return this;
    }

    public Builder timeout_ms(Long timeout_ms) {
      this.timeout_ms = timeout_ms;
      return this;
    }

    @Override
    public Ticker build() {
      // buildUnknownFields gathers the bytes added by addUnknownFields, including those copied
      // over by newBuilder.
      return new Ticker(switch_, begin_time_ms, timeout_ms, super.buildUnknownFields());
    }
  }
}
