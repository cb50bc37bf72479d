/*
 * Immutable protobuf message whose single field maps string keys to FsmFieldV3 messages under tag
 * 1. It is encoded with Wire and can be parcelled on Android. The constructor keeps an immutable
 * copy of the map, and the Builder works on a mutable one. The private adapter writes one tag-1
 * record per entry and merges those records back on decode. Unknown tags pass through decode and
 * encode and are dropped only by redact.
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

public final class FsmV3PayLoad extends AndroidMessage<FsmV3PayLoad, FsmV3PayLoad.Builder> {
  public static final ProtoAdapter<FsmV3PayLoad> ADAPTER = new ProtoAdapter_FsmV3PayLoad();

  public static final Parcelable.Creator<FsmV3PayLoad> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class ties a key to the field_name inside its FsmFieldV3 value, since the two
   * are stored independently.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.FsmFieldV3#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, FsmFieldV3> field_map;

  public FsmV3PayLoad(Map<String, FsmFieldV3> field_map) {
    this(field_map, ByteString.EMPTY);
  }

  public FsmV3PayLoad(Map<String, FsmFieldV3> field_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // This immutable copy keeps the message unaffected by later changes to the map passed in.
    this.field_map = Internal.immutableCopyOf("field_map", field_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder receives a mutable copy, so edits to it never reach this message.
    builder.field_map = Internal.copyOf(field_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmV3PayLoad)) return false;
    FsmV3PayLoad o = (FsmV3PayLoad) other;
    // Equality needs matching unknown bytes as well as equal maps, and map values compare with
    // FsmFieldV3.equals.
    return unknownFields().equals(o.unknownFields())
        && field_map.equals(o.field_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The result is cached in the inherited hashCode field, with zero meaning not yet computed.
      result = result * 37 + field_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With an empty map the builder stays empty and the output is FsmV3PayLoad{}.
    if (!field_map.isEmpty()) builder.append(", field_map=").append(field_map);
    return builder.replace(0, 2, "FsmV3PayLoad{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FsmV3PayLoad, Builder> {
    public Map<String, FsmFieldV3> field_map;

    public Builder() {
      // decode merges entries straight into this map.
      field_map = Internal.newMutableMap();
    }

    public Builder field_map(Map<String, FsmFieldV3> field_map) {
      // The given map replaces the current one and is only copied when build() runs.
      Internal.checkElementsNotNull(field_map);
      this.field_map = field_map;
      return this;
    }

    @Override
    public FsmV3PayLoad build() {
      return new FsmV3PayLoad(field_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FsmV3PayLoad extends ProtoAdapter<FsmV3PayLoad> {
    private final ProtoAdapter<Map<String, FsmFieldV3>> field_map;

    ProtoAdapter_FsmV3PayLoad() {
      super(FieldEncoding.LENGTH_DELIMITED, FsmV3PayLoad.class);
      // Keys use STRING and values use FsmFieldV3.ADAPTER, matching the WireField annotation on
      // field_map.
      this.field_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, FsmFieldV3.ADAPTER);
    }

    @Override
    public int encodedSize(FsmV3PayLoad value) {
      return field_map.encodedSizeWithTag(1, value.field_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmV3PayLoad value) throws IOException {
      // An empty map writes no records, so its encoded size is just the unknown bytes.
      field_map.encodeWithTag(writer, 1, value.field_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmV3PayLoad decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each record adds one entry, and a key seen twice keeps its last value.
          case 1: builder.field_map.putAll(field_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmV3PayLoad redact(FsmV3PayLoad value) {
      Builder builder = value.newBuilder();
      // FsmFieldV3's redact only clears each value's unknown bytes, so keys and field data are
      // kept.
      Internal.redactElements(builder.field_map, FsmFieldV3.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
