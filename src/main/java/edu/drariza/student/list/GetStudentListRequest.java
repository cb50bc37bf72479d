/*
 * Holds one optional room_id string as an immutable Wire protobuf message under tag 1, with a
 * Builder for building it and a private adapter for the protobuf wire format. Instances come from
 * the constructors or Builder.build(). ADAPTER encodes them and decodes bytes back through a fresh
 * Builder. CREATOR reuses ADAPTER, so Android parcels carry the same encoded bytes. Tags other
 * than 1 are kept in unknownFields and written back after room_id, so they survive a decode-encode
 * round trip.
 */
package edu.drariza.student.list;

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

public final class GetStudentListRequest extends AndroidMessage<GetStudentListRequest, GetStudentListRequest.Builder> {
  public static final ProtoAdapter<GetStudentListRequest> ADAPTER = new ProtoAdapter_GetStudentListRequest();

  public static final Parcelable.Creator<GetStudentListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public GetStudentListRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public GetStudentListRequest(String room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // room_id may be null here, and encoding then writes nothing for tag 1; the Builder and
    // decoding instead start it at the empty string.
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
    if (!(other instanceof GetStudentListRequest)) return false;
    GetStudentListRequest o = (GetStudentListRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed; a hash
    // that really works out to 0 is therefore recomputed on every call.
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
    // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first separator
    // for the class name. For example, room_id "r1" gives GetStudentListRequest{room_id=r1}, and
    // no fields gives GetStudentListRequest{}.
    return builder.replace(0, 2, "GetStudentListRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetStudentListRequest, Builder> {
    public String room_id;

    public Builder() {
      room_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetStudentListRequest build() {
      return new GetStudentListRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetStudentListRequest extends ProtoAdapter<GetStudentListRequest> {
    public ProtoAdapter_GetStudentListRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStudentListRequest.class);
    }

    @Override
    public int encodedSize(GetStudentListRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStudentListRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStudentListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag() returns -1 at the end of this message. If tag 1 appears more than
      // once, the last value wins because each call overwrites the builder field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // The reader collects the unknown tags skipped above and attaches them here, so encode
      // writes them out again.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetStudentListRequest redact(GetStudentListRequest value) {
      // No field is marked redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
