/*
 * Holds a protobuf message of six StatusType fields at tags 1 to 5 and 7 and three booleans at
 * tags 8 to 10, and converts it to and from wire bytes through the nested adapter. Decoding reads
 * tags one at a time into a Builder that starts at StatusTypeUnknown and false, so any field
 * absent from the input takes that default instead of null. Enum numbers StatusType cannot map and
 * tags the class does not declare, including 6, are kept as unknown fields that encode writes
 * after the known ones. newBuilder and build move all nine values plus the unknown bytes between
 * the immutable message and its mutable Builder.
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

public final class EquipmentStatus extends AndroidMessage<EquipmentStatus, EquipmentStatus.Builder> {
  public static final ProtoAdapter<EquipmentStatus> ADAPTER = new ProtoAdapter_EquipmentStatus();

  /**
   * Android parcelling reuses ADAPTER, so a Parcel holds the same bytes that encode produces.
   */
  public static final Parcelable.Creator<EquipmentStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants match the values the Builder constructor assigns, which is what a
   * decoded message shows for a field its input omits.
   */
  public static final StatusType DEFAULT_STATUS = StatusType.StatusTypeUnknown;

  public static final StatusType DEFAULT_STUDENT_STATUS = StatusType.StatusTypeUnknown;

  public static final StatusType DEFAULT_TEACHER_STATUS = StatusType.StatusTypeUnknown;

  public static final StatusType DEFAULT_FINAL_STATUS = StatusType.StatusTypeUnknown;

  public static final StatusType DEFAULT_STUDENT_MODIFY_SWITCH = StatusType.StatusTypeUnknown;

  public static final StatusType DEFAULT_AUTH_STATUS = StatusType.StatusTypeUnknown;

  public static final Boolean DEFAULT_IS_OPEN = false;

  public static final Boolean DEFAULT_ENABLE_PUSH = false;

  public static final Boolean DEFAULT_HAS_AUTH = false;

  /**
   * Tags 1 to 5 and 7 all use StatusType.ADAPTER and so travel as varints; tag 6 is not declared,
   * and if it appears in input it ends up among the unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType status;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType student_status;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType teacher_status;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType final_status;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType student_modify_switch;

  /**
   * 授权的状态
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType auth_status;

  /**
   * Tags 8 to 10 use ProtoAdapter.BOOL; a field given as null to the constructor is left out of
   * toString and counts as 0 in hashCode.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_open;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_push;

  /**
   * 对应的权限是否打开
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_auth;

  public EquipmentStatus(StatusType status, StatusType student_status, StatusType teacher_status,
      StatusType final_status, StatusType student_modify_switch, StatusType auth_status,
      Boolean is_open, Boolean enable_push, Boolean has_auth) {
    this(status, student_status, teacher_status, final_status, student_modify_switch, auth_status, is_open, enable_push, has_auth, ByteString.EMPTY);
  }

  /**
   * The only constructor that stores fields; it keeps each value as given, nulls included, and
   * passes unknownFields to the base class for equals, hashCode and encode.
   */
  public EquipmentStatus(StatusType status, StatusType student_status, StatusType teacher_status,
      StatusType final_status, StatusType student_modify_switch, StatusType auth_status,
      Boolean is_open, Boolean enable_push, Boolean has_auth, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.student_status = student_status;
    this.teacher_status = teacher_status;
    this.final_status = final_status;
    this.student_modify_switch = student_modify_switch;
    this.auth_status = auth_status;
    this.is_open = is_open;
    this.enable_push = enable_push;
    this.has_auth = has_auth;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.student_status = student_status;
    builder.teacher_status = teacher_status;
    builder.final_status = final_status;
    builder.student_modify_switch = student_modify_switch;
    builder.auth_status = auth_status;
    builder.is_open = is_open;
    builder.enable_push = enable_push;
    builder.has_auth = has_auth;
    // Copying the unknown bytes keeps tag 6 data and unmapped enum numbers alive through a
    // newBuilder then build cycle.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EquipmentStatus)) return false;
    EquipmentStatus o = (EquipmentStatus) other;
    // All nine fields and the unknown bytes must match, so a message decoded from input with an
    // unread tag is unequal to one built by hand with the same nine values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(student_status, o.student_status)
        && Internal.equals(teacher_status, o.teacher_status)
        && Internal.equals(final_status, o.final_status)
        && Internal.equals(student_modify_switch, o.student_modify_switch)
        && Internal.equals(auth_status, o.auth_status)
        && Internal.equals(is_open, o.is_open)
        && Internal.equals(enable_push, o.enable_push)
        && Internal.equals(has_auth, o.has_auth);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached in the inherited hashCode field with 0 meaning unset; each field folds in as result *
    // 37 plus its own hash in declaration order, so reordering these lines changes every hash.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (student_status != null ? student_status.hashCode() : 0);
      result = result * 37 + (teacher_status != null ? teacher_status.hashCode() : 0);
      result = result * 37 + (final_status != null ? final_status.hashCode() : 0);
      result = result * 37 + (student_modify_switch != null ? student_modify_switch.hashCode() : 0);
      result = result * 37 + (auth_status != null ? auth_status.hashCode() : 0);
      result = result * 37 + (is_open != null ? is_open.hashCode() : 0);
      result = result * 37 + (enable_push != null ? enable_push.hashCode() : 0);
      result = result * 37 + (has_auth != null ? has_auth.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (student_status != null) builder.append(", student_status=").append(student_status);
    if (teacher_status != null) builder.append(", teacher_status=").append(teacher_status);
    if (final_status != null) builder.append(", final_status=").append(final_status);
    if (student_modify_switch != null) builder.append(", student_modify_switch=").append(student_modify_switch);
    if (auth_status != null) builder.append(", auth_status=").append(auth_status);
    if (is_open != null) builder.append(", is_open=").append(is_open);
    if (enable_push != null) builder.append(", enable_push=").append(enable_push);
    if (has_auth != null) builder.append(", has_auth=").append(has_auth);
    // Each piece starts with ", " and the first two characters are swapped for the prefix, e.g.
    // only is_open=true set and the rest null gives "EquipmentStatus{is_open=true}".
    return builder.replace(0, 2, "EquipmentStatus{").append('}').toString();
  }

  private static final class ProtoAdapter_EquipmentStatus extends ProtoAdapter<EquipmentStatus> {
    public ProtoAdapter_EquipmentStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, EquipmentStatus.class);
    }

    @Override
    public int encodedSize(EquipmentStatus value) {
      // Sums the same nine tags that encode writes plus the raw unknown bytes; changing one method
      // without the other makes a length prefix disagree with the bytes that follow.
      return StatusType.ADAPTER.encodedSizeWithTag(1, value.status)
          + StatusType.ADAPTER.encodedSizeWithTag(2, value.student_status)
          + StatusType.ADAPTER.encodedSizeWithTag(3, value.teacher_status)
          + StatusType.ADAPTER.encodedSizeWithTag(4, value.final_status)
          + StatusType.ADAPTER.encodedSizeWithTag(5, value.student_modify_switch)
          + StatusType.ADAPTER.encodedSizeWithTag(7, value.auth_status)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_open)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.enable_push)
          + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.has_auth)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EquipmentStatus value) throws IOException {
      StatusType.ADAPTER.encodeWithTag(writer, 1, value.status);
      StatusType.ADAPTER.encodeWithTag(writer, 2, value.student_status);
      StatusType.ADAPTER.encodeWithTag(writer, 3, value.teacher_status);
      StatusType.ADAPTER.encodeWithTag(writer, 4, value.final_status);
      StatusType.ADAPTER.encodeWithTag(writer, 5, value.student_modify_switch);
      // Tag 7 follows 5 directly; fields go out in ascending tag order and the unknown bytes last.
      StatusType.ADAPTER.encodeWithTag(writer, 7, value.auth_status);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_open);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.enable_push);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.has_auth);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EquipmentStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // One try covers every case, but only the six StatusType decodes throw
        // EnumConstantNotFoundException; the catch files the number under the tag being read, e.g.
        // an unmappable value at tag 3 becomes an unknown varint at 3 and teacher_status stays
        // StatusTypeUnknown.
        try {
          switch (tag) {
            case 1: builder.status(StatusType.ADAPTER.decode(reader)); break;
            case 2: builder.student_status(StatusType.ADAPTER.decode(reader)); break;
            case 3: builder.teacher_status(StatusType.ADAPTER.decode(reader)); break;
            case 4: builder.final_status(StatusType.ADAPTER.decode(reader)); break;
            case 5: builder.student_modify_switch(StatusType.ADAPTER.decode(reader)); break;
            case 7: builder.auth_status(StatusType.ADAPTER.decode(reader)); break;
            case 8: builder.is_open(ProtoAdapter.BOOL.decode(reader)); break;
            case 9: builder.enable_push(ProtoAdapter.BOOL.decode(reader)); break;
            case 10: builder.has_auth(ProtoAdapter.BOOL.decode(reader)); break;
            default: {
              // Skipped tags are buffered by the reader and handed back by
              // endMessageAndGetUnknownFields once nextTag returns -1.
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EquipmentStatus redact(EquipmentStatus value) {
      Builder builder = value.newBuilder();
      // Every declared field is copied through newBuilder; only unknown fields are removed, so
      // redaction drops tag 6 data and unmapped enum numbers.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EquipmentStatus, Builder> {
    public StatusType status;

    public StatusType student_status;

    public StatusType teacher_status;

    public StatusType final_status;

    public StatusType student_modify_switch;

    public StatusType auth_status;

    public Boolean is_open;

    public Boolean enable_push;

    public Boolean has_auth;

    /**
     * These starting values are what decode relies on, so tags missing from the input yield
     * StatusTypeUnknown or false.
     */
    public Builder() {
      status = StatusType.StatusTypeUnknown;
      student_status = StatusType.StatusTypeUnknown;
      teacher_status = StatusType.StatusTypeUnknown;
      final_status = StatusType.StatusTypeUnknown;
      student_modify_switch = StatusType.StatusTypeUnknown;
      auth_status = StatusType.StatusTypeUnknown;
      is_open = false;
      enable_push = false;
      has_auth = false;
    }

    public Builder status(StatusType status) {
      this.status = status;
      return this;
    }

    public Builder student_status(StatusType student_status) {
      this.student_status = student_status;
      return this;
    }

    public Builder teacher_status(StatusType teacher_status) {
      this.teacher_status = teacher_status;
      return this;
    }

    public Builder final_status(StatusType final_status) {
      this.final_status = final_status;
      return this;
    }

    public Builder student_modify_switch(StatusType student_modify_switch) {
      this.student_modify_switch = student_modify_switch;
      return this;
    }

    /**
     * 授权的状态
     */
    public Builder auth_status(StatusType auth_status) {
      this.auth_status = auth_status;
      return this;
    }

    public Builder is_open(Boolean is_open) {
      this.is_open = is_open;
      return this;
    }

    public Builder enable_push(Boolean enable_push) {
      this.enable_push = enable_push;
      return this;
    }

    /**
     * 对应的权限是否打开
     */
    public Builder has_auth(Boolean has_auth) {
      this.has_auth = has_auth;
      return this;
    }

    @Override
    public EquipmentStatus build() {
      // Builds from whatever values were set, nulls included, together with unknown bytes
      // collected through addUnknownField and addUnknownFields.
      return new EquipmentStatus(status, student_status, teacher_status, final_status, student_modify_switch, auth_status, is_open, enable_push, has_auth, super.buildUnknownFields());
    }
  }
}
