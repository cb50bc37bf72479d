/*
 * Holds one immutable protobuf message with four fields: an equipment type enum, a setting enum, a
 * repeated list of target user ID strings and a tips string, along with any bytes the decoder did
 * not recognise. Values are assembled in the mutable Builder, whose build() hands its fields and
 * collected unknown bytes to the full constructor; newBuilder() copies a message back into a
 * Builder for edits. The private adapter converts messages to wire bytes and back, and encode and
 * encodedSize must cover the same fields so the computed size matches what is written. CREATOR
 * parcels the message through that same adapter.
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
import java.util.List;

import okio.ByteString;

public final class UpdateEquipmentTips extends AndroidMessage<UpdateEquipmentTips, UpdateEquipmentTips.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in order, and CREATOR reads ADAPTER;
   * if the two were swapped, CREATOR would be built from null.
   */
  public static final ProtoAdapter<UpdateEquipmentTips> ADAPTER = new ProtoAdapter_UpdateEquipmentTips();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<UpdateEquipmentTips> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These defaults match what the Builder starts from, but the constructors never apply them, so a
   * message built directly from the constructor can hold nulls.
   */
  public static final EquipmentType DEFAULT_EQUIPMENT_TYPE = EquipmentType.EquipmentTypeUnknown;

  public static final SettingStatus DEFAULT_SETTING = SettingStatus.SettingStatusUnknown;

  public static final String DEFAULT_TIPS = "";

  /**
   * 设备类型
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.EquipmentType#ADAPTER"
  )
  public final EquipmentType equipment_type;

  /**
   * 设置
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.SettingStatus#ADAPTER"
  )
  public final SettingStatus setting;

  /**
   * 目标用户 ID 列表
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> target_uid_list;

  /**
   * 客户端可读的提示
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips;

  public UpdateEquipmentTips(EquipmentType equipment_type, SettingStatus setting,
      List<String> target_uid_list, String tips) {
    // For messages created in code, with no unknown bytes to carry.
    this(equipment_type, setting, target_uid_list, tips, ByteString.EMPTY);
  }

  public UpdateEquipmentTips(EquipmentType equipment_type, SettingStatus setting,
      List<String> target_uid_list, String tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.equipment_type = equipment_type;
    this.setting = setting;
    // The list is turned into an unmodifiable copy, so later changes to the caller's list do not
    // reach the message; this also keeps target_uid_list non-null, which equals, hashCode and
    // toString rely on.
    this.target_uid_list = Internal.immutableCopyOf("target_uid_list", target_uid_list);
    this.tips = tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.equipment_type = equipment_type;
    builder.setting = setting;
    // The builder gets a mutable copy, so adding IDs to it leaves this message's list unchanged.
    builder.target_uid_list = Internal.copyOf(target_uid_list);
    builder.tips = tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateEquipmentTips)) return false;
    UpdateEquipmentTips o = (UpdateEquipmentTips) other;
    // Unknown bytes count toward equality, so two messages with the same known fields but
    // different unrecognised data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(equipment_type, o.equipment_type)
        && Internal.equals(setting, o.setting)
        && target_uid_list.equals(o.target_uid_list)
        && Internal.equals(tips, o.tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that happens to work out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (equipment_type != null ? equipment_type.hashCode() : 0);
      result = result * 37 + (setting != null ? setting.hashCode() : 0);
      // No null check is needed here because the constructor always stores a list.
      result = result * 37 + target_uid_list.hashCode();
      result = result * 37 + (tips != null ? tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (equipment_type != null) builder.append(", equipment_type=").append(equipment_type);
    if (setting != null) builder.append(", setting=").append(setting);
    if (!target_uid_list.isEmpty()) builder.append(", target_uid_list=").append(target_uid_list);
    if (tips != null) builder.append(", tips=").append(tips);
    // Each present field adds a leading ", ", and the first two characters are replaced by the
    // class name and brace; for example ", tips=hi" becomes "UpdateEquipmentTips{tips=hi}", and an
    // empty builder becomes "UpdateEquipmentTips{}".
    return builder.replace(0, 2, "UpdateEquipmentTips{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateEquipmentTips, Builder> {
    public EquipmentType equipment_type;

    public SettingStatus setting;

    public List<String> target_uid_list;

    public String tips;

    public Builder() {
      equipment_type = EquipmentType.EquipmentTypeUnknown;
      setting = SettingStatus.SettingStatusUnknown;
      tips = "";
      // The list must be mutable because decode appends to it one element at a time.
      target_uid_list = Internal.newMutableList();
    }

    /**
     * 设备类型
     */
    public Builder equipment_type(EquipmentType equipment_type) {
      this.equipment_type = equipment_type;
      return this;
    }

    /**
     * 设置
     */
    public Builder setting(SettingStatus setting) {
      this.setting = setting;
      return this;
    }

    /**
     * 目标用户 ID 列表
     */
    public Builder target_uid_list(List<String> target_uid_list) {
      // This rejects a list that contains null elements, but it stores the caller's list itself;
      // build() is where the copy is made.
      Internal.checkElementsNotNull(target_uid_list);
      this.target_uid_list = target_uid_list;
      return this;
    }

    /**
     * 客户端可读的提示
     */
    public Builder tips(String tips) {
      this.tips = tips;
      return this;
    }

    @Override
    public UpdateEquipmentTips build() {
      // Unknown bytes added through addUnknownField or addUnknownFields are gathered here into the
      // new message.
      return new UpdateEquipmentTips(equipment_type, setting, target_uid_list, tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateEquipmentTips extends ProtoAdapter<UpdateEquipmentTips> {
    public ProtoAdapter_UpdateEquipmentTips() {
      // Length-delimited encoding lets the message be embedded as a length-prefixed field inside
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, UpdateEquipmentTips.class);
    }

    @Override
    public int encodedSize(UpdateEquipmentTips value) {
      // The size is the sum of each tagged field's size plus the raw length of the unknown bytes,
      // and it must equal what encode writes.
      return EquipmentType.ADAPTER.encodedSizeWithTag(1, value.equipment_type)
          + SettingStatus.ADAPTER.encodedSizeWithTag(2, value.setting)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.target_uid_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateEquipmentTips value) throws IOException {
      EquipmentType.ADAPTER.encodeWithTag(writer, 1, value.equipment_type);
      SettingStatus.ADAPTER.encodeWithTag(writer, 2, value.setting);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.target_uid_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tips);
      // Unknown bytes are written after the known fields, so data the decoder did not understand
      // survives a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateEquipmentTips decode(ProtoReader reader) throws IOException {
      // A fresh Builder starts at the defaults, so a field missing from the input decodes as its
      // default, for example tips as "", not null.
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
      // loop, which reads tags until nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.equipment_type(EquipmentType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept as a raw varint unknown field
              // under the same tag, so re-encoding still emits it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.setting(SettingStatus.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each occurrence of tag 3 appends one ID, so repeated entries build up the list in wire
          // order, duplicates included.
          case 3: builder.target_uid_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is skipped here, but the reader keeps its bytes and returns them
            // at the end of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateEquipmentTips redact(UpdateEquipmentTips value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
