/*
 * Carries a room identifier together with one PlayerData snapshot as a protobuf message, with a
 * Builder and a nested ProtoAdapter. room_id is string field 1, and player_data is an embedded
 * PlayerData at field 2 read and written by PlayerData.ADAPTER. This class therefore relies on
 * that adapter's encode and encodedSize agreeing. Only room_id gets a Builder default, so a
 * request decoded without field 2 holds a null player_data.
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

import okio.ByteString;

public final class UpdatePlayerProgressRequest extends AndroidMessage<UpdatePlayerProgressRequest, UpdatePlayerProgressRequest.Builder> {
  public static final ProtoAdapter<UpdatePlayerProgressRequest> ADAPTER = new ProtoAdapter_UpdatePlayerProgressRequest();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<UpdatePlayerProgressRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * The only default; player_data has no default constant and stays null unless set.
   */
  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.classvideo.PlayerData#ADAPTER"
  )
  public final PlayerData player_data;

  public UpdatePlayerProgressRequest(String room_id, PlayerData player_data) {
    this(room_id, player_data, ByteString.EMPTY);
  }

  public UpdatePlayerProgressRequest(String room_id, PlayerData player_data,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    // Storing the reference is enough because every PlayerData field is final.
    this.player_data = player_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    // player_data is shared with the Builder rather than copied, which is harmless since
    // PlayerData is immutable.
    builder.player_data = player_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdatePlayerProgressRequest)) return false;
    UpdatePlayerProgressRequest o = (UpdatePlayerProgressRequest) other;
    // player_data is compared with PlayerData.equals, so differences in the nested message's
    // unknown bytes also make requests unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(player_data, o.player_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      // Reuses the nested message's own cached hash, and a null player_data contributes 0.
      result = result * 37 + (player_data != null ? player_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (player_data != null) builder.append(", player_data=").append(player_data);
    // The nested message prints through PlayerData.toString, so the output nests braces, e.g.
    // "UpdatePlayerProgressRequest{room_id=r1, player_data=PlayerData{identifier=abc}}".
    return builder.replace(0, 2, "UpdatePlayerProgressRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdatePlayerProgressRequest, Builder> {
    public String room_id;

    public PlayerData player_data;

    public Builder() {
      // player_data is left null here, and build() passes a null through unchanged.
      room_id = DEFAULT_ROOM_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder player_data(PlayerData player_data) {
      this.player_data = player_data;
      return this;
    }

    @Override
    public UpdatePlayerProgressRequest build() {
      return new UpdatePlayerProgressRequest(room_id, player_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdatePlayerProgressRequest extends ProtoAdapter<UpdatePlayerProgressRequest> {
    public ProtoAdapter_UpdatePlayerProgressRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdatePlayerProgressRequest.class);
    }

    @Override
    public UpdatePlayerProgressRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 2 replaces the earlier PlayerData instead of merging its fields.
          case 2: builder.player_data(PlayerData.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, UpdatePlayerProgressRequest value) throws IOException {
      // A null room_id or player_data writes nothing for that tag.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      PlayerData.ADAPTER.encodeWithTag(writer, 2, value.player_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(UpdatePlayerProgressRequest value) {
      // The nested term comes from PlayerData.ADAPTER.encodedSizeWithTag, which counts the tag and
      // length prefix as well as the nested bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + PlayerData.ADAPTER.encodedSizeWithTag(2, value.player_data)
          + value.unknownFields().size();
    }

    @Override
    public UpdatePlayerProgressRequest redact(UpdatePlayerProgressRequest value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested message only when one is present, which for PlayerData
      // strips its unknown fields.
      if (builder.player_data != null) builder.player_data = PlayerData.ADAPTER.redact(builder.player_data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
