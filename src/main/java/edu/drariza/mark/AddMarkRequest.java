/*
 * Has no declared fields, so decode routes every tag into unknown fields and encode writes those
 * raw bytes back unchanged. Equality and the cached hash depend on those bytes alone, and redact
 * always produces an empty message.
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
public final class AddMarkRequest extends AndroidMessage<AddMarkRequest, AddMarkRequest.Builder> {
  public static final ProtoAdapter<AddMarkRequest> ADAPTER = new ProtoAdapter_AddMarkRequest();

  public static final Parcelable.Creator<AddMarkRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Creates an empty message that encodes to zero bytes.
   */
  public AddMarkRequest() {
    this(ByteString.EMPTY);
  }

  public AddMarkRequest(ByteString unknownFields) {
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
    if (!(other instanceof AddMarkRequest)) return false;
    AddMarkRequest o = (AddMarkRequest) other;
    // Two requests are equal exactly when their raw extras are equal byte for byte.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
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
    // No fields are appended, so replace acts on an empty builder and the result is always
    // AddMarkRequest{}, whatever unknown fields exist.
    return builder.replace(0, 2, "AddMarkRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AddMarkRequest, Builder> {
    @Override
    public AddMarkRequest build() {
      return new AddMarkRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddMarkRequest extends ProtoAdapter<AddMarkRequest> {
    public ProtoAdapter_AddMarkRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, AddMarkRequest.class);
    }

    @Override
    public int encodedSize(AddMarkRequest value) {
      // The size is just the raw extras, for example 0 for a new AddMarkRequest().
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddMarkRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddMarkRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The switch has only a default branch, so every tag is read as unknown.
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AddMarkRequest redact(AddMarkRequest value) {
      Builder builder = value.newBuilder();
      // With no known fields, the result always equals new AddMarkRequest().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
