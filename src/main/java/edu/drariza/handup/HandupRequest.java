/*
 * Holds a protobuf request carrying two strings, a room id and a user id. The nested adapter
 * decodes by filling a Builder whose fields start as empty strings. It encodes tags 1 and 2 and
 * then any unknown fields kept from decoding. CREATOR sends Android parcels through the same
 * adapter.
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
 * 举手
 */
public final class HandupRequest extends AndroidMessage<HandupRequest, HandupRequest.Builder> {
  public static final ProtoAdapter<HandupRequest> ADAPTER = new ProtoAdapter_HandupRequest();

  public static final Parcelable.Creator<HandupRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts from these, so a decoded request that lacks tag 1 or tag 2 holds an empty
   * string there rather than null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_USER_ID = "";

  /**
   * 课堂id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * user id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  public HandupRequest(String room_id, String user_id) {
    this(room_id, user_id, ByteString.EMPTY);
  }

  public HandupRequest(String room_id, String user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.user_id = user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.user_id = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HandupRequest)) return false;
    HandupRequest o = (HandupRequest) other;
    // Internal.equals tolerates null, and unknown fields are included. So a request built directly
    // with null ids is not equal to a decoded one holding empty strings.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field. A null id adds 0 to the chain of
    // multiplications by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // For example, room_id "r1" with a null user_id gives ", room_id=r1", then
    // "HandupRequest{room_id=r1}".
    return builder.replace(0, 2, "HandupRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_HandupRequest extends ProtoAdapter<HandupRequest> {
    public ProtoAdapter_HandupRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, HandupRequest.class);
    }

    @Override
    public HandupRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags other than 1 and 2 are skipped into the unknown-field buffer, and encode writes them
      // back out after the known fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, HandupRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(HandupRequest value) {
      // This stays in step with encode: the same two tags plus the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
          + value.unknownFields().size();
    }

    @Override
    public HandupRequest redact(HandupRequest value) {
      // Neither field is nested or marked as redacted, so redacting only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<HandupRequest, Builder> {
    public String room_id;

    public String user_id;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      user_id = DEFAULT_USER_ID;
    }

    /**
     * 课堂id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * user id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public HandupRequest build() {
      // buildUnknownFields gathers what addUnknownFields collected, including bytes that
      // newBuilder copied in.
      return new HandupRequest(room_id, user_id, super.buildUnknownFields());
    }
  }
}
