/*
 * Carries a private-chat request naming a room, an action from PrivateChatAction and a target user
 * id, and converts it to and from protobuf bytes through ADAPTER, which CREATOR reuses for Android
 * parceling. The action is decoded through PrivateChatAction.ADAPTER, and a number with no
 * matching constant is kept as an unknown varint field instead of failing the whole message.
 * Decoded values go into a Builder seeded with empty strings and PrivateChatActionUnknown, so
 * missing tags come out as those defaults. newBuilder copies an existing request back into a
 * Builder for changes.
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

import java.io.IOException;

import okio.ByteString;

public final class PrivateChatRequest extends AndroidMessage<PrivateChatRequest, PrivateChatRequest.Builder> {
  public static final ProtoAdapter<PrivateChatRequest> ADAPTER = new ProtoAdapter_PrivateChatRequest();

  public static final Parcelable.Creator<PrivateChatRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the Builder constructor assigns directly; keep both in step when changing either.
   */
  public static final PrivateChatAction DEFAULT_ACTION = PrivateChatAction.PrivateChatActionUnknown;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TARGET_UID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.PrivateChatAction#ADAPTER"
  )
  public final PrivateChatAction action;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_uid;

  /**
   * Sets no unknown fields; null arguments stay null, since defaults come only from the Builder.
   */
  public PrivateChatRequest(String room_id, PrivateChatAction action, String target_uid) {
    this(room_id, action, target_uid, ByteString.EMPTY);
  }

  public PrivateChatRequest(String room_id, PrivateChatAction action, String target_uid,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.action = action;
    this.target_uid = target_uid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.action = action;
    builder.target_uid = target_uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PrivateChatRequest)) return false;
    PrivateChatRequest o = (PrivateChatRequest) other;
    // Unknown bytes take part, so a request holding an unrecognised action number differs from one
    // holding PrivateChatActionUnknown with no extra bytes, even though both show the same action
    // field.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(action, o.action)
        && Internal.equals(target_uid, o.target_uid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      // Enum hashCode is identity based, so this hash can differ between runs while staying stable
      // within one run.
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (target_uid != null ? target_uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (action != null) builder.append(", action=").append(action);
    if (target_uid != null) builder.append(", target_uid=").append(target_uid);
    // Cuts the leading ", " and adds the prefix, e.g. room "r1", action PrivateChatActionOpen and
    // an empty target give "PrivateChatRequest{room_id=r1, action=PrivateChatActionOpen,
    // target_uid=}".
    return builder.replace(0, 2, "PrivateChatRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_PrivateChatRequest extends ProtoAdapter<PrivateChatRequest> {
    ProtoAdapter_PrivateChatRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, PrivateChatRequest.class);
    }

    @Override
    public int encodedSize(PrivateChatRequest value) {
      // Sizes exactly what encode writes: tags 1 to 3 in order with nulls skipped, then the
      // unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + PrivateChatAction.ADAPTER.encodedSizeWithTag(2, value.action)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.target_uid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PrivateChatRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      // Written as the constant's getValue number in varint form, e.g. PrivateChatActionAccept
      // goes out as 2.
      PrivateChatAction.ADAPTER.encodeWithTag(writer, 2, value.action);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.target_uid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PrivateChatRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            try {
              builder.action(PrivateChatAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            builder.target_uid(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Stored by the reader and returned through endMessageAndGetUnknownFields once the
            // loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PrivateChatRequest redact(PrivateChatRequest value) {
      Builder builder = value.newBuilder();
      // None of the fields is redacted; only unknown bytes are dropped, including any unmatched
      // action number.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PrivateChatRequest, Builder> {
    public String room_id;

    public PrivateChatAction action;

    public String target_uid;

    /**
     * These starting values become the fields of any decoded request that lacks the matching tags.
     */
    public Builder() {
      room_id = "";
      action = PrivateChatAction.PrivateChatActionUnknown;
      target_uid = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder action(PrivateChatAction action) {
      this.action = action;
      return this;
    }

    public Builder target_uid(String target_uid) {
      this.target_uid = target_uid;
      return this;
    }

    @Override
    public PrivateChatRequest build() {
      // Unknown fields gathered during decoding or through addUnknownField are passed on, so the
      // request re-encodes them.
      return new PrivateChatRequest(room_id, action, target_uid, super.buildUnknownFields());
    }
  }
}
