/*
 * Holds one quiz attempt record as an immutable Wire protobuf message that can also be passed in
 * Android parcels: a quiz ID, a QuizState, and begin and end times as 64-bit integers. Records are
 * put together through the nested Builder, which starts every field at its declared default. The
 * nested adapter turns records into protobuf bytes and reads them back, using tags 1 to 4. Fields
 * with tags the adapter doesn't recognise are kept as raw unknown-field bytes, so re-encoding a
 * decoded record still carries them.
 */
package edu.drariza.quiz;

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

public final class QuizRecord extends AndroidMessage<QuizRecord, QuizRecord.Builder> {
  /**
   * Single shared adapter used by the constructors and by CREATOR. It is declared before CREATOR
   * so it is already initialised when CREATOR is built from it.
   */
  public static final ProtoAdapter<QuizRecord> ADAPTER = new ProtoAdapter_QuizRecord();

  /**
   * Parcels a record by writing its protobuf encoding through ADAPTER, so parceling and wire
   * encoding share one format.
   */
  public static final Parcelable.Creator<QuizRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are the values the Builder starts from, so a decoded record missing a tag gets these
   * values rather than null. The public constructors pass null through as-is.
   */
  public static final String DEFAULT_QUIZ_ID = "";

  public static final QuizState DEFAULT_QUIZ_STATE = QuizState.QuizStateUnknown;

  public static final Long DEFAULT_BEGIN_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  /**
   * 题目ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  /**
   * 答题状态
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.quiz.QuizState#ADAPTER"
  )
  public final QuizState quiz_state;

  /**
   * 开始时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time;

  /**
   * 结束时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  public QuizRecord(String quiz_id, QuizState quiz_state, Long begin_time, Long end_time) {
    this(quiz_id, quiz_state, begin_time, end_time, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the bytes for tags the adapter skipped, and it takes part in equals,
   * hashCode and encoding.
   */
  public QuizRecord(String quiz_id, QuizState quiz_state, Long begin_time, Long end_time,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    this.quiz_state = quiz_state;
    this.begin_time = begin_time;
    this.end_time = end_time;
  }

  /**
   * Copies every field plus the unknown-field bytes, so calling build() on an untouched builder
   * gives a record equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    builder.quiz_state = quiz_state;
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizRecord)) return false;
    QuizRecord o = (QuizRecord) other;
    // Unknown-field bytes are compared first, so two records with the same four fields but
    // different retained unknown data are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(quiz_state, o.quiz_state)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field on the message base, and 0 means not yet computed. A record whose
    // hash really works out to 0 recomputes it on every call. Because all fields are final, the
    // cache never goes stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (quiz_state != null ? quiz_state.hashCode() : 0);
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", ", and null fields are left out.
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (quiz_state != null) builder.append(", quiz_state=").append(quiz_state);
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    // Replaces the first ", " with the class prefix. With only quiz_id "q1" set, ", quiz_id=q1"
    // becomes "QuizRecord{quiz_id=q1}". With all fields null, the empty buffer becomes
    // "QuizRecord{}".
    return builder.replace(0, 2, "QuizRecord{").append('}').toString();
  }

  private static final class ProtoAdapter_QuizRecord extends ProtoAdapter<QuizRecord> {
    public ProtoAdapter_QuizRecord() {
      super(FieldEncoding.LENGTH_DELIMITED, QuizRecord.class);
    }

    @Override
    public int encodedSize(QuizRecord value) {
      // This must add up exactly the bytes encode() writes, field by field plus the raw unknown
      // bytes, because an enclosing message uses it as the length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + QuizState.ADAPTER.encodedSizeWithTag(2, value.quiz_state)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.begin_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.end_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuizRecord value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      QuizState.ADAPTER.encodeWithTag(writer, 2, value.quiz_state);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.begin_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.end_time);
      // Unknown fields are written back verbatim after the known ones, which keeps data from
      // undefined tags across a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuizRecord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields, which returns
      // the bytes gathered by readUnknownField in the loop.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Tags may arrive in any order, and a
      // repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.quiz_state(QuizState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number outside 0 to 3, such as 7, is kept as an unknown varint field under
              // tag 2 instead of failing the decode. quiz_state then keeps the builder default
              // QuizStateUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.begin_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Skips the field's payload but records it, so it is attached to the record as unknown
            // fields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuizRecord redact(QuizRecord value) {
      // Redaction here only drops the unknown-field bytes; none of the four known fields is
      // cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, chainable builder whose public fields may also be set directly; build() reads them at
   * call time.
   */
  public static final class Builder extends Message.Builder<QuizRecord, Builder> {
    public String quiz_id;

    public QuizState quiz_state;

    public Long begin_time;

    public Long end_time;

    /**
     * Starts from the declared defaults so that fields absent from decoded input end up non-null.
     */
    public Builder() {
      quiz_id = DEFAULT_QUIZ_ID;
      quiz_state = DEFAULT_QUIZ_STATE;
      begin_time = DEFAULT_BEGIN_TIME;
      end_time = DEFAULT_END_TIME;
    }

    /**
     * 题目ID
     */
    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    /**
     * 答题状态
     */
    public Builder quiz_state(QuizState quiz_state) {
      this.quiz_state = quiz_state;
      return this;
    }

    /**
     * 开始时间
     */
    public Builder begin_time(Long begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    /**
     * 结束时间
     */
    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    @Override
    public QuizRecord build() {
      // buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields
      // during decode or newBuilder.
      return new QuizRecord(quiz_id, quiz_state, begin_time, end_time, super.buildUnknownFields());
    }
  }
}
