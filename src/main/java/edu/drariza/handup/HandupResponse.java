/*
 * Holds a protobuf reply with an ErrNo code, a text description and a nested UserHandUpAttr
 * status. Decoding fills a Builder that starts with ErrNo.SUCCESS and an empty description but no
 * status, so a reply without tag 3 carries null there. encode writes tags 1 to 3 and then any
 * unknown fields. redact passes the nested status through its own adapter and drops the unknown
 * fields.
 */
package edu.drariza.handup;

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
import edu.drariza.common.UserHandUpAttr;

import java.io.IOException;

import okio.ByteString;

public final class HandupResponse extends AndroidMessage<HandupResponse, HandupResponse.Builder> {
  public static final ProtoAdapter<HandupResponse> ADAPTER = new ProtoAdapter_HandupResponse();

  public static final Parcelable.Creator<HandupResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the Builder's starting value, so an absent code, or a number that ErrNo has no
   * constant for, decodes as SUCCESS.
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
   * 错误描述
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 用户举手状态
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserHandUpAttr#ADAPTER"
  )
  public final UserHandUpAttr user_hand_up_attr;

  public HandupResponse(ErrNo err_no, String err_tips, UserHandUpAttr user_hand_up_attr) {
    this(err_no, err_tips, user_hand_up_attr, ByteString.EMPTY);
  }

  public HandupResponse(ErrNo err_no, String err_tips, UserHandUpAttr user_hand_up_attr, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.user_hand_up_attr = user_hand_up_attr;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.user_hand_up_attr = user_hand_up_attr;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HandupResponse)) return false;
    HandupResponse o = (HandupResponse) other;
    // Unknown fields count here. A reply whose err_no number was not recognised therefore differs
    // from a plain SUCCESS reply, even though both show SUCCESS.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(user_hand_up_attr, o.user_hand_up_attr);
  }

  @Override
  public int hashCode() {
    // A null code, null tips or null status each add 0 to the cached hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (user_hand_up_attr != null ? user_hand_up_attr.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (user_hand_up_attr != null) builder.append(", user_hand_up_attr=").append(user_hand_up_attr);
    // For example, the default code, empty tips and a null status give an err_no entry and an
    // empty "err_tips=" entry, but no user_hand_up_attr entry, because an empty string is still
    // non-null.
    return builder.replace(0, 2, "HandupResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_HandupResponse extends ProtoAdapter<HandupResponse> {
    public ProtoAdapter_HandupResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, HandupResponse.class);
    }

    @Override
    public HandupResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no ErrNo constant throws EnumConstantNotFoundException instead of
              // failing the whole decode. The raw value is then stored as an unknown varint under
              // tag 1, err_no keeps the builder default, and encode writes the number back out
              // after the known fields.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // The nested message is decoded by its own adapter. If tag 3 appears twice, the later
          // value replaces the earlier one rather than merging with it.
          case 3: builder.user_hand_up_attr(UserHandUpAttr.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, HandupResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserHandUpAttr.ADAPTER.encodeWithTag(writer, 3, value.user_hand_up_attr);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(HandupResponse value) {
      // This sums the same three tags that encode writes, plus the unknown bytes, so the two
      // methods must change together.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserHandUpAttr.ADAPTER.encodedSizeWithTag(3, value.user_hand_up_attr)
          + value.unknownFields().size();
    }

    @Override
    public HandupResponse redact(HandupResponse value) {
      Builder builder = value.newBuilder();
      // Only the nested status can hold redacted data here. A null status stays null and is not
      // passed to the adapter.
      if (builder.user_hand_up_attr != null) builder.user_hand_up_attr = UserHandUpAttr.ADAPTER.redact(builder.user_hand_up_attr);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<HandupResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserHandUpAttr user_hand_up_attr;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误描述
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 用户举手状态
     */
    public Builder user_hand_up_attr(UserHandUpAttr user_hand_up_attr) {
      this.user_hand_up_attr = user_hand_up_attr;
      return this;
    }

    @Override
    public HandupResponse build() {
      return new HandupResponse(err_no, err_tips, user_hand_up_attr, super.buildUnknownFields());
    }
  }
}
