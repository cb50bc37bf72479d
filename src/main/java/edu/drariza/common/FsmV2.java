/*
 * Immutable protobuf message holding two int64 values, an int32 value and a map from strings to
 * FsmFieldV2 messages. It is encoded and decoded with Wire and can be parcelled on Android. The
 * constructor stores an immutable copy of the map, while the Builder owns a mutable map that
 * decode fills entry by entry and newBuilder refills with a copy. The private adapter hands the
 * map to a map adapter built once from STRING keys and FsmFieldV2.ADAPTER values, and handles the
 * other fields with scalar adapters in tag order 1 to 4. Unknown tags are kept for re-encoding.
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
import java.util.Map;

import okio.ByteString;

public final class FsmV2 extends AndroidMessage<FsmV2, FsmV2.Builder> {
  public static final ProtoAdapter<FsmV2> ADAPTER = new ProtoAdapter_FsmV2();

  public static final Parcelable.Creator<FsmV2> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults seed a new Builder, so a decoded message lacking tags 1, 2 or 4 reads 0 for
   * them rather than null.
   */
  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final Long DEFAULT_UPDATE_TIME_MS = 0L;

  public static final Integer DEFAULT_VALID_VERSION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long update_time_ms;

  /**
   * equals, hashCode and toString use this map without a null check, which relies on the
   * constructor's copy being non-null. An empty map stands for absence.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.FsmFieldV2#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, FsmFieldV2> fields;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer valid_version;

  public FsmV2(Long seq_id, Long update_time_ms, Map<String, FsmFieldV2> fields,
      Integer valid_version) {
    this(seq_id, update_time_ms, fields, valid_version, ByteString.EMPTY);
  }

  public FsmV2(Long seq_id, Long update_time_ms, Map<String, FsmFieldV2> fields,
      Integer valid_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
    this.update_time_ms = update_time_ms;
    // The stored map is an unmodifiable copy, so later changes to the caller's map or a builder's
    // map do not reach this message.
    this.fields = Internal.immutableCopyOf("fields", fields);
    this.valid_version = valid_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.update_time_ms = update_time_ms;
    // The builder gets its own mutable copy, so putting entries into it leaves this message
    // unchanged.
    builder.fields = Internal.copyOf(fields);
    builder.valid_version = valid_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmV2)) return false;
    FsmV2 o = (FsmV2) other;
    // Maps compare entry by entry, so the order in which entries were added does not affect
    // equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(update_time_ms, o.update_time_ms)
        && fields.equals(o.fields)
        && Internal.equals(valid_version, o.valid_version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (update_time_ms != null ? update_time_ms.hashCode() : 0);
      result = result * 37 + fields.hashCode();
      result = result * 37 + (valid_version != null ? valid_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (update_time_ms != null) builder.append(", update_time_ms=").append(update_time_ms);
    // An empty map is left out of the text, the same way a null scalar is.
    if (!fields.isEmpty()) builder.append(", fields=").append(fields);
    if (valid_version != null) builder.append(", valid_version=").append(valid_version);
    return builder.replace(0, 2, "FsmV2{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FsmV2, Builder> {
    public Long seq_id;

    public Long update_time_ms;

    public Map<String, FsmFieldV2> fields;

    public Integer valid_version;

    public Builder() {
      seq_id = DEFAULT_SEQ_ID;
      update_time_ms = DEFAULT_UPDATE_TIME_MS;
      // This fresh mutable map is written into directly by decode through putAll, bypassing the
      // fields setter.
      fields = Internal.newMutableMap();
      valid_version = DEFAULT_VALID_VERSION;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder update_time_ms(Long update_time_ms) {
      this.update_time_ms = update_time_ms;
      return this;
    }

    /**
     * The given map replaces the current one rather than merging into it. It is held as is until
     * build() copies it, so entries added to it before then are included.
     */
    public Builder fields(Map<String, FsmFieldV2> fields) {
      Internal.checkElementsNotNull(fields);
      this.fields = fields;
      return this;
    }

    public Builder valid_version(Integer valid_version) {
      this.valid_version = valid_version;
      return this;
    }

    @Override
    public FsmV2 build() {
      // The builder's map passes through the constructor's immutable copy, so the builder can keep
      // being modified after build() without affecting the result.
      return new FsmV2(seq_id, update_time_ms, fields, valid_version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FsmV2 extends ProtoAdapter<FsmV2> {
    private final ProtoAdapter<Map<String, FsmFieldV2>> fields;

    ProtoAdapter_FsmV2() {
      super(FieldEncoding.LENGTH_DELIMITED, FsmV2.class);
      // The map adapter is built once per adapter instance. It writes each map entry as its own
      // tag-3 record carrying a key and a value.
      this.fields = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, FsmFieldV2.ADAPTER);
    }

    @Override
    public int encodedSize(FsmV2 value) {
      // The map's size counts every tag-3 entry record, and this total must match encode below.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.update_time_ms)
          + fields.encodedSizeWithTag(3, value.fields)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.valid_version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmV2 value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.update_time_ms);
      // The map is written between tags 2 and 4, in the same position encodedSize counts it.
      fields.encodeWithTag(writer, 3, value.fields);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.valid_version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.update_time_ms(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-3 record decodes to a one-entry map that putAll merges in, so entries
          // accumulate. A repeated key keeps the later value: records {a:x} then {a:y} leave a
          // mapped to y.
          case 3: builder.fields.putAll(fields.decode(reader)); break;
          case 4: builder.valid_version(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmV2 redact(FsmV2 value) {
      Builder builder = value.newBuilder();
      // Each map value is replaced by what FsmFieldV2.ADAPTER's redact returns. Keys and the
      // scalar fields stay as they are.
      Internal.redactElements(builder.fields, FsmFieldV2.ADAPTER);
      // Unknown bytes are dropped too, since their contents are not known.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
