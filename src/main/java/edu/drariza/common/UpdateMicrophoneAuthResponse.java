/*
 * Holds one immutable protobuf response message with an error code enum, an error tips string and
 * a nested microphone-state message, along with any bytes the decoder did not recognise. The
 * Builder gathers values and calls the full constructor in build(), and newBuilder() copies a
 * message back into a Builder. The private adapter handles the three tags and keeps unknown ones
 * for re-encoding; in it, decode reads the nested state through that type's own adapter, and
 * redact passes the nested state to that adapter too. CREATOR parcels the message through the same
 * adapter.
 */
package edu.drariza.common;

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

public final class UpdateMicrophoneAuthResponse extends AndroidMessage<UpdateMicrophoneAuthResponse, UpdateMicrophoneAuthResponse.Builder> {
  public static final ProtoAdapter<UpdateMicrophoneAuthResponse> ADAPTER = new ProtoAdapter_UpdateMicrophoneAuthResponse();

  private static final long serialVersionUID = 0L;

  /**
   * CREATOR needs ADAPTER to be already initialised, which relies on this declaration order.
   */
  public static final Parcelable.Creator<UpdateMicrophoneAuthResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * The Builder starts from these two defaults; the nested state has no default and stays null
   * unless it is set.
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
   * 最新的上下麦状态
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState latest_microphone_state;

  public UpdateMicrophoneAuthResponse(ErrNo err_no, String err_tips,
      UserMicrophoneState latest_microphone_state) {
    // For messages created in code, with no unknown bytes to carry.
    this(err_no, err_tips, latest_microphone_state, ByteString.EMPTY);
  }

  public UpdateMicrophoneAuthResponse(ErrNo err_no, String err_tips,
      UserMicrophoneState latest_microphone_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.latest_microphone_state = latest_microphone_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.latest_microphone_state = latest_microphone_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateMicrophoneAuthResponse)) return false;
    UpdateMicrophoneAuthResponse o = (UpdateMicrophoneAuthResponse) other;
    // Unknown bytes take part in equality, and the nested state is compared through its own
    // equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(latest_microphone_state, o.latest_microphone_state);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed; a real hash of 0
    // is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (latest_microphone_state != null ? latest_microphone_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (latest_microphone_state != null) builder.append(", latest_microphone_state=").append(latest_microphone_state);
    // The first two characters, the leading ", " of the first present field, are replaced by the
    // prefix; for example only err_tips "x" gives "UpdateMicrophoneAuthResponse{err_tips=x}".
    return builder.replace(0, 2, "UpdateMicrophoneAuthResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateMicrophoneAuthResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserMicrophoneState latest_microphone_state;

    public Builder() {
      // Because of these starting values, a decoded response without tags 1 or 2 reads as SUCCESS
      // with empty tips.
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

    /**
     * 最新的上下麦状态
     */
    public Builder latest_microphone_state(UserMicrophoneState latest_microphone_state) {
      this.latest_microphone_state = latest_microphone_state;
      return this;
    }

    @Override
    public UpdateMicrophoneAuthResponse build() {
      // Unknown bytes gathered by the Builder are attached to the new message here.
      return new UpdateMicrophoneAuthResponse(err_no, err_tips, latest_microphone_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateMicrophoneAuthResponse extends ProtoAdapter<UpdateMicrophoneAuthResponse> {
    public ProtoAdapter_UpdateMicrophoneAuthResponse() {
      // Length-delimited encoding lets the message be nested as a length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, UpdateMicrophoneAuthResponse.class);
    }

    @Override
    public int encodedSize(UpdateMicrophoneAuthResponse value) {
      // The nested state's size comes from its own adapter, and the total must match the bytes
      // encode writes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(3, value.latest_microphone_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateMicrophoneAuthResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 3, value.latest_microphone_state);
      // Unknown bytes are written last so unrecognised data survives a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateMicrophoneAuthResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields once nextTag
      // returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An error number with no matching constant is stored as a raw varint unknown field
              // under tag 1, so err_no keeps its SUCCESS default but re-encoding still emits the
              // original number.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // If tag 3 appears more than once, the last decoded state replaces the earlier one.
          case 3: builder.latest_microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here, but the reader keeps their bytes and returns
            // them at the end of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateMicrophoneAuthResponse redact(UpdateMicrophoneAuthResponse value) {
      Builder builder = value.newBuilder();
      // The nested state is passed through its own adapter's redact, so its redaction rules apply
      // as well; a null state is left null.
      if (builder.latest_microphone_state != null) builder.latest_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.latest_microphone_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
