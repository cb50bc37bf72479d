/*
 * Holds a message that declares no fields of its own. Decoding sends every tag into the
 * unknown-field bytes, and encoding writes those bytes back out unchanged. Equality, hashing and
 * the builder all work on that one ByteString. ADAPTER is the single codec that the constructor,
 * the builder's output and the Parcelable creator all share.
 */
package edu.drariza.mark;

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
public final class DeleteMarkRequest extends AndroidMessage<DeleteMarkRequest, DeleteMarkRequest.Builder> {
  public static final ProtoAdapter<DeleteMarkRequest> ADAPTER = new ProtoAdapter_DeleteMarkRequest();

  /**
   * Rebuilds instances from a Parcel by decoding with ADAPTER, so what a parcel holds is whatever
   * encode wrote.
   */
  public static final Parcelable.Creator<DeleteMarkRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public DeleteMarkRequest() {
    this(ByteString.EMPTY);
  }

  public DeleteMarkRequest(ByteString unknownFields) {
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
    if (!(other instanceof DeleteMarkRequest)) return false;
    DeleteMarkRequest o = (DeleteMarkRequest) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // hashCode is the inherited cache field, and 0 means not yet computed. A message whose bytes
    // hash to 0 is therefore rehashed on every call.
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
    // On an empty StringBuilder, replace(0, 2, ...) clamps the end to length 0 and only inserts
    // the prefix. The result is always DeleteMarkRequest{}, whatever unknown bytes the message
    // holds.
    return builder.replace(0, 2, "DeleteMarkRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DeleteMarkRequest, Builder> {
    @Override
    public DeleteMarkRequest build() {
      return new DeleteMarkRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeleteMarkRequest extends ProtoAdapter<DeleteMarkRequest> {
    public ProtoAdapter_DeleteMarkRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, DeleteMarkRequest.class);
    }

    @Override
    public int encodedSize(DeleteMarkRequest value) {
      // Must stay equal to what encode writes, which is only the raw unknown bytes with no tag or
      // length of their own.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeleteMarkRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeleteMarkRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag reaches readUnknownField, so after the loop endMessageAndGetUnknownFields
      // returns all of them as one ByteString.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeleteMarkRequest redact(DeleteMarkRequest value) {
      Builder builder = value.newBuilder();
      // With no declared fields, redaction leaves an empty message equal to new
      // DeleteMarkRequest().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
