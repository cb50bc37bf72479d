/*
 * Immutable Wire protobuf message that carries a sequence id, an interactive-status string, an
 * operator id, a sync data type, a courseware id and a page index, plus raw bytes of unrecognized
 * fields. Builder starts each field at its declared default and build() turns it into an instance,
 * while newBuilder copies an instance back for edits. The nested adapter encodes fields by tag and
 * decodes them into a fresh Builder, so tags missing from the input come back as defaults rather
 * than null. CREATOR uses the same adapter to pass instances through Android parcels.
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

public final class GroupInteractiveStatusInfo extends AndroidMessage<GroupInteractiveStatusInfo, GroupInteractiveStatusInfo.Builder> {
  /**
   * Declared before CREATOR, which is built from it, and passed to the superclass constructor of
   * every instance.
   */
  public static final ProtoAdapter<GroupInteractiveStatusInfo> ADAPTER = new ProtoAdapter_GroupInteractiveStatusInfo();

  public static final Parcelable.Creator<GroupInteractiveStatusInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final String DEFAULT_INTERACTIVE_STATUS = "";

  public static final String DEFAULT_OPERATOR_ID = "";

  public static final SyncDataType DEFAULT_SYNC_DATA_TYPE = SyncDataType.SyncDataTypeUnknown;

  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final Long DEFAULT_PAGE_INDEX = 0L;

  /**
   * Tags 1 to 6 fix each field's position on the wire; changing a number makes earlier bytes
   * decode into a different field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String interactive_status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operator_id;

  @WireField(
      tag = 4,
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

  public GroupInteractiveStatusInfo(Long seq_id, String interactive_status, String operator_id,
      SyncDataType sync_data_type, String courseware_id, Long page_index) {
    this(seq_id, interactive_status, operator_id, sync_data_type, courseware_id, page_index, ByteString.EMPTY);
  }

  /**
   * Arguments are stored as given, nulls included; defaults are applied only by Builder.
   * unknownFields keeps bytes of unrecognized tags so encoding reproduces them.
   */
  public GroupInteractiveStatusInfo(Long seq_id, String interactive_status, String operator_id,
      SyncDataType sync_data_type, String courseware_id, Long page_index, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
    this.interactive_status = interactive_status;
    this.operator_id = operator_id;
    this.sync_data_type = sync_data_type;
    this.courseware_id = courseware_id;
    this.page_index = page_index;
  }

  @Override
  public Builder newBuilder() {
    // Copies all six fields and the unknown bytes, so an unmodified builder rebuilds an instance
    // equal to this one.
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.interactive_status = interactive_status;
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
    if (!(other instanceof GroupInteractiveStatusInfo)) return false;
    GroupInteractiveStatusInfo o = (GroupInteractiveStatusInfo) other;
    // Preserved unknown bytes are compared too, so matching known fields alone are not enough for
    // equality.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(interactive_status, o.interactive_status)
        && Internal.equals(operator_id, o.operator_id)
        && Internal.equals(sync_data_type, o.sync_data_type)
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(page_index, o.page_index);
  }

  @Override
  public int hashCode() {
    // Caches in the inherited hashCode field, where 0 means not computed; if the hash itself is 0
    // it is recomputed every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 plus its hash, or 0 when null, in tag order starting
      // from the unknown bytes' hash.
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (interactive_status != null ? interactive_status.hashCode() : 0);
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
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (interactive_status != null) builder.append(", interactive_status=").append(interactive_status);
    if (operator_id != null) builder.append(", operator_id=").append(operator_id);
    if (sync_data_type != null) builder.append(", sync_data_type=").append(sync_data_type);
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (page_index != null) builder.append(", page_index=").append(page_index);
    // Each present field starts with ", ", and the replace turns the first two characters into the
    // class name and brace: seq_id 7 alone gives "GroupInteractiveStatusInfo{seq_id=7}". If every
    // field is null the buffer is empty, the end index is clamped, and the result is
    // "GroupInteractiveStatusInfo{}".
    return builder.replace(0, 2, "GroupInteractiveStatusInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_GroupInteractiveStatusInfo extends ProtoAdapter<GroupInteractiveStatusInfo> {
    public ProtoAdapter_GroupInteractiveStatusInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInteractiveStatusInfo.class);
    }

    @Override
    public int encodedSize(GroupInteractiveStatusInfo value) {
      // Has to match encode's output exactly, because an enclosing message writes this size as a
      // length prefix; null fields contribute nothing through the tagged adapters.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.interactive_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.operator_id)
          + SyncDataType.ADAPTER.encodedSizeWithTag(4, value.sync_data_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.courseware_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.page_index)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInteractiveStatusInfo value) throws IOException {
      // Fields go out in tag order, then the preserved unknown bytes are appended as they are.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.interactive_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.operator_id);
      SyncDataType.ADAPTER.encodeWithTag(writer, 4, value.sync_data_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.courseware_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.page_index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInteractiveStatusInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties beginMessage to endMessageAndGetUnknownFields below and must be passed back
      // unchanged; nextTag yields -1 when this message's bytes end. A repeated tag replaces the
      // earlier value.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.interactive_status(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.operator_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.sync_data_type(SyncDataType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number SyncDataType cannot map, such as 42, is recorded as a varint
              // unknown field under tag 4 so re-encoding keeps it; sync_data_type keeps whatever
              // it held, SyncDataTypeUnknown by default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.page_index(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Tags outside 1 to 6 are read and buffered by the reader, then handed over as unknown
            // fields once the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects the bytes buffered for unrecognized tags and adds them beside any enum numbers
      // stored in the catch above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupInteractiveStatusInfo redact(GroupInteractiveStatusInfo value) {
      // Drops only the unknown bytes; all known fields carry over.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GroupInteractiveStatusInfo, Builder> {
    public Long seq_id;

    public String interactive_status;

    public String operator_id;

    public SyncDataType sync_data_type;

    public String courseware_id;

    public Long page_index;

    /**
     * Initial values match the DEFAULT_ constants, so fields never set come out as 0, "" or
     * SyncDataTypeUnknown; passing null to a setter overrides that and the null reaches the built
     * message.
     */
    public Builder() {
      seq_id = 0L;
      interactive_status = "";
      operator_id = "";
      sync_data_type = SyncDataType.SyncDataTypeUnknown;
      courseware_id = "";
      page_index = 0L;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder interactive_status(String interactive_status) {
      this.interactive_status = interactive_status;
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
    public GroupInteractiveStatusInfo build() {
      // buildUnknownFields supplies the bytes added through addUnknownField and addUnknownFields,
      // or empty if none were.
      return new GroupInteractiveStatusInfo(seq_id, interactive_status, operator_id, sync_data_type, courseware_id, page_index, super.buildUnknownFields());
    }
  }
}
