/*
 * Defines an immutable protobuf message of feedback query filters: five strings, three repeated
 * lists, a boolean and a FeedbackType, with Wire encoding and Android Parcelable support.
 * Instances come from the Builder, whose constructor fills in defaults, or from the constructors
 * directly. Both paths end in the full constructor, which freezes the lists. The nested adapter
 * writes fields by tags 1 to 10 and decodes by filling a Builder. It keeps unrecognised tags and
 * enum numbers as unknown-field bytes, so re-encoding a decoded message carries them along.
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

public final class FeedbackQueryOpt extends AndroidMessage<FeedbackQueryOpt, FeedbackQueryOpt.Builder> {
  /**
   * Shared codec for this message. CREATOR and every constructor's super call use it, so it has to
   * be initialised before CREATOR, which the declaration order here ensures.
   */
  public static final ProtoAdapter<FeedbackQueryOpt> ADAPTER = new ProtoAdapter_FeedbackQueryOpt();

  /**
   * Parcels carry the message as bytes that ADAPTER encodes and decodes.
   */
  public static final Parcelable.Creator<FeedbackQueryOpt> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder applies these defaults. The constructors accept null for the scalar fields,
   * and a null field is then left out of toString and counts as 0 in hashCode.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_STUDENT_ID = "";

  public static final String DEFAULT_STUDENT_MOBILE = "";

  public static final String DEFAULT_TEACHER_ID = "";

  public static final String DEFAULT_TEACHER_NAME = "";

  /**
   * Builder and decode start show_internal at false and feedback_type at the enum constant
   * numbered 0.
   */
  public static final Boolean DEFAULT_SHOW_INTERNAL = false;

  public static final FeedbackType DEFAULT_FEEDBACK_TYPE = FeedbackType.FeedbackTypeInRoom;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_mobile;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_name;

  /**
   * On any built instance each repeated field is non-null and unmodifiable, because the
   * constructor copies it.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> problem_type_id_list;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> app_version_list;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> device_platform_list;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean show_internal;

  /**
   * If decoding meets an enum number FeedbackType does not know, this keeps its earlier value (the
   * default unless tag 10 appeared before). The raw number goes into the unknown fields.
   */
  @WireField(
      tag = 10,
      adapter = "edu.drariza.feedback.FeedbackType#ADAPTER"
  )
  public final FeedbackType feedback_type;

  public FeedbackQueryOpt(String room_id, String student_id, String student_mobile,
      String teacher_id, String teacher_name, List<Integer> problem_type_id_list,
      List<String> app_version_list, List<String> device_platform_list, Boolean show_internal,
      FeedbackType feedback_type) {
    // Convenience form that records no unknown fields.
    this(room_id, student_id, student_mobile, teacher_id, teacher_name, problem_type_id_list, app_version_list, device_platform_list, show_internal, feedback_type, ByteString.EMPTY);
  }

  public FeedbackQueryOpt(String room_id, String student_id, String student_mobile,
      String teacher_id, String teacher_name, List<Integer> problem_type_id_list,
      List<String> app_version_list, List<String> device_platform_list, Boolean show_internal,
      FeedbackType feedback_type, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes, which equals, hashCode, encode and
    // newBuilder read back through unknownFields().
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.student_id = student_id;
    this.student_mobile = student_mobile;
    this.teacher_id = teacher_id;
    this.teacher_name = teacher_name;
    // immutableCopyOf rejects a null list or a null element and uses the given name in its error.
    // This guarantees the non-null lists that equals, hashCode and toString dereference without
    // checks.
    this.problem_type_id_list = Internal.immutableCopyOf("problem_type_id_list", problem_type_id_list);
    this.app_version_list = Internal.immutableCopyOf("app_version_list", app_version_list);
    this.device_platform_list = Internal.immutableCopyOf("device_platform_list", device_platform_list);
    this.show_internal = show_internal;
    this.feedback_type = feedback_type;
  }

  @Override
  public Builder newBuilder() {
    // The Builder constructor sets defaults first, but every field is then overwritten, so a null
    // in this message stays null in the builder.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.student_id = student_id;
    builder.student_mobile = student_mobile;
    builder.teacher_id = teacher_id;
    builder.teacher_name = teacher_name;
    // copyOf gives the builder lists it can add to without touching this message's unmodifiable
    // lists.
    builder.problem_type_id_list = Internal.copyOf(problem_type_id_list);
    builder.app_version_list = Internal.copyOf(app_version_list);
    builder.device_platform_list = Internal.copyOf(device_platform_list);
    builder.show_internal = show_internal;
    builder.feedback_type = feedback_type;
    // Carrying unknown fields over means a rebuilt message still re-encodes the bytes this one was
    // decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FeedbackQueryOpt)) return false;
    FeedbackQueryOpt o = (FeedbackQueryOpt) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // extra bytes are unequal. Internal.equals handles null scalars, and the lists need no null
    // check.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(student_id, o.student_id)
        && Internal.equals(student_mobile, o.student_mobile)
        && Internal.equals(teacher_id, o.teacher_id)
        && Internal.equals(teacher_name, o.teacher_name)
        && problem_type_id_list.equals(o.problem_type_id_list)
        && app_version_list.equals(o.app_version_list)
        && device_platform_list.equals(o.device_platform_list)
        && Internal.equals(show_internal, o.show_internal)
        && Internal.equals(feedback_type, o.feedback_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not computed yet". A
    // message whose hash really works out to 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counted as 0.
      // Changing a field's order here changes the hash.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
      result = result * 37 + (student_mobile != null ? student_mobile.hashCode() : 0);
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      result = result * 37 + (teacher_name != null ? teacher_name.hashCode() : 0);
      result = result * 37 + problem_type_id_list.hashCode();
      result = result * 37 + app_version_list.hashCode();
      result = result * 37 + device_platform_list.hashCode();
      result = result * 37 + (show_internal != null ? show_internal.hashCode() : 0);
      result = result * 37 + (feedback_type != null ? feedback_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", ", which the final replace removes for the
    // first one.
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (student_id != null) builder.append(", student_id=").append(student_id);
    if (student_mobile != null) builder.append(", student_mobile=").append(student_mobile);
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    if (teacher_name != null) builder.append(", teacher_name=").append(teacher_name);
    if (!problem_type_id_list.isEmpty()) builder.append(", problem_type_id_list=").append(problem_type_id_list);
    if (!app_version_list.isEmpty()) builder.append(", app_version_list=").append(app_version_list);
    if (!device_platform_list.isEmpty()) builder.append(", device_platform_list=").append(device_platform_list);
    if (show_internal != null) builder.append(", show_internal=").append(show_internal);
    if (feedback_type != null) builder.append(", feedback_type=").append(feedback_type);
    // Replacing the first two characters turns the leading ", " into the class prefix. For
    // example, room_id "r1" with every other scalar null and empty lists gives
    // "FeedbackQueryOpt{room_id=r1}". With nothing appended, the result is "FeedbackQueryOpt{}".
    return builder.replace(0, 2, "FeedbackQueryOpt{").append('}').toString();
  }

  /**
   * Mutable staging object for a message. Its fields are public, so they can be set directly,
   * skipping the list setters' checks; build's copy still rejects null lists or elements.
   */
  public static final class Builder extends Message.Builder<FeedbackQueryOpt, Builder> {
    public String room_id;

    public String student_id;

    public String student_mobile;

    public String teacher_id;

    public String teacher_name;

    public List<Integer> problem_type_id_list;

    public List<String> app_version_list;

    public List<String> device_platform_list;

    public Boolean show_internal;

    public FeedbackType feedback_type;

    /**
     * Scalars start at their defaults, and the lists start empty and mutable. decode depends on
     * that, because it appends to them with add.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      student_id = DEFAULT_STUDENT_ID;
      student_mobile = DEFAULT_STUDENT_MOBILE;
      teacher_id = DEFAULT_TEACHER_ID;
      teacher_name = DEFAULT_TEACHER_NAME;
      problem_type_id_list = Internal.newMutableList();
      app_version_list = Internal.newMutableList();
      device_platform_list = Internal.newMutableList();
      show_internal = DEFAULT_SHOW_INTERNAL;
      feedback_type = DEFAULT_FEEDBACK_TYPE;
    }

    /**
     * The scalar setters accept null, which makes the field absent in the built message.
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder student_id(String student_id) {
      this.student_id = student_id;
      return this;
    }

    public Builder student_mobile(String student_mobile) {
      this.student_mobile = student_mobile;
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

    public Builder problem_type_id_list(List<Integer> problem_type_id_list) {
      // Throws on a null list or null element. The list is kept by reference, so any change the
      // caller makes before build shows up in the built copy.
      Internal.checkElementsNotNull(problem_type_id_list);
      this.problem_type_id_list = problem_type_id_list;
      return this;
    }

    public Builder app_version_list(List<String> app_version_list) {
      Internal.checkElementsNotNull(app_version_list);
      this.app_version_list = app_version_list;
      return this;
    }

    public Builder device_platform_list(List<String> device_platform_list) {
      Internal.checkElementsNotNull(device_platform_list);
      this.device_platform_list = device_platform_list;
      return this;
    }

    public Builder show_internal(Boolean show_internal) {
      this.show_internal = show_internal;
      return this;
    }

    public Builder feedback_type(FeedbackType feedback_type) {
      this.feedback_type = feedback_type;
      return this;
    }

    @Override
    public FeedbackQueryOpt build() {
      // buildUnknownFields gathers whatever was passed to addUnknownField or addUnknownFields.
      return new FeedbackQueryOpt(room_id, student_id, student_mobile, teacher_id, teacher_name, problem_type_id_list, app_version_list, device_platform_list, show_internal, feedback_type, super.buildUnknownFields());
    }
  }

  /**
   * Encodes the message as a length-delimited field when it is nested inside another message.
   */
  private static final class ProtoAdapter_FeedbackQueryOpt extends ProtoAdapter<FeedbackQueryOpt> {
    public ProtoAdapter_FeedbackQueryOpt() {
      super(FieldEncoding.LENGTH_DELIMITED, FeedbackQueryOpt.class);
    }

    @Override
    public int encodedSize(FeedbackQueryOpt value) {
      // Has to stay in step with encode: the same tags and adapters, plus the raw unknown bytes. A
      // null scalar contributes nothing, and an empty list contributes 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.student_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.student_mobile)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.teacher_name)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(6, value.problem_type_id_list)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.app_version_list)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.device_platform_list)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.show_internal)
          + FeedbackType.ADAPTER.encodedSizeWithTag(10, value.feedback_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FeedbackQueryOpt value) throws IOException {
      // Known fields are written in ascending tag order, and the preserved unknown bytes are
      // appended unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.student_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.student_mobile);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.teacher_name);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 6, value.problem_type_id_list);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.app_version_list);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.device_platform_list);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.show_internal);
      FeedbackType.ADAPTER.encodeWithTag(writer, 10, value.feedback_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FeedbackQueryOpt decode(ProtoReader reader) throws IOException {
      // Starting from Builder defaults means fields missing from the input come back as "", false
      // or the number-0 type, not null.
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below. Both are needed so the reader
      // knows where this message's bytes end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated scalar tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.student_mobile(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.teacher_name(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence appends. For example, tag 6 read twice with values 3 and 5 yields [3,
          // 5].
          case 6: builder.problem_type_id_list.add(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.app_version_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.device_platform_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.show_internal(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: {
            try {
              builder.feedback_type(FeedbackType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant is kept as a varint unknown field under tag 10, so
              // it survives re-encoding instead of being lost.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Tags 11 and above, or any tag not listed, are buffered by the reader and returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FeedbackQueryOpt redact(FeedbackQueryOpt value) {
      // No field here is marked redacted, so redaction only drops the unknown fields and keeps
      // every known value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
