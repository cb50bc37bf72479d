/*
 * Holds one vote id and a list of per-group statistics as an immutable Wire protocol-buffer
 * message that can also travel through an Android Parcel. Instances come from the constructors or
 * Builder.build(), and are changed only by taking newBuilder(), editing its public fields and
 * building again. The nested adapter writes vote_id as tag 1 and each list element as its own tag
 * 2 record through GroupStatistic.ADAPTER, and keeps unrecognised tags as unknown fields so they
 * are written back out.
 */
package edu.drariza.vote;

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
import java.util.List;

import okio.ByteString;

public final class VoteGroupStatistic extends AndroidMessage<VoteGroupStatistic, VoteGroupStatistic.Builder> {
  public static final ProtoAdapter<VoteGroupStatistic> ADAPTER = new ProtoAdapter_VoteGroupStatistic();

  /**
   * Must stay below ADAPTER: static fields initialise in source order, so moving it up would hand
   * newCreator a null adapter.
   */
  public static final Parcelable.Creator<VoteGroupStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_VOTE_ID = "";

  /**
   * 投票id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vote_id;

  /**
   * 分组内的统计内容
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.vote.GroupStatistic#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupStatistic> group_statistic_list;

  public VoteGroupStatistic(String vote_id, List<GroupStatistic> group_statistic_list) {
    this(vote_id, group_statistic_list, ByteString.EMPTY);
  }

  public VoteGroupStatistic(String vote_id, List<GroupStatistic> group_statistic_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.vote_id = vote_id;
    // The message keeps its own immutable list, which is why equals, hashCode and toString call
    // the list without a null check while vote_id, which may be null here, is guarded.
    this.group_statistic_list = Internal.immutableCopyOf("group_statistic_list", group_statistic_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.vote_id = vote_id;
    // A mutable copy, so adding to the builder's list leaves this message unchanged.
    builder.group_statistic_list = Internal.copyOf(group_statistic_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteGroupStatistic)) return false;
    VoteGroupStatistic o = (VoteGroupStatistic) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(vote_id, o.vote_id)
        && group_statistic_list.equals(o.group_statistic_list);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result with 0 meaning not yet computed, so a hash
    // that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (vote_id != null ? vote_id.hashCode() : 0);
      result = result * 37 + group_statistic_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (vote_id != null) builder.append(", vote_id=").append(vote_id);
    if (!group_statistic_list.isEmpty()) builder.append(", group_statistic_list=").append(group_statistic_list);
    // Each part starts with ", " and replace(0, 2, ...) swaps the first one for the class name:
    // vote_id "a" with no groups gives VoteGroupStatistic{vote_id=a}; with vote_id null and no
    // groups the builder is empty, the end index is clamped and the result is
    // VoteGroupStatistic{}.
    return builder.replace(0, 2, "VoteGroupStatistic{").append('}').toString();
  }

  private static final class ProtoAdapter_VoteGroupStatistic extends ProtoAdapter<VoteGroupStatistic> {
    public ProtoAdapter_VoteGroupStatistic() {
      super(FieldEncoding.LENGTH_DELIMITED, VoteGroupStatistic.class);
    }

    @Override
    public int encodedSize(VoteGroupStatistic value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.vote_id)
          + GroupStatistic.ADAPTER.asRepeated().encodedSizeWithTag(2, value.group_statistic_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoteGroupStatistic value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vote_id);
      GroupStatistic.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.group_statistic_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoteGroupStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 overwrites the earlier id,
      // while each tag 2 appends one GroupStatistic, so list order follows wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.vote_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.group_statistic_list.add(GroupStatistic.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VoteGroupStatistic redact(VoteGroupStatistic value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.group_statistic_list, GroupStatistic.ADAPTER);
      // Only the nested groups are redacted, through their own adapter; vote_id passes unchanged
      // and unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<VoteGroupStatistic, Builder> {
    public String vote_id;

    public List<GroupStatistic> group_statistic_list;

    public Builder() {
      // Matches DEFAULT_VOTE_ID, so a decoded message with no tag 1 has an empty id rather than
      // null.
      vote_id = "";
      group_statistic_list = Internal.newMutableList();
    }

    /**
     * 投票id
     */
    public Builder vote_id(String vote_id) {
      this.vote_id = vote_id;
      return this;
    }

    /**
     * 分组内的统计内容
     */
    public Builder group_statistic_list(List<GroupStatistic> group_statistic_list) {
      Internal.checkElementsNotNull(group_statistic_list);
      // Stores the caller's list itself, so edits made to it before build() still reach the
      // message.
      this.group_statistic_list = group_statistic_list;
      return this;
    }

    @Override
    public VoteGroupStatistic build() {
      return new VoteGroupStatistic(vote_id, group_statistic_list, super.buildUnknownFields());
    }
  }
}
