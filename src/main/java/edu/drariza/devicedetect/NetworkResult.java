/*
 * Holds a network measurement as an immutable Wire protobuf message: a Quality under tag 1, an
 * int32 rtt under tag 2 and a float loss rate under tag 3. CREATOR makes the message Parcelable,
 * and DetectResult carries it under tag 1. The nested adapter sizes, writes and reads the bytes.
 * The Builder supplies defaults for fields absent from the input. Tags the class does not
 * recognise, and quality numbers Quality cannot map, are kept as unknown fields and written back
 * after the known ones.
 */
package edu.drariza.devicedetect;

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

public final class NetworkResult extends AndroidMessage<NetworkResult, NetworkResult.Builder> {
  /**
   * ADAPTER must stay above CREATOR because newCreator reads it during static initialisation,
   * which runs in textual order.
   */
  public static final ProtoAdapter<NetworkResult> ADAPTER = new ProtoAdapter_NetworkResult();

  public static final Parcelable.Creator<NetworkResult> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor is the only place these defaults apply. A decoded message with no tag
   * 2 therefore reports rtt 0, while the public constructors pass nulls through unchanged.
   */
  public static final Quality DEFAULT_QUALITY = Quality.QualityUnknown;

  public static final Integer DEFAULT_RTT = 0;

  /**
   * 丢包率
   */
  public static final Float DEFAULT_LOST_RATE = 0.0f;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.devicedetect.Quality#ADAPTER"
  )
  public final Quality quality;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rtt;

  /**
   * 丢包率
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float lost_rate;

  public NetworkResult(Quality quality, Integer rtt, Float lost_rate) {
    this(quality, rtt, lost_rate, ByteString.EMPTY);
  }

  /**
   * unknownFields goes to the superclass so encoding, equality, hashing and newBuilder all include
   * the bytes this class does not model.
   */
  public NetworkResult(Quality quality, Integer rtt, Float lost_rate, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quality = quality;
    this.rtt = rtt;
    this.lost_rate = lost_rate;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quality = quality;
    builder.rtt = rtt;
    builder.lost_rate = lost_rate;
    // Keeping the unknown bytes means a copy rebuilt after an edit still writes them out.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkResult)) return false;
    NetworkResult o = (NetworkResult) other;
    // Messages with equal quality, rtt and lost_rate still differ if their unknown fields differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quality, o.quality)
        && Internal.equals(rtt, o.rtt)
        && Internal.equals(lost_rate, o.lost_rate);
  }

  @Override
  public int hashCode() {
    // A result of 0 means the value is not cached yet. With u, q, r and l as the hashes of the
    // unknown fields, quality, rtt and lost_rate (0 when null), the value is ((u*37 + q)*37 +
    // r)*37 + l.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quality != null ? quality.hashCode() : 0);
      result = result * 37 + (rtt != null ? rtt.hashCode() : 0);
      result = result * 37 + (lost_rate != null ? lost_rate.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds ", name=value", and replace swaps the leading two characters for the
    // class name. With rtt 30 and lost_rate 0.05 set and quality null, the output is
    // "NetworkResult{rtt=30, lost_rate=0.05}". With all fields null it is "NetworkResult{}".
    if (quality != null) builder.append(", quality=").append(quality);
    if (rtt != null) builder.append(", rtt=").append(rtt);
    if (lost_rate != null) builder.append(", lost_rate=").append(lost_rate);
    return builder.replace(0, 2, "NetworkResult{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NetworkResult, Builder> {
    public Quality quality;

    public Integer rtt;

    /**
     * 丢包率
     */
    public Float lost_rate;

    /**
     * Starting from the defaults means decode only overwrites the fields that actually appear in
     * the bytes.
     */
    public Builder() {
      quality = DEFAULT_QUALITY;
      rtt = DEFAULT_RTT;
      lost_rate = DEFAULT_LOST_RATE;
    }

    public Builder quality(Quality quality) {
      this.quality = quality;
      return this;
    }

    public Builder rtt(Integer rtt) {
      this.rtt = rtt;
      return this;
    }

    /**
     * 丢包率
     */
    public Builder lost_rate(Float lost_rate) {
      this.lost_rate = lost_rate;
      return this;
    }

    @Override
    public NetworkResult build() {
      return new NetworkResult(quality, rtt, lost_rate, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NetworkResult extends ProtoAdapter<NetworkResult> {
    public ProtoAdapter_NetworkResult() {
      super(FieldEncoding.LENGTH_DELIMITED, NetworkResult.class);
    }

    @Override
    public int encodedSize(NetworkResult value) {
      // This sum must equal what encode writes. For example, rtt 30 costs one tag byte plus a
      // one-byte varint, 2 in total, while lost_rate always costs one tag byte plus four fixed
      // bytes, 5 in total. A negative rtt is written as a ten-byte varint.
      return Quality.ADAPTER.encodedSizeWithTag(1, value.quality)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.rtt)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.lost_rate)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NetworkResult value) throws IOException {
      // Fields are written in tag order, followed by the preserved unknown bytes.
      Quality.ADAPTER.encodeWithTag(writer, 1, value.quality);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.rtt);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.lost_rate);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NetworkResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A repeated tag overwrites the earlier value in the
      // builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A quality number that Quality cannot map raises the exception. The catch keeps
              // that number as a varint unknown field under tag 1 so re-encoding preserves it,
              // while quality keeps its earlier value, QualityUnknown by default.
              builder.quality(Quality.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.rtt(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.lost_rate(ProtoAdapter.FLOAT.decode(reader)); break;
          default: {
            // Other tags are recorded by the reader instead of discarded, ready for the call after
            // the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop, with the token from beginMessage, to collect the unknown fields
      // recorded for this message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public NetworkResult redact(NetworkResult value) {
      // All three measurements survive redaction; only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
