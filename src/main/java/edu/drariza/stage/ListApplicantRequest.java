/*
 * Defines an immutable Wire protobuf message with two string and two int32 fields, plus any
 * unrecognised fields kept as raw bytes. The nested adapter writes tags 1 to 4 and then the
 * unknown bytes, and reads them back into a Builder that starts from the DEFAULT_ values.
 * newBuilder and build move state between a message and its Builder, and CREATOR parcels instances
 * through ADAPTER.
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

public final class ListApplicantRequest extends AndroidMessage<ListApplicantRequest, ListApplicantRequest.Builder> {
  /**
   * ADAPTER must be declared before CREATOR, since static fields initialise in textual order and
   * newCreator needs a non-null adapter.
   */
  public static final ProtoAdapter<ListApplicantRequest> ADAPTER = new ProtoAdapter_ListApplicantRequest();

  public static final Parcelable.Creator<ListApplicantRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A fresh Builder holds these defaults, so decoding bytes that lack a tag gives "" or 0 for it
   * rather than null; only the public constructors can produce null fields.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  public static final Integer DEFAULT_OFFSET = 0;

  public static final Integer DEFAULT_LIMIT = 0;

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
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offset;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  /**
   * Passes ByteString.EMPTY, so an instance built this way carries no unknown fields.
   */
  public ListApplicantRequest(String room_id, String link_mic_id, Integer offset, Integer limit) {
    this(room_id, link_mic_id, offset, limit, ByteString.EMPTY);
  }

  public ListApplicantRequest(String room_id, String link_mic_id, Integer offset, Integer limit,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
    this.offset = offset;
    this.limit = limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    builder.offset = offset;
    builder.limit = limit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ListApplicantRequest)) return false;
    ListApplicantRequest o = (ListApplicantRequest) other;
    // Unknown bytes take part in equality, so two requests with the same four fields but different
    // unknown fields compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id)
        && Internal.equals(offset, o.offset)
        && Internal.equals(limit, o.limit);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 counts as not yet computed, so a request whose real hash is 0 is
    // recomputed on each call; caching relies on the fields being final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    if (offset != null) builder.append(", offset=").append(offset);
    if (limit != null) builder.append(", limit=").append(limit);
    // Only non-null fields are listed, and the first ", " is replaced by the prefix: with room_id
    // "r" and limit 5, this gives "ListApplicantRequest{room_id=r, limit=5}".
    return builder.replace(0, 2, "ListApplicantRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_ListApplicantRequest extends ProtoAdapter<ListApplicantRequest> {
    ProtoAdapter_ListApplicantRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ListApplicantRequest.class);
    }

    @Override
    public int encodedSize(ListApplicantRequest value) {
      // This must equal the byte count encode writes, since an enclosing message uses it as the
      // length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.offset)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.limit)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ListApplicantRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ListApplicantRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order; for a repeated tag the last value wins, because each setter
      // overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.offset(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skipped tags are kept by the reader and returned by endMessageAndGetUnknownFields,
            // so encode writes them back out unchanged.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ListApplicantRequest redact(ListApplicantRequest value) {
      // No field of this message is redacted, so redaction here only drops the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ListApplicantRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    public Integer offset;

    public Integer limit;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      link_mic_id = DEFAULT_LINK_MIC_ID;
      offset = DEFAULT_OFFSET;
      limit = DEFAULT_LIMIT;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    public Builder offset(Integer offset) {
      this.offset = offset;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public ListApplicantRequest build() {
      // The unknown bytes collected through addUnknownFields, whether from decode or newBuilder,
      // are attached to the new request.
      return new ListApplicantRequest(room_id, link_mic_id, offset, limit, super.buildUnknownFields());
    }
  }
}
