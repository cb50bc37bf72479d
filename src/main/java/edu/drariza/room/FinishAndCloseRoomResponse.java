/*
 * Holds the reply to a finish-and-close-room call as an immutable protobuf message with a status
 * code under tag 1, a tip text under tag 2, and any bytes it did not recognise. Instances come
 * from the constructors, from Builder.build or from ADAPTER.decode, and newBuilder copies a
 * message back into a Builder for edits. ADAPTER does all wire encoding and decoding, and CREATOR
 * reuses it so the message can be passed through an Android Parcel.
 */
package edu.drariza.room;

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

public final class FinishAndCloseRoomResponse extends AndroidMessage<FinishAndCloseRoomResponse, FinishAndCloseRoomResponse.Builder> {
  /**
   * encodedSize must match the bytes encode writes, because a length prefix computed from it
   * frames this message wherever it is nested.
   */
  public static final ProtoAdapter<FinishAndCloseRoomResponse> ADAPTER = new ProtoAdapter_FinishAndCloseRoomResponse();

  public static final Parcelable.Creator<FinishAndCloseRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These equal the values a fresh Builder starts with, so a decoded reply that lacks tag 1 or tag
   * 2 reads as SUCCESS or an empty string rather than null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 返回码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 提示语
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  public FinishAndCloseRoomResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * A caller passing null for either field gets a message that omits that field on encode. The
   * unknownFields bytes are written back unchanged after the known fields.
   */
  public FinishAndCloseRoomResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FinishAndCloseRoomResponse)) return false;
    FinishAndCloseRoomResponse o = (FinishAndCloseRoomResponse) other;
    // Unknown bytes take part in equality, so two replies with the same err_no and err_tips but
    // different unrecognised fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, where 0 means not yet computed, so a result that
    // really is 0 is recomputed on each call. Each field is folded in with factor 37, and a null
    // field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Each field adds a leading ", " and replace(0, 2, ...) swaps the first one for the class
    // prefix. With both fields null the builder is empty, replace clamps its end to 0, and the
    // output is FinishAndCloseRoomResponse{}.
    return builder.replace(0, 2, "FinishAndCloseRoomResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FinishAndCloseRoomResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    /**
     * Starts from SUCCESS and an empty tip, which is what decode falls back to for fields absent
     * from the input.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
    }

    /**
     * 返回码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 提示语
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public FinishAndCloseRoomResponse build() {
      return new FinishAndCloseRoomResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FinishAndCloseRoomResponse extends ProtoAdapter<FinishAndCloseRoomResponse> {
    public ProtoAdapter_FinishAndCloseRoomResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, FinishAndCloseRoomResponse.class);
    }

    @Override
    public int encodedSize(FinishAndCloseRoomResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FinishAndCloseRoomResponse value) throws IOException {
      // encodeWithTag writes nothing for null. There is no comparison with the default here, so a
      // Builder-made reply still writes SUCCESS and an empty err_tips.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FinishAndCloseRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. The token from beginMessage must be
      // handed back to endMessageAndGetUnknownFields to collect the skipped fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // readUnknownField records the skipped field so that it survives in unknownFields and
            // is written out again on encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FinishAndCloseRoomResponse redact(FinishAndCloseRoomResponse value) {
      // Redaction here only drops the unknown fields; err_no and err_tips are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
