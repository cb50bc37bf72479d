/*
 * Asks for the status of students in a room, as an immutable Wire protobuf message with a room_id
 * string under tag 1 and a repeated user_ids string list under tag 2. A Builder collects the
 * values, and build() freezes the list into an immutable copy. The private adapter encodes
 * room_id, then each user id, then any retained unknown bytes, and it decodes by appending into a
 * fresh Builder. CREATOR parcels the message as its encoded bytes.
 */
package edu.drariza.student.list;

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

public final class GetStudentStatusRequest extends AndroidMessage<GetStudentStatusRequest, GetStudentStatusRequest.Builder> {
  public static final ProtoAdapter<GetStudentStatusRequest> ADAPTER = new ProtoAdapter_GetStudentStatusRequest();

  public static final Parcelable.Creator<GetStudentStatusRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Each id is written as a separate tag-2 record, and the order of the list is kept.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> user_ids;

  public GetStudentStatusRequest(String room_id, List<String> user_ids) {
    this(room_id, user_ids, ByteString.EMPTY);
  }

  public GetStudentStatusRequest(String room_id, List<String> user_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    // The list is copied into an immutable list, so later edits to the list passed in do not show
    // up here; only room_id may be null.
    this.user_ids = Internal.immutableCopyOf("user_ids", user_ids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    // The builder gets a mutable copy of the list, so editing it leaves this message untouched.
    builder.user_ids = Internal.copyOf(user_ids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStudentStatusRequest)) return false;
    GetStudentStatusRequest o = (GetStudentStatusRequest) other;
    // List equality is order-sensitive, so the same ids in a different order make unequal
    // requests.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && user_ids.equals(o.user_ids);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + user_ids.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // An empty user_ids list is left out. For example, room "a" with ids ["u1"] prints
    // GetStudentStatusRequest{room_id=a, user_ids=[u1]}.
    if (!user_ids.isEmpty()) builder.append(", user_ids=").append(user_ids);
    return builder.replace(0, 2, "GetStudentStatusRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetStudentStatusRequest, Builder> {
    public String room_id;

    public List<String> user_ids;

    public Builder() {
      room_id = "";
      user_ids = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder user_ids(List<String> user_ids) {
      // Rejects a list containing null elements, then keeps the caller's list by reference until
      // build() copies it.
      Internal.checkElementsNotNull(user_ids);
      this.user_ids = user_ids;
      return this;
    }

    @Override
    public GetStudentStatusRequest build() {
      return new GetStudentStatusRequest(room_id, user_ids, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetStudentStatusRequest extends ProtoAdapter<GetStudentStatusRequest> {
    public ProtoAdapter_GetStudentStatusRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStudentStatusRequest.class);
    }

    @Override
    public int encodedSize(GetStudentStatusRequest value) {
      // asRepeated() sums one tagged, length-prefixed string per element, so an empty list adds 0
      // bytes; encode below must write exactly these records.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.user_ids)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStudentStatusRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.user_ids);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStudentStatusRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record carries one id, which is appended, so ids accumulate in wire order,
          // while a repeated tag 1 keeps the last room_id.
          case 2: builder.user_ids.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetStudentStatusRequest redact(GetStudentStatusRequest value) {
      Builder builder = value.newBuilder();
      // Neither field is redacted, so the copy differs only by dropping the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
