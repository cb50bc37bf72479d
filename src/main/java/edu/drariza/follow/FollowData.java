/*
 * Records one panel event on the follow page as an immutable protobuf message: two strings,
 * FollowId (tag 1) and ContentId (tag 2), and a 64-bit start time in milliseconds (tag 3). Builder
 * starts from "", "" and 0L. The nested adapter writes the three tags in order, followed by any
 * unknown bytes, and reads them back into a fresh Builder. Unrecognised tags are kept as unknown
 * fields; they count in equals and hashCode, and only redact drops them.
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

import java.io.IOException;

import okio.ByteString;

/**
 * 跟随页面板事件 数据消息
 */
public final class FollowData extends AndroidMessage<FollowData, FollowData.Builder> {
  public static final ProtoAdapter<FollowData> ADAPTER = new ProtoAdapter_FollowData();

  public static final Parcelable.Creator<FollowData> CREATOR = newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_FOLLOWID = "";

  public static final String DEFAULT_CONTENTID = "";

  /**
   * Boxed so that a message made through the constructors can hold null. Builder and decoding fall
   * back to 0 instead.
   */
  public static final Long DEFAULT_FOLLOW_START_MS = 0L;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String FollowId;

  /**
   * 跟随页内容id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String ContentId;

  /**
   * 跟随页内容开始 毫秒
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 3
  )
  public final Long follow_start_ms;

  public FollowData(String FollowId, String ContentId, Long follow_start_ms) {
    this(FollowId, ContentId, follow_start_ms, ByteString.EMPTY);
  }

  /**
   * The unknown bytes are kept as given. The three-argument form passes ByteString.EMPTY.
   */
  public FollowData(String FollowId, String ContentId, Long follow_start_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.FollowId = FollowId;
    this.ContentId = ContentId;
    this.follow_start_ms = follow_start_ms;
  }

  /**
   * Copies all three fields and the unknown bytes, so build on the unchanged builder returns an
   * equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.FollowId = FollowId;
    builder.ContentId = ContentId;
    builder.follow_start_ms = follow_start_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowData)) return false;
    FollowData o = (FollowData) other;
    // Equality needs the same unknown bytes as well as the same three values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(FollowId, o.FollowId)
        && Internal.equals(ContentId, o.ContentId)
        && Internal.equals(follow_start_ms, o.follow_start_ms);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, with 0 meaning not yet computed, so a hash of exactly 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (FollowId != null ? FollowId.hashCode() : 0);
      result = result * 37 + (ContentId != null ? ContentId.hashCode() : 0);
      result = result * 37 + (follow_start_ms != null ? follow_start_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (FollowId != null) builder.append(", FollowId=").append(FollowId);
    if (ContentId != null) builder.append(", ContentId=").append(ContentId);
    if (follow_start_ms != null) builder.append(", follow_start_ms=").append(follow_start_ms);
    // The leading ", " of the first present field is replaced, so ", FollowId=x" becomes
    // "FollowData{FollowId=x}".
    return builder.replace(0, 2, "FollowData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FollowData, Builder> {
    public String FollowId;

    public String ContentId;

    public Long follow_start_ms;

    public Builder() {
      FollowId = DEFAULT_FOLLOWID;
      ContentId = DEFAULT_CONTENTID;
      follow_start_ms = DEFAULT_FOLLOW_START_MS;
    }

    public Builder FollowId(String FollowId) {
      this.FollowId = FollowId;
      return this;
    }

    /**
     * 跟随页内容id
     */
    public Builder ContentId(String ContentId) {
      this.ContentId = ContentId;
      return this;
    }

    /**
     * 跟随页内容开始 毫秒
     */
    public Builder follow_start_ms(Long follow_start_ms) {
      this.follow_start_ms = follow_start_ms;
      return this;
    }

    @Override
    public FollowData build() {
      return new FollowData(FollowId, ContentId, follow_start_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FollowData extends ProtoAdapter<FollowData> {
    public ProtoAdapter_FollowData() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowData.class);
    }

    @Override
    public int encodedSize(FollowData value) {
      // INT64 is a plain varint. A follow_start_ms of 1500 takes one key byte plus two value
      // bytes, 3 in all, while a negative value is sign-extended to ten value bytes. This sum must
      // match what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.FollowId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ContentId)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.follow_start_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.FollowId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ContentId);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.follow_start_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this nested message, so nextTag returns -1 at its end and unknown fields
      // can be collected.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.FollowId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ContentId(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 3: builder.follow_start_ms(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the skipped tags so that encode writes them back after tag 3.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowData redact(FollowData value) {
      // Keeps all three fields, since none is marked redacted, and clears only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
