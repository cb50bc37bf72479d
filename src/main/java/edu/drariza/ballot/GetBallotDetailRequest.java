/*
 * Wraps a request for one ballot's details as an immutable protobuf message, using the Wire
 * runtime, with three fields: room ID, ballot ID and interactive scene. A Builder collects values
 * and build() creates the request, while newBuilder() reverses that so a copy can be edited. The
 * nested adapter sizes, writes and reads the three tags. Unrecognized tags, and scene numbers that
 * the InteractiveScene adapter cannot map, are kept as unknown-field bytes so they survive a
 * decode and re-encode.
 */
package edu.drariza.ballot;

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
 * 获取投票详细信息
 */
public final class GetBallotDetailRequest extends AndroidMessage<GetBallotDetailRequest, GetBallotDetailRequest.Builder> {
  public static final ProtoAdapter<GetBallotDetailRequest> ADAPTER = new ProtoAdapter_GetBallotDetailRequest();

  public static final Parcelable.Creator<GetBallotDetailRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_BALLOT_ID = "";

  /**
   * A fresh Builder starts with this constant, so a decoded request that omits tag 3 gets
   * InteractiveSceneUnknown rather than null.
   */
  public static final InteractiveScene DEFAULT_SCENE = InteractiveScene.InteractiveSceneUnknown;

  /**
   * 教室ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 投票ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ballot_id;

  /**
   * 互动场景
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene scene;

  public GetBallotDetailRequest(String room_id, String ballot_id, InteractiveScene scene) {
    this(room_id, ballot_id, scene, ByteString.EMPTY);
  }

  public GetBallotDetailRequest(String room_id, String ballot_id, InteractiveScene scene,
      ByteString unknownFields) {
    // Unknown fields go to the base class. equals, hashCode, encode and redact read them back
    // through unknownFields().
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.ballot_id = ballot_id;
    this.scene = scene;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.ballot_id = ballot_id;
    builder.scene = scene;
    // The unknown fields are copied too, so build() on an unchanged builder gives an equal
    // request.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetBallotDetailRequest)) return false;
    GetBallotDetailRequest o = (GetBallotDetailRequest) other;
    // Unknown fields count here. Two requests with the same room, ballot and scene differ if one
    // of them carries a preserved unmapped scene number.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(ballot_id, o.ballot_id)
        && Internal.equals(scene, o.scene);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, with 0 meaning unset. Each field folds
    // in as result * 37 + its hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (ballot_id != null ? ballot_id.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (ballot_id != null) builder.append(", ballot_id=").append(ballot_id);
    if (scene != null) builder.append(", scene=").append(scene);
    // With only room_id "r1" set, the leading ", " of ", room_id=r1" is replaced, giving
    // "GetBallotDetailRequest{room_id=r1}".
    return builder.replace(0, 2, "GetBallotDetailRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetBallotDetailRequest, Builder> {
    public String room_id;

    public String ballot_id;

    public InteractiveScene scene;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      ballot_id = DEFAULT_BALLOT_ID;
      scene = DEFAULT_SCENE;
    }

    /**
     * 教室ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 投票ID
     */
    public Builder ballot_id(String ballot_id) {
      this.ballot_id = ballot_id;
      return this;
    }

    /**
     * 互动场景
     */
    public Builder scene(InteractiveScene scene) {
      this.scene = scene;
      return this;
    }

    @Override
    public GetBallotDetailRequest build() {
      return new GetBallotDetailRequest(room_id, ballot_id, scene, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetBallotDetailRequest extends ProtoAdapter<GetBallotDetailRequest> {
    public ProtoAdapter_GetBallotDetailRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetBallotDetailRequest.class);
    }

    @Override
    public int encodedSize(GetBallotDetailRequest value) {
      // This size must equal what encode writes: three tagged fields followed by the unknown-field
      // bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ballot_id)
          + InteractiveScene.ADAPTER.encodedSizeWithTag(3, value.scene)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetBallotDetailRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ballot_id);
      InteractiveScene.ADAPTER.encodeWithTag(writer, 3, value.scene);
      // Unknown fields, including any scene number that decode could not map, go out last as raw
      // bytes. An unmapped scene therefore reappears under tag 3 when the request is re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetBallotDetailRequest redact(GetBallotDetailRequest value) {
      // Only the unknown fields are cleared, which also drops any preserved unmapped scene number.
      // The three known fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public GetBallotDetailRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads tags until nextTag returns -1 at the end of this message, and a repeated
      // tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ballot_id(ProtoAdapter.STRING.decode(reader)); break;
          // An EnumConstantNotFoundException means the number read has no InteractiveScene
          // constant. Instead of failing the whole decode, the raw number, say 99, is stored as a
          // varint unknown field under tag 3. scene keeps what the builder already held, which is
          // the default unless an earlier tag 3 set it.
          case 3: {
            try {
              builder.scene(InteractiveScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: reader.readUnknownField(tag); break;
        }
      }
      // Bytes for tags read through readUnknownField are added here. Any unmapped scene number was
      // already added during the loop, so both end up in the built request.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
}
