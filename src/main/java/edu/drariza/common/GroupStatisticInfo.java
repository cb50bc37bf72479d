/*
 * Wire protobuf message with two int32 fields, version under tag 1 and win_cnt under tag 2, plus
 * any unknown fields. Builder starts both at 0, so decoded instances never hold null for them,
 * while the public constructors accept null. The nested adapter writes the two tags and then the
 * unknown bytes, and decode reads them back through a Builder, so an encode and decode round trip
 * keeps all three parts.
 */
package edu.drariza.common;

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
 * 分组统计信息
 */
public final class GroupStatisticInfo extends AndroidMessage<GroupStatisticInfo, GroupStatisticInfo.Builder> {
  public static final ProtoAdapter<GroupStatisticInfo> ADAPTER = new ProtoAdapter_GroupStatisticInfo();

  public static final Parcelable.Creator<GroupStatisticInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder defaults; the constructors do not apply them.
   */
  public static final Integer DEFAULT_VERSION = 0;

  public static final Integer DEFAULT_WIN_CNT = 0;

  /**
   * 版本号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  /**
   * 获胜次数
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer win_cnt;

  public GroupStatisticInfo(Integer version, Integer win_cnt) {
    this(version, win_cnt, ByteString.EMPTY);
  }

  public GroupStatisticInfo(Integer version, Integer win_cnt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.win_cnt = win_cnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.win_cnt = win_cnt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupStatisticInfo)) return false;
    GroupStatisticInfo o = (GroupStatisticInfo) other;
    // Null and non-null values compare safely through Internal.equals, and unknown bytes must
    // match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && Internal.equals(win_cnt, o.win_cnt);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not yet computed. With unknown-fields
    // hash h, version 2 and win_cnt 5 give (h*37+2)*37+5; a null field contributes 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (win_cnt != null ? win_cnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    if (win_cnt != null) builder.append(", win_cnt=").append(win_cnt);
    // version 2 and win_cnt 5 give GroupStatisticInfo{version=2, win_cnt=5}; the first ", " is
    // replaced by the class name.
    return builder.replace(0, 2, "GroupStatisticInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupStatisticInfo, Builder> {
    public Integer version;

    public Integer win_cnt;

    /**
     * Zero defaults mean a message decoded from bytes lacking tag 1 or 2 reports 0 for that field.
     */
    public Builder() {
      version = DEFAULT_VERSION;
      win_cnt = DEFAULT_WIN_CNT;
    }

    /**
     * 版本号
     */
    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    /**
     * 获胜次数
     */
    public Builder win_cnt(Integer win_cnt) {
      this.win_cnt = win_cnt;
      return this;
    }

    @Override
    public GroupStatisticInfo build() {
      return new GroupStatisticInfo(version, win_cnt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupStatisticInfo extends ProtoAdapter<GroupStatisticInfo> {
    public ProtoAdapter_GroupStatisticInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupStatisticInfo.class);
    }

    @Override
    public int encodedSize(GroupStatisticInfo value) {
      // A null field adds 0 bytes; the total must match what encode writes because it serves as
      // the length prefix when nested.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.version)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.win_cnt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupStatisticInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.win_cnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupStatisticInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value; other tags are kept as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.win_cnt(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupStatisticInfo redact(GroupStatisticInfo value) {
      // Both counters survive redaction; only unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
