/*
 * Carries a map from int32 keys to string values, sent as protobuf field 1 in map form. The
 * message keeps the map it is given as an immutable copy, while its Builder holds a mutable map
 * that newBuilder fills from the message and decode adds to entry by entry. The nested adapter
 * handles bytes both ways, and CREATOR reuses it for Android parcels; unknown tags are kept and
 * written back on encode.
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
import java.util.Map;

import okio.ByteString;

public final class UpdateRoomFieldInClassInfo extends AndroidMessage<UpdateRoomFieldInClassInfo, UpdateRoomFieldInClassInfo.Builder> {
  public static final ProtoAdapter<UpdateRoomFieldInClassInfo> ADAPTER = new ProtoAdapter_UpdateRoomFieldInClassInfo();

  public static final Parcelable.Creator<UpdateRoomFieldInClassInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<Integer, String> room_field_map;

  public UpdateRoomFieldInClassInfo(Map<Integer, String> room_field_map) {
    this(room_field_map, ByteString.EMPTY);
  }

  public UpdateRoomFieldInClassInfo(Map<Integer, String> room_field_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString call the map without a null check, so they rely on this field
    // being non-null after this line.
    this.room_field_map = Internal.immutableCopyOf("room_field_map", room_field_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_field_map = Internal.copyOf(room_field_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateRoomFieldInClassInfo)) return false;
    UpdateRoomFieldInClassInfo o = (UpdateRoomFieldInClassInfo) other;
    // Map equality is by entries, so insertion order doesn't matter; the unknown bytes must match
    // too.
    return unknownFields().equals(o.unknownFields())
        && room_field_map.equals(o.room_field_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + room_field_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty map is left out, giving "UpdateRoomFieldInClassInfo{}"; e.g. {1=a} gives
    // "UpdateRoomFieldInClassInfo{room_field_map={1=a}}".
    if (!room_field_map.isEmpty()) builder.append(", room_field_map=").append(room_field_map);
    return builder.replace(0, 2, "UpdateRoomFieldInClassInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateRoomFieldInClassInfo, Builder> {
    public Map<Integer, String> room_field_map = Internal.newMutableMap();

    public Builder() {
    }

    public Builder room_field_map(Map<Integer, String> room_field_map) {
      // Null keys or values are rejected before storing; the map is then kept by reference, so
      // changes to the caller's map before build still show up.
      Internal.checkElementsNotNull(room_field_map);
      this.room_field_map = room_field_map;
      return this;
    }

    @Override
    public UpdateRoomFieldInClassInfo build() {
      return new UpdateRoomFieldInClassInfo(room_field_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateRoomFieldInClassInfo extends ProtoAdapter<UpdateRoomFieldInClassInfo> {
    /**
     * On the wire each map entry is its own tag-1 record whose key is field 1 and value field 2,
     * per protobuf map encoding.
     */
    private final ProtoAdapter<Map<Integer, String>> room_field_map = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.STRING);

    public ProtoAdapter_UpdateRoomFieldInClassInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateRoomFieldInClassInfo.class);
    }

    @Override
    public int encodedSize(UpdateRoomFieldInClassInfo value) {
      return room_field_map.encodedSizeWithTag(1, value.room_field_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateRoomFieldInClassInfo value) throws IOException {
      room_field_map.encodeWithTag(writer, 1, value.room_field_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateRoomFieldInClassInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes to one entry, so putAll adds entries one at a time; a key
          // seen twice keeps its last value, e.g. 7="a" then 7="b" leaves 7="b".
          case 1: builder.room_field_map.putAll(room_field_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateRoomFieldInClassInfo redact(UpdateRoomFieldInClassInfo value) {
      // No field is marked redacted, so only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
