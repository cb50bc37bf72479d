/*
 * Immutable protobuf message holding an error code, an error tip and a repeated list of QuickWord
 * entries, with a Wire ProtoAdapter for the binary form and a Builder for construction. Decoding
 * fills a Builder tag by tag and calls build(), which runs the full constructor; newBuilder() goes
 * the other way, so a copy can be edited and rebuilt. Tags this class does not know, and ErrNo
 * numbers it cannot map, are kept as unknown fields and written back on encode, so a round trip
 * loses nothing. CREATOR parcels the message on Android through the same ADAPTER.
 */
package edu.drariza.chat;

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

/**
 * 获取快捷消息列表请求回包
 **/
public final class GetQuickWordListResponse extends AndroidMessage<GetQuickWordListResponse, GetQuickWordListResponse.Builder> {
  /**
   * Declared before CREATOR because newCreator(ADAPTER) runs during static initialisation in
   * textual order; swapping them would pass null to the creator.
   */
  public static final ProtoAdapter<GetQuickWordListResponse> ADAPTER = new ProtoAdapter_GetQuickWordListResponse();

  public static final Parcelable.Creator<GetQuickWordListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
   * 快捷消息列表
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.chat.QuickWord#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<QuickWord> quick_word_list;

  public GetQuickWordListResponse(ErrNo err_no, String err_tips, List<QuickWord> quick_word_list) {
    this(err_no, err_tips, quick_word_list, ByteString.EMPTY);
  }

  public GetQuickWordListResponse(ErrNo err_no, String err_tips, List<QuickWord> quick_word_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Stores an immutable copy, so later edits to the caller's or the builder's list never reach
    // this message; a null list is rejected here.
    this.quick_word_list = Internal.immutableCopyOf("quick_word_list", quick_word_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Gives the builder its own mutable copy, because the message's list is immutable and builder
    // edits must not touch it.
    builder.quick_word_list = Internal.copyOf(this.quick_word_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetQuickWordListResponse)) return false;
    GetQuickWordListResponse o = (GetQuickWordListResponse) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && quick_word_list.equals(o.quick_word_list);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed; a result that
    // really is 0 is recomputed on each call. Fields are folded in with multiplier 37 in the same
    // order equals() checks them.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + quick_word_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!quick_word_list.isEmpty()) builder.append(", quick_word_list=").append(quick_word_list);
    // Each appended part starts with ", ", so replacing the first two characters with the class
    // prefix removes the leading separator; with every field null and an empty list the buffer is
    // empty and the result is "GetQuickWordListResponse{}".
    return builder.replace(0, 2, "GetQuickWordListResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetQuickWordListResponse extends ProtoAdapter<GetQuickWordListResponse> {
    public ProtoAdapter_GetQuickWordListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetQuickWordListResponse.class);
    }

    @Override
    public GetQuickWordListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message; the token from beginMessage must be
      // handed back to endMessageAndGetUnknownFields to close the same nesting level.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An ErrNo number with no matching constant is kept as a varint unknown field under
              // tag 1 instead of failing, and err_no stays at its builder default SUCCESS.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record appends one element, so list order follows wire order.
          case 3: builder.quick_word_list.add(QuickWord.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetQuickWordListResponse value) throws IOException {
      // Fields are written in tag order, then the preserved unknown bytes; a null field is skipped
      // by encodeWithTag.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      QuickWord.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.quick_word_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetQuickWordListResponse value) {
      // Must add up to exactly the bytes encode() writes, because this size becomes the length
      // prefix when the message is nested.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + QuickWord.ADAPTER.asRepeated().encodedSizeWithTag(3, value.quick_word_list)
          + value.unknownFields().size();
    }

    @Override
    public GetQuickWordListResponse redact(GetQuickWordListResponse value) {
      Builder builder = value.newBuilder();
      // Each QuickWord is redacted through its own adapter before unknown fields are dropped.
      Internal.redactElements(builder.quick_word_list, QuickWord.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetQuickWordListResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<QuickWord> quick_word_list;

    /**
     * Starts from the proto defaults, so a decoded message missing a tag gets SUCCESS, an empty
     * string or an empty list rather than null.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      quick_word_list = Internal.newMutableList();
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
     * 快捷消息列表
     */
    public Builder quick_word_list(List<QuickWord> quick_word_list) {
      // Rejects a list containing null elements; the list itself is kept by reference, so changes
      // the caller makes to it before build() still show up.
      Internal.checkElementsNotNull(quick_word_list);
      this.quick_word_list = quick_word_list;
      return this;
    }

    @Override
    public GetQuickWordListResponse build() {
      // The constructor copies the list, so the builder can keep being edited after build()
      // without affecting the built message.
      return new GetQuickWordListResponse(err_no, err_tips, quick_word_list, super.buildUnknownFields());
    }
  }
}
