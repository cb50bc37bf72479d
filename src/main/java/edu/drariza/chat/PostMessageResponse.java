/*
 * Defines an immutable Wire protobuf response that carries an error code, an error text, a 64-bit
 * timestamp and an optional chat item. A response comes from the Builder, which starts at SUCCESS,
 * an empty string and 0, or from the constructors, which store every field as given. The private
 * adapter converts between tagged bytes and a response and keeps unrecognised tags as
 * unknown-field bytes. CREATOR uses the same adapter to move responses through an Android Parcel.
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

public final class PostMessageResponse extends AndroidMessage<PostMessageResponse, PostMessageResponse.Builder> {
  /**
   * Shared codec, also passed to the superclass and to CREATOR. It must stay declared before
   * CREATOR so that CREATOR does not receive null.
   */
  public static final ProtoAdapter<PostMessageResponse> ADAPTER = new ProtoAdapter_PostMessageResponse();

  public static final Parcelable.Creator<PostMessageResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the literals in Builder(), which does not read them. chat_item has no default and
   * starts as null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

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
   * Boxed, so it can be null when the constructor is called directly, although the Builder starts
   * it at 0. It is written with the INT64 adapter.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.chat.ChatItem#ADAPTER"
  )
  public final ChatItem chat_item;

  public PostMessageResponse(ErrNo err_no, String err_tips, Long timestamp, ChatItem chat_item) {
    this(err_no, err_tips, timestamp, chat_item, ByteString.EMPTY);
  }

  /**
   * All four fields are stored as given, null included. unknownFields holds tags the decoder did
   * not recognise.
   */
  public PostMessageResponse(ErrNo err_no, String err_tips, Long timestamp, ChatItem chat_item, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.timestamp = timestamp;
    this.chat_item = chat_item;
  }

  /**
   * Copies each field and the unknown fields, so build() on the result gives an equal response.
   * chat_item is passed by reference.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.timestamp = timestamp;
    builder.chat_item = chat_item;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostMessageResponse)) return false;
    PostMessageResponse o = (PostMessageResponse) other;
    // Unknown-field bytes take part in equality, so responses that differ only in unrecognised
    // wire data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(chat_item, o.chat_item);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, where 0 means not computed. Each field's hash is mixed in by
    // multiplying by 37, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (chat_item != null ? chat_item.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (chat_item != null) builder.append(", chat_item=").append(chat_item);
    // Strips the leading ", " from the first part. For example, a null err_no and chat_item with
    // err_tips "busy" and timestamp 5 gives PostMessageResponse{err_tips=busy, timestamp=5}.
    return builder.replace(0, 2, "PostMessageResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_PostMessageResponse extends ProtoAdapter<PostMessageResponse> {
    public ProtoAdapter_PostMessageResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, PostMessageResponse.class);
    }

    @Override
    public PostMessageResponse decode(ProtoReader reader) throws IOException {
      long token = reader.beginMessage();
      Builder builder = new Builder();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An error number with no matching ErrNo constant is kept as an unknown varint under
              // tag 1, so it survives re-encoding. err_no then keeps the Builder default SUCCESS.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 2, 3 or 4 replaces the earlier value. It does not merge with it.
          case 3: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.chat_item(ChatItem.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Merges the unknown fields the reader collected with any that the enum fallback added.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PostMessageResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timestamp);
      ChatItem.ADAPTER.encodeWithTag(writer, 4, value.chat_item);
      // Unknown fields are written after the four known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PostMessageResponse value) {
      // Must cover exactly what encode writes, with the same tags, because this value is used as
      // the encoded byte length.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.timestamp)
          + ChatItem.ADAPTER.encodedSizeWithTag(4, value.chat_item)
          + value.unknownFields().size();
    }

    @Override
    public PostMessageResponse redact(PostMessageResponse value) {
      Builder builder = value.newBuilder();
      // Only chat_item is redacted, through ChatItem's adapter and only when it is present. The
      // error fields and timestamp pass through unchanged, and unknown fields are dropped.
      if (builder.chat_item != null) builder.chat_item = ChatItem.ADAPTER.redact(builder.chat_item);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PostMessageResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Long timestamp;

    public ChatItem chat_item;

    /**
     * chat_item is left null, so a response built without chat_item(...) carries no item.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      timestamp = 0L;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder chat_item(ChatItem chat_item) {
      this.chat_item = chat_item;
      return this;
    }

    @Override
    public PostMessageResponse build() {
      // Creates a new response from the current builder fields and the accumulated unknown fields
      // on each call.
      return new PostMessageResponse(err_no, err_tips, timestamp, chat_item, super.buildUnknownFields());
    }
  }
}
