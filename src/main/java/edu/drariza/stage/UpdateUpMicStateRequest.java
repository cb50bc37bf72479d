/*
 * Defines an immutable protobuf request with a room id (tag 1), a link_mic_id string (tag 2) and
 * an UpMicState (tag 3), plus any unrecognised wire fields. The shared ADAPTER reads tags into a
 * Builder that starts from "" and UpMicStateUnknown, then builds the message; it also sizes and
 * writes the three fields in tag order, followed by the unknown bytes. CREATOR parcels messages
 * through that same adapter. equals and hashCode include the unknown fields.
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

public final class UpdateUpMicStateRequest extends AndroidMessage<UpdateUpMicStateRequest, UpdateUpMicStateRequest.Builder> {
  /**
   * This one adapter instance is shared by the super constructor, CREATOR, encoding and decoding,
   * and it is declared before CREATOR so that it is set first.
   */
  public static final ProtoAdapter<UpdateUpMicStateRequest> ADAPTER = new ProtoAdapter_UpdateUpMicStateRequest();

  public static final Parcelable.Creator<UpdateUpMicStateRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  /**
   * These defaults repeat the values written in the Builder constructor. The Builder does not read
   * them, so both places must change together.
   */
  public static final UpMicState DEFAULT_STATE = UpMicState.UpMicStateUnknown;

  /**
   * 教室ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_mic_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.UpMicState#ADAPTER"
  )
  public final UpMicState state;

  /**
   * The arguments are stored without substituting defaults, and the unknown fields start out as
   * ByteString.EMPTY.
   */
  public UpdateUpMicStateRequest(String room_id, String link_mic_id, UpMicState state) {
    this(room_id, link_mic_id, state, ByteString.EMPTY);
  }

  public UpdateUpMicStateRequest(String room_id, String link_mic_id, UpMicState state,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
    this.state = state;
  }

  /**
   * Known fields and unknown bytes are both copied, so building from an untouched builder gives an
   * equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    builder.state = state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateUpMicStateRequest)) return false;
    UpdateUpMicStateRequest o = (UpdateUpMicStateRequest) other;
    // Two requests with the same room, link and state but different unknown bytes compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id)
        && Internal.equals(state, o.state);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, where 0 means not yet computed. Each
    // field is folded in as result * 37 plus that field's hash, or 0 when the field is null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    if (state != null) builder.append(", state=").append(state);
    // Every non-null field is appended after ", ", and replace(0, 2, ...) then swaps the first
    // separator for the prefix. For example, state alone gives
    // "UpdateUpMicStateRequest{state=...}". With no fields set, the empty buffer is clamped and
    // the result is "UpdateUpMicStateRequest{}".
    return builder.replace(0, 2, "UpdateUpMicStateRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateUpMicStateRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    public UpMicState state;

    /**
     * Because decode starts from this constructor, a request with no tag 3 decodes with state
     * UpMicStateUnknown rather than null.
     */
    public Builder() {
      room_id = "";
      link_mic_id = "";
      state = UpMicState.UpMicStateUnknown;
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    /**
     * 教室ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder state(UpMicState state) {
      this.state = state;
      return this;
    }

    @Override
    public UpdateUpMicStateRequest build() {
      // The unknown fields collected on this builder become part of the built message.
      return new UpdateUpMicStateRequest(room_id, link_mic_id, state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateUpMicStateRequest extends ProtoAdapter<UpdateUpMicStateRequest> {
    public ProtoAdapter_UpdateUpMicStateRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateUpMicStateRequest.class);
    }

    @Override
    public int encodedSize(UpdateUpMicStateRequest value) {
      // The total must equal what encode writes, including the unknown bytes, or a length-prefixed
      // write of this message would be wrong.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + UpMicState.ADAPTER.encodedSizeWithTag(3, value.state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateUpMicStateRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      UpMicState.ADAPTER.encodeWithTag(writer, 3, value.state);
      // Writing the unknown fields last keeps data that was not recognised when a decoded request
      // is re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateUpMicStateRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and each tag it returns is matched against
      // the three known field numbers.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.state(UpMicState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A state number that UpMicState does not define is stored as a varint unknown field
              // under tag 3, so it survives re-encoding, and state keeps its default of
              // UpMicStateUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Fields with any other tag are skipped here but recorded by the reader as unknown
            // fields.
            reader.readUnknownField(tag);
          }
        }
      }
      // After the loop ends, the token closes this message, and the unknown fields the reader
      // recorded are moved onto the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateUpMicStateRequest redact(UpdateUpMicStateRequest value) {
      // Redaction keeps room_id, link_mic_id and state, and clears only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
