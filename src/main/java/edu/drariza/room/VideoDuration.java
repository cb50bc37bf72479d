/*
 * Defines an immutable Wire protobuf message holding four int32 values, tags 1 to 4, with an
 * Android Parcelable CREATOR built from the same adapter. Code creates instances either through
 * the constructors or through Builder, whose fields start at 0, and the nested adapter sizes,
 * writes and reads the protobuf form. Decoding always starts from a fresh Builder, so a field
 * missing from the input reads as 0, while the constructors accept null for any field. Unknown
 * tags are stored as raw bytes and written back after the known fields, so round trips keep them.
 */
package edu.drariza.room;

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

public final class VideoDuration extends AndroidMessage<VideoDuration, VideoDuration.Builder> {
  /**
   * Declared ahead of CREATOR since CREATOR is made from it during static initialization, which
   * runs in field order.
   */
  public static final ProtoAdapter<VideoDuration> ADAPTER = new ProtoAdapter_VideoDuration();

  public static final Parcelable.Creator<VideoDuration> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The four defaults equal the 0 values the Builder constructor assigns.
   */
  public static final Integer DEFAULT_START_POS = 0;

  public static final Integer DEFAULT_END_POS = 0;

  public static final Integer DEFAULT_DURATION = 0;

  public static final Integer DEFAULT_STAY_DURATION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer start_pos;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer end_pos;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer duration;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer stay_duration;

  public VideoDuration(Integer start_pos, Integer end_pos, Integer duration, Integer stay_duration) {
    this(start_pos, end_pos, duration, stay_duration, ByteString.EMPTY);
  }

  /**
   * Any of the four values may be null here; equals, hashCode and toString all handle null.
   */
  public VideoDuration(Integer start_pos, Integer end_pos, Integer duration, Integer stay_duration,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.start_pos = start_pos;
    this.end_pos = end_pos;
    this.duration = duration;
    this.stay_duration = stay_duration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.start_pos = start_pos;
    builder.end_pos = end_pos;
    builder.duration = duration;
    builder.stay_duration = stay_duration;
    // Copying unknown fields lets an edited copy keep bytes this class could not read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoDuration)) return false;
    VideoDuration o = (VideoDuration) other;
    // Unknown fields are compared first, so equal numbers with different unknown bytes still
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(start_pos, o.start_pos)
        && Internal.equals(end_pos, o.end_pos)
        && Internal.equals(duration, o.duration)
        && Internal.equals(stay_duration, o.stay_duration);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not computed; a message whose hash really is 0 is recomputed every
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field, so swapping two field values
      // normally changes the hash.
      result = result * 37 + (start_pos != null ? start_pos.hashCode() : 0);
      result = result * 37 + (end_pos != null ? end_pos.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (stay_duration != null ? stay_duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (start_pos != null) builder.append(", start_pos=").append(start_pos);
    if (end_pos != null) builder.append(", end_pos=").append(end_pos);
    if (duration != null) builder.append(", duration=").append(duration);
    if (stay_duration != null) builder.append(", stay_duration=").append(stay_duration);
    // For start_pos=5 and end_pos=9 with the rest null, the builder holds ", start_pos=5,
    // end_pos=9" and the replace of its first two characters yields "VideoDuration{start_pos=5,
    // end_pos=9}"; with all null the result is "VideoDuration{}".
    return builder.replace(0, 2, "VideoDuration{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VideoDuration, Builder> {
    public Integer start_pos;

    public Integer end_pos;

    public Integer duration;

    public Integer stay_duration;

    /**
     * Starting at 0 rather than null means decoded messages never leave a field null.
     */
    public Builder() {
      start_pos = 0;
      end_pos = 0;
      duration = 0;
      stay_duration = 0;
    }

    public Builder start_pos(Integer start_pos) {
      this.start_pos = start_pos;
      return this;
    }

    public Builder end_pos(Integer end_pos) {
      this.end_pos = end_pos;
      return this;
    }

    public Builder duration(Integer duration) {
      this.duration = duration;
      return this;
    }

    public Builder stay_duration(Integer stay_duration) {
      this.stay_duration = stay_duration;
      return this;
    }

    @Override
    public VideoDuration build() {
      // Passes the builder's unknown-field bytes into the new message.
      return new VideoDuration(start_pos, end_pos, duration, stay_duration, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoDuration extends ProtoAdapter<VideoDuration> {
    public ProtoAdapter_VideoDuration() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoDuration.class);
    }

    @Override
    public int encodedSize(VideoDuration value) {
      // Must match what encode writes; e.g. start_pos 5 costs one tag byte plus one varint byte, 2
      // bytes, while a negative int32 such as -1 is sign-extended to a 10-byte varint, 11 bytes
      // with the tag.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.start_pos)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.end_pos)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.duration)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.stay_duration)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoDuration value) throws IOException {
      // Fields are written in tag order, then the unknown-field bytes.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.start_pos);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.end_pos);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.duration);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.stay_duration);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoDuration decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag reports -1, the end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag simply calls the setter again, so the last value read is kept.
          case 1: builder.start_pos(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.end_pos(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.duration(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.stay_duration(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed and kept by the reader so they can be re-attached
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage identifies which unknown-field bytes belong to this message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VideoDuration redact(VideoDuration value) {
      Builder builder = value.newBuilder();
      // No fields are flagged as redacted, so redaction keeps all four numbers and drops only
      // unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
