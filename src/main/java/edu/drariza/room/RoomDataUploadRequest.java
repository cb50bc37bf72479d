/*
 * Defines an immutable protobuf message, built on the Wire library, that carries one room-data
 * report: room and user ids, several enum codes, two timestamps, an equipment status, and two
 * repeated lists. Callers fill a Builder, whose build() passes every field plus the collected
 * unknown fields to the full constructor. The nested adapter turns the message into protobuf bytes
 * and back, and it also backs the Android Parcelable creator. Decoding fills a Builder tag by tag.
 * Enum numbers this build does not know, and unknown tags, are kept as unknown fields, so
 * re-encoding the message still writes them out.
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

import edu.drariza.common.ClientType;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class RoomDataUploadRequest extends AndroidMessage<RoomDataUploadRequest, RoomDataUploadRequest.Builder> {
  /**
   * Single shared codec for this type, used by the constructor, by CREATOR, and by the encode,
   * decode and redact paths below.
   */
  public static final ProtoAdapter<RoomDataUploadRequest> ADAPTER = new ProtoAdapter_RoomDataUploadRequest();

  /**
   * Parceling goes through ADAPTER, so a parcel holds the same protobuf bytes that encode()
   * produces.
   */
  public static final Parcelable.Creator<RoomDataUploadRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The builder assigns its starting values as literals and never reads these DEFAULT constants,
   * so changing a constant here does not change what a new Builder holds.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_USER_ID = "";

  public static final RoomDataUploadType DEFAULT_UPLOAD_TYPE = RoomDataUploadType.RoomDataUploadTypeUnknown;

  public static final RoomDataRoleType DEFAULT_USER_ROLE = RoomDataRoleType.RoomDataRoleTypeUnknown;

  public static final RoomDataEventType DEFAULT_EVENT_TYPE = RoomDataEventType.RoomDataEventTypeUnknown;

  /**
   * Boxed so that a field can be null. Null means "not set", which encoding skips, while zero is a
   * real value.
   */
  public static final Long DEFAULT_CURRENT_TIMESTAMP = 0L;

  public static final Long DEFAULT_LAST_TIMESTAMP = 0L;

  public static final RoomDataOnlineStatusType DEFAULT_ONLINE_STATUS = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeUnknown;

  public static final ClientType DEFAULT_CLIENT_TYPE = ClientType.ClientTypeUnknown;

  /**
   * Each tag number is the field's identity on the wire. Renumbering a field breaks compatibility
   * with bytes written earlier, even if the name stays the same.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.room.RoomDataUploadType#ADAPTER"
  )
  public final RoomDataUploadType upload_type;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.room.RoomDataRoleType#ADAPTER"
  )
  public final RoomDataRoleType user_role;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.room.RoomDataEventType#ADAPTER"
  )
  public final RoomDataEventType event_type;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long current_timestamp;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long last_timestamp;

  /**
   * This is the only nested message field. It is also the only non-list field that a new Builder
   * leaves null.
   */
  @WireField(
      tag = 8,
      adapter = "edu.drariza.room.RoomDataEquipmentStatus#ADAPTER"
  )
  public final RoomDataEquipmentStatus equipment_status;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.room.RoomDataOnlineStatusType#ADAPTER"
  )
  public final RoomDataOnlineStatusType online_status;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.common.ClientType#ADAPTER"
  )
  public final ClientType client_type;

  /**
   * Repeated field. Each tag-11 record in the input adds one element, in the order they are read.
   */
  @WireField(
      tag = 11,
      adapter = "edu.drariza.room.VideoDuration#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<VideoDuration> video_duration_list;

  /**
   * Tag 12 is not used. Incoming tag-12 data falls to the default branch in decode() and survives
   * only as an unknown field.
   */
  @WireField(
      tag = 13,
      adapter = "edu.drariza.room.RTCStatus#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RTCStatus> rtc_status_list;

  /**
   * Convenience form for messages with no unknown fields.
   */
  public RoomDataUploadRequest(String room_id, String user_id, RoomDataUploadType upload_type,
      RoomDataRoleType user_role, RoomDataEventType event_type, Long current_timestamp,
      Long last_timestamp, RoomDataEquipmentStatus equipment_status,
      RoomDataOnlineStatusType online_status, ClientType client_type,
      List<VideoDuration> video_duration_list, List<RTCStatus> rtc_status_list) {
    this(room_id, user_id, upload_type, user_role, event_type, current_timestamp, last_timestamp, equipment_status, online_status, client_type, video_duration_list, rtc_status_list, ByteString.EMPTY);
  }

  public RoomDataUploadRequest(String room_id, String user_id, RoomDataUploadType upload_type,
      RoomDataRoleType user_role, RoomDataEventType event_type, Long current_timestamp,
      Long last_timestamp, RoomDataEquipmentStatus equipment_status,
      RoomDataOnlineStatusType online_status, ClientType client_type,
      List<VideoDuration> video_duration_list, List<RTCStatus> rtc_status_list,
      ByteString unknownFields) {
    // Registers the adapter and the unknown bytes with the base class, and unknownFields() later
    // returns those bytes.
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.user_id = user_id;
    this.upload_type = upload_type;
    this.user_role = user_role;
    this.event_type = event_type;
    this.current_timestamp = current_timestamp;
    this.last_timestamp = last_timestamp;
    this.equipment_status = equipment_status;
    this.online_status = online_status;
    this.client_type = client_type;
    // equals, hashCode and toString call methods on both lists without null checks, so the
    // constructor must receive non-null lists.
    this.video_duration_list = Internal.immutableCopyOf("video_duration_list", video_duration_list);
    this.rtc_status_list = Internal.immutableCopyOf("rtc_status_list", rtc_status_list);
  }

  /**
   * Returns a mutable Builder that starts from this message's values, so one field can be changed
   * without rebuilding the rest.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.user_id = user_id;
    builder.upload_type = upload_type;
    builder.user_role = user_role;
    builder.event_type = event_type;
    builder.current_timestamp = current_timestamp;
    builder.last_timestamp = last_timestamp;
    builder.equipment_status = equipment_status;
    builder.online_status = online_status;
    builder.client_type = client_type;
    // The builder gets its lists through Internal.copyOf instead of sharing this message's lists,
    // so adding to the builder's lists leaves this message alone.
    builder.video_duration_list = Internal.copyOf(video_duration_list);
    builder.rtc_status_list = Internal.copyOf(rtc_status_list);
    // Unknown fields are carried over, so a message rebuilt from the builder encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if their unknown bytes match as well as every declared field.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomDataUploadRequest)) return false;
    RoomDataUploadRequest o = (RoomDataUploadRequest) other;
    // Unknown fields are compared first. Internal.equals handles nulls on either side, while the
    // lists are compared directly because the constructor never stores a null list.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(upload_type, o.upload_type)
        && Internal.equals(user_role, o.user_role)
        && Internal.equals(event_type, o.event_type)
        && Internal.equals(current_timestamp, o.current_timestamp)
        && Internal.equals(last_timestamp, o.last_timestamp)
        && Internal.equals(equipment_status, o.equipment_status)
        && Internal.equals(online_status, o.online_status)
        && Internal.equals(client_type, o.client_type)
        && video_duration_list.equals(o.video_duration_list)
        && rtc_status_list.equals(o.rtc_status_list);
  }

  /**
   * The hash is computed once and kept in the inherited hashCode field. Zero means "not yet
   * computed", so a message whose real hash is 0 recomputes it on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Standard multiply-and-add mix. If the unknown-fields hash is 1 and room_id is null, result
      // becomes 1*37+0 = 37, and the next field then multiplies 37 by 37.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (upload_type != null ? upload_type.hashCode() : 0);
      result = result * 37 + (user_role != null ? user_role.hashCode() : 0);
      result = result * 37 + (event_type != null ? event_type.hashCode() : 0);
      result = result * 37 + (current_timestamp != null ? current_timestamp.hashCode() : 0);
      result = result * 37 + (last_timestamp != null ? last_timestamp.hashCode() : 0);
      result = result * 37 + (equipment_status != null ? equipment_status.hashCode() : 0);
      result = result * 37 + (online_status != null ? online_status.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + video_duration_list.hashCode();
      result = result * 37 + rtc_status_list.hashCode();
      // Saves the result in the shared field. This is harmless across threads because every thread
      // computes the same value.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only the fields that are set and the lists that are non-empty, so an all-default message
   * prints as RoomDataUploadRequest{}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", ". The last line swaps the first two characters for the class name
    // and the opening brace.
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (upload_type != null) builder.append(", upload_type=").append(upload_type);
    if (user_role != null) builder.append(", user_role=").append(user_role);
    if (event_type != null) builder.append(", event_type=").append(event_type);
    if (current_timestamp != null) builder.append(", current_timestamp=").append(current_timestamp);
    if (last_timestamp != null) builder.append(", last_timestamp=").append(last_timestamp);
    if (equipment_status != null) builder.append(", equipment_status=").append(equipment_status);
    if (online_status != null) builder.append(", online_status=").append(online_status);
    if (client_type != null) builder.append(", client_type=").append(client_type);
    if (!video_duration_list.isEmpty()) builder.append(", video_duration_list=").append(video_duration_list);
    if (!rtc_status_list.isEmpty()) builder.append(", rtc_status_list=").append(rtc_status_list);
    // With only room_id "r1" set, ", room_id=r1" becomes RoomDataUploadRequest{room_id=r1}. With
    // nothing set, replace on an empty builder simply inserts the prefix.
    return builder.replace(0, 2, "RoomDataUploadRequest{").append('}').toString();
  }

  /**
   * Protobuf codec for the message, written as a length-delimited field when this message is
   * nested inside another one.
   */
  private static final class ProtoAdapter_RoomDataUploadRequest extends ProtoAdapter<RoomDataUploadRequest> {
    public ProtoAdapter_RoomDataUploadRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomDataUploadRequest.class);
    }

    /**
     * Must add up to exactly the byte count that encode() writes. A null field contributes 0 here,
     * just as it writes nothing in encode().
     */
    @Override
    public int encodedSize(RoomDataUploadRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
          + RoomDataUploadType.ADAPTER.encodedSizeWithTag(3, value.upload_type)
          + RoomDataRoleType.ADAPTER.encodedSizeWithTag(4, value.user_role)
          + RoomDataEventType.ADAPTER.encodedSizeWithTag(5, value.event_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.current_timestamp)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.last_timestamp)
          + RoomDataEquipmentStatus.ADAPTER.encodedSizeWithTag(8, value.equipment_status)
          + RoomDataOnlineStatusType.ADAPTER.encodedSizeWithTag(9, value.online_status)
          + ClientType.ADAPTER.encodedSizeWithTag(10, value.client_type)
          + VideoDuration.ADAPTER.asRepeated().encodedSizeWithTag(11, value.video_duration_list)
          + RTCStatus.ADAPTER.asRepeated().encodedSizeWithTag(13, value.rtc_status_list)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order, then appends the raw unknown bytes unchanged. Keep this in step
     * with encodedSize() whenever a field is added.
     */
    @Override
    public void encode(ProtoWriter writer, RoomDataUploadRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      RoomDataUploadType.ADAPTER.encodeWithTag(writer, 3, value.upload_type);
      RoomDataRoleType.ADAPTER.encodeWithTag(writer, 4, value.user_role);
      RoomDataEventType.ADAPTER.encodeWithTag(writer, 5, value.event_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.current_timestamp);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.last_timestamp);
      RoomDataEquipmentStatus.ADAPTER.encodeWithTag(writer, 8, value.equipment_status);
      RoomDataOnlineStatusType.ADAPTER.encodeWithTag(writer, 9, value.online_status);
      ClientType.ADAPTER.encodeWithTag(writer, 10, value.client_type);
      VideoDuration.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.video_duration_list);
      RTCStatus.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.rtc_status_list);
      // Unknown fields are written as the raw bytes that were read, not re-encoded, so they come
      // back out exactly as they went in.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Starts from Builder defaults, so any tag missing from the input keeps its default value:
     * empty strings, Unknown enums, 0L timestamps, null equipment_status and empty lists.
     */
    @Override
    public RoomDataUploadRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks the start of this message. It must be passed back to
      // endMessageAndGetUnknownFields once reading is done.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears more than once, the last
      // value wins for single fields, and each occurrence appends for repeated fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          // If the enum number is not defined in this build, the field keeps its default. The raw
          // number is then stored as an unknown varint under the same tag, so re-encoding still
          // sends it.
          case 3: {
            try {
              builder.upload_type(RoomDataUploadType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // The number is widened to long because unknown varint fields are stored as long
              // values.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.user_role(RoomDataRoleType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.event_type(RoomDataEventType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.current_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.last_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          // Message fields throw no EnumConstantNotFoundException, so they need no catch. A
          // repeated tag 8 replaces the earlier value.
          case 8: builder.equipment_status(RoomDataEquipmentStatus.ADAPTER.decode(reader)); break;
          case 9: {
            try {
              builder.online_status(RoomDataOnlineStatusType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: {
            try {
              builder.client_type(ClientType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Appends to the builder's own mutable list, which the Builder constructor creates.
          case 11: builder.video_duration_list.add(VideoDuration.ADAPTER.decode(reader)); break;
          case 13: builder.rtc_status_list.add(RTCStatus.ADAPTER.decode(reader)); break;
          // Any unrecognised tag, including 12, is consumed and buffered by the reader instead of
          // stopping the decode.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Merges the buffered unknown tags with any values recorded by the enum catch blocks above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Produces a copy that is safe to log. No field of this message is redacted itself, but nested
     * messages and list elements go through their own redact, and all unknown fields are dropped.
     */
    @Override
    public RoomDataUploadRequest redact(RoomDataUploadRequest value) {
      Builder builder = value.newBuilder();
      // Null is checked first because a message without equipment_status leaves this field null.
      if (builder.equipment_status != null) builder.equipment_status = RoomDataEquipmentStatus.ADAPTER.redact(builder.equipment_status);
      Internal.redactElements(builder.video_duration_list, VideoDuration.ADAPTER);
      Internal.redactElements(builder.rtc_status_list, RTCStatus.ADAPTER);
      // Unknown data might hold anything, so it is removed entirely.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object with public fields. Setters return the builder so calls can be chained,
   * and build() takes a snapshot of the current state.
   */
  public static final class Builder extends Message.Builder<RoomDataUploadRequest, Builder> {
    public String room_id;

    public String user_id;

    public RoomDataUploadType upload_type;

    public RoomDataRoleType user_role;

    public RoomDataEventType event_type;

    public Long current_timestamp;

    public Long last_timestamp;

    /**
     * Not given a value in the constructor below, so it stays null until it is set.
     */
    public RoomDataEquipmentStatus equipment_status;

    public RoomDataOnlineStatusType online_status;

    public ClientType client_type;

    public List<VideoDuration> video_duration_list;

    public List<RTCStatus> rtc_status_list;

    /**
     * These starting values match the DEFAULT constants but are assigned directly. The lists start
     * empty and can be changed, so decode() can add to them.
     */
    public Builder() {
      room_id = "";
      user_id = "";
      upload_type = RoomDataUploadType.RoomDataUploadTypeUnknown;
      user_role = RoomDataRoleType.RoomDataRoleTypeUnknown;
      event_type = RoomDataEventType.RoomDataEventTypeUnknown;
      current_timestamp = 0L;
      last_timestamp = 0L;
      online_status = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeUnknown;
      client_type = ClientType.ClientTypeUnknown;
      video_duration_list = Internal.newMutableList();
      rtc_status_list = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder upload_type(RoomDataUploadType upload_type) {
      this.upload_type = upload_type;
      return this;
    }

    public Builder user_role(RoomDataRoleType user_role) {
      this.user_role = user_role;
      return this;
    }

    public Builder event_type(RoomDataEventType event_type) {
      this.event_type = event_type;
      return this;
    }

    public Builder current_timestamp(Long current_timestamp) {
      this.current_timestamp = current_timestamp;
      return this;
    }

    public Builder last_timestamp(Long last_timestamp) {
      this.last_timestamp = last_timestamp;
      return this;
    }

    public Builder equipment_status(RoomDataEquipmentStatus equipment_status) {
      this.equipment_status = equipment_status;
      return this;
    }

    public Builder online_status(RoomDataOnlineStatusType online_status) {
      this.online_status = online_status;
      return this;
    }

    public Builder client_type(ClientType client_type) {
      this.client_type = client_type;
      return this;
    }

    /**
     * Rejects a null list or a null element right away, through checkElementsNotNull. The caller's
     * list is kept as given, so the caller's later edits show up until build() is called.
     */
    public Builder video_duration_list(List<VideoDuration> video_duration_list) {
      Internal.checkElementsNotNull(video_duration_list);
      this.video_duration_list = video_duration_list;
      return this;
    }

    public Builder rtc_status_list(List<RTCStatus> rtc_status_list) {
      Internal.checkElementsNotNull(rtc_status_list);
      this.rtc_status_list = rtc_status_list;
      return this;
    }

    /**
     * Passes the current field values and the collected unknown fields to the full constructor,
     * which checks and copies the lists. The builder can still be used afterwards.
     */
    @Override
    public RoomDataUploadRequest build() {
      return new RoomDataUploadRequest(room_id, user_id, upload_type, user_role, event_type, current_timestamp, last_timestamp, equipment_status, online_status, client_type, video_duration_list, rtc_status_list, super.buildUnknownFields());
    }
  }
}
