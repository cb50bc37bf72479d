/*
 * Defines a protobuf message with no declared fields, so an instance consists only of the
 * unrecognised bytes it was decoded or built with. Encoding writes those bytes back unchanged, and
 * decoding sends every tag to the unknown-field path. equals, hashCode, redact and CREATOR all
 * work from that single byte string.
 */
package edu.drariza.gesture;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class GetGestureConfigRequest extends AndroidMessage<GetGestureConfigRequest, GetGestureConfigRequest.Builder> {
  public static final ProtoAdapter<GetGestureConfigRequest> ADAPTER = new ProtoAdapter_GetGestureConfigRequest();

  public static final Parcelable.Creator<GetGestureConfigRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * An instance made here has no unknown bytes and encodes to zero bytes.
   */
  public GetGestureConfigRequest() {
    this(ByteString.EMPTY);
  }

  public GetGestureConfigRequest(ByteString unknownFields) {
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
    if (!(other instanceof GetGestureConfigRequest)) return false;
    GetGestureConfigRequest o = (GetGestureConfigRequest) other;
    // Equality rests on the unknown bytes alone, so any two instances made without unknown data
    // are equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Not cached in the base class field, unlike messages that have declared fields.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is always empty, so replace(0, 2, ...) has nothing to strip and the result is
    // always GetGestureConfigRequest{}.
    return builder.replace(0, 2, "GetGestureConfigRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGestureConfigRequest, Builder> {
    public Builder() {
    }

    @Override
    public GetGestureConfigRequest build() {
      return new GetGestureConfigRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGestureConfigRequest extends ProtoAdapter<GetGestureConfigRequest> {
    public ProtoAdapter_GetGestureConfigRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGestureConfigRequest.class);
    }

    @Override
    public int encodedSize(GetGestureConfigRequest value) {
      // With no declared fields, the size is just the length of the unknown bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGestureConfigRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGestureConfigRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag goes to default. readUnknownField keeps it, so the tag comes back from
      // endMessageAndGetUnknownFields below.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetGestureConfigRequest redact(GetGestureConfigRequest value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown bytes leaves nothing, so redact always returns an empty request.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
