/*
 * Holds two optional int64 numbers, fsm_version under tag 1 and current_version under tag 2, and
 * converts them to and from protobuf bytes through ADAPTER. The adapter's decode fills a fresh
 * Builder tag by tag. Encode and encodedSize walk the same non-null fields in tag order and then
 * append any unrecognised bytes kept from decoding. Instances are immutable.
 */
package edu.drariza.channel;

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
 * The fsm version a message carried and the version the client held when it arrived.
 */
public final class FsmExtra extends AndroidMessage<FsmExtra, FsmExtra.Builder> {
  public static final ProtoAdapter<FsmExtra> ADAPTER = new ProtoAdapter_FsmExtra();

  /**
   * Declared after ADAPTER because static fields initialise in textual order and newCreator reads
   * ADAPTER here; swapping the two lines would hand it null.
   */
  public static final Parcelable.Creator<FsmExtra> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not apply these defaults and keep null as passed; only Builder starts its
   * fields at zero, and it sets them literally.
   */
  public static final Long DEFAULT_FSM_VERSION = 0L;

  public static final Long DEFAULT_CURRENT_VERSION = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long fsm_version;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long current_version;

  public FsmExtra(Long fsm_version, Long current_version) {
    this(fsm_version, current_version, ByteString.EMPTY);
  }

  /**
   * A null field is left out when encoding, whereas 0L is written, so a null field and a zero
   * field encode differently and the two messages are not equal.
   */
  public FsmExtra(Long fsm_version, Long current_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.fsm_version = fsm_version;
    this.current_version = current_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.fsm_version = fsm_version;
    builder.current_version = current_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmExtra)) return false;
    FsmExtra o = (FsmExtra) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(fsm_version, o.fsm_version)
        && Internal.equals(current_version, o.current_version);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a real hash of 0
    // is recomputed on every call. For fsm_version 5 and current_version 7 the result is u*37*37 +
    // 5*37 + 7 = u*1369 + 192, where u is the unknown-fields hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (fsm_version != null ? fsm_version.hashCode() : 0);
      result = result * 37 + (current_version != null ? current_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (fsm_version != null) builder.append(", fsm_version=").append(fsm_version);
    if (current_version != null) builder.append(", current_version=").append(current_version);
    // Each present field adds a leading comma and space, and replace(0, 2, ...) swaps the first
    // pair for the class prefix, so fsm_version 5 alone prints FsmExtra{fsm_version=5}; with both
    // null the builder is empty and the result is FsmExtra{}.
    return builder.replace(0, 2, "FsmExtra{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FsmExtra, Builder> {
    public Long fsm_version;

    public Long current_version;

    public Builder() {
      // Starting at zero means a Builder-made message writes both tags even when nothing is set.
      fsm_version = 0L;
      current_version = 0L;
    }

    public Builder fsm_version(Long fsm_version) {
      this.fsm_version = fsm_version;
      return this;
    }

    public Builder current_version(Long current_version) {
      this.current_version = current_version;
      return this;
    }

    @Override
    public FsmExtra build() {
      return new FsmExtra(fsm_version, current_version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FsmExtra extends ProtoAdapter<FsmExtra> {
    public ProtoAdapter_FsmExtra() {
      super(FieldEncoding.LENGTH_DELIMITED, FsmExtra.class);
    }

    @Override
    public int encodedSize(FsmExtra value) {
      // Must count exactly what encode writes. For fsm_version 300 that is one key byte plus two
      // varint bytes, 3 in all, and current_version 0 adds 2 more.
      return (value.fsm_version != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.fsm_version) : 0)
          + (value.current_version != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.current_version) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmExtra value) throws IOException {
      if (value.fsm_version != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.fsm_version);
      if (value.current_version != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.current_version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmExtra decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag repeats, the later value replaces
      // the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.fsm_version(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.current_version(ProtoAdapter.INT64.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // Tags skipped by readUnknownField come back here as raw bytes, so encode can write them out
      // again unchanged.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmExtra redact(FsmExtra value) {
      Builder builder = value.newBuilder();
      // Both known fields are kept as they are; redaction only drops the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
