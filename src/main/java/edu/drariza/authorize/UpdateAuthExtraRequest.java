/*
 * Defines a protobuf message with no declared fields, built on the Wire library. The adapter
 * decodes every tag as an unknown field, the builder collects those bytes, and build hands them to
 * the constructor, so encoding writes them back exactly as read. Equality, hashing and redaction
 * act only on those unknown-field bytes.
 */
package edu.drariza.authorize;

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
public final class UpdateAuthExtraRequest extends AndroidMessage<UpdateAuthExtraRequest, UpdateAuthExtraRequest.Builder> {
  /**
   * Shared codec for encode, decode and size. CREATOR reads Parcels through it, and static fields
   * start in textual order, so ADAPTER must stay declared above CREATOR.
   */
  public static final ProtoAdapter<UpdateAuthExtraRequest> ADAPTER = new ProtoAdapter_UpdateAuthExtraRequest();

  public static final Parcelable.Creator<UpdateAuthExtraRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public UpdateAuthExtraRequest() {
    // Starts with ByteString.EMPTY, so an instance made here encodes to zero bytes.
    this(ByteString.EMPTY);
  }

  public UpdateAuthExtraRequest(ByteString unknownFields) {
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
    if (!(other instanceof UpdateAuthExtraRequest)) return false;
    UpdateAuthExtraRequest o = (UpdateAuthExtraRequest) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field held by the Wire Message base, and 0 means not yet computed. A
    // value whose real hash is 0 is recomputed on every call, which gives the same answer each
    // time.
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
    // The builder is empty here, so replace(0, 2, ...) clamps its end to length 0 and only inserts
    // the prefix. The text is always UpdateAuthExtraRequest{}, whatever unknown fields are held.
    return builder.replace(0, 2, "UpdateAuthExtraRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateAuthExtraRequest, Builder> {
    @Override
    public UpdateAuthExtraRequest build() {
      // buildUnknownFields returns the bytes gathered by addUnknownFields, so a builder taken from
      // newBuilder rebuilds an equal request.
      return new UpdateAuthExtraRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateAuthExtraRequest extends ProtoAdapter<UpdateAuthExtraRequest> {
    public ProtoAdapter_UpdateAuthExtraRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateAuthExtraRequest.class);
    }

    @Override
    public int encodedSize(UpdateAuthExtraRequest value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateAuthExtraRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateAuthExtraRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. Every tag falls to default, which
      // reads the field and buffers it for endMessageAndGetUnknownFields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateAuthExtraRequest redact(UpdateAuthExtraRequest value) {
      Builder builder = value.newBuilder();
      // Redaction drops the unknown fields, so a redacted request always equals new
      // UpdateAuthExtraRequest().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
