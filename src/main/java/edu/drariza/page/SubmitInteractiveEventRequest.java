/*
 * Requests the submission of an interactive event. Room and courseware identifiers are strings at
 * tags 1 and 2, and the event itself is a nested InteractiveEvent message at tag 3. Messages are
 * immutable and are changed through newBuilder() and Builder.build(), which carry unrecognised
 * bytes along. The nested adapter writes the three fields in tag order followed by the unknown
 * bytes, and decodes each tag into a Builder. When a field is absent, the two strings come out
 * empty, while event stays null. Redaction hands the event to InteractiveEvent's own adapter.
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

import java.io.IOException;

import okio.ByteString;

public final class SubmitInteractiveEventRequest extends AndroidMessage<SubmitInteractiveEventRequest, SubmitInteractiveEventRequest.Builder> {
  public static final ProtoAdapter<SubmitInteractiveEventRequest> ADAPTER = new ProtoAdapter_SubmitInteractiveEventRequest();

  /**
   * Parcelling uses the same protobuf adapter, so the nested event and any unknown bytes survive
   * the trip.
   */
  public static final Parcelable.Creator<SubmitInteractiveEventRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_COURSEWARE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  /**
   * 事件内容
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.InteractiveEvent#ADAPTER"
  )
  public final InteractiveEvent event;

  /**
   * Use this form when there are no unknown fields to keep.
   */
  public SubmitInteractiveEventRequest(String room_id, String courseware_id, InteractiveEvent event) {
    this(room_id, courseware_id, event, ByteString.EMPTY);
  }

  public SubmitInteractiveEventRequest(String room_id, String courseware_id, InteractiveEvent event, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.courseware_id = courseware_id;
    this.event = event;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.courseware_id = courseware_id;
    builder.event = event;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitInteractiveEventRequest)) return false;
    SubmitInteractiveEventRequest o = (SubmitInteractiveEventRequest) other;
    // Internal.equals treats two nulls as equal, so two requests without an event are compared on
    // the strings and unknown bytes alone.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(event, o.event);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and stored in the inherited cache. Every field is final, so the
    // stored value stays valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (event != null ? event.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    // The event is printed through its own toString, inside this message's braces.
    if (event != null) builder.append(", event=").append(event);
    return builder.replace(0, 2, "SubmitInteractiveEventRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitInteractiveEventRequest, Builder> {
    public String room_id;

    public String courseware_id;

    public InteractiveEvent event;

    /**
     * Only the strings get defaults. event starts null, so a request built without calling event()
     * writes no tag 3.
     */
    public Builder() {
      room_id = "";
      courseware_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    /**
     * 事件内容
     */
    public Builder event(InteractiveEvent event) {
      this.event = event;
      return this;
    }

    @Override
    public SubmitInteractiveEventRequest build() {
      // Any unknown bytes added to the Builder end up in the new message.
      return new SubmitInteractiveEventRequest(room_id, courseware_id, event, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitInteractiveEventRequest extends ProtoAdapter<SubmitInteractiveEventRequest> {
    public ProtoAdapter_SubmitInteractiveEventRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitInteractiveEventRequest.class);
    }

    @Override
    public int encodedSize(SubmitInteractiveEventRequest value) {
      // For tag 3, the nested adapter counts the tag, the length prefix and the nested body. A
      // null event adds 0. This total must match what encode() writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_id)
          + InteractiveEvent.ADAPTER.encodedSizeWithTag(3, value.event)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitInteractiveEventRequest value) throws IOException {
      // Fields go out in tag order with null ones left out, followed by the stored unknown bytes
      // exactly as they are.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_id);
      InteractiveEvent.ADAPTER.encodeWithTag(writer, 3, value.event);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitInteractiveEventRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.courseware_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            // If tag 3 appears twice, the second event replaces the first outright; the two are
            // not merged.
            builder.event(InteractiveEvent.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Unknown tags are buffered by the reader and come back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitInteractiveEventRequest redact(SubmitInteractiveEventRequest value) {
      Builder builder = value.newBuilder();
      // The null check is needed because a request may carry no event. A present event goes
      // through InteractiveEvent's redact so that its own rules apply.
      if (builder.event != null) builder.event = InteractiveEvent.ADAPTER.redact(builder.event);
      // The request's own unknown bytes are dropped, and both string fields are left as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
