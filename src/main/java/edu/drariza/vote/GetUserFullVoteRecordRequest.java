/*
 * Defines a protobuf request message with one string field, room_id, at tag 1. Instances are
 * immutable and are made directly or through the nested Builder. The static ADAPTER is the codec:
 * encode and encodedSize write the field and then any retained unknown bytes, and decode fills a
 * Builder and calls build(). CREATOR reuses the same adapter, so Android parcelling goes through
 * the protobuf bytes.
 */
package edu.drariza.vote;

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

public final class GetUserFullVoteRecordRequest extends AndroidMessage<GetUserFullVoteRecordRequest, GetUserFullVoteRecordRequest.Builder> {
  public static final ProtoAdapter<GetUserFullVoteRecordRequest> ADAPTER = new ProtoAdapter_GetUserFullVoteRecordRequest();

  public static final Parcelable.Creator<GetUserFullVoteRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public GetUserFullVoteRecordRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public GetUserFullVoteRecordRequest(String room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    // Unknown fields are carried over so that a message decoded with extra tags still writes those
    // bytes after it is edited and rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserFullVoteRecordRequest)) return false;
    GetUserFullVoteRecordRequest o = (GetUserFullVoteRecordRequest) other;
    // Unknown fields count toward equality, so two messages with the same room_id but different
    // retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base message's hashCode field, where 0 means not yet computed; a
    // hash that really is 0 is worked out again on every call.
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
    // Each present field is appended with a leading ", ", and replace then swaps those first two
    // characters for the class prefix; when room_id is null the builder is empty, replace clips to
    // its length, and the result is "GetUserFullVoteRecordRequest{}".
    return builder.replace(0, 2, "GetUserFullVoteRecordRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserFullVoteRecordRequest, Builder> {
    public String room_id;

    public Builder() {
      // A new builder starts with an empty room_id rather than null, matching DEFAULT_ROOM_ID.
      room_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetUserFullVoteRecordRequest build() {
      return new GetUserFullVoteRecordRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserFullVoteRecordRequest extends ProtoAdapter<GetUserFullVoteRecordRequest> {
    public ProtoAdapter_GetUserFullVoteRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserFullVoteRecordRequest.class);
    }

    @Override
    public int encodedSize(GetUserFullVoteRecordRequest value) {
      // This must stay in step with encode below: the same field under the same tag, plus the raw
      // unknown bytes that encode appends.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserFullVoteRecordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserFullVoteRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 overwrites the earlier
      // value, so the last one read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader keeps unrecognised tags and hands them back at endMessage, so they
            // survive a decode and re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserFullVoteRecordRequest redact(GetUserFullVoteRecordRequest value) {
      Builder builder = value.newBuilder();
      // room_id is not marked redacted, so redaction here only drops the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
