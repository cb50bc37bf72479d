/*
 * Pairs one GestureType value with a list of int32 ids as an immutable Wire protobuf message, with
 * ADAPTER for the byte form and CREATOR reusing it for Android Parcels. Builder gathers the values
 * and build() passes them to the constructor, which freezes the list. newBuilder() copies a
 * message back into a Builder. When decoding meets an enum number this build doesn't know, it does
 * not fail: the raw number is stored among the unknown fields, so it is written back out on
 * re-encoding.
 */
package edu.drariza.gesture;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.GestureType;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GestureTypeConfig extends AndroidMessage<GestureTypeConfig, GestureTypeConfig.Builder> {
  /**
   * This must stay above CREATOR, because static fields initialize in textual order and CREATOR is
   * built from it.
   */
  public static final ProtoAdapter<GestureTypeConfig> ADAPTER = new ProtoAdapter_GestureTypeConfig();

  public static final Parcelable.Creator<GestureTypeConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder assigns this same enum constant directly rather than reading this field.
   */
  public static final GestureType DEFAULT_GESTURE_TYPE = GestureType.GestureTypeUnknown;

  /**
   * 手势类型
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.GestureType#ADAPTER"
  )
  public final GestureType gesture_type;

  /**
   * 手势ID列表
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> gesture_action_id_list;

  public GestureTypeConfig(GestureType gesture_type, List<Integer> gesture_action_id_list) {
    this(gesture_type, gesture_action_id_list, ByteString.EMPTY);
  }

  public GestureTypeConfig(GestureType gesture_type, List<Integer> gesture_action_id_list,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gesture_type = gesture_type;
    // The list is frozen into an immutable copy, so later edits to the caller's or Builder's list
    // cannot change this message.
    this.gesture_action_id_list = Internal.immutableCopyOf("gesture_action_id_list", gesture_action_id_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gesture_type = gesture_type;
    // A mutable copy, so edits through the builder leave this message's frozen list untouched.
    builder.gesture_action_id_list = Internal.copyOf(gesture_action_id_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GestureTypeConfig)) return false;
    GestureTypeConfig o = (GestureTypeConfig) other;
    // Unknown bytes are compared too. A config decoded from an unrecognized gesture number reads
    // as GestureTypeUnknown, yet it is not equal to one built with GestureTypeUnknown, because it
    // also holds the raw number.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gesture_type, o.gesture_type)
        && gesture_action_id_list.equals(o.gesture_action_id_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. This
    // works because the fields are final and the list is immutable.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gesture_type != null ? gesture_type.hashCode() : 0);
      result = result * 37 + gesture_action_id_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gesture_type != null) builder.append(", gesture_type=").append(gesture_type);
    if (!gesture_action_id_list.isEmpty()) builder.append(", gesture_action_id_list=").append(gesture_action_id_list);
    // The leading ", " is replaced by the class name. For example, a null type with ids [3, 5]
    // prints "GestureTypeConfig{gesture_action_id_list=[3, 5]}".
    return builder.replace(0, 2, "GestureTypeConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_GestureTypeConfig extends ProtoAdapter<GestureTypeConfig> {
    public ProtoAdapter_GestureTypeConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, GestureTypeConfig.class);
    }

    @Override
    public int encodedSize(GestureTypeConfig value) {
      // A null type adds 0, and each id is sized with its own tag-2 key. For ids [3, 5], that is 2
      // bytes each, 4 in all.
      return GestureType.ADAPTER.encodedSizeWithTag(1, value.gesture_type)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.gesture_action_id_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GestureTypeConfig value) throws IOException {
      GestureType.ADAPTER.encodeWithTag(writer, 1, value.gesture_type);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.gesture_action_id_list);
      // Unknown bytes, including enum numbers kept during decoding, are written after the known
      // fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GestureTypeConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs this call with endMessageAndGetUnknownFields below, which returns whatever
      // readUnknownField set aside.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // EnumConstantNotFoundException is a nested class of ProtoAdapter and is visible
              // here without qualification because this adapter extends it. On an unrecognized
              // number, gesture_type keeps its previous value (the Builder default unless an
              // earlier tag 1 set it), and e.value is saved as a varint under tag 1.
              builder.gesture_type(GestureType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag-2 value read appends one id, keeping input order.
          case 2: builder.gesture_action_id_list.add(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GestureTypeConfig redact(GestureTypeConfig value) {
      // No field here is marked for redaction, so only unknown bytes are dropped, including any
      // unrecognized enum numbers kept from decoding.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GestureTypeConfig, Builder> {
    public GestureType gesture_type;

    public List<Integer> gesture_action_id_list;

    public Builder() {
      // This default means a decoded config has a non-null type even when tag 1 is absent or
      // unrecognized.
      gesture_type = GestureType.GestureTypeUnknown;
      gesture_action_id_list = Internal.newMutableList();
    }

    /**
     * 手势ID列表
     */
    public Builder gesture_action_id_list(List<Integer> gesture_action_id_list) {
      // After checking for null elements, the caller's list is stored without a copy. The copy is
      // made only in build(), so edits to the list before then are included.
      Internal.checkElementsNotNull(gesture_action_id_list);
      this.gesture_action_id_list = gesture_action_id_list;
      return this;
    }

    /**
     * 手势类型
     */
    public Builder gesture_type(GestureType gesture_type) {
      this.gesture_type = gesture_type;
      return this;
    }

    @Override
    public GestureTypeConfig build() {
      // Each call copies the current list, so the builder can be changed and built again.
      return new GestureTypeConfig(gesture_type, gesture_action_id_list, super.buildUnknownFields());
    }
  }
}
