/*
 * Bundles a status result (ErrNo code and tip text) with a map from string keys to FollowRecord
 * messages into an immutable Wire protobuf message that can cross Android Parcels. The map is
 * copied into an unmodifiable map on construction and into a mutable one by newBuilder(), so a
 * message and a builder never share it. The adapter writes each map entry under tag 3 and, when
 * decoding, merges every tag-3 entry into the Builder's map before build() freezes it. Unknown
 * tags are kept and re-emitted.
 */
package edu.drariza.follow;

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

public final class GetFullFollowRecordResponse extends AndroidMessage<GetFullFollowRecordResponse, GetFullFollowRecordResponse.Builder> {
  public static final ProtoAdapter<GetFullFollowRecordResponse> ADAPTER = new ProtoAdapter_GetFullFollowRecordResponse();

  public static final Parcelable.Creator<GetFullFollowRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * DEFAULT_ values match the Builder's starting values; the constructors do not apply them.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * err no
   */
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
      adapter = "edu.drariza.follow.FollowRecord#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, FollowRecord> follow_record_map;

  public GetFullFollowRecordResponse(ErrNo err_no, String err_tips,
      Map<String, FollowRecord> follow_record_map) {
    this(err_no, err_tips, follow_record_map, ByteString.EMPTY);
  }

  public GetFullFollowRecordResponse(ErrNo err_no, String err_tips,
      Map<String, FollowRecord> follow_record_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Throws if the map is null and stores an unmodifiable copy, so later changes to the caller's
    // map do not reach this message.
    this.follow_record_map = Internal.immutableCopyOf("follow_record_map", follow_record_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // A mutable copy, so editing the Builder's map cannot alter this message.
    builder.follow_record_map = Internal.copyOf(follow_record_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetFullFollowRecordResponse)) return false;
    GetFullFollowRecordResponse o = (GetFullFollowRecordResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && follow_record_map.equals(o.follow_record_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // The inherited hashCode field caches the result, with 0 meaning not yet computed; the map
      // is hashed directly since it is never null.
      result = result * 37 + follow_record_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty map is omitted entirely rather than printed as {}.
    if (!follow_record_map.isEmpty()) builder.append(", follow_record_map=").append(follow_record_map);
    return builder.replace(0, 2, "GetFullFollowRecordResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetFullFollowRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, FollowRecord> follow_record_map;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      // Starts empty and mutable so decode can putAll entries into it.
      follow_record_map = Internal.newMutableMap();
    }

    /**
     * err no
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder follow_record_map(Map<String, FollowRecord> follow_record_map) {
      // Rejects null keys or values; the map itself is stored without copying, so the caller's
      // later changes show up until build() copies it.
      Internal.checkElementsNotNull(follow_record_map);
      this.follow_record_map = follow_record_map;
      return this;
    }

    @Override
    public GetFullFollowRecordResponse build() {
      return new GetFullFollowRecordResponse(err_no, err_tips, follow_record_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetFullFollowRecordResponse extends ProtoAdapter<GetFullFollowRecordResponse> {
    /**
     * Handles one entry per tag-3 record, keyed by string with FollowRecord values.
     */
    private final ProtoAdapter<Map<String, FollowRecord>> follow_record_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, FollowRecord.ADAPTER);

    public ProtoAdapter_GetFullFollowRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetFullFollowRecordResponse.class);
    }

    @Override
    public int encodedSize(GetFullFollowRecordResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + follow_record_map.encodedSizeWithTag(3, value.follow_record_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetFullFollowRecordResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      follow_record_map.encodeWithTag(writer, 3, value.follow_record_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetFullFollowRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised ErrNo number is kept as an unknown varint under tag 1, and err_no
              // keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each decode returns the entry from one tag-3 record; putAll merges entries, so a key
          // seen twice keeps its last value.
          case 3: builder.follow_record_map.putAll(follow_record_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects the unrecognised tags skipped above, using the token from beginMessage.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetFullFollowRecordResponse redact(GetFullFollowRecordResponse value) {
      Builder builder = value.newBuilder();
      // Each FollowRecord value is replaced by its own redacted form; keys, err_no and err_tips
      // stay, and unknown fields are dropped next.
      Internal.redactElements(builder.follow_record_map, FollowRecord.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
