/*
 * Carries the result of an answer attempt as protobuf fields 1 to 4: an error number, tip text,
 * the buzzer outcome and a student id. It converts to and from bytes and Android parcels. Like the
 * request type it is immutable and changed through newBuilder and Builder.build, and its adapter
 * writes fields in tag order followed by unknown bytes. Decoding differs in one way: an enum
 * number with no matching constant does not fail the read. The number is kept as an unknown varint
 * field, and the enum field keeps its default.
 */
package edu.drariza.buzzer;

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

import okio.ByteString;

public final class AnswerBuzzerResponse extends AndroidMessage<AnswerBuzzerResponse, AnswerBuzzerResponse.Builder> {
  public static final ProtoAdapter<AnswerBuzzerResponse> ADAPTER = new ProtoAdapter_AnswerBuzzerResponse();

  public static final Parcelable.Creator<AnswerBuzzerResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builders start with SUCCESS, so a decoded response that lacks tag 1 reports success.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * This is also the value decode leaves in place when tag 3 is absent or holds a number that
   * BuzzerAnswerType does not define.
   */
  public static final BuzzerAnswerType DEFAULT_BUZZER_ANSWER = BuzzerAnswerType.BuzzerAnswerUnknown;

  public static final String DEFAULT_STUDENT_ID = "";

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
      adapter = "edu.drariza.buzzer.BuzzerAnswerType#ADAPTER"
  )
  public final BuzzerAnswerType buzzer_answer;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  public AnswerBuzzerResponse(ErrNo err_no, String err_tips, BuzzerAnswerType buzzer_answer,
      String student_id) {
    this(err_no, err_tips, buzzer_answer, student_id, ByteString.EMPTY);
  }

  /**
   * unknownFields becomes part of equality, hashing and the encoded output.
   */
  public AnswerBuzzerResponse(ErrNo err_no, String err_tips, BuzzerAnswerType buzzer_answer,
      String student_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.buzzer_answer = buzzer_answer;
    this.student_id = student_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.buzzer_answer = buzzer_answer;
    builder.student_id = student_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AnswerBuzzerResponse)) return false;
    AnswerBuzzerResponse o = (AnswerBuzzerResponse) other;
    // Internal.equals compares the enum and string fields by value and treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(buzzer_answer, o.buzzer_answer)
        && Internal.equals(student_id, o.student_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached the same way as in the request type, with 0 meaning not yet computed.
    // Fields fold in order: unknown-field hash h and err_no hash e give h*37+e before err_tips is
    // added.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (buzzer_answer != null ? buzzer_answer.hashCode() : 0);
      result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (buzzer_answer != null) builder.append(", buzzer_answer=").append(buzzer_answer);
    if (student_id != null) builder.append(", student_id=").append(student_id);
    // With only err_no set to SUCCESS this prints AnswerBuzzerResponse{err_no=SUCCESS}, because
    // replace drops the first field's leading comma.
    return builder.replace(0, 2, "AnswerBuzzerResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AnswerBuzzerResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public BuzzerAnswerType buzzer_answer;

    public String student_id;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      buzzer_answer = DEFAULT_BUZZER_ANSWER;
      student_id = DEFAULT_STUDENT_ID;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder buzzer_answer(BuzzerAnswerType buzzer_answer) {
      this.buzzer_answer = buzzer_answer;
      return this;
    }

    public Builder student_id(String student_id) {
      this.student_id = student_id;
      return this;
    }

    @Override
    public AnswerBuzzerResponse build() {
      // Unknown fields here include enum numbers that decode could not map, so re-encoding a
      // decoded message writes them back under their original tags.
      return new AnswerBuzzerResponse(err_no, err_tips, buzzer_answer, student_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AnswerBuzzerResponse extends ProtoAdapter<AnswerBuzzerResponse> {
    public ProtoAdapter_AnswerBuzzerResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, AnswerBuzzerResponse.class);
    }

    @Override
    public int encodedSize(AnswerBuzzerResponse value) {
      // The two enum fields are sized by their own adapters. This sum must match what encode
      // writes, in the same tag order.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + BuzzerAnswerType.ADAPTER.encodedSizeWithTag(3, value.buzzer_answer)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.student_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AnswerBuzzerResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      BuzzerAnswerType.ADAPTER.encodeWithTag(writer, 3, value.buzzer_answer);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.student_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AnswerBuzzerResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag is handled inside a try, so an unmapped enum number on any tag, not only tag 3,
      // is saved instead of ending the decode.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            case 3: {
              try {
                builder.buzzer_answer(BuzzerAnswerType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // The raw number from the exception is stored as a varint unknown field under tag
                // 3. For example, value 7 is kept and buzzer_answer stays BuzzerAnswerUnknown.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 4: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // If a decoder without its own catch, such as ErrNo on tag 1, throws for an unmapped
          // number, the number is kept as an unknown field and err_no stays at its default.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Bytes of fields skipped by readUnknownField are added after any enum numbers saved inside
      // the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AnswerBuzzerResponse redact(AnswerBuzzerResponse value) {
      // Only unknown fields are cleared, which also drops any saved unmapped enum numbers; the
      // four declared fields stay as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
