/*
 * Defines an immutable protobuf record, built with Wire, that holds a ballot id string, a repeated
 * list of int32 option numbers and an int64 value in tag 3. The Builder starts with an empty id,
 * an empty mutable list and 0, and the private adapter fills it tag by tag, adding one list
 * element for each tag 2 entry. The finished message holds its own unmodifiable copy of the list,
 * and newBuilder hands out a fresh mutable copy, so edits on one side do not reach the other.
 * Unrecognised tags are kept and written back after the known fields.
 */
package edu.drariza.ballot;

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

public final class UserBallotRecord extends AndroidMessage<UserBallotRecord, UserBallotRecord.Builder> {
  public static final ProtoAdapter<UserBallotRecord> ADAPTER = new ProtoAdapter_UserBallotRecord();

  public static final Parcelable.Creator<UserBallotRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BALLOT_ID = "";

  /**
   * The field is boxed, so it can be null when the record is built through the constructor; the
   * Builder and the decoder start from this 0.
   */
  public static final Long DEFAULT_SUBMIT_TS_MS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ballot_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> select_options;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long submit_ts_ms;

  public UserBallotRecord(String ballot_id, List<Integer> select_options, Long submit_ts_ms) {
    this(ballot_id, select_options, submit_ts_ms, ByteString.EMPTY);
  }

  public UserBallotRecord(String ballot_id, List<Integer> select_options, Long submit_ts_ms,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ballot_id = ballot_id;
    // The record owns an unmodifiable copy of the list, and equals, hashCode and toString use
    // select_options without a null check because they rely on this copy.
    this.select_options = Internal.immutableCopyOf("select_options", select_options);
    this.submit_ts_ms = submit_ts_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ballot_id = ballot_id;
    // The builder gets a fresh mutable copy, so adding to its list cannot alter this record.
    builder.select_options = Internal.copyOf(select_options);
    builder.submit_ts_ms = submit_ts_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserBallotRecord)) return false;
    UserBallotRecord o = (UserBallotRecord) other;
    // List equality depends on order, so records with options [1, 2] and [2, 1] are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ballot_id, o.ballot_id)
        && select_options.equals(o.select_options)
        && Internal.equals(submit_ts_ms, o.submit_ts_ms);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ballot_id != null ? ballot_id.hashCode() : 0);
      // The list hash also depends on element order, which keeps it consistent with equals.
      result = result * 37 + select_options.hashCode();
      result = result * 37 + (submit_ts_ms != null ? submit_ts_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ballot_id != null) builder.append(", ballot_id=").append(ballot_id);
    // An empty list is left out of the output, so the id "b1", options [2, 5] and 0 print as
    // "UserBallotRecord{ballot_id=b1, select_options=[2, 5], submit_ts_ms=0}".
    if (!select_options.isEmpty()) builder.append(", select_options=").append(select_options);
    if (submit_ts_ms != null) builder.append(", submit_ts_ms=").append(submit_ts_ms);
    return builder.replace(0, 2, "UserBallotRecord{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserBallotRecord, Builder> {
    public String ballot_id;

    public List<Integer> select_options;

    public Long submit_ts_ms;

    public Builder() {
      this.ballot_id = DEFAULT_BALLOT_ID;
      // The decoder appends directly into this list, so it must start empty and mutable.
      this.select_options = Internal.newMutableList();
      this.submit_ts_ms = DEFAULT_SUBMIT_TS_MS;
    }

    public Builder ballot_id(String ballot_id) {
      this.ballot_id = ballot_id;
      return this;
    }

    /**
     * Null elements are rejected up front, but the list is kept by reference until build copies
     * it, so changes to it before build show up in the result.
     */
    public Builder select_options(List<Integer> select_options) {
      Internal.checkElementsNotNull(select_options);
      this.select_options = select_options;
      return this;
    }

    public Builder submit_ts_ms(Long submit_ts_ms) {
      this.submit_ts_ms = submit_ts_ms;
      return this;
    }

    @Override
    public UserBallotRecord build() {
      return new UserBallotRecord(ballot_id, select_options, submit_ts_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserBallotRecord extends ProtoAdapter<UserBallotRecord> {
    public ProtoAdapter_UserBallotRecord() {
      super(FieldEncoding.LENGTH_DELIMITED, UserBallotRecord.class);
    }

    @Override
    public int encodedSize(UserBallotRecord value) {
      // asRepeated sizes each element as its own tagged entry, the same way encode writes them,
      // and an empty list adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ballot_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.select_options)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.submit_ts_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserBallotRecord value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ballot_id);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.select_options);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.submit_ts_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserBallotRecord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ballot_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 2 occurrence adds one element, so options encoded as [3, 1] decode back as
          // [3, 1] in the same order.
          case 2: builder.select_options.add(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.submit_ts_ms(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserBallotRecord redact(UserBallotRecord value) {
      Builder builder = value.newBuilder();
      // The record has no nested messages to redact, so redaction only strips unknown fields and
      // keeps the id, the options and the tag 3 value.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
