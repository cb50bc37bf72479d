/*
 * Defines an immutable Wire protobuf message with a room id under tag 1 and a link-mic id under
 * tag 2, both strings. It is built directly or through the nested Builder. The private adapter
 * encodes and decodes it, and CREATOR reuses that adapter for Android parcels. Bytes under tags
 * the adapter does not know are kept in unknownFields, re-encoded after the known fields, and
 * compared in equals.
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

public final class GetRankOfApplicantsRequest extends AndroidMessage<GetRankOfApplicantsRequest, GetRankOfApplicantsRequest.Builder> {
  /**
   * The declaration order matters: CREATOR is built from ADAPTER while statics initialize top to
   * bottom, so ADAPTER must already be set.
   */
  public static final ProtoAdapter<GetRankOfApplicantsRequest> ADAPTER = new ProtoAdapter_GetRankOfApplicantsRequest();

  public static final Parcelable.Creator<GetRankOfApplicantsRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These "" values are applied only by the Builder; both constructors keep null if null is
   * passed.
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
   * The tag 2 string; when it is null, encoding writes nothing for this tag.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_mic_id;

  public GetRankOfApplicantsRequest(String room_id, String link_mic_id) {
    this(room_id, link_mic_id, ByteString.EMPTY);
  }

  public GetRankOfApplicantsRequest(String room_id, String link_mic_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    // Unknown bytes are copied as well, so rebuilding without changes yields an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRankOfApplicantsRequest)) return false;
    GetRankOfApplicantsRequest o = (GetRankOfApplicantsRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache where 0 means not yet computed, so a real hash of 0 is
    // recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The result accumulates as unknown*37*37 + room*37 + link, with int overflow wrapping and
      // null adding 0.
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
    // The first ", " prefix is replaced by the class name and brace; if both fields are null, the
    // empty builder gives GetRankOfApplicantsRequest{}.
    return builder.replace(0, 2, "GetRankOfApplicantsRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetRankOfApplicantsRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    public Builder() {
      // Because of these starting values, a field absent from decoded bytes comes out as "" rather
      // than null.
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
    public GetRankOfApplicantsRequest build() {
      return new GetRankOfApplicantsRequest(room_id, link_mic_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetRankOfApplicantsRequest extends ProtoAdapter<GetRankOfApplicantsRequest> {
    public ProtoAdapter_GetRankOfApplicantsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRankOfApplicantsRequest.class);
    }

    @Override
    public int encodedSize(GetRankOfApplicantsRequest value) {
      // The total must equal the bytes encode produces, known fields plus raw unknown bytes, since
      // it sizes length prefixes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetRankOfApplicantsRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetRankOfApplicantsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a repeated tag overwrites the earlier value, so the
      // last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags read in the default branch come back here as one byte string and are attached
      // to the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetRankOfApplicantsRequest redact(GetRankOfApplicantsRequest value) {
      // With no redacted fields, the copy loses only its unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
