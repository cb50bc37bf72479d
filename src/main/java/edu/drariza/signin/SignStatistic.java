/*
 * Wire protobuf message holding an optional int32 count under tag 1 and a repeated list of
 * UserSignItem messages under tag 2, plus any unrecognised fields. Instances are immutable; the
 * Builder holds mutable copies seeded with defaults, and build() turns them into a new message.
 * The private adapter writes tag 1, then each list element under its own tag 2, then the raw
 * unknown bytes, and delegates each element to UserSignItem.ADAPTER. It reads the tags back in any
 * order. CREATOR passes the same adapter to Android parcels.
 */
package edu.drariza.signin;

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

public final class SignStatistic extends AndroidMessage<SignStatistic, SignStatistic.Builder> {
  public static final ProtoAdapter<SignStatistic> ADAPTER = new ProtoAdapter_SignStatistic();

  public static final Parcelable.Creator<SignStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts sign_cnt at this 0 rather than null, so a message built without calling
   * sign_cnt carries 0; only an explicit null gives null.
   */
  public static final Integer DEFAULT_SIGN_CNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sign_cnt;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.signin.UserSignItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserSignItem> user_sign_item_list;

  public SignStatistic(Integer sign_cnt, List<UserSignItem> user_sign_item_list) {
    this(sign_cnt, user_sign_item_list, ByteString.EMPTY);
  }

  public SignStatistic(Integer sign_cnt, List<UserSignItem> user_sign_item_list,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sign_cnt = sign_cnt;
    // Immutable copy, so later edits to the caller's list or a builder's list cannot change this
    // message.
    this.user_sign_item_list = Internal.immutableCopyOf("user_sign_item_list", user_sign_item_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sign_cnt = sign_cnt;
    // Mutable copy, so the returned builder can add or remove items without touching this
    // message's immutable list.
    builder.user_sign_item_list = Internal.copyOf(user_sign_item_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignStatistic)) return false;
    SignStatistic o = (SignStatistic) other;
    // Unknown bytes take part, so two messages with equal fields but different unrecognised data
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sign_cnt, o.sign_cnt)
        && user_sign_item_list.equals(o.user_sign_item_list);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed; a message whose hash
    // really is 0 recomputes it on every call. Each step multiplies by 37 and adds the next
    // field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sign_cnt != null ? sign_cnt.hashCode() : 0);
      result = result * 37 + user_sign_item_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sign_cnt != null) builder.append(", sign_cnt=").append(sign_cnt);
    // Each present part begins with ", ", and replace swaps the first two characters for the
    // prefix. For example, sign_cnt 3 with an empty list gives ", sign_cnt=3", which becomes
    // "SignStatistic{sign_cnt=3}".
    if (!user_sign_item_list.isEmpty()) builder.append(", user_sign_item_list=").append(user_sign_item_list);
    return builder.replace(0, 2, "SignStatistic{").append('}').toString();
  }

  private static final class ProtoAdapter_SignStatistic extends ProtoAdapter<SignStatistic> {
    public ProtoAdapter_SignStatistic() {
      super(FieldEncoding.LENGTH_DELIMITED, SignStatistic.class);
    }

    @Override
    public int encodedSize(SignStatistic value) {
      // Must match encode byte for byte: asRepeated sizes every element with its own tag 2 and
      // length prefix, and a null sign_cnt adds 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.sign_cnt)
          + UserSignItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.user_sign_item_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignStatistic value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.sign_cnt);
      UserSignItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.user_sign_item_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.sign_cnt(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-2 occurrence appends one element to the builder's list, so items arrive in
          // stream order even if interleaved with other tags.
          case 2: builder.user_sign_item_list.add(UserSignItem.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SignStatistic redact(SignStatistic value) {
      Builder builder = value.newBuilder();
      // Applies UserSignItem's redaction to each element in place on the builder's copy, then
      // drops the unknown fields.
      Internal.redactElements(builder.user_sign_item_list, UserSignItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SignStatistic, Builder> {
    public Integer sign_cnt;

    public List<UserSignItem> user_sign_item_list;

    public Builder() {
      sign_cnt = DEFAULT_SIGN_CNT;
      user_sign_item_list = Internal.newMutableList();
    }

    public Builder sign_cnt(Integer sign_cnt) {
      this.sign_cnt = sign_cnt;
      return this;
    }

    public Builder user_sign_item_list(List<UserSignItem> user_sign_item_list) {
      // Elements are checked for null, but the list itself is stored by reference, not copied;
      // build() makes the immutable copy.
      Internal.checkElementsNotNull(user_sign_item_list);
      this.user_sign_item_list = user_sign_item_list;
      return this;
    }

    @Override
    public SignStatistic build() {
      return new SignStatistic(sign_cnt, user_sign_item_list, super.buildUnknownFields());
    }
  }
}
