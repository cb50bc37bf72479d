/*
 * Carries a request for gesture statistics as an immutable protobuf message with two string
 * fields, a room id and a gesture id. The nested adapter decodes tagged fields into a Builder and
 * builds the message, while encode and encodedSize cover tags 1 and 2 followed by any preserved
 * unknown bytes. The Parcelable CREATOR passes instances between Android components through that
 * same adapter.
 */
package edu.drariza.gesture;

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

public final class GetGestureStatisticsRequest extends AndroidMessage<GetGestureStatisticsRequest, GetGestureStatisticsRequest.Builder> {
  /**
   * This must remain above CREATOR, which receives it during static initialization.
   */
  public static final ProtoAdapter<GetGestureStatisticsRequest> ADAPTER = new ProtoAdapter_GetGestureStatisticsRequest();

  public static final Parcelable.Creator<GetGestureStatisticsRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_GESTURE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gesture_id;

  public GetGestureStatisticsRequest(String room_id, String gesture_id) {
    this(room_id, gesture_id, ByteString.EMPTY);
  }

  /**
   * Either id may be null; equals, hashCode, toString and encode all treat null as absent.
   */
  public GetGestureStatisticsRequest(String room_id, String gesture_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.gesture_id = gesture_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.gesture_id = gesture_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGestureStatisticsRequest)) return false;
    GetGestureStatisticsRequest o = (GetGestureStatisticsRequest) other;
    // Preserved unknown bytes take part in equality alongside both ids.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(gesture_id, o.gesture_id);
  }

  @Override
  public int hashCode() {
    // Zero marks the inherited cache as empty, so a hash that genuinely equals zero is recomputed
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (gesture_id != null ? gesture_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (gesture_id != null) builder.append(", gesture_id=").append(gesture_id);
    // Example: room_id "r1" and gesture_id null give ", room_id=r1", which the replace turns into
    // "GetGestureStatisticsRequest{room_id=r1}".
    return builder.replace(0, 2, "GetGestureStatisticsRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGestureStatisticsRequest, Builder> {
    public String room_id;

    public String gesture_id;

    /**
     * Both ids default to the empty string, matching the DEFAULT constants, so a bare build()
     * yields non-null fields.
     */
    public Builder() {
      room_id = "";
      gesture_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder gesture_id(String gesture_id) {
      this.gesture_id = gesture_id;
      return this;
    }

    @Override
    public GetGestureStatisticsRequest build() {
      return new GetGestureStatisticsRequest(room_id, gesture_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGestureStatisticsRequest extends ProtoAdapter<GetGestureStatisticsRequest> {
    public ProtoAdapter_GetGestureStatisticsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGestureStatisticsRequest.class);
    }

    @Override
    public GetGestureStatisticsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A repeated tag 1 or 2 overwrites the earlier value, so the last one read wins.
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.gesture_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Unrecognized tags are skipped here and come back from endMessageAndGetUnknownFields
            // for re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetGestureStatisticsRequest value) throws IOException {
      // A null id writes nothing, but an empty string is still written as a key byte and a zero
      // length.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.gesture_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetGestureStatisticsRequest value) {
      // Example: room_id "abc" and gesture_id null cost one key byte, one length byte and three
      // data bytes for tag 1 and nothing for tag 2, five in all plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.gesture_id)
          + value.unknownFields().size();
    }

    @Override
    public GetGestureStatisticsRequest redact(GetGestureStatisticsRequest value) {
      // Neither id is marked for redaction, so redacting only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
