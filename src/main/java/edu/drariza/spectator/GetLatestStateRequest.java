/*
 * Protocol-buffer message that asks for the latest spectator state, holding a room id (tag 1) and
 * a target user id (tag 2) as strings. Instances are immutable: the Builder collects values, and
 * the nested adapter sizes, encodes, decodes and redacts them. ADAPTER also backs the Parcelable
 * CREATOR. Tags the decoder doesn't know are kept as unknown fields, and encode writes them back
 * after the known fields, so that data survives a round trip.
 */
package edu.drariza.spectator;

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

public final class GetLatestStateRequest extends AndroidMessage<GetLatestStateRequest, GetLatestStateRequest.Builder> {
  /**
   * ADAPTER must be initialised before CREATOR, because the next declaration builds CREATOR from
   * it.
   */
  public static final ProtoAdapter<GetLatestStateRequest> ADAPTER = new ProtoAdapter_GetLatestStateRequest();

  public static final Parcelable.Creator<GetLatestStateRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TARGET_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_user_id;

  /**
   * This constructor records no unknown fields and does no checks, so null ids stay null here,
   * unlike the Builder, which starts both ids at empty strings.
   */
  public GetLatestStateRequest(String room_id, String target_user_id) {
    this(room_id, target_user_id, ByteString.EMPTY);
  }

  public GetLatestStateRequest(String room_id, String target_user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.target_user_id = target_user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.target_user_id = target_user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetLatestStateRequest)) return false;
    GetLatestStateRequest o = (GetLatestStateRequest) other;
    // Unknown fields take part in equality, so two requests with the same ids but different
    // retained extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(target_user_id, o.target_user_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (target_user_id != null ? target_user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (target_user_id != null) builder.append(", target_user_id=").append(target_user_id);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // separator for the class name. For example, room_id "r1" alone gives
    // GetLatestStateRequest{room_id=r1}, and with both fields null the result is
    // GetLatestStateRequest{}.
    return builder.replace(0, 2, "GetLatestStateRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetLatestStateRequest, Builder> {
    public String room_id;

    public String target_user_id;

    public Builder() {
      room_id = "";
      target_user_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder target_user_id(String target_user_id) {
      this.target_user_id = target_user_id;
      return this;
    }

    @Override
    public GetLatestStateRequest build() {
      return new GetLatestStateRequest(room_id, target_user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetLatestStateRequest extends ProtoAdapter<GetLatestStateRequest> {
    ProtoAdapter_GetLatestStateRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetLatestStateRequest.class);
    }

    @Override
    public int encodedSize(GetLatestStateRequest value) {
      // This must match what encode writes: each tagged string plus the raw unknown-field bytes,
      // with a null field adding nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetLatestStateRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetLatestStateRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads until nextTag returns -1 at the end of this message. If a tag repeats, the
      // later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetLatestStateRequest redact(GetLatestStateRequest value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped, and both ids pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
