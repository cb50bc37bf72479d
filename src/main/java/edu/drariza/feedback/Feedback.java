/*
 * Holds one feedback record as an immutable Wire protobuf message and converts it to and from
 * bytes through a single adapter. A caller fills a Builder, build() hands it to the constructor,
 * and the constructor copies every field into final fields, with lists made unmodifiable.
 * ProtoAdapter_Feedback writes the fields by tag, reads them back through a fresh Builder, and
 * strips unknown fields when redacting. Unknown tags seen while decoding are kept and written out
 * again on encode, so they survive a round trip. Equality, the cached hash and toString cover the
 * same fields plus the unknown bytes.
 */
package edu.drariza.feedback;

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

public final class Feedback extends AndroidMessage<Feedback, Feedback.Builder> {
  /**
   * Single adapter used for encoding, decoding, redaction and parceling; CREATOR is built from it,
   * so it must be initialized before that line runs, which the declaration order here ensures.
   */
  public static final ProtoAdapter<Feedback> ADAPTER = new ProtoAdapter_Feedback();

  /**
   * Parcelable support goes through ADAPTER, so a parceled Feedback carries the same fields,
   * unknown fields included, as its protobuf bytes.
   */
  public static final Parcelable.Creator<Feedback> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Starting value the Builder gives create_ts; because it is non-null rather than absent, a
   * message built without setting the field still writes tag 2 with 0.
   */
  public static final Long DEFAULT_CREATE_TS = 0L;

  public static final String DEFAULT_PROBLEM_DESC = "";

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_STUDENT_ID = "";

  public static final String DEFAULT_APP_VERSION = "";

  public static final String DEFAULT_DEVICE_ID = "";

  public static final String DEFAULT_DEVICE_PLATFORM = "";

  public static final String DEFAULT_DEVICE_MODEL = "";

  public static final String DEFAULT_OS_VERSION = "";

  public static final String DEFAULT_TEACHER_ID = "";

  public static final String DEFAULT_TEACHER_NAME = "";

  /**
   * Reuses the create_ts default, so room_set_id also starts at 0L; changing DEFAULT_CREATE_TS
   * would change this default too.
   */
  public static final Long DEFAULT_ROOM_SET_ID = DEFAULT_CREATE_TS;

  /**
   * Builders start with the Unknown constant rather than null, so tag 17 is written even when the
   * caller never sets a capacity type.
   */
  public static final RoomCapacityType DEFAULT_ROOM_CAPACITY_TYPE = RoomCapacityType.Unknown;

  public static final String DEFAULT_RECORD_URL = "";

  public static final String DEFAULT_LARKBOT_ID = "";

  public static final String DEFAULT_RTC_LOG_URL = "";

  /**
   * Nested message with no default constant: unlike the scalar fields it stays null unless set,
   * and a null value is left out of the encoding and of toString.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.feedback.CommonInfo#ADAPTER"
  )
  public final CommonInfo common_info;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long create_ts;

  /**
   * Repeated field: decoding appends one element per tag-3 entry, and encoding writes one entry
   * per element, so order is kept.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.feedback.ProblemType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ProblemType> problem_type_list;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String problem_desc;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> img_uri;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_version;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_id;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_platform;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_model;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_version;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> log_uri;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_name;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long room_set_id;

  @WireField(
      tag = 17,
      adapter = "edu.drariza.feedback.RoomCapacityType#ADAPTER"
  )
  public final RoomCapacityType room_capacity_type;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String record_url;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String larkbot_id;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_log_url;

  /**
   * Takes a snapshot of the builder; the three lists are copied into unmodifiable lists, so later
   * changes to the builder's lists do not reach this message. The scalar fields are stored by
   * reference, and null stays null.
   */
  public Feedback(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.common_info = builder.common_info;
    this.create_ts = builder.create_ts;
    this.problem_type_list = Internal.immutableCopyOf("problem_type_list", builder.problem_type_list);
    this.problem_desc = builder.problem_desc;
    this.img_uri = Internal.immutableCopyOf("img_uri", builder.img_uri);
    this.room_id = builder.room_id;
    this.student_id = builder.student_id;
    this.app_version = builder.app_version;
    this.device_id = builder.device_id;
    this.device_platform = builder.device_platform;
    this.device_model = builder.device_model;
    this.os_version = builder.os_version;
    this.log_uri = Internal.immutableCopyOf("log_uri", builder.log_uri);
    this.teacher_id = builder.teacher_id;
    this.teacher_name = builder.teacher_name;
    this.room_set_id = builder.room_set_id;
    this.room_capacity_type = builder.room_capacity_type;
    this.record_url = builder.record_url;
    this.larkbot_id = builder.larkbot_id;
    this.rtc_log_url = builder.rtc_log_url;
  }

  /**
   * Produces a Builder holding this message's values so a caller can change a few fields and build
   * a new message. Lists go through Internal.copyOf so the builder gets mutable copies it can add
   * to without touching this message's unmodifiable lists; unknown fields are carried over too.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.common_info = common_info;
    builder.create_ts = create_ts;
    builder.problem_type_list = Internal.copyOf(problem_type_list);
    builder.problem_desc = problem_desc;
    builder.img_uri = Internal.copyOf(img_uri);
    builder.room_id = room_id;
    builder.student_id = student_id;
    builder.app_version = app_version;
    builder.device_id = device_id;
    builder.device_platform = device_platform;
    builder.device_model = device_model;
    builder.os_version = os_version;
    builder.log_uri = Internal.copyOf(log_uri);
    builder.teacher_id = teacher_id;
    builder.teacher_name = teacher_name;
    builder.room_set_id = room_set_id;
    builder.room_capacity_type = room_capacity_type;
    builder.record_url = record_url;
    builder.larkbot_id = larkbot_id;
    builder.rtc_log_url = rtc_log_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when every field and the retained unknown bytes match. Lists are
   * compared with equals directly because the constructor never leaves them null, while scalar
   * fields go through Internal.equals, which treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Feedback)) return false;
    Feedback o = (Feedback) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(common_info, o.common_info)
        && Internal.equals(create_ts, o.create_ts)
        && problem_type_list.equals(o.problem_type_list)
        && Internal.equals(problem_desc, o.problem_desc)
        && img_uri.equals(o.img_uri)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(student_id, o.student_id)
        && Internal.equals(app_version, o.app_version)
        && Internal.equals(device_id, o.device_id)
        && Internal.equals(device_platform, o.device_platform)
        && Internal.equals(device_model, o.device_model)
        && Internal.equals(os_version, o.os_version)
        && log_uri.equals(o.log_uri)
        && Internal.equals(teacher_id, o.teacher_id)
        && Internal.equals(teacher_name, o.teacher_name)
        && Internal.equals(room_set_id, o.room_set_id)
        && Internal.equals(room_capacity_type, o.room_capacity_type)
        && Internal.equals(record_url, o.record_url)
        && Internal.equals(larkbot_id, o.larkbot_id)
        && Internal.equals(rtc_log_url, o.rtc_log_url);
  }

  /**
   * The result is cached in the inherited hashCode field after the first call; if the computed
   * value happens to be 0 it is recomputed on each call, which is harmless since the message is
   * immutable. Each step multiplies by 37 and adds the next field's hash, with null counted as 0:
   * unknown bytes hashing to 1 with a null common_info give 1*37+0 = 37 before create_ts is added.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (common_info != null ? common_info.hashCode() : 0);
      result = result * 37 + (create_ts != null ? create_ts.hashCode() : 0);
      result = result * 37 + problem_type_list.hashCode();
      result = result * 37 + (problem_desc != null ? problem_desc.hashCode() : 0);
      result = result * 37 + img_uri.hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
      result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (device_platform != null ? device_platform.hashCode() : 0);
      result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
      result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
      result = result * 37 + log_uri.hashCode();
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      result = result * 37 + (teacher_name != null ? teacher_name.hashCode() : 0);
      result = result * 37 + (room_set_id != null ? room_set_id.hashCode() : 0);
      result = result * 37 + (room_capacity_type != null ? room_capacity_type.hashCode() : 0);
      result = result * 37 + (record_url != null ? record_url.hashCode() : 0);
      result = result * 37 + (larkbot_id != null ? larkbot_id.hashCode() : 0);
      result = result * 37 + (rtc_log_url != null ? rtc_log_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field is appended with a leading ", " and the first two characters are swapped
    // for the opening brace at the end; null fields and empty lists are skipped.
    StringBuilder builder = new StringBuilder();
    if (common_info != null) builder.append(", common_info=").append(common_info);
    if (create_ts != null) builder.append(", create_ts=").append(create_ts);
    if (!problem_type_list.isEmpty()) builder.append(", problem_type_list=").append(problem_type_list);
    if (problem_desc != null) builder.append(", problem_desc=").append(problem_desc);
    if (!img_uri.isEmpty()) builder.append(", img_uri=").append(img_uri);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (student_id != null) builder.append(", student_id=").append(student_id);
    if (app_version != null) builder.append(", app_version=").append(app_version);
    if (device_id != null) builder.append(", device_id=").append(device_id);
    if (device_platform != null) builder.append(", device_platform=").append(device_platform);
    if (device_model != null) builder.append(", device_model=").append(device_model);
    if (os_version != null) builder.append(", os_version=").append(os_version);
    if (!log_uri.isEmpty()) builder.append(", log_uri=").append(log_uri);
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    if (teacher_name != null) builder.append(", teacher_name=").append(teacher_name);
    if (room_set_id != null) builder.append(", room_set_id=").append(room_set_id);
    if (room_capacity_type != null) builder.append(", room_capacity_type=").append(room_capacity_type);
    if (record_url != null) builder.append(", record_url=").append(record_url);
    if (larkbot_id != null) builder.append(", larkbot_id=").append(larkbot_id);
    if (rtc_log_url != null) builder.append(", rtc_log_url=").append(rtc_log_url);
    // replace clamps its end index to the current length, so a message with every field null and
    // every list empty prints as "Feedback{}" instead of failing on the empty buffer.
    return builder.replace(0, 2, "Feedback{").append('}').toString();
  }

  /**
   * Mutable holder for the message's fields. Fields are public, and the setters return this so
   * calls can be chained. Nothing is validated except the list setters' element check, so build()
   * accepts any combination, including nulls.
   */
  public static final class Builder extends Message.Builder<Feedback, Builder> {
    public CommonInfo common_info;

    public Long create_ts;

    public List<ProblemType> problem_type_list;

    public String problem_desc;

    public List<String> img_uri;

    public String room_id;

    public String student_id;

    public String app_version;

    public String device_id;

    public String device_platform;

    public String device_model;

    public String os_version;

    public List<String> log_uri;

    public String teacher_id;

    public String teacher_name;

    public Long room_set_id;

    public RoomCapacityType room_capacity_type;

    public String record_url;

    public String larkbot_id;

    public String rtc_log_url;

    /**
     * Every scalar except common_info starts at its DEFAULT_ value and the three lists start empty
     * and mutable. decode() relies on the mutable lists because it adds to them directly instead
     * of calling the list setters.
     */
    public Builder() {
      create_ts = DEFAULT_CREATE_TS;
      problem_desc = DEFAULT_PROBLEM_DESC;
      room_id = DEFAULT_ROOM_ID;
      student_id = DEFAULT_STUDENT_ID;
      app_version = DEFAULT_APP_VERSION;
      device_id = DEFAULT_DEVICE_ID;
      device_platform = DEFAULT_DEVICE_PLATFORM;
      device_model = DEFAULT_DEVICE_MODEL;
      os_version = DEFAULT_OS_VERSION;
      teacher_id = DEFAULT_TEACHER_ID;
      teacher_name = DEFAULT_TEACHER_NAME;
      room_set_id = DEFAULT_ROOM_SET_ID;
      room_capacity_type = DEFAULT_ROOM_CAPACITY_TYPE;
      record_url = DEFAULT_RECORD_URL;
      larkbot_id = DEFAULT_LARKBOT_ID;
      rtc_log_url = DEFAULT_RTC_LOG_URL;
      problem_type_list = Internal.newMutableList();
      img_uri = Internal.newMutableList();
      log_uri = Internal.newMutableList();
    }

    public Builder common_info(CommonInfo common_info) {
      this.common_info = common_info;
      return this;
    }

    public Builder create_ts(Long create_ts) {
      this.create_ts = create_ts;
      return this;
    }

    /**
     * Rejects a list holding a null element before storing it. The caller's list itself is kept,
     * not a copy, so changes the caller makes before build() still show up; build() takes the
     * copy.
     */
    public Builder problem_type_list(List<ProblemType> problem_type_list) {
      Internal.checkElementsNotNull(problem_type_list);
      this.problem_type_list = problem_type_list;
      return this;
    }

    public Builder problem_desc(String problem_desc) {
      this.problem_desc = problem_desc;
      return this;
    }

    /**
     * Same element check and by-reference storage as problem_type_list; tag 5 entries are strings.
     */
    public Builder img_uri(List<String> img_uri) {
      Internal.checkElementsNotNull(img_uri);
      this.img_uri = img_uri;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder student_id(String student_id) {
      this.student_id = student_id;
      return this;
    }

    public Builder app_version(String app_version) {
      this.app_version = app_version;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder device_platform(String device_platform) {
      this.device_platform = device_platform;
      return this;
    }

    public Builder device_model(String device_model) {
      this.device_model = device_model;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    /**
     * Same element check and by-reference storage as the other list setters; tag 13 entries are
     * strings.
     */
    public Builder log_uri(List<String> log_uri) {
      Internal.checkElementsNotNull(log_uri);
      this.log_uri = log_uri;
      return this;
    }

    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    public Builder teacher_name(String teacher_name) {
      this.teacher_name = teacher_name;
      return this;
    }

    public Builder room_set_id(Long room_set_id) {
      this.room_set_id = room_set_id;
      return this;
    }

    public Builder room_capacity_type(RoomCapacityType room_capacity_type) {
      this.room_capacity_type = room_capacity_type;
      return this;
    }

    public Builder record_url(String record_url) {
      this.record_url = record_url;
      return this;
    }

    public Builder larkbot_id(String larkbot_id) {
      this.larkbot_id = larkbot_id;
      return this;
    }

    public Builder rtc_log_url(String rtc_log_url) {
      this.rtc_log_url = rtc_log_url;
      return this;
    }

    /**
     * Collects unknown fields added through addUnknownField or addUnknownFields and passes them
     * with this builder to the constructor, which makes the immutable copies.
     */
    @Override
    public Feedback build() {
      return new Feedback(this, super.buildUnknownFields());
    }
  }

  /**
   * Binary codec for Feedback. The whole message is length-delimited on the wire, so when it sits
   * inside another message its length comes from encodedSize(), and encodedSize() and encode()
   * must stay in step.
   */
  private static final class ProtoAdapter_Feedback extends ProtoAdapter<Feedback> {
    public ProtoAdapter_Feedback() {
      super(FieldEncoding.LENGTH_DELIMITED, Feedback.class);
    }

    /**
     * Sums the size of every field with its tag, using the same tags and adapters that encode()
     * uses, then adds the raw unknown bytes. A null field contributes 0, and a repeated field adds
     * one tagged entry per element. If a tag or adapter changed here but not in encode(), a
     * message nested inside another would get a wrong length prefix.
     */
    @Override
    public int encodedSize(Feedback value) {
      return CommonInfo.ADAPTER.encodedSizeWithTag(1, value.common_info)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.create_ts)
          + ProblemType.ADAPTER.asRepeated().encodedSizeWithTag(3, value.problem_type_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.problem_desc)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.img_uri)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.student_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.app_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.device_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.device_platform)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.device_model)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.os_version)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.log_uri)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.teacher_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.teacher_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(16, value.room_set_id)
          + RoomCapacityType.ADAPTER.encodedSizeWithTag(17, value.room_capacity_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.record_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.larkbot_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(20, value.rtc_log_url)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order 1 to 20, skipping nulls and writing each list element as its own
     * tagged entry. The unknown fields saved at decode time go last as raw bytes, so fields this
     * class does not know are passed on unchanged.
     */
    @Override
    public void encode(ProtoWriter writer, Feedback value) throws IOException {
      CommonInfo.ADAPTER.encodeWithTag(writer, 1, value.common_info);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.create_ts);
      ProblemType.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.problem_type_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.problem_desc);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.img_uri);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.student_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.app_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.device_platform);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.device_model);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.os_version);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.log_uri);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.teacher_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.teacher_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 16, value.room_set_id);
      RoomCapacityType.ADAPTER.encodeWithTag(writer, 17, value.room_capacity_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.record_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.larkbot_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 20, value.rtc_log_url);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tagged entries until nextTag returns -1 at the end of this message. beginMessage must
     * come before the loop and endMessageAndGetUnknownFields after it, with the same token, so the
     * reader can return every unrecognized entry it saw. Scalar tags call setters, so if a tag
     * appears twice the last value wins; repeated tags append, so two tag-5 entries give a
     * two-element img_uri.
     */
    @Override
    public Feedback decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.common_info(CommonInfo.ADAPTER.decode(reader)); break;
          case 2: builder.create_ts(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.problem_type_list.add(ProblemType.ADAPTER.decode(reader)); break;
          case 4: builder.problem_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.img_uri.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.app_version(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.device_platform(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.device_model(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.log_uri.add(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.teacher_name(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.room_set_id(ProtoAdapter.INT64.decode(reader)); break;
          // An enum number that RoomCapacityType does not define does not abort the decode. It is
          // saved as a VARINT unknown field under tag 17, so room_capacity_type keeps its Unknown
          // default while the number is written out again on the next encode.
          case 17: {
            try {
              builder.room_capacity_type(RoomCapacityType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 18: builder.record_url(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.larkbot_id(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.rtc_log_url(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag this class does not map, such as a field added by a newer schema, is read
          // through the reader, which keeps it for endMessageAndGetUnknownFields instead of
          // dropping it.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Builds a copy for redaction: newBuilder gives a builder whose lists are its own copies, so
     * the in-place element redaction does not change the original message. common_info and each
     * problem_type_list element pass through their own adapters' redact, the other fields are kept
     * as they are, and all unknown fields are dropped so values this class cannot interpret are
     * not carried along.
     */
    @Override
    public Feedback redact(Feedback value) {
      Builder builder = value.newBuilder();
      if (builder.common_info != null) builder.common_info = CommonInfo.ADAPTER.redact(builder.common_info);
      Internal.redactElements(builder.problem_type_list, ProblemType.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
