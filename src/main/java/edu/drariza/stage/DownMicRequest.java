/*
 * Immutable protobuf message carrying three string identifiers. It is encoded and decoded through
 * the Wire runtime and can be passed through Android Parcels. Values are built with the nested
 * Builder, whose fields start as empty strings, so a decoded message holds "" rather than null for
 * any tag the input omits. The nested adapter's encodedSize and encode walk tags 1 to 3 in the
 * same order and must stay in step. Its decode fills a fresh Builder and keeps unrecognised tags
 * as unknown fields, so they are written again on re-encoding.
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

public final class DownMicRequest extends AndroidMessage<DownMicRequest, DownMicRequest.Builder> {
  /**
   * One shared codec instance: the constructors hand it to the base class and CREATOR reuses it,
   * so the parcel form and the wire form use the same encoding.
   */
  public static final ProtoAdapter<DownMicRequest> ADAPTER = new ProtoAdapter_DownMicRequest();

  /**
   * Parcels are written and read as the protobuf bytes produced by ADAPTER.
   */
  public static final Parcelable.Creator<DownMicRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  public static final String DEFAULT_TARGET_USER_ID = "";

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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_user_id;

  /**
   * Strings are stored exactly as given, so a null passed here stays null, unlike the Builder path
   * where fields start as "".
   */
  public DownMicRequest(String room_id, String link_mic_id, String target_user_id) {
    this(room_id, link_mic_id, target_user_id, ByteString.EMPTY);
  }

  public DownMicRequest(String room_id, String link_mic_id, String target_user_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
    this.target_user_id = target_user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    builder.target_user_id = target_user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DownMicRequest)) return false;
    DownMicRequest o = (DownMicRequest) other;
    // Unknown fields take part in equality, so two messages with the same three strings but
    // different retained unknown bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id)
        && Internal.equals(target_user_id, o.target_user_id);
  }

  @Override
  public int hashCode() {
    // The base class caches the hash in a field where 0 means not yet computed; the value is
    // ((unknown*37 + room_id)*37 + link_mic_id)*37 + target_user_id, and a null field contributes
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      result = result * 37 + (target_user_id != null ? target_user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field adds a ", name=value" part, then the first two characters are swapped
    // for the class name and brace. For example, only room_id "r1" gives
    // "DownMicRequest{room_id=r1}", and with every field null the empty builder becomes
    // "DownMicRequest{}".
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    if (target_user_id != null) builder.append(", target_user_id=").append(target_user_id);
    return builder.replace(0, 2, "DownMicRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DownMicRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    public String target_user_id;

    /**
     * These starting values match the DEFAULT_ constants, so build() without any setter yields
     * three empty strings.
     */
    public Builder() {
      room_id = "";
      link_mic_id = "";
      target_user_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    public Builder target_user_id(String target_user_id) {
      this.target_user_id = target_user_id;
      return this;
    }

    @Override
    public DownMicRequest build() {
      // buildUnknownFields returns whatever was gathered through addUnknownFields, including bytes
      // copied in by newBuilder or kept by the adapter's decode.
      return new DownMicRequest(room_id, link_mic_id, target_user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DownMicRequest extends ProtoAdapter<DownMicRequest> {
    public ProtoAdapter_DownMicRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, DownMicRequest.class);
    }

    @Override
    public int encodedSize(DownMicRequest value) {
      // Must count exactly the bytes that encode writes: the three tagged strings followed by the
      // raw unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.target_user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DownMicRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.target_user_id);
      // Retained unknown fields are appended after the known tags, not at their original
      // positions.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DownMicRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if a tag appears twice, the later
      // value overwrites the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader keeps skipped fields and hands them back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must use the token from beginMessage so the reader closes this message's bounds.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DownMicRequest redact(DownMicRequest value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so only the unknown fields are dropped and the three
      // strings are copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
