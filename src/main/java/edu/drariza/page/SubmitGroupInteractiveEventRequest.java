/*
 * Immutable protobuf request combining a room id string at tag 1, one nested GroupInteractiveEvent
 * message at tag 2 and a repeated list of GroupInfo messages at tag 3. The Builder gathers these,
 * with room_id defaulting to the empty string, event left null and group_list starting empty.
 * build() passes them, with the collected unknown fields, to the constructor. The nested adapter
 * hands the nested fields to the GroupInteractiveEvent and GroupInfo adapters for sizing,
 * encoding, decoding and redaction, and CREATOR parcels through that same adapter.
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

public final class SubmitGroupInteractiveEventRequest extends AndroidMessage<SubmitGroupInteractiveEventRequest, SubmitGroupInteractiveEventRequest.Builder> {
  /**
   * Declared before CREATOR, so it is already initialised when newCreator receives it.
   */
  public static final ProtoAdapter<SubmitGroupInteractiveEventRequest> ADAPTER = new ProtoAdapter_SubmitGroupInteractiveEventRequest();

  public static final Parcelable.Creator<SubmitGroupInteractiveEventRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Applied by the Builder, so a decoded request without tag 1 has room_id "" rather than null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.GroupInteractiveEvent#ADAPTER"
  )
  public final GroupInteractiveEvent event;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.GroupInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupInfo> group_list;

  public SubmitGroupInteractiveEventRequest(String room_id, GroupInteractiveEvent event, List<GroupInfo> group_list) {
    this(room_id, event, group_list, ByteString.EMPTY);
  }

  public SubmitGroupInteractiveEventRequest(String room_id, GroupInteractiveEvent event, List<GroupInfo> group_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.event = event;
    this.group_list = Internal.immutableCopyOf("group_list", group_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.event = event;
    builder.group_list = Internal.copyOf(group_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitGroupInteractiveEventRequest)) return false;
    SubmitGroupInteractiveEventRequest o = (SubmitGroupInteractiveEventRequest) other;
    // The nested event and each GroupInfo are compared through their own equals, and the order of
    // group_list matters.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(event, o.event)
        && group_list.equals(o.group_list);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (event != null ? event.hashCode() : 0);
      result = result * 37 + group_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (event != null) builder.append(", event=").append(event);
    if (!group_list.isEmpty()) builder.append(", group_list=").append(group_list);
    // Null fields and an empty group list are omitted, but the default "" room id is still
    // printed. A builder left at its defaults therefore gives
    // "SubmitGroupInteractiveEventRequest{room_id=}".
    return builder.replace(0, 2, "SubmitGroupInteractiveEventRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_SubmitGroupInteractiveEventRequest extends ProtoAdapter<SubmitGroupInteractiveEventRequest> {
    public ProtoAdapter_SubmitGroupInteractiveEventRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, edu.drariza.page.SubmitGroupInteractiveEventRequest.class);
    }

    @Override
    public int encodedSize(edu.drariza.page.SubmitGroupInteractiveEventRequest value) {
      // Nested messages are sized by their own adapters, so a change to GroupInteractiveEvent or
      // GroupInfo changes this total without edits here.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + GroupInteractiveEvent.ADAPTER.encodedSizeWithTag(2, value.event)
          + GroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.group_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, edu.drariza.page.SubmitGroupInteractiveEventRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      GroupInteractiveEvent.ADAPTER.encodeWithTag(writer, 2, value.event);
      GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.group_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public edu.drariza.page.SubmitGroupInteractiveEventRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag-2 entry replaces the earlier event instead of merging with it, so only
          // the last event decoded is kept.
          case 2: builder.event(GroupInteractiveEvent.ADAPTER.decode(reader)); break;
          // Each tag-3 entry appends one GroupInfo, in wire order.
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
    public edu.drariza.page.SubmitGroupInteractiveEventRequest redact(edu.drariza.page.SubmitGroupInteractiveEventRequest value) {
      Builder builder = value.newBuilder();
      // The event goes through its own adapter's redaction only when it is present; a null event
      // stays null.
      if (builder.event != null) builder.event = GroupInteractiveEvent.ADAPTER.redact(builder.event);
      // The entries of the builder's group list are redacted one by one through the GroupInfo
      // adapter.
      Internal.redactElements(builder.group_list, GroupInfo.ADAPTER);
      // Unknown fields are dropped after the nested redaction, and room_id passes through
      // unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SubmitGroupInteractiveEventRequest, Builder> {
    public String room_id;

    public GroupInteractiveEvent event;

    public List<GroupInfo> group_list;

    /**
     * event gets no default, so it stays null until event() is called or a tag-2 entry is decoded.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      group_list = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder event(GroupInteractiveEvent event) {
      this.event = event;
      return this;
    }

    public Builder group_list(List<GroupInfo> group_list) {
      Internal.checkElementsNotNull(group_list);
      // Stored as given after the element check; it reaches the constructor only when build()
      // runs.
      this.group_list = group_list;
      return this;
    }

    @Override
    public SubmitGroupInteractiveEventRequest build() {
      return new SubmitGroupInteractiveEventRequest(room_id, event, group_list, super.buildUnknownFields());
    }
  }
}
