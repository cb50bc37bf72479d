/*
 * Defines a protobuf message with no declared fields that can travel on the wire or, through
 * CREATOR, as an Android Parcelable. The adapter's decode sends every tag to the unknown-field
 * buffer, and encode writes that buffer back unchanged. Equality and hashing depend only on those
 * bytes, so two instances are equal exactly when they carry the same unknown content.
 */
package edu.drariza.board;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Payload of a clear action. It carries no field of its own; anything received is kept as unknown
 * fields.
 */
public final class Clear extends AndroidMessage<Clear, Clear.Builder> {
  /**
   * Declared before CREATOR so it is already set when newCreator receives it; swapping the two
   * static lines would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<Clear> ADAPTER = new ProtoAdapter_Clear();

  public static final Parcelable.Creator<Clear> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public Clear() {
    this(ByteString.EMPTY);
  }

  public Clear(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Clear)) return false;
    Clear o = (Clear) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; a computed hash of 0 cannot be told
    // apart from "not yet computed", so in that case it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is appended, so the builder is empty; replace(0, 2, ...) clips the end to length 0,
    // and the result is always "Clear{}".
    return builder.replace(0, 2, "Clear{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Clear, Builder> {
    @Override
    public Clear build() {
      return new Clear(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Clear extends ProtoAdapter<Clear> {
    public ProtoAdapter_Clear() {
      super(FieldEncoding.LENGTH_DELIMITED, Clear.class);
    }

    @Override
    public int encodedSize(Clear value) {
      // Only the retained unknown bytes count, so an instance built with ByteString.EMPTY encodes
      // to 0 bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Clear value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Clear decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Clear redact(Clear value) {
      Builder builder = value.newBuilder();
      // Dropping the unknown fields leaves an instance with no content, since there is nothing
      // else to keep.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
