/*
 * Holds an immutable protobuf message that describes one participant's real-time media state:
 * whether video and audio are being pushed, their role, the room and user identifiers, and the
 * equipment type. A Builder gathers field values and build() creates the message. The nested
 * adapter reads and writes the six tagged fields, plus any unrecognised bytes, which it keeps so
 * they survive a round trip. The same adapter backs the Parcelable creator, so parcelling goes
 * through the protobuf encoding.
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

import edu.drariza.common.RtcEquipment;

import java.io.IOException;

import okio.ByteString;

public final class RTCStatus
  extends AndroidMessage<RTCStatus, RTCStatus.Builder>
{
  public static final ProtoAdapter<RTCStatus> ADAPTER = new ProtoAdapter_RTCStatus();
  public static final Parcelable.Creator<RTCStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);
  /**
   * Assigned in the static block, not inline, and it ends up sharing the video default's value.
   */
  public static final Boolean DEFAULT_AUDIO_PUSHING;
  public static final RtcEquipment DEFAULT_RTC_EQUIP = RtcEquipment.RtcEquipmentUnknown;
  public static final RTCRole DEFAULT_RTC_ROLE = RTCRole.RTCRoleBroadcaster;
  public static final String DEFAULT_RTC_ROOM_ID = "";
  public static final String DEFAULT_RTC_UID = "";
  public static final Boolean DEFAULT_VIDEO_PUSHING = Boolean.valueOf(false);
  private static final long serialVersionUID = 0L;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#BOOL", tag=2)
  public final Boolean audio_pushing;
  @WireField(adapter="edu.drariza.common.RtcEquipment#ADAPTER", tag=6)
  public final RtcEquipment rtc_equip;
  @WireField(adapter="edu.drariza.room.RTCRole#ADAPTER", tag=3)
  public final RTCRole rtc_role;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=4)
  public final String rtc_room_id;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=5)
  public final String rtc_uid;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#BOOL", tag=1)
  public final Boolean video_pushing;
  
  /**
   * Static initialisers run in textual order, so the video default is already false here and the
   * audio default becomes false too.
   */
  static
  {
    DEFAULT_AUDIO_PUSHING = DEFAULT_VIDEO_PUSHING;
  }
  
  /**
   * Builds the message with no unknown fields.
   */
  public RTCStatus(Boolean video_pushing, Boolean audio_pushing, RTCRole rtc_role, String rtc_room_id, String rtc_uid, RtcEquipment rtc_equip)
  {
    this(video_pushing, audio_pushing, rtc_role, rtc_room_id, rtc_uid, rtc_equip, ByteString.EMPTY);
  }
  
  public RTCStatus(Boolean video_pushing, Boolean audio_pushing, RTCRole rtc_role, String rtc_room_id, String rtc_uid, RtcEquipment rtc_equip, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.video_pushing = video_pushing;
    this.audio_pushing = audio_pushing;
    this.rtc_role = rtc_role;
    this.rtc_room_id = rtc_room_id;
    this.rtc_uid = rtc_uid;
    this.rtc_equip = rtc_equip;
  }
  
  /**
   * Unknown fields take part in the comparison, so two messages with equal known fields but
   * different unrecognised bytes are not equal.
   */
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof RTCStatus)) {
      return false;
    }
    RTCStatus status = (RTCStatus)other;
    return unknownFields().equals(status.unknownFields())
      && Internal.equals(this.video_pushing, status.video_pushing)
      && Internal.equals(this.audio_pushing, status.audio_pushing)
      && Internal.equals(this.rtc_role, status.rtc_role)
      && Internal.equals(this.rtc_room_id, status.rtc_room_id)
      && Internal.equals(this.rtc_uid, status.rtc_uid)
      && Internal.equals(this.rtc_equip, status.rtc_equip);
  }
  
  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed; a hash
   * that truly comes out as 0 is recomputed on every call.
   */
  public int hashCode()
  {
    int i = this.hashCode;
    if (i != 0) {
      return i;
    }
    // Each step multiplies the running total by 37 before the next field is added, so swapping two
    // field values changes the hash; a null field adds 0.
    i = unknownFields().hashCode() * 37;
    i = (i + (this.video_pushing != null ? this.video_pushing.hashCode() : 0)) * 37;
    i = (i + (this.audio_pushing != null ? this.audio_pushing.hashCode() : 0)) * 37;
    i = (i + (this.rtc_role != null ? this.rtc_role.hashCode() : 0)) * 37;
    i = (i + (this.rtc_room_id != null ? this.rtc_room_id.hashCode() : 0)) * 37;
    i = (i + (this.rtc_uid != null ? this.rtc_uid.hashCode() : 0)) * 37;
    i += (this.rtc_equip != null ? this.rtc_equip.hashCode() : 0);
    this.hashCode = i;
    return i;
  }
  
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.video_pushing = this.video_pushing;
    builder.audio_pushing = this.audio_pushing;
    builder.rtc_role = this.rtc_role;
    builder.rtc_room_id = this.rtc_room_id;
    builder.rtc_uid = this.rtc_uid;
    builder.rtc_equip = this.rtc_equip;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  /**
   * Only non-null fields are printed, each after a ", " separator.
   */
  public String toString()
  {
    StringBuilder stringBuilder = new StringBuilder();
    if (this.video_pushing != null)
    {
      stringBuilder.append(", video_pushing=");
      stringBuilder.append(this.video_pushing);
    }
    if (this.audio_pushing != null)
    {
      stringBuilder.append(", audio_pushing=");
      stringBuilder.append(this.audio_pushing);
    }
    if (this.rtc_role != null)
    {
      stringBuilder.append(", rtc_role=");
      stringBuilder.append(this.rtc_role);
    }
    if (this.rtc_room_id != null)
    {
      stringBuilder.append(", rtc_room_id=");
      stringBuilder.append(this.rtc_room_id);
    }
    if (this.rtc_uid != null)
    {
      stringBuilder.append(", rtc_uid=");
      stringBuilder.append(this.rtc_uid);
    }
    if (this.rtc_equip != null)
    {
      stringBuilder.append(", rtc_equip=");
      stringBuilder.append(this.rtc_equip);
    }
    // Overwrites the first ", " with the opening text; when every field is null the buffer is
    // empty, replace clamps the range, and the result is "RTCStatus{}".
    stringBuilder.replace(0, 2, "RTCStatus{");
    stringBuilder.append('}');
    return stringBuilder.toString();
  }
  
  private static final class ProtoAdapter_RTCStatus
    extends ProtoAdapter<RTCStatus>
  {
    public ProtoAdapter_RTCStatus()
    {
      super(FieldEncoding.LENGTH_DELIMITED, RTCStatus.class);
    }
    
    /**
     * Fields may arrive in any order, and a repeated tag overwrites the earlier value; fields that
     * never appear keep the Builder defaults.
     */
    public RTCStatus decode(ProtoReader reader)
      throws IOException
    {
      RTCStatus.Builder builder = new RTCStatus.Builder();
      long beginMessage = reader.beginMessage();
      for (;;)
      {
        int tag = reader.nextTag();
        // A tag of -1 marks the end of this message; the bytes skipped for unknown tags are then
        // attached so that re-encoding keeps them.
        if (tag == -1)
        {
          builder.addUnknownFields(reader.endMessageAndGetUnknownFields(beginMessage));
          return builder.build();
        }
        try
        {
          switch (tag)
          {
          // Tags outside 1–6 are read and kept as unknown bytes, not dropped.
          default: 
            reader.readUnknownField(tag);
            break;
          case 6: 
            builder.rtc_equip(RtcEquipment.ADAPTER.decode(reader));
            break;
          case 5: 
            builder.rtc_uid(ProtoAdapter.STRING.decode(reader));
            break;
          case 4: 
            builder.rtc_room_id(ProtoAdapter.STRING.decode(reader));
            break;
          case 3: 
            builder.rtc_role(RTCRole.ADAPTER.decode(reader));
            break;
          case 2: 
            builder.audio_pushing(ProtoAdapter.BOOL.decode(reader));
            break;
          case 1: 
            builder.video_pushing(ProtoAdapter.BOOL.decode(reader));
          }
        }
        catch (ProtoAdapter.EnumConstantNotFoundException e)
        {
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
    }
    
    /**
     * Writes tags 1 to 6 in ascending order and then the saved unknown bytes; a null field is left
     * out by the tagged encoder.
     */
    public void encode(ProtoWriter writer, RTCStatus status)
      throws IOException
    {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, status.video_pushing);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, status.audio_pushing);
      RTCRole.ADAPTER.encodeWithTag(writer, 3, status.rtc_role);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, status.rtc_room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, status.rtc_uid);
      RtcEquipment.ADAPTER.encodeWithTag(writer, 6, status.rtc_equip);
      writer.writeBytes(status.unknownFields());
    }
    
    /**
     * Must add up exactly what encode writes, field by field plus the unknown bytes, because the
     * length prefix of an enclosing message depends on it.
     */
    public int encodedSize(RTCStatus status)
    {
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, status.video_pushing) + ProtoAdapter.BOOL.encodedSizeWithTag(2, status.audio_pushing) + RTCRole.ADAPTER.encodedSizeWithTag(3, status.rtc_role) + ProtoAdapter.STRING.encodedSizeWithTag(4, status.rtc_room_id) + ProtoAdapter.STRING.encodedSizeWithTag(5, status.rtc_uid) + RtcEquipment.ADAPTER.encodedSizeWithTag(6, status.rtc_equip) + status.unknownFields().size();
    }
    
    /**
     * Only the unknown fields are removed; every known field, including both identifiers, is
     * copied through unchanged.
     */
    public RTCStatus redact(RTCStatus status)
    {
      RTCStatus.Builder builder = status.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
  
  public static final class Builder
    extends Message.Builder<RTCStatus, Builder>
  {
    /**
     * The defaults match the DEFAULT_ constants, so a fresh Builder builds a broadcaster with
     * empty identifiers, both flags false and unknown equipment.
     */
    public Boolean audio_pushing = RTCStatus.DEFAULT_AUDIO_PUSHING;
    public RtcEquipment rtc_equip = RtcEquipment.RtcEquipmentUnknown;
    public RTCRole rtc_role = RTCRole.RTCRoleBroadcaster;
    public String rtc_room_id = "";
    public String rtc_uid = "";
    public Boolean video_pushing = RTCStatus.DEFAULT_VIDEO_PUSHING;
    
    /**
     * Setters accept null and nothing is checked, so build() can produce a message with null
     * fields, which encode then omits.
     */
    public Builder audio_pushing(Boolean audio_pushing)
    {
      this.audio_pushing = audio_pushing;
      return this;
    }
    
    public RTCStatus build()
    {
      // Unknown fields come from anything added through addUnknownField(s), such as during decode
      // or newBuilder().
      return new RTCStatus(this.video_pushing, this.audio_pushing, this.rtc_role, this.rtc_room_id, this.rtc_uid, this.rtc_equip, super.buildUnknownFields());
    }
    
    public Builder rtc_equip(RtcEquipment rtc_equip)
    {
      this.rtc_equip = rtc_equip;
      return this;
    }
    
    public Builder rtc_role(RTCRole rtc_role)
    {
      this.rtc_role = rtc_role;
      return this;
    }
    
    public Builder rtc_room_id(String rtc_room_id)
    {
      this.rtc_room_id = rtc_room_id;
      return this;
    }
    
    public Builder rtc_uid(String rtc_uid)
    {
      this.rtc_uid = rtc_uid;
      return this;
    }
    
    public Builder video_pushing(Boolean video_pushing)
    {
      this.video_pushing = video_pushing;
      return this;
    }
  }
}
