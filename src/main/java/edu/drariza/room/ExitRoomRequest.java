/*
 * Carries a room id and a client type as an immutable Wire protobuf message that can also cross
 * Android Parcels through CREATOR. Changes go through newBuilder, which copies both fields and any
 * retained unknown bytes into a mutable Builder, and build then makes a fresh instance. The nested
 * adapter writes tag 1, then tag 2, then the unknown bytes. Its decode fills a Builder, so a field
 * missing from the input keeps the Builder default.
 */
package edu.drariza.room;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ClientType;

import java.io.IOException;

import okio.ByteString;

public final class ExitRoomRequest extends AndroidMessage<ExitRoomRequest, ExitRoomRequest.Builder> {
  public static final ProtoAdapter<ExitRoomRequest> ADAPTER = new ProtoAdapter_ExitRoomRequest();

  /**
   * Built from ADAPTER, so it must stay below it, because static fields initialise in text order.
   */
  public static final Parcelable.Creator<ExitRoomRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final ClientType DEFAULT_CLIENT_TYPE = ClientType.ClientTypeUnknown;

  /**
   * 房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.ClientType#ADAPTER"
  )
  public final ClientType client_type;

  /**
   * Passes ByteString.EMPTY, so the message has no unknown fields. Null arguments are stored as
   * given, unlike the Builder, which starts from the defaults.
   */
  public ExitRoomRequest(String room_id, ClientType client_type) {
    this(room_id, client_type, ByteString.EMPTY);
  }

  public ExitRoomRequest(String room_id, ClientType client_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.client_type = client_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.client_type = client_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExitRoomRequest)) return false;
    ExitRoomRequest o = (ExitRoomRequest) other;
    // Unknown fields are compared too, so two requests with equal room_id and client_type but
    // different retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(client_type, o.client_type);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field. A computed value of 0 cannot be told
    // apart from "not yet computed", so it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (client_type != null) builder.append(", client_type=").append(client_type);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps that first separator
    // for the prefix. For example, room_id "r1" with a null client_type gives ", room_id=r1",
    // which becomes "ExitRoomRequest{room_id=r1}". With both fields null, the end index is clamped
    // to the empty length and the result is "ExitRoomRequest{}".
    return builder.replace(0, 2, "ExitRoomRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ExitRoomRequest, Builder> {
    public String room_id;

    public ClientType client_type;

    /**
     * The starting values equal DEFAULT_ROOM_ID and DEFAULT_CLIENT_TYPE, so a field that is never
     * set builds as that default rather than null.
     */
    public Builder() {
      room_id = "";
      client_type = ClientType.ClientTypeUnknown;
    }

    /**
     * 房间号
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder client_type(ClientType client_type) {
      this.client_type = client_type;
      return this;
    }

    @Override
    public ExitRoomRequest build() {
      // buildUnknownFields returns the bytes gathered through addUnknownField and
      // addUnknownFields. This is how decode and newBuilder carry unrecognised data into the new
      // message.
      return new ExitRoomRequest(room_id, client_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ExitRoomRequest extends ProtoAdapter<ExitRoomRequest> {
    public ProtoAdapter_ExitRoomRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ExitRoomRequest.class);
    }

    @Override
    public int encodedSize(ExitRoomRequest value) {
      // Must equal exactly the bytes encode writes, because the writer uses it as the length
      // prefix when this message is nested. A null field adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ClientType.ADAPTER.encodedSizeWithTag(2, value.client_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ExitRoomRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ClientType.ADAPTER.encodeWithTag(writer, 2, value.client_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ExitRoomRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag that appears twice is decoded twice, and the later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.client_type(ClientType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no ClientType constant is kept as a varint unknown field under tag
              // 2, and client_type stays ClientTypeUnknown. Encoding again then still carries the
              // original number.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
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
    public ExitRoomRequest redact(ExitRoomRequest value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed. Neither known field is marked as redacted, so room_id and
      // client_type pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
