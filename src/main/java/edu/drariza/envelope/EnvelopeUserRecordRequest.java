/*
 * Carries a request for a user's envelope record, keyed by room ID and envelope ID, as an
 * immutable Wire protobuf message. Callers set both strings on a Builder and call build, and the
 * nested adapter writes them under tags 1 and 2 and reads them back the same way. Fields this
 * schema does not know are kept as raw bytes, so they survive being read and written again.
 * CREATOR lets Android parcel instances through ADAPTER.
 */
package edu.drariza.envelope;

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

public final class EnvelopeUserRecordRequest extends AndroidMessage<EnvelopeUserRecordRequest, EnvelopeUserRecordRequest.Builder> {
  /**
   * ADAPTER must come before CREATOR, because static fields are initialized in source order and
   * CREATOR uses ADAPTER.
   */
  public static final ProtoAdapter<EnvelopeUserRecordRequest> ADAPTER = new ProtoAdapter_EnvelopeUserRecordRequest();

  public static final Parcelable.Creator<EnvelopeUserRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_ENVELOPE_ID = "";

  /**
   * 房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 红包ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String envelope_id;

  /**
   * Unlike the Builder, this constructor does not turn null into "", so a null ID stays null and
   * is left out on encode.
   */
  public EnvelopeUserRecordRequest(String room_id, String envelope_id) {
    this(room_id, envelope_id, ByteString.EMPTY);
  }

  public EnvelopeUserRecordRequest(String room_id, String envelope_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.envelope_id = envelope_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.envelope_id = envelope_id;
    // Unknown bytes are carried into the builder, so a copy built from it encodes the same extra
    // fields.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnvelopeUserRecordRequest)) return false;
    EnvelopeUserRecordRequest o = (EnvelopeUserRecordRequest) other;
    // Both IDs are compared null-safely, and the unknown bytes must match as well for two requests
    // to be equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(envelope_id, o.envelope_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. For
    // example, a request with an empty unknown-field buffer starts from that buffer's hash, then
    // multiplies by 37 and adds each ID's hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (envelope_id != null ? envelope_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (envelope_id != null) builder.append(", envelope_id=").append(envelope_id);
    // With room_id "r1" and envelope_id null, ", room_id=r1" has its leading ", " replaced, giving
    // "EnvelopeUserRecordRequest{room_id=r1}".
    return builder.replace(0, 2, "EnvelopeUserRecordRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EnvelopeUserRecordRequest extends ProtoAdapter<EnvelopeUserRecordRequest> {
    public ProtoAdapter_EnvelopeUserRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EnvelopeUserRecordRequest.class);
    }

    @Override
    public int encodedSize(EnvelopeUserRecordRequest value) {
      // A null ID adds 0 bytes, so the size always equals what encode writes for the same value.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.envelope_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnvelopeUserRecordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.envelope_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnvelopeUserRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties this message's start to endMessageAndGetUnknownFields below.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.envelope_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are skipped here and returned later as unknown fields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnvelopeUserRecordRequest redact(EnvelopeUserRecordRequest value) {
      // With no nested messages, redaction keeps both IDs and removes only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EnvelopeUserRecordRequest, Builder> {
    public String room_id;

    public String envelope_id;

    /**
     * Both IDs start as "", so a decoded request without tag 1 or 2 gets "" rather than null.
     */
    public Builder() {
      room_id = "";
      envelope_id = "";
    }

    /**
     * 房间号
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 红包ID
     */
    public Builder envelope_id(String envelope_id) {
      this.envelope_id = envelope_id;
      return this;
    }

    @Override
    public EnvelopeUserRecordRequest build() {
      // buildUnknownFields returns the bytes gathered through addUnknownFields, such as those
      // copied by newBuilder.
      return new EnvelopeUserRecordRequest(room_id, envelope_id, super.buildUnknownFields());
    }
  }
}
