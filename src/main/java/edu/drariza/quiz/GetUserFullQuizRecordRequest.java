/*
 * Nothing here is declared, so the message consists entirely of the unknown-field bytes it is
 * given. decode stores each record the reader passes over, and encode writes those same bytes
 * back, so fields this class cannot name still reach the other side unchanged. encodedSize, equals
 * and hashCode all look only at those bytes. Parcels made through CREATOR carry the same encoding.
 * The no-argument constructor and an empty Builder both produce a request that encodes to zero
 * bytes.
 */
package edu.drariza.quiz;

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
public final class GetUserFullQuizRecordRequest extends AndroidMessage<GetUserFullQuizRecordRequest, GetUserFullQuizRecordRequest.Builder> {
  /**
   * Declared ahead of CREATOR because CREATOR reads it during class initialization.
   */
  public static final ProtoAdapter<GetUserFullQuizRecordRequest> ADAPTER = new ProtoAdapter_GetUserFullQuizRecordRequest();

  public static final Parcelable.Creator<GetUserFullQuizRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Carries no bytes, so it is equal to every other empty request.
   */
  public GetUserFullQuizRecordRequest() {
    this(ByteString.EMPTY);
  }

  public GetUserFullQuizRecordRequest(ByteString unknownFields) {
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
    if (!(other instanceof GetUserFullQuizRecordRequest)) return false;
    GetUserFullQuizRecordRequest o = (GetUserFullQuizRecordRequest) other;
    // Equal only when the kept bytes match exactly; the same fields in a different order do not
    // compare equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Hashes the kept bytes and caches the result in the inherited field, where 0 means not yet
      // computed.
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Since the buffer is empty, replace clamps to length 0, and the text is always
    // "GetUserFullQuizRecordRequest{}" regardless of content.
    return builder.replace(0, 2, "GetUserFullQuizRecordRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserFullQuizRecordRequest, Builder> {
    @Override
    public GetUserFullQuizRecordRequest build() {
      return new GetUserFullQuizRecordRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserFullQuizRecordRequest extends ProtoAdapter<GetUserFullQuizRecordRequest> {
    public ProtoAdapter_GetUserFullQuizRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserFullQuizRecordRequest.class);
    }

    @Override
    public int encodedSize(GetUserFullQuizRecordRequest value) {
      // The encoding is just the kept bytes, so this is their length.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserFullQuizRecordRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserFullQuizRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag counts as unknown, so readUnknownField keeps each record for the final
          // merge.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserFullQuizRecordRequest redact(GetUserFullQuizRecordRequest value) {
      Builder builder = value.newBuilder();
      // Clears the only content, so a redacted request encodes to zero bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
