/*
 * Holds an immutable protobuf reply made of an error code under tag 1, an error text under tag 2
 * and a UserMicrophoneState under tag 3, exchanged as Wire bytes or as an Android Parcelable
 * through the same adapter. Decoding starts from a Builder preset to SUCCESS and an empty text,
 * sets each tag it recognizes, and keeps the rest as raw bytes that build attaches to the reply.
 * Encoding writes the three fields and then those raw bytes unchanged. newBuilder copies both, so
 * an edited reply still carries them, while redact removes them.
 */
package edu.drariza.user;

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
import edu.drariza.common.UserMicrophoneState;

import java.io.IOException;

import okio.ByteString;

public final class OpenOneMicrophoneResponse extends AndroidMessage<OpenOneMicrophoneResponse, OpenOneMicrophoneResponse.Builder> {
  public static final ProtoAdapter<OpenOneMicrophoneResponse> ADAPTER = new ProtoAdapter_OpenOneMicrophoneResponse();

  public static final Parcelable.Creator<OpenOneMicrophoneResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
   * 错误信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 当前用户最新麦克风信息
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState latest_microphone_state;

  public OpenOneMicrophoneResponse(ErrNo err_no, String err_tips, UserMicrophoneState latest_microphone_state) {
    // A reply made this way has empty unknown bytes, so against another such reply its equality
    // and hash depend on the three fields alone.
    this(err_no, err_tips, latest_microphone_state, ByteString.EMPTY);
  }

  public OpenOneMicrophoneResponse(ErrNo err_no, String err_tips, UserMicrophoneState latest_microphone_state, ByteString unknownFields) {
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
    if (!(other instanceof OpenOneMicrophoneResponse)) return false;
    OpenOneMicrophoneResponse o = (OpenOneMicrophoneResponse) other;
    // Unknown bytes are compared first; Internal.equals lets two null fields match, so a reply
    // with no microphone state equals another without one if the rest agrees.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(latest_microphone_state, o.latest_microphone_state);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, treating 0 as not yet computed, so a
    // genuine hash of 0 is just worked out again on later calls.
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
    // Each appended field opens with ", ", which the replace turns into the type name; with
    // err_tips "" and the other fields null the text is "OpenOneMicrophoneResponse{err_tips=}",
    // since an empty text still counts as present.
    return builder.replace(0, 2, "OpenOneMicrophoneResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_OpenOneMicrophoneResponse extends ProtoAdapter<OpenOneMicrophoneResponse> {
    public ProtoAdapter_OpenOneMicrophoneResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, OpenOneMicrophoneResponse.class);
    }

    @Override
    public int encodedSize(OpenOneMicrophoneResponse value) {
      // Must match what encode writes, because Wire uses this count as the length prefix when the
      // reply sits inside another message; null fields add 0.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(3, value.latest_microphone_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OpenOneMicrophoneResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 3, value.latest_microphone_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OpenOneMicrophoneResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, ending the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An error number that ErrNo does not define is stored as an unknown varint under
              // tag 1, so it is written back on encode while err_no keeps whatever value it had.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.latest_microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          default: {
            // Skipped tags are recorded by the reader and returned when the message is closed.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OpenOneMicrophoneResponse redact(OpenOneMicrophoneResponse value) {
      Builder builder = value.newBuilder();
      // Only the nested microphone state goes through its own redaction; err_no and err_tips pass
      // through unchanged.
      if (builder.latest_microphone_state != null) builder.latest_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.latest_microphone_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OpenOneMicrophoneResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserMicrophoneState latest_microphone_state;

    public Builder() {
      // These match DEFAULT_ERR_NO and DEFAULT_ERR_TIPS, so a decoded reply lacking tag 1 or 2
      // reports SUCCESS or an empty text; the microphone state has no preset and stays null.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误信息
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 当前用户最新麦克风信息
     */
    public Builder latest_microphone_state(UserMicrophoneState latest_microphone_state) {
      this.latest_microphone_state = latest_microphone_state;
      return this;
    }

    @Override
    public OpenOneMicrophoneResponse build() {
      return new OpenOneMicrophoneResponse(err_no, err_tips, latest_microphone_state, super.buildUnknownFields());
    }
  }
}
