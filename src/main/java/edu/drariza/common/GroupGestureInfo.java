/*
 * Immutable protobuf message pairing an int32 version with a GestureState, created through its
 * Builder and encoded or decoded by the private adapter. Decoding starts from a Builder preset to
 * version 0 and GestureStateUnknown, so absent fields come back as those values rather than null.
 * A gesture number that GestureState cannot map leaves gesture_state at its preset and is stored
 * among the unknown fields instead. On encode, the unknown fields are written after the known
 * fields.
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
 * Gesture state of a group; a newer version replaces an older one.
 */
public final class GroupGestureInfo extends AndroidMessage<GroupGestureInfo, GroupGestureInfo.Builder> {
  public static final ProtoAdapter<GroupGestureInfo> ADAPTER = new ProtoAdapter_GroupGestureInfo();

  /**
   * Built from ADAPTER at class initialization, so ADAPTER has to be declared above it; parcels
   * carry the encoded bytes.
   */
  public static final Parcelable.Creator<GroupGestureInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_VERSION = 0;

  public static final GestureState DEFAULT_GESTURE_STATE = GestureState.GestureStateUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.GestureState#ADAPTER"
  )
  public final GestureState gesture_state;

  public GroupGestureInfo(Integer version, GestureState gesture_state) {
    this(version, gesture_state, ByteString.EMPTY);
  }

  public GroupGestureInfo(Integer version, GestureState gesture_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.gesture_state = gesture_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.gesture_state = gesture_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupGestureInfo)) return false;
    GroupGestureInfo o = (GroupGestureInfo) other;
    // Both fields and the unknown bytes must match, so a gesture number kept only as unknown bytes
    // makes otherwise equal messages differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && Internal.equals(gesture_state, o.gesture_state);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds the fields in declaration order with multiplier 37 onto the unknown-field hash, then
      // caches the result in the inherited field; a result of 0 is not cached.
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (gesture_state != null ? gesture_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    if (gesture_state != null) builder.append(", gesture_state=").append(gesture_state);
    // With version 3 and a null gesture_state this prints GroupGestureInfo{version=3}; the leading
    // ", " of the first present field is overwritten by the prefix.
    return builder.replace(0, 2, "GroupGestureInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupGestureInfo, Builder> {
    public Integer version;

    public GestureState gesture_state;

    public Builder() {
      // These presets are what decode returns for any field missing from the bytes.
      version = 0;
      gesture_state = GestureState.GestureStateUnknown;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder gesture_state(GestureState gesture_state) {
      this.gesture_state = gesture_state;
      return this;
    }

    @Override
    public GroupGestureInfo build() {
      return new GroupGestureInfo(version, gesture_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupGestureInfo extends ProtoAdapter<GroupGestureInfo> {
    public ProtoAdapter_GroupGestureInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupGestureInfo.class);
    }

    @Override
    public int encodedSize(GroupGestureInfo value) {
      // For version 3 and a gesture number below 128, each field takes one tag byte and one varint
      // byte, 4 in total; a negative version is a ten-byte varint.
      return (value.version != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.version) : 0)
          + (value.gesture_state != null ? GestureState.ADAPTER.encodedSizeWithTag(2, value.gesture_state) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupGestureInfo value) throws IOException {
      if (value.version != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      if (value.gesture_state != null) GestureState.ADAPTER.encodeWithTag(writer, 2, value.gesture_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupGestureInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            // A later occurrence of the same tag overwrites the earlier value.
            case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
            // When the number has no constant, the adapter throws before the setter runs, so
            // gesture_state keeps its preset and the catch records the raw number.
            case 2: builder.gesture_state(GestureState.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // These buffered bytes are appended after any unmapped gesture numbers added in the loop, so
      // those come first in unknownFields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupGestureInfo redact(GroupGestureInfo value) {
      // Keeps version and gesture_state; an unmapped gesture number is held as an unknown field,
      // so it is dropped here.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
