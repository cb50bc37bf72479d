/*
 * Returns an ErrNo, error text and an optional WallChatList as a parcelable Wire message. ADAPTER
 * decodes each tag into a Builder, using WallChatList's own adapter for the nested list, and build
 * combines the values with any retained unknown bytes. An unrecognised ErrNo number is kept among
 * the unknown bytes instead of failing the whole decode. Redaction works recursively, first
 * redacting the nested list and then dropping this message's unknown bytes.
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

import okio.ByteString;

/**
 * The chat wall of a room.
 */
public final class GetWallChatListResponse extends AndroidMessage<GetWallChatListResponse, GetWallChatListResponse.Builder> {
  public static final ProtoAdapter<GetWallChatListResponse> ADAPTER = new ProtoAdapter_GetWallChatListResponse();

  public static final Parcelable.Creator<GetWallChatListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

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
      adapter = "edu.drariza.chat.WallChatList#ADAPTER"
  )
  public final WallChatList wall_chat_list;

  /**
   * Null arguments are kept. A null wall_chat_list is then left out of the encoding, equality
   * contributes nothing for it, and the hash adds 0.
   */
  public GetWallChatListResponse(ErrNo err_no, String err_tips, WallChatList wall_chat_list) {
    this(err_no, err_tips, wall_chat_list, ByteString.EMPTY);
  }

  public GetWallChatListResponse(ErrNo err_no, String err_tips, WallChatList wall_chat_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.wall_chat_list = wall_chat_list;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.wall_chat_list = wall_chat_list;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetWallChatListResponse)) return false;
    GetWallChatListResponse o = (GetWallChatListResponse) other;
    // The nested list is compared with WallChatList.equals, so equality is deep, including that
    // list's own contents.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(wall_chat_list, o.wall_chat_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // The nested list's hash feeds in last; the total is cached in hashCode and recomputed while
      // it is 0.
      result = result * 37 + (wall_chat_list != null ? wall_chat_list.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (wall_chat_list != null) builder.append(", wall_chat_list=").append(wall_chat_list);
    // The nested list is rendered through its own toString. For example, err_no SUCCESS with empty
    // err_tips and no list gives "GetWallChatListResponse{err_no=SUCCESS, err_tips=}".
    return builder.replace(0, 2, "GetWallChatListResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetWallChatListResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public WallChatList wall_chat_list;

    /**
     * Err_no starts at SUCCESS and err_tips empty, but wall_chat_list has no default. Bytes
     * lacking tag 1 therefore decode as SUCCESS, and bytes lacking tag 3 decode with a null list.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder wall_chat_list(WallChatList wall_chat_list) {
      this.wall_chat_list = wall_chat_list;
      return this;
    }

    @Override
    public GetWallChatListResponse build() {
      return new GetWallChatListResponse(err_no, err_tips, wall_chat_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetWallChatListResponse extends ProtoAdapter<GetWallChatListResponse> {
    public ProtoAdapter_GetWallChatListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetWallChatListResponse.class);
    }

    @Override
    public int encodedSize(GetWallChatListResponse value) {
      // The nested term counts tag 3, the length prefix and the list's own encoded size, matching
      // what encode writes.
      return (value.err_no != null ? ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) : 0)
          + (value.err_tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) : 0)
          + (value.wall_chat_list != null ? WallChatList.ADAPTER.encodedSizeWithTag(3, value.wall_chat_list) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetWallChatListResponse value) throws IOException {
      if (value.err_no != null) ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      if (value.err_tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // The list goes out as a length-delimited body under tag 3, written by WallChatList's
      // adapter.
      if (value.wall_chat_list != null) WallChatList.ADAPTER.encodeWithTag(writer, 3, value.wall_chat_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetWallChatListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // Each tag has its own try, so one unrecognised enum number does not abort the remaining
        // tags.
        try {
          switch (tag) {
            // For an unrecognised number the exception fires before err_no(...) runs. Err_no
            // therefore stays at its SUCCESS default, or at an earlier valid value, and the number
            // survives only among the unknown bytes.
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            // A repeated tag 3 replaces the list instead of merging it with the earlier one.
            case 3: builder.wall_chat_list(WallChatList.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetWallChatListResponse redact(GetWallChatListResponse value) {
      Builder builder = value.newBuilder();
      // The nested list is redacted through its own adapter before this message's unknown bytes
      // are cleared.
      if (builder.wall_chat_list != null) builder.wall_chat_list = WallChatList.ADAPTER.redact(builder.wall_chat_list);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
