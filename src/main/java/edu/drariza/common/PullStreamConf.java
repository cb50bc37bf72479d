/*
 * Immutable Wire protobuf message with four boolean flags on tags 1 to 4, saying whether the
 * teacher and the student pull video and audio. Values come in through the Builder or the
 * constructors. ADAPTER encodes and decodes them, and CREATOR wraps that same adapter for Android
 * Parcelable transport. Unrecognised tags met while decoding are kept in unknownFields, written
 * back on encode, and compared in equals and hashCode.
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

public final class PullStreamConf extends AndroidMessage<PullStreamConf, PullStreamConf.Builder> {
  /**
   * Must stay above CREATOR, since static fields initialise in text order and CREATOR is built
   * from this adapter.
   */
  public static final ProtoAdapter<PullStreamConf> ADAPTER = new ProtoAdapter_PullStreamConf();

  public static final Parcelable.Creator<PullStreamConf> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * All four defaults are false, the same values a new Builder assigns; the Builder sets its
   * literals itself rather than reading these constants.
   */
  public static final Boolean DEFAULT_TEACHER_PULL_VIDEO = false;

  public static final Boolean DEFAULT_TEACHER_PULL_AUDIO = false;

  public static final Boolean DEFAULT_STUDENT_PULL_VIDEO = false;

  public static final Boolean DEFAULT_STUDENT_PULL_AUDIO = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean teacher_pull_video;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean teacher_pull_audio;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean student_pull_video;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean student_pull_audio;

  /**
   * The boxed Boolean parameters accept null, and a null flag is then left out of the encoding and
   * of toString.
   */
  public PullStreamConf(Boolean teacher_pull_video, Boolean teacher_pull_audio,
      Boolean student_pull_video, Boolean student_pull_audio) {
    this(teacher_pull_video, teacher_pull_audio, student_pull_video, student_pull_audio, ByteString.EMPTY);
  }

  public PullStreamConf(Boolean teacher_pull_video, Boolean teacher_pull_audio,
      Boolean student_pull_video, Boolean student_pull_audio, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.teacher_pull_video = teacher_pull_video;
    this.teacher_pull_audio = teacher_pull_audio;
    this.student_pull_video = student_pull_video;
    this.student_pull_audio = student_pull_audio;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.teacher_pull_video = teacher_pull_video;
    builder.teacher_pull_audio = teacher_pull_audio;
    builder.student_pull_video = student_pull_video;
    builder.student_pull_audio = student_pull_audio;
    // Unknown fields are copied as well, so editing through newBuilder().build() keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PullStreamConf)) return false;
    PullStreamConf o = (PullStreamConf) other;
    // Equality needs matching unknown bytes as well as all four flags, with null equal only to
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(teacher_pull_video, o.teacher_pull_video)
        && Internal.equals(teacher_pull_audio, o.teacher_pull_audio)
        && Internal.equals(student_pull_video, o.student_pull_video)
        && Internal.equals(student_pull_audio, o.student_pull_audio);
  }

  @Override
  public int hashCode() {
    // Cached as in the other messages. Each step multiplies by 37 and adds the field hash:
    // Boolean.hashCode is 1231 for true and 1237 for false, and null adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (teacher_pull_video != null ? teacher_pull_video.hashCode() : 0);
      result = result * 37 + (teacher_pull_audio != null ? teacher_pull_audio.hashCode() : 0);
      result = result * 37 + (student_pull_video != null ? student_pull_video.hashCode() : 0);
      result = result * 37 + (student_pull_audio != null ? student_pull_audio.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (teacher_pull_video != null) builder.append(", teacher_pull_video=").append(teacher_pull_video);
    if (teacher_pull_audio != null) builder.append(", teacher_pull_audio=").append(teacher_pull_audio);
    if (student_pull_video != null) builder.append(", student_pull_video=").append(student_pull_video);
    if (student_pull_audio != null) builder.append(", student_pull_audio=").append(student_pull_audio);
    // With only student_pull_audio set to true, the buffer holds ", student_pull_audio=true" and
    // the result is PullStreamConf{student_pull_audio=true}; with every flag null the result is
    // PullStreamConf{}.
    return builder.replace(0, 2, "PullStreamConf{").append('}').toString();
  }

  /**
   * Mutable builder with public fields; build passes its values through unchecked, nulls included.
   */
  public static final class Builder extends Message.Builder<PullStreamConf, Builder> {
    public Boolean teacher_pull_video;

    public Boolean teacher_pull_audio;

    public Boolean student_pull_video;

    public Boolean student_pull_audio;

    /**
     * Because every flag starts as false and BOOL.decode returns a non-null value, a message from
     * decode never has a null flag.
     */
    public Builder() {
      teacher_pull_video = false;
      teacher_pull_audio = false;
      student_pull_video = false;
      student_pull_audio = false;
    }

    public Builder teacher_pull_video(Boolean teacher_pull_video) {
      this.teacher_pull_video = teacher_pull_video;
      return this;
    }

    public Builder teacher_pull_audio(Boolean teacher_pull_audio) {
      this.teacher_pull_audio = teacher_pull_audio;
      return this;
    }

    public Builder student_pull_video(Boolean student_pull_video) {
      this.student_pull_video = student_pull_video;
      return this;
    }

    public Builder student_pull_audio(Boolean student_pull_audio) {
      this.student_pull_audio = student_pull_audio;
      return this;
    }

    @Override
    public PullStreamConf build() {
      return new PullStreamConf(teacher_pull_video, teacher_pull_audio, student_pull_video, student_pull_audio, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PullStreamConf extends ProtoAdapter<PullStreamConf> {
    public ProtoAdapter_PullStreamConf() {
      super(FieldEncoding.LENGTH_DELIMITED, PullStreamConf.class);
    }

    @Override
    public int encodedSize(PullStreamConf value) {
      // Each non-null flag costs one tag byte plus one varint byte, so four set flags and no
      // unknown fields give 8 bytes. This must agree with what encode writes.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.teacher_pull_video)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.teacher_pull_audio)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.student_pull_video)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.student_pull_audio)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PullStreamConf value) throws IOException {
      // Flags are written in tag order and null ones are skipped; the preserved unknown bytes go
      // last.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.teacher_pull_video);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.teacher_pull_audio);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.student_pull_video);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.student_pull_audio);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PullStreamConf decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields after nextTag reports -1 at the end of
      // this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence in the input wins.
          case 1: builder.teacher_pull_video(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.teacher_pull_audio(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.student_pull_video(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.student_pull_audio(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unknown tags are read past and buffered by the reader, then attached to the builder
            // after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PullStreamConf redact(PullStreamConf value) {
      // No flag is marked redacted, so redaction removes only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
