/*
 * Holds one user's membership in a room or group as an immutable Wire protobuf message: three
 * string identifiers, a UserRole, a nested UserExtra message and two name strings, under tags 1 to
 * 7. Builder supplies defaults and is filled either by callers or by the nested adapter's decode.
 * encode and encodedSize walk the tags in the same order and write unknown bytes last. The role is
 * decoded through UserRole.ADAPTER, and role numbers that enum does not know are kept as unknown
 * bytes rather than dropped.
 */
package edu.drariza.student.list;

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

public final class UserRoomInfo extends AndroidMessage<UserRoomInfo, UserRoomInfo.Builder> {
  /**
   * Must stay above CREATOR, because static fields initialize in order and CREATOR is built from
   * this adapter.
   */
  public static final ProtoAdapter<UserRoomInfo> ADAPTER = new ProtoAdapter_UserRoomInfo();

  public static final Parcelable.Creator<UserRoomInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults apply only through the Builder constructor; the public constructors keep
   * whatever they receive, including null.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_GROUP_ID = "";

  public static final UserRole DEFAULT_USER_ROOM_ROLE = UserRole.UserRoleUnknown;

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_REMARK_NAME = "";

  /**
   * 用户id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * 房间id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 分班id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  /**
   * 用户在当前房间或分班的身份
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.student.list.UserRole#ADAPTER"
  )
  public final UserRole user_room_role;

  /**
   * 用户额外的其它信息
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.student.list.UserExtra#ADAPTER"
  )
  public final UserExtra extra;

  /**
   * 用户名称
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  /**
   * 备注名称
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark_name;

  public UserRoomInfo(String user_id, String room_id, String group_id, UserRole user_room_role,
      UserExtra extra, String user_name, String remark_name) {
    this(user_id, room_id, group_id, user_room_role, extra, user_name, remark_name, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes for tags this class does not recognise, and also role numbers
   * UserRole cannot map, so a decode followed by an encode carries them through.
   */
  public UserRoomInfo(String user_id, String room_id, String group_id, UserRole user_room_role,
      UserExtra extra, String user_name, String remark_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.room_id = room_id;
    this.group_id = group_id;
    this.user_room_role = user_room_role;
    this.extra = extra;
    this.user_name = user_name;
    this.remark_name = remark_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.room_id = room_id;
    builder.group_id = group_id;
    builder.user_room_role = user_room_role;
    builder.extra = extra;
    builder.user_name = user_name;
    builder.remark_name = remark_name;
    // Because unknown bytes are copied too, newBuilder().build() gives a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserRoomInfo)) return false;
    UserRoomInfo o = (UserRoomInfo) other;
    // Unknown bytes count toward equality, and the nested extra is compared through its own
    // equals; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(user_room_role, o.user_room_role)
        && Internal.equals(extra, o.extra)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(remark_name, o.remark_name);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on each call. Each field folds in as result*37 plus its
    // hash, or plus 0 when null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (user_room_role != null ? user_room_role.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (user_room_role != null) builder.append(", user_room_role=").append(user_room_role);
    if (extra != null) builder.append(", extra=").append(extra);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (remark_name != null) builder.append(", remark_name=").append(remark_name);
    // Every present field is prefixed with ", ", and replacing the first two characters turns that
    // separator into the class name and brace; when all fields are null the result is
    // UserRoomInfo{}.
    return builder.replace(0, 2, "UserRoomInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserRoomInfo, Builder> {
    public String user_id;

    public String room_id;

    public String group_id;

    public UserRole user_room_role;

    public UserExtra extra;

    public String user_name;

    public String remark_name;

    /**
     * extra gets no default here, so a built message has a null extra unless the caller or decode
     * sets one.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      room_id = DEFAULT_ROOM_ID;
      group_id = DEFAULT_GROUP_ID;
      user_room_role = DEFAULT_USER_ROOM_ROLE;
      user_name = DEFAULT_USER_NAME;
      remark_name = DEFAULT_REMARK_NAME;
    }

    /**
     * 用户id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * 房间id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 分班id
     */
    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    /**
     * 用户在当前房间或分班的身份
     */
    public Builder user_room_role(UserRole user_room_role) {
      this.user_room_role = user_room_role;
      return this;
    }

    /**
     * 用户额外的其它信息
     */
    public Builder extra(UserExtra extra) {
      this.extra = extra;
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
     * 备注名称
     */
    public Builder remark_name(String remark_name) {
      this.remark_name = remark_name;
      return this;
    }

    @Override
    public UserRoomInfo build() {
      // The unknown bytes gathered on the builder, from newBuilder or from decode, are carried
      // into the new message.
      return new UserRoomInfo(user_id, room_id, group_id, user_room_role, extra, user_name, remark_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserRoomInfo extends ProtoAdapter<UserRoomInfo> {
    public ProtoAdapter_UserRoomInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserRoomInfo.class);
    }

    @Override
    public int encodedSize(UserRoomInfo value) {
      // A null field adds no bytes here, which matches encode writing nothing for it; the nested
      // extra's size, including its tag and length prefix, is computed by UserExtra.ADAPTER.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.group_id)
          + UserRole.ADAPTER.encodedSizeWithTag(4, value.user_room_role)
          + UserExtra.ADAPTER.encodedSizeWithTag(5, value.extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.remark_name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserRoomInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.group_id);
      UserRole.ADAPTER.encodeWithTag(writer, 4, value.user_room_role);
      UserExtra.ADAPTER.encodeWithTag(writer, 5, value.extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.remark_name);
      // Unknown bytes go after all known fields, so a role number kept under tag 4 is written
      // after the known role value.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserRoomInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier
      // value, and an absent tag leaves the Builder default: an empty string, UserRoleUnknown, or
      // null for extra.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.user_room_role(UserRole.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The catch records the number as an unknown varint under tag 4 and leaves
              // user_room_role at its default. Example: a role of 9 keeps the field at
              // UserRoleUnknown and adds tag 4 with value 9 to the unknown bytes, which encode
              // writes back later.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // The nested message is decoded by UserExtra's own adapter, reading only the
          // length-delimited span for this tag.
          case 5: builder.extra(UserExtra.ADAPTER.decode(reader)); break;
          case 6: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.remark_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skipping an unrecognised tag still has to consume its bytes so the reader stays
            // aligned; the reader keeps them for the call after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserRoomInfo redact(UserRoomInfo value) {
      Builder builder = value.newBuilder();
      // The nested extra goes through its own adapter's redact before this message drops its
      // unknown bytes; the other fields are copied unchanged.
      if (builder.extra != null) builder.extra = UserExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
