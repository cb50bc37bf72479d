/*
 * An immutable protocol-buffer message that describes one user in a room: ids, names, a role,
 * group data, flags and extra info under wire tags 1 to 10. The nested Builder assembles values
 * and build() hands them to the full constructor, while newBuilder() copies an existing message
 * back into a Builder for edits. The private adapter computes size, writes the fields in tag
 * order, reads them back into a fresh Builder, and redacts nested messages. Fields the code does
 * not recognise are kept as unknown-field bytes so that they survive a decode and re-encode.
 */
package edu.drariza.common;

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

public final class RoomUserBaseInfo extends AndroidMessage<RoomUserBaseInfo, RoomUserBaseInfo.Builder> {
  /**
   * Static fields initialise in source order, so this must stay above CREATOR, which passes
   * ADAPTER in at class load; the constructors also hand it to the superclass.
   */
  public static final ProtoAdapter<RoomUserBaseInfo> ADAPTER = new ProtoAdapter_RoomUserBaseInfo();

  /**
   * Parcels carry the message in its encoded form, so Android parcelling goes through the same
   * ADAPTER as network bytes.
   */
  public static final Parcelable.Creator<RoomUserBaseInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor assigns these same default values literally, so a change to a default
   * here must also be made there.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final UserRoomRole DEFAULT_ROLE = UserRoomRole.UserRoomRoleUnknown;

  public static final Boolean DEFAULT_NEED_GROUP = false;

  public static final Boolean DEFAULT_EXIST_GROUP = false;

  public static final String DEFAULT_REMARK_NAME = "";

  /**
   * The tag numbers, not the field names, identify each value on the wire, so renumbering a field
   * breaks decoding of bytes written by peers using the old numbers.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.UserRoomRole#ADAPTER"
  )
  public final UserRoomRole role;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.Group#ADAPTER"
  )
  public final Group group;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean need_group;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.common.Group#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Group> lead_group_list;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.common.UserExtraInfo#ADAPTER"
  )
  public final UserExtraInfo user_extra_info;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean exist_group;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark_name;

  public RoomUserBaseInfo(String user_id, String user_name, String avatar_url, UserRoomRole role,
      Group group, Boolean need_group, List<Group> lead_group_list,
      UserExtraInfo user_extra_info, Boolean exist_group, String remark_name) {
    // Passing ByteString.EMPTY creates a message that carries no unknown fields.
    this(user_id, user_name, avatar_url, role, group, need_group, lead_group_list, user_extra_info, exist_group, remark_name, ByteString.EMPTY);
  }

  public RoomUserBaseInfo(String user_id, String user_name, String avatar_url, UserRoomRole role,
      Group group, Boolean need_group, List<Group> lead_group_list,
      UserExtraInfo user_extra_info, Boolean exist_group, String remark_name,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.avatar_url = avatar_url;
    this.role = role;
    this.group = group;
    this.need_group = need_group;
    // The list is stored as an immutable copy, so later changes to the caller's or the Builder's
    // list do not reach the message.
    this.lead_group_list = Internal.immutableCopyOf("lead_group_list", lead_group_list);
    this.user_extra_info = user_extra_info;
    this.exist_group = exist_group;
    this.remark_name = remark_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.avatar_url = avatar_url;
    builder.role = role;
    builder.group = group;
    builder.need_group = need_group;
    // The list is copied into a mutable list so that Builder edits, including redaction, do not
    // touch this message's immutable list.
    builder.lead_group_list = Internal.copyOf(lead_group_list);
    builder.user_extra_info = user_extra_info;
    builder.exist_group = exist_group;
    builder.remark_name = remark_name;
    // Unknown fields are carried over so that rebuilding from this Builder keeps bytes from fields
    // this code does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomUserBaseInfo)) return false;
    RoomUserBaseInfo o = (RoomUserBaseInfo) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(role, o.role)
        && Internal.equals(group, o.group)
        && Internal.equals(need_group, o.need_group)
        && lead_group_list.equals(o.lead_group_list)
        && Internal.equals(user_extra_info, o.user_extra_info)
        && Internal.equals(exist_group, o.exist_group)
        && Internal.equals(remark_name, o.remark_name);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. A message whose hash really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running result by 37 and adds the next field's hash, with 0 for
      // null. For example, a running result of 2 and a user_id hash of 5 give 2*37+5 = 79.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (role != null ? role.hashCode() : 0);
      result = result * 37 + (group != null ? group.hashCode() : 0);
      result = result * 37 + (need_group != null ? need_group.hashCode() : 0);
      result = result * 37 + lead_group_list.hashCode();
      result = result * 37 + (user_extra_info != null ? user_extra_info.hashCode() : 0);
      result = result * 37 + (exist_group != null ? exist_group.hashCode() : 0);
      result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a ", name=value" piece. The replace below swaps the first two
    // characters, the leading ", ", for the class prefix, so a message holding only user_id "a"
    // prints as RoomUserBaseInfo{user_id=a}.
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (role != null) builder.append(", role=").append(role);
    if (group != null) builder.append(", group=").append(group);
    if (need_group != null) builder.append(", need_group=").append(need_group);
    if (!lead_group_list.isEmpty()) builder.append(", lead_group_list=").append(lead_group_list);
    if (user_extra_info != null) builder.append(", user_extra_info=").append(user_extra_info);
    if (exist_group != null) builder.append(", exist_group=").append(exist_group);
    if (remark_name != null) builder.append(", remark_name=").append(remark_name);
    return builder.replace(0, 2, "RoomUserBaseInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RoomUserBaseInfo, Builder> {
    public String user_id;

    public String user_name;

    public String avatar_url;

    public UserRoomRole role;

    public Group group;

    public Boolean need_group;

    public List<Group> lead_group_list;

    public UserExtraInfo user_extra_info;

    public Boolean exist_group;

    public String remark_name;

    /**
     * String and bool fields start from the same defaults as the DEFAULT_ constants, and role
     * starts as UserRoomRoleUnknown. group and user_extra_info start as null.
     */
    public Builder() {
      user_id = "";
      user_name = "";
      avatar_url = "";
      role = UserRoomRole.UserRoomRoleUnknown;
      need_group = false;
      exist_group = false;
      remark_name = "";
      // decode appends repeated tag-7 entries directly into this list, so it has to start out as a
      // mutable list.
      lead_group_list = Internal.newMutableList();
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder role(UserRoomRole role) {
      this.role = role;
      return this;
    }

    public Builder group(Group group) {
      this.group = group;
      return this;
    }

    public Builder need_group(Boolean need_group) {
      this.need_group = need_group;
      return this;
    }

    public Builder lead_group_list(List<Group> lead_group_list) {
      // The caller's list is stored itself rather than copied, and the copy happens in build().
      // Null elements are checked for here, when the list is set.
      Internal.checkElementsNotNull(lead_group_list);
      this.lead_group_list = lead_group_list;
      return this;
    }

    public Builder user_extra_info(UserExtraInfo user_extra_info) {
      this.user_extra_info = user_extra_info;
      return this;
    }

    public Builder exist_group(Boolean exist_group) {
      this.exist_group = exist_group;
      return this;
    }

    public Builder remark_name(String remark_name) {
      this.remark_name = remark_name;
      return this;
    }

    @Override
    public RoomUserBaseInfo build() {
      // buildUnknownFields() gathers the bytes added through addUnknownField(s), such as those
      // from decode or newBuilder.
      return new RoomUserBaseInfo(user_id, user_name, avatar_url, role, group, need_group, lead_group_list, user_extra_info, exist_group, remark_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomUserBaseInfo extends ProtoAdapter<RoomUserBaseInfo> {
    public ProtoAdapter_RoomUserBaseInfo() {
      // LENGTH_DELIMITED is the encoding used when this message is nested as a field inside
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, RoomUserBaseInfo.class);
    }

    @Override
    public int encodedSize(RoomUserBaseInfo value) {
      // This sum must count the same fields as encode, in the same set, or writers that size the
      // buffer first will produce broken output. The unknown-field bytes are added at the end.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url)
          + UserRoomRole.ADAPTER.encodedSizeWithTag(4, value.role)
          + Group.ADAPTER.encodedSizeWithTag(5, value.group)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.need_group)
          + Group.ADAPTER.asRepeated().encodedSizeWithTag(7, value.lead_group_list)
          + UserExtraInfo.ADAPTER.encodedSizeWithTag(8, value.user_extra_info)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.exist_group)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.remark_name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomUserBaseInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      UserRoomRole.ADAPTER.encodeWithTag(writer, 4, value.role);
      Group.ADAPTER.encodeWithTag(writer, 5, value.group);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.need_group);
      Group.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.lead_group_list);
      UserExtraInfo.ADAPTER.encodeWithTag(writer, 8, value.user_extra_info);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.exist_group);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.remark_name);
      // Unknown fields are written after the known ones, so bytes kept from decode are sent on
      // unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomUserBaseInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks where this message's bytes end, and
      // endMessageAndGetUnknownFields needs it to close the message and collect what was skipped.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            // An enum number that UserRoomRole does not define throws instead of decoding. The
            // catch stores the raw number as a varint unknown field under tag 4, so role keeps its
            // default of UserRoomRoleUnknown while the number itself is still re-encoded later.
            // For example, a value of 99 on the wire is written back out as 99.
            try {
              builder.role(UserRoomRole.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.group(Group.ADAPTER.decode(reader)); break;
          case 6: builder.need_group(ProtoAdapter.BOOL.decode(reader)); break;
          // Each tag-7 entry on the wire adds one element, so the elements keep the order in which
          // they arrived.
          case 7: builder.lead_group_list.add(Group.ADAPTER.decode(reader)); break;
          case 8: builder.user_extra_info(UserExtraInfo.ADAPTER.decode(reader)); break;
          case 9: builder.exist_group(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.remark_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field is recorded by the reader and comes back from
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RoomUserBaseInfo redact(RoomUserBaseInfo value) {
      // Only the nested messages are passed through their own redact. String, bool and role values
      // are copied unchanged, and unknown fields are dropped because their contents cannot be
      // inspected.
      Builder builder = value.newBuilder();
      if (builder.group != null) builder.group = Group.ADAPTER.redact(builder.group);
      // The elements are replaced in place in the Builder's list, which works because newBuilder
      // gave the Builder a mutable copy of the list.
      Internal.redactElements(builder.lead_group_list, Group.ADAPTER);
      if (builder.user_extra_info != null) builder.user_extra_info = UserExtraInfo.ADAPTER.redact(builder.user_extra_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
