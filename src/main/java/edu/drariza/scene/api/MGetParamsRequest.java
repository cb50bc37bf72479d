/*
 * Immutable protobuf request carrying a room identifier string and an ordered list of name
 * strings, assembled with its Builder and serialized by a private ProtoAdapter. decode reads tags
 * into a fresh Builder, appending one list entry per tag-2 record, and then calls build(), which
 * copies the list into the immutable message. Unrecognised tags survive a decode and encode round
 * trip as unknown-field bytes. CREATOR sends the message across Android Parcels through the same
 * adapter.
 */
package edu.drariza.scene.api;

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
import java.util.List;

import okio.ByteString;

public final class MGetParamsRequest extends AndroidMessage<MGetParamsRequest, MGetParamsRequest.Builder> {
  public static final ProtoAdapter<MGetParamsRequest> ADAPTER = new ProtoAdapter_MGetParamsRequest();

  public static final Parcelable.Creator<MGetParamsRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> fields;

  public MGetParamsRequest(String room_id, List<String> fields) {
    this(room_id, fields, ByteString.EMPTY);
  }

  public MGetParamsRequest(String room_id, List<String> fields, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    // Stores an immutable copy labelled "fields"; later changes to the caller's list do not show
    // through, and equals, hashCode and toString assume it is non-null.
    this.fields = Internal.immutableCopyOf("fields", fields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    // Mutable copy, so builder edits, including add() calls, leave this message unchanged.
    builder.fields = Internal.copyOf(fields);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MGetParamsRequest)) return false;
    MGetParamsRequest o = (MGetParamsRequest) other;
    // List comparison is order-sensitive: ["a","b"] and ["b","a"] make different requests.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && fields.equals(o.fields);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      // Hash is (unknownHash * 37 + roomHash) * 37 + listHash, with a null room_id contributing 0;
      // the total is cached in the inherited field unless it comes out 0.
      result = result * 37 + fields.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (!fields.isEmpty()) builder.append(", fields=").append(fields);
    // The leading ", " of the first part is replaced by the header: room "r1" with fields ["a"]
    // gives "MGetParamsRequest{room_id=r1, fields=[a]}"; an empty list is left out.
    return builder.replace(0, 2, "MGetParamsRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_MGetParamsRequest extends ProtoAdapter<MGetParamsRequest> {
    public ProtoAdapter_MGetParamsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, MGetParamsRequest.class);
    }

    @Override
    public int encodedSize(MGetParamsRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.fields)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MGetParamsRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.fields);
      // Unknown bytes are written last, after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MGetParamsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Appends one name per record, so a stream with tag 2 "a" followed by tag 2 "b" yields
          // fields ["a","b"].
          case 2: builder.fields.add(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are recorded by the reader and collected below using the token.
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MGetParamsRequest redact(MGetParamsRequest value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are stripped; room_id and fields are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MGetParamsRequest, Builder> {
    public String room_id;

    public List<String> fields;

    public Builder() {
      room_id = "";
      // Starts with an empty mutable list so decode can append to it directly; room_id starts as
      // "" rather than null.
      fields = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder fields(List<String> fields) {
      // Rejects null elements but keeps the caller's list itself; build() makes the immutable
      // copy.
      Internal.checkElementsNotNull(fields);
      this.fields = fields;
      return this;
    }

    @Override
    public MGetParamsRequest build() {
      return new MGetParamsRequest(room_id, fields, super.buildUnknownFields());
    }
  }
}
