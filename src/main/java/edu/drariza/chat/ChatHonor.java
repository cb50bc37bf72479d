/*
 * Carries a ChatHonorType value under tag 1 and a 32-bit integer under tag 2 as an immutable Wire
 * message that can also be parcelled on Android. The Builder starts from DEFAULT_HONOR_TYPE and 0,
 * and decoding fills a Builder tag by tag. The adapter writes the enum through ChatHonorType's own
 * adapter. An enum number that ChatHonorType cannot map is not lost: it is kept as an unknown
 * field and written back on encode.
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

import java.io.IOException;

import okio.ByteString;

public final class ChatHonor extends AndroidMessage<ChatHonor, ChatHonor.Builder> {
  public static final ProtoAdapter<ChatHonor> ADAPTER = new ProtoAdapter_ChatHonor();

  public static final Parcelable.Creator<ChatHonor> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Reaches a message through Builder and therefore through decode, so input without tag 1 reads
   * back as HonorTypeUnknown rather than null.
   */
  public static final ChatHonorType DEFAULT_HONOR_TYPE = ChatHonorType.HonorTypeUnknown;

  public static final Integer DEFAULT_CONTINUOUS_RIGHT_CNT = 0;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.chat.ChatHonorType#ADAPTER"
  )
  public final ChatHonorType honor_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer continuous_right_cnt;

  public ChatHonor(ChatHonorType honor_type, Integer continuous_right_cnt) {
    this(honor_type, continuous_right_cnt, ByteString.EMPTY);
  }

  /**
   * No checks are made; passing null leaves a field absent, so encode skips it and toString omits
   * it.
   */
  public ChatHonor(ChatHonorType honor_type, Integer continuous_right_cnt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.honor_type = honor_type;
    this.continuous_right_cnt = continuous_right_cnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.honor_type = honor_type;
    builder.continuous_right_cnt = continuous_right_cnt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatHonor)) return false;
    ChatHonor o = (ChatHonor) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(honor_type, o.honor_type)
        && Internal.equals(continuous_right_cnt, o.continuous_right_cnt);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field once computed, with 0 meaning not yet computed; this works
    // because both fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (honor_type != null ? honor_type.hashCode() : 0);
      result = result * 37 + (continuous_right_cnt != null ? continuous_right_cnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With only honor_type set to HonorTypeUnknown, the text is
    // "ChatHonor{honor_type=HonorTypeUnknown}", because the first piece's leading ", " is replaced
    // by the name and brace.
    if (honor_type != null) builder.append(", honor_type=").append(honor_type);
    if (continuous_right_cnt != null) builder.append(", continuous_right_cnt=").append(continuous_right_cnt);
    return builder.replace(0, 2, "ChatHonor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChatHonor, Builder> {
    public ChatHonorType honor_type;

    public Integer continuous_right_cnt;

    public Builder() {
      honor_type = DEFAULT_HONOR_TYPE;
      continuous_right_cnt = DEFAULT_CONTINUOUS_RIGHT_CNT;
    }

    public Builder honor_type(ChatHonorType honor_type) {
      this.honor_type = honor_type;
      return this;
    }

    public Builder continuous_right_cnt(Integer continuous_right_cnt) {
      this.continuous_right_cnt = continuous_right_cnt;
      return this;
    }

    @Override
    public ChatHonor build() {
      return new ChatHonor(honor_type, continuous_right_cnt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChatHonor extends ProtoAdapter<ChatHonor> {
    public ProtoAdapter_ChatHonor() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatHonor.class);
    }

    @Override
    public int encodedSize(ChatHonor value) {
      // Must match encode byte for byte: null fields count 0, and an unmapped enum number held in
      // the unknown bytes is counted there.
      return ChatHonorType.ADAPTER.encodedSizeWithTag(1, value.honor_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.continuous_right_cnt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatHonor value) throws IOException {
      ChatHonorType.ADAPTER.encodeWithTag(writer, 1, value.honor_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.continuous_right_cnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatHonor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // When ChatHonorType has no constant for the number read, the enum adapter throws
              // with that number, which is then kept as an unknown varint under tag 1; a 99, for
              // example, leaves honor_type at its default and is written again as tag 1 with value
              // 99 when the message is re-encoded.
              builder.honor_type(ChatHonorType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If tag 2 appears more than once, the last value read is kept.
          case 2: builder.continuous_right_cnt(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChatHonor redact(ChatHonor value) {
      // Neither field is marked redacted, so only the unknown fields are dropped, including any
      // unmapped honor_type number held there.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
