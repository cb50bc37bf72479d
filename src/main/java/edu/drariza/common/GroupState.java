/*
 * Immutable protobuf message, built on Wire's AndroidMessage, that bundles an int64 seq_id, five
 * nested messages and a repeated list of GroupUserInfo under tags 1 to 7. Instances come from the
 * constructors, from Builder.build(), or from ADAPTER.decode, which fills a fresh Builder tag by
 * tag; newBuilder() goes the other way and returns an editable copy. ADAPTER sizes, encodes and
 * redacts instances, and CREATOR reuses it so Android can parcel them. Tags the adapter does not
 * know are kept as unknownFields, written back on encode and counted in equals and hashCode.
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

public final class GroupState extends AndroidMessage<GroupState, GroupState.Builder> {
  /**
   * Shared codec for this type, used by the constructors and by CREATOR; it is declared first so
   * it is already set when CREATOR's static initializer passes it to newCreator.
   */
  public static final ProtoAdapter<GroupState> ADAPTER = new ProtoAdapter_GroupState();

  public static final Parcelable.Creator<GroupState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Starting value of a new Builder, so bytes without tag 1 decode to seq_id 0 rather than null;
   * the public constructors do not apply it.
   */
  public static final Long DEFAULT_SEQ_ID = 0L;

  /**
   * 版本序号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  /**
   * 分组基础信息
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.GroupBasicInfo#ADAPTER"
  )
  public final GroupBasicInfo group_basic_info;

  /**
   * 成员列表
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.GroupUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupUserInfo> user_info_list;

  /**
   * Encoded under tag 4 with the GroupAuthInfo adapter; null when not set, and then nothing is
   * written for it.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.GroupAuthInfo#ADAPTER"
  )
  public final GroupAuthInfo group_auth_info;

  /**
   * 统计信息
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.GroupStatisticInfo#ADAPTER"
  )
  public final GroupStatisticInfo group_statistic_info;

  /**
   * 互动信息
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.common.GroupInteractInfo#ADAPTER"
  )
  public final GroupInteractInfo group_interact_info;

  /**
   * 手势信息
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.common.GroupGestureInfo#ADAPTER"
  )
  public final GroupGestureInfo group_gesture_info;

  public GroupState(Long seq_id, GroupBasicInfo group_basic_info, List<GroupUserInfo> user_info_list, GroupAuthInfo group_auth_info, GroupStatisticInfo group_statistic_info, GroupInteractInfo group_interact_info, GroupGestureInfo group_gesture_info) {
    this(seq_id, group_basic_info, user_info_list, group_auth_info, group_statistic_info, group_interact_info, group_gesture_info, ByteString.EMPTY);
  }

  public GroupState(Long seq_id, GroupBasicInfo group_basic_info, List<GroupUserInfo> user_info_list, GroupAuthInfo group_auth_info, GroupStatisticInfo group_statistic_info, GroupInteractInfo group_interact_info, GroupGestureInfo group_gesture_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
    this.group_basic_info = group_basic_info;
    // Stores an unmodifiable copy, so later edits to the caller's or a builder's list do not reach
    // this message; the field is therefore never null, which equals, hashCode and toString rely
    // on.
    this.user_info_list = Internal.immutableCopyOf("user_info_list", user_info_list);
    this.group_auth_info = group_auth_info;
    this.group_statistic_info = group_statistic_info;
    this.group_interact_info = group_interact_info;
    this.group_gesture_info = group_gesture_info;
  }

  /**
   * Copies every field into a fresh Builder; the list goes into a new mutable list so builder
   * edits leave this message untouched, and unknown fields are carried over so a rebuilt message
   * still writes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.group_basic_info = group_basic_info;
    builder.user_info_list = Internal.copyOf(user_info_list);
    builder.group_auth_info = group_auth_info;
    builder.group_statistic_info = group_statistic_info;
    builder.group_interact_info = group_interact_info;
    builder.group_gesture_info = group_gesture_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupState)) return false;
    GroupState o = (GroupState) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognized bytes are unequal; user_info_list is compared directly because the
    // constructor always stores a list.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(group_basic_info, o.group_basic_info)
        && user_info_list.equals(o.user_info_list)
        && Internal.equals(group_auth_info, o.group_auth_info)
        && Internal.equals(group_statistic_info, o.group_statistic_info)
        && Internal.equals(group_interact_info, o.group_interact_info)
        && Internal.equals(group_gesture_info, o.group_gesture_info);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that is truly 0 is recomputed on each call. Each step multiplies by 37 and adds the next
    // field's hash (0 for null); with unknown-fields hash h and seq_id 5, the first two steps give
    // h*37+5.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (group_basic_info != null ? group_basic_info.hashCode() : 0);
      result = result * 37 + user_info_list.hashCode();
      result = result * 37 + (group_auth_info != null ? group_auth_info.hashCode() : 0);
      result = result * 37 + (group_statistic_info != null ? group_statistic_info.hashCode() : 0);
      result = result * 37 + (group_interact_info != null ? group_interact_info.hashCode() : 0);
      result = result * 37 + (group_gesture_info != null ? group_gesture_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (group_basic_info != null) builder.append(", group_basic_info=").append(group_basic_info);
    if (!user_info_list.isEmpty()) builder.append(", user_info_list=").append(user_info_list);
    if (group_auth_info != null) builder.append(", group_auth_info=").append(group_auth_info);
    if (group_statistic_info != null) builder.append(", group_statistic_info=").append(group_statistic_info);
    if (group_interact_info != null) builder.append(", group_interact_info=").append(group_interact_info);
    if (group_gesture_info != null) builder.append(", group_gesture_info=").append(group_gesture_info);
    // Every present field was appended with a leading ", "; replacing the first two characters
    // swaps that separator for the class name, so seq_id 5 alone gives GroupState{seq_id=5}, and
    // with nothing set the empty buffer becomes GroupState{}.
    return builder.replace(0, 2, "GroupState{").append('}').toString();
  }

  /**
   * Mutable counterpart used by newBuilder(), decode and callers; fields can be assigned directly,
   * which skips the null-element check that the user_info_list(...) setter performs.
   */
  public static final class Builder extends Message.Builder<GroupState, Builder> {
    public Long seq_id;

    public GroupBasicInfo group_basic_info;

    public List<GroupUserInfo> user_info_list;

    public GroupAuthInfo group_auth_info;

    public GroupStatisticInfo group_statistic_info;

    public GroupInteractInfo group_interact_info;

    public GroupGestureInfo group_gesture_info;

    /**
     * Starts seq_id at 0 and the list empty but mutable, so decode can append members straight
     * into it.
     */
    public Builder() {
      seq_id = DEFAULT_SEQ_ID;
      user_info_list = Internal.newMutableList();
    }

    /**
     * 版本序号
     */
    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    /**
     * 分组基础信息
     */
    public Builder group_basic_info(GroupBasicInfo group_basic_info) {
      this.group_basic_info = group_basic_info;
      return this;
    }

    /**
     * 成员列表
     */
    public Builder user_info_list(List<GroupUserInfo> user_info_list) {
      // Rejects a list holding null elements, then keeps the caller's list itself; build() makes
      // the copy, so changes the caller makes before build() still show up.
      Internal.checkElementsNotNull(user_info_list);
      this.user_info_list = user_info_list;
      return this;
    }

    public Builder group_auth_info(GroupAuthInfo group_auth_info) {
      this.group_auth_info = group_auth_info;
      return this;
    }

    /**
     * 统计信息
     */
    public Builder group_statistic_info(GroupStatisticInfo group_statistic_info) {
      this.group_statistic_info = group_statistic_info;
      return this;
    }

    /**
     * 互动信息
     */
    public Builder group_interact_info(GroupInteractInfo group_interact_info) {
      this.group_interact_info = group_interact_info;
      return this;
    }

    /**
     * 手势信息
     */
    public Builder group_gesture_info(GroupGestureInfo group_gesture_info) {
      this.group_gesture_info = group_gesture_info;
      return this;
    }

    @Override
    public GroupState build() {
      // buildUnknownFields() returns the bytes gathered through addUnknownFields, such as those
      // kept by decode or newBuilder().
      return new GroupState(seq_id, group_basic_info, user_info_list, group_auth_info, group_statistic_info, group_interact_info, group_gesture_info, super.buildUnknownFields());
    }
  }

  /**
   * encodedSize and encode must visit the same fields with the same tags, because the size becomes
   * the length prefix when this message is nested in another.
   */
  private static final class ProtoAdapter_GroupState extends ProtoAdapter<GroupState> {
    public ProtoAdapter_GroupState() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupState.class);
    }

    @Override
    public int encodedSize(GroupState value) {
      // Null singular fields and an empty list add 0 bytes; unknown fields count at their raw byte
      // length because encode writes them back verbatim.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id)
          + GroupBasicInfo.ADAPTER.encodedSizeWithTag(2, value.group_basic_info)
          + GroupUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_info_list)
          + GroupAuthInfo.ADAPTER.encodedSizeWithTag(4, value.group_auth_info)
          + GroupStatisticInfo.ADAPTER.encodedSizeWithTag(5, value.group_statistic_info)
          + GroupInteractInfo.ADAPTER.encodedSizeWithTag(6, value.group_interact_info)
          + GroupGestureInfo.ADAPTER.encodedSizeWithTag(7, value.group_gesture_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupState value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
      GroupBasicInfo.ADAPTER.encodeWithTag(writer, 2, value.group_basic_info);
      GroupUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_info_list);
      GroupAuthInfo.ADAPTER.encodeWithTag(writer, 4, value.group_auth_info);
      GroupStatisticInfo.ADAPTER.encodeWithTag(writer, 5, value.group_statistic_info);
      GroupInteractInfo.ADAPTER.encodeWithTag(writer, 6, value.group_interact_info);
      GroupGestureInfo.ADAPTER.encodeWithTag(writer, 7, value.group_gesture_info);
      // Unknown fields are written after all known tags, so a re-encoded message can order its
      // bytes differently from the input it was decoded from.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is needed by endMessageAndGetUnknownFields to close this
      // message's scope; nextTag returns -1 once that scope is used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A singular tag seen more than once keeps the last value read, since each case
          // overwrites the builder field.
          case 1: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.group_basic_info(GroupBasicInfo.ADAPTER.decode(reader)); break;
          // Each tag-3 entry appends one member, so the list keeps wire order.
          case 3: builder.user_info_list.add(GroupUserInfo.ADAPTER.decode(reader)); break;
          case 4: builder.group_auth_info(GroupAuthInfo.ADAPTER.decode(reader)); break;
          case 5: builder.group_statistic_info(GroupStatisticInfo.ADAPTER.decode(reader)); break;
          case 6: builder.group_interact_info(GroupInteractInfo.ADAPTER.decode(reader)); break;
          case 7: builder.group_gesture_info(GroupGestureInfo.ADAPTER.decode(reader)); break;
          default: {
            // Tags other than 1 to 7 are buffered rather than dropped, so they survive a decode
            // and re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupState redact(GroupState value) {
      // Works on a copy from newBuilder(), so the input is unchanged; each present nested message
      // and each list element is swapped for its own adapter's redacted form, seq_id is kept, and
      // unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.group_basic_info != null) builder.group_basic_info = GroupBasicInfo.ADAPTER.redact(builder.group_basic_info);
      Internal.redactElements(builder.user_info_list, GroupUserInfo.ADAPTER);
      if (builder.group_auth_info != null) builder.group_auth_info = GroupAuthInfo.ADAPTER.redact(builder.group_auth_info);
      if (builder.group_statistic_info != null) builder.group_statistic_info = GroupStatisticInfo.ADAPTER.redact(builder.group_statistic_info);
      if (builder.group_interact_info != null) builder.group_interact_info = GroupInteractInfo.ADAPTER.redact(builder.group_interact_info);
      if (builder.group_gesture_info != null) builder.group_gesture_info = GroupGestureInfo.ADAPTER.redact(builder.group_gesture_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
