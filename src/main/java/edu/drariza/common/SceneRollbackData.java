/*
 * Defines an immutable single-field protocol-buffer message whose string sits under tag 1, built
 * on the Wire library's Android message base. The Builder holds the field with an empty-string
 * default; the private adapter decodes into a Builder and builds, and it also computes size and
 * writes bytes for encoding. Unrecognized tags read during decode are stored in unknownFields and
 * written back after the field, so they survive a round trip.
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

public final class SceneRollbackData extends AndroidMessage<SceneRollbackData, SceneRollbackData.Builder> {
  /**
   * Must stay declared before CREATOR, which is built from it during static initialization.
   */
  public static final ProtoAdapter<SceneRollbackData> ADAPTER = new ProtoAdapter_SceneRollbackData();

  public static final Parcelable.Creator<SceneRollbackData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROLLBACK_TO_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rollback_to_room_id;

  public SceneRollbackData(String rollback_to_room_id) {
    this(rollback_to_room_id, ByteString.EMPTY);
  }

  public SceneRollbackData(String rollback_to_room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rollback_to_room_id = rollback_to_room_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rollback_to_room_id = rollback_to_room_id;
    // Carries unknown bytes into the copy so a rebuilt message keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SceneRollbackData)) return false;
    SceneRollbackData o = (SceneRollbackData) other;
    // Messages with equal room ids but different unknown bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rollback_to_room_id, o.rollback_to_room_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-bytes hash u and id hash h the result is u * 37 + h; a null id adds 0.
      result = result * 37 + (rollback_to_room_id != null ? rollback_to_room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rollback_to_room_id != null) builder.append(", rollback_to_room_id=").append(rollback_to_room_id);
    // Drops the leading ", " of the first part; when the id is null the builder is empty and the
    // result is SceneRollbackData{}.
    return builder.replace(0, 2, "SceneRollbackData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SceneRollbackData, Builder> {
    public String rollback_to_room_id;

    public Builder() {
      // Because of this default, a decoded message lacking tag 1 gets "" instead of null.
      rollback_to_room_id = DEFAULT_ROLLBACK_TO_ROOM_ID;
    }

    public Builder rollback_to_room_id(String rollback_to_room_id) {
      this.rollback_to_room_id = rollback_to_room_id;
      return this;
    }

    @Override
    public SceneRollbackData build() {
      return new SceneRollbackData(rollback_to_room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SceneRollbackData extends ProtoAdapter<SceneRollbackData> {
    public ProtoAdapter_SceneRollbackData() {
      super(FieldEncoding.LENGTH_DELIMITED, SceneRollbackData.class);
    }

    @Override
    public int encodedSize(SceneRollbackData value) {
      // A null id contributes 0 bytes, and encode writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.rollback_to_room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SceneRollbackData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rollback_to_room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SceneRollbackData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a repeated tag 1 keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rollback_to_room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SceneRollbackData redact(SceneRollbackData value) {
      Builder builder = value.newBuilder();
      // The only declared field is kept; only unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
