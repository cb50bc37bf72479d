/*
 * An immutable protobuf message describing a user list. It holds repeated UserAttr entries (tag
 * 3), two INT32 counters (tags 4 and 5) and repeated GroupInfo entries (tag 6), built on Wire's
 * AndroidMessage. The constructor freezes both lists into immutable copies, while newBuilder and a
 * fresh Builder hand out mutable lists. This lets decode append one element for each occurrence of
 * a repeated tag, in input order. Encoding writes the fields in tag order and then any unknown
 * bytes retained from decoding. Redaction recurses into every nested element through its own
 * adapter.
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
import java.util.List;

import okio.ByteString;

public final class UserListChannelData extends AndroidMessage<UserListChannelData, UserListChannelData.Builder> {
  public static final ProtoAdapter<UserListChannelData> ADAPTER = new ProtoAdapter_UserListChannelData();

  /**
   * Must stay below ADAPTER, because static initialisation runs top to bottom and newCreator needs
   * a non-null adapter.
   */
  public static final Parcelable.Creator<UserListChannelData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ONLINE_USER_CNT = 0;

  public static final Integer DEFAULT_TOTAL_USER_CNT = 0;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.student.list.UserAttr#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserAttr> user_list;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer online_user_cnt;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_user_cnt;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.student.list.GroupInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupInfo> group_info;

  public UserListChannelData(List<UserAttr> user_list, Integer online_user_cnt,
      Integer total_user_cnt, List<GroupInfo> group_info) {
    this(user_list, online_user_cnt, total_user_cnt, group_info, ByteString.EMPTY);
  }

  public UserListChannelData(List<UserAttr> user_list, Integer online_user_cnt,
      Integer total_user_cnt, List<GroupInfo> group_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The lists are copied, so a Builder list that changes after build does not change this
    // message.
    this.user_list = Internal.immutableCopyOf("user_list", user_list);
    this.online_user_cnt = online_user_cnt;
    this.total_user_cnt = total_user_cnt;
    this.group_info = Internal.immutableCopyOf("group_info", group_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The message's lists are immutable, so the Builder gets mutable copies. Its add and
    // redactElements calls then never touch this instance.
    builder.user_list = Internal.copyOf(user_list);
    builder.online_user_cnt = online_user_cnt;
    builder.total_user_cnt = total_user_cnt;
    builder.group_info = Internal.copyOf(group_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserListChannelData)) return false;
    UserListChannelData o = (UserListChannelData) other;
    // Lists are compared element by element, so the same users in a different order make the
    // messages unequal.
    return unknownFields().equals(o.unknownFields())
        && user_list.equals(o.user_list)
        && Internal.equals(online_user_cnt, o.online_user_cnt)
        && Internal.equals(total_user_cnt, o.total_user_cnt)
        && group_info.equals(o.group_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The lists are hashed without a null check, unlike the two Integer counters, which
      // contribute 0 when null.
      result = result * 37 + user_list.hashCode();
      result = result * 37 + (online_user_cnt != null ? online_user_cnt.hashCode() : 0);
      result = result * 37 + (total_user_cnt != null ? total_user_cnt.hashCode() : 0);
      result = result * 37 + group_info.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists are treated as absent and left out. If every field is empty or null, the result
    // is just "UserListChannelData{}".
    if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
    if (online_user_cnt != null) builder.append(", online_user_cnt=").append(online_user_cnt);
    if (total_user_cnt != null) builder.append(", total_user_cnt=").append(total_user_cnt);
    if (!group_info.isEmpty()) builder.append(", group_info=").append(group_info);
    return builder.replace(0, 2, "UserListChannelData{").append('}').toString();
  }

  private static final class ProtoAdapter_UserListChannelData extends ProtoAdapter<UserListChannelData> {
    public ProtoAdapter_UserListChannelData() {
      super(FieldEncoding.LENGTH_DELIMITED, UserListChannelData.class);
    }

    @Override
    public int encodedSize(UserListChannelData value) {
      // Each repeated adapter sums the tagged size of every element. The total must match encode
      // exactly because it serves as the length prefix when this message is nested.
      return UserAttr.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.online_user_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.total_user_cnt)
          + GroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.group_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserListChannelData value) throws IOException {
      // Writes one tag-3 entry per list element, in list order.
      UserAttr.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.online_user_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total_user_cnt);
      GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.group_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserListChannelData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated fields accumulate: three tag-3 entries in the input give a user_list of three
          // elements, in the order read.
          case 3: builder.user_list.add(UserAttr.ADAPTER.decode(reader)); break;
          // The counters are single values, so a repeated tag 4 or 5 keeps only its last value.
          case 4: builder.online_user_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.total_user_cnt(ProtoAdapter.INT32.decode(reader)); break;
          // Like user_list, each tag-6 occurrence appends one GroupInfo to the list.
          case 6: builder.group_info.add(GroupInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserListChannelData redact(UserListChannelData value) {
      Builder builder = value.newBuilder();
      // Each nested element is replaced by its redacted form from its own adapter. This works only
      // because newBuilder supplied mutable list copies.
      Internal.redactElements(builder.user_list, UserAttr.ADAPTER);
      Internal.redactElements(builder.group_info, GroupInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserListChannelData, Builder> {
    public List<UserAttr> user_list;

    public Integer online_user_cnt;

    public Integer total_user_cnt;

    public List<GroupInfo> group_info;

    public Builder() {
      // Decode appends straight into these lists, so they must start mutable and non-null.
      user_list = Internal.newMutableList();
      online_user_cnt = DEFAULT_ONLINE_USER_CNT;
      total_user_cnt = DEFAULT_TOTAL_USER_CNT;
      group_info = Internal.newMutableList();
    }

    public Builder user_list(List<UserAttr> user_list) {
      // The caller's list is kept as is, not copied, after its elements are checked. Later changes
      // the caller makes to it still reach the Builder until build copies it.
      Internal.checkElementsNotNull(user_list);
      this.user_list = user_list;
      return this;
    }

    public Builder online_user_cnt(Integer online_user_cnt) {
      this.online_user_cnt = online_user_cnt;
      return this;
    }

    public Builder total_user_cnt(Integer total_user_cnt) {
      this.total_user_cnt = total_user_cnt;
      return this;
    }

    public Builder group_info(List<GroupInfo> group_info) {
      Internal.checkElementsNotNull(group_info);
      this.group_info = group_info;
      return this;
    }

    @Override
    public UserListChannelData build() {
      // The constructor copies both lists, so the Builder can keep being changed after build
      // without affecting the returned message.
      return new UserListChannelData(user_list, online_user_cnt, total_user_cnt, group_info, super.buildUnknownFields());
    }
  }
}
