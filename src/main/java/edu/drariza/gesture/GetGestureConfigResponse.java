/*
 * Holds the reply to a gesture configuration request as an immutable protobuf message: an error
 * code, error text, a list of per-type gesture configurations and one resource-info record.
 * Instances come from the Builder or from the nested adapter, which reads tagged fields into a
 * Builder and then calls build(). encode and encodedSize walk the same four tags in order and
 * append any unknown bytes kept from decoding. newBuilder copies a message back into a Builder for
 * edits, and the Parcelable CREATOR moves instances between Android components through the same
 * adapter.
 */
package edu.drariza.gesture;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetGestureConfigResponse extends AndroidMessage<GetGestureConfigResponse, GetGestureConfigResponse.Builder> {
  /**
   * Shared codec used for parsing, writing, sizing, redaction and the CREATOR below; it must stay
   * declared before CREATOR, because static fields initialize in order and newCreator would
   * otherwise receive null.
   */
  public static final ProtoAdapter<GetGestureConfigResponse> ADAPTER = new ProtoAdapter_GetGestureConfigResponse();

  public static final Parcelable.Creator<GetGestureConfigResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match what the Builder constructor assigns, so a message built with no setters reports
   * this code and empty tips.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * Tag 3 may appear many times on the wire; each occurrence becomes one element, in arrival
   * order.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.gesture.GestureTypeConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GestureTypeConfig> gesture_type_config_list;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.gesture.GestureResourceInfo#ADAPTER"
  )
  public final GestureResourceInfo gesture_resource_info;

  public GetGestureConfigResponse(ErrNo err_no, String err_tips,
      List<GestureTypeConfig> gesture_type_config_list, GestureResourceInfo gesture_resource_info) {
    this(err_no, err_tips, gesture_type_config_list, gesture_resource_info, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes for tags this class does not define, so they survive a decode and
   * re-encode.
   */
  public GetGestureConfigResponse(ErrNo err_no, String err_tips,
      List<GestureTypeConfig> gesture_type_config_list, GestureResourceInfo gesture_resource_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The list is stored as an immutable copy, so later changes to the caller's or Builder's list
    // do not reach this message.
    this.gesture_type_config_list = Internal.immutableCopyOf("gesture_type_config_list", gesture_type_config_list);
    this.gesture_resource_info = gesture_resource_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // A fresh mutable copy is needed because the message's own list is immutable and the Builder
    // must accept add calls.
    builder.gesture_type_config_list = Internal.copyOf(gesture_type_config_list);
    builder.gesture_resource_info = gesture_resource_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGestureConfigResponse)) return false;
    GetGestureConfigResponse o = (GetGestureConfigResponse) other;
    // Unknown fields count toward equality, so two messages with identical known fields but
    // different preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && gesture_type_config_list.equals(o.gesture_type_config_list)
        && Internal.equals(gesture_resource_info, o.gesture_resource_info);
  }

  @Override
  public int hashCode() {
    // The inherited cache uses zero to mean not yet computed, so a message whose hash really is
    // zero recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + gesture_type_config_list.hashCode();
      result = result * 37 + (gesture_resource_info != null ? gesture_resource_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", " and the replace below swaps the first two
    // characters for the class name: only err_tips "x" gives ", err_tips=x", which becomes
    // "GetGestureConfigResponse{err_tips=x}". With nothing appended, the empty buffer still yields
    // "GetGestureConfigResponse{}".
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!gesture_type_config_list.isEmpty()) builder.append(", gesture_type_config_list=").append(gesture_type_config_list);
    if (gesture_resource_info != null) builder.append(", gesture_resource_info=").append(gesture_resource_info);
    return builder.replace(0, 2, "GetGestureConfigResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGestureConfigResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<GestureTypeConfig> gesture_type_config_list;

    public GestureResourceInfo gesture_resource_info;

    /**
     * The list starts mutable and empty because decode appends to it directly.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      gesture_type_config_list = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder gesture_type_config_list(List<GestureTypeConfig> gesture_type_config_list) {
      // Null elements are rejected here, but the list itself is kept as given until build() takes
      // the immutable copy.
      Internal.checkElementsNotNull(gesture_type_config_list);
      this.gesture_type_config_list = gesture_type_config_list;
      return this;
    }

    public Builder gesture_resource_info(GestureResourceInfo gesture_resource_info) {
      this.gesture_resource_info = gesture_resource_info;
      return this;
    }

    @Override
    public GetGestureConfigResponse build() {
      // buildUnknownFields gathers everything added through addUnknownField(s), so values
      // preserved during decode are reattached.
      return new GetGestureConfigResponse(err_no, err_tips, gesture_type_config_list, gesture_resource_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGestureConfigResponse extends ProtoAdapter<GetGestureConfigResponse> {
    public ProtoAdapter_GetGestureConfigResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGestureConfigResponse.class);
    }

    @Override
    public GetGestureConfigResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token is needed by endMessageAndGetUnknownFields to close this message and hand back
      // the skipped bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no matching ErrNo constant throws; it is kept as a raw varint
              // unknown field under tag 1, so err_no stays at its Builder default while the number
              // is still written back on encode.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            // This appends rather than replaces, so tag-3 entries accumulate, while a repeated tag
            // 1, 2 or 4 keeps only the last value read.
            builder.gesture_type_config_list.add(GestureTypeConfig.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.gesture_resource_info(GestureResourceInfo.ADAPTER.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetGestureConfigResponse value) throws IOException {
      // Fields go out in tag order, a null value writes nothing, and the repeated adapter writes
      // one tag-3 record per element.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      GestureTypeConfig.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.gesture_type_config_list);
      GestureResourceInfo.ADAPTER.encodeWithTag(writer, 4, value.gesture_resource_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetGestureConfigResponse value) {
      // This must equal exactly what encode writes, since the length prefix of this message when
      // nested depends on it. Example: with only err_tips "ab" set, tag 2 costs one key byte, one
      // length byte and two data bytes, four in all, plus the unknown bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + GestureTypeConfig.ADAPTER.asRepeated().encodedSizeWithTag(3, value.gesture_type_config_list)
          + GestureResourceInfo.ADAPTER.encodedSizeWithTag(4, value.gesture_resource_info)
          + value.unknownFields().size();
    }

    @Override
    public GetGestureConfigResponse redact(GetGestureConfigResponse value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted one by one; err_no and err_tips carry no redaction marking
      // and pass through unchanged, and unknown fields are dropped.
      Internal.redactElements(builder.gesture_type_config_list, GestureTypeConfig.ADAPTER);
      if (builder.gesture_resource_info != null) builder.gesture_resource_info = GestureResourceInfo.ADAPTER.redact(builder.gesture_resource_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
