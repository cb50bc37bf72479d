/*
 * Defines the protobuf response for the problem type list: an error code, an error tip string and
 * a repeated list of ProblemType messages, plus a Builder and the Wire adapter that converts it to
 * and from bytes. A caller fills a Builder, or the adapter fills one while decoding, and build
 * turns the builder's list into an immutable list held by the message. Tag 3 may appear many times
 * in the input; each occurrence decodes one ProblemType and is appended, so order on the wire is
 * order in the list. Unknown tags and unknown error codes are kept as raw bytes and written back
 * on encode.
 */
package edu.drariza.feedback;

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

public final class GetProblemTypeListResponse extends AndroidMessage<GetProblemTypeListResponse, GetProblemTypeListResponse.Builder> {
  public static final ProtoAdapter<GetProblemTypeListResponse> ADAPTER = new ProtoAdapter_GetProblemTypeListResponse();

  public static final Parcelable.Creator<GetProblemTypeListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * An untouched builder reports SUCCESS with an empty tip, so a decoded response lacking tag 1
   * also reads as success.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误提示
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 问题类型列表
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.feedback.ProblemType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ProblemType> problem_type_list;

  public GetProblemTypeListResponse(ErrNo err_no, String err_tips, List<ProblemType> problem_type_list) {
    this(err_no, err_tips, problem_type_list, ByteString.EMPTY);
  }

  public GetProblemTypeListResponse(ErrNo err_no, String err_tips,
      List<ProblemType> problem_type_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The message keeps an immutable copy, so later edits to the caller's or builder's list do not
    // reach it, and equals, hashCode and toString use the list without null checks.
    this.problem_type_list = Internal.immutableCopyOf("problem_type_list", problem_type_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder gets its own mutable list, which redact edits in place without touching this
    // message's list.
    builder.problem_type_list = Internal.copyOf(problem_type_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetProblemTypeListResponse)) return false;
    GetProblemTypeListResponse o = (GetProblemTypeListResponse) other;
    // Lists compare element by element in order and unknown bytes count, so the same problem types
    // in another order make two responses unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && problem_type_list.equals(o.problem_type_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Same caching scheme as the request; an empty list contributes 1, the java.util.List hash
      // of an empty list, after the last multiplication by 37.
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + problem_type_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty list is omitted entirely, so a default response prints as
    // GetProblemTypeListResponse{err_no=SUCCESS, err_tips=}.
    if (!problem_type_list.isEmpty()) builder.append(", problem_type_list=").append(problem_type_list);
    return builder.replace(0, 2, "GetProblemTypeListResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetProblemTypeListResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<ProblemType> problem_type_list;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      // Must be mutable, because decode appends to this list directly instead of going through the
      // setter.
      problem_type_list = Internal.newMutableList();
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 问题类型列表
     */
    public Builder problem_type_list(List<ProblemType> problem_type_list) {
      // Rejects a list containing a null element before storing it; the list is held by reference
      // until build copies it.
      Internal.checkElementsNotNull(problem_type_list);
      this.problem_type_list = problem_type_list;
      return this;
    }

    @Override
    public GetProblemTypeListResponse build() {
      return new GetProblemTypeListResponse(err_no, err_tips, problem_type_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetProblemTypeListResponse extends ProtoAdapter<GetProblemTypeListResponse> {
    ProtoAdapter_GetProblemTypeListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetProblemTypeListResponse.class);
    }

    @Override
    public int encodedSize(GetProblemTypeListResponse value) {
      // The repeated adapter counts one tagged, length-prefixed entry per element: two
      // ProblemTypes of 10 encoded bytes each add 2*(1 key byte + 1 length byte + 10) = 24 bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProblemType.ADAPTER.asRepeated().encodedSizeWithTag(3, value.problem_type_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetProblemTypeListResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Each element becomes its own tag-3 record; an empty list writes nothing for this field.
      ProblemType.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.problem_type_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetProblemTypeListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An error code ErrNo does not define is kept as an unknown varint on tag 1, while
              // err_no keeps its SUCCESS default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record holds exactly one element; appending keeps wire order.
          case 3: builder.problem_type_list.add(ProblemType.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetProblemTypeListResponse redact(GetProblemTypeListResponse value) {
      Builder builder = value.newBuilder();
      // Applies ProblemType's own redaction to every element in the builder's list, then drops
      // unknown fields; err_no and err_tips pass through unchanged.
      Internal.redactElements(builder.problem_type_list, ProblemType.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
