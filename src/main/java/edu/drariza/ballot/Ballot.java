/*
 * Immutable protobuf message holding a ballot's id, type, option count and start timestamp, with
 * an Android Parcelable creator, a nested Builder and a private ProtoAdapter. Instances come from
 * the Builder, whose fields start at the DEFAULT_ constants, or from ADAPTER.decode, which fills a
 * fresh Builder tag by tag and then builds. ADAPTER is handed to the superclass and used by
 * CREATOR, so parceling and wire encoding share one byte format. Bytes for tags this class does
 * not know are kept as unknownFields and written back out on encode.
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

import okio.ByteString;

public final class Ballot extends AndroidMessage<Ballot, Ballot.Builder> {
  public static final ProtoAdapter<Ballot> ADAPTER = new ProtoAdapter_Ballot();

  /**
   * A Ballot crosses a Parcel as its ADAPTER-encoded bytes, so any change to encode or decode also
   * changes parceled data.
   */
  public static final Parcelable.Creator<Ballot> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BALLOT_ID = "";

  /**
   * Also what decode leaves in place when tag 2 is absent or carries a number BallotType cannot
   * map.
   */
  public static final BallotType DEFAULT_BALLOT_TYPE = BallotType.BallotTypeUnknown;

  public static final Integer DEFAULT_OPTION_CNT = 0;

  public static final Long DEFAULT_BEGIN_BALLOT_TS = 0L;

  /**
   * Tag numbers here must match encodedSize, encode and decode in ProtoAdapter_Ballot, or round
   * trips lose or misplace fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ballot_id;

  /**
   * enum BallotType
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.ballot.BallotType#ADAPTER"
  )
  public final BallotType ballot_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer option_cnt;

  /**
   * INT64 writes a plain varint, so a negative timestamp takes ten bytes on the wire.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_ballot_ts;

  /**
   * With empty unknownFields, encode writes only the four known tags.
   */
  public Ballot(String ballot_id, BallotType ballot_type, Integer option_cnt,
      Long begin_ballot_ts) {
    this(ballot_id, ballot_type, option_cnt, begin_ballot_ts, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, null included; a null field is left out by encode and toString and
   * is equal only to null.
   */
  public Ballot(String ballot_id, BallotType ballot_type, Integer option_cnt,
      Long begin_ballot_ts, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ballot_id = ballot_id;
    this.ballot_type = ballot_type;
    this.option_cnt = option_cnt;
    this.begin_ballot_ts = begin_ballot_ts;
  }

  /**
   * Carries the unknown bytes over too, so building an untouched copy gives an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ballot_id = ballot_id;
    builder.ballot_type = ballot_type;
    builder.option_cnt = option_cnt;
    builder.begin_ballot_ts = begin_ballot_ts;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ballot)) return false;
    Ballot o = (Ballot) other;
    // Unknown bytes count toward equality, so two ballots with the same known fields but different
    // unknown tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ballot_id, o.ballot_id)
        && Internal.equals(ballot_type, o.ballot_type)
        && Internal.equals(option_cnt, o.option_cnt)
        && Internal.equals(begin_ballot_ts, o.begin_ballot_ts);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a message
    // whose hash really is 0 is recomputed on every call, and the final fields keep the cached
    // value valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ballot_id != null ? ballot_id.hashCode() : 0);
      result = result * 37 + (ballot_type != null ? ballot_type.hashCode() : 0);
      result = result * 37 + (option_cnt != null ? option_cnt.hashCode() : 0);
      result = result * 37 + (begin_ballot_ts != null ? begin_ballot_ts.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ballot_id != null) builder.append(", ballot_id=").append(ballot_id);
    if (ballot_type != null) builder.append(", ballot_type=").append(ballot_type);
    if (option_cnt != null) builder.append(", option_cnt=").append(option_cnt);
    if (begin_ballot_ts != null) builder.append(", begin_ballot_ts=").append(begin_ballot_ts);
    // Example: ballot_id "a", option_cnt 3 and the rest null build ", ballot_id=a, option_cnt=3",
    // and swapping the leading ", " gives "Ballot{ballot_id=a, option_cnt=3}"; with all fields
    // null the empty buffer becomes "Ballot{}".
    return builder.replace(0, 2, "Ballot{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Ballot, Builder> {
    public String ballot_id;

    public BallotType ballot_type;

    public Integer option_cnt;

    public Long begin_ballot_ts;

    /**
     * Because decode starts from these defaults, a field missing from the input comes out as its
     * default, not null.
     */
    public Builder() {
      ballot_id = DEFAULT_BALLOT_ID;
      ballot_type = DEFAULT_BALLOT_TYPE;
      option_cnt = DEFAULT_OPTION_CNT;
      begin_ballot_ts = DEFAULT_BEGIN_BALLOT_TS;
    }

    public Builder ballot_id(String ballot_id) {
      this.ballot_id = ballot_id;
      return this;
    }

    /**
     * enum BallotType
     */
    public Builder ballot_type(BallotType ballot_type) {
      this.ballot_type = ballot_type;
      return this;
    }

    public Builder option_cnt(Integer option_cnt) {
      this.option_cnt = option_cnt;
      return this;
    }

    public Builder begin_ballot_ts(Long begin_ballot_ts) {
      this.begin_ballot_ts = begin_ballot_ts;
      return this;
    }

    @Override
    public Ballot build() {
      // buildUnknownFields returns the bytes collected by addUnknownField and addUnknownFields,
      // which decode and newBuilder feed.
      return new Ballot(ballot_id, ballot_type, option_cnt, begin_ballot_ts, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Ballot extends ProtoAdapter<Ballot> {
    public ProtoAdapter_Ballot() {
      // LENGTH_DELIMITED means a Ballot nested in another message is written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, Ballot.class);
    }

    @Override
    public int encodedSize(Ballot value) {
      // Must count exactly what encode writes, since length prefixes are taken from it; a null
      // field adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ballot_id)
          + BallotType.ADAPTER.encodedSizeWithTag(2, value.ballot_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.option_cnt)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.begin_ballot_ts)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Ballot value) throws IOException {
      // Known fields go out in tag order, then the kept unknown bytes unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ballot_id);
      BallotType.ADAPTER.encodeWithTag(writer, 2, value.ballot_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.option_cnt);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.begin_ballot_ts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Ballot decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message; a tag seen twice overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ballot_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.ballot_type(BallotType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unmappable enum number is saved as a varint unknown field under tag 2 so
              // re-encoding restores it, while ballot_type keeps the builder default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.option_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.begin_ballot_ts(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // The reader buffers skipped fields; endMessageAndGetUnknownFields, given the token
            // from beginMessage, hands them back below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Ballot redact(Ballot value) {
      // No field is marked redacted, so all four known fields survive and only unknown bytes are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
