/*
 * Carries an error code, an error text and a map from integer keys to MediaList values as an
 * immutable protobuf response that can be encoded to the wire and to Android parcels. The map is
 * frozen into an immutable copy on construction, while Builder holds a mutable map that decode
 * merges entries into. A private map adapter built from INT32 keys and MediaList.ADAPTER values
 * handles tag 3 in sizing, encoding and decoding. redact also redacts each MediaList value through
 * MediaList.ADAPTER.
 */
package edu.drariza.classvideo;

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

public final class GetMediaDataByMediaTypeResponse extends AndroidMessage<GetMediaDataByMediaTypeResponse, GetMediaDataByMediaTypeResponse.Builder> {
  public static final ProtoAdapter<GetMediaDataByMediaTypeResponse> ADAPTER = new ProtoAdapter_GetMediaDataByMediaTypeResponse();

  public static final Parcelable.Creator<GetMediaDataByMediaTypeResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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

  @WireField(
      tag = 3,
      adapter = "edu.drariza.classvideo.MediaList#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<Integer, MediaList> media_map;

  public GetMediaDataByMediaTypeResponse(ErrNo err_no, String err_tips, Map<Integer, MediaList> media_map) {
    this(err_no, err_tips, media_map, ByteString.EMPTY);
  }

  public GetMediaDataByMediaTypeResponse(ErrNo err_no, String err_tips, Map<Integer, MediaList> media_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Makes an unmodifiable copy and rejects a null map, so media_map is never null and equals,
    // hashCode and toString use it without checks.
    this.media_map = Internal.immutableCopyOf("media_map", media_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Copies into a mutable map, so decode's putAll and callers can change the builder without
    // touching this response.
    builder.media_map = Internal.copyOf(media_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetMediaDataByMediaTypeResponse)) return false;
    GetMediaDataByMediaTypeResponse o = (GetMediaDataByMediaTypeResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && media_map.equals(o.media_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // A map's hash is the sum of its entry hashes, so it is also independent of insertion order.
      result = result * 37 + media_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!media_map.isEmpty()) builder.append(", media_map=").append(media_map);
    return builder.replace(0, 2, "GetMediaDataByMediaTypeResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetMediaDataByMediaTypeResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<Integer, MediaList> media_map;

    public Builder() {
      // SUCCESS is the default, so a decoded response that lacks tag 1, or whose code has no ErrNo
      // constant, reports SUCCESS; an unrecognised number still survives as unknown data.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      media_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder media_map(Map<Integer, MediaList> media_map) {
      // Null keys and values are rejected before the map is stored by reference; build makes the
      // immutable copy.
      Internal.checkElementsNotNull(media_map);
      this.media_map = media_map;
      return this;
    }

    @Override
    public GetMediaDataByMediaTypeResponse build() {
      return new GetMediaDataByMediaTypeResponse(err_no, err_tips, media_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetMediaDataByMediaTypeResponse extends ProtoAdapter<GetMediaDataByMediaTypeResponse> {
    /**
     * Built once per adapter and reused. Each map entry travels as its own tag 3 record, with the
     * key in field 1 and the value in field 2.
     */
    private final ProtoAdapter<Map<Integer, MediaList>> media_map = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, MediaList.ADAPTER);

    public ProtoAdapter_GetMediaDataByMediaTypeResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMediaDataByMediaTypeResponse.class);
    }

    @Override
    public int encodedSize(GetMediaDataByMediaTypeResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + media_map.encodedSizeWithTag(3, value.media_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMediaDataByMediaTypeResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      media_map.encodeWithTag(writer, 3, value.media_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMediaDataByMediaTypeResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An error code without an ErrNo constant is kept as a varint unknown field under
              // tag 1 instead of failing the whole decode.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 3 record decodes to a one-entry map that is merged into the builder. A
          // repeated key keeps the last value seen: key 5 sent twice leaves only the second
          // MediaList.
          case 3: builder.media_map.putAll(media_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetMediaDataByMediaTypeResponse redact(GetMediaDataByMediaTypeResponse value) {
      Builder builder = value.newBuilder();
      // Replaces each value in the builder's copied map with its redacted MediaList form; the keys
      // and both error fields are unchanged.
      Internal.redactElements(builder.media_map, MediaList.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
