/*
 * Carries a student-list reply as an immutable Wire protobuf message: an error number, tip text,
 * one StudentStatusGlobal, and two string-keyed maps of StudentStatus and StudentInfo. Callers
 * fill a Builder and call build(), which copies the maps into immutable ones. The private adapter
 * writes the fields in tag order 1 to 5, followed by any retained unknown bytes, and decoding runs
 * the reverse through a fresh Builder. encodedSize and encode walk the same fields with the same
 * adapters and must stay in step. CREATOR parcels the message as those same encoded bytes.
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

public final class GetStudentListResponse extends AndroidMessage<GetStudentListResponse, GetStudentListResponse.Builder> {
  public static final ProtoAdapter<GetStudentListResponse> ADAPTER = new ProtoAdapter_GetStudentListResponse();

  public static final Parcelable.Creator<GetStudentListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
   * Each map entry travels on the wire as its own tag-4 record holding a string key and a
   * StudentStatus value; the map adapters in the private adapter class handle that pairing.
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.student.list.StudentStatus#ADAPTER"
  )
  public final Map<String, StudentStatus> student_status_map;

  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.student.list.StudentInfo#ADAPTER"
  )
  public final Map<String, StudentInfo> student_info_map;

  public GetStudentListResponse(ErrNo err_no, String err_tips, StudentStatusGlobal student_status_global, Map<String, StudentStatus> student_status_map, Map<String, StudentInfo> student_info_map) {
    this(err_no, err_tips, student_status_global, student_status_map, student_info_map, ByteString.EMPTY);
  }

  public GetStudentListResponse(ErrNo err_no, String err_tips, StudentStatusGlobal student_status_global, Map<String, StudentStatus> student_status_map, Map<String, StudentInfo> student_info_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.student_status_global = student_status_global;
    // Both maps are copied into immutable maps, so later changes to a builder's maps cannot alter
    // this message; a null map is rejected by Internal.immutableCopyOf.
    this.student_status_map = Internal.immutableCopyOf("student_status_map", student_status_map);
    this.student_info_map = Internal.immutableCopyOf("student_info_map", student_info_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.student_status_global = student_status_global;
    // The builder gets mutable copies of the maps, so editing it leaves this message untouched.
    builder.student_status_map = Internal.copyOf(student_status_map);
    builder.student_info_map = Internal.copyOf(student_info_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStudentListResponse)) return false;
    GetStudentListResponse o = (GetStudentListResponse) other;
    // The maps are compared directly because the constructor never stores null for them; the
    // nullable scalar fields go through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(student_status_global, o.student_status_global)
        && student_status_map.equals(o.student_status_map)
        && student_info_map.equals(o.student_info_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown-field hash and folds in each field in declaration order with
      // multiplier 37, with null scalars contributing 0. The result is cached in hashCode unless
      // it is 0.
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (student_status_global != null ? student_status_global.hashCode() : 0);
      result = result * 37 + student_status_map.hashCode();
      result = result * 37 + student_info_map.hashCode();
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
    // Empty maps are left out of the text, just as null scalars are.
    if (!student_status_map.isEmpty()) builder.append(", student_status_map=").append(student_status_map);
    if (!student_info_map.isEmpty()) builder.append(", student_info_map=").append(student_info_map);
    return builder.replace(0, 2, "GetStudentListResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetStudentListResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public StudentStatusGlobal student_status_global;

    public Map<String, StudentStatus> student_status_map;

    public Map<String, StudentInfo> student_info_map;

    public Builder() {
      // These defaults match DEFAULT_ERR_NO and DEFAULT_ERR_TIPS, so a decoded reply missing tags
      // 1 or 2 reports SUCCESS with empty tips. student_status_global has no default and stays
      // null.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      student_status_map = Internal.newMutableMap();
      student_info_map = Internal.newMutableMap();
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
      // Rejects null keys or values, then keeps the caller's map itself rather than a copy, so
      // changes made to it before build() are included; build() makes the immutable copy.
      Internal.checkElementsNotNull(student_status_map);
      this.student_status_map = student_status_map;
      return this;
    }

    public Builder student_info_map(Map<String, StudentInfo> student_info_map) {
      Internal.checkElementsNotNull(student_info_map);
      this.student_info_map = student_info_map;
      return this;
    }

    @Override
    public GetStudentListResponse build() {
      return new GetStudentListResponse(err_no, err_tips, student_status_global, student_status_map, student_info_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetStudentListResponse extends ProtoAdapter<GetStudentListResponse> {
    /**
     * The map adapters are built once per adapter instance and reused for every encode and decode
     * of tags 4 and 5.
     */
    private final ProtoAdapter<Map<String, StudentStatus>> student_status_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, StudentStatus.ADAPTER);

    private final ProtoAdapter<Map<String, StudentInfo>> student_info_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, StudentInfo.ADAPTER);

    public ProtoAdapter_GetStudentListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStudentListResponse.class);
    }

    @Override
    public int encodedSize(GetStudentListResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + StudentStatusGlobal.ADAPTER.encodedSizeWithTag(3, value.student_status_global)
          + student_status_map.encodedSizeWithTag(4, value.student_status_map)
          + student_info_map.encodedSizeWithTag(5, value.student_info_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStudentListResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      StudentStatusGlobal.ADAPTER.encodeWithTag(writer, 3, value.student_status_global);
      student_status_map.encodeWithTag(writer, 4, value.student_status_map);
      student_info_map.encodeWithTag(writer, 5, value.student_info_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStudentListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An error number with no matching ErrNo constant does not fail decoding. The raw
            // number is stored as an unknown varint field under tag 1, and err_no keeps its
            // SUCCESS default.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.student_status_global(StudentStatusGlobal.ADAPTER.decode(reader)); break;
          // Each tag-4 record decodes to a one-entry map that is merged in, so entries accumulate
          // across records and a repeated key keeps the last value read.
          case 4: builder.student_status_map.putAll(student_status_map.decode(reader)); break;
          case 5: builder.student_info_map.putAll(student_info_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetStudentListResponse redact(GetStudentListResponse value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters: the global status only when
      // present, and each map value in place.
      if (builder.student_status_global != null) builder.student_status_global = StudentStatusGlobal.ADAPTER.redact(builder.student_status_global);
      Internal.redactElements(builder.student_status_map, StudentStatus.ADAPTER);
      Internal.redactElements(builder.student_info_map, StudentInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
