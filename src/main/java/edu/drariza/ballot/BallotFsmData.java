/*
 * Immutable protobuf message carrying a ballot's id, type, option count and a begin and end time,
 * plus a Builder and a private ProtoAdapter that share one layout of tags 1 to 5. Building goes
 * through Builder, whose fields start at the DEFAULT_ constants; decoding creates such a Builder,
 * sets each field as it is read and builds once the reader reports the end of the message. The
 * same ADAPTER backs the superclass, the Parcelable CREATOR, sizing and encoding, and tags it does
 * not read travel along as unknownFields so decoding then encoding keeps them.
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

public final class BallotFsmData extends AndroidMessage<BallotFsmData, BallotFsmData.Builder> {
  public static final ProtoAdapter<BallotFsmData> ADAPTER = new ProtoAdapter_BallotFsmData();

  /**
   * Parcel content is the ADAPTER encoding, so changing a tag or adapter here also changes
   * parceled data.
   */
  public static final Parcelable.Creator<BallotFsmData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BALLOT_ID = "";

  /**
   * Decode also leaves this default when the input carries a BallotType number it cannot map.
   */
  public static final BallotType DEFAULT_BALLOT_TYPE = BallotType.BallotTypeUnknown;

  public static final Integer DEFAULT_OPTION_CNT = 0;

  /**
   * Builder sets both times to 0L, not null, so encode still writes tags 4 and 5 with value 0
   * unless a caller sets them to null.
   */
  public static final Long DEFAULT_BEGIN_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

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

  /**
   * INT32 encodes a negative count as a ten-byte varint.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer option_cnt;

  /**
   * time stamp
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time;

  /**
   * Set independently of begin_time; nothing here checks that it is not earlier.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  /**
   * Passes empty unknown bytes, so encoding writes only tags 1 to 5.
   */
  public BallotFsmData(String ballot_id, BallotType ballot_type, Integer option_cnt,
      Long begin_time, Long end_time) {
    this(ballot_id, ballot_type, option_cnt, begin_time, end_time, ByteString.EMPTY);
  }

  /**
   * Null is accepted for any field and means that tag is skipped on encode.
   */
  public BallotFsmData(String ballot_id, BallotType ballot_type, Integer option_cnt,
      Long begin_time, Long end_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ballot_id = ballot_id;
    this.ballot_type = ballot_type;
    this.option_cnt = option_cnt;
    this.begin_time = begin_time;
    this.end_time = end_time;
  }

  /**
   * Copying the unknown bytes lets an edit-and-build round trip keep tags this class does not
   * read.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ballot_id = ballot_id;
    builder.ballot_type = ballot_type;
    builder.option_cnt = option_cnt;
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BallotFsmData)) return false;
    BallotFsmData o = (BallotFsmData) other;
    // Compares unknown bytes first, so equal known fields are not enough for equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ballot_id, o.ballot_id)
        && Internal.equals(ballot_type, o.ballot_type)
        && Internal.equals(option_cnt, o.option_cnt)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    // Result is cached in the inherited hashCode field; a computed value of 0 cannot be told from
    // "not cached" and is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ballot_id != null ? ballot_id.hashCode() : 0);
      result = result * 37 + (ballot_type != null ? ballot_type.hashCode() : 0);
      result = result * 37 + (option_cnt != null ? option_cnt.hashCode() : 0);
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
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
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    // Example: only begin_time 5 and end_time 9 set gives ", begin_time=5, end_time=9", which
    // becomes "BallotFsmData{begin_time=5, end_time=9}"; no fields gives "BallotFsmData{}".
    return builder.replace(0, 2, "BallotFsmData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BallotFsmData, Builder> {
    public String ballot_id;

    public BallotType ballot_type;

    public Integer option_cnt;

    public Long begin_time;

    public Long end_time;

    /**
     * Setting defaults here is what gives decoded messages non-null fields for tags missing from
     * the input.
     */
    public Builder() {
      ballot_id = DEFAULT_BALLOT_ID;
      ballot_type = DEFAULT_BALLOT_TYPE;
      option_cnt = DEFAULT_OPTION_CNT;
      begin_time = DEFAULT_BEGIN_TIME;
      end_time = DEFAULT_END_TIME;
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

    /**
     * time stamp
     */
    public Builder begin_time(Long begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    @Override
    public BallotFsmData build() {
      // Unknown bytes gathered on this builder are attached to the new message.
      return new BallotFsmData(ballot_id, ballot_type, option_cnt, begin_time, end_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BallotFsmData extends ProtoAdapter<BallotFsmData> {
    public ProtoAdapter_BallotFsmData() {
      // Length-delimited encoding lets this message sit inside another one as a sized field.
      super(FieldEncoding.LENGTH_DELIMITED, BallotFsmData.class);
    }

    @Override
    public int encodedSize(BallotFsmData value) {
      // Has to match encode field for field, because a length prefix written from this size must
      // equal the bytes encode produces.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ballot_id)
          + BallotType.ADAPTER.encodedSizeWithTag(2, value.ballot_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.option_cnt)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.begin_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.end_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BallotFsmData value) throws IOException {
      // Tags are written in ascending order, followed by the stored unknown bytes as is.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ballot_id);
      BallotType.ADAPTER.encodeWithTag(writer, 2, value.ballot_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.option_cnt);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.begin_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.end_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BallotFsmData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loop ends when nextTag returns -1; repeated tags overwrite, so the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ballot_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.ballot_type(BallotType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Keeping the raw number under tag 2 lets a later encode write it back even though
              // ballot_type stays BallotTypeUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.option_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.begin_time(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Skipped fields are buffered by the reader and come back from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BallotFsmData redact(BallotFsmData value) {
      // Redaction keeps all five known fields, since none is marked redacted, and only clears
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
