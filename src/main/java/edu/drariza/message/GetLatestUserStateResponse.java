/*
 * Carries an error code, an error text and an optional nested UserState as an immutable Wire
 * protobuf message that can also cross an Android Parcel. Instances come from the constructors,
 * from Builder.build(), or from the nested adapter's decode(), which fills a Builder tag by tag.
 * newBuilder() turns a message back into a Builder for edits. The single ADAPTER instance does
 * encoding, sizing, decoding and redaction, and CREATOR reuses it for parceling. Unrecognized tags
 * and enum numbers are kept as unknown fields, so re-encoding writes them back.
 */
package edu.drariza.message;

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
import edu.drariza.common.UserState;

import java.io.IOException;

import okio.ByteString;

public final class GetLatestUserStateResponse extends AndroidMessage<GetLatestUserStateResponse, GetLatestUserStateResponse.Builder> {
  /**
   * Declared before CREATOR because static initializers run top to bottom, and newCreator needs a
   * non-null ADAPTER.
   */
  public static final ProtoAdapter<GetLatestUserStateResponse> ADAPTER = new ProtoAdapter_GetLatestUserStateResponse();

  public static final Parcelable.Creator<GetLatestUserStateResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These hold the same values the Builder starts with, so a decoded message that lacks tag 1 or 2
   * reports SUCCESS and "" instead of null.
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
   * Null when tag 3 never appears; nothing substitutes a default for the nested state.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserState#ADAPTER"
  )
  public final UserState latest_user_state;

  public GetLatestUserStateResponse(ErrNo err_no, String err_tips, UserState latest_user_state) {
    this(err_no, err_tips, latest_user_state, ByteString.EMPTY);
  }

  public GetLatestUserStateResponse(ErrNo err_no, String err_tips, UserState latest_user_state,
      ByteString unknownFields) {
    // Fields are stored exactly as passed, nulls included, because nothing here checks them.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.latest_user_state = latest_user_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.latest_user_state = latest_user_state;
    // Copying the unknown fields makes a round trip lossless: build() on an unchanged copy equals
    // this message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetLatestUserStateResponse)) return false;
    GetLatestUserStateResponse o = (GetLatestUserStateResponse) other;
    // Unknown fields take part, so two messages with equal fields but different unrecognized bytes
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(latest_user_state, o.latest_user_state);
  }

  @Override
  public int hashCode() {
    // hashCode is the base message's cached field, where 0 means not computed yet; a hash that
    // really is 0 is recomputed on every call. Each step multiplies by 37 and adds the next
    // field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (latest_user_state != null ? latest_user_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (latest_user_state != null) builder.append(", latest_user_state=").append(latest_user_state);
    // Each part begins with ", ", so replacing the first two chars inserts the prefix. For
    // example, ", err_no=SUCCESS" becomes "GetLatestUserStateResponse{err_no=SUCCESS}", and with
    // every field null the empty buffer becomes "GetLatestUserStateResponse{}".
    return builder.replace(0, 2, "GetLatestUserStateResponse{").append('}').toString();
  }

  /**
   * Mutable staging object whose public fields can be set directly or through chained setters;
   * build() copies their current values into a new message.
   */
  public static final class Builder extends Message.Builder<GetLatestUserStateResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserState latest_user_state;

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

    public Builder latest_user_state(UserState latest_user_state) {
      this.latest_user_state = latest_user_state;
      return this;
    }

    @Override
    public GetLatestUserStateResponse build() {
      return new GetLatestUserStateResponse(err_no, err_tips, latest_user_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetLatestUserStateResponse extends ProtoAdapter<GetLatestUserStateResponse> {
    public ProtoAdapter_GetLatestUserStateResponse() {
      // LENGTH_DELIMITED means that, when this message is nested in another, it is written with a
      // length prefix taken from encodedSize().
      super(FieldEncoding.LENGTH_DELIMITED, GetLatestUserStateResponse.class);
    }

    @Override
    public GetLatestUserStateResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token has to go back to endMessageAndGetUnknownFields once nextTag() returns -1, which
      // marks the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A number with no ErrNo constant is stored as an unknown VARINT under tag 1, so
            // err_no keeps its earlier value (SUCCESS by default) and the raw number is still
            // written on re-encode.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag overwrites the earlier value, so the last occurrence wins; this holds
          // for the nested state too.
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.latest_user_state(UserState.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GetLatestUserStateResponse value) throws IOException {
      // Fields go out in tag order, followed by the stored unknown bytes verbatim.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserState.ADAPTER.encodeWithTag(writer, 3, value.latest_user_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GetLatestUserStateResponse value) {
      // Must add up to exactly what encode() writes, because an enclosing message uses this number
      // as the length prefix.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserState.ADAPTER.encodedSizeWithTag(3, value.latest_user_state)
          + value.unknownFields().size();
    }

    @Override
    public GetLatestUserStateResponse redact(GetLatestUserStateResponse value) {
      Builder builder = value.newBuilder();
      // Only the nested state is redacted, by its own adapter's rules; err_no and err_tips pass
      // through unchanged, and unknown fields are dropped.
      if (builder.latest_user_state != null) builder.latest_user_state = UserState.ADAPTER.redact(builder.latest_user_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
