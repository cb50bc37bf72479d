/*
 * Carries a feedback submission as an immutable Wire protobuf message: a room id, a repeated list
 * of int problem ids, a description, two byte payloads and a nested CommonInfo message. Callers
 * fill the nested Builder and call build. The private adapter encodes fields in tag order 1 to 6
 * followed by any unknown bytes. It decodes by appending each tag-2 value to the builder's list
 * and replacing the other fields. The Parcelable creator reuses the same adapter, so parceling and
 * wire encoding share one format, and redact descends into common_info through CommonInfo's own
 * adapter.
 */
package edu.drariza.feedback;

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

public final class SubmitFeedbackRequest extends AndroidMessage<SubmitFeedbackRequest, SubmitFeedbackRequest.Builder> {
  public static final ProtoAdapter<SubmitFeedbackRequest> ADAPTER = new ProtoAdapter_SubmitFeedbackRequest();

  /**
   * Must follow ADAPTER, since static fields initialize in source order and newCreator needs a
   * non-null adapter.
   */
  public static final Parcelable.Creator<SubmitFeedbackRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_PROBLEM_DESC = "";

  public static final ByteString DEFAULT_IMG = ByteString.EMPTY;

  public static final ByteString DEFAULT_LOG = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> problem_type_id_list;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String problem_desc;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString img;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString log;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.feedback.CommonInfo#ADAPTER"
  )
  public final CommonInfo common_info;

  public SubmitFeedbackRequest(String room_id, List<Integer> problem_type_id_list,
                               String problem_desc, ByteString img, ByteString log,
                               CommonInfo common_info) {
    this(room_id, problem_type_id_list, problem_desc, img, log, common_info, ByteString.EMPTY);
  }

  public SubmitFeedbackRequest(String room_id, List<Integer> problem_type_id_list,
                               String problem_desc, ByteString img, ByteString log,
                               CommonInfo common_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    // Unlike the other fields, the list goes through Internal.immutableCopyOf. equals, hashCode
    // and toString then call methods on it without a null check, so callers must supply a list,
    // empty when there are no ids, never null.
    this.problem_type_id_list = Internal.immutableCopyOf("problem_type_id_list", problem_type_id_list);
    this.problem_desc = problem_desc;
    this.img = img;
    this.log = log;
    this.common_info = common_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.problem_type_id_list = Internal.copyOf(problem_type_id_list);
    builder.problem_desc = problem_desc;
    builder.img = img;
    builder.log = log;
    builder.common_info = common_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitFeedbackRequest)) return false;
    SubmitFeedbackRequest o = (SubmitFeedbackRequest) other;
    // List equality is element-wise and order-sensitive, so ids [1, 2] and [2, 1] make unequal
    // requests; the ByteString payloads compare by content through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && problem_type_id_list.equals(o.problem_type_id_list)
        && Internal.equals(problem_desc, o.problem_desc)
        && Internal.equals(img, o.img)
        && Internal.equals(log, o.log)
        && Internal.equals(common_info, o.common_info);
  }

  @Override
  public int hashCode() {
    // Zero in the inherited cache field means not yet computed, so the hash is built once per
    // instance unless it happens to total 0. The list term relies on the same non-null
    // precondition as the constructor.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + problem_type_id_list.hashCode();
      result = result * 37 + (problem_desc != null ? problem_desc.hashCode() : 0);
      result = result * 37 + (img != null ? img.hashCode() : 0);
      result = result * 37 + (log != null ? log.hashCode() : 0);
      result = result * 37 + (common_info != null ? common_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // An empty list is treated as absent and left out, in the same way null is for the other
    // fields, so a request with no ids prints no problem_type_id_list entry at all.
    if (!problem_type_id_list.isEmpty()) builder.append(", problem_type_id_list=").append(problem_type_id_list);
    if (problem_desc != null) builder.append(", problem_desc=").append(problem_desc);
    if (img != null) builder.append(", img=").append(img);
    if (log != null) builder.append(", log=").append(log);
    if (common_info != null) builder.append(", common_info=").append(common_info);
    return builder.replace(0, 2, "SubmitFeedbackRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitFeedbackRequest, Builder> {
    public String room_id;

    public List<Integer> problem_type_id_list;

    public String problem_desc;

    public ByteString img;

    public ByteString log;

    public CommonInfo common_info;

    /**
     * Every field except common_info starts at an empty value, so a decoded request missing a tag
     * gets "" or empty bytes rather than null. common_info stays null when tag 6 never arrives.
     * The list starts mutable because decode appends to it directly.
     */
    public Builder() {
      room_id = "";
      problem_type_id_list = Internal.newMutableList();
      problem_desc = "";
      img = ByteString.EMPTY;
      log = ByteString.EMPTY;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder problem_type_id_list(List<Integer> problem_type_id_list) {
      // Null elements are rejected here, but the list object itself is stored as given, so changes
      // the caller makes to it before build are seen by the builder.
      Internal.checkElementsNotNull(problem_type_id_list);
      this.problem_type_id_list = problem_type_id_list;
      return this;
    }

    public Builder problem_desc(String problem_desc) {
      this.problem_desc = problem_desc;
      return this;
    }

    public Builder img(ByteString img) {
      this.img = img;
      return this;
    }

    public Builder log(ByteString log) {
      this.log = log;
      return this;
    }

    public Builder common_info(CommonInfo common_info) {
      this.common_info = common_info;
      return this;
    }

    @Override
    public SubmitFeedbackRequest build() {
      return new SubmitFeedbackRequest(room_id, problem_type_id_list, problem_desc, img, log, common_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitFeedbackRequest extends ProtoAdapter<SubmitFeedbackRequest> {
    public ProtoAdapter_SubmitFeedbackRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitFeedbackRequest.class);
    }

    @Override
    public int encodedSize(SubmitFeedbackRequest value) {
      // Must equal what encode writes, so that the length prefix is right when this message is
      // nested. That covers each field's tagged size, the list through the same INT32 repeated
      // adapter, the nested CommonInfo size from its own adapter, and the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.problem_type_id_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.problem_desc)
          + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.img)
          + ProtoAdapter.BYTES.encodedSizeWithTag(5, value.log)
          + CommonInfo.ADAPTER.encodedSizeWithTag(6, value.common_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitFeedbackRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      // Uses the same repeated adapter as encodedSize so the written bytes match the computed
      // size.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.problem_type_id_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.problem_desc);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.img);
      ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.log);
      CommonInfo.ADAPTER.encodeWithTag(writer, 6, value.common_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitFeedbackRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each value decoded under tag 2 is appended in arrival order, so two tag-2 values 4
          // then 9 give [4, 9]. The other cases replace any earlier value, so for them the last
          // occurrence wins.
          case 2: builder.problem_type_id_list.add(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.problem_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.img(ProtoAdapter.BYTES.decode(reader)); break;
          case 5: builder.log(ProtoAdapter.BYTES.decode(reader)); break;
          case 6: builder.common_info(CommonInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags skipped in the loop are gathered through the token taken before it and
      // stored, so re-encoding writes them after the known fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitFeedbackRequest redact(SubmitFeedbackRequest value) {
      Builder builder = value.newBuilder();
      // common_info is the only field handed to another adapter's redact, so whatever CommonInfo
      // hides is hidden here too. The null check is needed because the Builder leaves common_info
      // null when tag 6 was never set.
      if (builder.common_info != null) builder.common_info = CommonInfo.ADAPTER.redact(builder.common_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
