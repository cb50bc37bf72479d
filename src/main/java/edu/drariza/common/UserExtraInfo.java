/*
 * Holds one role value as an immutable Wire protobuf message that Android Parcels can carry
 * through CREATOR. The nested adapter sizes, writes and reads the message. Builder collects the
 * value before build() creates an instance. unknownFields carries bytes the decoder did not
 * recognise, so they survive a re-encode. Equality and hashing cover both the role and those
 * bytes.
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

public final class UserExtraInfo extends AndroidMessage<UserExtraInfo, UserExtraInfo.Builder> {
  public static final ProtoAdapter<UserExtraInfo> ADAPTER = new ProtoAdapter_UserExtraInfo();

  public static final Parcelable.Creator<UserExtraInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Equals the value a fresh Builder starts with.
   */
  public static final EvStaticRole DEFAULT_EV_STATIC_ROLE = EvStaticRole.EvStaticRoleUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.EvStaticRole#ADAPTER"
  )
  public final EvStaticRole ev_static_role;

  public UserExtraInfo(EvStaticRole ev_static_role) {
    this(ev_static_role, ByteString.EMPTY);
  }

  /**
   * unknownFields is stored as given. The one-argument constructor passes ByteString.EMPTY when
   * there is nothing extra.
   */
  public UserExtraInfo(EvStaticRole ev_static_role, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ev_static_role = ev_static_role;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ev_static_role = ev_static_role;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserExtraInfo)) return false;
    UserExtraInfo o = (UserExtraInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ev_static_role, o.ev_static_role);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. A message
    // whose real hash is 0 is recomputed on each call, which gives the same answer because the
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ev_static_role != null ? ev_static_role.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ev_static_role != null) builder.append(", ev_static_role=").append(ev_static_role);
    // Each present field is appended after a leading ", ", and replace(0, 2, ...) swaps that first
    // separator for the prefix. ", ev_static_role=X" becomes "UserExtraInfo{ev_static_role=X}",
    // and a null role gives "UserExtraInfo{}".
    return builder.replace(0, 2, "UserExtraInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_UserExtraInfo extends ProtoAdapter<UserExtraInfo> {
    public ProtoAdapter_UserExtraInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserExtraInfo.class);
    }

    @Override
    public int encodedSize(UserExtraInfo value) {
      // Must agree with encode: the tagged role plus the unknown bytes, which encode writes out
      // verbatim.
      return EvStaticRole.ADAPTER.encodedSizeWithTag(1, value.ev_static_role)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserExtraInfo value) throws IOException {
      EvStaticRole.ADAPTER.encodeWithTag(writer, 1, value.ev_static_role);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserExtraInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.ev_static_role(EvStaticRole.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no EvStaticRole constant is kept as a varint unknown field under tag
              // 1. Re-encoding then writes it back, while ev_static_role keeps the Builder
              // default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Appends the fields skipped by readUnknownField after any recorded in the catch above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserExtraInfo redact(UserExtraInfo value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields; the role is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserExtraInfo, Builder> {
    public EvStaticRole ev_static_role;

    public Builder() {
      ev_static_role = EvStaticRole.EvStaticRoleUnknown;
    }

    public Builder ev_static_role(EvStaticRole ev_static_role) {
      this.ev_static_role = ev_static_role;
      return this;
    }

    @Override
    public UserExtraInfo build() {
      return new UserExtraInfo(ev_static_role, super.buildUnknownFields());
    }
  }
}
