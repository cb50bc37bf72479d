/*
 * Defines an immutable Wire protobuf message with a single string field, courseware_id, written
 * under tag 1. Builder supplies an empty-string default, and the nested adapter encodes and
 * decodes the message and backs the Parcelable CREATOR. Any tag other than 1 is kept as unknown
 * bytes, so it survives a round trip.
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

/**
 * 预加载字段
 */
public final class CoursewarePreLoadFieldInfo extends AndroidMessage<CoursewarePreLoadFieldInfo, CoursewarePreLoadFieldInfo.Builder> {
  public static final ProtoAdapter<CoursewarePreLoadFieldInfo> ADAPTER = new ProtoAdapter_CoursewarePreLoadFieldInfo();

  public static final Parcelable.Creator<CoursewarePreLoadFieldInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COURSEWARE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  public CoursewarePreLoadFieldInfo(String courseware_id) {
    this(courseware_id, ByteString.EMPTY);
  }

  public CoursewarePreLoadFieldInfo(String courseware_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // No copy or check is made here: the constructors accept null, while Builder and decode start
    // from the empty-string default.
    this.courseware_id = courseware_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.courseware_id = courseware_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CoursewarePreLoadFieldInfo)) return false;
    CoursewarePreLoadFieldInfo o = (CoursewarePreLoadFieldInfo) other;
    // Unknown bytes count toward equality along with courseware_id.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(courseware_id, o.courseware_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not computed; the hash is
    // unknownFields().hashCode() * 37 plus the id's hash, or plus 0 when the id is null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    // With courseware_id "c1", the buffer ", courseware_id=c1" becomes
    // "CoursewarePreLoadFieldInfo{courseware_id=c1}"; a null id yields
    // "CoursewarePreLoadFieldInfo{}".
    return builder.replace(0, 2, "CoursewarePreLoadFieldInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CoursewarePreLoadFieldInfo, Builder> {
    public String courseware_id;

    public Builder() {
      // A decoded message that omits tag 1 therefore gets "" rather than null.
      courseware_id = DEFAULT_COURSEWARE_ID;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    @Override
    public CoursewarePreLoadFieldInfo build() {
      return new CoursewarePreLoadFieldInfo(courseware_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CoursewarePreLoadFieldInfo extends ProtoAdapter<CoursewarePreLoadFieldInfo> {
    public ProtoAdapter_CoursewarePreLoadFieldInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CoursewarePreLoadFieldInfo.class);
    }

    @Override
    public int encodedSize(CoursewarePreLoadFieldInfo value) {
      // A null id adds no bytes, matching encode, which writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.courseware_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CoursewarePreLoadFieldInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.courseware_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CoursewarePreLoadFieldInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are skipped here, collected by the reader, then attached below through
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CoursewarePreLoadFieldInfo redact(CoursewarePreLoadFieldInfo value) {
      Builder builder = value.newBuilder();
      // Nothing else changes, since no field is marked for redaction; only the unknown bytes are
      // removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
