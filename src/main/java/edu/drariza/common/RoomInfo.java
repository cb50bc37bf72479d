/*
 * Holds one room record as an immutable Wire protocol-buffer message: strings, 64-bit and 32-bit
 * numbers, two repeated nested lists, one nested RefRecordInfo and two enums. Values are staged in
 * the mutable Builder, frozen by build() through the constructor, and turned back into an editable
 * Builder by newBuilder(). ADAPTER converts between instances and protobuf bytes, decoding into a
 * fresh Builder and writing back any unrecognized tags it kept. CREATOR reuses ADAPTER, so Android
 * Parcel transport goes through the same byte form. equals and hashCode cover all eighteen fields
 * plus the unknown fields.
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
 * Instances are read-only after construction; to change a value, call newBuilder(), set fields and
 * build() a new instance.
 */
public final class RoomInfo extends AndroidMessage<RoomInfo, RoomInfo.Builder> {
  /**
   * Must be declared before CREATOR: static fields initialize in text order, so moving it below
   * would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<RoomInfo> ADAPTER = new ProtoAdapter_RoomInfo();

  /**
   * Parcel writing and reading both go through ADAPTER, so a parcelled RoomInfo is its protobuf
   * encoding, unknown fields included.
   */
  public static final Parcelable.Creator<RoomInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_* values match what a new Builder starts with, so a field that never appears in
   * decoded bytes reads as its default here rather than null.
   */
  public static final Long DEFAULT_SCHEDULED_BEGIN_TS = 0L;

  public static final Long DEFAULT_SCHEDULED_END_TS = 0L;

  public static final Integer DEFAULT_SIGN_UP_CNT = 0;

  public static final Long DEFAULT_REAL_BEGIN_TS = 0L;

  public static final Long DEFAULT_REAL_END_TS = 0L;

  public static final RoomTeachType DEFAULT_ROOM_TEACH_TYPE = RoomTeachType.RoomTeachTypeUnknown;

  public static final RoomUsage DEFAULT_ROOM_USAGE = RoomUsage.RoomUsageUnknown;

  public static final Integer DEFAULT_SIGN_UP_THRESHOLD = 0;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_ROOM_NAME = "";

  public static final String DEFAULT_TEACHER_ID = "";

  public static final String DEFAULT_TEACHER_NAME = "";

  public static final String DEFAULT_EXTRA = "";

  public static final String DEFAULT_TEACHER_AVATAR = "";

  public static final String DEFAULT_CLOSE_REASON = "";

  /**
   * 教室id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 教室名
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_name;

  /**
   * 老师的Uid
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  /**
   * 老师名字
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_name;

  /**
   * 计划开播时间
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long scheduled_begin_ts;

  /**
   * 计划下播时间
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long scheduled_end_ts;

  /**
   * Repeated field: each tag-8 entry in the input appends one Section, keeping wire order; never
   * null on a built instance.
   */
  @WireField(
      tag = 8,
      adapter = "edu.drariza.common.Section#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Section> section_list;

  /**
   * Repeated field like section_list; each tag-9 entry appends one Group in the order read.
   */
  @WireField(
      tag = 9,
      adapter = "edu.drariza.common.Group#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Group> group_list;

  /**
   * 报名人数
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sign_up_cnt;

  /**
   * 真实开播时间
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long real_begin_ts;

  /**
   * 真实下播时间
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long real_end_ts;

  /**
   * 教室透传参数
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra;

  /**
   * 老师头像
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_avatar;

  /**
   * 回放信息
   */
  @WireField(
      tag = 16,
      adapter = "edu.drariza.common.RefRecordInfo#ADAPTER"
  )
  public final RefRecordInfo ref_record_info;

  /**
   * 教学类型
   */
  @WireField(
      tag = 17,
      adapter = "edu.drariza.common.RoomTeachType#ADAPTER"
  )
  public final RoomTeachType room_teach_type;

  /**
   * 班课用法
   */
  @WireField(
      tag = 18,
      adapter = "edu.drariza.common.RoomUsage#ADAPTER"
  )
  public final RoomUsage room_usage;

  /**
   * 最小报名人数
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sign_up_threshold;

  /**
   * Free-form string on tag 20; the Builder starts it at the same value as DEFAULT_CLOSE_REASON.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String close_reason;

  /**
   * Copies every field from the builder; scalars and nested messages are shared by reference,
   * while the two lists are copied.
   */
  public RoomInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = builder.room_id;
    this.room_name = builder.room_name;
    this.teacher_id = builder.teacher_id;
    this.teacher_name = builder.teacher_name;
    this.scheduled_begin_ts = builder.scheduled_begin_ts;
    this.scheduled_end_ts = builder.scheduled_end_ts;
    // The copy is immutable, so later edits to the builder's list do not reach this instance; the
    // name labels the error thrown for a null list or element.
    this.section_list = Internal.immutableCopyOf("section_list", builder.section_list);
    this.group_list = Internal.immutableCopyOf("group_list", builder.group_list);
    this.sign_up_cnt = builder.sign_up_cnt;
    this.real_begin_ts = builder.real_begin_ts;
    this.real_end_ts = builder.real_end_ts;
    this.extra = builder.extra;
    this.teacher_avatar = builder.teacher_avatar;
    this.ref_record_info = builder.ref_record_info;
    this.room_teach_type = builder.room_teach_type;
    this.room_usage = builder.room_usage;
    this.sign_up_threshold = builder.sign_up_threshold;
    this.close_reason = builder.close_reason;
  }

  /**
   * Two messages are equal only if their unknown bytes also match, so the same known fields
   * decoded from inputs with different extra tags compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomInfo)) return false;
    RoomInfo o = (RoomInfo) other;
    // Lists are compared directly because the constructor never leaves them null; every other
    // field goes through the null-safe Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(room_name, o.room_name)
        && Internal.equals(teacher_id, o.teacher_id)
        && Internal.equals(teacher_name, o.teacher_name)
        && Internal.equals(scheduled_begin_ts, o.scheduled_begin_ts)
        && Internal.equals(scheduled_end_ts, o.scheduled_end_ts)
        && section_list.equals(o.section_list)
        && group_list.equals(o.group_list)
        && Internal.equals(sign_up_cnt, o.sign_up_cnt)
        && Internal.equals(real_begin_ts, o.real_begin_ts)
        && Internal.equals(real_end_ts, o.real_end_ts)
        && Internal.equals(extra, o.extra)
        && Internal.equals(teacher_avatar, o.teacher_avatar)
        && Internal.equals(ref_record_info, o.ref_record_info)
        && Internal.equals(room_teach_type, o.room_teach_type)
        && Internal.equals(room_usage, o.room_usage)
        && Internal.equals(sign_up_threshold, o.sign_up_threshold)
        && Internal.equals(close_reason, o.close_reason);
  }

  /**
   * Folds each field into the running value as result * 37 + fieldHash, with null counting as 0
   * and int overflow wrapping silently.
   */
  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from the message base; 0 means not yet computed.
    int result = hashCode;
    // A message whose true hash happens to be 0 is recomputed on every call, since 0 cannot be
    // told apart from empty.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (room_name != null ? room_name.hashCode() : 0);
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      result = result * 37 + (teacher_name != null ? teacher_name.hashCode() : 0);
      result = result * 37 + (scheduled_begin_ts != null ? scheduled_begin_ts.hashCode() : 0);
      result = result * 37 + (scheduled_end_ts != null ? scheduled_end_ts.hashCode() : 0);
      // Lists are never null, so they hash directly; an empty list still adds its list hash, not
      // 0.
      result = result * 37 + section_list.hashCode();
      result = result * 37 + group_list.hashCode();
      result = result * 37 + (sign_up_cnt != null ? sign_up_cnt.hashCode() : 0);
      result = result * 37 + (real_begin_ts != null ? real_begin_ts.hashCode() : 0);
      result = result * 37 + (real_end_ts != null ? real_end_ts.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      result = result * 37 + (teacher_avatar != null ? teacher_avatar.hashCode() : 0);
      result = result * 37 + (ref_record_info != null ? ref_record_info.hashCode() : 0);
      result = result * 37 + (room_teach_type != null ? room_teach_type.hashCode() : 0);
      result = result * 37 + (room_usage != null ? room_usage.hashCode() : 0);
      result = result * 37 + (sign_up_threshold != null ? sign_up_threshold.hashCode() : 0);
      result = result * 37 + (close_reason != null ? close_reason.hashCode() : 0);
      // Safe to cache because every field is final and the lists are immutable.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists print only when non-empty, other fields only when non-null; unknown fields are not
   * printed.
   */
  @Override
  public String toString() {
    // Every piece starts with a comma and a space, so the first two characters are always that
    // separator when any field is present.
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (room_name != null) builder.append(", room_name=").append(room_name);
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    if (teacher_name != null) builder.append(", teacher_name=").append(teacher_name);
    if (scheduled_begin_ts != null) builder.append(", scheduled_begin_ts=").append(scheduled_begin_ts);
    if (scheduled_end_ts != null) builder.append(", scheduled_end_ts=").append(scheduled_end_ts);
    if (!section_list.isEmpty()) builder.append(", section_list=").append(section_list);
    if (!group_list.isEmpty()) builder.append(", group_list=").append(group_list);
    if (sign_up_cnt != null) builder.append(", sign_up_cnt=").append(sign_up_cnt);
    if (real_begin_ts != null) builder.append(", real_begin_ts=").append(real_begin_ts);
    if (real_end_ts != null) builder.append(", real_end_ts=").append(real_end_ts);
    if (extra != null) builder.append(", extra=").append(extra);
    if (teacher_avatar != null) builder.append(", teacher_avatar=").append(teacher_avatar);
    if (ref_record_info != null) builder.append(", ref_record_info=").append(ref_record_info);
    if (room_teach_type != null) builder.append(", room_teach_type=").append(room_teach_type);
    if (room_usage != null) builder.append(", room_usage=").append(room_usage);
    if (sign_up_threshold != null) builder.append(", sign_up_threshold=").append(sign_up_threshold);
    if (close_reason != null) builder.append(", close_reason=").append(close_reason);
    // Swaps the leading separator for the class name, so with only room_id "r1" set the text ",
    // room_id=r1" becomes "RoomInfo{room_id=r1}"; with nothing set the buffer is empty, replace
    // clamps its end to 0, and the result is "RoomInfo{}".
    return builder.replace(0, 2, "RoomInfo{").append('}').toString();
  }

  /**
   * Produces a builder holding this message's values, so build() on an unchanged builder yields an
   * equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.room_name = room_name;
    builder.teacher_id = teacher_id;
    builder.teacher_name = teacher_name;
    builder.scheduled_begin_ts = scheduled_begin_ts;
    builder.scheduled_end_ts = scheduled_end_ts;
    // Mutable copies are needed because this instance's lists are immutable and the builder, and
    // redact, add to or rewrite them.
    builder.section_list = Internal.copyOf(section_list);
    builder.group_list = Internal.copyOf(group_list);
    builder.sign_up_cnt = sign_up_cnt;
    builder.real_begin_ts = real_begin_ts;
    builder.real_end_ts = real_end_ts;
    builder.extra = extra;
    builder.teacher_avatar = teacher_avatar;
    builder.ref_record_info = ref_record_info;
    builder.room_teach_type = room_teach_type;
    builder.room_usage = room_usage;
    builder.sign_up_threshold = sign_up_threshold;
    builder.close_reason = close_reason;
    // Carries over unrecognized tags so that rebuilding and re-encoding keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable staging area: public fields may be set directly or through the chaining setters, and
   * build() freezes the current state.
   */
  public static final class Builder extends Message.Builder<RoomInfo, Builder> {
    public String room_id;

    public String room_name;

    public String teacher_id;

    public String teacher_name;

    public Long scheduled_begin_ts;

    public Long scheduled_end_ts;

    public List<Section> section_list;

    public List<Group> group_list;

    public Integer sign_up_cnt;

    public Long real_begin_ts;

    public Long real_end_ts;

    public String extra;

    public String teacher_avatar;

    public RefRecordInfo ref_record_info;

    public RoomTeachType room_teach_type;

    public RoomUsage room_usage;

    public Integer sign_up_threshold;

    public String close_reason;

    /**
     * Starts every field at its default; the two lists start empty and mutable, so decode can
     * append to them at once.
     */
    public Builder() {
      // String fields use literals equal to the DEFAULT_* string constants instead of the
      // constants themselves.
      room_id = "";
      room_name = "";
      teacher_id = "";
      teacher_name = "";
      scheduled_begin_ts = DEFAULT_SCHEDULED_BEGIN_TS;
      scheduled_end_ts = DEFAULT_SCHEDULED_END_TS;
      sign_up_cnt = DEFAULT_SIGN_UP_CNT;
      real_begin_ts = DEFAULT_REAL_BEGIN_TS;
      real_end_ts = DEFAULT_REAL_END_TS;
      extra = "";
      teacher_avatar = "";
      room_teach_type = DEFAULT_ROOM_TEACH_TYPE;
      room_usage = DEFAULT_ROOM_USAGE;
      sign_up_threshold = DEFAULT_SIGN_UP_THRESHOLD;
      close_reason = "";
      section_list = Internal.newMutableList();
      group_list = Internal.newMutableList();
    }

    /**
     * 教室id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 教室名
     */
    public Builder room_name(String room_name) {
      this.room_name = room_name;
      return this;
    }

    /**
     * 老师的Uid
     */
    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    /**
     * 老师名字
     */
    public Builder teacher_name(String teacher_name) {
      this.teacher_name = teacher_name;
      return this;
    }

    /**
     * 计划开播时间
     */
    public Builder scheduled_begin_ts(Long scheduled_begin_ts) {
      this.scheduled_begin_ts = scheduled_begin_ts;
      return this;
    }

    /**
     * 计划下播时间
     */
    public Builder scheduled_end_ts(Long scheduled_end_ts) {
      this.scheduled_end_ts = scheduled_end_ts;
      return this;
    }

    /**
     * Rejects a null list or one holding a null element; the list is kept by reference until
     * build() copies it.
     */
    public Builder section_list(List<Section> section_list) {
      Internal.checkElementsNotNull(section_list);
      this.section_list = section_list;
      return this;
    }

    /**
     * Same checks as section_list; decode does not call this setter and appends to the existing
     * list instead.
     */
    public Builder group_list(List<Group> group_list) {
      Internal.checkElementsNotNull(group_list);
      this.group_list = group_list;
      return this;
    }

    /**
     * 报名人数
     */
    public Builder sign_up_cnt(Integer sign_up_cnt) {
      // Scalar setters accept null, which leaves the field out of encoding and toString and counts
      // 0 in the hash.
      this.sign_up_cnt = sign_up_cnt;
      return this;
    }

    /**
     * 真实开播时间
     */
    public Builder real_begin_ts(Long real_begin_ts) {
      this.real_begin_ts = real_begin_ts;
      return this;
    }

    /**
     * 真实下播时间
     */
    public Builder real_end_ts(Long real_end_ts) {
      this.real_end_ts = real_end_ts;
      return this;
    }

    /**
     * 教室透传参数
     */
    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    /**
     * 老师头像
     */
    public Builder teacher_avatar(String teacher_avatar) {
      this.teacher_avatar = teacher_avatar;
      return this;
    }

    /**
     * 回放信息
     */
    public Builder ref_record_info(RefRecordInfo ref_record_info) {
      this.ref_record_info = ref_record_info;
      return this;
    }

    /**
     * 教学类型
     */
    public Builder room_teach_type(RoomTeachType room_teach_type) {
      this.room_teach_type = room_teach_type;
      return this;
    }

    /**
     * 班课用法
     */
    public Builder room_usage(RoomUsage room_usage) {
      this.room_usage = room_usage;
      return this;
    }

    /**
     * 最小报名人数
     */
    public Builder sign_up_threshold(Integer sign_up_threshold) {
      this.sign_up_threshold = sign_up_threshold;
      return this;
    }

    /**
     * Tag-20 setter; like the other scalar setters it stores the value unchecked and returns the
     * builder for chaining.
     */
    public Builder close_reason(String close_reason) {
      this.close_reason = close_reason;
      return this;
    }

    /**
     * Collects unknown fields added through addUnknownField(s) and passes them with this builder
     * to the constructor.
     */
    @Override
    public RoomInfo build() {
      return new RoomInfo(this, buildUnknownFields());
    }
  }

  /**
   * Translates RoomInfo to and from protobuf bytes; encode and encodedSize must list the same
   * fields with the same tags and adapters.
   */
  private static final class ProtoAdapter_RoomInfo extends ProtoAdapter<RoomInfo> {
    public ProtoAdapter_RoomInfo() {
      // LENGTH_DELIMITED means a nested RoomInfo is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, RoomInfo.class);
    }

    /**
     * Returns the exact byte count encode will write; a writer that sizes a nested message ahead
     * uses it, so the two must agree field for field.
     */
    @Override
    public int encodedSize(RoomInfo value) {
      // A null field adds 0, a repeated field adds one tagged entry per element, and the raw
      // unknown bytes are counted last.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.teacher_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.scheduled_begin_ts)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.scheduled_end_ts)
          + Section.ADAPTER.asRepeated().encodedSizeWithTag(8, value.section_list)
          + Group.ADAPTER.asRepeated().encodedSizeWithTag(9, value.group_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.sign_up_cnt)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.real_begin_ts)
          + ProtoAdapter.INT64.encodedSizeWithTag(12, value.real_end_ts)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.teacher_avatar)
          + RefRecordInfo.ADAPTER.encodedSizeWithTag(16, value.ref_record_info)
          + RoomTeachType.ADAPTER.encodedSizeWithTag(17, value.room_teach_type)
          + RoomUsage.ADAPTER.encodedSizeWithTag(18, value.room_usage)
          + ProtoAdapter.INT32.encodedSizeWithTag(19, value.sign_up_threshold)
          + ProtoAdapter.STRING.encodedSizeWithTag(20, value.close_reason)
          + value.unknownFields().size();
    }

    /**
     * Writes known fields in ascending tag order, then appends unknown fields verbatim, so tags
     * read but not mapped here survive a decode and encode round trip.
     */
    @Override
    public void encode(ProtoWriter writer, RoomInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.teacher_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.scheduled_begin_ts);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.scheduled_end_ts);
      Section.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.section_list);
      Group.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.group_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.sign_up_cnt);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.real_begin_ts);
      ProtoAdapter.INT64.encodeWithTag(writer, 12, value.real_end_ts);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.teacher_avatar);
      RefRecordInfo.ADAPTER.encodeWithTag(writer, 16, value.ref_record_info);
      RoomTeachType.ADAPTER.encodeWithTag(writer, 17, value.room_teach_type);
      RoomUsage.ADAPTER.encodeWithTag(writer, 18, value.room_usage);
      ProtoAdapter.INT32.encodeWithTag(writer, 19, value.sign_up_threshold);
      ProtoAdapter.STRING.encodeWithTag(writer, 20, value.close_reason);
      // Unknown bytes are already tag-prefixed, so they are written as-is without a new tag.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tag/value pairs until the end of this message and fills a fresh Builder; a field
     * absent from the input keeps the builder default.
     */
    @Override
    public RoomInfo decode(ProtoReader reader) throws IOException {
      // Starting from defaults means a decoded message has no null scalars unless a setter was
      // later passed null.
      Builder builder = new Builder();
      // The token marks where this message's bytes end; it must be passed to
      // endMessageAndGetUnknownFields after the loop.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; when a scalar tag appears twice, the later
      // value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.room_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.teacher_name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.scheduled_begin_ts(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.scheduled_end_ts(ProtoAdapter.INT64.decode(reader)); break;
          // Each occurrence appends one decoded element, so three tag-8 entries produce a
          // three-item section_list in wire order.
          case 8: builder.section_list.add(Section.ADAPTER.decode(reader)); break;
          case 9: builder.group_list.add(Group.ADAPTER.decode(reader)); break;
          case 10: builder.sign_up_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.real_begin_ts(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.real_end_ts(ProtoAdapter.INT64.decode(reader)); break;
          case 14: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.teacher_avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.ref_record_info(RefRecordInfo.ADAPTER.decode(reader)); break;
          // An enum number with no matching constant throws instead of returning; the field then
          // keeps its default.
          case 17: {
            try {
              builder.room_teach_type(RoomTeachType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The unmatched number is saved as a varint unknown field under tag 17, so
              // re-encoding writes it back unchanged.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 18: {
            try {
              builder.room_usage(RoomUsage.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 19: builder.sign_up_threshold(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.close_reason(ProtoAdapter.STRING.decode(reader)); break;
          // Tags with no case here, including 5 and 13, are read and buffered as unknown fields
          // rather than dropped.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message opened by beginMessage and attaches everything buffered as unknown, so
      // build() includes it.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy with nested messages redacted and unknown fields dropped; no field of
     * RoomInfo itself is cleared here.
     */
    @Override
    public RoomInfo redact(RoomInfo value) {
      // newBuilder gives mutable list copies, so redacting elements below rewrites those copies
      // and leaves value untouched.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.section_list, Section.ADAPTER);
      Internal.redactElements(builder.group_list, Group.ADAPTER);
      // The nested record is optional, so it is redacted only when present.
      if (builder.ref_record_info != null) builder.ref_record_info = RefRecordInfo.ADAPTER.redact(builder.ref_record_info);
      // Unknown fields are removed because their contents cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
