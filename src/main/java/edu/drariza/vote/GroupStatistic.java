/*
 * Carries vote figures for one group: an id and a name, a right_percent value held as a string,
 * and two int32 counts, submit_cnt and total_cnt. The message is encoded as protobuf and can be
 * parceled on Android through CREATOR. A Builder assembles or edits values, and
 * ProtoAdapter_GroupStatistic turns them into bytes and back. Tags outside 1 to 5 are kept as
 * unknown bytes, so they survive a decode, newBuilder and encode cycle. No field is nested or
 * redactable, so redaction only strips those unknown bytes.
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

import okio.ByteString;

public final class GroupStatistic extends AndroidMessage<GroupStatistic, GroupStatistic.Builder> {
  /**
   * Declared before CREATOR because CREATOR's initializer reads it; in the other order CREATOR
   * would receive null.
   */
  public static final ProtoAdapter<GroupStatistic> ADAPTER = new ProtoAdapter_GroupStatistic();

  public static final Parcelable.Creator<GroupStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_GROUP_ID = "";

  public static final String DEFAULT_GROUP_NAME = "";

  /**
   * right_percent is text, not a number, so its default is the empty string rather than zero.
   */
  public static final String DEFAULT_RIGHT_PERCENT = "";

  /**
   * Boxed zero, so that when tag 4 or 5 is absent from decoded bytes the count reads 0 rather than
   * null.
   */
  public static final Integer DEFAULT_SUBMIT_CNT = 0;

  public static final Integer DEFAULT_TOTAL_CNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String right_percent;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer submit_cnt;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_cnt;

  public GroupStatistic(String group_id, String group_name, String right_percent,
      Integer submit_cnt, Integer total_cnt) {
    this(group_id, group_name, right_percent, submit_cnt, total_cnt, ByteString.EMPTY);
  }

  public GroupStatistic(String group_id, String group_name, String right_percent,
      Integer submit_cnt, Integer total_cnt, ByteString unknownFields) {
    // Values are kept exactly as passed, and nulls are allowed. Only messages produced by the
    // Builder start from the defaults above.
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.group_name = group_name;
    this.right_percent = right_percent;
    this.submit_cnt = submit_cnt;
    this.total_cnt = total_cnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.group_name = group_name;
    builder.right_percent = right_percent;
    builder.submit_cnt = submit_cnt;
    builder.total_cnt = total_cnt;
    // Without this, a message rebuilt from the Builder would lose any tags this class could not
    // interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupStatistic)) return false;
    GroupStatistic o = (GroupStatistic) other;
    // All five fields and the unknown bytes must match. Internal.equals treats two nulls as equal,
    // so two messages with a null submit_cnt still compare as equal on that field.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_name, o.group_name)
        && Internal.equals(right_percent, o.right_percent)
        && Internal.equals(submit_cnt, o.submit_cnt)
        && Internal.equals(total_cnt, o.total_cnt);
  }

  @Override
  public int hashCode() {
    // A cached hash of zero counts as not computed. Because the fields are final, recomputing
    // always gives the same value.
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, with null fields adding 0. This
      // is the same field order that equals checks.
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
      result = result * 37 + (right_percent != null ? right_percent.hashCode() : 0);
      result = result * 37 + (submit_cnt != null ? submit_cnt.hashCode() : 0);
      result = result * 37 + (total_cnt != null ? total_cnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (right_percent != null) builder.append(", right_percent=").append(right_percent);
    if (submit_cnt != null) builder.append(", submit_cnt=").append(submit_cnt);
    if (total_cnt != null) builder.append(", total_cnt=").append(total_cnt);
    // Each field is written after ", ", and the first separator is then swapped for the prefix.
    // For example ", group_id=g1, submit_cnt=3" becomes "GroupStatistic{group_id=g1,
    // submit_cnt=3}".
    return builder.replace(0, 2, "GroupStatistic{").append('}').toString();
  }

  private static final class ProtoAdapter_GroupStatistic extends ProtoAdapter<GroupStatistic> {
    public ProtoAdapter_GroupStatistic() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupStatistic.class);
    }

    @Override
    public int encodedSize(GroupStatistic value) {
      // The sum must equal what encode writes, since a parent message uses it as this message's
      // length prefix. Null fields add nothing to it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.right_percent)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.submit_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.total_cnt)
          + value.unknownFields().size();
    }

    /**
     * Fields are written in tag order, then the stored unknown bytes are appended unchanged after
     * them.
     */
    @Override
    public void encode(ProtoWriter writer, GroupStatistic value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.right_percent);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.submit_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total_cnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the message boundary. If a tag repeats, the last
      // value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.group_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.right_percent(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.submit_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.total_cnt(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here and come back from endMessageAndGetUnknownFields,
            // which adds them to the built message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupStatistic redact(GroupStatistic value) {
      // Every field is a plain string or int32, so redaction keeps them as they are and only
      // clears unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GroupStatistic, Builder> {
    public String group_id;

    public String group_name;

    public String right_percent;

    public Integer submit_cnt;

    public Integer total_cnt;

    /**
     * Setting every field to its default means decoding an empty byte sequence gives empty strings
     * and zero counts, not nulls.
     */
    public Builder() {
      this.group_id = "";
      this.group_name = "";
      this.right_percent = "";
      this.submit_cnt = 0;
      this.total_cnt = 0;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    public Builder right_percent(String right_percent) {
      this.right_percent = right_percent;
      return this;
    }

    public Builder submit_cnt(Integer submit_cnt) {
      this.submit_cnt = submit_cnt;
      return this;
    }

    public Builder total_cnt(Integer total_cnt) {
      this.total_cnt = total_cnt;
      return this;
    }

    @Override
    public GroupStatistic build() {
      // The Builder's accumulated unknown bytes are attached here, and no field is checked for
      // null or range.
      return new GroupStatistic(group_id, group_name, right_percent, submit_cnt, total_cnt, super.buildUnknownFields());
    }
  }
}
