/*
 * Wraps a single int64 seq_id as protobuf field 1, with Wire encoding and Android parceling.
 * Decoding starts from a Builder whose seq_id is 0, so a message without field 1 decodes as 0
 * rather than null. An instance built directly with null leaves the field out when encoded.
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

/**
 * The latest fsm sequence id on the server; a newer one makes the client fetch the fsm.
 */
public final class FsmVersion extends AndroidMessage<FsmVersion, FsmVersion.Builder> {
  public static final ProtoAdapter<FsmVersion> ADAPTER = new ProtoAdapter_FsmVersion();

  public static final Parcelable.Creator<FsmVersion> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder's constructor repeats this value as a literal, so the two must be kept in step.
   */
  public static final Long DEFAULT_SEQ_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  public FsmVersion(Long seq_id) {
    this(seq_id, ByteString.EMPTY);
  }

  public FsmVersion(Long seq_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmVersion)) return false;
    FsmVersion o = (FsmVersion) other;
    // Null and 0L differ here, so an instance built with a null seq_id does not equal a decoded
    // one whose field was absent.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // For seq_id 5, Long.hashCode gives 5, so the result is the unknown fields' hash times 37
      // plus 5.
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With seq_id null nothing is appended, and the output is "FsmVersion{}".
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    return builder.replace(0, 2, "FsmVersion{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FsmVersion, Builder> {
    public Long seq_id;

    public Builder() {
      seq_id = 0L;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    @Override
    public FsmVersion build() {
      return new FsmVersion(seq_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FsmVersion extends ProtoAdapter<FsmVersion> {
    public ProtoAdapter_FsmVersion() {
      super(FieldEncoding.LENGTH_DELIMITED, FsmVersion.class);
    }

    @Override
    public int encodedSize(FsmVersion value) {
      // INT64 is a varint, so a negative seq_id takes ten bytes after the tag, while values from 0
      // to 127 take one.
      return (value.seq_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmVersion value) throws IOException {
      if (value.seq_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmVersion decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 replaces the earlier value, so the last one read wins.
          case 1: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmVersion redact(FsmVersion value) {
      // seq_id is not redacted, so only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
