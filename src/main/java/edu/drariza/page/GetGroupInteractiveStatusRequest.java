/*
 * Defines the request message that carries a room id, a sync data type and a list of groups,
 * together with its protobuf encoding and Android Parcelable support. Both the public constructor
 * and the Builder produce immutable instances. ADAPTER converts between instances and protobuf
 * bytes, and CREATOR reuses ADAPTER, so parceling goes through the same byte format. Decoding
 * fills a fresh Builder tag by tag and then calls build(), so a field missing from the bytes keeps
 * the Builder's default instead of null. Unrecognized tags and unknown enum numbers are kept as
 * unknown fields and written back out when the message is encoded.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.GroupInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetGroupInteractiveStatusRequest extends AndroidMessage<GetGroupInteractiveStatusRequest, GetGroupInteractiveStatusRequest.Builder> {
  /**
   * ADAPTER must stay above CREATOR, because static fields initialize in textual order and CREATOR
   * is built from ADAPTER; swapping the two lines would hand null to newCreator.
   */
  public static final ProtoAdapter<GetGroupInteractiveStatusRequest> ADAPTER = new ProtoAdapter_GetGroupInteractiveStatusRequest();

  public static final Parcelable.Creator<GetGroupInteractiveStatusRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults mirror the Builder's starting values; the constructors do not apply them, so
   * passing null directly leaves the field null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final SyncDataType DEFAULT_SYNC_DATA_TYPE = SyncDataType.SyncDataTypeUnknown;

  /**
   * 房间ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.SyncDataType#ADAPTER"
  )
  public final SyncDataType sync_data_type;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.GroupInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupInfo> group_list;

  public GetGroupInteractiveStatusRequest(String room_id, SyncDataType sync_data_type, List<GroupInfo> group_list) {
    this(room_id, sync_data_type, group_list, ByteString.EMPTY);
  }

  public GetGroupInteractiveStatusRequest(String room_id, SyncDataType sync_data_type, List<GroupInfo> group_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.sync_data_type = sync_data_type;
    // Takes an unmodifiable copy, so later changes to the caller's list do not show through this
    // message.
    this.group_list = Internal.immutableCopyOf("group_list", group_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.sync_data_type = sync_data_type;
    // Gives the builder its own mutable copy, so editing the builder never touches this immutable
    // instance.
    builder.group_list = Internal.copyOf(group_list);
    // Carries the preserved unknown bytes over, so a rebuilt message encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGroupInteractiveStatusRequest)) return false;
    GetGroupInteractiveStatusRequest o = (GetGroupInteractiveStatusRequest) other;
    // Unknown fields count toward equality, so two messages with equal known fields but different
    // preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(sync_data_type, o.sync_data_type)
        && group_list.equals(o.group_list);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed; the value is
    // ((u*37 + room)*37 + type)*37 + list, where u is the unknown-fields hash and a null field
    // contributes 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (sync_data_type != null ? sync_data_type.hashCode() : 0);
      result = result * 37 + group_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (sync_data_type != null) builder.append(", sync_data_type=").append(sync_data_type);
    if (!group_list.isEmpty()) builder.append(", group_list=").append(group_list);
    // Every part starts with ", ", and the first two characters are replaced by the class prefix;
    // with no fields set the builder is empty, replace clamps to length 0, and the result is
    // "GetGroupInteractiveStatusRequest{}".
    return builder.replace(0, 2, "GetGroupInteractiveStatusRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGroupInteractiveStatusRequest, Builder> {
    public String room_id;

    public SyncDataType sync_data_type;

    public List<GroupInfo> group_list;

    /**
     * These starting values are what a decoded message holds when tags 1 or 2 are absent from the
     * bytes.
     */
    public Builder() {
      room_id = "";
      sync_data_type = SyncDataType.SyncDataTypeUnknown;
      group_list = Internal.newMutableList();
    }

    /**
     * 房间ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder sync_data_type(SyncDataType sync_data_type) {
      this.sync_data_type = sync_data_type;
      return this;
    }

    public Builder group_list(List<GroupInfo> group_list) {
      // Rejects null elements; the list itself is stored uncopied until build() makes the
      // immutable copy.
      Internal.checkElementsNotNull(group_list);
      this.group_list = group_list;
      return this;
    }

    @Override
    public GetGroupInteractiveStatusRequest build() {
      return new GetGroupInteractiveStatusRequest(room_id, sync_data_type, group_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGroupInteractiveStatusRequest extends ProtoAdapter<GetGroupInteractiveStatusRequest> {
    public ProtoAdapter_GetGroupInteractiveStatusRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGroupInteractiveStatusRequest.class);
    }

    @Override
    public int encodedSize(GetGroupInteractiveStatusRequest value) {
      // Must equal the byte count that encode writes: each field with its tag, plus the raw
      // unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + SyncDataType.ADAPTER.encodedSizeWithTag(2, value.sync_data_type)
          + GroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.group_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGroupInteractiveStatusRequest value) throws IOException {
      // Known fields are written in tag order 1, 2, 3, and the preserved unknown bytes are
      // appended after them.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      SyncDataType.ADAPTER.encodeWithTag(writer, 2, value.sync_data_type);
      GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.group_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGroupInteractiveStatusRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields once nextTag
      // returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value wins.
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.sync_data_type(SyncDataType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept as a varint unknown field under
              // tag 2, so it survives re-encoding, while sync_data_type keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag-3 record appends one GroupInfo; adding to the list directly skips the null
          // check in the group_list setter.
          case 3: builder.group_list.add(GroupInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetGroupInteractiveStatusRequest redact(GetGroupInteractiveStatusRequest value) {
      // The redacted copy keeps room_id and sync_data_type, redacts each group through GroupInfo's
      // adapter, and drops the unknown fields.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.group_list, GroupInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
