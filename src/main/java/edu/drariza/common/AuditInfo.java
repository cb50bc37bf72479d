/*
 * Holds four fields, a MessageType, a UserRoomRole and two strings, and encodes them as protobuf
 * fields 1 to 4 through a Wire ProtoAdapter. A null field is skipped by both encodedSize and
 * encode. Decoding starts from Builder defaults, so a field missing on the wire comes back as its
 * Unknown constant or an empty string rather than null. Enum numbers that cannot be mapped are
 * caught during decoding and kept as unknown fields, and encode writes all unknown fields back
 * after the known ones.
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

import okio.ByteString;

/**
 * A content audit notice for a user of the room, with the tips shown to a warned teacher.
 */
public final class AuditInfo extends AndroidMessage<AuditInfo, AuditInfo.Builder> {
  public static final ProtoAdapter<AuditInfo> ADAPTER = new ProtoAdapter_AuditInfo();

  public static final Parcelable.Creator<AuditInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor assigns these same defaults as literals, so a change to any DEFAULT_
   * constant must also be made there.
   */
  public static final MessageType DEFAULT_MESSAGE_TYPE = MessageType.MessageTypeUnknown;

  public static final UserRoomRole DEFAULT_AUDIT_ROLE = UserRoomRole.UserRoomRoleUnknown;

  public static final String DEFAULT_AUDIT_UID = "";

  public static final String DEFAULT_TEA_WARN_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.MessageType#ADAPTER"
  )
  public final MessageType message_type;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserRoomRole#ADAPTER"
  )
  public final UserRoomRole audit_role;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String audit_uid;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tea_warn_tips;

  public AuditInfo(MessageType message_type, UserRoomRole audit_role, String audit_uid, String tea_warn_tips) {
    this(message_type, audit_role, audit_uid, tea_warn_tips, ByteString.EMPTY);
  }

  /**
   * Values are stored without checks, so any field may be null, and null means the field is left
   * out when encoding.
   */
  public AuditInfo(MessageType message_type, UserRoomRole audit_role, String audit_uid, String tea_warn_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.message_type = message_type;
    this.audit_role = audit_role;
    this.audit_uid = audit_uid;
    this.tea_warn_tips = tea_warn_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.message_type = message_type;
    builder.audit_role = audit_role;
    builder.audit_uid = audit_uid;
    builder.tea_warn_tips = tea_warn_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AuditInfo)) return false;
    AuditInfo o = (AuditInfo) other;
    // Internal.equals lets two nulls compare equal. The unknown bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(message_type, o.message_type)
        && Internal.equals(audit_role, o.audit_role)
        && Internal.equals(audit_uid, o.audit_uid)
        && Internal.equals(tea_warn_tips, o.tea_warn_tips);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields fold in a fixed order as result * 37 plus the field's hash, with null counting as
      // 0, so moving a value from one field to another changes the result.
      result = result * 37 + (message_type != null ? message_type.hashCode() : 0);
      result = result * 37 + (audit_role != null ? audit_role.hashCode() : 0);
      result = result * 37 + (audit_uid != null ? audit_uid.hashCode() : 0);
      result = result * 37 + (tea_warn_tips != null ? tea_warn_tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only nulls are hidden, so a decoded message with no uid still prints "audit_uid=" followed
    // by nothing, because the default is an empty string.
    if (message_type != null) builder.append(", message_type=").append(message_type);
    if (audit_role != null) builder.append(", audit_role=").append(audit_role);
    if (audit_uid != null) builder.append(", audit_uid=").append(audit_uid);
    if (tea_warn_tips != null) builder.append(", tea_warn_tips=").append(tea_warn_tips);
    return builder.replace(0, 2, "AuditInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AuditInfo, Builder> {
    public MessageType message_type;

    public UserRoomRole audit_role;

    public String audit_uid;

    public String tea_warn_tips;

    /**
     * Decode also starts from a new Builder, so these values are what absent wire fields decode
     * to.
     */
    public Builder() {
      message_type = MessageType.MessageTypeUnknown;
      audit_role = UserRoomRole.UserRoomRoleUnknown;
      audit_uid = "";
      tea_warn_tips = "";
    }

    public Builder message_type(MessageType message_type) {
      this.message_type = message_type;
      return this;
    }

    public Builder audit_role(UserRoomRole audit_role) {
      this.audit_role = audit_role;
      return this;
    }

    public Builder audit_uid(String audit_uid) {
      this.audit_uid = audit_uid;
      return this;
    }

    public Builder tea_warn_tips(String tea_warn_tips) {
      this.tea_warn_tips = tea_warn_tips;
      return this;
    }

    @Override
    public AuditInfo build() {
      // Whatever the setters left, including null, goes straight into the message.
      return new AuditInfo(message_type, audit_role, audit_uid, tea_warn_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AuditInfo extends ProtoAdapter<AuditInfo> {
    public ProtoAdapter_AuditInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AuditInfo.class);
    }

    @Override
    public int encodedSize(AuditInfo value) {
      // A non-null field is always counted and written, even when it equals its default. A decoded
      // message with a missing field therefore re-encodes with that field present.
      return (value.message_type != null ? MessageType.ADAPTER.encodedSizeWithTag(1, value.message_type) : 0)
          + (value.audit_role != null ? UserRoomRole.ADAPTER.encodedSizeWithTag(2, value.audit_role) : 0)
          + (value.audit_uid != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.audit_uid) : 0)
          + (value.tea_warn_tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.tea_warn_tips) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AuditInfo value) throws IOException {
      if (value.message_type != null) MessageType.ADAPTER.encodeWithTag(writer, 1, value.message_type);
      if (value.audit_role != null) UserRoomRole.ADAPTER.encodeWithTag(writer, 2, value.audit_role);
      if (value.audit_uid != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.audit_uid);
      if (value.tea_warn_tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tea_warn_tips);
      // Unknown fields always go after the known tags, so their original position among the known
      // fields is not kept on re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AuditInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            // A repeated tag goes through the setter again, so the last occurrence on the wire
            // wins.
            case 1: builder.message_type(MessageType.ADAPTER.decode(reader)); break;
            case 2: builder.audit_role(UserRoomRole.ADAPTER.decode(reader)); break;
            case 3: builder.audit_uid(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.tea_warn_tips(ProtoAdapter.STRING.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // The unknown fields the reader collected are added after any enum numbers already stored by
      // the catch block above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AuditInfo redact(AuditInfo value) {
      // None of the four fields is redacted, so uid and tips stay and only unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
