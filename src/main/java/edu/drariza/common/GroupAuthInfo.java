/*
 * Combines an int32 version, a Ticker, a GroupAuth and an int32 round index as protobuf fields 1
 * to 4. The two integers default to 0 in Builder, but ticker and group_auth have no default and
 * stay null when absent; encodedSize and encode then skip them. Nested messages are sized,
 * written, read and redacted through their own ADAPTER, so changes to how Ticker or GroupAuth
 * encode flow through here without edits.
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
 * Group authorization state: version, countdown ticker, the authorizations and the current round.
 */
public final class GroupAuthInfo extends AndroidMessage<GroupAuthInfo, GroupAuthInfo.Builder> {
  public static final ProtoAdapter<GroupAuthInfo> ADAPTER = new ProtoAdapter_GroupAuthInfo();

  public static final Parcelable.Creator<GroupAuthInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder's constructor sets the same 0 as a literal, so both places must change together.
   */
  public static final Integer DEFAULT_VERSION = 0;

  public static final Integer DEFAULT_CUR_AUTH_ROUND_INDEX = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.Ticker#ADAPTER"
  )
  public final Ticker ticker;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.GroupAuth#ADAPTER"
  )
  public final GroupAuth group_auth;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cur_auth_round_index;

  public GroupAuthInfo(Integer version, Ticker ticker, GroupAuth group_auth, Integer cur_auth_round_index) {
    this(version, ticker, group_auth, cur_auth_round_index, ByteString.EMPTY);
  }

  public GroupAuthInfo(Integer version, Ticker ticker, GroupAuth group_auth, Integer cur_auth_round_index, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    this.ticker = ticker;
    this.group_auth = group_auth;
    this.cur_auth_round_index = cur_auth_round_index;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.ticker = ticker;
    builder.group_auth = group_auth;
    builder.cur_auth_round_index = cur_auth_round_index;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupAuthInfo)) return false;
    GroupAuthInfo o = (GroupAuthInfo) other;
    // Nested messages compare with their own equals, so two infos differ when their GroupAuth
    // values hold different unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version)
        && Internal.equals(ticker, o.ticker)
        && Internal.equals(group_auth, o.group_auth)
        && Internal.equals(cur_auth_round_index, o.cur_auth_round_index);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields fold in a fixed order as result * 37 plus the field's hash, with null as 0. Version
      // 3 and round index 1 land at different powers of 37, so swapping the two values changes the
      // hash.
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (ticker != null ? ticker.hashCode() : 0);
      result = result * 37 + (group_auth != null ? group_auth.hashCode() : 0);
      result = result * 37 + (cur_auth_round_index != null ? cur_auth_round_index.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    if (ticker != null) builder.append(", ticker=").append(ticker);
    // Nested messages print through their own toString, so a filled group_auth expands its whole
    // map inline.
    if (group_auth != null) builder.append(", group_auth=").append(group_auth);
    if (cur_auth_round_index != null) builder.append(", cur_auth_round_index=").append(cur_auth_round_index);
    return builder.replace(0, 2, "GroupAuthInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupAuthInfo, Builder> {
    public Integer version;

    public Ticker ticker;

    public GroupAuth group_auth;

    public Integer cur_auth_round_index;

    /**
     * ticker and group_auth are left null, so a decoded info that lacks tag 2 or 3 holds null
     * there rather than an empty message.
     */
    public Builder() {
      version = 0;
      cur_auth_round_index = 0;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder ticker(Ticker ticker) {
      this.ticker = ticker;
      return this;
    }

    public Builder group_auth(GroupAuth group_auth) {
      this.group_auth = group_auth;
      return this;
    }

    public Builder cur_auth_round_index(Integer cur_auth_round_index) {
      this.cur_auth_round_index = cur_auth_round_index;
      return this;
    }

    @Override
    public GroupAuthInfo build() {
      return new GroupAuthInfo(version, ticker, group_auth, cur_auth_round_index, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupAuthInfo extends ProtoAdapter<GroupAuthInfo> {
    public ProtoAdapter_GroupAuthInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupAuthInfo.class);
    }

    @Override
    public int encodedSize(GroupAuthInfo value) {
      // The total must match encode exactly; each nested message counts its length prefix plus its
      // own encodedSize.
      return (value.version != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.version) : 0)
          + (value.ticker != null ? Ticker.ADAPTER.encodedSizeWithTag(2, value.ticker) : 0)
          + (value.group_auth != null ? GroupAuth.ADAPTER.encodedSizeWithTag(3, value.group_auth) : 0)
          + (value.cur_auth_round_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.cur_auth_round_index) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupAuthInfo value) throws IOException {
      if (value.version != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      if (value.ticker != null) Ticker.ADAPTER.encodeWithTag(writer, 2, value.ticker);
      if (value.group_auth != null) GroupAuth.ADAPTER.encodeWithTag(writer, 3, value.group_auth);
      if (value.cur_auth_round_index != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.cur_auth_round_index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupAuthInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.ticker(Ticker.ADAPTER.decode(reader)); break;
          // A second tag-3 record replaces the whole GroupAuth from the first instead of merging
          // its map entries.
          case 3: builder.group_auth(GroupAuth.ADAPTER.decode(reader)); break;
          case 4: builder.cur_auth_round_index(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupAuthInfo redact(GroupAuthInfo value) {
      Builder builder = value.newBuilder();
      // Only nested messages that are present are redacted, and absent ones stay null. GroupAuth
      // redaction in turn redacts every UserAuth in its map.
      if (builder.ticker != null) builder.ticker = Ticker.ADAPTER.redact(builder.ticker);
      if (builder.group_auth != null) builder.group_auth = GroupAuth.ADAPTER.redact(builder.group_auth);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
