/*
 * Immutable protobuf message holding three optional nested messages (user base info, equipment
 * info and mic info) under tags 1–3, plus any bytes from tags it does not recognise. Values are
 * put together through the nested Builder: decode fills it tag by tag, and newBuilder pre-fills it
 * from an existing instance. The private adapter turns instances into wire bytes and back, handing
 * each field to that nested type's own ADAPTER. CREATOR is built from the same adapter, so Parcel
 * transport also goes through the protobuf encoding. Any field may be null, and a null field is
 * left out when encoding.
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

import edu.drariza.common.RoomUserBaseInfo;

import java.io.IOException;

import okio.ByteString;

public final class Applicant extends AndroidMessage<Applicant, Applicant.Builder> {
  public static final ProtoAdapter<Applicant> ADAPTER = new ProtoAdapter_Applicant();

  public static final Parcelable.Creator<Applicant> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.RoomUserBaseInfo#ADAPTER"
  )
  public final RoomUserBaseInfo user_info;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.EquipInfo#ADAPTER"
  )
  public final EquipInfo equip_info;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.RoomUserMicInfo#ADAPTER"
  )
  public final RoomUserMicInfo room_user_mic_info;

  public Applicant(RoomUserBaseInfo user_info, EquipInfo equip_info,
      RoomUserMicInfo room_user_mic_info) {
    this(user_info, equip_info, room_user_mic_info, ByteString.EMPTY);
  }

  public Applicant(RoomUserBaseInfo user_info, EquipInfo equip_info,
      RoomUserMicInfo room_user_mic_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_info = user_info;
    this.equip_info = equip_info;
    this.room_user_mic_info = room_user_mic_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_info = user_info;
    builder.equip_info = equip_info;
    builder.room_user_mic_info = room_user_mic_info;
    // Copying the unknown fields means build() on an unchanged builder yields a message equal to
    // this one, including bytes from tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Applicant)) return false;
    Applicant o = (Applicant) other;
    // Unknown fields are compared first, so two instances with identical known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_info, o.user_info)
        && Internal.equals(equip_info, o.equip_info)
        && Internal.equals(room_user_mic_info, o.room_user_mic_info);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from the base message where 0 means "not yet computed", so a
    // hash that really works out to 0 is recomputed on every call. The fields are folded in
    // declaration order with the multiplier 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
      result = result * 37 + (equip_info != null ? equip_info.hashCode() : 0);
      result = result * 37 + (room_user_mic_info != null ? room_user_mic_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (equip_info != null) builder.append(", equip_info=").append(equip_info);
    if (room_user_mic_info != null) builder.append(", room_user_mic_info=").append(room_user_mic_info);
    // Each present field is appended with a leading ", ", and replacing the first two characters
    // swaps that separator for the class prefix. With only equip_info set, ", equip_info=X"
    // becomes "Applicant{equip_info=X}". With every field null, the empty buffer becomes
    // "Applicant{}" because replace clamps the end index to the length.
    return builder.replace(0, 2, "Applicant{").append('}').toString();
  }

  /**
   * Mutable staging area with no defaults, so any field never set stays null in the built message.
   */
  public static final class Builder extends Message.Builder<Applicant, Builder> {
    public RoomUserBaseInfo user_info;

    public EquipInfo equip_info;

    public RoomUserMicInfo room_user_mic_info;

    public Builder() {
    }

    public Builder user_info(RoomUserBaseInfo user_info) {
      this.user_info = user_info;
      return this;
    }

    public Builder equip_info(EquipInfo equip_info) {
      this.equip_info = equip_info;
      return this;
    }

    public Builder room_user_mic_info(RoomUserMicInfo room_user_mic_info) {
      this.room_user_mic_info = room_user_mic_info;
      return this;
    }

    @Override
    public Applicant build() {
      // buildUnknownFields returns whatever was added through addUnknownFields, either by
      // newBuilder or by decode.
      return new Applicant(user_info, equip_info, room_user_mic_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Applicant extends ProtoAdapter<Applicant> {
    public ProtoAdapter_Applicant() {
      super(FieldEncoding.LENGTH_DELIMITED, Applicant.class);
    }

    @Override
    public int encodedSize(Applicant value) {
      // This must add up exactly the pieces that encode writes. When this message is nested in a
      // parent, this size becomes the length prefix written ahead of encode's bytes. A null field
      // contributes 0.
      return RoomUserBaseInfo.ADAPTER.encodedSizeWithTag(1, value.user_info)
          + EquipInfo.ADAPTER.encodedSizeWithTag(2, value.equip_info)
          + RoomUserMicInfo.ADAPTER.encodedSizeWithTag(3, value.room_user_mic_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Applicant value) throws IOException {
      RoomUserBaseInfo.ADAPTER.encodeWithTag(writer, 1, value.user_info);
      EquipInfo.ADAPTER.encodeWithTag(writer, 2, value.equip_info);
      RoomUserMicInfo.ADAPTER.encodeWithTag(writer, 3, value.room_user_mic_info);
      // Unknown bytes are appended after the known fields, so fields from tags this class lacks
      // survive a decode–encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Applicant decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields once the loop ends. nextTag
      // returns -1 when this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_info(RoomUserBaseInfo.ADAPTER.decode(reader)); break;
          case 2: builder.equip_info(EquipInfo.ADAPTER.decode(reader)); break;
          case 3: builder.room_user_mic_info(RoomUserMicInfo.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is skipped, but the reader buffers its bytes and returns them at
            // the end of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Applicant redact(Applicant value) {
      Builder builder = value.newBuilder();
      // Each non-null nested message is redacted by its own adapter, and the null checks keep null
      // out of those redact calls.
      if (builder.user_info != null) builder.user_info = RoomUserBaseInfo.ADAPTER.redact(builder.user_info);
      if (builder.equip_info != null) builder.equip_info = EquipInfo.ADAPTER.redact(builder.equip_info);
      if (builder.room_user_mic_info != null) builder.room_user_mic_info = RoomUserMicInfo.ADAPTER.redact(builder.room_user_mic_info);
      // Unknown fields are dropped, so a redacted message carries only its three known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
