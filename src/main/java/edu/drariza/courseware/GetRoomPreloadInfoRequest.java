/*
 * Defines a request that carries a list of room id strings as repeated protobuf field 1, with Wire
 * encoding and Parcelable support. Decoding appends each tag-1 value to the Builder's mutable list
 * in wire order. build copies that list into an immutable one, and newBuilder copies it back into
 * a mutable list for edits.
 */
package edu.drariza.courseware;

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

public final class GetRoomPreloadInfoRequest extends AndroidMessage<GetRoomPreloadInfoRequest, GetRoomPreloadInfoRequest.Builder> {
  public static final ProtoAdapter<GetRoomPreloadInfoRequest> ADAPTER = new ProtoAdapter_GetRoomPreloadInfoRequest();

  public static final Parcelable.Creator<GetRoomPreloadInfoRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * 要查询的room_id列表
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> room_id_list;

  public GetRoomPreloadInfoRequest(List<String> room_id_list) {
    this(room_id_list, ByteString.EMPTY);
  }

  public GetRoomPreloadInfoRequest(List<String> room_id_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copying into an immutable list keeps later edits to the source list from reaching the
    // message; Wire rejects a null list here, so room_id_list is never null.
    this.room_id_list = Internal.immutableCopyOf("room_id_list", room_id_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable copy because the stored list is immutable and the add calls made
    // by decode would fail on it.
    builder.room_id_list = Internal.copyOf(room_id_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRoomPreloadInfoRequest)) return false;
    GetRoomPreloadInfoRequest o = (GetRoomPreloadInfoRequest) other;
    // Lists compare element by element in order, so the same ids in a different order make two
    // requests unequal.
    return unknownFields().equals(o.unknownFields())
        && room_id_list.equals(o.room_id_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + room_id_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints as GetRoomPreloadInfoRequest{}, and ids a and b give
    // GetRoomPreloadInfoRequest{room_id_list=[a, b]}.
    if (!room_id_list.isEmpty()) builder.append(", room_id_list=").append(room_id_list);
    return builder.replace(0, 2, "GetRoomPreloadInfoRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetRoomPreloadInfoRequest, Builder> {
    public List<String> room_id_list = Internal.newMutableList();

    public Builder room_id_list(List<String> room_id_list) {
      // A list holding null is rejected; otherwise the list is kept by reference until build
      // copies it.
      Internal.checkElementsNotNull(room_id_list);
      this.room_id_list = room_id_list;
      return this;
    }

    @Override
    public GetRoomPreloadInfoRequest build() {
      return new GetRoomPreloadInfoRequest(room_id_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetRoomPreloadInfoRequest extends ProtoAdapter<GetRoomPreloadInfoRequest> {
    ProtoAdapter_GetRoomPreloadInfoRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRoomPreloadInfoRequest.class);
    }

    @Override
    public int encodedSize(GetRoomPreloadInfoRequest value) {
      // asRepeated sizes one tagged record per element, because strings are never packed, so two
      // ids add their two tagged sizes and an empty list adds zero.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.room_id_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetRoomPreloadInfoRequest value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.room_id_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetRoomPreloadInfoRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence adds one element, so wire order becomes list order and duplicate ids
          // are kept.
          case 1: builder.room_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetRoomPreloadInfoRequest redact(GetRoomPreloadInfoRequest value) {
      Builder builder = value.newBuilder();
      // Nothing in this message is marked redacted, so the result differs from the input only by
      // losing its unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
