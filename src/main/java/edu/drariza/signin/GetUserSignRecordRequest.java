/*
 * Defines an immutable protobuf message with a string under tag 1 and a Scene under tag 2, along
 * with a Builder and a private adapter that converts it to and from bytes. Decoding fills a
 * Builder tag by tag and then builds. newBuilder copies an instance back into a Builder, so every
 * edit produces a new message. The same ADAPTER also backs the Parcelable CREATOR, so parceling
 * uses the protobuf byte form.
 */
package edu.drariza.signin;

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

public final class GetUserSignRecordRequest extends AndroidMessage<GetUserSignRecordRequest, GetUserSignRecordRequest.Builder> {
  /**
   * This is the single shared codec. CREATOR below is built from it, and static fields initialize
   * in textual order, so ADAPTER must stay declared above CREATOR or CREATOR would receive null.
   */
  public static final ProtoAdapter<GetUserSignRecordRequest> ADAPTER = new ProtoAdapter_GetUserSignRecordRequest();

  public static final Parcelable.Creator<GetUserSignRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * These constants equal what the Builder constructor assigns, but the public constructors accept
   * null for either field.
   */
  public static final Scene DEFAULT_SCENE = Scene.SceneUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.signin.Scene#ADAPTER"
  )
  public final Scene scene;

  public GetUserSignRecordRequest(String room_id, Scene scene) {
    // Passes an empty unknown-field set, so an instance built this way re-encodes only the two
    // known fields.
    this(room_id, scene, ByteString.EMPTY);
  }

  public GetUserSignRecordRequest(String room_id, Scene scene, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.scene = scene;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.scene = scene;
    // Copying unknown fields keeps bytes this type could not interpret, so build() after an edit
    // still writes them back out.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserSignRecordRequest)) return false;
    GetUserSignRecordRequest o = (GetUserSignRecordRequest) other;
    // Unknown fields take part in equality: two messages with the same room_id and scene but
    // different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(scene, o.scene);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not computed yet, so a hash that
    // is truly 0 is recomputed on every call. With unknown-field hash u, room_id hash r and scene
    // hash s, the result is (u*37 + r)*37 + s, with int overflow wrapping.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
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
    // Each non-null field appends ", name=value". The replace swaps the first two characters for
    // the prefix, so room_id "a" with a null scene gives GetUserSignRecordRequest{room_id=a}. With
    // both fields null, the end index is clamped on the empty buffer, which yields
    // GetUserSignRecordRequest{}.
    return builder.replace(0, 2, "GetUserSignRecordRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserSignRecordRequest, Builder> {
    public String room_id;

    public Scene scene;

    public Builder() {
      // A Builder starts from the defaults rather than null, so a decoded message that lacks a tag
      // still holds a non-null value.
      room_id = "";
      scene = Scene.SceneUnknown;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder scene(Scene scene) {
      this.scene = scene;
      return this;
    }

    @Override
    public GetUserSignRecordRequest build() {
      return new GetUserSignRecordRequest(room_id, scene, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserSignRecordRequest extends ProtoAdapter<GetUserSignRecordRequest> {
    public ProtoAdapter_GetUserSignRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserSignRecordRequest.class);
    }

    @Override
    public int encodedSize(GetUserSignRecordRequest value) {
      // This must match encode byte for byte. Wire's size helpers count 0 for a null field, just
      // as encodeWithTag writes nothing for one.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + Scene.ADAPTER.encodedSizeWithTag(2, value.scene)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserSignRecordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      Scene.ADAPTER.encodeWithTag(writer, 2, value.scene);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserSignRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below. nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the later value overwrites the earlier one.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.scene(Scene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number Scene cannot map is kept as a VARINT unknown field under tag 2 instead of
              // failing the decode. scene then keeps its prior value, which is SceneUnknown unless
              // an earlier tag 2 set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader records skipped tags, and endMessageAndGetUnknownFields returns them
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserSignRecordRequest redact(GetUserSignRecordRequest value) {
      // Only unknown fields are dropped. room_id and scene pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
