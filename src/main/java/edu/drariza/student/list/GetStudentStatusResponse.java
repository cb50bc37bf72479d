/*
 * Holds the reply to a student-status query as an immutable protobuf message: an error code, tip
 * text, one global status record and a map of StudentStatus entries keyed by string. The nested
 * adapter reads wire bytes into a Builder, builds the message from it, and writes messages back
 * out. Fields the adapter does not recognise, including ErrNo numbers with no matching constant,
 * are kept in unknownFields, so decoding and then encoding keeps those bytes.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class GetStudentStatusResponse extends AndroidMessage<GetStudentStatusResponse, GetStudentStatusResponse.Builder> {
  /**
   * Declared before CREATOR because CREATOR reads it during class initialisation; encode, decode
   * and the superclass constructor also go through it.
   */
  public static final ProtoAdapter<GetStudentStatusResponse> ADAPTER = new ProtoAdapter_GetStudentStatusResponse();

  public static final Parcelable.Creator<GetStudentStatusResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder applies these defaults; the public constructors store whatever is passed,
   * including null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.student.list.StudentStatusGlobal#ADAPTER"
  )
  public final StudentStatusGlobal student_status_global;

  /**
   * Tag 4 is a protobuf map, so each key/value pair travels as its own tag-4 entry with a string
   * key.
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.student.list.StudentStatus#ADAPTER"
  )
  public final Map<String, StudentStatus> student_status_map;

  public GetStudentStatusResponse(ErrNo err_no, String err_tips,
      StudentStatusGlobal student_status_global, Map<String, StudentStatus> student_status_map) {
    this(err_no, err_tips, student_status_global, student_status_map, ByteString.EMPTY);
  }

  public GetStudentStatusResponse(ErrNo err_no, String err_tips,
      StudentStatusGlobal student_status_global, Map<String, StudentStatus> student_status_map,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.student_status_global = student_status_global;
    // Stores an unmodifiable copy, so later changes to the caller's map or a builder's map cannot
    // alter this message.
    this.student_status_map = Internal.immutableCopyOf("student_status_map", student_status_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.student_status_global = student_status_global;
    // Mutable copy, so edits made through the builder leave this message's map untouched.
    builder.student_status_map = Internal.copyOf(student_status_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStudentStatusResponse)) return false;
    GetStudentStatusResponse o = (GetStudentStatusResponse) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different extra bytes are unequal; the map needs no null guard because the constructor
    // always stores a copy.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(student_status_global, o.student_status_global)
        && student_status_map.equals(o.student_status_map);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call; each step is result * 37 plus
    // the field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (student_status_global != null ? student_status_global.hashCode() : 0);
      result = result * 37 + student_status_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (student_status_global != null) builder.append(", student_status_global=").append(student_status_global);
    if (!student_status_map.isEmpty()) builder.append(", student_status_map=").append(student_status_map);
    // Every part starts with ", ", so replacing the first two characters turns ", err_tips=x" into
    // "GetStudentStatusResponse{err_tips=x}"; when nothing was appended, the result is
    // "GetStudentStatusResponse{}".
    return builder.replace(0, 2, "GetStudentStatusResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetStudentStatusResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public StudentStatusGlobal student_status_global;

    public Map<String, StudentStatus> student_status_map;

    /**
     * Because of these defaults, a decoded message with no tag 1 or 2 has err_no SUCCESS and
     * err_tips "" rather than null, while student_status_global stays null.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      student_status_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder student_status_global(StudentStatusGlobal student_status_global) {
      this.student_status_global = student_status_global;
      return this;
    }

    public Builder student_status_map(Map<String, StudentStatus> student_status_map) {
      // Rejects a map that holds null keys or values; the map is kept by reference until build
      // copies it.
      Internal.checkElementsNotNull(student_status_map);
      this.student_status_map = student_status_map;
      return this;
    }

    @Override
    public GetStudentStatusResponse build() {
      // buildUnknownFields gathers the bytes added through addUnknownField and addUnknownFields.
      return new GetStudentStatusResponse(err_no, err_tips, student_status_global, student_status_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetStudentStatusResponse extends ProtoAdapter<GetStudentStatusResponse> {
    /**
     * Treats each map entry as a small message with a string key and a StudentStatus value; it is
     * created once for each adapter instance.
     */
    private final ProtoAdapter<Map<String, StudentStatus>> student_status_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, StudentStatus.ADAPTER);

    public ProtoAdapter_GetStudentStatusResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStudentStatusResponse.class);
    }

    @Override
    public GetStudentStatusResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed back to endMessageAndGetUnknownFields after the loop, which ends
      // when nextTag returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An ErrNo number with no matching constant is kept as an unknown varint field, so
              // err_no keeps its earlier value (SUCCESS if none was set) and re-encoding still
              // writes the number.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.student_status_global(StudentStatusGlobal.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            // putAll gathers entries across repeated tag-4 records; if a key repeats, the value
            // decoded last wins.
            builder.student_status_map.putAll(this.student_status_map.decode(reader));
            break;
          }
          default: {
            // The reader buffers skipped fields and hands them back from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetStudentStatusResponse value) throws IOException {
      // encodeWithTag writes nothing for a null value; unknown bytes are appended after all known
      // fields.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      StudentStatusGlobal.ADAPTER.encodeWithTag(writer, 3, value.student_status_global);
      student_status_map.encodeWithTag(writer, 4, value.student_status_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetStudentStatusResponse value) {
      // Must match, field for field, the bytes encode writes, because this size is used as the
      // length prefix of the encoded message.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + StudentStatusGlobal.ADAPTER.encodedSizeWithTag(3, value.student_status_global)
          + student_status_map.encodedSizeWithTag(4, value.student_status_map)
          + value.unknownFields().size();
    }

    @Override
    public GetStudentStatusResponse redact(GetStudentStatusResponse value) {
      Builder builder = value.newBuilder();
      // Nested values are redacted with their own adapters and unknown fields are dropped; err_no
      // and err_tips are kept as they are.
      if (builder.student_status_global != null) builder.student_status_global = StudentStatusGlobal.ADAPTER.redact(builder.student_status_global);
      Internal.redactElements(builder.student_status_map, StudentStatus.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
