/*
 * Requests the chat wall for a room id within an InteractiveScene, as a Wire message that can be
 * parcelled on Android. ADAPTER's decode fills a Builder that starts from an empty room id and
 * InteractiveSceneUnknown, then build passes the values and any retained unknown bytes to the full
 * constructor. An unrecognised scene number does not stop decoding; it is kept among the unknown
 * bytes while scene stays at its earlier value. Null fields are left out of the encoded bytes and
 * of toString.
 */
package edu.drariza.chat;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.InteractiveScene;

import java.io.IOException;

import okio.ByteString;

/**
 * Asks for the chat wall of a room in a scene.
 */
public final class GetWallChatListRequest extends AndroidMessage<GetWallChatListRequest, GetWallChatListRequest.Builder> {
  public static final ProtoAdapter<GetWallChatListRequest> ADAPTER = new ProtoAdapter_GetWallChatListRequest();

  public static final Parcelable.Creator<GetWallChatListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final InteractiveScene DEFAULT_SCENE = InteractiveScene.InteractiveSceneUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene scene;

  /**
   * Null arguments stay null here and are then left out of the encoded bytes.
   */
  public GetWallChatListRequest(String room_id, InteractiveScene scene) {
    this(room_id, scene, ByteString.EMPTY);
  }

  public GetWallChatListRequest(String room_id, InteractiveScene scene, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.scene = scene;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.scene = scene;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetWallChatListRequest)) return false;
    GetWallChatListRequest o = (GetWallChatListRequest) other;
    // Unknown fields count, so a request holding an unrecognised scene number differs from one
    // without it even when room_id and scene match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(scene, o.scene);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each null field adds 0 before the next multiplication by 37; the total is cached and
      // recomputed only while it is 0.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (scene != null) builder.append(", scene=").append(scene);
    // Only non-null fields appear. For example, room_id "a" with a null scene gives
    // "GetWallChatListRequest{room_id=a}".
    return builder.replace(0, 2, "GetWallChatListRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetWallChatListRequest, Builder> {
    public String room_id;

    public InteractiveScene scene;

    /**
     * Starting from these values means that tags missing from the decoded bytes read as an empty
     * room id and the Unknown scene rather than null.
     */
    public Builder() {
      room_id = "";
      scene = InteractiveScene.InteractiveSceneUnknown;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder scene(InteractiveScene scene) {
      this.scene = scene;
      return this;
    }

    @Override
    public GetWallChatListRequest build() {
      return new GetWallChatListRequest(room_id, scene, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetWallChatListRequest extends ProtoAdapter<GetWallChatListRequest> {
    public ProtoAdapter_GetWallChatListRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetWallChatListRequest.class);
    }

    @Override
    public int encodedSize(GetWallChatListRequest value) {
      // Must match encode: the string's tag and length-prefixed UTF-8 size, the enum's tag and
      // varint size, and the raw unknown bytes.
      return (value.room_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) : 0)
          + (value.scene != null ? InteractiveScene.ADAPTER.encodedSizeWithTag(2, value.scene) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetWallChatListRequest value) throws IOException {
      if (value.room_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      if (value.scene != null) InteractiveScene.ADAPTER.encodeWithTag(writer, 2, value.scene);
      // Unknown bytes, including any retained scene number, are written after tags 1 and 2.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetWallChatListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try sits inside the loop, so an unrecognised enum number loses only that one field
        // and decoding continues with the next tag.
        try {
          switch (tag) {
            case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
            // If the number is unrecognised, the exception is thrown before scene(...) runs. Scene
            // therefore keeps InteractiveSceneUnknown, or the value from an earlier valid tag 2.
            case 2: builder.scene(InteractiveScene.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // This closes the nested message opened by beginMessage. It merges the bytes
      // readUnknownField stored with those added in the catch.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetWallChatListRequest redact(GetWallChatListRequest value) {
      // Redaction keeps room_id and scene and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
