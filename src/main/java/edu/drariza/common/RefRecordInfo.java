/*
 * Holds a linked recording's room id, group id, one teacher video entry and a list of user video
 * entries as an immutable protobuf message. The nested Builder collects values and build()
 * produces the message, while newBuilder() turns a message back into a Builder for edits. The
 * nested adapter sizes, writes and reads the message; decoding fills a fresh Builder tag by tag
 * and then calls build(). Bytes under unrecognized tags are kept in unknownFields and written back
 * on encode, so a decode and encode round trip does not drop them. The same adapter backs CREATOR,
 * so parceling goes through the protobuf encoding.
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

/**
 * 关联的录制信息
 */
public final class RefRecordInfo extends AndroidMessage<RefRecordInfo, RefRecordInfo.Builder> {
  public static final ProtoAdapter<RefRecordInfo> ADAPTER = new ProtoAdapter_RefRecordInfo();

  /**
   * Must stay below ADAPTER: static fields initialize in textual order, so declared above it
   * newCreator would receive a null adapter.
   */
  public static final Parcelable.Creator<RefRecordInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the Builder constructor puts in ref_room_id, so a decoded message with no tag 1
   * reads as this empty string rather than null.
   */
  public static final String DEFAULT_REF_ROOM_ID = "";

  public static final String DEFAULT_REF_GROUP_ID = "";

  /**
   * 关联的房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ref_room_id;

  /**
   * 关联的groupid
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ref_group_id;

  /**
   * 老师的视频信息
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserVideoInfo#ADAPTER"
  )
  public final UserVideoInfo teacher_video_info;

  /**
   * 用户的视频信息列表
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.UserVideoInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserVideoInfo> user_video_info_list;

  public RefRecordInfo(String ref_room_id, String ref_group_id, UserVideoInfo teacher_video_info,
      List<UserVideoInfo> user_video_info_list) {
    this(ref_room_id, ref_group_id, teacher_video_info, user_video_info_list, ByteString.EMPTY);
  }

  public RefRecordInfo(String ref_room_id, String ref_group_id, UserVideoInfo teacher_video_info,
      List<UserVideoInfo> user_video_info_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ref_room_id = ref_room_id;
    this.ref_group_id = ref_group_id;
    this.teacher_video_info = teacher_video_info;
    // The list goes through Internal.immutableCopyOf, so newBuilder copies it into a mutable list
    // before any edit; equals, hashCode and toString call methods on it with no null check.
    this.user_video_info_list = Internal.immutableCopyOf("user_video_info_list", user_video_info_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ref_room_id = ref_room_id;
    builder.ref_group_id = ref_group_id;
    builder.teacher_video_info = teacher_video_info;
    builder.user_video_info_list = Internal.copyOf(user_video_info_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RefRecordInfo)) return false;
    RefRecordInfo o = (RefRecordInfo) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different preserved unknown bytes are not equal. Nullable references go through
    // Internal.equals, while the list is compared directly.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ref_room_id, o.ref_room_id)
        && Internal.equals(ref_group_id, o.ref_group_id)
        && Internal.equals(teacher_video_info, o.teacher_video_info)
        && user_video_info_list.equals(o.user_video_info_list);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on every call. Each step multiplies by 37 and
    // adds the next field's hash, with null counting as 0. For example, a start of 5 followed by a
    // null ref_room_id gives 185.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ref_room_id != null ? ref_room_id.hashCode() : 0);
      result = result * 37 + (ref_group_id != null ? ref_group_id.hashCode() : 0);
      result = result * 37 + (teacher_video_info != null ? teacher_video_info.hashCode() : 0);
      result = result * 37 + user_video_info_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ref_room_id != null) builder.append(", ref_room_id=").append(ref_room_id);
    if (ref_group_id != null) builder.append(", ref_group_id=").append(ref_group_id);
    if (teacher_video_info != null) builder.append(", teacher_video_info=").append(teacher_video_info);
    if (!user_video_info_list.isEmpty()) builder.append(", user_video_info_list=").append(user_video_info_list);
    // Each appended part begins with ", ", and replace(0, 2, ...) swaps the first one for the
    // class prefix. With only ref_room_id "r1" set, the result is "RefRecordInfo{ref_room_id=r1}".
    // With nothing appended, the end index is clamped to the empty length and the result is
    // "RefRecordInfo{}".
    return builder.replace(0, 2, "RefRecordInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RefRecordInfo, Builder> {
    public String ref_room_id;

    public String ref_group_id;

    public UserVideoInfo teacher_video_info;

    public List<UserVideoInfo> user_video_info_list;

    /**
     * Strings start as "" and the list starts as a mutable empty list. decode needs that
     * mutability because it adds elements straight into the list. teacher_video_info stays null
     * until it is set.
     */
    public Builder() {
      ref_room_id = "";
      ref_group_id = "";
      user_video_info_list = Internal.newMutableList();
    }

    /**
     * 关联的房间号
     */
    public Builder ref_room_id(String ref_room_id) {
      this.ref_room_id = ref_room_id;
      return this;
    }

    /**
     * 关联的groupid
     */
    public Builder ref_group_id(String ref_group_id) {
      this.ref_group_id = ref_group_id;
      return this;
    }

    /**
     * 老师的视频信息
     */
    public Builder teacher_video_info(UserVideoInfo teacher_video_info) {
      this.teacher_video_info = teacher_video_info;
      return this;
    }

    /**
     * 用户的视频信息列表
     */
    public Builder user_video_info_list(List<UserVideoInfo> user_video_info_list) {
      // Only the elements are checked, and the caller's list object itself is kept. Changes the
      // caller makes to that list before build() therefore show up in the message.
      Internal.checkElementsNotNull(user_video_info_list);
      this.user_video_info_list = user_video_info_list;
      return this;
    }

    @Override
    public RefRecordInfo build() {
      return new RefRecordInfo(ref_room_id, ref_group_id, teacher_video_info, user_video_info_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RefRecordInfo extends ProtoAdapter<RefRecordInfo> {
    public ProtoAdapter_RefRecordInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, RefRecordInfo.class);
    }

    @Override
    public int encodedSize(RefRecordInfo value) {
      // Must sum exactly the fields that encode writes, under the same tags. The total serves as
      // the length prefix when this message is nested in another, so any mismatch corrupts the
      // surrounding bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ref_room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ref_group_id)
          + UserVideoInfo.ADAPTER.encodedSizeWithTag(3, value.teacher_video_info)
          + UserVideoInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.user_video_info_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RefRecordInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ref_room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ref_group_id);
      UserVideoInfo.ADAPTER.encodeWithTag(writer, 3, value.teacher_video_info);
      UserVideoInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.user_video_info_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RefRecordInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag 1 or 2 keeps the last value,
      // while each tag 4 appends one entry, so three tag-4 records yield a three-element list.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ref_room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ref_group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.teacher_video_info(UserVideoInfo.ADAPTER.decode(reader)); break;
          case 4: builder.user_video_info_list.add(UserVideoInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped and collected by the reader.
            // endMessageAndGetUnknownFields below returns them, so they survive into the built
            // message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RefRecordInfo redact(RefRecordInfo value) {
      // Applies UserVideoInfo's redaction to the teacher entry and to each list element, then
      // drops the unknown fields. The two strings are copied unchanged.
      Builder builder = value.newBuilder();
      if (builder.teacher_video_info != null) builder.teacher_video_info = UserVideoInfo.ADAPTER.redact(builder.teacher_video_info);
      Internal.redactElements(builder.user_video_info_list, UserVideoInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
