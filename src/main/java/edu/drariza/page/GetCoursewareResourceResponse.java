/*
 * Carries the answer to a courseware resource request as a protobuf message and Parcelable: an
 * ErrNo status under tag 1, an error tip string under tag 2 and a repeated Courseware list under
 * tag 3. Decode fills a Builder field by field and build turns it into the message. encode and
 * encodedSize walk the same three tags followed by the kept unknown-field bytes. ErrNo numbers
 * without a constant are kept as unknown fields instead of failing the decode.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetCoursewareResourceResponse extends AndroidMessage<GetCoursewareResourceResponse, GetCoursewareResourceResponse.Builder> {
  public static final ProtoAdapter<GetCoursewareResourceResponse> ADAPTER = new ProtoAdapter_GetCoursewareResourceResponse();

  public static final Parcelable.Creator<GetCoursewareResourceResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts err_no at SUCCESS and err_tips at the empty string, so a response decoded with
   * neither tag present reads as success with no tip.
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
      adapter = "edu.drariza.page.Courseware#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Courseware> courseware_list;

  public GetCoursewareResourceResponse(ErrNo err_no, String err_tips, List<Courseware> courseware_list) {
    this(err_no, err_tips, courseware_list, ByteString.EMPTY);
  }

  public GetCoursewareResourceResponse(ErrNo err_no, String err_tips, List<Courseware> courseware_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.courseware_list = Internal.immutableCopyOf("courseware_list", courseware_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.courseware_list = Internal.copyOf(courseware_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCoursewareResourceResponse)) return false;
    GetCoursewareResourceResponse o = (GetCoursewareResourceResponse) other;
    // Courseware elements are compared with their own equals and list order matters, so the same
    // coursewares in a different order make two responses unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && courseware_list.equals(o.courseware_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null err_no or err_tips contributes 0. The final result is cached in the inherited
      // hashCode field, with 0 meaning not yet computed.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + courseware_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!courseware_list.isEmpty()) builder.append(", courseware_list=").append(courseware_list);
    return builder.replace(0, 2, "GetCoursewareResourceResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetCoursewareResourceResponse extends ProtoAdapter<GetCoursewareResourceResponse> {
    public ProtoAdapter_GetCoursewareResourceResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetCoursewareResourceResponse.class);
    }

    @Override
    public GetCoursewareResourceResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An ErrNo number with no constant is kept as a varint unknown field under tag 1,
              // and err_no keeps its SUCCESS default, so a caller reading only err_no would see
              // success.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 occurrence decodes one nested Courseware and appends it, keeping arrival
          // order.
          case 3: builder.courseware_list.add(Courseware.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetCoursewareResourceResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // asRepeated writes one tag-3 record per element, matching how decode reads them back one at
      // a time.
      Courseware.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.courseware_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetCoursewareResourceResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Courseware.ADAPTER.asRepeated().encodedSizeWithTag(3, value.courseware_list)
          + value.unknownFields().size();
    }

    @Override
    public GetCoursewareResourceResponse redact(GetCoursewareResourceResponse value) {
      Builder builder = value.newBuilder();
      // Each Courseware is replaced by its redacted form through Courseware.ADAPTER; err_no and
      // err_tips are left as they are.
      Internal.redactElements(builder.courseware_list, Courseware.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetCoursewareResourceResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Courseware> courseware_list;

    /**
     * These defaults mirror DEFAULT_ERR_NO and DEFAULT_ERR_TIPS, and the empty mutable list lets
     * decode append to courseware_list directly.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      courseware_list = Internal.newMutableList();
    }

    public Builder courseware_list(List<Courseware> courseware_list) {
      // A null element makes this throw. The caller's list is stored as given, so later changes to
      // it before build reach the built response.
      Internal.checkElementsNotNull(courseware_list);
      this.courseware_list = courseware_list;
      return this;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public GetCoursewareResourceResponse build() {
      // The unknown fields gathered during decode or through addUnknownField are attached to the
      // response here.
      return new GetCoursewareResourceResponse(err_no, err_tips, courseware_list, super.buildUnknownFields());
    }
  }
}
