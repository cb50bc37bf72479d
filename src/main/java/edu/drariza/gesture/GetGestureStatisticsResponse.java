/*
 * Carries the reply to a gesture statistics query as a Wire protobuf message that can also travel
 * through an Android Parcel: an error code and text, a room-wide count as a 64-bit integer, and
 * two maps from strings to 32-bit counts. Instances are immutable. To change one, callers take
 * newBuilder(), edit the public Builder fields or setters, and call build(). The nested adapter
 * turns messages into bytes and back. Encoding writes tags 1 to 5 and then any unknown-field bytes
 * kept from decoding. Decoding fills a fresh Builder, so any tag missing from the input keeps the
 * Builder default.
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
import java.util.Map;

import okio.ByteString;

public final class GetGestureStatisticsResponse extends AndroidMessage<GetGestureStatisticsResponse, GetGestureStatisticsResponse.Builder> {
  /**
   * Declared before CREATOR because static initialisers run in text order, and newCreator needs a
   * non-null adapter at that moment.
   */
  public static final ProtoAdapter<GetGestureStatisticsResponse> ADAPTER = new ProtoAdapter_GetGestureStatisticsResponse();

  public static final Parcelable.Creator<GetGestureStatisticsResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults apply only to instances made through Builder, including decoded ones; the
   * public constructors store whatever is passed, nulls included.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Long DEFAULT_ROOM_JOIN_GESTURE_CNT = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 当前房间行为总数
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long room_join_gesture_cnt;

  /**
   * Map fields: on the wire each entry is its own length-delimited record under tag 4 (or 5
   * below), holding a string key and an int32 value.
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<String, Integer> group_join_gesture_cnt;

  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<String, Integer> group_online_cnt;

  /**
   * Convenience constructor for messages that carry no unknown-field bytes.
   */
  public GetGestureStatisticsResponse(ErrNo err_no, String err_tips, Long room_join_gesture_cnt,
      Map<String, Integer> group_join_gesture_cnt, Map<String, Integer> group_online_cnt) {
    this(err_no, err_tips, room_join_gesture_cnt, group_join_gesture_cnt, group_online_cnt, ByteString.EMPTY);
  }

  public GetGestureStatisticsResponse(ErrNo err_no, String err_tips, Long room_join_gesture_cnt,
      Map<String, Integer> group_join_gesture_cnt, Map<String, Integer> group_online_cnt,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.room_join_gesture_cnt = room_join_gesture_cnt;
    // Unlike the scalars, the maps pass through Internal.immutableCopyOf; equals, hashCode and
    // toString below call methods on them with no null check.
    this.group_join_gesture_cnt = Internal.immutableCopyOf("group_join_gesture_cnt", group_join_gesture_cnt);
    this.group_online_cnt = Internal.immutableCopyOf("group_online_cnt", group_online_cnt);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.room_join_gesture_cnt = room_join_gesture_cnt;
    // The builder gets its own map copies, so putAll or setter calls on it leave this message
    // unchanged.
    builder.group_join_gesture_cnt = Internal.copyOf(group_join_gesture_cnt);
    builder.group_online_cnt = Internal.copyOf(group_online_cnt);
    // Unknown bytes are carried over so that a rebuilt message still re-encodes the fields it
    // could not interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGestureStatisticsResponse)) return false;
    GetGestureStatisticsResponse o = (GetGestureStatisticsResponse) other;
    // Unknown fields take part in equality: two messages with the same known values but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(room_join_gesture_cnt, o.room_join_gesture_cnt)
        && group_join_gesture_cnt.equals(o.group_join_gesture_cnt)
        && group_online_cnt.equals(o.group_online_cnt);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache field where 0 means not yet computed, so a message whose hash
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash, with null counted as 0; for example, a
      // start of 0 with an err_no hash of 5 gives 5, and a null err_tips then gives 185.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (room_join_gesture_cnt != null ? room_join_gesture_cnt.hashCode() : 0);
      result = result * 37 + group_join_gesture_cnt.hashCode();
      result = result * 37 + group_online_cnt.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (room_join_gesture_cnt != null) builder.append(", room_join_gesture_cnt=").append(room_join_gesture_cnt);
    if (!group_join_gesture_cnt.isEmpty()) builder.append(", group_join_gesture_cnt=").append(group_join_gesture_cnt);
    if (!group_online_cnt.isEmpty()) builder.append(", group_online_cnt=").append(group_online_cnt);
    // Each present field is appended with a leading ", ", and replacing the first two characters
    // turns that prefix into the class name and brace. When every scalar is null and both maps are
    // empty, the builder is empty, replace clamps to its length, and the result is
    // GetGestureStatisticsResponse{}.
    return builder.replace(0, 2, "GetGestureStatisticsResponse{").append('}').toString();
  }

  /**
   * Mutable staging object used both by callers and by the adapter's decode. Its public fields can
   * also be assigned directly, which skips the null checks in the map setters.
   */
  public static final class Builder extends Message.Builder<GetGestureStatisticsResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Long room_join_gesture_cnt;

    public Map<String, Integer> group_join_gesture_cnt;

    public Map<String, Integer> group_online_cnt;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      room_join_gesture_cnt = DEFAULT_ROOM_JOIN_GESTURE_CNT;
      // The maps start empty and mutable because decode adds entries to them with putAll rather
      // than through the setters.
      group_join_gesture_cnt = Internal.newMutableMap();
      group_online_cnt = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误信息
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 当前房间行为总数
     */
    public Builder room_join_gesture_cnt(Long room_join_gesture_cnt) {
      this.room_join_gesture_cnt = room_join_gesture_cnt;
      return this;
    }

    public Builder group_join_gesture_cnt(Map<String, Integer> group_join_gesture_cnt) {
      // Rejects a map that holds null keys or values. The map itself is stored, so changes the
      // caller makes to it before build() show up in the message.
      Internal.checkElementsNotNull(group_join_gesture_cnt);
      this.group_join_gesture_cnt = group_join_gesture_cnt;
      return this;
    }

    public Builder group_online_cnt(Map<String, Integer> group_online_cnt) {
      Internal.checkElementsNotNull(group_online_cnt);
      this.group_online_cnt = group_online_cnt;
      return this;
    }

    @Override
    public GetGestureStatisticsResponse build() {
      // Passes the current fields and the accumulated unknown-field bytes to the full constructor;
      // build can be called again after further edits.
      return new GetGestureStatisticsResponse(err_no, err_tips, room_join_gesture_cnt, group_join_gesture_cnt, group_online_cnt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGestureStatisticsResponse extends ProtoAdapter<GetGestureStatisticsResponse> {
    /**
     * One map adapter per map field; each call decodes a single entry record into a one-entry map.
     */
    private final ProtoAdapter<Map<String, Integer>> group_join_gesture_cnt = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT32);

    private final ProtoAdapter<Map<String, Integer>> group_online_cnt = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT32);

    public ProtoAdapter_GetGestureStatisticsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGestureStatisticsResponse.class);
    }

    @Override
    public int encodedSize(GetGestureStatisticsResponse value) {
      // Must total exactly what encode writes, tag for tag, or a length prefix computed from it
      // would disagree with the bytes that follow.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.room_join_gesture_cnt)
          + group_join_gesture_cnt.encodedSizeWithTag(4, value.group_join_gesture_cnt)
          + group_online_cnt.encodedSizeWithTag(5, value.group_online_cnt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGestureStatisticsResponse value) throws IOException {
      // Fields are written in tag order with the unknown bytes last; the adapters skip null
      // values, so a field left null is absent from the output.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.room_join_gesture_cnt);
      group_join_gesture_cnt.encodeWithTag(writer, 4, value.group_join_gesture_cnt);
      group_online_cnt.encodeWithTag(writer, 5, value.group_online_cnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGestureStatisticsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is what endMessageAndGetUnknownFields needs to close this same
      // message and collect the bytes skipped under unknown tags.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no ErrNo constant is kept as an unknown varint under tag 1
              // instead of failing the decode, and err_no stays at its default SUCCESS.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.room_join_gesture_cnt(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-4 record decodes to a one-entry map that is merged into the builder's map; a
          // key seen twice keeps the value from the later record.
          case 4: builder.group_join_gesture_cnt.putAll(group_join_gesture_cnt.decode(reader)); break;
          case 5: builder.group_online_cnt.putAll(group_online_cnt.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here, and their bytes are recovered by
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetGestureStatisticsResponse redact(GetGestureStatisticsResponse value) {
      // No field is marked as redacted, so redaction only drops the unknown fields and keeps every
      // known value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
