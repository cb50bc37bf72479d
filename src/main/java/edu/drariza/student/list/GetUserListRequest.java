/*
 * Carries a request for one page of users in a room as an immutable protobuf message: a string
 * room id plus int32 offset and limit. The nested adapter decodes wire bytes through a Builder
 * into the message and encodes the message back. Unrecognised fields are kept in unknownFields so
 * they survive decoding and re-encoding.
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

public final class GetUserListRequest extends AndroidMessage<GetUserListRequest, GetUserListRequest.Builder> {
  public static final ProtoAdapter<GetUserListRequest> ADAPTER = new ProtoAdapter_GetUserListRequest();

  public static final Parcelable.Creator<GetUserListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * These defaults apply only through the Builder; a message made with the constructor can hold a
   * null offset or limit, which is then left out of the encoding.
   */
  public static final Integer DEFAULT_OFFSET = 0;

  public static final Integer DEFAULT_LIMIT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offset;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  public GetUserListRequest(String room_id, Integer offset, Integer limit) {
    this(room_id, offset, limit, ByteString.EMPTY);
  }

  public GetUserListRequest(String room_id, Integer offset, Integer limit, ByteString unknownFields) {
    // The superclass keeps ADAPTER and the unknown bytes; no range is checked here, so a negative
    // offset or limit is stored as given.
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.offset = offset;
    this.limit = limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.offset = offset;
    builder.limit = limit;
    // Copies the unknown bytes so a rebuilt message encodes them unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserListRequest)) return false;
    GetUserListRequest o = (GetUserListRequest) other;
    // Unknown bytes count toward equality, so the same room_id, offset and limit with different
    // extra fields compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(offset, o.offset)
        && Internal.equals(limit, o.limit);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field; for example, with only room_id set the result is ((u * 37 +
    // roomHash) * 37 + 0) * 37 + 0, where u is the hash of the unknown fields.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (offset != null) builder.append(", offset=").append(offset);
    if (limit != null) builder.append(", limit=").append(limit);
    // Drops the leading ", " of the first part; a request with every field null prints as
    // "GetUserListRequest{}".
    return builder.replace(0, 2, "GetUserListRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserListRequest, Builder> {
    public String room_id;

    public Integer offset;

    public Integer limit;

    /**
     * Because of these defaults, a decoded request missing tags 1 to 3 gets room_id "", offset 0
     * and limit 0, never null.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      offset = DEFAULT_OFFSET;
      limit = DEFAULT_LIMIT;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder offset(Integer offset) {
      this.offset = offset;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public GetUserListRequest build() {
      return new GetUserListRequest(room_id, offset, limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserListRequest extends ProtoAdapter<GetUserListRequest> {
    public ProtoAdapter_GetUserListRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserListRequest.class);
    }

    @Override
    public GetUserListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessageAndGetUnknownFields must be paired with the same token; nextTag
      // returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 2: builder.offset(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserListRequest value) throws IOException {
      // Fields are written in tag order from 1 to 3, skipping null ones, with the unknown bytes
      // last.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.offset);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetUserListRequest value) {
      // Adds up the same pieces encode writes, so the two must be changed together or length
      // prefixes will be wrong.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.offset)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.limit)
          + value.unknownFields().size();
    }

    @Override
    public GetUserListRequest redact(GetUserListRequest value) {
      // No field in this message is redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
