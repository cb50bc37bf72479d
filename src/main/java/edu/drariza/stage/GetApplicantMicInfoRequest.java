/*
 * Defines an immutable Wire protobuf message that carries two strings: a room id under tag 1 and a
 * link-mic id under tag 2. Instances are made through the constructors or the nested Builder. The
 * private adapter turns them into bytes and back, and CREATOR reuses that adapter to pass them
 * across Android parcels. Tags the adapter does not know are kept as raw bytes in unknownFields,
 * so they survive a decode-then-encode round trip and count toward equality.
 */
package edu.drariza.stage;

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

public final class GetApplicantMicInfoRequest extends AndroidMessage<GetApplicantMicInfoRequest, GetApplicantMicInfoRequest.Builder> {
  /**
   * ADAPTER has to be declared before CREATOR because static fields initialize in text order, and
   * newCreator would otherwise receive null.
   */
  public static final ProtoAdapter<GetApplicantMicInfoRequest> ADAPTER = new ProtoAdapter_GetApplicantMicInfoRequest();

  public static final Parcelable.Creator<GetApplicantMicInfoRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder starts from these "" values; the constructors store whatever they are given,
   * including null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  /**
   * 直播间 Id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * The tag 2 string, which is null when a constructor is passed null; the string adapter then
   * writes nothing for it.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_mic_id;

  public GetApplicantMicInfoRequest(String room_id, String link_mic_id) {
    this(room_id, link_mic_id, ByteString.EMPTY);
  }

  public GetApplicantMicInfoRequest(String room_id, String link_mic_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    // Copying the unknown bytes too means that build() on an untouched builder gives a message
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetApplicantMicInfoRequest)) return false;
    GetApplicantMicInfoRequest o = (GetApplicantMicInfoRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field, giving unknown*37*37 + room*37 + link,
      // where int overflow wraps and a null field adds 0.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    // Each part starts with ", ", and replace swaps those two characters for the class name and
    // brace; with both fields null the builder is empty, replace clamps to length 0, and the
    // result is GetApplicantMicInfoRequest{}.
    return builder.replace(0, 2, "GetApplicantMicInfoRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetApplicantMicInfoRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    public Builder() {
      // Starting from "" means that a decoded message with a tag absent from the bytes holds ""
      // there, not null.
      room_id = "";
      link_mic_id = "";
    }

    /**
     * 直播间 Id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    @Override
    public GetApplicantMicInfoRequest build() {
      return new GetApplicantMicInfoRequest(room_id, link_mic_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetApplicantMicInfoRequest extends ProtoAdapter<GetApplicantMicInfoRequest> {
    public ProtoAdapter_GetApplicantMicInfoRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetApplicantMicInfoRequest.class);
    }

    @Override
    public int encodedSize(GetApplicantMicInfoRequest value) {
      // This must match exactly what encode writes (each tagged field plus the raw unknown bytes),
      // because length prefixes are sized from it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetApplicantMicInfoRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetApplicantMicInfoRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag appears twice, the later value
      // overwrites the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skipped tags are buffered by the reader and returned as bytes by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetApplicantMicInfoRequest redact(GetApplicantMicInfoRequest value) {
      // No field is marked as redacted, so redaction drops only the unknown bytes and keeps both
      // ids.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
