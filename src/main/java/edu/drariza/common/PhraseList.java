/*
 * Holds a protobuf message body that declares no fields. Whatever decode reads is stored as
 * unknown bytes, and encode writes those bytes back verbatim. Builder, equality, hashing and the
 * Parcelable CREATOR all work only on those bytes.
 */
package edu.drariza.common;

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
 * Wire message with no declared fields; everything it receives is kept as unknown fields so it
 * round-trips unchanged.
 */
public final class PhraseList extends AndroidMessage<PhraseList, PhraseList.Builder> {
  public static final ProtoAdapter<PhraseList> ADAPTER = new ProtoAdapter_PhraseList();

  public static final Parcelable.Creator<PhraseList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public PhraseList() {
    this(ByteString.EMPTY);
  }

  public PhraseList(ByteString unknownFields) {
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
    if (!(other instanceof PhraseList)) return false;
    PhraseList o = (PhraseList) other;
    // Two instances are equal exactly when their retained bytes match, so even the order of fields
    // in the original encoding matters.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // A hash that comes out as 0 is never cached and is recomputed on each call.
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
    // Nothing is appended before the replace, so it inserts only the name; the output is always
    // PhraseList{} whatever bytes are held.
    return builder.replace(0, 2, "PhraseList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PhraseList, Builder> {
    @Override
    public PhraseList build() {
      return new PhraseList(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PhraseList extends ProtoAdapter<PhraseList> {
    public ProtoAdapter_PhraseList() {
      super(FieldEncoding.LENGTH_DELIMITED, PhraseList.class);
    }

    @Override
    public int encodedSize(PhraseList value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PhraseList value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PhraseList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag goes to readUnknownField, which records it for endMessageAndGetUnknownFields
      // below.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PhraseList redact(PhraseList value) {
      Builder builder = value.newBuilder();
      // With no declared fields, clearing the unknown fields leaves an empty message whose
      // encoding is zero bytes long.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
