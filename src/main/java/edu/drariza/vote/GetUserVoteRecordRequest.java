/*
 * Defines the protobuf request for a single user vote record, with the string ids room_id at tag 1
 * and vote_id at tag 2. Messages are immutable and are made through the constructors or through
 * the nested Builder, whose fields start as empty strings. The private adapter held in ADAPTER
 * writes both fields and then any retained unknown bytes, reads them back into a Builder, and
 * strips unknown fields on redact. CREATOR parcels through the same adapter.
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

public final class GetUserVoteRecordRequest extends AndroidMessage<GetUserVoteRecordRequest, GetUserVoteRecordRequest.Builder> {
  public static final ProtoAdapter<GetUserVoteRecordRequest> ADAPTER = new ProtoAdapter_GetUserVoteRecordRequest();

  public static final Parcelable.Creator<GetUserVoteRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_VOTE_ID = "";

  /**
   * 课程ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 投票ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vote_id;

  public GetUserVoteRecordRequest(String room_id, String vote_id) {
    // A message made through this constructor carries no unknown fields.
    this(room_id, vote_id, ByteString.EMPTY);
  }

  public GetUserVoteRecordRequest(String room_id, String vote_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.vote_id = vote_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.vote_id = vote_id;
    // Unknown fields are copied across, so an edited message keeps the bytes of fields that this
    // class does not declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserVoteRecordRequest)) return false;
    GetUserVoteRecordRequest o = (GetUserVoteRecordRequest) other;
    // Both ids are compared in a null-safe way, and the retained unknown bytes must also match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(vote_id, o.vote_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached with 0 meaning not yet computed; it is the unknown-fields hash times 37
    // plus the room_id hash, and that total times 37 plus the vote_id hash, with a null id
    // counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (vote_id != null ? vote_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (vote_id != null) builder.append(", vote_id=").append(vote_id);
    // This strips the leading ", " from the first appended field; if both ids are null, the text
    // is just "GetUserVoteRecordRequest{}".
    return builder.replace(0, 2, "GetUserVoteRecordRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserVoteRecordRequest, Builder> {
    public String room_id;

    public String vote_id;

    public Builder() {
      // Starting from empty strings, matching DEFAULT_ROOM_ID and DEFAULT_VOTE_ID, means a request
      // built without calling the setters holds empty ids rather than null.
      room_id = "";
      vote_id = "";
    }

    /**
     * 课程ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 投票ID
     */
    public Builder vote_id(String vote_id) {
      this.vote_id = vote_id;
      return this;
    }

    @Override
    public GetUserVoteRecordRequest build() {
      return new GetUserVoteRecordRequest(room_id, vote_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserVoteRecordRequest extends ProtoAdapter<GetUserVoteRecordRequest> {
    public ProtoAdapter_GetUserVoteRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserVoteRecordRequest.class);
    }

    @Override
    public int encodedSize(GetUserVoteRecordRequest value) {
      // This is kept in step with encode: the same two fields under the same tags, plus the count
      // of unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.vote_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserVoteRecordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vote_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserVoteRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag signals the end with -1; a repeated tag replaces the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.vote_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader captures unknown tags and adds them back at endMessage, so they survive a
            // re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserVoteRecordRequest redact(GetUserVoteRecordRequest value) {
      Builder builder = value.newBuilder();
      // Neither id is marked redacted, so redaction only removes the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
