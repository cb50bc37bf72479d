/*
 * Holds a request naming a room and a link-mic type, and converts it to and from protobuf bytes
 * with Wire. Decoding fills a Builder from tag 1 as a string and tag 2 through the LinkMicType
 * adapter; build() then freezes the values. Encoding writes both tags followed by kept unknown
 * bytes. The Parcelable creator uses the same adapter, so parcelling shares this byte form.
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

public final class CreateLinkMicRequest extends AndroidMessage<CreateLinkMicRequest, CreateLinkMicRequest.Builder> {
  /**
   * Declared before CREATOR because CREATOR is built from it during static initialisation.
   */
  public static final ProtoAdapter<CreateLinkMicRequest> ADAPTER = new ProtoAdapter_CreateLinkMicRequest();

  public static final Parcelable.Creator<CreateLinkMicRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * Matches the Builder's starting value, so this is what a decoded request holds when tag 2 is
   * missing or not recognised.
   */
  public static final LinkMicType DEFAULT_LINK_MIC_TYPE = LinkMicType.LinkMicTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.LinkMicType#ADAPTER"
  )
  public final LinkMicType link_mic_type;

  public CreateLinkMicRequest(String room_id, LinkMicType link_mic_type) {
    this(room_id, link_mic_type, ByteString.EMPTY);
  }

  public CreateLinkMicRequest(String room_id, LinkMicType link_mic_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_type = link_mic_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_type = link_mic_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateLinkMicRequest)) return false;
    CreateLinkMicRequest o = (CreateLinkMicRequest) other;
    // Unknown bytes count toward equality, so an unrecognised type number saved during decode
    // makes two otherwise equal requests differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_type, o.link_mic_type);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed. The value is
    // unknown-field hash times 37 plus the room hash, then times 37 plus the type hash, with null
    // fields adding 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (link_mic_type != null ? link_mic_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (link_mic_type != null) builder.append(", link_mic_type=").append(link_mic_type);
    // Present fields start with ", ", which the replace turns into the class prefix; with both
    // null the text is "CreateLinkMicRequest{}".
    return builder.replace(0, 2, "CreateLinkMicRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CreateLinkMicRequest, Builder> {
    public String room_id;

    public LinkMicType link_mic_type;

    /**
     * Defaults mean decoded messages never hold null; only the public constructors can set null
     * fields.
     */
    public Builder() {
      room_id = "";
      link_mic_type = LinkMicType.LinkMicTypeUnknown;
    }

    public Builder link_mic_type(LinkMicType link_mic_type) {
      this.link_mic_type = link_mic_type;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public CreateLinkMicRequest build() {
      return new CreateLinkMicRequest(room_id, link_mic_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CreateLinkMicRequest extends ProtoAdapter<CreateLinkMicRequest> {
    public ProtoAdapter_CreateLinkMicRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateLinkMicRequest.class);
    }

    @Override
    public int encodedSize(CreateLinkMicRequest value) {
      // Must equal the bytes encode produces; a null field counts as 0 and is not written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + LinkMicType.ADAPTER.encodedSizeWithTag(2, value.link_mic_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateLinkMicRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      LinkMicType.ADAPTER.encodeWithTag(writer, 2, value.link_mic_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateLinkMicRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 at the end of this message. A repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            // If the number on the wire names no LinkMicType constant, the adapter throws. The
            // catch keeps the raw number as a varint unknown field under tag 2. link_mic_type
            // stays at its earlier value, LinkMicTypeUnknown unless an earlier tag 2 set it, and
            // re-encoding still writes the number.
            try {
              builder.link_mic_type(LinkMicType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are read past; the reader keeps their bytes until the message
            // ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Added after any type number saved by the catch, so both end up in the message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreateLinkMicRequest redact(CreateLinkMicRequest value) {
      // Keeps room_id and link_mic_type, but drops unknown fields, including any unrecognised type
      // number saved by decode.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
