/*
 * Holds a one-field protobuf request that names a room by a string id. The nested adapter writes
 * and reads that field under tag 1, and the Builder starts it as the empty string. Decoding fills
 * a Builder, and build() yields an immutable message. Unknown tags are carried along, so they
 * re-encode unchanged.
 */
package edu.drariza.stimulate;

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

public final class GetUserStimulateStatisticRequest extends AndroidMessage<GetUserStimulateStatisticRequest, GetUserStimulateStatisticRequest.Builder> {
  public static final ProtoAdapter<GetUserStimulateStatisticRequest> ADAPTER = new ProtoAdapter_GetUserStimulateStatisticRequest();

  public static final Parcelable.Creator<GetUserStimulateStatisticRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder applies this default. The constructors keep a null room_id, and a null one is
   * then left out of the encoding.
   */
  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public GetUserStimulateStatisticRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public GetUserStimulateStatisticRequest(String room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserStimulateStatisticRequest)) return false;
    GetUserStimulateStatisticRequest o = (GetUserStimulateStatisticRequest) other;
    // Unknown bytes count toward equality, just as they feed into hashCode.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means empty, so a message whose hash is 0 recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // With room_id "r1" the buffer holds ", room_id=r1", and its first two characters become the
    // prefix, giving "GetUserStimulateStatisticRequest{room_id=r1}". With a null id the result is
    // "GetUserStimulateStatisticRequest{}".
    return builder.replace(0, 2, "GetUserStimulateStatisticRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetUserStimulateStatisticRequest extends ProtoAdapter<GetUserStimulateStatisticRequest> {
    public ProtoAdapter_GetUserStimulateStatisticRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserStimulateStatisticRequest.class);
    }

    @Override
    public int encodedSize(GetUserStimulateStatisticRequest value) {
      // A null room_id adds 0 bytes, which matches encode writing nothing for tag 1.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserStimulateStatisticRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserStimulateStatisticRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the later string replaces the earlier one.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is kept as unknown bytes and returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserStimulateStatisticRequest redact(GetUserStimulateStatisticRequest value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are dropped; room_id is left as is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetUserStimulateStatisticRequest, Builder> {
    public String room_id;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetUserStimulateStatisticRequest build() {
      // The message is built from the current room_id plus any unknown fields added to this
      // builder.
      return new GetUserStimulateStatisticRequest(room_id, super.buildUnknownFields());
    }
  }
}
