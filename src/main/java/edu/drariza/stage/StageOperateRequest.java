/*
 * Holds one stage operation request as an immutable Wire protobuf message that can also be passed
 * through an Android Parcel. Callers fill a Builder, whose constructor starts every field at its
 * default, and build() freezes the two repeated lists into immutable copies. ADAPTER converts
 * instances to bytes and back: decode walks tags into a fresh Builder, while encode and
 * encodedSize write tags 1 to 7 in order and then any unknown fields. newBuilder reverses build,
 * giving a mutable copy whose edits leave the original message untouched.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class StageOperateRequest extends AndroidMessage<StageOperateRequest, StageOperateRequest.Builder> {
  /**
   * The single shared codec; CREATOR below is built from it, and static fields initialise in
   * textual order, so it must stay declared before CREATOR.
   */
  public static final ProtoAdapter<StageOperateRequest> ADAPTER = new ProtoAdapter_StageOperateRequest();

  /**
   * Parcels carry the same protobuf bytes that ADAPTER produces, so the Parcel form and the wire
   * form stay identical.
   */
  public static final Parcelable.Creator<StageOperateRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder constructor; the public constructors store the
   * scalar fields as given, so a message built directly can hold nulls.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final String DEFAULT_DEPRECATED_STUDENT_ID = "";

  public static final StageAction DEFAULT_DEPRECATED_ACTION = StageAction.StageActionUnknown;

  public static final String DEFAULT_DEPRECATED_TARGET_UID = "";

  /**
   * Each tag number here must match its case in decode and the tag passed in encode and
   * encodedSize; changing one without the others breaks round-tripping.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deprecated_student_id;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.stage.StageAction#ADAPTER"
  )
  public final StageAction deprecated_action;

  /**
   * Repeated: each element travels as its own tag-5 entry, and decode appends them in arrival
   * order.
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.stage.UserStagePosition#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserStagePosition> deprecated_user_positions;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deprecated_target_uid;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.stage.UserAction#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserAction> user_action_list;

  /**
   * Shortcut for a message with no unknown fields to carry.
   */
  public StageOperateRequest(String room_id, Long seq_id, String deprecated_student_id,
      StageAction deprecated_action, List<UserStagePosition> deprecated_user_positions,
      String deprecated_target_uid, List<UserAction> user_action_list) {
    this(room_id, seq_id, deprecated_student_id, deprecated_action, deprecated_user_positions, deprecated_target_uid, user_action_list, ByteString.EMPTY);
  }

  public StageOperateRequest(String room_id, Long seq_id, String deprecated_student_id,
      StageAction deprecated_action, List<UserStagePosition> deprecated_user_positions,
      String deprecated_target_uid, List<UserAction> user_action_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.seq_id = seq_id;
    this.deprecated_student_id = deprecated_student_id;
    this.deprecated_action = deprecated_action;
    // Lists are frozen into immutable copies, so later changes to the caller's list or a Builder's
    // list cannot alter this message.
    this.deprecated_user_positions = Internal.immutableCopyOf("deprecated_user_positions", deprecated_user_positions);
    this.deprecated_target_uid = deprecated_target_uid;
    this.user_action_list = Internal.immutableCopyOf("user_action_list", user_action_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.seq_id = seq_id;
    builder.deprecated_student_id = deprecated_student_id;
    builder.deprecated_action = deprecated_action;
    // Mutable copies are needed because redact runs redactElements on these Builder lists in
    // place.
    builder.deprecated_user_positions = Internal.copyOf(deprecated_user_positions);
    builder.deprecated_target_uid = deprecated_target_uid;
    builder.user_action_list = Internal.copyOf(user_action_list);
    // Carries unknown fields along, so a rebuilt message re-encodes them unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StageOperateRequest)) return false;
    StageOperateRequest o = (StageOperateRequest) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(deprecated_student_id, o.deprecated_student_id)
        && Internal.equals(deprecated_action, o.deprecated_action)
        && deprecated_user_positions.equals(o.deprecated_user_positions)
        && Internal.equals(deprecated_target_uid, o.deprecated_target_uid)
        && user_action_list.equals(o.user_action_list);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 recomputes it on every call. Each field is folded in as
    // result * 37 + its hash, in tag order, with null counting as 0. Caching holds because every
    // field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (deprecated_student_id != null ? deprecated_student_id.hashCode() : 0);
      result = result * 37 + (deprecated_action != null ? deprecated_action.hashCode() : 0);
      result = result * 37 + deprecated_user_positions.hashCode();
      result = result * 37 + (deprecated_target_uid != null ? deprecated_target_uid.hashCode() : 0);
      result = result * 37 + user_action_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each entry starts with ", ", and the closing replace swaps those first two characters for
    // the class name and a brace. For example, room_id "r1" and seq_id 5 give ", room_id=r1,
    // seq_id=5", which ends as StageOperateRequest{room_id=r1, seq_id=5}. Empty-string defaults
    // are not null, so a Builder-made message still prints them.
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (deprecated_student_id != null) builder.append(", deprecated_student_id=").append(deprecated_student_id);
    if (deprecated_action != null) builder.append(", deprecated_action=").append(deprecated_action);
    if (!deprecated_user_positions.isEmpty()) builder.append(", deprecated_user_positions=").append(deprecated_user_positions);
    if (deprecated_target_uid != null) builder.append(", deprecated_target_uid=").append(deprecated_target_uid);
    if (!user_action_list.isEmpty()) builder.append(", user_action_list=").append(user_action_list);
    // If nothing was appended, replace on the empty builder just inserts the prefix, giving
    // StageOperateRequest{}.
    return builder.replace(0, 2, "StageOperateRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_StageOperateRequest extends ProtoAdapter<StageOperateRequest> {
    public ProtoAdapter_StageOperateRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, StageOperateRequest.class);
    }

    @Override
    public StageOperateRequest decode(ProtoReader reader) throws IOException {
      // Starting from Builder defaults means fields absent from the input decode to their
      // defaults, not to null.
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields below to
      // close this nested message.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a singular tag appears twice, the later value wins, since each setter simply
          // overwrites.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.deprecated_student_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.deprecated_action(StageAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Repeated fields append one element per occurrence, so three tag-5 entries give three
          // positions.
          case 5: builder.deprecated_user_positions.add(UserStagePosition.ADAPTER.decode(reader)); break;
          case 6: builder.deprecated_target_uid(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.user_action_list.add(UserAction.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here but buffered by the reader, then attached to the
            // Builder after the loop so they survive re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, StageOperateRequest value) throws IOException {
      // Known fields are written in tag order and the raw unknown bytes last; encodedSize must add
      // up exactly these same parts.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.seq_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.deprecated_student_id);
      StageAction.ADAPTER.encodeWithTag(writer, 4, value.deprecated_action);
      UserStagePosition.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.deprecated_user_positions);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.deprecated_target_uid);
      UserAction.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.user_action_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(StageOperateRequest value) {
      // This must equal the byte count that encode writes, because an enclosing message takes its
      // length prefix from this value.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.seq_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.deprecated_student_id)
          + StageAction.ADAPTER.encodedSizeWithTag(4, value.deprecated_action)
          + UserStagePosition.ADAPTER.asRepeated().encodedSizeWithTag(5, value.deprecated_user_positions)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.deprecated_target_uid)
          + UserAction.ADAPTER.asRepeated().encodedSizeWithTag(7, value.user_action_list)
          + value.unknownFields().size();
    }

    @Override
    public StageOperateRequest redact(StageOperateRequest value) {
      // Works on a copy from newBuilder, so the input message is unchanged. Only the nested list
      // elements are redacted, the scalar fields are copied as they are, and unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.deprecated_user_positions, UserStagePosition.ADAPTER);
      Internal.redactElements(builder.user_action_list, UserAction.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StageOperateRequest, Builder> {
    public String room_id;

    public Long seq_id;

    public String deprecated_student_id;

    public StageAction deprecated_action;

    public List<UserStagePosition> deprecated_user_positions;

    public String deprecated_target_uid;

    public List<UserAction> user_action_list;

    /**
     * Every Builder begins at the declared defaults with fresh mutable lists, which decode appends
     * to directly.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      seq_id = DEFAULT_SEQ_ID;
      deprecated_student_id = DEFAULT_DEPRECATED_STUDENT_ID;
      deprecated_action = DEFAULT_DEPRECATED_ACTION;
      deprecated_user_positions = Internal.newMutableList();
      deprecated_target_uid = DEFAULT_DEPRECATED_TARGET_UID;
      user_action_list = Internal.newMutableList();
    }

    /**
     * which room
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * current stage of the given rtc room, must less sequence number of the room
     */
    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    /**
     * who operate the position
     */
    public Builder deprecated_student_id(String deprecated_student_id) {
      this.deprecated_student_id = deprecated_student_id;
      return this;
    }

    /**
     * what deprecated action should applied to current stage
     */
    public Builder deprecated_action(StageAction deprecated_action) {
      this.deprecated_action = deprecated_action;
      return this;
    }

    /**
     * which student position need to be operated
     */
    public Builder deprecated_user_positions(List<UserStagePosition> deprecated_user_positions) {
      // Rejects lists that hold null elements. The list itself is stored without copying until
      // build makes its immutable copy, so changes the caller makes before build still show up.
      Internal.checkElementsNotNull(deprecated_user_positions);
      this.deprecated_user_positions = deprecated_user_positions;
      return this;
    }

    /**
     * who be operated
     */
    public Builder deprecated_target_uid(String deprecated_target_uid) {
      this.deprecated_target_uid = deprecated_target_uid;
      return this;
    }

    /**
     * which student position need to be operated
     */
    public Builder user_action_list(List<UserAction> user_action_list) {
      Internal.checkElementsNotNull(user_action_list);
      this.user_action_list = user_action_list;
      return this;
    }

    @Override
    public StageOperateRequest build() {
      // Unknown fields gathered through addUnknownField and addUnknownFields become part of the
      // built message.
      return new StageOperateRequest(room_id, seq_id, deprecated_student_id, deprecated_action, deprecated_user_positions, deprecated_target_uid, user_action_list, super.buildUnknownFields());
    }
  }
}
