/*
 * Defines an immutable protobuf message that carries a room id, a link-mic id, an UpMicStrategy
 * and a target user id, along with any bytes it does not recognize. A Builder collects field
 * values, and build() passes them together with the gathered unknown fields to the full
 * constructor. newBuilder() copies a message back into a Builder. The nested adapter writes the
 * four fields under tags 1 to 4 and then the raw unknown bytes. It reads them back through a fresh
 * Builder, so any field missing from the input takes the Builder's default. The same adapter backs
 * CREATOR, which lets the message cross Android Parcel boundaries as encoded bytes.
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

public final class UpMicRequest extends AndroidMessage<UpMicRequest, UpMicRequest.Builder> {
  public static final ProtoAdapter<UpMicRequest> ADAPTER = new ProtoAdapter_UpMicRequest();

  public static final Parcelable.Creator<UpMicRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  /**
   * These constants match the Builder defaults, but the constructors never apply them: a null
   * passed to a constructor stays null in the field.
   */
  public static final UpMicStrategy DEFAULT_STRATEGY = UpMicStrategy.UpMicStrategyUnknown;

  public static final String DEFAULT_TARGET_USER_ID = "";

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

  /**
   * 上麦策略
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.UpMicStrategy#ADAPTER"
  )
  public final UpMicStrategy strategy;

  /**
   * 被要求上麦的用户id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_user_id;

  public UpMicRequest(String room_id, String link_mic_id, UpMicStrategy strategy,
      String target_user_id) {
    // Builds the message with no unknown fields and stores the values exactly as given, nulls
    // included.
    this(room_id, link_mic_id, strategy, target_user_id, ByteString.EMPTY);
  }

  public UpMicRequest(String room_id, String link_mic_id, UpMicStrategy strategy,
      String target_user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
    this.strategy = strategy;
    this.target_user_id = target_user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    builder.strategy = strategy;
    builder.target_user_id = target_user_id;
    // Copying the unknown fields keeps a decode, modify and re-encode round trip from dropping
    // tags this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpMicRequest)) return false;
    UpMicRequest o = (UpMicRequest) other;
    // Unknown fields count toward equality, so two messages with the same four fields but
    // different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id)
        && Internal.equals(strategy, o.strategy)
        && Internal.equals(target_user_id, o.target_user_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet. A
    // hash that really is 0 is therefore recomputed on every call, which gives the same answer
    // because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      result = result * 37 + (strategy != null ? strategy.hashCode() : 0);
      result = result * 37 + (target_user_id != null ? target_user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    if (strategy != null) builder.append(", strategy=").append(strategy);
    if (target_user_id != null) builder.append(", target_user_id=").append(target_user_id);
    // Each non-null field is appended with a leading ", ", and replace(0, 2, …) swaps the first
    // separator for the prefix. With only room_id "r1" set, ", room_id=r1" becomes
    // "UpMicRequest{room_id=r1}". With every field null, the empty buffer becomes
    // "UpMicRequest{}".
    return builder.replace(0, 2, "UpMicRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpMicRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    public UpMicStrategy strategy;

    public String target_user_id;

    /**
     * Starting from empty strings and UpMicStrategyUnknown means decode leaves absent fields at
     * these values rather than null.
     */
    public Builder() {
      room_id = "";
      link_mic_id = "";
      strategy = UpMicStrategy.UpMicStrategyUnknown;
      target_user_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    /**
     * 上麦策略
     */
    public Builder strategy(UpMicStrategy strategy) {
      this.strategy = strategy;
      return this;
    }

    /**
     * 被要求上麦的用户id
     */
    public Builder target_user_id(String target_user_id) {
      this.target_user_id = target_user_id;
      return this;
    }

    @Override
    public UpMicRequest build() {
      // buildUnknownFields() returns the bytes added through addUnknownField and addUnknownFields,
      // including enum numbers that decode could not map.
      return new UpMicRequest(room_id, link_mic_id, strategy, target_user_id, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpMicRequest extends ProtoAdapter<UpMicRequest> {
    public ProtoAdapter_UpMicRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpMicRequest.class);
    }

    @Override
    public int encodedSize(UpMicRequest value) {
      // The size must match exactly what encode writes, field for field, plus the unknown bytes,
      // because a message nested in another is length-prefixed with this value.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + UpMicStrategy.ADAPTER.encodedSizeWithTag(3, value.strategy)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.target_user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpMicRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      UpMicStrategy.ADAPTER.encodeWithTag(writer, 3, value.strategy);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.target_user_id);
      // Unknown bytes are appended after the known fields so they survive re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpMicRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields once the tag
      // loop ends. That call closes the message and returns the skipped fields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.strategy(UpMicStrategy.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read and buffered by the reader, which returns them from
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpMicRequest redact(UpMicRequest value) {
      // Redaction only drops the unknown fields. All four known fields are copied unchanged
      // because none of them is marked as redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
