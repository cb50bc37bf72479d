/*
 * Wraps one enum field, a UserVideoMode under tag 1, as an immutable Wire protobuf message that
 * can also be sent through Android parcels. Callers build it directly or through the nested
 * Builder. The private adapter sizes, writes and reads the message and hands the enum's own
 * encoding to UserVideoMode.ADAPTER. Enum numbers with no UserVideoMode constant are not lost:
 * decode stores them as unknown varint fields, and encode writes those back after the known field.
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

public final class EquipmentBizConfig extends AndroidMessage<EquipmentBizConfig, EquipmentBizConfig.Builder> {
  public static final ProtoAdapter<EquipmentBizConfig> ADAPTER = new ProtoAdapter_EquipmentBizConfig();

  public static final Parcelable.Creator<EquipmentBizConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final UserVideoMode DEFAULT_VIDEO_MODE = UserVideoMode.UserVideoModeUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.UserVideoMode#ADAPTER"
  )
  public final UserVideoMode video_mode;

  public EquipmentBizConfig(UserVideoMode video_mode) {
    this(video_mode, ByteString.EMPTY);
  }

  public EquipmentBizConfig(UserVideoMode video_mode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.video_mode = video_mode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.video_mode = video_mode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EquipmentBizConfig)) return false;
    EquipmentBizConfig o = (EquipmentBizConfig) other;
    // Unknown fields take part in equality, so an unrecognized video mode that was kept as an
    // unknown field makes two otherwise equal messages differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(video_mode, o.video_mode);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited field, with zero meaning not yet computed, so a hash that
    // comes out as zero is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (video_mode != null ? video_mode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (video_mode != null) builder.append(", video_mode=").append(video_mode);
    // With video_mode set to X, ", video_mode=X" becomes "EquipmentBizConfig{video_mode=X}"; a
    // null field leaves the builder empty, giving "EquipmentBizConfig{}".
    return builder.replace(0, 2, "EquipmentBizConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EquipmentBizConfig, Builder> {
    public UserVideoMode video_mode;

    public Builder() {
      // A built message carries UserVideoModeUnknown unless the caller sets another value or null.
      video_mode = UserVideoMode.UserVideoModeUnknown;
    }

    public Builder video_mode(UserVideoMode video_mode) {
      this.video_mode = video_mode;
      return this;
    }

    @Override
    public EquipmentBizConfig build() {
      return new EquipmentBizConfig(video_mode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EquipmentBizConfig extends ProtoAdapter<EquipmentBizConfig> {
    public ProtoAdapter_EquipmentBizConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, EquipmentBizConfig.class);
    }

    @Override
    public int encodedSize(EquipmentBizConfig value) {
      // The size is the tagged enum field plus the raw unknown-field bytes, which is the same
      // content that encode writes.
      return UserVideoMode.ADAPTER.encodedSizeWithTag(1, value.video_mode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EquipmentBizConfig value) throws IOException {
      UserVideoMode.ADAPTER.encodeWithTag(writer, 1, value.video_mode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EquipmentBizConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until this message ends; a repeated tag 1 overwrites the earlier video_mode.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An enum number with no matching constant makes decode throw; the catch keeps the raw
            // number as an unknown varint under tag 1, and video_mode keeps its previous builder
            // value, which is UserVideoModeUnknown if no earlier tag 1 was read.
            try {
              builder.video_mode(UserVideoMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the unknown fields skipped by the default branch after those recorded by the catch.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EquipmentBizConfig redact(EquipmentBizConfig value) {
      // Keeps video_mode but drops every unknown field, including any unrecognized video mode
      // saved during decode.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
