/*
 * Holds a request made of a room id, an offset and a limit, and converts it to and from protobuf
 * wire bytes. Instances come from the constructors or from Builder, which starts each field at its
 * declared default. The nested adapter's decode fills a Builder one tag at a time and then calls
 * build. ADAPTER serves both wire encoding and Android parceling through CREATOR. Tags the adapter
 * does not know are kept in unknownFields, so encoding the message again writes them back.
 */
package edu.drariza.mark;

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

public final class MarkListRequest extends AndroidMessage<MarkListRequest, MarkListRequest.Builder> {
  /**
   * Java runs static initializers in textual order, so this must stay above CREATOR; if it moved
   * below, newCreator would receive null.
   */
  public static final ProtoAdapter<MarkListRequest> ADAPTER = new ProtoAdapter_MarkListRequest();

  public static final Parcelable.Creator<MarkListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by Builder; the constructors store whatever they are given,
   * null included.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final Integer DEFAULT_OFFSET = 0;

  public static final Integer DEFAULT_LIMIT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offset;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  public MarkListRequest(String room_id, Integer offset, Integer limit) {
    // Used when there are no extra tags to carry, for example for a request built directly in
    // code.
    this(room_id, offset, limit, ByteString.EMPTY);
  }

  public MarkListRequest(String room_id, Integer offset, Integer limit,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.offset = offset;
    this.limit = limit;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MarkListRequest)) return false;
    MarkListRequest o = (MarkListRequest) other;
    // Unknown fields count toward equality, so two requests with the same three values differ if
    // only one of them was decoded with extra tags.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(offset, o.offset)
        && Internal.equals(limit, o.limit);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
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
    if (offset != null) builder.append(", offset=").append(offset);
    if (limit != null) builder.append(", limit=").append(limit);
    // Each non-null field appends a ", name=value" piece, and replace turns the first leading ", "
    // into the header. For example, room_id r1 and offset 5 give "MarkListRequest{room_id=r1,
    // offset=5}". With all three fields null the builder is empty and the result is
    // "MarkListRequest{}".
    return builder.replace(0, 2, "MarkListRequest{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.offset = offset;
    builder.limit = limit;
    // Copying the unknown fields keeps them intact through a newBuilder().build() round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MarkListRequest, Builder> {
    public String room_id;

    public Integer offset;

    public Integer limit;

    /**
     * Starting from the defaults means build() on an untouched builder yields the declared
     * defaults rather than nulls.
     */
    public Builder() {
      room_id = MarkListRequest.DEFAULT_ROOM_ID;
      offset = MarkListRequest.DEFAULT_OFFSET;
      limit = MarkListRequest.DEFAULT_LIMIT;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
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
    public MarkListRequest build() {
      // buildUnknownFields gathers whatever was added through addUnknownFields, such as tags that
      // decode skipped.
      return new MarkListRequest(room_id, offset, limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MarkListRequest extends ProtoAdapter<MarkListRequest> {
    public ProtoAdapter_MarkListRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, MarkListRequest.class);
    }

    @Override
    public int encodedSize(MarkListRequest value) {
      // Must mirror encode exactly: the same adapters and tags, plus the byte length of the saved
      // unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.offset)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.limit)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarkListRequest value) throws IOException {
      // Fields are written in tag order, followed by the saved unknown bytes unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.offset);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarkListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears twice, the setter
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.offset(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognized tag is consumed and kept by the reader, and the kept tags are
            // attached to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close the same message and collect
      // its unknown fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MarkListRequest redact(MarkListRequest value) {
      Builder builder = value.newBuilder();
      // No field carries a redacted flag, so redaction only drops unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
