/*
 * Holds an immutable protobuf message with a string room id and two int64 sequence ids, the same
 * fields and tags as GetLatestFsmRequest, and converts it to and from wire bytes. A Builder
 * collects the values from empty and zero defaults; build() fixes them, with any unknown fields,
 * into a new instance, and newBuilder() copies an instance back for edits. ADAPTER writes tags 1
 * to 3 followed by the unknown-field bytes, and decodes by feeding each tag into a Builder, so
 * unknown tags survive a round trip. CREATOR lets Android Parcels carry instances through the same
 * adapter.
 */
package edu.drariza.message;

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

public final class GetLatestUserStateRequest extends AndroidMessage<GetLatestUserStateRequest, GetLatestUserStateRequest.Builder> {
  /**
   * Must come before CREATOR, which is built from it while static fields initialize top to bottom.
   */
  public static final ProtoAdapter<GetLatestUserStateRequest> ADAPTER = new ProtoAdapter_GetLatestUserStateRequest();

  public static final Parcelable.Creator<GetLatestUserStateRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are set only by the Builder; the constructors keep null if null is passed.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final Long DEFAULT_LOCAL_SEQ_ID = 0L;

  public static final Long DEFAULT_SERVER_SEQ_ID = 0L;

  /**
   * 教室id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 客户端的本地seq id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long local_seq_id;

  /**
   * 服务器的seq id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long server_seq_id;

  public GetLatestUserStateRequest(String room_id, Long local_seq_id, Long server_seq_id) {
    // Starts with no unknown fields, so equality and encoding see only the three known fields.
    this(room_id, local_seq_id, server_seq_id, ByteString.EMPTY);
  }

  public GetLatestUserStateRequest(String room_id, Long local_seq_id, Long server_seq_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.local_seq_id = local_seq_id;
    this.server_seq_id = server_seq_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.local_seq_id = local_seq_id;
    builder.server_seq_id = server_seq_id;
    // Copying the unknown fields lets an edited copy keep tags this class does not read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetLatestUserStateRequest)) return false;
    GetLatestUserStateRequest o = (GetLatestUserStateRequest) other;
    // Unrecognized bytes count too: equal room and sequence ids with different unknown fields
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(local_seq_id, o.local_seq_id)
        && Internal.equals(server_seq_id, o.server_seq_id);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field: it starts from the unknown-field
    // hash, then for each field in order multiplies by 37 and adds that field's hash, or 0 for
    // null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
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
    if (local_seq_id != null) builder.append(", local_seq_id=").append(local_seq_id);
    if (server_seq_id != null) builder.append(", server_seq_id=").append(server_seq_id);
    // With only server_seq_id 9 set, the builder holds ", server_seq_id=9" and the replace of its
    // first two characters yields GetLatestUserStateRequest{server_seq_id=9}.
    return builder.replace(0, 2, "GetLatestUserStateRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetLatestUserStateRequest, Builder> {
    public String room_id;

    public Long local_seq_id;

    public Long server_seq_id;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      // Non-null defaults mean an untouched Builder produces a message that encodes all three
      // tags.
      local_seq_id = DEFAULT_LOCAL_SEQ_ID;
      server_seq_id = DEFAULT_SERVER_SEQ_ID;
    }

    /**
     * 教室id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 客户端的本地seq id
     */
    public Builder local_seq_id(Long local_seq_id) {
      this.local_seq_id = local_seq_id;
      return this;
    }

    /**
     * 服务器的seq id
     */
    public Builder server_seq_id(Long server_seq_id) {
      this.server_seq_id = server_seq_id;
      return this;
    }

    @Override
    public GetLatestUserStateRequest build() {
      return new GetLatestUserStateRequest(room_id, local_seq_id, server_seq_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetLatestUserStateRequest extends ProtoAdapter<GetLatestUserStateRequest> {
    public ProtoAdapter_GetLatestUserStateRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetLatestUserStateRequest.class);
    }

    @Override
    public int encodedSize(GetLatestUserStateRequest value) {
      // Has to agree with encode(); null fields count 0 here and are not written there.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.local_seq_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.server_seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetLatestUserStateRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.local_seq_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.server_seq_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetLatestUserStateRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties this decode to its message bounds and is needed to fetch the unknown fields
      // at the end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.local_seq_id(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 3: {
            // A later duplicate of any tag overwrites the earlier value through the setter.
            builder.server_seq_id(ProtoAdapter.INT64.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetLatestUserStateRequest redact(GetLatestUserStateRequest value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so redacting only strips unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
