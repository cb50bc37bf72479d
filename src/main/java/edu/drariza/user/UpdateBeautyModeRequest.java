/*
 * Defines a Wire protobuf message with a string room id (tag 1) and a UserBeautyMode (tag 2).
 * Instances are immutable, and the mutable Builder collects values. The nested adapter writes
 * messages to the wire format and reads them back, and CREATOR uses it to give Android Parcelable
 * support. Bytes under tags the adapter does not recognise are kept as unknown fields and written
 * back on encode, so a decode followed by an encode does not drop them.
 */
package edu.drariza.user;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.UserBeautyMode;

import java.io.IOException;

import okio.ByteString;

public final class UpdateBeautyModeRequest extends AndroidMessage<UpdateBeautyModeRequest, UpdateBeautyModeRequest.Builder> {
  /**
   * Must stay above CREATOR, because static fields initialise in source order and CREATOR is built
   * from ADAPTER; swapping them would give CREATOR a null adapter.
   */
  public static final ProtoAdapter<UpdateBeautyModeRequest> ADAPTER = new ProtoAdapter_UpdateBeautyModeRequest();

  public static final Parcelable.Creator<UpdateBeautyModeRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * Matches the value the Builder constructor assigns, but the Builder sets the constant itself,
   * so changing this default means changing both.
   */
  public static final UserBeautyMode DEFAULT_BEAUTY_MODE = UserBeautyMode.UserBeautyModeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserBeautyMode#ADAPTER"
  )
  public final UserBeautyMode beauty_mode;

  public UpdateBeautyModeRequest(String room_id, UserBeautyMode beauty_mode) {
    this(room_id, beauty_mode, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw encoded bytes of fields this class has no member for.
   */
  public UpdateBeautyModeRequest(String room_id, UserBeautyMode beauty_mode,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.beauty_mode = beauty_mode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.beauty_mode = beauty_mode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateBeautyModeRequest)) return false;
    UpdateBeautyModeRequest o = (UpdateBeautyModeRequest) other;
    // Unknown bytes count toward equality, so two requests with equal room_id and beauty_mode but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(beauty_mode, o.beauty_mode);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed, so a hash
    // that works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (beauty_mode != null ? beauty_mode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (beauty_mode != null) builder.append(", beauty_mode=").append(beauty_mode);
    // Each non-null field is appended with a leading ", ", then the first two characters are
    // replaced by the class prefix. For example, room_id "r1" alone gives ", room_id=r1" and then
    // "UpdateBeautyModeRequest{room_id=r1}". With both fields null the buffer is empty, replace
    // clamps its end to 0, and the result is "UpdateBeautyModeRequest{}".
    return builder.replace(0, 2, "UpdateBeautyModeRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateBeautyModeRequest, Builder> {
    public String room_id;

    public UserBeautyMode beauty_mode;

    public Builder() {
      room_id = "";
      beauty_mode = UserBeautyMode.UserBeautyModeUnknown;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder beauty_mode(UserBeautyMode beauty_mode) {
      this.beauty_mode = beauty_mode;
      return this;
    }

    @Override
    public UpdateBeautyModeRequest build() {
      return new UpdateBeautyModeRequest(room_id, beauty_mode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateBeautyModeRequest extends ProtoAdapter<UpdateBeautyModeRequest> {
    public ProtoAdapter_UpdateBeautyModeRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateBeautyModeRequest.class);
    }

    @Override
    public int encodedSize(UpdateBeautyModeRequest value) {
      // Must match what encode writes field for field, plus the unknown bytes that encode appends
      // unchanged.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + UserBeautyMode.ADAPTER.encodedSizeWithTag(2, value.beauty_mode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateBeautyModeRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      UserBeautyMode.ADAPTER.encodeWithTag(writer, 2, value.beauty_mode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateBeautyModeRequest decode(ProtoReader reader) throws IOException {
      // Decoding starts from the Builder defaults, so a tag missing from the input leaves its
      // field at "" or UserBeautyModeUnknown.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // An enum number with no UserBeautyMode constant is kept as a VARINT unknown field
              // under tag 2, so encode writes it back; beauty_mode keeps whatever value it held
              // before.
              builder.beauty_mode(UserBeautyMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Other tags are buffered by the reader and collected by endMessageAndGetUnknownFields
            // after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateBeautyModeRequest redact(UpdateBeautyModeRequest value) {
      // Copies both fields and drops only the unknown bytes, because neither field is marked for
      // redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
