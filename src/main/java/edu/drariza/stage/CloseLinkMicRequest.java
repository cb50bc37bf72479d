/*
 * Holds a request naming a room and a link-mic id, and converts it to and from protobuf bytes with
 * Wire. The nested adapter decodes tags 1 and 2 into a Builder, and build() freezes them into an
 * immutable message. Encoding writes the same tags in order, then any unknown bytes that were
 * kept. Parcelling goes through the same adapter via CREATOR.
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

public final class CloseLinkMicRequest extends AndroidMessage<CloseLinkMicRequest, CloseLinkMicRequest.Builder> {
  /**
   * Must be declared before CREATOR, which reads it during static initialisation; in the other
   * order CREATOR would be built from null.
   */
  public static final ProtoAdapter<CloseLinkMicRequest> ADAPTER = new ProtoAdapter_CloseLinkMicRequest();

  public static final Parcelable.Creator<CloseLinkMicRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_mic_id;

  public CloseLinkMicRequest(String room_id, String link_mic_id) {
    this(room_id, link_mic_id, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the bytes of tags this class does not know, so a decode followed by an
   * encode does not lose them.
   */
  public CloseLinkMicRequest(String room_id, String link_mic_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CloseLinkMicRequest)) return false;
    CloseLinkMicRequest o = (CloseLinkMicRequest) other;
    // Unknown fields take part in equality, so two requests with the same room and id but
    // different extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. The hash
    // starts from the unknown-field hash, is multiplied by 37 and the room hash added, then
    // multiplied by 37 again and the link hash added. A null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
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
    // Each present field starts with ", ", and replacing the first two characters turns that into
    // the class prefix. With both fields null the buffer is empty, replace clamps its end to 0,
    // and the result is "CloseLinkMicRequest{}".
    return builder.replace(0, 2, "CloseLinkMicRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CloseLinkMicRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    /**
     * Fields start as "", so a decoded message that lacks a tag holds "" rather than null; only
     * the public constructors can produce null fields.
     */
    public Builder() {
      room_id = "";
      link_mic_id = "";
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public CloseLinkMicRequest build() {
      return new CloseLinkMicRequest(room_id, link_mic_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CloseLinkMicRequest extends ProtoAdapter<CloseLinkMicRequest> {
    public ProtoAdapter_CloseLinkMicRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CloseLinkMicRequest.class);
    }

    @Override
    public int encodedSize(CloseLinkMicRequest value) {
      // Must total exactly the bytes that encode writes; a null field counts 0, just as
      // encodeWithTag writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CloseLinkMicRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CloseLinkMicRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields to close this message's
      // scope.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes run out. If a tag repeats, the later value
      // wins because the setters simply assign.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read past here so decoding can go on; the reader gathers their
            // bytes and returns them at the end.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CloseLinkMicRequest redact(CloseLinkMicRequest value) {
      // Known fields are copied unchanged; only unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
