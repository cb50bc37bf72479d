/*
 * Carries one global StudentStatusGlobal message and a map from string keys to per-student
 * StudentStatus messages, as an immutable Wire protobuf message that can also travel through
 * Android Parcels. The constructor freezes the map, and newBuilder hands out a mutable copy of it.
 * The nested adapter writes field 1 as a nested message and field 2 as map entries, and it decodes
 * into a Builder before calling build. Unknown field numbers are kept and written back out.
 */
package edu.drariza.student.list;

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
import java.util.Map;

import okio.ByteString;

public final class StudentListChannelData extends AndroidMessage<StudentListChannelData, StudentListChannelData.Builder> {
  public static final ProtoAdapter<StudentListChannelData> ADAPTER = new ProtoAdapter_StudentListChannelData();

  public static final Parcelable.Creator<StudentListChannelData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.StudentStatusGlobal#ADAPTER"
  )
  public final StudentStatusGlobal student_status_global;

  /**
   * 学生信息
   */
  @WireField(
      tag = 2,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.student.list.StudentStatus#ADAPTER"
  )
  public final Map<String, StudentStatus> student_status_map;

  public StudentListChannelData(StudentStatusGlobal student_status_global,
      Map<String, StudentStatus> student_status_map) {
    this(student_status_global, student_status_map, ByteString.EMPTY);
  }

  public StudentListChannelData(StudentStatusGlobal student_status_global,
      Map<String, StudentStatus> student_status_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.student_status_global = student_status_global;
    // The message holds its own immutable copy, so later changes to the caller's map or to a
    // Builder's map do not reach it. equals, hashCode and toString call methods on this field
    // without a null check.
    this.student_status_map = Internal.immutableCopyOf("student_status_map", student_status_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.student_status_global = student_status_global;
    // The map is copied into a mutable map so that Builder edits, including those made during
    // redaction, leave this message unchanged.
    builder.student_status_map = Internal.copyOf(student_status_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StudentListChannelData)) return false;
    StudentListChannelData o = (StudentListChannelData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(student_status_global, o.student_status_global)
        && student_status_map.equals(o.student_status_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (student_status_global != null ? student_status_global.hashCode() : 0);
      result = result * 37 + student_status_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (student_status_global != null) builder.append(", student_status_global=").append(student_status_global);
    // An empty map is left out, just like a null global value, so with neither present the result
    // is "StudentListChannelData{}".
    if (!student_status_map.isEmpty()) builder.append(", student_status_map=").append(student_status_map);
    return builder.replace(0, 2, "StudentListChannelData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StudentListChannelData, Builder> {
    public StudentStatusGlobal student_status_global;

    /**
     * 学生信息
     */
    public Map<String, StudentStatus> student_status_map;

    public Builder() {
      // The Builder starts with an empty mutable map because decode adds entries to it directly
      // with putAll.
      student_status_map = Internal.newMutableMap();
    }

    public Builder student_status_global(StudentStatusGlobal student_status_global) {
      this.student_status_global = student_status_global;
      return this;
    }

    /**
     * 学生信息
     */
    public Builder student_status_map(Map<String, StudentStatus> student_status_map) {
      // The entries are checked for nulls up front, but the caller's map itself is then kept, so
      // edits made to it before build still appear in the message.
      Internal.checkElementsNotNull(student_status_map);
      this.student_status_map = student_status_map;
      return this;
    }

    @Override
    public StudentListChannelData build() {
      return new StudentListChannelData(student_status_global, student_status_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StudentListChannelData extends ProtoAdapter<StudentListChannelData> {
    /**
     * A single map adapter is built once per adapter instance and reused. It writes each entry as
     * its own tag-2 record holding a string key and a StudentStatus value.
     */
    private final ProtoAdapter<Map<String, StudentStatus>> student_status_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, StudentStatus.ADAPTER);

    public ProtoAdapter_StudentListChannelData() {
      super(FieldEncoding.LENGTH_DELIMITED, StudentListChannelData.class);
    }

    @Override
    public int encodedSize(StudentListChannelData value) {
      return StudentStatusGlobal.ADAPTER.encodedSizeWithTag(1, value.student_status_global)
          + student_status_map.encodedSizeWithTag(2, value.student_status_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StudentListChannelData value) throws IOException {
      StudentStatusGlobal.ADAPTER.encodeWithTag(writer, 1, value.student_status_global);
      student_status_map.encodeWithTag(writer, 2, value.student_status_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StudentListChannelData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.student_status_global(StudentStatusGlobal.ADAPTER.decode(reader)); break;
          // Each tag-2 record decodes to a map that is merged in, so entries build up across
          // records and a repeated key keeps the value read last.
          case 2: builder.student_status_map.putAll(student_status_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StudentListChannelData redact(StudentListChannelData value) {
      Builder builder = value.newBuilder();
      // The nested global message and every map value are redacted through their own adapters.
      // redactElements changes the Builder's copied map in place, so the original message is not
      // altered.
      if (builder.student_status_global != null) builder.student_status_global = StudentStatusGlobal.ADAPTER.redact(builder.student_status_global);
      Internal.redactElements(builder.student_status_map, StudentStatus.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
