/*
 * Wraps a single room_id string in an immutable Wire protobuf message that is edited through
 * newBuilder() and the Builder, encoded and decoded by the nested adapter as tag 1 plus any
 * preserved unknown bytes, and parcelled on Android through CREATOR using that same adapter.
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

public final class EnvelopeGetConfigRequest extends AndroidMessage<EnvelopeGetConfigRequest, EnvelopeGetConfigRequest.Builder> {
  public static final ProtoAdapter<EnvelopeGetConfigRequest> ADAPTER = new ProtoAdapter_EnvelopeGetConfigRequest();

  public static final Parcelable.Creator<EnvelopeGetConfigRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same empty string the Builder starts with, so a decoded request without tag 1 has room_id ""
   * rather than null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  /**
   * 课堂ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public EnvelopeGetConfigRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  /**
   * No null check: room_id may be null when built directly, and encode then writes only the
   * unknown bytes.
   */
  public EnvelopeGetConfigRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof EnvelopeGetConfigRequest)) return false;
    EnvelopeGetConfigRequest o = (EnvelopeGetConfigRequest) other;
    // Unknown bytes are compared too, so two requests with the same room_id but different
    // unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, 0 meaning not yet computed; with room_id null the
    // result is the unknown bytes' hash times 37 plus 0.
    int result = hashCode;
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
    // With room_id null the empty builder becomes "EnvelopeGetConfigRequest{}"; with "r1" it gives
    // "EnvelopeGetConfigRequest{room_id=r1}".
    return builder.replace(0, 2, "EnvelopeGetConfigRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EnvelopeGetConfigRequest, Builder> {
    public String room_id;

    public Builder() {
      room_id = "";
    }

    /**
     * 课堂ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public EnvelopeGetConfigRequest build() {
      return new EnvelopeGetConfigRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnvelopeGetConfigRequest extends ProtoAdapter<EnvelopeGetConfigRequest> {
    public ProtoAdapter_EnvelopeGetConfigRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EnvelopeGetConfigRequest.class);
    }

    @Override
    public int encodedSize(EnvelopeGetConfigRequest value) {
      // Must match encode: room_id "r1" costs 4 bytes (one key byte for tag 1, one length byte,
      // two data bytes), a null room_id costs 0, and the unknown bytes add their raw length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnvelopeGetConfigRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnvelopeGetConfigRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If tag 1 appears more than once, the later string replaces the earlier one.
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Any other tag is read and held by the reader, then collected by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnvelopeGetConfigRequest redact(EnvelopeGetConfigRequest value) {
      // room_id is not marked redacted, so it is kept and only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
