/*
 * Holds one stage record as an immutable protocol-buffer message that can also be passed through
 * Android parcels: a room id, a sequence id, a status, the next heartbeat time, and lists of
 * users, teachers and invited users. Instances come from the Builder, which is filled either by
 * hand or by the nested adapter as it decodes bytes. newBuilder turns a message back into a
 * builder for edits. The adapter writes fields by tags 1 to 7. It keeps any tag it does not know
 * as raw unknown bytes, so those bytes are written back out unchanged.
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

public final class Stage extends AndroidMessage<Stage, Stage.Builder> {
  /**
   * Must be declared before CREATOR, because static fields are set in order and CREATOR reads this
   * adapter while the class initialises.
   */
  public static final ProtoAdapter<Stage> ADAPTER = new ProtoAdapter_Stage();

  /**
   * Rebuilds messages from a Parcel by decoding their protocol-buffer form with ADAPTER.
   */
  public static final Parcelable.Creator<Stage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are the Builder's starting values, so a message built without setting these
   * fields holds them instead of null.
   */
  public static final String DEFAULT_DEPRECATED_ROOM_ID = "";

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final StageStatus DEFAULT_DEPRECATED_STATUS = StageStatus.StageStatusUnknown;

  public static final Long DEFAULT_DEPRECATED_NEXT_TICK_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deprecated_room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  /**
   * A status number with no StageStatus constant is not stored here; decode keeps it among the
   * unknown fields, and this field stays at its default.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.StageStatus#ADAPTER"
  )
  public final StageStatus deprecated_status;

  /**
   * Never null once built, because the constructor always stores a copy of the list.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stage.UserStageInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserStageInfo> users;

  /**
   * 下次心跳
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long deprecated_next_tick_time;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.stage.TeacherStageInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TeacherStageInfo> teachers;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.stage.InvitedUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<InvitedUser> invited_users;

  public Stage(String deprecated_room_id, Long seq_id, StageStatus deprecated_status,
      List<UserStageInfo> users, Long deprecated_next_tick_time, List<TeacherStageInfo> teachers,
      List<InvitedUser> invited_users) {
    // Used when there are no unknown fields to carry along.
    this(deprecated_room_id, seq_id, deprecated_status, users, deprecated_next_tick_time, teachers, invited_users, ByteString.EMPTY);
  }

  public Stage(String deprecated_room_id, Long seq_id, StageStatus deprecated_status,
      List<UserStageInfo> users, Long deprecated_next_tick_time, List<TeacherStageInfo> teachers,
      List<InvitedUser> invited_users, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.deprecated_room_id = deprecated_room_id;
    this.seq_id = seq_id;
    this.deprecated_status = deprecated_status;
    // Each list is copied into an unmodifiable one, so later changes to the builder's or caller's
    // list do not reach this message.
    this.users = Internal.immutableCopyOf("users", users);
    this.deprecated_next_tick_time = deprecated_next_tick_time;
    this.teachers = Internal.immutableCopyOf("teachers", teachers);
    this.invited_users = Internal.immutableCopyOf("invited_users", invited_users);
  }

  @Override
  public Builder newBuilder() {
    // Scalars are immutable values and are shared as they are; the lists get mutable copies, so
    // editing the builder leaves this message unchanged.
    Builder builder = new Builder();
    builder.deprecated_room_id = deprecated_room_id;
    builder.seq_id = seq_id;
    builder.deprecated_status = deprecated_status;
    builder.users = Internal.copyOf(users);
    builder.deprecated_next_tick_time = deprecated_next_tick_time;
    builder.teachers = Internal.copyOf(teachers);
    builder.invited_users = Internal.copyOf(invited_users);
    // Unknown fields are passed on so a rebuilt message still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Stage)) return false;
    Stage o = (Stage) other;
    // Unknown fields take part, so two messages with equal known fields but different unknown
    // bytes are not equal. Lists are never null and are compared directly; scalars go through the
    // null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(deprecated_room_id, o.deprecated_room_id)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(deprecated_status, o.deprecated_status)
        && users.equals(o.users)
        && Internal.equals(deprecated_next_tick_time, o.deprecated_next_tick_time)
        && teachers.equals(o.teachers)
        && invited_users.equals(o.invited_users);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means "not computed yet". A
    // message whose hash really comes out as 0 is recomputed on each call, which gives the same
    // answer because the message is immutable.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the total so far by 37 and adds the next field's hash, with null
      // counting as 0. For example, an unknown-fields hash of 0 and a null room id give 0; a
      // seq_id of 5 then gives 0*37+5=5.
      result = result * 37 + (deprecated_room_id != null ? deprecated_room_id.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (deprecated_status != null ? deprecated_status.hashCode() : 0);
      result = result * 37 + users.hashCode();
      result = result * 37 + (deprecated_next_tick_time != null ? deprecated_next_tick_time.hashCode() : 0);
      result = result * 37 + teachers.hashCode();
      result = result * 37 + invited_users.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each field that is present adds a leading ", ". Only set scalars and non-empty lists appear.
    if (deprecated_room_id != null) builder.append(", deprecated_room_id=").append(deprecated_room_id);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (deprecated_status != null) builder.append(", deprecated_status=").append(deprecated_status);
    if (!users.isEmpty()) builder.append(", users=").append(users);
    if (deprecated_next_tick_time != null) builder.append(", deprecated_next_tick_time=").append(deprecated_next_tick_time);
    if (!teachers.isEmpty()) builder.append(", teachers=").append(teachers);
    if (!invited_users.isEmpty()) builder.append(", invited_users=").append(invited_users);
    // The first two characters, the leading ", ", become "Stage{". So a seq_id of 5 alone gives
    // Stage{seq_id=5}, and with nothing appended the replace still yields Stage{}.
    return builder.replace(0, 2, "Stage{").append('}').toString();
  }

  private static final class ProtoAdapter_Stage extends ProtoAdapter<Stage> {
    public ProtoAdapter_Stage() {
      super(FieldEncoding.LENGTH_DELIMITED, Stage.class);
    }

    @Override
    public int encodedSize(Stage value) {
      // Must match encode field for field, since a parent message writes this size as the length
      // prefix before calling encode. Unknown bytes count at their raw size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.deprecated_room_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.seq_id)
          + StageStatus.ADAPTER.encodedSizeWithTag(3, value.deprecated_status)
          + UserStageInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.users)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.deprecated_next_tick_time)
          + TeacherStageInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.teachers)
          + InvitedUser.ADAPTER.asRepeated().encodedSizeWithTag(7, value.invited_users)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Stage value) throws IOException {
      // Fields go out in tag order, followed by the raw unknown bytes. encodeWithTag writes
      // nothing for a null scalar, and each repeated field writes one entry per element.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deprecated_room_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.seq_id);
      StageStatus.ADAPTER.encodeWithTag(writer, 3, value.deprecated_status);
      UserStageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.users);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.deprecated_next_tick_time);
      TeacherStageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.teachers);
      InvitedUser.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.invited_users);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Stage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties this loop to endMessageAndGetUnknownFields. nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.deprecated_room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: {
            try {
              builder.deprecated_status(StageStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number unknown to this build is kept as a varint unknown field, so
              // re-encoding the message reproduces it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated field arrives as one element per tag occurrence, and elements are appended
          // in wire order.
          case 4: builder.users.add(UserStageInfo.ADAPTER.decode(reader)); break;
          case 5: builder.deprecated_next_tick_time(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.teachers.add(TeacherStageInfo.ADAPTER.decode(reader)); break;
          case 7: builder.invited_users.add(InvitedUser.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read past here. The reader buffers their bytes, and they are
            // attached to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Stage redact(Stage value) {
      // Elements of the three nested lists are replaced by their redacted forms, and unknown
      // fields are dropped. The scalar fields pass through unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.users, UserStageInfo.ADAPTER);
      Internal.redactElements(builder.teachers, TeacherStageInfo.ADAPTER);
      Internal.redactElements(builder.invited_users, InvitedUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public and can be set directly or through the chained setters. Because build copies
   * the lists, one builder can build several messages.
   */
  public static final class Builder extends Message.Builder<Stage, Builder> {
    public String deprecated_room_id;

    public Long seq_id;

    public StageStatus deprecated_status;

    public List<UserStageInfo> users;

    public Long deprecated_next_tick_time;

    public List<TeacherStageInfo> teachers;

    public List<InvitedUser> invited_users;

    /**
     * Starts from the default values rather than null, and from empty mutable lists so decode can
     * append to them directly.
     */
    public Builder() {
      deprecated_room_id = DEFAULT_DEPRECATED_ROOM_ID;
      seq_id = DEFAULT_SEQ_ID;
      deprecated_status = DEFAULT_DEPRECATED_STATUS;
      deprecated_next_tick_time = DEFAULT_DEPRECATED_NEXT_TICK_TIME;
      users = Internal.newMutableList();
      teachers = Internal.newMutableList();
      invited_users = Internal.newMutableList();
    }

    public Builder deprecated_room_id(String deprecated_room_id) {
      this.deprecated_room_id = deprecated_room_id;
      return this;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder deprecated_status(StageStatus deprecated_status) {
      this.deprecated_status = deprecated_status;
      return this;
    }

    public Builder users(List<UserStageInfo> users) {
      // A null list or null element is rejected when it is set. The list itself is kept by
      // reference until build copies it.
      Internal.checkElementsNotNull(users);
      this.users = users;
      return this;
    }

    /**
     * 下次心跳
     */
    public Builder deprecated_next_tick_time(Long deprecated_next_tick_time) {
      this.deprecated_next_tick_time = deprecated_next_tick_time;
      return this;
    }

    public Builder teachers(List<TeacherStageInfo> teachers) {
      Internal.checkElementsNotNull(teachers);
      this.teachers = teachers;
      return this;
    }

    public Builder invited_users(List<InvitedUser> invited_users) {
      Internal.checkElementsNotNull(invited_users);
      this.invited_users = invited_users;
      return this;
    }

    @Override
    public Stage build() {
      // Unknown fields gathered through addUnknownField and addUnknownFields are packed into one
      // byte string here.
      return new Stage(deprecated_room_id, seq_id, deprecated_status, users, deprecated_next_tick_time, teachers, invited_users, super.buildUnknownFields());
    }
  }
}
