/*
 * Wire protobuf message with final fields that carries one feedback submission: app and room ids,
 * problem type ids, a description, image, log and record URLs, nested common info, extra info, a
 * target uid and three enum classifiers. Callers fill a Builder, whose constructor preloads
 * defaults, and build() hands its values plus collected unknown fields to the full constructor,
 * which freezes the three lists. ADAPTER writes fields in tag order 1 to 13 and decodes through a
 * fresh Builder, so absent fields come back as builder defaults. CREATOR reuses ADAPTER to pass
 * the message through an Android Parcel, and newBuilder turns a message back into an editable
 * Builder, which redact also uses.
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

public final class SubmitFeedbackRequestV2 extends AndroidMessage<SubmitFeedbackRequestV2, SubmitFeedbackRequestV2.Builder> {
  /**
   * Single shared codec used by CREATOR, the superclass constructor and every encode and decode
   * path; it is declared before CREATOR so static initialization has already created it when
   * newCreator receives it.
   */
  public static final ProtoAdapter<SubmitFeedbackRequestV2> ADAPTER = new ProtoAdapter_SubmitFeedbackRequestV2();

  /**
   * A Parcel carries the message as ADAPTER's encoded bytes, so parceling follows the same tag
   * layout and unknown-field handling as network encoding.
   */
  public static final Parcelable.Creator<SubmitFeedbackRequestV2> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are what a fresh Builder holds, so a decoded message missing a field carries
   * these values rather than null; the full constructor applies none of them.
   */
  public static final Integer DEFAULT_APP_ID = 0;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_PROBLEM_DESC = "";

  public static final String DEFAULT_RECORD_URL = "";

  public static final String DEFAULT_EXTRA_INFO = "";

  public static final String DEFAULT_TARGET_UID = "";

  /**
   * Builder assigns these three enum constants directly instead of reading these fields, so
   * changing a default means editing both places.
   */
  public static final FeedbackType DEFAULT_FEEDBACK_TYPE = FeedbackType.FeedbackTypeInRoom;

  public static final FeedbackScene DEFAULT_FEEDBACK_SCENE = FeedbackScene.FeedbackSceneUnknown;

  public static final UploadSourceType DEFAULT_UPLOAD_SOURCE_TYPE = UploadSourceType.UploadSourceTypeUnknown;

  /**
   * Tag numbers and adapters here must agree with encode, decode and encodedSize; renumbering a
   * tag makes previously encoded data land in the wrong field or among the unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer app_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * equals, hashCode and toString call methods on the three list fields without null checks,
   * relying on the constructor having stored a copy of each.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> problem_type_id_list;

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
  public final List<String> img_url;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> log_url;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String record_url;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.feedback.CommonInfo#ADAPTER"
  )
  public final CommonInfo common_info;

  /**
   * 额外的字段
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra_info;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_uid;

  /**
   * 反馈类型，不传默认是上课反馈
   */
  @WireField(
      tag = 11,
      adapter = "edu.drariza.feedback.FeedbackType#ADAPTER"
  )
  public final FeedbackType feedback_type;

  /**
   * 反馈场景
   */
  @WireField(
      tag = 12,
      adapter = "edu.drariza.feedback.FeedbackScene#ADAPTER"
  )
  public final FeedbackScene feedback_scene;

  /**
   * 上传端类型
   */
  @WireField(
      tag = 13,
      adapter = "edu.drariza.feedback.UploadSourceType#ADAPTER"
  )
  public final UploadSourceType upload_source_type;

  public SubmitFeedbackRequestV2(Integer app_id, String room_id,
      List<Integer> problem_type_id_list, String problem_desc, List<String> img_url,
      List<String> log_url, String record_url, CommonInfo common_info, String extra_info,
      String target_uid, FeedbackType feedback_type, FeedbackScene feedback_scene,
      UploadSourceType upload_source_type) {
    // Convenience form for messages with no unknown fields.
    this(app_id, room_id, problem_type_id_list, problem_desc, img_url, log_url, record_url, common_info, extra_info, target_uid, feedback_type, feedback_scene, upload_source_type, ByteString.EMPTY);
  }

  public SubmitFeedbackRequestV2(Integer app_id, String room_id,
      List<Integer> problem_type_id_list, String problem_desc, List<String> img_url,
      List<String> log_url, String record_url, CommonInfo common_info, String extra_info,
      String target_uid, FeedbackType feedback_type, FeedbackScene feedback_scene,
      UploadSourceType upload_source_type, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes, which unknownFields() later
    // returns for encode, equals and hashCode.
    super(ADAPTER, unknownFields);
    this.app_id = app_id;
    this.room_id = room_id;
    // Lists are stored as unmodifiable copies, so later edits to the caller's or builder's list do
    // not change this message.
    this.problem_type_id_list = Internal.immutableCopyOf("problem_type_id_list", problem_type_id_list);
    this.problem_desc = problem_desc;
    this.img_url = Internal.immutableCopyOf("img_url", img_url);
    this.log_url = Internal.immutableCopyOf("log_url", log_url);
    this.record_url = record_url;
    this.common_info = common_info;
    this.extra_info = extra_info;
    this.target_uid = target_uid;
    this.feedback_type = feedback_type;
    this.feedback_scene = feedback_scene;
    this.upload_source_type = upload_source_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_id = app_id;
    builder.room_id = room_id;
    // Lists are copied back into mutable lists so that adding to the builder never touches this
    // message's unmodifiable lists.
    builder.problem_type_id_list = Internal.copyOf(problem_type_id_list);
    builder.problem_desc = problem_desc;
    builder.img_url = Internal.copyOf(img_url);
    builder.log_url = Internal.copyOf(log_url);
    builder.record_url = record_url;
    builder.common_info = common_info;
    builder.extra_info = extra_info;
    builder.target_uid = target_uid;
    builder.feedback_type = feedback_type;
    builder.feedback_scene = feedback_scene;
    builder.upload_source_type = upload_source_type;
    // Carrying unknown fields over lets a message rebuilt from this builder still re-encode fields
    // this class does not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitFeedbackRequestV2)) return false;
    SubmitFeedbackRequestV2 o = (SubmitFeedbackRequestV2) other;
    // Unknown fields take part in equality: two messages with the same known values but different
    // unrecognized bytes are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(room_id, o.room_id)
        && problem_type_id_list.equals(o.problem_type_id_list)
        && Internal.equals(problem_desc, o.problem_desc)
        && img_url.equals(o.img_url)
        && log_url.equals(o.log_url)
        && Internal.equals(record_url, o.record_url)
        && Internal.equals(common_info, o.common_info)
        && Internal.equals(extra_info, o.extra_info)
        && Internal.equals(target_uid, o.target_uid)
        && Internal.equals(feedback_type, o.feedback_type)
        && Internal.equals(feedback_scene, o.feedback_scene)
        && Internal.equals(upload_source_type, o.upload_source_type);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from the message base class; 0 means not yet computed,
    // so a hash that genuinely comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step folds one field in as result * 37 + fieldHash with null counted as 0; for
      // example a running value of 0 with app_id 5 gives 5, and a null room_id then gives 5 * 37 +
      // 0 = 185.
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + problem_type_id_list.hashCode();
      result = result * 37 + (problem_desc != null ? problem_desc.hashCode() : 0);
      result = result * 37 + img_url.hashCode();
      result = result * 37 + log_url.hashCode();
      result = result * 37 + (record_url != null ? record_url.hashCode() : 0);
      result = result * 37 + (common_info != null ? common_info.hashCode() : 0);
      result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
      result = result * 37 + (target_uid != null ? target_uid.hashCode() : 0);
      result = result * 37 + (feedback_type != null ? feedback_type.hashCode() : 0);
      result = result * 37 + (feedback_scene != null ? feedback_scene.hashCode() : 0);
      result = result * 37 + (upload_source_type != null ? upload_source_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field appends a ", name=value" piece; null scalars and empty lists are left out
    // entirely.
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (!problem_type_id_list.isEmpty()) builder.append(", problem_type_id_list=").append(problem_type_id_list);
    if (problem_desc != null) builder.append(", problem_desc=").append(problem_desc);
    if (!img_url.isEmpty()) builder.append(", img_url=").append(img_url);
    if (!log_url.isEmpty()) builder.append(", log_url=").append(log_url);
    if (record_url != null) builder.append(", record_url=").append(record_url);
    if (common_info != null) builder.append(", common_info=").append(common_info);
    if (extra_info != null) builder.append(", extra_info=").append(extra_info);
    if (target_uid != null) builder.append(", target_uid=").append(target_uid);
    if (feedback_type != null) builder.append(", feedback_type=").append(feedback_type);
    if (feedback_scene != null) builder.append(", feedback_scene=").append(feedback_scene);
    if (upload_source_type != null) builder.append(", upload_source_type=").append(upload_source_type);
    // The leading ", " of the first piece is replaced by the class name and brace, so with only
    // app_id 5 set the result is SubmitFeedbackRequestV2{app_id=5}, and with nothing set the empty
    // buffer becomes SubmitFeedbackRequestV2{}.
    return builder.replace(0, 2, "SubmitFeedbackRequestV2{").append('}').toString();
  }

  private static final class ProtoAdapter_SubmitFeedbackRequestV2 extends ProtoAdapter<SubmitFeedbackRequestV2> {
    public ProtoAdapter_SubmitFeedbackRequestV2() {
      // LENGTH_DELIMITED because an embedded message of this type is written as a length-prefixed
      // block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, SubmitFeedbackRequestV2.class);
    }

    @Override
    public int encodedSize(SubmitFeedbackRequestV2 value) {
      // Must add up to exactly the bytes encode writes, since writers rely on it for length
      // prefixes; a null field contributes 0 and unknown fields count at their raw byte length.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.problem_type_id_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.problem_desc)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.img_url)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.log_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.record_url)
          + CommonInfo.ADAPTER.encodedSizeWithTag(8, value.common_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.extra_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.target_uid)
          + FeedbackType.ADAPTER.encodedSizeWithTag(11, value.feedback_type)
          + FeedbackScene.ADAPTER.encodedSizeWithTag(12, value.feedback_scene)
          + UploadSourceType.ADAPTER.encodedSizeWithTag(13, value.upload_source_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitFeedbackRequestV2 value) throws IOException {
      // Writes fields in ascending tag order, skipping null ones, then appends the stored
      // unknown-field bytes unchanged so values this class does not know survive a decode and
      // re-encode.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.problem_type_id_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.problem_desc);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.img_url);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.log_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.record_url);
      CommonInfo.ADAPTER.encodeWithTag(writer, 8, value.common_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.extra_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.target_uid);
      FeedbackType.ADAPTER.encodeWithTag(writer, 11, value.feedback_type);
      FeedbackScene.ADAPTER.encodeWithTag(writer, 12, value.feedback_scene);
      UploadSourceType.ADAPTER.encodeWithTag(writer, 13, value.upload_source_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitFeedbackRequestV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields below to close
      // this nested level; nextTag returns -1 once the message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a scalar tag appears more than once, each setter call overwrites the previous
          // one, so the last value read wins.
          case 1: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append to the builder's list in the order they appear on the wire.
          case 3: builder.problem_type_id_list.add(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.problem_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.img_url.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.log_url.add(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.record_url(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.common_info(CommonInfo.ADAPTER.decode(reader)); break;
          case 9: builder.extra_info(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.target_uid(ProtoAdapter.STRING.decode(reader)); break;
          case 11: {
            // An enum number with no matching constant is not dropped: it is kept as an unknown
            // varint field under the same tag, feedback_type keeps its builder default, and the
            // raw number is written out again on re-encode.
            try {
              builder.feedback_type(FeedbackType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 12: {
            try {
              builder.feedback_scene(FeedbackScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 13: {
            try {
              builder.upload_source_type(UploadSourceType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognized tags are buffered by the reader and handed back by
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Reader-collected unknown fields are merged after any unknown enum values added by the
      // cases above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitFeedbackRequestV2 redact(SubmitFeedbackRequestV2 value) {
      // No field of this message is marked redacted, so only the nested common_info is redacted,
      // and unknown fields are cleared because their contents cannot be inspected.
      Builder builder = value.newBuilder();
      if (builder.common_info != null) builder.common_info = CommonInfo.ADAPTER.redact(builder.common_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public so decode can append to the lists directly; setters return this so calls can
   * be chained before build().
   */
  public static final class Builder extends Message.Builder<SubmitFeedbackRequestV2, Builder> {
    public Integer app_id;

    public String room_id;

    public List<Integer> problem_type_id_list;

    public String problem_desc;

    public List<String> img_url;

    public List<String> log_url;

    public String record_url;

    public CommonInfo common_info;

    public String extra_info;

    public String target_uid;

    public FeedbackType feedback_type;

    public FeedbackScene feedback_scene;

    public UploadSourceType upload_source_type;

    /**
     * Presets proto defaults so an unset scalar or enum builds as 0, an empty string or the listed
     * default constant instead of null; lists start empty and mutable so decode can add to them.
     */
    public Builder() {
      app_id = DEFAULT_APP_ID;
      room_id = DEFAULT_ROOM_ID;
      problem_desc = DEFAULT_PROBLEM_DESC;
      record_url = DEFAULT_RECORD_URL;
      extra_info = DEFAULT_EXTRA_INFO;
      target_uid = DEFAULT_TARGET_UID;
      feedback_type = FeedbackType.FeedbackTypeInRoom;
      feedback_scene = FeedbackScene.FeedbackSceneUnknown;
      upload_source_type = UploadSourceType.UploadSourceTypeUnknown;
      problem_type_id_list = Internal.newMutableList();
      img_url = Internal.newMutableList();
      log_url = Internal.newMutableList();
    }

    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder problem_type_id_list(List<Integer> problem_type_id_list) {
      // Rejects null elements before storing; the list itself is kept by reference, so changes the
      // caller makes to it before build() still show up in the built message.
      Internal.checkElementsNotNull(problem_type_id_list);
      this.problem_type_id_list = problem_type_id_list;
      return this;
    }

    public Builder problem_desc(String problem_desc) {
      this.problem_desc = problem_desc;
      return this;
    }

    public Builder img_url(List<String> img_url) {
      Internal.checkElementsNotNull(img_url);
      this.img_url = img_url;
      return this;
    }

    public Builder log_url(List<String> log_url) {
      Internal.checkElementsNotNull(log_url);
      this.log_url = log_url;
      return this;
    }

    public Builder record_url(String record_url) {
      this.record_url = record_url;
      return this;
    }

    public Builder common_info(CommonInfo common_info) {
      this.common_info = common_info;
      return this;
    }

    public Builder extra_info(String extra_info) {
      this.extra_info = extra_info;
      return this;
    }

    public Builder target_uid(String target_uid) {
      this.target_uid = target_uid;
      return this;
    }

    public Builder feedback_type(FeedbackType feedback_type) {
      this.feedback_type = feedback_type;
      return this;
    }

    public Builder feedback_scene(FeedbackScene feedback_scene) {
      this.feedback_scene = feedback_scene;
      return this;
    }

    public Builder upload_source_type(UploadSourceType upload_source_type) {
      this.upload_source_type = upload_source_type;
      return this;
    }

    @Override
    public SubmitFeedbackRequestV2 build() {
      // Hands the current values and collected unknown fields to the full constructor, which
      // copies the lists, so further builder edits do not affect the returned message.
      return new SubmitFeedbackRequestV2(app_id, room_id, problem_type_id_list, problem_desc, img_url, log_url, record_url, common_info, extra_info, target_uid, feedback_type, feedback_scene, upload_source_type, super.buildUnknownFields());
    }
  }
}
