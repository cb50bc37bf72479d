/*
 * An immutable Wire protobuf message pairing a gesture id and a GestureType with an integer action
 * id. The nested Builder starts from the DEFAULT_ constants and produces instances, and ADAPTER
 * turns them into protobuf bytes and back. CREATOR reuses ADAPTER for Android parcels. Bytes under
 * tags the adapter does not recognise are kept as unknownFields and pass through newBuilder,
 * equals, hashCode and encode, so a round trip preserves them.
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

import okio.ByteString;

public final class GestureFsmData extends AndroidMessage<GestureFsmData, GestureFsmData.Builder> {
  public static final ProtoAdapter<GestureFsmData> ADAPTER = new ProtoAdapter_GestureFsmData();

  public static final Parcelable.Creator<GestureFsmData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_GESTURE_ID = "";

  public static final GestureType DEFAULT_GESTURE_TYPE = GestureType.GestureTypeUnknown;

  /**
   * The action id is a boxed Integer so the field may be null. The Builder's default of 0 makes
   * decoded input without tag 3 yield 0, not null.
   */
  public static final Integer DEFAULT_GESTURE_ACTION_ID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gesture_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.GestureType#ADAPTER"
  )
  public final GestureType gesture_type;

  /**
   * Tag 3 must match in encodedSize, encode and decode. INT32 writes a negative id as a ten-byte
   * sign-extended varint.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer gesture_action_id;

  /**
   * There are no null checks here, and Wire's adapters omit a null field when encoding.
   */
  public GestureFsmData(String gesture_id, GestureType gesture_type, Integer gesture_action_id) {
    this(gesture_id, gesture_type, gesture_action_id, ByteString.EMPTY);
  }

  public GestureFsmData(String gesture_id, GestureType gesture_type, Integer gesture_action_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gesture_id = gesture_id;
    this.gesture_type = gesture_type;
    this.gesture_action_id = gesture_action_id;
  }

  /**
   * The unknown bytes are carried over too, so a rebuilt copy still writes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gesture_id = gesture_id;
    builder.gesture_type = gesture_type;
    builder.gesture_action_id = gesture_action_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GestureFsmData)) return false;
    GestureFsmData o = (GestureFsmData) other;
    // Unrecognised bytes take part in equality, so matching declared fields alone do not make two
    // messages equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(gesture_id, o.gesture_id)
        && Internal.equals(gesture_type, o.gesture_type)
        && Internal.equals(gesture_action_id, o.gesture_action_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // true hash of 0 is recomputed on each call. Null fields add 0 after the multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gesture_id != null ? gesture_id.hashCode() : 0);
      result = result * 37 + (gesture_type != null ? gesture_type.hashCode() : 0);
      result = result * 37 + (gesture_action_id != null ? gesture_action_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gesture_id != null) builder.append(", gesture_id=").append(gesture_id);
    if (gesture_type != null) builder.append(", gesture_type=").append(gesture_type);
    if (gesture_action_id != null) builder.append(", gesture_action_id=").append(gesture_action_id);
    // The replace strips the leading ", " of the first present field. With only
    // gesture_action_id=3 set, the text is GestureFsmData{gesture_action_id=3}.
    return builder.replace(0, 2, "GestureFsmData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GestureFsmData, Builder> {
    public String gesture_id;

    public GestureType gesture_type;

    public Integer gesture_action_id;

    /**
     * These defaults stand in for any tag missing from decoded input.
     */
    public Builder() {
      gesture_id = DEFAULT_GESTURE_ID;
      gesture_type = DEFAULT_GESTURE_TYPE;
      gesture_action_id = DEFAULT_GESTURE_ACTION_ID;
    }

    public Builder gesture_id(String gesture_id) {
      this.gesture_id = gesture_id;
      return this;
    }

    public Builder gesture_type(GestureType gesture_type) {
      this.gesture_type = gesture_type;
      return this;
    }

    public Builder gesture_action_id(Integer gesture_action_id) {
      this.gesture_action_id = gesture_action_id;
      return this;
    }

    @Override
    public GestureFsmData build() {
      return new GestureFsmData(gesture_id, gesture_type, gesture_action_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GestureFsmData extends ProtoAdapter<GestureFsmData> {
    public ProtoAdapter_GestureFsmData() {
      super(FieldEncoding.LENGTH_DELIMITED, GestureFsmData.class);
    }

    @Override
    public int encodedSize(GestureFsmData value) {
      // The size must match encode byte for byte, because Wire writes it as the length prefix.
      // gesture_action_id 3 under tag 3 costs one key byte plus one value byte.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.gesture_id)
          + GestureType.ADAPTER.encodedSizeWithTag(2, value.gesture_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.gesture_action_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GestureFsmData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.gesture_id);
      GestureType.ADAPTER.encodeWithTag(writer, 2, value.gesture_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.gesture_action_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GestureFsmData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1, meaning the bytes bounded by the beginMessage
      // token are used up. A repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.gesture_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.gesture_type(GestureType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised GestureType number is saved as a varint under tag 2, so
              // re-encoding keeps it, while gesture_type keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.gesture_action_id(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Other tags are skipped and gathered by the reader for endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GestureFsmData redact(GestureFsmData value) {
      // Only unknown bytes are removed; no declared field is redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
