/*
 * Holds a one-field protobuf request that carries a room id string. The nested adapter decodes by
 * filling a Builder that starts with an empty room id. It encodes tag 1 and then any unknown
 * fields kept from decoding, and CREATOR sends Android parcels through the same adapter.
 */
package edu.drariza.handup;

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

/**
 * 放下手
 */
public final class PutDownRequest extends AndroidMessage<PutDownRequest, PutDownRequest.Builder> {
  /**
   * This must be declared before CREATOR, which reads it during static initialisation; in the
   * other order CREATOR would be built from null.
   */
  public static final ProtoAdapter<PutDownRequest> ADAPTER = new ProtoAdapter_PutDownRequest();

  public static final Parcelable.Creator<PutDownRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * 课堂id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public PutDownRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  /**
   * Keeping the unknown bytes means fields from a schema with more tags survive a decode-encode
   * round trip.
   */
  public PutDownRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof PutDownRequest)) return false;
    PutDownRequest o = (PutDownRequest) other;
    // A null room_id and an empty one compare unequal, as do messages that differ only in their
    // unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 marks an uncomputed cache, so the hash is built once per instance unless it really equals
    // 0.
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
    // With a null room_id nothing is appended, and replace on the empty builder still yields
    // "PutDownRequest{}".
    return builder.replace(0, 2, "PutDownRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_PutDownRequest extends ProtoAdapter<PutDownRequest> {
    public ProtoAdapter_PutDownRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, PutDownRequest.class);
    }

    @Override
    public PutDownRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag except 1 is skipped into the unknown-field buffer. If tag 1 repeats, the last
      // string read is kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PutDownRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PutDownRequest value) {
      // This must match encode field for field, because a length-delimited writer puts this size
      // ahead of the bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public PutDownRequest redact(PutDownRequest value) {
      // With no nested or redacted field, redaction only removes the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PutDownRequest, Builder> {
    public String room_id;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
    }

    /**
     * 课堂id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public PutDownRequest build() {
      return new PutDownRequest(room_id, super.buildUnknownFields());
    }
  }
}
