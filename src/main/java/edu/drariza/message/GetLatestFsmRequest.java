/*
 * Holds an immutable protobuf message with a string room id and two 64-bit sequence ids, and
 * converts it to and from its wire form. Values are gathered in the nested Builder, which starts
 * from empty or zero defaults, and build() fixes them into a new instance together with any
 * unknown fields. ADAPTER writes tags 1 to 3 and then the unknown-field bytes, and decodes by
 * filling a Builder tag by tag, so unrecognized tags survive a decode and re-encode. CREATOR sends
 * Android Parcel traffic through the same adapter.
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

public final class GetLatestFsmRequest extends AndroidMessage<GetLatestFsmRequest, GetLatestFsmRequest.Builder> {
  /**
   * Declared before CREATOR because static fields initialize in source order and CREATOR is made
   * from this adapter; each constructor also passes it to the superclass.
   */
  public static final ProtoAdapter<GetLatestFsmRequest> ADAPTER = new ProtoAdapter_GetLatestFsmRequest();

  public static final Parcelable.Creator<GetLatestFsmRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder constructor; the public constructors store
   * whatever is passed, including null.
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

  public GetLatestFsmRequest(String room_id, Long local_seq_id, Long server_seq_id) {
    this(room_id, local_seq_id, server_seq_id, ByteString.EMPTY);
  }

  public GetLatestFsmRequest(String room_id, Long local_seq_id, Long server_seq_id,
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
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetLatestFsmRequest)) return false;
    GetLatestFsmRequest o = (GetLatestFsmRequest) other;
    // Unknown fields take part in equality, so two messages with the same three values but
    // different unrecognized bytes are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(local_seq_id, o.local_seq_id)
        && Internal.equals(server_seq_id, o.server_seq_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really comes out as 0 is recomputed on each call.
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
    // Each present field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
    // class name: room_id "r1", local_seq_id 5 and server_seq_id null give
    // GetLatestFsmRequest{room_id=r1, local_seq_id=5}; with all null the end index is clamped to 0
    // and the result is GetLatestFsmRequest{}.
    return builder.replace(0, 2, "GetLatestFsmRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetLatestFsmRequest, Builder> {
    public String room_id;

    public Long local_seq_id;

    public Long server_seq_id;

    public Builder() {
      // Because these defaults are non-null, a message from new Builder().build() writes all three
      // tags, while a field set to null is left out of the encoding.
      room_id = DEFAULT_ROOM_ID;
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
    public GetLatestFsmRequest build() {
      return new GetLatestFsmRequest(room_id, local_seq_id, server_seq_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetLatestFsmRequest extends ProtoAdapter<GetLatestFsmRequest> {
    public ProtoAdapter_GetLatestFsmRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetLatestFsmRequest.class);
    }

    @Override
    public int encodedSize(GetLatestFsmRequest value) {
      // Must match encode() byte for byte; a null field adds 0 here and is skipped there.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.local_seq_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.server_seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetLatestFsmRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.local_seq_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.server_seq_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetLatestFsmRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage() must be handed back to endMessageAndGetUnknownFields() to
      // close this message and collect what readUnknownField() saved.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If a tag appears twice the setter overwrites, so the later value wins; absent tags
            // keep the Builder defaults.
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.local_seq_id(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 3: {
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
    public GetLatestFsmRequest redact(GetLatestFsmRequest value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so redacting only drops the unknown fields and keeps all
      // three values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
