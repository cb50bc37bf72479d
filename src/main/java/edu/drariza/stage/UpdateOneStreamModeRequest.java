/*
 * Defines an immutable protobuf message that carries a room id, a target user id and a
 * UserStreamMode, plus any unrecognised wire fields. Instances are made through the constructors
 * or the nested Builder and are read back by the shared ADAPTER, which turns bytes into a Builder
 * and then into a message. The same ADAPTER sizes and writes the fields with tags 1, 2 and 3, and
 * it also backs Android parcelling through CREATOR. Equality and hashing both take the unknown
 * fields into account.
 */
package edu.drariza.stage;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.UserStreamMode;

import java.io.IOException;

import okio.ByteString;

public final class UpdateOneStreamModeRequest extends AndroidMessage<UpdateOneStreamModeRequest, UpdateOneStreamModeRequest.Builder> {
  /**
   * This is the one adapter instance that the super constructor, CREATOR and all encoding and
   * decoding share, so it must be initialised before CREATOR, which is declared below it.
   */
  public static final ProtoAdapter<UpdateOneStreamModeRequest> ADAPTER = new ProtoAdapter_UpdateOneStreamModeRequest();

  public static final Parcelable.Creator<UpdateOneStreamModeRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TARGET_USER_ID = "";

  /**
   * These defaults match the values the Builder constructor assigns. The Builder sets its own
   * literals and does not read these constants, so a change to one side has to be made on the
   * other as well.
   */
  public static final UserStreamMode DEFAULT_STREAM_MODE = UserStreamMode.UserStreamModeUnknown;

  /**
   * 教室ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 设置的目标user_id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_user_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserStreamMode#ADAPTER"
  )
  public final UserStreamMode stream_mode;

  /**
   * No defaults are applied here, so a null argument stays null on the message, while fields that
   * were absent on the wire get Builder defaults instead.
   */
  public UpdateOneStreamModeRequest(String room_id, String target_user_id,
      UserStreamMode stream_mode) {
    this(room_id, target_user_id, stream_mode, ByteString.EMPTY);
  }

  public UpdateOneStreamModeRequest(String room_id, String target_user_id,
      UserStreamMode stream_mode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.target_user_id = target_user_id;
    this.stream_mode = stream_mode;
  }

  /**
   * Both the known and the unknown fields are copied, so calling build() on an unchanged builder
   * gives a message that equals this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.target_user_id = target_user_id;
    builder.stream_mode = stream_mode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateOneStreamModeRequest)) return false;
    UpdateOneStreamModeRequest o = (UpdateOneStreamModeRequest) other;
    // The unknown bytes take part in the comparison, so two messages with the same three known
    // fields but different unknown fields are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(target_user_id, o.target_user_id)
        && Internal.equals(stream_mode, o.stream_mode);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A hash
    // that really works out to 0 is therefore computed again on every call. Each step multiplies
    // by 37 and adds the next field's hash, with 0 for a null field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (target_user_id != null ? target_user_id.hashCode() : 0);
      result = result * 37 + (stream_mode != null ? stream_mode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (target_user_id != null) builder.append(", target_user_id=").append(target_user_id);
    if (stream_mode != null) builder.append(", stream_mode=").append(stream_mode);
    // Each non-null field adds a leading ", ", and the first two characters are then swapped for
    // the class prefix. With only room_id "r1" set, ", room_id=r1" becomes
    // "UpdateOneStreamModeRequest{room_id=r1}". When every field is null the buffer is empty,
    // replace clamps its end to length 0, and the result is "UpdateOneStreamModeRequest{}".
    return builder.replace(0, 2, "UpdateOneStreamModeRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateOneStreamModeRequest, Builder> {
    public String room_id;

    public String target_user_id;

    public UserStreamMode stream_mode;

    /**
     * decode starts from a new Builder, so a tag missing from the input comes out as "" or
     * UserStreamModeUnknown rather than null.
     */
    public Builder() {
      room_id = "";
      target_user_id = "";
      stream_mode = UserStreamMode.UserStreamModeUnknown;
    }

    /**
     * 教室ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder stream_mode(UserStreamMode stream_mode) {
      this.stream_mode = stream_mode;
      return this;
    }

    /**
     * 设置的目标user_id
     */
    public Builder target_user_id(String target_user_id) {
      this.target_user_id = target_user_id;
      return this;
    }

    @Override
    public UpdateOneStreamModeRequest build() {
      // Unknown fields gathered through addUnknownField or addUnknownFields are carried into the
      // built message.
      return new UpdateOneStreamModeRequest(room_id, target_user_id, stream_mode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateOneStreamModeRequest extends ProtoAdapter<UpdateOneStreamModeRequest> {
    public ProtoAdapter_UpdateOneStreamModeRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateOneStreamModeRequest.class);
    }

    @Override
    public int encodedSize(UpdateOneStreamModeRequest value) {
      // This must add up exactly what encode writes, using the same tags and adapters, including
      // the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_user_id)
          + UserStreamMode.ADAPTER.encodedSizeWithTag(3, value.stream_mode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateOneStreamModeRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_user_id);
      UserStreamMode.ADAPTER.encodeWithTag(writer, 3, value.stream_mode);
      // Unknown fields are written after the known ones, so a message that was decoded and then
      // re-encoded keeps them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateOneStreamModeRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up. A tag that appears more than once
      // is assigned again, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.stream_mode(UserStreamMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that UserStreamMode does not know is kept as a varint unknown field
              // under tag 3, so re-encoding still writes it, while stream_mode stays at its
              // Builder default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // This must come after the loop. The token from beginMessage closes this message and hands
      // back the unknown fields the reader collected.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateOneStreamModeRequest redact(UpdateOneStreamModeRequest value) {
      // All three known fields are kept, and only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
