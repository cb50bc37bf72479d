/*
 * Holds a request that carries a single room id as an immutable protobuf message with one string
 * field, tag 1, and converts it to and from bytes through the nested adapter. A Builder starting
 * at room_id "" feeds build; decode fills a Builder from bytes, and newBuilder loads a message
 * back into one. Any tag other than 1 is kept as unknown bytes, which equals compares and encode
 * writes again.
 */
package edu.drariza.chat;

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

public final class GetQuickWordListRequest extends AndroidMessage<GetQuickWordListRequest, GetQuickWordListRequest.Builder> {
  public static final ProtoAdapter<GetQuickWordListRequest> ADAPTER = new ProtoAdapter_GetQuickWordListRequest();

  /**
   * Declared after ADAPTER because static fields initialize in textual order, and newCreator needs
   * a non-null adapter.
   */
  public static final Parcelable.Creator<GetQuickWordListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public GetQuickWordListRequest(String room_id) {
    // Passes ByteString.EMPTY, so a message made this way carries no unknown fields.
    this(room_id, ByteString.EMPTY);
  }

  public GetQuickWordListRequest(String room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    // Unknown fields go into the builder too, so building from it gives a message equal to this
    // one until something is changed.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetQuickWordListRequest)) return false;
    GetQuickWordListRequest o = (GetQuickWordListRequest) other;
    // Equal only when both room_id and the unknown bytes match; a null room_id equals only another
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // 0 marks the inherited cache as empty. For a null room_id the value is the unknown-field hash
    // times 37 plus 0, and a result of exactly 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // With room_id null the builder is empty and the clipped replace gives
    // GetQuickWordListRequest{}; with "r1" it gives GetQuickWordListRequest{room_id=r1}.
    return builder.replace(0, 2, "GetQuickWordListRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetQuickWordListRequest, Builder> {
    public String room_id;

    public Builder() {
      // Only the Builder supplies this "" default; the constructors accept null.
      room_id = DEFAULT_ROOM_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetQuickWordListRequest build() {
      return new GetQuickWordListRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetQuickWordListRequest extends ProtoAdapter<GetQuickWordListRequest> {
    public ProtoAdapter_GetQuickWordListRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetQuickWordListRequest.class);
    }

    @Override
    public int encodedSize(GetQuickWordListRequest value) {
      // Must equal what encode writes: the tagged room_id plus the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetQuickWordListRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetQuickWordListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, each setter call overwrites the last, so the final
          // room_id in the bytes wins.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Tags skipped by readUnknownField come back here and are attached before build.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetQuickWordListRequest redact(GetQuickWordListRequest value) {
      Builder builder = value.newBuilder();
      // room_id is not redacted, so only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
