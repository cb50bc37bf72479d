/*
 * Carries two string identifiers, room_id under tag 1 and board_id under tag 2, as an immutable
 * protobuf message that can also travel in Android parcels. A Builder starts both fields at the
 * same values as the DEFAULT constants. Its build method passes them, together with any retained
 * unknown bytes, to the constructor. The adapter writes each string with its tag and then the
 * unknown bytes. Decoding sends each recognized tag through the builder's setter and keeps the
 * rest as unknown fields.
 */
package edu.drariza.board;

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

public final class GetBoardPacketRequest extends AndroidMessage<GetBoardPacketRequest, GetBoardPacketRequest.Builder> {
  public static final ProtoAdapter<GetBoardPacketRequest> ADAPTER = new ProtoAdapter_GetBoardPacketRequest();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<GetBoardPacketRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_BOARD_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String board_id;

  public GetBoardPacketRequest(String room_id, String board_id) {
    this(room_id, board_id, ByteString.EMPTY);
  }

  public GetBoardPacketRequest(String room_id, String board_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The strings are stored as given, including null. The null checks in hashCode and toString
    // cover that case, and the string adapter writes nothing for a null field.
    this.room_id = room_id;
    this.board_id = board_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.board_id = board_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetBoardPacketRequest)) return false;
    GetBoardPacketRequest o = (GetBoardPacketRequest) other;
    // Internal.equals treats two nulls as equal, so a null room_id matches only another null
    // room_id.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(board_id, o.board_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field adds 0 instead of being dereferenced. With unknown-field hash u and string
      // hashes r and b, the result is u*37*37 + r*37 + b.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (board_id != null) builder.append(", board_id=").append(board_id);
    // Only non-null fields are printed. With both fields null the buffer is empty, and the result
    // is "GetBoardPacketRequest{}".
    return builder.replace(0, 2, "GetBoardPacketRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetBoardPacketRequest, Builder> {
    public String room_id;

    public String board_id;

    /**
     * These starting values match DEFAULT_ROOM_ID and DEFAULT_BOARD_ID, so a field missing from
     * the input decodes to its default.
     */
    public Builder() {
      room_id = "";
      board_id = "";
    }

    /**
     * Accepts null without a check, and build then passes it to the message unchanged.
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder board_id(String board_id) {
      this.board_id = board_id;
      return this;
    }

    @Override
    public GetBoardPacketRequest build() {
      return new GetBoardPacketRequest(room_id, board_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetBoardPacketRequest extends ProtoAdapter<GetBoardPacketRequest> {
    public ProtoAdapter_GetBoardPacketRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetBoardPacketRequest.class);
    }

    @Override
    public int encodedSize(GetBoardPacketRequest value) {
      // This total has to match encode field for field, because it becomes the length prefix when
      // the request is nested in another message.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.board_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetBoardPacketRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.board_id);
      // Retained unknown bytes are written after both known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetBoardPacketRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 or 2 overwrites the earlier value through the setter, so the last
          // occurrence wins.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.board_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown fields collected since beginMessage are attached here before build, so a later
      // encode can write them back.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetBoardPacketRequest redact(GetBoardPacketRequest value) {
      // Only the unknown bytes are removed; both identifiers are copied over unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
