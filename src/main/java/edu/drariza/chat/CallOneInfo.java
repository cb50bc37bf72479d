/*
 * Holds one immutable Wire protobuf record with two 32-bit integer fields, two 64-bit fields named
 * as times and a group_id string, which can also travel in Android parcels through CREATOR.
 * Instances come from the constructors, from Builder, or from newBuilder on an existing message.
 * The nested adapter turns them into wire bytes and back. Decoding fills a Builder, so absent
 * fields take the DEFAULT values. Tags this class does not declare are carried in unknownFields
 * and written back on encode.
 */
package edu.drariza.chat;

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

public final class CallOneInfo extends AndroidMessage<CallOneInfo, CallOneInfo.Builder> {
  /**
   * The constructors hand this adapter to the superclass and CREATOR is built from it, so it must
   * be initialised before CREATOR; placing it first keeps that static order.
   */
  public static final ProtoAdapter<CallOneInfo> ADAPTER = new ProtoAdapter_CallOneInfo();

  public static final Parcelable.Creator<CallOneInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults reach a message only through Builder and decode; the public constructors keep a
   * null argument as null.
   */
  public static final Integer DEFAULT_NUMBER = 0;

  public static final Integer DEFAULT_COUNT = 0;

  public static final Long DEFAULT_BEGIN_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  public static final String DEFAULT_GROUP_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer number;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer count;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  public CallOneInfo(Integer number, Integer count, Long begin_time, Long end_time,
      String group_id) {
    this(number, count, begin_time, end_time, group_id, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, with no null or range checks; unknownFields holds the raw bytes of
   * tags not declared here.
   */
  public CallOneInfo(Integer number, Integer count, Long begin_time, Long end_time,
      String group_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.number = number;
    this.count = count;
    this.begin_time = begin_time;
    this.end_time = end_time;
    this.group_id = group_id;
  }

  /**
   * Copies every field and the unknown bytes, so calling build() on the untouched builder gives an
   * equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.number = number;
    builder.count = count;
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    builder.group_id = group_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CallOneInfo)) return false;
    CallOneInfo o = (CallOneInfo) other;
    // Unknown bytes take part, so two messages with the same five fields but different
    // unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(number, o.number)
        && Internal.equals(count, o.count)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(group_id, o.group_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really is 0 is just recomputed on each call, which works because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (number != null ? number.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a piece that starts with ", ", and the replace below swaps the first
    // two characters for the name and brace: number=3 and count=5 give "CallOneInfo{number=3,
    // count=5}", and all-null fields give "CallOneInfo{}".
    if (number != null) builder.append(", number=").append(number);
    if (count != null) builder.append(", count=").append(count);
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (group_id != null) builder.append(", group_id=").append(group_id);
    return builder.replace(0, 2, "CallOneInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CallOneInfo, Builder> {
    public Integer number;

    public Integer count;

    public Long begin_time;

    public Long end_time;

    public String group_id;

    /**
     * Starting from the defaults means build() with no setters yields zeros and an empty group_id
     * rather than nulls.
     */
    public Builder() {
      number = DEFAULT_NUMBER;
      count = DEFAULT_COUNT;
      begin_time = DEFAULT_BEGIN_TIME;
      end_time = DEFAULT_END_TIME;
      group_id = DEFAULT_GROUP_ID;
    }

    /**
     * Setters store any value, null included, and return this so calls can be chained.
     */
    public Builder number(Integer number) {
      this.number = number;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder begin_time(Long begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    @Override
    public CallOneInfo build() {
      // Unknown fields gathered through addUnknownFields are frozen into the new message here.
      return new CallOneInfo(number, count, begin_time, end_time, group_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CallOneInfo extends ProtoAdapter<CallOneInfo> {
    public ProtoAdapter_CallOneInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CallOneInfo.class);
    }

    @Override
    public int encodedSize(CallOneInfo value) {
      // Must equal what encode writes; Wire's scalar adapters count 0 bytes for a null value, and
      // the retained unknown bytes are counted as they are.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.number)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.count)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.begin_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.end_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.group_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CallOneInfo value) throws IOException {
      // Known fields go out in tag order 1 to 5 with null ones skipped, then the unknown bytes
      // unchanged.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.number);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.begin_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.end_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.group_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CallOneInfo decode(ProtoReader reader) throws IOException {
      // The builder starts at the defaults, so a field missing from the input decodes as 0 or ""
      // rather than null, and a repeated tag keeps the last value read.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.number(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.begin_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are read past and collected by the reader, then attached to the
          // builder once the message ends.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CallOneInfo redact(CallOneInfo value) {
      // No field is marked redacted, so redaction only drops the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
