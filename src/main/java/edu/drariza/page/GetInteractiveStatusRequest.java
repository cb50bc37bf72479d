/*
 * Holds one immutable protobuf request naming a room, a courseware and a page, plus a sequence
 * number and a sync data type, built on the Wire runtime. Callers fill the nested Builder and call
 * build. The nested adapter writes the fields under tags 1 to 5, and decodes by filling a fresh
 * Builder. Bytes under tags it does not know are kept in unknownFields, so they survive
 * newBuilder, equality and re-encoding.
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

public final class GetInteractiveStatusRequest extends AndroidMessage<GetInteractiveStatusRequest, GetInteractiveStatusRequest.Builder> {
  /**
   * Must stay declared before CREATOR, since static fields initialize in order and CREATOR is
   * built from this adapter.
   */
  public static final ProtoAdapter<GetInteractiveStatusRequest> ADAPTER = new ProtoAdapter_GetInteractiveStatusRequest();

  public static final Parcelable.Creator<GetInteractiveStatusRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants match the values a new Builder starts with.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final String DEFAULT_PAGE_ID = "";

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final SyncDataType DEFAULT_SYNC_DATA_TYPE = SyncDataType.SyncDataTypeUnknown;

  /**
   * Room Id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Courseware Id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  /**
   * Page Id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page_id;

  /**
   * Boxed Long written as a varint under tag 4; the constructors accept null, and then nothing is
   * written for it.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  /**
   * 想要同步的数据类型
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.page.SyncDataType#ADAPTER"
  )
  public final SyncDataType sync_data_type;

  public GetInteractiveStatusRequest(String room_id, String courseware_id, String page_id, Long seq_id, SyncDataType sync_data_type) {
    this(room_id, courseware_id, page_id, seq_id, sync_data_type, ByteString.EMPTY);
  }

  public GetInteractiveStatusRequest(String room_id, String courseware_id, String page_id, Long seq_id, SyncDataType sync_data_type, ByteString unknownFields) {
    // No field is null-checked; a null field is simply left out by the adapter's encodeWithTag.
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.courseware_id = courseware_id;
    this.page_id = page_id;
    this.seq_id = seq_id;
    this.sync_data_type = sync_data_type;
  }

  @Override
  public Builder newBuilder() {
    // Each field is copied after the Builder sets its defaults, so a null here stays null in the
    // copy.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.courseware_id = courseware_id;
    builder.page_id = page_id;
    builder.seq_id = seq_id;
    builder.sync_data_type = sync_data_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetInteractiveStatusRequest)) return false;
    GetInteractiveStatusRequest o = (GetInteractiveStatusRequest) other;
    // Unknown fields count too: the same five fields with different unrecognised bytes are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(page_id, o.page_id)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(sync_data_type, o.sync_data_type);
  }

  @Override
  public int hashCode() {
    // hashCode is the base class's cache field, and 0 means not yet computed, so a hash that
    // really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds fields as result*37 + fieldHash, with null as 0.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (sync_data_type != null ? sync_data_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (page_id != null) builder.append(", page_id=").append(page_id);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (sync_data_type != null) builder.append(", sync_data_type=").append(sync_data_type);
    // Each present field was prefixed with ", ", and replace swaps those first two characters for
    // the header. With only room_id "r1" the result is "GetInteractiveStatusRequest{room_id=r1}".
    // With no fields it is "GetInteractiveStatusRequest{}", because replace clamps to the empty
    // buffer.
    return builder.replace(0, 2, "GetInteractiveStatusRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetInteractiveStatusRequest extends ProtoAdapter<GetInteractiveStatusRequest> {
    public ProtoAdapter_GetInteractiveStatusRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetInteractiveStatusRequest.class);
    }

    @Override
    public int encodedSize(GetInteractiveStatusRequest value) {
      // Must sum exactly what encode writes, tag for tag, since the writer uses this size for
      // length prefixes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.page_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.seq_id)
          + SyncDataType.ADAPTER.encodedSizeWithTag(5, value.sync_data_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetInteractiveStatusRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.seq_id);
      SyncDataType.ADAPTER.encodeWithTag(writer, 5, value.sync_data_type);
      // Unknown bytes go last, after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetInteractiveStatusRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields after the loop
      // to close this message.
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message; fields may come in any order, and a repeated
      // tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.page_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 5: {
            try {
              builder.sync_data_type(SyncDataType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // A number SyncDataType does not define lands here. It is kept as an unknown varint
              // under tag 5 for re-encoding, and sync_data_type keeps its default or an earlier
              // decoded value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Absent fields keep the Builder defaults, so empty input decodes to empty strings, 0 and
      // SyncDataTypeUnknown, not nulls.
      return builder.build();
    }

    @Override
    public GetInteractiveStatusRequest redact(GetInteractiveStatusRequest value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; the five declared fields pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetInteractiveStatusRequest, Builder> {
    public String room_id;

    public String courseware_id;

    public String page_id;

    public Long seq_id;

    public SyncDataType sync_data_type;

    /**
     * Defaults are set only here, so setting a field to null afterwards builds a message with that
     * field null.
     */
    public Builder() {
      room_id = "";
      courseware_id = "";
      page_id = "";
      seq_id = 0L;
      sync_data_type = SyncDataType.SyncDataTypeUnknown;
    }

    /**
     * Room Id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * Courseware Id
     */
    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    /**
     * Page Id
     */
    public Builder page_id(String page_id) {
      this.page_id = page_id;
      return this;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    /**
     * 想要同步的数据类型
     */
    public Builder sync_data_type(SyncDataType sync_data_type) {
      this.sync_data_type = sync_data_type;
      return this;
    }

    @Override
    public GetInteractiveStatusRequest build() {
      return new GetInteractiveStatusRequest(room_id, courseware_id, page_id, seq_id, sync_data_type, super.buildUnknownFields());
    }
  }
}
