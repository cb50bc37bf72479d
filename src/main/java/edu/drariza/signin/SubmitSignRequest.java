/*
 * Wire protobuf message for a sign submission: a room_id string under tag 1, a Scene enum under
 * tag 2, a SignType under tag 3 and img_data bytes under tag 4, plus unrecognised fields. The
 * Builder starts every field at its DEFAULT_ constant, and build() passes the fields straight to
 * the constructor, which assigns them as given. The private adapter writes the four fields in tag
 * order and then the raw unknown bytes. It reads tags in any order, keeping enum numbers it cannot
 * map as unknown varints so they are written out again on re-encode. CREATOR routes Android
 * parceling through the same adapter.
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

public final class SubmitSignRequest extends AndroidMessage<SubmitSignRequest, SubmitSignRequest.Builder> {
  public static final ProtoAdapter<SubmitSignRequest> ADAPTER = new ProtoAdapter_SubmitSignRequest();

  public static final Parcelable.Creator<SubmitSignRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied by the Builder constructor, so a message built without any setter
   * has non-null values in every field: an empty room_id, SceneUnknown, SignUnknown and empty
   * image bytes.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final Scene DEFAULT_SCENE = Scene.SceneUnknown;

  public static final SignType DEFAULT_SIGN_TYPE = SignType.SignUnknown;

  public static final ByteString DEFAULT_IMG_DATA = ByteString.EMPTY;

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

  @WireField(
      tag = 3,
      adapter = "edu.drariza.signin.SignType#ADAPTER"
  )
  public final SignType sign_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString img_data;

  public SubmitSignRequest(String room_id, Scene scene, SignType sign_type, ByteString img_data) {
    this(room_id, scene, sign_type, img_data, ByteString.EMPTY);
  }

  public SubmitSignRequest(String room_id, Scene scene, SignType sign_type, ByteString img_data,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Plain assignment with no null checks, so a null passed here stays null; the adapter's
    // encodedSizeWithTag and encodeWithTag skip null fields.
    this.room_id = room_id;
    this.scene = scene;
    this.sign_type = sign_type;
    this.img_data = img_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.scene = scene;
    builder.sign_type = sign_type;
    builder.img_data = img_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitSignRequest)) return false;
    SubmitSignRequest o = (SubmitSignRequest) other;
    // Unknown bytes also take part, and img_data is compared by ByteString content.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(scene, o.scene)
        && Internal.equals(sign_type, o.sign_type)
        && Internal.equals(img_data, o.img_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. Each
    // field is folded in with a multiplier of 37, and nulls add 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      result = result * 37 + (sign_type != null ? sign_type.hashCode() : 0);
      result = result * 37 + (img_data != null ? img_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (scene != null) builder.append(", scene=").append(scene);
    if (sign_type != null) builder.append(", sign_type=").append(sign_type);
    if (img_data != null) builder.append(", img_data=").append(img_data);
    return builder.replace(0, 2, "SubmitSignRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_SubmitSignRequest extends ProtoAdapter<SubmitSignRequest> {
    public ProtoAdapter_SubmitSignRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitSignRequest.class);
    }

    @Override
    public int encodedSize(SubmitSignRequest value) {
      // This must stay in step with encode, one term per field written there plus the unknown
      // bytes; null fields contribute 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + Scene.ADAPTER.encodedSizeWithTag(2, value.scene)
          + SignType.ADAPTER.encodedSizeWithTag(3, value.sign_type)
          + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.img_data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitSignRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      Scene.ADAPTER.encodeWithTag(writer, 2, value.scene);
      SignType.ADAPTER.encodeWithTag(writer, 3, value.sign_type);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.img_data);
      // Unknown fields always go last, so a decoded message whose unknown tags sat between known
      // ones re-encodes with them after tag 4.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitSignRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            // The varint is already consumed when an unmapped number such as 9 throws. It is kept
            // as an unknown varint under tag 2, and scene keeps its builder default.
            try {
              builder.scene(Scene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // e.value is widened to long, so negative numbers keep their sign in the varint, as
              // int32 values are written.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            // Same fallback for sign_type: SignType maps only 0–4, so a 5 lands in the catch and
            // is kept under tag 3.
            try {
              builder.sign_type(SignType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.img_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitSignRequest redact(SubmitSignRequest value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so only the unknown fields are dropped; room_id and
      // img_data pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SubmitSignRequest, Builder> {
    public String room_id;

    public Scene scene;

    public SignType sign_type;

    public ByteString img_data;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      scene = DEFAULT_SCENE;
      sign_type = DEFAULT_SIGN_TYPE;
      img_data = DEFAULT_IMG_DATA;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder scene(Scene scene) {
      this.scene = scene;
      return this;
    }

    public Builder sign_type(SignType sign_type) {
      this.sign_type = sign_type;
      return this;
    }

    public Builder img_data(ByteString img_data) {
      this.img_data = img_data;
      return this;
    }

    @Override
    public SubmitSignRequest build() {
      // buildUnknownFields returns the bytes gathered by addUnknownField and addUnknownFields,
      // including the enum fallbacks from decode.
      return new SubmitSignRequest(room_id, scene, sign_type, img_data, super.buildUnknownFields());
    }
  }
}
