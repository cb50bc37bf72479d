/*
 * Defines an immutable Wire protobuf request that names a room and a group by string ids and
 * carries two 64-bit sequence numbers, with its Builder and a private ProtoAdapter. A caller
 * builds a request through the Builder or a constructor. The shared ADAPTER sizes and writes it as
 * tags 1 to 4, followed by any retained unknown bytes. Decode rebuilds it through a fresh Builder,
 * so absent fields keep the Builder's defaults rather than becoming null. The Parcelable CREATOR
 * is made from the same adapter, and newBuilder() turns an instance back into an editable Builder.
 */
package edu.drariza.common;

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

public final class GetGroupStateRequest extends AndroidMessage<GetGroupStateRequest, GetGroupStateRequest.Builder> {
  /**
   * ADAPTER is declared before CREATOR because the static initialiser runs in order and newCreator
   * needs a non-null adapter.
   */
  public static final ProtoAdapter<GetGroupStateRequest> ADAPTER = new ProtoAdapter_GetGroupStateRequest();

  public static final Parcelable.Creator<GetGroupStateRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_GROUP_ID = "";

  /**
   * Boxed to match the nullable Long fields. The Builder starts both sequence ids at 0L, the same
   * value as these constants.
   */
  public static final Long DEFAULT_LOCAL_SEQ_ID = 0L;

  public static final Long DEFAULT_SERVER_SEQ_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  /**
   * Nullable boxed value. A null field is skipped by encodeWithTag, but 0L is a real value and is
   * written like any other number.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long local_seq_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long server_seq_id;

  /**
   * Convenience constructor that attaches no unknown fields.
   */
  public GetGroupStateRequest(String room_id, String group_id, Long local_seq_id, Long server_seq_id) {
    this(room_id, group_id, local_seq_id, server_seq_id, ByteString.EMPTY);
  }

  public GetGroupStateRequest(String room_id, String group_id, Long local_seq_id, Long server_seq_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.group_id = group_id;
    this.local_seq_id = local_seq_id;
    this.server_seq_id = server_seq_id;
  }

  @Override
  public Builder newBuilder() {
    // Copies all four values and the unknown bytes, so building from the result gives an equal
    // request.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.group_id = group_id;
    builder.local_seq_id = local_seq_id;
    builder.server_seq_id = server_seq_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGroupStateRequest)) return false;
    GetGroupStateRequest o = (GetGroupStateRequest) other;
    // Internal.equals treats two nulls as equal, and Long values compare by value rather than
    // identity. Retained unknown bytes must also match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(local_seq_id, o.local_seq_id)
        && Internal.equals(server_seq_id, o.server_seq_id);
  }

  @Override
  public int hashCode() {
    // hashCode is the superclass cache, where 0 means not computed. Fields fold in with multiplier
    // 37 in declaration order, starting from the unknown-field hash. A result of exactly 0 is
    // never cached and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (local_seq_id != null ? local_seq_id.hashCode() : 0);
      result = result * 37 + (server_seq_id != null ? server_seq_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (local_seq_id != null) builder.append(", local_seq_id=").append(local_seq_id);
    if (server_seq_id != null) builder.append(", server_seq_id=").append(server_seq_id);
    // For example, a request built with only room_id "r1" prints as
    // "GetGroupStateRequest{room_id=r1, group_id=, local_seq_id=0, server_seq_id=0}". Empty
    // strings and zeros still print, because only null fields are omitted. replace(0, 2, ...)
    // removes the leading ", " of the first field.
    return builder.replace(0, 2, "GetGroupStateRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGroupStateRequest, Builder> {
    public String room_id;

    public String group_id;

    public Long local_seq_id;

    public Long server_seq_id;

    /**
     * With these defaults, a freshly built request has no null fields, so every field is sized and
     * written unless a setter explicitly stores null.
     */
    public Builder() {
      room_id = "";
      group_id = "";
      local_seq_id = 0L;
      server_seq_id = 0L;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder local_seq_id(Long local_seq_id) {
      this.local_seq_id = local_seq_id;
      return this;
    }

    public Builder server_seq_id(Long server_seq_id) {
      this.server_seq_id = server_seq_id;
      return this;
    }

    @Override
    public GetGroupStateRequest build() {
      return new GetGroupStateRequest(room_id, group_id, local_seq_id, server_seq_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGroupStateRequest extends ProtoAdapter<GetGroupStateRequest> {
    public ProtoAdapter_GetGroupStateRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGroupStateRequest.class);
    }

    @Override
    public int encodedSize(GetGroupStateRequest value) {
      // Must match encode byte for byte. For example, room_id "r1" costs 4 bytes (key 0x0A, a
      // one-byte length, two data bytes). local_seq_id 0L costs 2 bytes (key 0x18 and a one-byte
      // varint zero). A negative INT64 takes a ten-byte varint.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.local_seq_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.server_seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGroupStateRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.local_seq_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.server_seq_id);
      // Unknown bytes go last, after tags 1 to 4, so fields this class does not model are
      // re-emitted unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGroupStateRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage bounds this message. nextTag yields -1 once the bounds are
      // reached, and the same token must be handed to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tags may arrive in any order, and a repeated tag overwrites the earlier value, so the
          // last occurrence wins.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.local_seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.server_seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // The reader consumes the unrecognised field and buffers it, so it is returned with
            // the unknown fields below instead of being lost.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetGroupStateRequest redact(GetGroupStateRequest value) {
      // Only unknown fields are stripped. The room and group ids and both sequence numbers are
      // copied through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
