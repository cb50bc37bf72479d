/*
 * Holds one immutable protobuf request message carrying a room ID string and a boolean
 * microphone-auth flag, along with any bytes the decoder did not recognise. The Builder collects
 * values and calls the full constructor in build(), and newBuilder() copies a message back into a
 * Builder. The private adapter encodes and decodes the two fields, tags 1 and 2, keeping unknown
 * tags so they are written back unchanged. CREATOR parcels the message through the same adapter.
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

public final class UpdateMicrophoneAuthRequest extends AndroidMessage<UpdateMicrophoneAuthRequest, UpdateMicrophoneAuthRequest.Builder> {
  public static final ProtoAdapter<UpdateMicrophoneAuthRequest> ADAPTER = new ProtoAdapter_UpdateMicrophoneAuthRequest();

  private static final long serialVersionUID = 0L;

  /**
   * CREATOR reads ADAPTER during static initialisation, so ADAPTER must stay declared above it.
   */
  public static final Parcelable.Creator<UpdateMicrophoneAuthRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * These defaults are the Builder's starting values; the constructors do not fall back to them,
   * so a directly constructed message may hold null.
   */
  public static final Boolean DEFAULT_HAS_MICROPHONE_AUTH = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_microphone_auth;

  public UpdateMicrophoneAuthRequest(String room_id, Boolean has_microphone_auth) {
    // For messages created in code, with no unknown bytes to carry.
    this(room_id, has_microphone_auth, ByteString.EMPTY);
  }

  public UpdateMicrophoneAuthRequest(String room_id, Boolean has_microphone_auth,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.has_microphone_auth = has_microphone_auth;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.has_microphone_auth = has_microphone_auth;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateMicrophoneAuthRequest)) return false;
    UpdateMicrophoneAuthRequest o = (UpdateMicrophoneAuthRequest) other;
    // Unknown bytes take part in equality, so messages that differ only in unrecognised data
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(has_microphone_auth, o.has_microphone_auth);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed; a real hash of 0
    // is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (has_microphone_auth != null ? has_microphone_auth.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (has_microphone_auth != null) builder.append(", has_microphone_auth=").append(has_microphone_auth);
    // Each present field adds a leading ", ", and the first two characters are replaced by the
    // prefix; for example room_id "r1" with flag false gives
    // "UpdateMicrophoneAuthRequest{room_id=r1, has_microphone_auth=false}".
    return builder.replace(0, 2, "UpdateMicrophoneAuthRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateMicrophoneAuthRequest, Builder> {
    public String room_id;

    public Boolean has_microphone_auth;

    public Builder() {
      // Starting from "" and false means a decoded message whose input lacks these tags gets those
      // values instead of null.
      room_id = "";
      has_microphone_auth = false;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder has_microphone_auth(Boolean has_microphone_auth) {
      this.has_microphone_auth = has_microphone_auth;
      return this;
    }

    @Override
    public UpdateMicrophoneAuthRequest build() {
      // Unknown bytes gathered by the Builder are attached to the new message here.
      return new UpdateMicrophoneAuthRequest(room_id, has_microphone_auth, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateMicrophoneAuthRequest extends ProtoAdapter<UpdateMicrophoneAuthRequest> {
    public ProtoAdapter_UpdateMicrophoneAuthRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateMicrophoneAuthRequest.class);
    }

    @Override
    public int encodedSize(UpdateMicrophoneAuthRequest value) {
      // The size is the two tagged fields plus the raw length of the unknown bytes; it has to
      // agree with encode, which writes the same fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_microphone_auth)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateMicrophoneAuthRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_microphone_auth);
      // Unknown bytes go after the known fields so they survive a decode-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateMicrophoneAuthRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs this call with endMessageAndGetUnknownFields after the loop; nextTag
      // returns -1 once the message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the later value replaces the earlier one, because the setter
          // overwrites.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.has_microphone_auth(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here, but the reader keeps their bytes and returns
            // them at the end of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateMicrophoneAuthRequest redact(UpdateMicrophoneAuthRequest value) {
      // No field is marked for redaction, so redact only drops the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
