/*
 * Defines an immutable Wire protobuf reply that pairs an ErrNo status under tag 1 and an error
 * text under tag 2 with an optional nested UserHandUpAttr message under tag 3, and makes it
 * parcelable on Android. Encoding hands each field to its own adapter, and the nested message goes
 * to UserHandUpAttr.ADAPTER. Decoding fills a Builder whose err_no starts at ErrNo.SUCCESS and
 * whose nested field starts as null, then calls build. Redaction reaches into the nested message
 * as well as clearing this message's unknown fields.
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

public final class GetUserHandupResponse extends AndroidMessage<GetUserHandupResponse, GetUserHandupResponse.Builder> {
  public static final ProtoAdapter<GetUserHandupResponse> ADAPTER = new ProtoAdapter_GetUserHandupResponse();

  public static final Parcelable.Creator<GetUserHandupResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the Builder's starting value, so a decoded reply that lacks tag 1 reports SUCCESS.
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

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserHandUpAttr#ADAPTER"
  )
  public final UserHandUpAttr user_hand_up_attr;

  public GetUserHandupResponse(ErrNo err_no, String err_tips, UserHandUpAttr user_hand_up_attr) {
    this(err_no, err_tips, user_hand_up_attr, ByteString.EMPTY);
  }

  /**
   * All values are stored unchecked, so err_no and the nested message may be null when this
   * constructor is used directly.
   */
  public GetUserHandupResponse(ErrNo err_no, String err_tips, UserHandUpAttr user_hand_up_attr,
      ByteString unknownFields) {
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
    if (!(other instanceof GetUserHandupResponse)) return false;
    GetUserHandupResponse o = (GetUserHandupResponse) other;
    // The nested message is compared through its own equals, so its fields and unknown fields also
    // decide equality here.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(user_hand_up_attr, o.user_hand_up_attr);
  }

  @Override
  public int hashCode() {
    // Lazily cached like the other messages: zero means not yet computed, and each field is mixed
    // in as result * 37 + its hash, with null as 0.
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
    // The nested message is rendered by its own toString inside this one's braces.
    if (user_hand_up_attr != null) builder.append(", user_hand_up_attr=").append(user_hand_up_attr);
    return builder.replace(0, 2, "GetUserHandupResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserHandupResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserHandUpAttr user_hand_up_attr;

    public Builder() {
      // user_hand_up_attr is deliberately left null here, so a reply built without it writes no
      // tag 3.
      err_no = DEFAULT_ERR_NO;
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

    public Builder user_hand_up_attr(UserHandUpAttr user_hand_up_attr) {
      this.user_hand_up_attr = user_hand_up_attr;
      return this;
    }

    @Override
    public GetUserHandupResponse build() {
      return new GetUserHandupResponse(err_no, err_tips, user_hand_up_attr, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserHandupResponse extends ProtoAdapter<GetUserHandupResponse> {
    public ProtoAdapter_GetUserHandupResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserHandupResponse.class);
    }

    @Override
    public int encodedSize(GetUserHandupResponse value) {
      // Must match encode exactly; a null err_no or nested message contributes zero bytes and is
      // skipped on write.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserHandUpAttr.ADAPTER.encodedSizeWithTag(3, value.user_hand_up_attr)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserHandupResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserHandUpAttr.ADAPTER.encodeWithTag(writer, 3, value.user_hand_up_attr);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserHandupResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An enum number with no ErrNo constant raises EnumConstantNotFoundException instead of
          // failing the decode; the raw number is kept as a VARINT unknown field under tag 1, and
          // err_no keeps its prior value. For example, a value of 99 with no matching constant
          // leaves err_no at SUCCESS and records 99 as unknown.
          case 1: try {
            builder.err_no(ErrNo.ADAPTER.decode(reader));
          } catch (EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          } break;
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // The nested message is decoded by its own adapter from the length-delimited bytes of
          // tag 3; a later tag 3 replaces an earlier one.
          case 3: builder.user_hand_up_attr(UserHandUpAttr.ADAPTER.decode(reader)); break;
          default: {
            // Other unrecognized tags are skipped but buffered, and they are attached after the
            // loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserHandupResponse redact(GetUserHandupResponse value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted by its own adapter, so its rules apply inside this reply; a
      // null nested message stays null.
      if (builder.user_hand_up_attr != null) builder.user_hand_up_attr = UserHandUpAttr.ADAPTER.redact(builder.user_hand_up_attr);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
