/*
 * Carries a reply with an error code, an error text and a map from string keys to PreloadRoomInfo
 * values, as an immutable Wire protobuf message that can also cross Android Parcel boundaries.
 * Edits go through newBuilder(), which copies the fields into a Builder whose build() makes a
 * fresh instance. ADAPTER does all wire work: decode fills a Builder tag by tag, encode writes
 * tags 1 to 3 and then the raw unknown bytes, and CREATOR parcels through that same ADAPTER.
 */
package edu.drariza.courseware;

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
import edu.drariza.common.PreloadRoomInfo;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class GetRoomPreloadInfoResponse extends AndroidMessage<GetRoomPreloadInfoResponse, GetRoomPreloadInfoResponse.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<GetRoomPreloadInfoResponse> ADAPTER = new ProtoAdapter_GetRoomPreloadInfoResponse();

  public static final Parcelable.Creator<GetRoomPreloadInfoResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Applied only by Builder; the constructors take err_no as given, so a directly built message
   * may hold null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误描述
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 房间预加载信息
   */
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.common.PreloadRoomInfo#ADAPTER"
  )
  public final Map<String, PreloadRoomInfo> preload_info_map;

  public GetRoomPreloadInfoResponse(ErrNo err_no, String err_tips,
      Map<String, PreloadRoomInfo> preload_info_map) {
    this(err_no, err_tips, preload_info_map, ByteString.EMPTY);
  }

  public GetRoomPreloadInfoResponse(ErrNo err_no, String err_tips,
      Map<String, PreloadRoomInfo> preload_info_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The map is stored as an immutable copy, so later edits to the caller's map do not reach this
    // message.
    this.preload_info_map = Internal.immutableCopyOf("preload_info_map", preload_info_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // A mutable copy lets the builder add or remove entries without touching this message's
    // immutable map.
    builder.preload_info_map = Internal.copyOf(preload_info_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRoomPreloadInfoResponse)) return false;
    GetRoomPreloadInfoResponse o = (GetRoomPreloadInfoResponse) other;
    // Unknown fields take part, so two replies with equal known fields but different unrecognised
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && preload_info_map.equals(o.preload_info_map);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. Each
    // step multiplies by 37 and adds the next field's hash, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + preload_info_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!preload_info_map.isEmpty()) builder.append(", preload_info_map=").append(preload_info_map);
    // Each present field was appended with a leading ", ", so replacing the first two characters
    // swaps that prefix for the class name: ", err_no=SUCCESS" becomes
    // "GetRoomPreloadInfoResponse{err_no=SUCCESS}", and with nothing appended the result is
    // "GetRoomPreloadInfoResponse{}".
    return builder.replace(0, 2, "GetRoomPreloadInfoResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetRoomPreloadInfoResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, PreloadRoomInfo> preload_info_map;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      preload_info_map = Internal.newMutableMap();
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误描述
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 房间预加载信息
     */
    public Builder preload_info_map(Map<String, PreloadRoomInfo> preload_info_map) {
      // The map is then stored by reference, not copied, so changes the caller makes before
      // build() show up in the built message.
      Internal.checkElementsNotNull(preload_info_map);
      this.preload_info_map = preload_info_map;
      return this;
    }

    @Override
    public GetRoomPreloadInfoResponse build() {
      return new GetRoomPreloadInfoResponse(err_no, err_tips, preload_info_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetRoomPreloadInfoResponse extends ProtoAdapter<GetRoomPreloadInfoResponse> {
    /**
     * Encodes each map entry as its own key/value record under the field tag.
     */
    private final ProtoAdapter<Map<String, PreloadRoomInfo>> preload_info_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, PreloadRoomInfo.ADAPTER);

    public ProtoAdapter_GetRoomPreloadInfoResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRoomPreloadInfoResponse.class);
    }

    @Override
    public int encodedSize(GetRoomPreloadInfoResponse value) {
      // Must equal exactly what encode writes: the same three tagged fields plus the stored
      // unknown bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + preload_info_map.encodedSizeWithTag(3, value.preload_info_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetRoomPreloadInfoResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      preload_info_map.encodeWithTag(writer, 3, value.preload_info_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetRoomPreloadInfoResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number this build does not know is kept as a varint unknown field under
              // tag 1, so re-encoding still sends it, while err_no keeps the Builder default
              // SUCCESS.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes to a one-entry map, so entries are merged in; a repeated key
          // keeps the value read last.
          case 3: builder.preload_info_map.putAll(preload_info_map.decode(reader)); break;
          default: {
            // Skipped here but buffered by the reader, then attached below through
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetRoomPreloadInfoResponse redact(GetRoomPreloadInfoResponse value) {
      Builder builder = value.newBuilder();
      // Map values are redacted by PreloadRoomInfo's own adapter; err_no and err_tips stay as they
      // are, and unknown bytes are dropped.
      Internal.redactElements(builder.preload_info_map, PreloadRoomInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
