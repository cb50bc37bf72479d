/*
 * Pairs a teacher identifier string with that teacher's StagePosition in one Wire message, the
 * outermost of the three nested message types. ADAPTER reads tag 1 as a string and hands tag 2 to
 * StagePosition.ADAPTER, which in turn hands the corners to StagePoint.ADAPTER. Encoding, size and
 * redaction follow the same chain downward. Unknown fields stay at whichever level they were read.
 */
package edu.drariza.stage;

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

public final class TeacherStageInfo extends AndroidMessage<TeacherStageInfo, TeacherStageInfo.Builder> {
  public static final ProtoAdapter<TeacherStageInfo> ADAPTER = new ProtoAdapter_TeacherStageInfo();

  public static final Parcelable.Creator<TeacherStageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TEACHER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.StagePosition#ADAPTER"
  )
  public final StagePosition position;

  public TeacherStageInfo(String teacher_id, StagePosition position) {
    this(teacher_id, position, ByteString.EMPTY);
  }

  /**
   * Values are stored as given; only Builder fills in DEFAULT_TEACHER_ID.
   */
  public TeacherStageInfo(String teacher_id, StagePosition position, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.teacher_id = teacher_id;
    this.position = position;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.teacher_id = teacher_id;
    builder.position = position;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TeacherStageInfo)) return false;
    TeacherStageInfo o = (TeacherStageInfo) other;
    // Position comparison goes through StagePosition.equals and then StagePoint.equals, so unknown
    // fields at any depth affect the result.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(teacher_id, o.teacher_id)
        && Internal.equals(position, o.position);
  }

  @Override
  public int hashCode() {
    // The hash is cached after the first computation, and it folds in the position's own cached
    // hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    if (position != null) builder.append(", position=").append(position);
    // The nested position prints in full inside this string, so the output grows with every corner
    // that is set.
    return builder.replace(0, 2, "TeacherStageInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_TeacherStageInfo extends ProtoAdapter<TeacherStageInfo> {
    public ProtoAdapter_TeacherStageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TeacherStageInfo.class);
    }

    @Override
    public TeacherStageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2:
            // A repeated tag 2 replaces the earlier position rather than merging with it.
            builder.position(StagePosition.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, TeacherStageInfo value) throws IOException {
      // teacher_id comes from the Builder default unless it is explicitly set to null, so it is
      // normally written even when no value was chosen. A null position is skipped.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_id);
      StagePosition.ADAPTER.encodeWithTag(writer, 2, value.position);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(TeacherStageInfo value) {
      // A string costs a tag byte, a length varint and its UTF-8 bytes, so "t1" costs 1 + 1 + 2 =
      // 4 bytes. The position adds its tag, length prefix and StagePosition's encodedSize.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_id)
          + StagePosition.ADAPTER.encodedSizeWithTag(2, value.position)
          + value.unknownFields().size();
    }

    @Override
    public TeacherStageInfo redact(TeacherStageInfo value) {
      Builder builder = value.newBuilder();
      // Redaction goes down through position and its corners, clearing unknown fields at each
      // level. teacher_id itself is kept.
      if (builder.position != null) builder.position = StagePosition.ADAPTER.redact(builder.position);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TeacherStageInfo, Builder> {
    public String teacher_id;

    public StagePosition position;

    /**
     * position has no default and stays null until set.
     */
    public Builder() {
      teacher_id = DEFAULT_TEACHER_ID;
    }

    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    public Builder position(StagePosition position) {
      this.position = position;
      return this;
    }

    @Override
    public TeacherStageInfo build() {
      return new TeacherStageInfo(teacher_id, position, super.buildUnknownFields());
    }
  }
}
