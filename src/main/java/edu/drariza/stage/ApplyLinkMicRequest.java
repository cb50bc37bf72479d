/*
 * Immutable protobuf request naming a room id and a link-mic id (strings) plus nested equipment
 * info under tags 1–3, along with unrecognised bytes. The Builder stages values and starts both
 * strings from the DEFAULT_ constants. As a result, a decoded message that lacks tag 1 or 2 holds
 * that default, while the public constructors keep whatever is passed, including null. The private
 * adapter encodes the strings with the built-in STRING adapter and equip_info with
 * EquipInfo.ADAPTER. It decodes into a fresh Builder before building, and CREATOR reuses the
 * adapter for Parcel transport.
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

public final class ApplyLinkMicRequest extends AndroidMessage<ApplyLinkMicRequest, ApplyLinkMicRequest.Builder> {
  public static final ProtoAdapter<ApplyLinkMicRequest> ADAPTER = new ProtoAdapter_ApplyLinkMicRequest();

  public static final Parcelable.Creator<ApplyLinkMicRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are the Builder's starting values. Decoding overwrites a string only when its tag
   * actually appears in the bytes.
   */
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

  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.EquipInfo#ADAPTER"
  )
  public final EquipInfo equip_info;

  public ApplyLinkMicRequest(String room_id, String link_mic_id, EquipInfo equip_info) {
    this(room_id, link_mic_id, equip_info, ByteString.EMPTY);
  }

  public ApplyLinkMicRequest(String room_id, String link_mic_id, EquipInfo equip_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
    this.equip_info = equip_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    builder.equip_info = equip_info;
    // Carrying the unknown fields over lets build() reproduce an equal message, unrecognised tags
    // included.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ApplyLinkMicRequest)) return false;
    ApplyLinkMicRequest o = (ApplyLinkMicRequest) other;
    // Unknown bytes take part in equality, so identical known fields alone are not enough for two
    // requests to be equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id)
        && Internal.equals(equip_info, o.equip_info);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means "not computed". A hash
    // that is genuinely 0 is therefore recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      result = result * 37 + (equip_info != null ? equip_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    if (equip_info != null) builder.append(", equip_info=").append(equip_info);
    // The first ", " is replaced by the prefix. For example, room_id "r1" and link_mic_id "m2"
    // with a null equip_info gives "ApplyLinkMicRequest{room_id=r1, link_mic_id=m2}".
    return builder.replace(0, 2, "ApplyLinkMicRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ApplyLinkMicRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    public EquipInfo equip_info;

    /**
     * Because the strings start from defaults rather than null, a request built from a fresh
     * Builder or decoded from bytes without tags 1 and 2 has non-null strings.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      link_mic_id = DEFAULT_LINK_MIC_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    public Builder equip_info(EquipInfo equip_info) {
      this.equip_info = equip_info;
      return this;
    }

    @Override
    public ApplyLinkMicRequest build() {
      return new ApplyLinkMicRequest(room_id, link_mic_id, equip_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ApplyLinkMicRequest extends ProtoAdapter<ApplyLinkMicRequest> {
    public ProtoAdapter_ApplyLinkMicRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ApplyLinkMicRequest.class);
    }

    @Override
    public int encodedSize(ApplyLinkMicRequest value) {
      // This has to stay in step with encode, because a parent message writing this one as a
      // nested field uses the size as its length prefix. Null fields add 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + EquipInfo.ADAPTER.encodedSizeWithTag(3, value.equip_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ApplyLinkMicRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      EquipInfo.ADAPTER.encodeWithTag(writer, 3, value.equip_info);
      // Unknown bytes go after the known tags, so a decode followed by an encode keeps fields this
      // class does not define.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ApplyLinkMicRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and the token from beginMessage closes it
      // after the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.equip_info(EquipInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader and come back through
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ApplyLinkMicRequest redact(ApplyLinkMicRequest value) {
      // Only equip_info goes through a nested redact. Both strings are copied unchanged, and the
      // unknown fields are then cleared.
      Builder builder = value.newBuilder();
      if (builder.equip_info != null) builder.equip_info = EquipInfo.ADAPTER.redact(builder.equip_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
