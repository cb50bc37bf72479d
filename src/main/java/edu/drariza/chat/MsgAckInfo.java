/*
 * Holds a 32-bit count and a repeated list of string ids as an immutable Wire protobuf message,
 * which CREATOR also lets Android parcels carry. The list stays mutable in Builder and is made
 * immutable when build creates the message. The adapter writes the count under tag 1 and one tag-2
 * record per id. Decoding appends each tag-2 record to the builder's list in arrival order, and
 * unknown tags are kept and written back.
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
import java.util.List;

import okio.ByteString;

public final class MsgAckInfo extends AndroidMessage<MsgAckInfo, MsgAckInfo.Builder> {
  public static final ProtoAdapter<MsgAckInfo> ADAPTER = new ProtoAdapter_MsgAckInfo();

  public static final Parcelable.Creator<MsgAckInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TOTAL_CNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_cnt;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> user_id_list;

  public MsgAckInfo(Integer total_cnt, List<String> user_id_list) {
    this(total_cnt, user_id_list, ByteString.EMPTY);
  }

  public MsgAckInfo(Integer total_cnt, List<String> user_id_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.total_cnt = total_cnt;
    // The message keeps an immutable copy, so later edits to the caller's list or a builder's list
    // do not reach it.
    this.user_id_list = Internal.immutableCopyOf("user_id_list", user_id_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.total_cnt = total_cnt;
    // Gives the builder its own mutable list, so adding through the builder leaves this message
    // untouched.
    builder.user_id_list = Internal.copyOf(user_id_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MsgAckInfo)) return false;
    MsgAckInfo o = (MsgAckInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(total_cnt, o.total_cnt)
        && user_id_list.equals(o.user_id_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (total_cnt != null ? total_cnt.hashCode() : 0);
      result = result * 37 + user_id_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (total_cnt != null) builder.append(", total_cnt=").append(total_cnt);
    // The list is never null, so emptiness rather than null decides whether it is printed.
    if (!user_id_list.isEmpty()) builder.append(", user_id_list=").append(user_id_list);
    return builder.replace(0, 2, "MsgAckInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MsgAckInfo, Builder> {
    public Integer total_cnt;

    public List<String> user_id_list;

    public Builder() {
      total_cnt = 0;
      // Starts with an empty mutable list because decode appends to it directly.
      user_id_list = Internal.newMutableList();
    }

    public Builder total_cnt(Integer total_cnt) {
      this.total_cnt = total_cnt;
      return this;
    }

    public Builder user_id_list(List<String> user_id_list) {
      Internal.checkElementsNotNull(user_id_list);
      // Elements are checked for null, but the list is stored by reference, so changes the caller
      // makes before build still appear in the message.
      this.user_id_list = user_id_list;
      return this;
    }

    @Override
    public MsgAckInfo build() {
      return new MsgAckInfo(total_cnt, user_id_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MsgAckInfo extends ProtoAdapter<MsgAckInfo> {
    public ProtoAdapter_MsgAckInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, MsgAckInfo.class);
    }

    @Override
    public int encodedSize(MsgAckInfo value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.total_cnt)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.user_id_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MsgAckInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.total_cnt);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.user_id_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MsgAckInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.total_cnt(ProtoAdapter.INT32.decode(reader)); break;
          // Each record carries one string, so three ids arrive as three records and are rebuilt
          // by three appends in the same order.
          case 2: builder.user_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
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
    public MsgAckInfo redact(MsgAckInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are cleared, and the count and ids pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
