/*
 * Holds one user's basic info in a room as an immutable Wire protobuf message, which can also
 * travel as an Android Parcelable through the same adapter. Callers assemble values in the nested
 * Builder, which starts from the DEFAULT_ constants, and build() freezes them into a message;
 * newBuilder() copies a message back into a Builder for edits. The private adapter maps each field
 * to a fixed tag from 1 to 9 for size, encode and decode. It keeps the bytes of any tag it does
 * not recognize, so they survive a decode and re-encode and also count in equals and hashCode.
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

public final class RoomUserBaseInfoV2 extends AndroidMessage<RoomUserBaseInfoV2, RoomUserBaseInfoV2.Builder> {
  /**
   * The single adapter instance used by CREATOR, the constructors and every encode or decode of
   * this type; it is declared before CREATOR because CREATOR reads it during static
   * initialization.
   */
  public static final ProtoAdapter<RoomUserBaseInfoV2> ADAPTER = new ProtoAdapter_RoomUserBaseInfoV2();

  public static final Parcelable.Creator<RoomUserBaseInfoV2> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final UserRoomRole DEFAULT_ROLE = UserRoomRole.UserRoomRoleUnknown;

  public static final Boolean DEFAULT_NEED_GROUP = false;

  /**
   * Aliases DEFAULT_NEED_GROUP, so both booleans start as false in a new Builder.
   */
  public static final Boolean DEFAULT_EXIST_GROUP = DEFAULT_NEED_GROUP;

  public static final String DEFAULT_REMARK_NAME = "";

  /**
   * 用户 id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String user_id;

  /**
   * 用户名称
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String user_name;

  /**
   * 用户头像
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String avatar_url;

  /**
   * in-class 角色
   */
  @WireField(
      adapter = "edu.drariza.common.UserRoomRole#ADAPTER",
      tag = 4
  )
  public final UserRoomRole role;

  /**
   * Nested message under tag 5; the Builder gives it no default, so it stays null unless set or
   * decoded.
   */
  @WireField(
      adapter = "edu.drariza.common.Group#ADAPTER",
      tag = 5
  )
  public final Group group;

  /**
   * 是否需要Group
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 6
  )
  public final Boolean need_group;

  /**
   * Tag 7 is repeated: each occurrence on the wire appends one Group in wire order. The
   * constructor rejects a null list, so equals, hashCode and toString use it without a null check.
   */
  @WireField(
      adapter = "edu.drariza.common.Group#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 7
  )
  public final List<Group> lead_group_list;

  /**
   * Tag 8 boolean, starting false in the Builder like need_group.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 8
  )
  public final Boolean exist_group;

  /**
   * 用户备注名称
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String remark_name;

  /**
   * For callers with no unknown fields to carry; passes ByteString.EMPTY.
   */
  public RoomUserBaseInfoV2(String user_id, String user_name, String avatar_url, UserRoomRole role, Group group, Boolean need_group, List<Group> lead_group_list, Boolean exist_group, String remark_name) {
    this(user_id, user_name, avatar_url, role, group, need_group, lead_group_list, exist_group, remark_name, ByteString.EMPTY);
  }

  /**
   * Used by Builder.build(); scalar fields are stored as given, including null.
   */
  public RoomUserBaseInfoV2(String user_id, String user_name, String avatar_url, UserRoomRole role, Group group, Boolean need_group, List<Group> lead_group_list, Boolean exist_group, String remark_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.avatar_url = avatar_url;
    this.role = role;
    this.group = group;
    this.need_group = need_group;
    // Taking an immutable copy here means later edits to the Builder's list, or to a list a caller
    // passed in, do not change this message.
    this.lead_group_list = Internal.immutableCopyOf("lead_group_list", lead_group_list);
    this.exist_group = exist_group;
    this.remark_name = remark_name;
  }

  /**
   * The list goes through Internal.copyOf so the Builder gets its own mutable list, and appending
   * to it cannot touch this message; unknown fields are carried over so a rebuilt message
   * re-encodes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.avatar_url = avatar_url;
    builder.role = role;
    builder.group = group;
    builder.need_group = need_group;
    builder.lead_group_list = Internal.copyOf(lead_group_list);
    builder.exist_group = exist_group;
    builder.remark_name = remark_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown-field bytes must match too, so a message decoded from data with extra tags differs
   * from one built locally with the same known fields; Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomUserBaseInfoV2)) return false;
    RoomUserBaseInfoV2 o = (RoomUserBaseInfoV2) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(role, o.role)
        && Internal.equals(group, o.group)
        && Internal.equals(need_group, o.need_group)
        && lead_group_list.equals(o.lead_group_list)
        && Internal.equals(exist_group, o.exist_group)
        && Internal.equals(remark_name, o.remark_name);
  }

  /**
   * Computed once and cached in the inherited hashCode field, where 0 means not yet computed, so a
   * hash that really comes out as 0 is recomputed on each call with the same result. Each step
   * multiplies by 37 and adds the next field's hash, with null counting as 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (role != null ? role.hashCode() : 0);
      result = result * 37 + (group != null ? group.hashCode() : 0);
      result = result * 37 + (need_group != null ? need_group.hashCode() : 0);
      result = result * 37 + lead_group_list.hashCode();
      result = result * 37 + (exist_group != null ? exist_group.hashCode() : 0);
      result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field adds a ", name=value" piece, and replace(0, 2, ...) swaps the first leading
   * ", " for the class name and brace. For example, with only user_id "u1" the buffer ",
   * user_id=u1" becomes "RoomUserBaseInfoV2{user_id=u1}"; an empty list is left out like a null
   * field.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (role != null) builder.append(", role=").append(role);
    if (group != null) builder.append(", group=").append(group);
    if (need_group != null) builder.append(", need_group=").append(need_group);
    if (!lead_group_list.isEmpty()) builder.append(", lead_group_list=").append(lead_group_list);
    if (exist_group != null) builder.append(", exist_group=").append(exist_group);
    if (remark_name != null) builder.append(", remark_name=").append(remark_name);
    return builder.replace(0, 2, "RoomUserBaseInfoV2{").append('}').toString();
  }

  /**
   * Public fields may be set directly or through the chained setters, which return this; build()
   * reads them as they are at that moment.
   */
  public static final class Builder extends Message.Builder<RoomUserBaseInfoV2, Builder> {
    public String user_id;

    public String user_name;

    public String avatar_url;

    public UserRoomRole role;

    public Group group;

    public Boolean need_group;

    public List<Group> lead_group_list;

    public Boolean exist_group;

    public String remark_name;

    /**
     * Every field except group starts from a DEFAULT_ constant or a new mutable list; decode
     * relies on this, so any tag absent from the input keeps these values.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      user_name = DEFAULT_USER_NAME;
      avatar_url = DEFAULT_AVATAR_URL;
      role = DEFAULT_ROLE;
      need_group = DEFAULT_NEED_GROUP;
      lead_group_list = Internal.newMutableList();
      exist_group = DEFAULT_EXIST_GROUP;
      remark_name = DEFAULT_REMARK_NAME;
    }

    /**
     * 用户 id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * 用户名称
     */
    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    /**
     * 用户头像
     */
    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    /**
     * in-class 角色
     */
    public Builder role(UserRoomRole role) {
      this.role = role;
      return this;
    }

    public Builder group(Group group) {
      this.group = group;
      return this;
    }

    /**
     * 是否需要Group
     */
    public Builder need_group(Boolean need_group) {
      this.need_group = need_group;
      return this;
    }

    /**
     * Fails fast on a null element; the list is kept by reference until build() copies it.
     */
    public Builder lead_group_list(List<Group> lead_group_list) {
      Internal.checkElementsNotNull(lead_group_list);
      this.lead_group_list = lead_group_list;
      return this;
    }

    public Builder exist_group(Boolean exist_group) {
      this.exist_group = exist_group;
      return this;
    }

    /**
     * 用户备注名称
     */
    public Builder remark_name(String remark_name) {
      this.remark_name = remark_name;
      return this;
    }

    /**
     * Also passes the unknown fields gathered on this Builder by addUnknownField and
     * addUnknownFields.
     */
    @Override
    public RoomUserBaseInfoV2 build() {
      return new RoomUserBaseInfoV2(user_id, user_name, avatar_url, role, group, need_group, lead_group_list, exist_group, remark_name, super.buildUnknownFields());
    }
  }

  /**
   * Length-delimited because a message is written as one byte block when nested in another
   * message.
   */
  private static final class ProtoAdapter_RoomUserBaseInfoV2 extends ProtoAdapter<RoomUserBaseInfoV2> {
    public ProtoAdapter_RoomUserBaseInfoV2() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomUserBaseInfoV2.class);
    }

    /**
     * Must add up exactly what encode writes, field by field, plus the raw unknown-field bytes; a
     * null field contributes 0 because encodeWithTag writes nothing for it.
     */
    @Override
    public int encodedSize(RoomUserBaseInfoV2 value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url)
          + UserRoomRole.ADAPTER.encodedSizeWithTag(4, value.role)
          + Group.ADAPTER.encodedSizeWithTag(5, value.group)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.need_group)
          + Group.ADAPTER.asRepeated().encodedSizeWithTag(7, value.lead_group_list)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.exist_group)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.remark_name)
          + value.unknownFields().size();
    }

    /**
     * Writes tags 1 to 9 in ascending order, then appends the unknown fields as raw bytes, so tags
     * kept from an earlier decode go out again unchanged.
     */
    @Override
    public void encode(ProtoWriter writer, RoomUserBaseInfoV2 value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      UserRoomRole.ADAPTER.encodeWithTag(writer, 4, value.role);
      Group.ADAPTER.encodeWithTag(writer, 5, value.group);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.need_group);
      Group.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.lead_group_list);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.exist_group);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.remark_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomUserBaseInfoV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. When a scalar tag appears twice,
      // the later value overwrites the earlier one, and a second tag 5 likewise replaces the
      // group.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.role(UserRoomRole.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A role number with no UserRoomRole constant is kept as a varint unknown field
              // under tag 4 and role keeps its default, so re-encoding still sends the original
              // number.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.group(Group.ADAPTER.decode(reader)); break;
          case 6: builder.need_group(ProtoAdapter.BOOL.decode(reader)); break;
          // Appends rather than sets, so three tag 7 entries give a three-element list in wire
          // order.
          case 7: builder.lead_group_list.add(Group.ADAPTER.decode(reader)); break;
          case 8: builder.exist_group(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.remark_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must follow the loop: it closes the message opened by beginMessage(token) and returns the
      // bytes of every tag skipped by readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Strings, role and booleans are copied unchanged; only nested groups are redacted and unknown
     * fields dropped.
     */
    @Override
    public RoomUserBaseInfoV2 redact(RoomUserBaseInfoV2 value) {
      Builder builder = value.newBuilder();
      // group may be null, hence the check; redactElements works in place on the Builder's own
      // list copy.
      if (builder.group != null) builder.group = Group.ADAPTER.redact(builder.group);
      Internal.redactElements(builder.lead_group_list, Group.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
