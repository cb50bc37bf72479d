/*
 * Holds one stopwatch record as an immutable Wire protobuf message: a string id, two 64-bit
 * numbers (duration_second and begin_ts_ms) and a nested StopwatchPosition. Builder collects field
 * values and build() creates the message. ADAPTER turns messages into protobuf bytes and back,
 * with decode filling a Builder tag by tag. CREATOR parcels messages through that same adapter.
 * Tags the adapter does not recognize are kept as unknownFields, written back on encode and
 * counted in equals and hashCode.
 */
package edu.drariza.stopwatch;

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

public final class StopwatchFsmData extends AndroidMessage<StopwatchFsmData, StopwatchFsmData.Builder> {
  /**
   * CREATOR below is built from this field, and static initializers run in textual order, so
   * ADAPTER must stay declared above CREATOR or newCreator would receive null.
   */
  public static final ProtoAdapter<StopwatchFsmData> ADAPTER = new ProtoAdapter_StopwatchFsmData();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<StopwatchFsmData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * The DEFAULT_ constants hold the same values the Builder constructor assigns; because decode
   * starts from a fresh Builder, a field missing from the input bytes comes out as "" or 0 rather
   * than null.
   */
  public static final String DEFAULT_STOPWATCH_ID = "";

  public static final Long DEFAULT_DURATION_SECOND = 0L;

  public static final Long DEFAULT_BEGIN_TS_MS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stopwatch_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long duration_second;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_ts_ms;

  /**
   * stopwatch position
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stopwatch.StopwatchPosition#ADAPTER"
  )
  public final StopwatchPosition position;

  /**
   * Any argument may be null, and a null field is skipped both on encode and in toString.
   */
  public StopwatchFsmData(String stopwatch_id, Long duration_second, Long begin_ts_ms, StopwatchPosition position) {
    this(stopwatch_id, duration_second, begin_ts_ms, position, ByteString.EMPTY);
  }

  public StopwatchFsmData(String stopwatch_id, Long duration_second, Long begin_ts_ms, StopwatchPosition position, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stopwatch_id = stopwatch_id;
    this.duration_second = duration_second;
    this.begin_ts_ms = begin_ts_ms;
    this.position = position;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stopwatch_id = stopwatch_id;
    builder.duration_second = duration_second;
    builder.begin_ts_ms = begin_ts_ms;
    builder.position = position;
    // Copying unknownFields means a message rebuilt from this builder still re-encodes the bytes
    // this version could not interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StopwatchFsmData)) return false;
    StopwatchFsmData o = (StopwatchFsmData) other;
    // Unknown bytes take part in equality, so two messages with equal known fields but different
    // unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stopwatch_id, o.stopwatch_id)
        && Internal.equals(duration_second, o.duration_second)
        && Internal.equals(begin_ts_ms, o.begin_ts_ms)
        && Internal.equals(position, o.position);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, and 0 means "not yet computed", so a
    // message whose real hash is 0 recomputes on every call; caching relies on every field being
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stopwatch_id != null ? stopwatch_id.hashCode() : 0);
      result = result * 37 + (duration_second != null ? duration_second.hashCode() : 0);
      result = result * 37 + (begin_ts_ms != null ? begin_ts_ms.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (stopwatch_id != null) builder.append(", stopwatch_id=").append(stopwatch_id);
    if (duration_second != null) builder.append(", duration_second=").append(duration_second);
    if (begin_ts_ms != null) builder.append(", begin_ts_ms=").append(begin_ts_ms);
    if (position != null) builder.append(", position=").append(position);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class prefix. For example, with only duration_second=5 set, the result is
    // "StopwatchFsmData{duration_second=5}". With every field null the buffer is empty, replace
    // clamps its end to 0, and the result is "StopwatchFsmData{}".
    return builder.replace(0, 2, "StopwatchFsmData{").append('}').toString();
  }

  private static final class ProtoAdapter_StopwatchFsmData extends ProtoAdapter<StopwatchFsmData> {
    ProtoAdapter_StopwatchFsmData() {
      super(FieldEncoding.LENGTH_DELIMITED, StopwatchFsmData.class);
    }

    @Override
    public int encodedSize(StopwatchFsmData value) {
      // This must match exactly what encode writes: Wire sizes a null field as 0 bytes and
      // encodeWithTag writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.stopwatch_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.duration_second)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.begin_ts_ms)
          + StopwatchPosition.ADAPTER.encodedSizeWithTag(4, value.position)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StopwatchFsmData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stopwatch_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.duration_second);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.begin_ts_ms);
      StopwatchPosition.ADAPTER.encodeWithTag(writer, 4, value.position);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StopwatchFsmData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag repeats, the later value
      // wins, because each setter simply assigns.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.stopwatch_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.duration_second(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.begin_ts_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.position(StopwatchPosition.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StopwatchFsmData redact(StopwatchFsmData value) {
      Builder builder = value.newBuilder();
      // position is redacted through its own adapter, which also clears its nested unknown fields.
      // No field here is marked redacted, so the id and both numbers keep their values.
      if (builder.position != null) builder.position = StopwatchPosition.ADAPTER.redact(builder.position);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StopwatchFsmData, Builder> {
    public String stopwatch_id;

    public Long duration_second;

    public Long begin_ts_ms;

    public StopwatchPosition position;

    /**
     * position has no default and stays null until it is set.
     */
    public Builder() {
      stopwatch_id = "";
      duration_second = 0L;
      begin_ts_ms = 0L;
    }

    public Builder stopwatch_id(String stopwatch_id) {
      this.stopwatch_id = stopwatch_id;
      return this;
    }

    public Builder duration_second(Long duration_second) {
      this.duration_second = duration_second;
      return this;
    }

    public Builder begin_ts_ms(Long begin_ts_ms) {
      this.begin_ts_ms = begin_ts_ms;
      return this;
    }

    /**
     * stopwatch position
     */
    public Builder position(StopwatchPosition position) {
      this.position = position;
      return this;
    }

    @Override
    public StopwatchFsmData build() {
      // build() checks no field, so a null passed to a setter goes straight into the message.
      return new StopwatchFsmData(stopwatch_id, duration_second, begin_ts_ms, position, super.buildUnknownFields());
    }
  }
}
