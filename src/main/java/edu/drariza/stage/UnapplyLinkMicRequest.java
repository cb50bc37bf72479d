/*
 * Defines an immutable protobuf request holding two strings, a room ID and a link-mic ID, on the
 * Wire runtime. Values are made through Builder, whose build() passes its fields and collected
 * unknown bytes to the full constructor. The nested adapter sizes, writes and reads the wire form,
 * and its decode() fills a fresh Builder tag by tag, so decoding and building share one path. Tags
 * this class does not declare are carried in unknownFields, which equals(), hashCode(),
 * newBuilder() and encoding all include.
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

public final class UnapplyLinkMicRequest extends AndroidMessage<UnapplyLinkMicRequest, UnapplyLinkMicRequest.Builder> {
  /**
   * One adapter instance is shared by every message of this type; the constructor hands it to the
   * superclass, and CREATOR parcels through it.
   */
  public static final ProtoAdapter<UnapplyLinkMicRequest> ADAPTER = new ProtoAdapter_UnapplyLinkMicRequest();

  public static final Parcelable.Creator<UnapplyLinkMicRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the Builder's starting values, but the constructors do not apply them, so a null
   * passed in stays null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  /**
   * 教室 ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 连屏 ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_mic_id;

  public UnapplyLinkMicRequest(String room_id, String link_mic_id) {
    this(room_id, link_mic_id, ByteString.EMPTY);
  }

  /**
   * Keeps the bytes of undeclared fields so that decoding and then re-encoding a message does not
   * drop them.
   */
  public UnapplyLinkMicRequest(String room_id, String link_mic_id, ByteString unknownFields) {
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
    if (!(other instanceof UnapplyLinkMicRequest)) return false;
    UnapplyLinkMicRequest o = (UnapplyLinkMicRequest) other;
    // Unknown bytes are compared too, so equal fields with different unrecognized data are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id);
  }

  @Override
  public int hashCode() {
    // The hash is stored in the inherited hashCode field, where 0 means not yet computed; a hash
    // that really is 0 is recomputed on every call.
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
    // Each present field adds a leading ", " that the replace swaps for the prefix, e.g. room_id
    // "r1" with a null link_mic_id gives UnapplyLinkMicRequest{room_id=r1}; with both null the end
    // index is clamped and the result is UnapplyLinkMicRequest{}.
    return builder.replace(0, 2, "UnapplyLinkMicRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UnapplyLinkMicRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    /**
     * Starting at empty strings rather than null means an untouched builder still encodes both
     * tags, each with a zero-length value.
     */
    public Builder() {
      room_id = "";
      link_mic_id = "";
    }

    /**
     * 教室 ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 连屏 ID
     */
    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    @Override
    public UnapplyLinkMicRequest build() {
      return new UnapplyLinkMicRequest(room_id, link_mic_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UnapplyLinkMicRequest extends ProtoAdapter<UnapplyLinkMicRequest> {
    public ProtoAdapter_UnapplyLinkMicRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UnapplyLinkMicRequest.class);
    }

    @Override
    public int encodedSize(UnapplyLinkMicRequest value) {
      // Must agree with encode() byte for byte: room_id "r1" costs one tag byte, one length byte
      // and two data bytes, 4 in all, and a null field adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UnapplyLinkMicRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UnapplyLinkMicRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields() once the loop ends, which
      // closes this nested message.
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of the message; a repeated tag overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UnapplyLinkMicRequest redact(UnapplyLinkMicRequest value) {
      // Only unknown bytes are cleared; both declared strings are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
