/*
 * Wraps a string-keyed map of PlayerData messages as an immutable protobuf message, with a Builder
 * and a nested ProtoAdapter. On the wire the map is field 1, and each entry is written as its own
 * tag-1 record through a map adapter combining STRING keys with PlayerData.ADAPTER values.
 * Decoding merges every entry into the Builder's mutable map, and build() then stores an immutable
 * copy. newBuilder hands back a mutable copy, so edits to the Builder never reach an existing
 * message.
 */
package edu.drariza.classvideo;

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

public final class PlayerDataMap extends AndroidMessage<PlayerDataMap, PlayerDataMap.Builder> {
  public static final ProtoAdapter<PlayerDataMap> ADAPTER = new ProtoAdapter_PlayerDataMap();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<PlayerDataMap> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.classvideo.PlayerData#ADAPTER"
  )
  public final Map<String, PlayerData> player_data_map;

  public PlayerDataMap(Map<String, PlayerData> player_data_map) {
    this(player_data_map, ByteString.EMPTY);
  }

  public PlayerDataMap(Map<String, PlayerData> player_data_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The message keeps the result of Internal.immutableCopyOf rather than the caller's map, so
    // the map cannot be changed through the message.
    this.player_data_map = Internal.immutableCopyOf("player_data_map", player_data_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The Builder needs its own mutable map because decode's putAll and callers' edits write into
    // it.
    builder.player_data_map = Internal.copyOf(player_data_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlayerDataMap)) return false;
    PlayerDataMap o = (PlayerDataMap) other;
    // Map equality is by entries, not insertion order; unknown bytes must match too.
    return unknownFields().equals(o.unknownFields())
        && player_data_map.equals(o.player_data_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + player_data_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty map is omitted, giving "PlayerDataMap{}".
    if (!player_data_map.isEmpty()) builder.append(", player_data_map=").append(player_data_map);
    return builder.replace(0, 2, "PlayerDataMap{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PlayerDataMap, Builder> {
    public Map<String, PlayerData> player_data_map;

    public Builder() {
      // Mutable from the start so decode can putAll into it without a setter call.
      player_data_map = Internal.newMutableMap();
    }

    public Builder player_data_map(Map<String, PlayerData> player_data_map) {
      // The elements are checked, but the caller's map itself is stored without a copy; the
      // immutable copy is made only in build().
      Internal.checkElementsNotNull(player_data_map);
      this.player_data_map = player_data_map;
      return this;
    }

    @Override
    public PlayerDataMap build() {
      return new PlayerDataMap(player_data_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PlayerDataMap extends ProtoAdapter<PlayerDataMap> {
    /**
     * Built once per adapter; it handles one entry per tag-1 record, a STRING key paired with a
     * PlayerData value.
     */
    private final ProtoAdapter<Map<String, PlayerData>> player_data_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, PlayerData.ADAPTER);

    public ProtoAdapter_PlayerDataMap() {
      super(FieldEncoding.LENGTH_DELIMITED, PlayerDataMap.class);
    }

    @Override
    public PlayerDataMap decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes to a one-entry map. putAll merges them, so a key that
          // appears twice keeps its last value.
          case 1: builder.player_data_map.putAll(player_data_map.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PlayerDataMap value) throws IOException {
      player_data_map.encodeWithTag(writer, 1, value.player_data_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PlayerDataMap value) {
      return player_data_map.encodedSizeWithTag(1, value.player_data_map)
          + value.unknownFields().size();
    }

    @Override
    public PlayerDataMap redact(PlayerDataMap value) {
      Builder builder = value.newBuilder();
      // Replaces each map value with its redacted PlayerData, which strips those values' unknown
      // fields.
      Internal.redactElements(builder.player_data_map, PlayerData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
