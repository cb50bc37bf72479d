/*
 * Immutable Wire protobuf message that carries an interactive-event string, an operator id, a sync
 * data type, a courseware id and a page index, plus the raw bytes of any fields it does not
 * recognize. Instances come from Builder, which starts every field at its declared default, and
 * newBuilder copies an instance back into a Builder for changes. The nested adapter writes fields
 * by tag number and reads them back through a fresh Builder, so a decoded message gets defaults
 * for tags absent from the input. CREATOR reuses that same adapter to move instances through
 * Android parcels.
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

public final class GroupInteractiveEvent extends AndroidMessage<GroupInteractiveEvent, GroupInteractiveEvent.Builder> {
  /**
   * One shared codec; CREATOR below and the superclass constructor both use it, so it is declared
   * first to be initialized before them.
   */
  public static final ProtoAdapter<GroupInteractiveEvent> ADAPTER = new ProtoAdapter_GroupInteractiveEvent();

  public static final Parcelable.Creator<GroupInteractiveEvent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_INTERACTIVE_EVENT = "";

  public static final String DEFAULT_OPERATOR_ID = "";

  public static final SyncDataType DEFAULT_SYNC_DATA_TYPE = SyncDataType.SyncDataTypeUnknown;

  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final Long DEFAULT_PAGE_INDEX = 0L;

  /**
   * Tag numbers are the wire contract: these fields use tags 1 to 3, 5 and 6, and renumbering one
   * makes previously written bytes decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String interactive_event;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operator_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.SyncDataType#ADAPTER"
  )
  public final SyncDataType sync_data_type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long page_index;

  public GroupInteractiveEvent(String interactive_event, String operator_id,
      SyncDataType sync_data_type, String courseware_id, Long page_index) {
    this(interactive_event, operator_id, sync_data_type, courseware_id, page_index, ByteString.EMPTY);
  }

  /**
   * Stores arguments as given, null included; only Builder supplies defaults. unknownFields holds
   * bytes of unrecognized tags so that encoding this instance writes them back out.
   */
  public GroupInteractiveEvent(String interactive_event, String operator_id,
      SyncDataType sync_data_type, String courseware_id, Long page_index, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.interactive_event = interactive_event;
    this.operator_id = operator_id;
    this.sync_data_type = sync_data_type;
    this.courseware_id = courseware_id;
    this.page_index = page_index;
  }

  /**
   * Copies every field and the unknown bytes, so calling build() on the untouched copy yields an
   * instance equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.interactive_event = interactive_event;
    builder.operator_id = operator_id;
    builder.sync_data_type = sync_data_type;
    builder.courseware_id = courseware_id;
    builder.page_index = page_index;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInteractiveEvent)) return false;
    GroupInteractiveEvent o = (GroupInteractiveEvent) other;
    // Unknown bytes take part, so two messages with identical known fields but different preserved
    // unknown tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(interactive_event, o.interactive_event)
        && Internal.equals(operator_id, o.operator_id)
        && Internal.equals(sync_data_type, o.sync_data_type)
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(page_index, o.page_index);
  }

  @Override
  public int hashCode() {
    // Result is cached in the inherited hashCode field, with 0 meaning not yet computed; a message
    // whose hash really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, or 0 for null, in tag order.
      result = result * 37 + (interactive_event != null ? interactive_event.hashCode() : 0);
      result = result * 37 + (operator_id != null ? operator_id.hashCode() : 0);
      result = result * 37 + (sync_data_type != null ? sync_data_type.hashCode() : 0);
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (page_index != null ? page_index.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (interactive_event != null) builder.append(", interactive_event=").append(interactive_event);
    if (operator_id != null) builder.append(", operator_id=").append(operator_id);
    if (sync_data_type != null) builder.append(", sync_data_type=").append(sync_data_type);
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (page_index != null) builder.append(", page_index=").append(page_index);
    // Every present field was prefixed with ", ", and this swaps the first two characters for the
    // class name: ", page_index=3" becomes "GroupInteractiveEvent{page_index=3}". With every field
    // null the buffer is empty, replace clamps the end to its length, and the result is
    // "GroupInteractiveEvent{}".
    return builder.replace(0, 2, "GroupInteractiveEvent{").append('}').toString();
  }

  private static final class ProtoAdapter_GroupInteractiveEvent extends ProtoAdapter<GroupInteractiveEvent> {
    public ProtoAdapter_GroupInteractiveEvent() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInteractiveEvent.class);
    }

    @Override
    public int encodedSize(GroupInteractiveEvent value) {
      // Must agree with what encode writes, since an enclosing message uses this size for its
      // length prefix; the tagged adapters count a null field as zero bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.interactive_event)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.operator_id)
          + SyncDataType.ADAPTER.encodedSizeWithTag(3, value.sync_data_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.courseware_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.page_index)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInteractiveEvent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.interactive_event);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.operator_id);
      SyncDataType.ADAPTER.encodeWithTag(writer, 3, value.sync_data_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.courseware_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.page_index);
      // Preserved unknown bytes are appended unchanged after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInteractiveEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields; nextTag
      // returns -1 once this message's bytes are used up. A tag repeated in the input overwrites
      // the earlier value, since each setter replaces.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.interactive_event(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.operator_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.sync_data_type(SyncDataType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number that SyncDataType does not map, such as 99, is stored as a varint unknown
              // field under tag 3 instead of failing the decode; sync_data_type keeps its previous
              // value, SyncDataTypeUnknown if none came earlier.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.page_index(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any other tag, 4 for example, is consumed and buffered by the reader, then attached
            // to the builder by endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupInteractiveEvent redact(GroupInteractiveEvent value) {
      // Only the unknown bytes are dropped; every known field carries over.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GroupInteractiveEvent, Builder> {
    public String interactive_event;

    public String operator_id;

    public SyncDataType sync_data_type;

    public String courseware_id;

    public Long page_index;

    /**
     * Defaults equal the DEFAULT_ constants, so a decoded or built message has "",
     * SyncDataTypeUnknown or 0 for any field never set; setters still accept null, which then
     * passes into the message.
     */
    public Builder() {
      interactive_event = "";
      operator_id = "";
      sync_data_type = SyncDataType.SyncDataTypeUnknown;
      courseware_id = "";
      page_index = 0L;
    }

    public Builder interactive_event(String interactive_event) {
      this.interactive_event = interactive_event;
      return this;
    }

    public Builder operator_id(String operator_id) {
      this.operator_id = operator_id;
      return this;
    }

    public Builder sync_data_type(SyncDataType sync_data_type) {
      this.sync_data_type = sync_data_type;
      return this;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    public Builder page_index(Long page_index) {
      this.page_index = page_index;
      return this;
    }

    @Override
    public GroupInteractiveEvent build() {
      // buildUnknownFields returns the bytes gathered by addUnknownField and addUnknownFields, or
      // empty if none were added.
      return new GroupInteractiveEvent(interactive_event, operator_id, sync_data_type, courseware_id, page_index, super.buildUnknownFields());
    }
  }
}
