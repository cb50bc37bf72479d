/*
 * Holds one equipment status snapshot as an immutable protobuf message: two volume integers, an
 * audio and a video status enum, and a nested device-info message, on tags 1 to 5. Instances come
 * from Builder, which starts with zero volumes and Unknown statuses, or from the nested adapter,
 * which reads tags into a Builder and then builds. The adapter writes each set field with its tag
 * and then appends the kept unknown bytes, so fields this class does not recognize survive a
 * decode and re-encode. CREATOR sends the message through Android parcels using the same adapter.
 */
package edu.drariza.room;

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

public final class RoomDataEquipmentStatus extends AndroidMessage<RoomDataEquipmentStatus, RoomDataEquipmentStatus.Builder> {
  /**
   * This single codec is what the superclass, CREATOR and the field annotations all point at.
   */
  public static final ProtoAdapter<RoomDataEquipmentStatus> ADAPTER = new ProtoAdapter_RoomDataEquipmentStatus();

  /**
   * Parcels the message by encoding it with ADAPTER, so it must stay declared after ADAPTER;
   * static fields initialize in order, and an earlier declaration would capture null.
   */
  public static final Parcelable.Creator<RoomDataEquipmentStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants match the values Builder sets in its constructor. The public constructors do
   * not apply them, so a null passed there stays null.
   */
  public static final Integer DEFAULT_SYSTEM_VOLUME = 0;

  public static final Integer DEFAULT_PROCESS_VOLUME = 0;

  public static final RoomDataStatusType DEFAULT_AUDIO_STATUS = RoomDataStatusType.RoomDataStatusTypeUnknown;

  public static final RoomDataStatusType DEFAULT_VIDEO_STATUS = RoomDataStatusType.RoomDataStatusTypeUnknown;

  /**
   * Every field may be null. A null field is not written, is left out of toString and adds 0 to
   * hashCode.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer system_volume;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer process_volume;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.room.RoomDataStatusType#ADAPTER"
  )
  public final RoomDataStatusType audio_status;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.room.RoomDataStatusType#ADAPTER"
  )
  public final RoomDataStatusType video_status;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.room.RoomDataDeviceInfo#ADAPTER"
  )
  public final RoomDataDeviceInfo device_info;

  public RoomDataEquipmentStatus(Integer system_volume, Integer process_volume,
      RoomDataStatusType audio_status, RoomDataStatusType video_status,
      RoomDataDeviceInfo device_info) {
    this(system_volume, process_volume, audio_status, video_status, device_info, ByteString.EMPTY);
  }

  public RoomDataEquipmentStatus(Integer system_volume, Integer process_volume,
      RoomDataStatusType audio_status, RoomDataStatusType video_status,
      RoomDataDeviceInfo device_info, ByteString unknownFields) {
    // The superclass keeps the unknown-field bytes that unknownFields() later returns for equals,
    // hashCode, encoding and newBuilder.
    super(ADAPTER, unknownFields);
    this.system_volume = system_volume;
    this.process_volume = process_volume;
    this.audio_status = audio_status;
    this.video_status = video_status;
    this.device_info = device_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.system_volume = system_volume;
    builder.process_volume = process_volume;
    builder.audio_status = audio_status;
    builder.video_status = video_status;
    builder.device_info = device_info;
    // Copying the unknown bytes as well means that calling build() on an untouched builder yields
    // an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomDataEquipmentStatus)) return false;
    RoomDataEquipmentStatus o = (RoomDataEquipmentStatus) other;
    // Unknown fields count toward equality, so two messages whose five fields match but whose
    // unrecognized bytes differ compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(system_volume, o.system_volume)
        && Internal.equals(process_volume, o.process_volume)
        && Internal.equals(audio_status, o.audio_status)
        && Internal.equals(video_status, o.video_status)
        && Internal.equals(device_info, o.device_info);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running result by 37 and adds the next field's hash, so field
      // order affects the result.
      result = result * 37 + (system_volume != null ? system_volume.hashCode() : 0);
      result = result * 37 + (process_volume != null ? process_volume.hashCode() : 0);
      result = result * 37 + (audio_status != null ? audio_status.hashCode() : 0);
      result = result * 37 + (video_status != null ? video_status.hashCode() : 0);
      result = result * 37 + (device_info != null ? device_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field appends a leading ", ". With only system_volume=3 set, the builder holds
    // ", system_volume=3", which the replace below turns into
    // RoomDataEquipmentStatus{system_volume=3}.
    if (system_volume != null) builder.append(", system_volume=").append(system_volume);
    if (process_volume != null) builder.append(", process_volume=").append(process_volume);
    if (audio_status != null) builder.append(", audio_status=").append(audio_status);
    if (video_status != null) builder.append(", video_status=").append(video_status);
    if (device_info != null) builder.append(", device_info=").append(device_info);
    // If every field is null the builder is empty, replace clamps its end index to 0, and the
    // result is RoomDataEquipmentStatus{}.
    return builder.replace(0, 2, "RoomDataEquipmentStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RoomDataEquipmentStatus, Builder> {
    public Integer system_volume;

    public Integer process_volume;

    public RoomDataStatusType audio_status;

    public RoomDataStatusType video_status;

    public RoomDataDeviceInfo device_info;

    /**
     * device_info is left null, so it is not written unless it is set.
     */
    public Builder() {
      system_volume = 0;
      process_volume = 0;
      audio_status = RoomDataStatusType.RoomDataStatusTypeUnknown;
      video_status = RoomDataStatusType.RoomDataStatusTypeUnknown;
    }

    public Builder system_volume(Integer system_volume) {
      this.system_volume = system_volume;
      return this;
    }

    public Builder process_volume(Integer process_volume) {
      this.process_volume = process_volume;
      return this;
    }

    public Builder audio_status(RoomDataStatusType audio_status) {
      this.audio_status = audio_status;
      return this;
    }

    public Builder video_status(RoomDataStatusType video_status) {
      this.video_status = video_status;
      return this;
    }

    public Builder device_info(RoomDataDeviceInfo device_info) {
      this.device_info = device_info;
      return this;
    }

    @Override
    public RoomDataEquipmentStatus build() {
      // buildUnknownFields returns the bytes added through addUnknownField(s), including any enum
      // numbers that decode could not map.
      return new RoomDataEquipmentStatus(system_volume, process_volume, audio_status, video_status, device_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomDataEquipmentStatus extends ProtoAdapter<RoomDataEquipmentStatus> {
    public ProtoAdapter_RoomDataEquipmentStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomDataEquipmentStatus.class);
    }

    @Override
    public int encodedSize(RoomDataEquipmentStatus value) {
      // This must count exactly the bytes that encode writes, because a parent message uses it as
      // the length prefix when it nests this one; null fields add 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.system_volume)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.process_volume)
          + RoomDataStatusType.ADAPTER.encodedSizeWithTag(3, value.audio_status)
          + RoomDataStatusType.ADAPTER.encodedSizeWithTag(4, value.video_status)
          + RoomDataDeviceInfo.ADAPTER.encodedSizeWithTag(5, value.device_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomDataEquipmentStatus value) throws IOException {
      // Fields are written in tag order with nulls skipped, followed by the unknown bytes exactly
      // as they were kept.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.system_volume);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.process_volume);
      RoomDataStatusType.ADAPTER.encodeWithTag(writer, 3, value.audio_status);
      RoomDataStatusType.ADAPTER.encodeWithTag(writer, 4, value.video_status);
      RoomDataDeviceInfo.ADAPTER.encodeWithTag(writer, 5, value.device_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomDataEquipmentStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // nextTag returns -1 at the end of this message's bytes, and the token must be handed back
      // to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a tag repeats, the later value overwrites the earlier one in the builder.
          case 1: builder.system_volume(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.process_volume(ProtoAdapter.INT32.decode(reader)); break;
          case 3: {
            try {
              builder.audio_status(RoomDataStatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant, for example 9 under tag 3, is kept as a varint
              // unknown field rather than dropped, so encoding writes it back.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.video_status(RoomDataStatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.device_info(RoomDataDeviceInfo.ADAPTER.decode(reader)); break;
          default: {
            // The reader consumes and buffers unrecognized tags, and endMessageAndGetUnknownFields
            // below returns them to be merged with the enum leftovers.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RoomDataEquipmentStatus redact(RoomDataEquipmentStatus value) {
      // Redaction works on a copy, so the input is left unchanged. Only device_info is redacted,
      // through its own adapter; the volume and status fields pass through as they are.
      Builder builder = value.newBuilder();
      if (builder.device_info != null) builder.device_info = RoomDataDeviceInfo.ADAPTER.redact(builder.device_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
