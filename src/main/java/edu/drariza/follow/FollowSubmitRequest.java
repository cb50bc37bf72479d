/*
 * Holds a follow submission request as an immutable protobuf message and converts it to and from
 * the wire format. The message carries three string IDs and an InteractiveScene. The nested
 * Builder starts from empty strings and InteractiveSceneUnknown, and build() turns it into a
 * message. newBuilder() goes the other way to make edited copies. The private adapter, reached
 * through ADAPTER and the Parcelable CREATOR, decodes bytes into a Builder and writes each field
 * under tags 1 to 4. Unrecognized fields are kept as raw bytes, so they survive a decode followed
 * by a re-encode.
 */
package edu.drariza.follow;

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

public final class FollowSubmitRequest extends AndroidMessage<FollowSubmitRequest, FollowSubmitRequest.Builder> {
  /**
   * CREATOR below is built from this instance, so ADAPTER must stay declared first, or static
   * initialization would hand CREATOR a null adapter.
   */
  public static final ProtoAdapter<FollowSubmitRequest> ADAPTER = new ProtoAdapter_FollowSubmitRequest();

  public static final Parcelable.Creator<FollowSubmitRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts from these defaults, so a decoded message that lacks a field gets an empty
   * string or InteractiveSceneUnknown rather than null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_FOLLOW_ID = "";

  public static final String DEFAULT_AUDIO_ID = "";

  public static final InteractiveScene DEFAULT_SCENE = InteractiveScene.InteractiveSceneUnknown;

  /**
   * The tag in each annotation must match the tag used for that field in encodedSize, encode and
   * decode.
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
  public final String follow_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String audio_id;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene scene;

  public FollowSubmitRequest(String room_id, String follow_id, String audio_id,
      InteractiveScene scene) {
    // Starts with no unknown fields, so a message made in code encodes only its four known fields.
    this(room_id, follow_id, audio_id, scene, ByteString.EMPTY);
  }

  public FollowSubmitRequest(String room_id, String follow_id, String audio_id,
      InteractiveScene scene, ByteString unknownFields) {
    // Fields may be null when passed here directly, and equals, hashCode and toString each check
    // for null before use.
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.follow_id = follow_id;
    this.audio_id = audio_id;
    this.scene = scene;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the retained unknown bytes, so calling build() on an unchanged
    // builder yields an equal message.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.follow_id = follow_id;
    builder.audio_id = audio_id;
    builder.scene = scene;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowSubmitRequest)) return false;
    FollowSubmitRequest o = (FollowSubmitRequest) other;
    // Unknown fields take part in the comparison, so two messages with equal known fields but
    // different retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(follow_id, o.follow_id)
        && Internal.equals(audio_id, o.audio_id)
        && Internal.equals(scene, o.scene);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. For
      // example, with unknown-field hash u and only room_id set to a string of hash h, the result
      // is (u*37+h)*37*37*37.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (follow_id != null ? follow_id.hashCode() : 0);
      result = result * 37 + (audio_id != null ? audio_id.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (follow_id != null) builder.append(", follow_id=").append(follow_id);
    if (audio_id != null) builder.append(", audio_id=").append(audio_id);
    if (scene != null) builder.append(", scene=").append(scene);
    // Every appended part begins with ", ", so replacing the first two characters swaps that
    // separator for the class name. With room_id "r1" alone the output is
    // FollowSubmitRequest{room_id=r1}, and with every field null the empty buffer becomes
    // FollowSubmitRequest{}.
    return builder.replace(0, 2, "FollowSubmitRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FollowSubmitRequest, Builder> {
    public String room_id;

    public String follow_id;

    public String audio_id;

    public InteractiveScene scene;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      follow_id = DEFAULT_FOLLOW_ID;
      audio_id = DEFAULT_AUDIO_ID;
      scene = DEFAULT_SCENE;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder follow_id(String follow_id) {
      this.follow_id = follow_id;
      return this;
    }

    public Builder audio_id(String audio_id) {
      this.audio_id = audio_id;
      return this;
    }

    public Builder scene(InteractiveScene scene) {
      this.scene = scene;
      return this;
    }

    @Override
    public FollowSubmitRequest build() {
      // Attaches the unknown fields gathered through addUnknownField or addUnknownFields, such as
      // those that decode or newBuilder put in.
      return new FollowSubmitRequest(room_id, follow_id, audio_id, scene, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FollowSubmitRequest extends ProtoAdapter<FollowSubmitRequest> {
    public ProtoAdapter_FollowSubmitRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowSubmitRequest.class);
    }

    @Override
    public int encodedSize(FollowSubmitRequest value) {
      // Must equal exactly the number of bytes encode writes: the four tagged fields plus the raw
      // unknown bytes appended after them.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.follow_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.audio_id)
          + InteractiveScene.ADAPTER.encodedSizeWithTag(4, value.scene)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowSubmitRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.follow_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.audio_id);
      InteractiveScene.ADAPTER.encodeWithTag(writer, 4, value.scene);
      // Unknown fields are written last as bytes that are already encoded, which preserves them
      // through a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowSubmitRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below, and nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each case overwrites the builder value, so if a tag appears more than once the last
          // occurrence wins.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.follow_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.audio_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.scene(InteractiveScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A scene number with no matching InteractiveScene constant is kept as an unknown
              // varint under tag 4 instead of failing the decode, while scene keeps whatever value
              // it already held.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognized tags are skipped here but recorded by the reader, then attached to the
            // builder when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowSubmitRequest redact(FollowSubmitRequest value) {
      // Keeps every known field and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
