/*
 * Defines the immutable protobuf response holding an ErrNo status (tag 1), an error tip string
 * (tag 2), a repeated Media list (tag 3) and a map from string keys to PlayerData (tag 4). It is
 * built through the nested Builder, encoded and decoded by the private Wire adapter, and exposed
 * as an Android Parcelable through CREATOR. Decoding appends list items and merges map entries
 * into the Builder's mutable collections. The constructor then freezes them into immutable copies,
 * so a finished message cannot be changed through the collections it exposes.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class GetRoomPlayerDataResponse extends AndroidMessage<GetRoomPlayerDataResponse, GetRoomPlayerDataResponse.Builder> {
  public static final ProtoAdapter<GetRoomPlayerDataResponse> ADAPTER = new ProtoAdapter_GetRoomPlayerDataResponse();

  public static final Parcelable.Creator<GetRoomPlayerDataResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Since this is the Builder default, a decoded response without tag 1 reads as SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
          tag = 1,
          adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
          tag = 3,
          adapter = "edu.drariza.classvideo.Media#ADAPTER",
          label = WireField.Label.REPEATED
  )
  public final List<Media> media_list;

  @WireField(
          tag = 4,
          keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
          adapter = "edu.drariza.classvideo.PlayerData#ADAPTER"
  )
  public final Map<String, PlayerData> player_data_map;

  public GetRoomPlayerDataResponse(ErrNo err_no, String err_tips, List<Media> media_list, Map<String, PlayerData> player_data_map) {
    this(err_no, err_tips, media_list, player_data_map, ByteString.EMPTY);
  }

  public GetRoomPlayerDataResponse(ErrNo err_no, String err_tips, List<Media> media_list, Map<String, PlayerData> player_data_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Taking copies here keeps later edits to a Builder's collections from showing through a built
    // message.
    this.media_list = Internal.immutableCopyOf("media_list", media_list);
    this.player_data_map = Internal.immutableCopyOf("player_data_map", player_data_map);
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Mutable copies let the builder be edited without touching this message's immutable
    // collections.
    builder.media_list = Internal.copyOf(media_list);
    builder.player_data_map = Internal.copyOf(player_data_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRoomPlayerDataResponse)) return false;
    GetRoomPlayerDataResponse o = (GetRoomPlayerDataResponse) other;
    return unknownFields().equals(o.unknownFields())
            && Internal.equals(err_no, o.err_no)
            && Internal.equals(err_tips, o.err_tips)
            && media_list.equals(o.media_list)
            && player_data_map.equals(o.player_data_map);
  }

  public int hashCode() {
    int result = super.hashCode;
    // Cached in super.hashCode, with 0 meaning not yet computed. The collections are hashed
    // without null checks, after the nullable scalars.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + media_list.hashCode();
      result = result * 37 + player_data_map.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Empty collections are left out of the text, like null scalars. The leading ", " of the first
    // entry is then replaced with the class name.
    if (!media_list.isEmpty()) builder.append(", media_list=").append(media_list);
    if (!player_data_map.isEmpty()) builder.append(", player_data_map=").append(player_data_map);
    return builder.replace(0, 2, "GetRoomPlayerDataResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetRoomPlayerDataResponse extends ProtoAdapter<GetRoomPlayerDataResponse> {
    /**
     * Built once per adapter, it writes each map entry as its own tag-4 record holding a string
     * key and a PlayerData value.
     */
    private final ProtoAdapter<Map<String, PlayerData>> player_data_map = ProtoAdapter.newMapAdapter(STRING, PlayerData.ADAPTER);

    ProtoAdapter_GetRoomPlayerDataResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRoomPlayerDataResponse.class);
    }

    public int encodedSize(GetRoomPlayerDataResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
              + STRING.encodedSizeWithTag(2, value.err_tips)
              + Media.ADAPTER.asRepeated().encodedSizeWithTag(3, value.media_list)
              + player_data_map.encodedSizeWithTag(4, value.player_data_map)
              + value.unknownFields().size();
    }

    public void encode(ProtoWriter writer, GetRoomPlayerDataResponse value)
            throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      STRING.encodeWithTag(writer, 2, value.err_tips);
      Media.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.media_list);
      player_data_map.encodeWithTag(writer, 4, value.player_data_map);
      writer.writeBytes(value.unknownFields());
    }

    public GetRoomPlayerDataResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: try {
            builder.err_no(ErrNo.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            // An ErrNo number not known here is preserved as an unknown varint under tag 1, and
            // err_no stays at the SUCCESS default.
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
          }
          break;
          case 2: builder.err_tips(STRING.decode(reader)); break;
          // Each tag-3 record decodes one Media and appends it, so the list keeps wire order.
          case 3: builder.media_list.add(Media.ADAPTER.decode(reader)); break;
          // Each tag-4 record decodes to a one-entry map that putAll merges in, so the later value
          // wins for a repeated key. For example, entries a→p1, b→p2, a→p3 leave a→p3 and b→p2.
          case 4: builder.player_data_map.putAll(player_data_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    public GetRoomPlayerDataResponse redact(GetRoomPlayerDataResponse value) {
      Builder builder = value.newBuilder();
      // List elements and map values are replaced by their redacted forms through their own
      // adapters, and then the unknown fields are dropped.
      Internal.redactElements(builder.media_list, Media.ADAPTER);
      Internal.redactElements(builder.player_data_map, PlayerData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetRoomPlayerDataResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Media> media_list;

    public Map<String, PlayerData> player_data_map;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      // Mutable defaults let decode append and merge into these collections directly.
      media_list = Internal.newMutableList();
      player_data_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder media_list(List<Media> media_list) {
      // Null elements are rejected. The given list itself is stored, not copied, so it stays
      // shared with the caller until build copies it.
      Internal.checkElementsNotNull(media_list);
      this.media_list = media_list;
      return this;
    }

    public Builder player_data_map(Map<String, PlayerData> player_data_map) {
      // As with the list, the map is checked for null entries and stored as given until build
      // copies it.
      Internal.checkElementsNotNull(player_data_map);
      this.player_data_map = player_data_map;
      return this;
    }

    public GetRoomPlayerDataResponse build() {
      // The constructor copies both collections, so this Builder can be changed and built again
      // without affecting the returned message.
      return new GetRoomPlayerDataResponse(err_no, err_tips, media_list, player_data_map, super.buildUnknownFields());
    }
  }
}
