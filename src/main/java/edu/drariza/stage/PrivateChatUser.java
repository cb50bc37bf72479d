/*
 * Describes one participant in a private chat: a user id, a camera state, a microphone state and a
 * position. Each field is sized, written and read by its own Wire adapter under tags 1 to 4. The
 * static ADAPTER ties those adapters together for encoding, decoding and redaction, and CREATOR
 * reuses it for Android parcels. Instances are immutable, so edits go through newBuilder and
 * build. Only user_id has a default, which means the three nested fields can be null both after
 * decoding and after building.
 */
package edu.drariza.stage;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.Position;
import edu.drariza.common.UserCameraState;
import edu.drariza.common.UserMicrophoneState;

import java.io.IOException;

import okio.ByteString;

public final class PrivateChatUser extends AndroidMessage<PrivateChatUser, PrivateChatUser.Builder> {
  /**
   * CREATOR reads ADAPTER while static fields initialise, so ADAPTER must stay declared first.
   */
  public static final ProtoAdapter<PrivateChatUser> ADAPTER = new ProtoAdapter_PrivateChatUser();

  public static final Parcelable.Creator<PrivateChatUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This mirrors the Builder's starting value. The camera, microphone and position fields have no
   * default and stay null when their tags are absent.
   */
  public static final String DEFAULT_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserCameraState#ADAPTER"
  )
  public final UserCameraState video_state;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState audio_state;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.Position#ADAPTER"
  )
  public final Position position;

  public PrivateChatUser(String user_id, UserCameraState video_state, UserMicrophoneState audio_state, Position position) {
    this(user_id, video_state, audio_state, position, ByteString.EMPTY);
  }

  /**
   * Values are stored as given and none is checked for null, so direct construction can leave even
   * user_id null.
   */
  public PrivateChatUser(String user_id, UserCameraState video_state, UserMicrophoneState audio_state, Position position, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.video_state = video_state;
    this.audio_state = audio_state;
    this.position = position;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.video_state = video_state;
    builder.audio_state = audio_state;
    builder.position = position;
    // Carrying the unknown fields over lets tags this class does not declare survive edits made
    // through the builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PrivateChatUser)) return false;
    PrivateChatUser o = (PrivateChatUser) other;
    // Internal.equals treats two nulls as equal. Unknown fields take part too, so identical known
    // fields with different extra tags compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(video_state, o.video_state)
        && Internal.equals(audio_state, o.audio_state)
        && Internal.equals(position, o.position);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with zero meaning not computed. Order
    // matters here: starting from the unknown-field hash h, the result becomes h*37 plus the
    // user_id hash, then that total times 37 plus the camera hash, and so on, while a null field
    // adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (video_state != null ? video_state.hashCode() : 0);
      result = result * 37 + (audio_state != null ? audio_state.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (video_state != null) builder.append(", video_state=").append(video_state);
    if (audio_state != null) builder.append(", audio_state=").append(audio_state);
    if (position != null) builder.append(", position=").append(position);
    // Only non-null fields appear. The leading ", " of the first one is overwritten by the class
    // name, giving PrivateChatUser{} when every field is null.
    return builder.replace(0, 2, "PrivateChatUser{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PrivateChatUser, Builder> {
    public String user_id;

    public UserCameraState video_state;

    public UserMicrophoneState audio_state;

    public Position position;

    /**
     * Starting user_id at an empty string means a decoded participant without tag 1 still has a
     * non-null id, while the other fields start null.
     */
    public Builder() {
      user_id = "";
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder video_state(UserCameraState video_state) {
      this.video_state = video_state;
      return this;
    }

    public Builder audio_state(UserMicrophoneState audio_state) {
      this.audio_state = audio_state;
      return this;
    }

    public Builder position(Position position) {
      this.position = position;
      return this;
    }

    @Override
    public PrivateChatUser build() {
      // buildUnknownFields supplies whatever addUnknownFields collected during decode or
      // newBuilder.
      return new PrivateChatUser(user_id, video_state, audio_state, position, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PrivateChatUser extends ProtoAdapter<PrivateChatUser> {
    public ProtoAdapter_PrivateChatUser() {
      super(FieldEncoding.LENGTH_DELIMITED, PrivateChatUser.class);
    }

    @Override
    public int encodedSize(PrivateChatUser value) {
      // This must equal the bytes encode writes. Null fields contribute nothing under the WithTag
      // helpers, and unknown bytes are added at their stored size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + UserCameraState.ADAPTER.encodedSizeWithTag(2, value.video_state)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(3, value.audio_state)
          + Position.ADAPTER.encodedSizeWithTag(4, value.position)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PrivateChatUser value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      UserCameraState.ADAPTER.encodeWithTag(writer, 2, value.video_state);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 3, value.audio_state);
      Position.ADAPTER.encodeWithTag(writer, 4, value.position);
      // Unknown bytes go out after tags 1 to 4, so fields this class skipped are re-emitted
      // unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PrivateChatUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token opens this message and must be handed back to endMessageAndGetUnknownFields once
      // the loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and a tag seen twice just overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          // Unlike the ErrNo field in PrivateChatResponse, no exception is caught here, so any
          // failure from a nested adapter propagates out of decode.
          case 2: builder.video_state(UserCameraState.ADAPTER.decode(reader)); break;
          case 3: builder.audio_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 4: builder.position(Position.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is skipped but kept, so endMessageAndGetUnknownFields can return
            // it.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PrivateChatUser redact(PrivateChatUser value) {
      Builder builder = value.newBuilder();
      // Each non-null nested value goes through its own adapter's redact, and the null checks
      // avoid calling those adapters for absent fields.
      if (builder.video_state != null) builder.video_state = UserCameraState.ADAPTER.redact(builder.video_state);
      if (builder.audio_state != null) builder.audio_state = UserMicrophoneState.ADAPTER.redact(builder.audio_state);
      if (builder.position != null) builder.position = Position.ADAPTER.redact(builder.position);
      // user_id is kept, and only the unknown fields are dropped alongside the nested redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
