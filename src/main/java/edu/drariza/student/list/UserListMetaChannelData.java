/*
 * Carries three 32-bit counters as an immutable Wire protobuf message, under tags 1, 2 and 3.
 * Instances come from the public constructors, from Builder, or from the nested adapter's decode,
 * which fills a Builder tag by tag. encode and encodedSize walk the same tags in the same order
 * and write any unknown field bytes last. Those unknown bytes stay with the instance, so
 * newBuilder, equals, hashCode and the adapter all handle them alongside the counters.
 */
package edu.drariza.student.list;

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

public final class UserListMetaChannelData extends AndroidMessage<UserListMetaChannelData, UserListMetaChannelData.Builder> {
  /**
   * Static fields initialize top to bottom, so this must stay above CREATOR, which is built from
   * it; swapping the two would pass a null adapter to newCreator.
   */
  public static final ProtoAdapter<UserListMetaChannelData> ADAPTER = new ProtoAdapter_UserListMetaChannelData();

  public static final Parcelable.Creator<UserListMetaChannelData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only in the Builder constructor; the public constructors store
   * whatever they are given, so a directly constructed instance can hold null counters.
   */
  public static final Integer DEFAULT_VERSION = 0;

  public static final Integer DEFAULT_ONLINE_USER_CNT = 0;

  public static final Integer DEFAULT_TOTAL_USER_CNT = 0;

  /**
   * 房间成员版本号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  /**
   * 在线人数
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer online_user_cnt;

  /**
   * 房间总人数
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_user_cnt;

  public UserListMetaChannelData(Integer version, Integer online_user_cnt, Integer total_user_cnt) {
    this(version, online_user_cnt, total_user_cnt, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the raw bytes of tags this class does not recognise, so they survive a
   * decode and re-encode; the shorter constructor passes an empty ByteString.
   */
  public UserListMetaChannelData(Integer version, Integer online_user_cnt, Integer total_user_cnt,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.online_user_cnt = online_user_cnt;
    this.total_user_cnt = total_user_cnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.online_user_cnt = online_user_cnt;
    builder.total_user_cnt = total_user_cnt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserListMetaChannelData)) return false;
    UserListMetaChannelData o = (UserListMetaChannelData) other;
    // Unknown bytes take part in equality, so two messages with equal counters but different
    // unrecognised fields are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && Internal.equals(online_user_cnt, o.online_user_cnt)
        && Internal.equals(total_user_cnt, o.total_user_cnt);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a hash
    // that really is 0 is recomputed on every call. Example: with unknown-bytes hash h and
    // counters 1, 2, 3 the result is ((h*37+1)*37+2)*37+3.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (online_user_cnt != null ? online_user_cnt.hashCode() : 0);
      result = result * 37 + (total_user_cnt != null ? total_user_cnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    if (online_user_cnt != null) builder.append(", online_user_cnt=").append(online_user_cnt);
    if (total_user_cnt != null) builder.append(", total_user_cnt=").append(total_user_cnt);
    // Each present field is prefixed with ", ", and replacing the first two characters swaps that
    // leading separator for the class name and brace; when every field is null the empty buffer
    // becomes UserListMetaChannelData{}.
    return builder.replace(0, 2, "UserListMetaChannelData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserListMetaChannelData, Builder> {
    public Integer version;

    public Integer online_user_cnt;

    public Integer total_user_cnt;

    public Builder() {
      version = DEFAULT_VERSION;
      online_user_cnt = DEFAULT_ONLINE_USER_CNT;
      total_user_cnt = DEFAULT_TOTAL_USER_CNT;
    }

    /**
     * 房间成员版本号
     */
    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    /**
     * 在线人数
     */
    public Builder online_user_cnt(Integer online_user_cnt) {
      this.online_user_cnt = online_user_cnt;
      return this;
    }

    /**
     * 房间总人数
     */
    public Builder total_user_cnt(Integer total_user_cnt) {
      this.total_user_cnt = total_user_cnt;
      return this;
    }

    @Override
    public UserListMetaChannelData build() {
      return new UserListMetaChannelData(version, online_user_cnt, total_user_cnt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserListMetaChannelData extends ProtoAdapter<UserListMetaChannelData> {
    public ProtoAdapter_UserListMetaChannelData() {
      super(FieldEncoding.LENGTH_DELIMITED, UserListMetaChannelData.class);
    }

    @Override
    public int encodedSize(UserListMetaChannelData value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.online_user_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.total_user_cnt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserListMetaChannelData value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.online_user_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total_user_cnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserListMetaChannelData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice overwrites the earlier
      // value, and a tag never seen keeps the Builder default of 0 rather than null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.online_user_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.total_user_cnt(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags must still be consumed to keep the reader aligned; the reader
            // collects their bytes, and they are attached after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserListMetaChannelData redact(UserListMetaChannelData value) {
      // Redaction here only drops the unknown bytes; the three counters are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
