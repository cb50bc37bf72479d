/*
 * Wire request message with no declared fields. Any bytes it receives are routed tag by tag into
 * unknown fields and written back unchanged by encode. newBuilder and build carry those bytes
 * between instances. equals, hashCode and the encoded size all depend on them alone. CREATOR sends
 * instances through Android Parcels with the same ADAPTER.
 */
package edu.drariza.config;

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
public final class GetClassroomConfigRequest extends AndroidMessage<GetClassroomConfigRequest, GetClassroomConfigRequest.Builder> {
  public static final ProtoAdapter<GetClassroomConfigRequest> ADAPTER = new ProtoAdapter_GetClassroomConfigRequest();

  public static final Parcelable.Creator<GetClassroomConfigRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public GetClassroomConfigRequest() {
    this(ByteString.EMPTY);
  }

  public GetClassroomConfigRequest(ByteString unknownFields) {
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
    if (!(other instanceof GetClassroomConfigRequest)) return false;
    GetClassroomConfigRequest o = (GetClassroomConfigRequest) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is cached in the inherited hashCode field, with 0 as "not computed". An actual
      // hash of 0 is just recomputed on the next call.
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With nothing appended, replace on the range 0 to 2 only inserts the prefix, so this always
    // prints "GetClassroomConfigRequest{}".
    return builder.replace(0, 2, "GetClassroomConfigRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetClassroomConfigRequest, Builder> {
    @Override
    public GetClassroomConfigRequest build() {
      return new GetClassroomConfigRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetClassroomConfigRequest extends ProtoAdapter<GetClassroomConfigRequest> {
    public ProtoAdapter_GetClassroomConfigRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetClassroomConfigRequest.class);
    }

    @Override
    public int encodedSize(GetClassroomConfigRequest value) {
      // The size is just the length of the carried unknown bytes. A fresh instance encodes to 0
      // bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetClassroomConfigRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetClassroomConfigRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag falls to the default case. The reader buffers each one, and
          // endMessageAndGetUnknownFields returns them all, in wire order.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetClassroomConfigRequest redact(GetClassroomConfigRequest value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown fields empties the message completely, so the result equals new
      // GetClassroomConfigRequest().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
