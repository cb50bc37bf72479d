/*
 * Defines the protobuf message that pairs a DynamicScale (tag 1) with a DynamicOffset (tag 2),
 * each a nested message handled by that type's own ADAPTER. Builder starts with both fields null,
 * so a field absent from the input stays null after decoding and is skipped again when encoding.
 * Equality, hashing, toString and redaction all delegate to the nested messages. Bytes under tags
 * this class does not declare are kept and written back after the declared fields.
 */
package edu.drariza.board;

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

/**
 * Scale and offset of a board canvas.
 */
public final class DynamicLayout extends AndroidMessage<DynamicLayout, DynamicLayout.Builder> {
  public static final ProtoAdapter<DynamicLayout> ADAPTER = new ProtoAdapter_DynamicLayout();

  public static final Parcelable.Creator<DynamicLayout> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.DynamicScale#ADAPTER"
  )
  public final DynamicScale scale;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.board.DynamicOffset#ADAPTER"
  )
  public final DynamicOffset offset;

  public DynamicLayout(DynamicScale scale, DynamicOffset offset) {
    this(scale, offset, ByteString.EMPTY);
  }

  public DynamicLayout(DynamicScale scale, DynamicOffset offset, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.scale = scale;
    this.offset = offset;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.scale = scale;
    builder.offset = offset;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DynamicLayout)) return false;
    DynamicLayout o = (DynamicLayout) other;
    // The comparison tolerates nulls: a null scale or offset matches only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(scale, o.scale)
        && Internal.equals(offset, o.offset);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null nested message adds 0 in its slot; otherwise its own cached hash is folded in with
      // multiplier 37.
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (scale != null) builder.append(", scale=").append(scale);
    if (offset != null) builder.append(", offset=").append(offset);
    // With both fields null nothing is appended, and the result is "DynamicLayout{}"; otherwise
    // the leading ", " is replaced by the prefix.
    return builder.replace(0, 2, "DynamicLayout{").append('}').toString();
  }

  /**
   * No constructor sets defaults, so scale and offset stay null until a setter or the decode loop
   * fills them.
   */
  public static final class Builder extends Message.Builder<DynamicLayout, Builder> {
    public DynamicScale scale;

    public DynamicOffset offset;

    public Builder scale(DynamicScale scale) {
      this.scale = scale;
      return this;
    }

    public Builder offset(DynamicOffset offset) {
      this.offset = offset;
      return this;
    }

    @Override
    public DynamicLayout build() {
      return new DynamicLayout(scale, offset, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DynamicLayout extends ProtoAdapter<DynamicLayout> {
    public ProtoAdapter_DynamicLayout() {
      super(FieldEncoding.LENGTH_DELIMITED, DynamicLayout.class);
    }

    @Override
    public int encodedSize(DynamicLayout value) {
      // A nested field's cost is its tag, a length prefix and the nested message's own encoded
      // size, which is why the DynamicScale and DynamicOffset adapters do the sizing.
      return (value.scale != null ? DynamicScale.ADAPTER.encodedSizeWithTag(1, value.scale) : 0)
          + (value.offset != null ? DynamicOffset.ADAPTER.encodedSizeWithTag(2, value.offset) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DynamicLayout value) throws IOException {
      if (value.scale != null) DynamicScale.ADAPTER.encodeWithTag(writer, 1, value.scale);
      if (value.offset != null) DynamicOffset.ADAPTER.encodeWithTag(writer, 2, value.offset);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DynamicLayout decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier scale outright; the two values are not merged
          // field by field.
          case 1: builder.scale(DynamicScale.ADAPTER.decode(reader)); break;
          case 2: builder.offset(DynamicOffset.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DynamicLayout redact(DynamicLayout value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into each present nested message before this message's unknown fields
      // are cleared.
      if (builder.scale != null) builder.scale = DynamicScale.ADAPTER.redact(builder.scale);
      if (builder.offset != null) builder.offset = DynamicOffset.ADAPTER.redact(builder.offset);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
