/*
 * Defines the response message: an error code, error text, a map from string keys to group
 * interactive status, and a sequence id, with protobuf encoding and Android Parcelable support.
 * The Builder's defaults (SUCCESS, "", an empty map, 0) fill any field missing from decoded bytes,
 * because decode always ends in build(). ADAPTER does the byte conversion and CREATOR reuses it,
 * so ADAPTER must be initialized first. A private map adapter turns the map into repeated tag-3
 * entries and merges them back on decode. Unknown tags and unknown error-code numbers are
 * preserved as unknown fields.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class GetGroupInteractiveStatusResponse extends AndroidMessage<GetGroupInteractiveStatusResponse, GetGroupInteractiveStatusResponse.Builder> {
  public static final ProtoAdapter<GetGroupInteractiveStatusResponse> ADAPTER = new ProtoAdapter_GetGroupInteractiveStatusResponse();

  public static final Parcelable.Creator<GetGroupInteractiveStatusResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * The Builder also starts seq_id from this constant, so a decoded response without tag 4 reports
   * 0.
   */
  public static final Long DEFAULT_SEQ_ID = 0L;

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
   * On the wire, each map entry is a separate tag-3 record holding a string key and a
   * GroupInteractiveStatusInfo value.
   */
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.page.GroupInteractiveStatusInfo#ADAPTER"
  )
  public final Map<String, GroupInteractiveStatusInfo> group_status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  public GetGroupInteractiveStatusResponse(ErrNo err_no, String err_tips, Map<String, GroupInteractiveStatusInfo> group_status, Long seq_id) {
    this(err_no, err_tips, group_status, seq_id, ByteString.EMPTY);
  }

  public GetGroupInteractiveStatusResponse(ErrNo err_no, String err_tips, Map<String, GroupInteractiveStatusInfo> group_status, Long seq_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // An unmodifiable copy, so the caller's map can change afterward without affecting this
    // response.
    this.group_status = Internal.immutableCopyOf("group_status", group_status);
    this.seq_id = seq_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // A mutable copy, so changes made through the builder stay off this instance.
    builder.group_status = Internal.copyOf(group_status);
    builder.seq_id = seq_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGroupInteractiveStatusResponse)) return false;
    GetGroupInteractiveStatusResponse o = (GetGroupInteractiveStatusResponse) other;
    // The map is compared with Map.equals, which ignores the order of entries; unknown fields must
    // match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && group_status.equals(o.group_status)
        && Internal.equals(seq_id, o.seq_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed, and each step
    // multiplies by 37 and adds the next field's hash (0 for null), ending with seq_id.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + group_status.hashCode();
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!group_status.isEmpty()) builder.append(", group_status=").append(group_status);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    // The leading ", " of the first part is replaced by the class name; an empty map is left out
    // of the text completely.
    return builder.replace(0, 2, "GetGroupInteractiveStatusResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGroupInteractiveStatusResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, GroupInteractiveStatusInfo> group_status;

    public Long seq_id;

    public Builder() {
      // A response whose bytes omit tag 1 decodes as SUCCESS.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      group_status = Internal.newMutableMap();
      seq_id = DEFAULT_SEQ_ID;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder group_status(Map<String, GroupInteractiveStatusInfo> group_status) {
      // Rejects null keys or values; the map is stored uncopied until build() copies it.
      Internal.checkElementsNotNull(group_status);
      this.group_status = group_status;
      return this;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    @Override
    public GetGroupInteractiveStatusResponse build() {
      return new GetGroupInteractiveStatusResponse(err_no, err_tips, group_status, seq_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGroupInteractiveStatusResponse extends ProtoAdapter<GetGroupInteractiveStatusResponse> {
    /**
     * Created once per adapter and reused for size, encode and decode, so the size computation and
     * the write agree entry by entry.
     */
    private final ProtoAdapter<Map<String, GroupInteractiveStatusInfo>> group_status = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, GroupInteractiveStatusInfo.ADAPTER);

    public ProtoAdapter_GetGroupInteractiveStatusResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGroupInteractiveStatusResponse.class);
    }

    @Override
    public int encodedSize(GetGroupInteractiveStatusResponse value) {
      // Each map entry adds its own tag and length, so the map's size grows with its entry count.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + group_status.encodedSizeWithTag(3, value.group_status)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGroupInteractiveStatusResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      group_status.encodeWithTag(writer, 3, value.group_status);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.seq_id);
      // Unknown bytes go last, after fields 1 through 4.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGroupInteractiveStatusResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An error-code number missing from ErrNo is kept under tag 1 as a varint unknown
              // field, and err_no stays SUCCESS; for example, such bytes decode to a response that
              // reports SUCCESS with the raw number in unknownFields().
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes to one entry, and putAll merges it in, so a repeated key
          // keeps the later value: "a"→x followed by "a"→y leaves "a"→y.
          case 3: builder.group_status.putAll(group_status.decode(reader)); break;
          // INT64 decodes to a boxed Long; if tag 4 repeats, the last value wins.
          case 4: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags skipped inside the loop are collected here and attached before build().
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetGroupInteractiveStatusResponse redact(GetGroupInteractiveStatusResponse value) {
      Builder builder = value.newBuilder();
      // Each map value is redacted through GroupInteractiveStatusInfo's adapter, while the error
      // fields, seq_id and keys stay as they were; the unknown fields are then dropped.
      Internal.redactElements(builder.group_status, GroupInteractiveStatusInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
