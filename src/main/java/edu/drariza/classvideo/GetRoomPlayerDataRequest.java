/*
 * Defines an immutable protobuf request message holding a room id string (tag 1) and a
 * MediaBindType (tag 2), using the Wire runtime. Instances come from the constructors or the
 * nested Builder. The private adapter turns them into wire bytes and back, and CREATOR reuses that
 * adapter so the message can also travel as an Android Parcelable. Decoding fills a fresh Builder
 * tag by tag and then calls build, so each field either comes from the input or keeps the Builder
 * default. Tags the class does not read are kept and written back out on encode.
 */
package edu.drariza.classvideo;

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

public final class GetRoomPlayerDataRequest extends AndroidMessage<GetRoomPlayerDataRequest, GetRoomPlayerDataRequest.Builder> {
  public static final ProtoAdapter<GetRoomPlayerDataRequest> ADAPTER = new ProtoAdapter_GetRoomPlayerDataRequest();

  public static final Parcelable.Creator<GetRoomPlayerDataRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final MediaBindType DEFAULT_BIND_TYPE = MediaBindType.MediaBindType_Unknown;

  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
          tag = 2,
          adapter = "edu.drariza.classvideo.MediaBindType#ADAPTER"
  )
  public final MediaBindType bind_type;

  public GetRoomPlayerDataRequest(String room_id, MediaBindType bind_type) {
    // Attaches no unknown fields.
    this(room_id, bind_type, ByteString.EMPTY);
  }

  public GetRoomPlayerDataRequest(String room_id, MediaBindType bind_type, ByteString unknownFields) {
    // The adapter goes to the base class for serializing and parceling; unknownFields holds the
    // raw bytes of tags this class does not read.
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.bind_type = bind_type;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.bind_type = bind_type;
    // Carrying the unknown fields over lets a message rebuilt from this builder re-encode them
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRoomPlayerDataRequest)) return false;
    GetRoomPlayerDataRequest o = (GetRoomPlayerDataRequest) other;
    // Unknown fields count toward equality, so two messages with the same room_id and bind_type
    // but different preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
            && Internal.equals(room_id, o.room_id)
            && Internal.equals(bind_type, o.bind_type);
  }

  public int hashCode() {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that comes out
    // as 0 is recomputed on each call. Each field is folded in as result * 37 + its hash, and null
    // counts as 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (bind_type != null ? bind_type.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (bind_type != null) builder.append(", bind_type=").append(bind_type);
    // Each present field is appended with a leading ", " and replace drops those first two
    // characters. ", room_id=r1" becomes "GetRoomPlayerDataRequest{room_id=r1}", and with both
    // fields null the empty buffer becomes "GetRoomPlayerDataRequest{}".
    return builder.replace(0, 2, "GetRoomPlayerDataRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetRoomPlayerDataRequest extends ProtoAdapter<GetRoomPlayerDataRequest> {
    ProtoAdapter_GetRoomPlayerDataRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRoomPlayerDataRequest.class);
    }

    public int encodedSize(GetRoomPlayerDataRequest value) {
      // This must agree with encode byte for byte: a null field adds 0 and unknown fields count at
      // their raw length.
      return STRING.encodedSizeWithTag(1, value.room_id)
              + MediaBindType.ADAPTER.encodedSizeWithTag(2, value.bind_type)
              + value.unknownFields().size();
    }

    public void encode(ProtoWriter writer, GetRoomPlayerDataRequest value)
            throws IOException {
      // Fields are written in tag order, followed by the preserved unknown bytes; encodeWithTag
      // writes nothing for a null value.
      STRING.encodeWithTag(writer, 1, value.room_id);
      MediaBindType.ADAPTER.encodeWithTag(writer, 2, value.bind_type);
      writer.writeBytes(value.unknownFields());
    }

    public GetRoomPlayerDataRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Tags may arrive in any order, and a
      // repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.room_id(STRING.decode(reader)); break;
          case 2: try {
            builder.bind_type(MediaBindType.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
          }
          break;
          default: {
            // The reader buffers skipped fields and hands them back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    public GetRoomPlayerDataRequest redact(GetRoomPlayerDataRequest value) {
      // No field is marked redacted here, so redaction only strips the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetRoomPlayerDataRequest, Builder> {
    public String room_id;

    public MediaBindType bind_type;

    public Builder() {
      // Because the fields start at these defaults, a decoded message with no tag reports an empty
      // room_id and MediaBindType_Unknown rather than null.
      room_id = DEFAULT_ROOM_ID;
      bind_type = DEFAULT_BIND_TYPE;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder bind_type(MediaBindType bind_type) {
      this.bind_type = bind_type;
      return this;
    }

    public GetRoomPlayerDataRequest build() {
      // buildUnknownFields gathers the bytes added through addUnknownField and addUnknownFields.
      return new GetRoomPlayerDataRequest(room_id, bind_type, super.buildUnknownFields());
    }
  }
}
