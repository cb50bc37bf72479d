/*
 * Holds the reply to a chat history request as an immutable protobuf message: an ErrNo status, a
 * text tip and a list of ChatItem messages, tags 1 to 3. It follows the same path as the request
 * type. A Builder with defaults feeds build, the nested adapter sizes, writes and reads the wire
 * form, and newBuilder loads a Builder back from a message. Unknown tags and ErrNo numbers the
 * enum does not list are kept as unknown fields, so they survive re-encoding.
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

public final class GetChatHistoryResponse extends AndroidMessage<GetChatHistoryResponse, GetChatHistoryResponse.Builder> {
  public static final ProtoAdapter<GetChatHistoryResponse> ADAPTER = new ProtoAdapter_GetChatHistoryResponse();

  public static final Parcelable.Creator<GetChatHistoryResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A Builder reports SUCCESS until err_no is set, so a decoded response with no tag 1 reads as
   * success.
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

  /**
   * Each entry is written as its own length-delimited ChatItem message under tag 3.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.chat.ChatItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChatItem> chat_history;

  public GetChatHistoryResponse(ErrNo err_no, String err_tips, List<ChatItem> chat_history) {
    this(err_no, err_tips, chat_history, ByteString.EMPTY);
  }

  public GetChatHistoryResponse(ErrNo err_no, String err_tips, List<ChatItem> chat_history,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.chat_history = Internal.immutableCopyOf("chat_history", chat_history);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder works on the result of Internal.copyOf, not on the message's stored list.
    builder.chat_history = Internal.copyOf(chat_history);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetChatHistoryResponse)) return false;
    GetChatHistoryResponse o = (GetChatHistoryResponse) other;
    // Unknown fields count toward equality, so identical visible fields with different
    // unrecognised bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && chat_history.equals(o.chat_history);
  }

  @Override
  public int hashCode() {
    // Uses the same cache as the request: 0 means not computed, and each field's hash is folded in
    // with a factor of 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + chat_history.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Null strings and an empty history are left out. For err_tips "ok" with err_no null and no
    // history, the result is GetChatHistoryResponse{err_tips=ok}.
    if (!chat_history.isEmpty()) builder.append(", chat_history=").append(chat_history);
    return builder.replace(0, 2, "GetChatHistoryResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetChatHistoryResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<ChatItem> chat_history;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      chat_history = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder chat_history(List<ChatItem> chat_history) {
      // Rejects a list with a null element, then keeps the caller's list by reference until build.
      Internal.checkElementsNotNull(chat_history);
      this.chat_history = chat_history;
      return this;
    }

    @Override
    public GetChatHistoryResponse build() {
      return new GetChatHistoryResponse(err_no, err_tips, chat_history, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetChatHistoryResponse extends ProtoAdapter<GetChatHistoryResponse> {
    public ProtoAdapter_GetChatHistoryResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetChatHistoryResponse.class);
    }

    @Override
    public int encodedSize(GetChatHistoryResponse value) {
      // Must match encode byte for byte, including every ChatItem in the repeated field and the
      // unknown bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ChatItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.chat_history)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetChatHistoryResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ChatItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.chat_history);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetChatHistoryResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An ErrNo number the enum does not list is stored as a tag-1 varint unknown field.
              // err_no stays at SUCCESS, or at the value from an earlier tag 1.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 entry decodes one complete ChatItem from its length-delimited bytes and
          // appends it, keeping the wire order.
          case 3: builder.chat_history.add(ChatItem.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetChatHistoryResponse redact(GetChatHistoryResponse value) {
      Builder builder = value.newBuilder();
      // Unlike the request, redaction also runs every history entry through ChatItem.ADAPTER's own
      // redact. Whatever that removes from a ChatItem is removed from each entry, while err_no and
      // err_tips are kept.
      Internal.redactElements(builder.chat_history, ChatItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
