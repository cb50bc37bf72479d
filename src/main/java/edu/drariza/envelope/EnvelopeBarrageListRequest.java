/*
 * Defines an immutable protobuf message with two string fields and two 32-bit integer fields for
 * the Wire runtime on Android, plus its Builder and adapter. The adapter writes tags 1 to 4
 * followed by any retained unknown bytes, and reads them back through a Builder, so unrecognized
 * tags are kept across a round trip. Equality, hashing and toString cover all four fields, and
 * equality and hashing also cover the unknown bytes.
 */
package edu.drariza.envelope;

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

public final class EnvelopeBarrageListRequest extends AndroidMessage<EnvelopeBarrageListRequest, EnvelopeBarrageListRequest.Builder> {
  public static final ProtoAdapter<EnvelopeBarrageListRequest> ADAPTER = new ProtoAdapter_EnvelopeBarrageListRequest();

  public static final Parcelable.Creator<EnvelopeBarrageListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_ENVELOPE_ID = "";

  /**
   * Zero is applied only by the Builder; the constructors take limit and offset as given, null
   * included, and a null value is left out of encoding and toString.
   */
  public static final Integer DEFAULT_LIMIT = 0;

  public static final Integer DEFAULT_OFFSET = 0;

  /**
   * 直播间id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 红包id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String envelope_id;

  /**
   * 每次拉取数量
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offset;

  public EnvelopeBarrageListRequest(String room_id, String envelope_id, Integer limit,
      Integer offset) {
    // Delegates with no unknown bytes attached.
    this(room_id, envelope_id, limit, offset, ByteString.EMPTY);
  }

  public EnvelopeBarrageListRequest(String room_id, String envelope_id, Integer limit,
      Integer offset, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.envelope_id = envelope_id;
    this.limit = limit;
    this.offset = offset;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.envelope_id = envelope_id;
    builder.limit = limit;
    builder.offset = offset;
    // Carrying the unknown bytes over means a message rebuilt from this builder re-encodes to the
    // same bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnvelopeBarrageListRequest)) return false;
    EnvelopeBarrageListRequest o = (EnvelopeBarrageListRequest) other;
    // Unknown bytes take part in the comparison, so equal fields alone do not make two requests
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(envelope_id, o.envelope_id)
        && Internal.equals(limit, o.limit)
        && Internal.equals(offset, o.offset);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 read as not yet computed; each field's hash
    // is folded in with a multiplier of 37, null adding 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (envelope_id != null ? envelope_id.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (envelope_id != null) builder.append(", envelope_id=").append(envelope_id);
    if (limit != null) builder.append(", limit=").append(limit);
    if (offset != null) builder.append(", offset=").append(offset);
    // With the builder defaults this gives "EnvelopeBarrageListRequest{room_id=, envelope_id=,
    // limit=0, offset=0}", because empty strings are non-null and still printed.
    return builder.replace(0, 2, "EnvelopeBarrageListRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EnvelopeBarrageListRequest, Builder> {
    public String room_id;

    public String envelope_id;

    public Integer limit;

    public Integer offset;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      envelope_id = DEFAULT_ENVELOPE_ID;
      limit = DEFAULT_LIMIT;
      offset = DEFAULT_OFFSET;
    }

    /**
     * 直播间id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 红包id
     */
    public Builder envelope_id(String envelope_id) {
      this.envelope_id = envelope_id;
      return this;
    }

    /**
     * 每次拉取数量
     */
    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    public Builder offset(Integer offset) {
      this.offset = offset;
      return this;
    }

    @Override
    public EnvelopeBarrageListRequest build() {
      // The unknown bytes collected on the builder go into the new message.
      return new EnvelopeBarrageListRequest(room_id, envelope_id, limit, offset, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnvelopeBarrageListRequest extends ProtoAdapter<EnvelopeBarrageListRequest> {
    public ProtoAdapter_EnvelopeBarrageListRequest() {
      // LENGTH_DELIMITED because a nested message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, EnvelopeBarrageListRequest.class);
    }

    @Override
    public int encodedSize(EnvelopeBarrageListRequest value) {
      // INT32 is a varint, so a negative limit or offset sign-extends and takes ten bytes, while 0
      // takes one byte plus its tag.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.envelope_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.limit)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.offset)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnvelopeBarrageListRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.envelope_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.limit);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.offset);
      // Unknown bytes go after the known fields, unchanged from when they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnvelopeBarrageListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order, and a repeated tag overwrites: tag 3 with 5 and then 10
      // leaves limit 10.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.envelope_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.offset(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The skipped field is recorded so that endMessageAndGetUnknownFields returns it
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnvelopeBarrageListRequest redact(EnvelopeBarrageListRequest value) {
      // Drops the unknown bytes only; room_id, envelope_id, limit and offset are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
