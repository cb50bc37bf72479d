/*
 * Carries a courseware resource request as a protobuf message and Parcelable: a repeated string
 * list under tag 1, a SpecifyImg under tag 2 and a string-keyed map of StringList values under tag
 * 3. Builder starts with an empty list and map that decode fills in place, and build passes them
 * with the unknown fields to the constructor. The nested adapter reuses one map adapter for tag 3.
 * It keeps unknown tags and unrecognised SpecifyImg numbers as unknown fields, so they are written
 * back on encode.
 */
package edu.drariza.page;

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
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class GetCoursewareResourceRequest extends AndroidMessage<GetCoursewareResourceRequest, GetCoursewareResourceRequest.Builder> {
  public static final ProtoAdapter<GetCoursewareResourceRequest> ADAPTER = new ProtoAdapter_GetCoursewareResourceRequest();

  public static final Parcelable.Creator<GetCoursewareResourceRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder sets specify_img to this same constant, but the constructors accept null, which
   * toString then omits and hashCode counts as 0.
   */
  public static final SpecifyImg DEFAULT_SPECIFY_IMG = SpecifyImg.SpecifyImgUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> courseware_id_list;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.SpecifyImg#ADAPTER"
  )
  public final SpecifyImg specify_img;

  /**
   * key 是某一节课的 room_id
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.StringList#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, StringList> room_cw_map;

  public GetCoursewareResourceRequest(List<String> courseware_id_list, SpecifyImg specify_img, Map<String, StringList> room_cw_map) {
    this(courseware_id_list, specify_img, room_cw_map, ByteString.EMPTY);
  }

  public GetCoursewareResourceRequest(List<String> courseware_id_list, SpecifyImg specify_img, Map<String, StringList> room_cw_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.courseware_id_list = Internal.immutableCopyOf("courseware_id_list", courseware_id_list);
    this.specify_img = specify_img;
    this.room_cw_map = Internal.immutableCopyOf("room_cw_map", room_cw_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.courseware_id_list = Internal.copyOf(courseware_id_list);
    builder.specify_img = specify_img;
    builder.room_cw_map = Internal.copyOf(room_cw_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCoursewareResourceRequest)) return false;
    GetCoursewareResourceRequest o = (GetCoursewareResourceRequest) other;
    // List and map comparison is by contents. Two requests holding the same ids in a different
    // order are not equal, while map entry order does not matter.
    return unknownFields().equals(o.unknownFields())
        && courseware_id_list.equals(o.courseware_id_list)
        && Internal.equals(specify_img, o.specify_img)
        && room_cw_map.equals(o.room_cw_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + courseware_id_list.hashCode();
      result = result * 37 + (specify_img != null ? specify_img.hashCode() : 0);
      result = result * 37 + room_cw_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty collections and a null specify_img are left out, so a request with nothing set prints
    // as GetCoursewareResourceRequest{}.
    if (!courseware_id_list.isEmpty()) builder.append(", courseware_id_list=").append(courseware_id_list);
    if (specify_img != null) builder.append(", specify_img=").append(specify_img);
    if (!room_cw_map.isEmpty()) builder.append(", room_cw_map=").append(room_cw_map);
    return builder.replace(0, 2, "GetCoursewareResourceRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetCoursewareResourceRequest extends ProtoAdapter<GetCoursewareResourceRequest> {
    /**
     * Built once per adapter and shared by decode, encode and encodedSize; each entry has a STRING
     * key and a StringList value.
     */
    private final ProtoAdapter<Map<String, StringList>> room_cw_map;

    public ProtoAdapter_GetCoursewareResourceRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetCoursewareResourceRequest.class);
      this.room_cw_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, StringList.ADAPTER);
    }

    @Override
    public GetCoursewareResourceRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 occurrence appends one id, so ids are kept in arrival order, duplicates
          // included.
          case 1: builder.courseware_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.specify_img(SpecifyImg.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number SpecifyImg has no constant for is stored as a varint unknown field under
              // tag 2. specify_img stays at its builder default, and the number can be written
              // back on encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag-3 occurrence holds one map entry that putAll merges in, so if a key arrives
          // twice the later value replaces the earlier one.
          case 3: builder.room_cw_map.putAll(this.room_cw_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetCoursewareResourceRequest value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.courseware_id_list);
      SpecifyImg.ADAPTER.encodeWithTag(writer, 2, value.specify_img);
      room_cw_map.encodeWithTag(writer, 3, value.room_cw_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetCoursewareResourceRequest value) {
      // Mirrors encode field by field so the reported size equals the bytes written.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.courseware_id_list)
          + SpecifyImg.ADAPTER.encodedSizeWithTag(2, value.specify_img)
          + room_cw_map.encodedSizeWithTag(3, value.room_cw_map)
          + value.unknownFields().size();
    }

    @Override
    public GetCoursewareResourceRequest redact(GetCoursewareResourceRequest value) {
      Builder builder = value.newBuilder();
      // Each StringList value is replaced by its redacted form; the keys, the id list and
      // specify_img are left unchanged.
      Internal.redactElements(builder.room_cw_map, StringList.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetCoursewareResourceRequest, Builder> {
    public List<String> courseware_id_list;

    public SpecifyImg specify_img;

    public Map<String, StringList> room_cw_map;

    public Builder() {
      specify_img = SpecifyImg.SpecifyImgUnknown;
      courseware_id_list = Internal.newMutableList();
      room_cw_map = Internal.newMutableMap();
    }

    public Builder courseware_id_list(List<String> courseware_id_list) {
      // A null element makes this throw. The list itself is stored, not copied, so changes made to
      // it before build still show up in the built message.
      Internal.checkElementsNotNull(courseware_id_list);
      this.courseware_id_list = courseware_id_list;
      return this;
    }

    public Builder room_cw_map(Map<String, StringList> room_cw_map) {
      Internal.checkElementsNotNull(room_cw_map);
      this.room_cw_map = room_cw_map;
      return this;
    }

    public Builder specify_img(SpecifyImg specify_img) {
      this.specify_img = specify_img;
      return this;
    }

    @Override
    public GetCoursewareResourceRequest build() {
      // Unknown fields collected by decode or addUnknownField are attached here through
      // buildUnknownFields.
      return new GetCoursewareResourceRequest(courseware_id_list, specify_img, room_cw_map, super.buildUnknownFields());
    }
  }
}
