/*
 * Holds the reply to a stage operation as an immutable Wire protobuf message that can also be
 * parceled on Android: an error code, error text and, optionally, the resulting Stage. Instances
 * come from a Builder, or from ADAPTER.decode, which starts from Builder defaults. encode and
 * encodedSize write tags 1 to 3 and then any unknown fields, and redact rebuilds the message with
 * a redacted Stage.
 */
package edu.drariza.stage;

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

public final class StageOperateResponse extends AndroidMessage<StageOperateResponse, StageOperateResponse.Builder> {
  public static final ProtoAdapter<StageOperateResponse> ADAPTER = new ProtoAdapter_StageOperateResponse();

  public static final Parcelable.Creator<StageOperateResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder constructor applies these defaults; stage_info has none and stays null until
   * it is set, and the public constructors store values as given.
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
      adapter = "edu.drariza.stage.Stage#ADAPTER"
  )
  public final Stage stage_info;

  /**
   * Shortcut for a reply with no unknown fields.
   */
  public StageOperateResponse(ErrNo err_no, String err_tips, Stage stage_info) {
    this(err_no, err_tips, stage_info, ByteString.EMPTY);
  }

  public StageOperateResponse(ErrNo err_no, String err_tips, Stage stage_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.stage_info = stage_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.stage_info = stage_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StageOperateResponse)) return false;
    StageOperateResponse o = (StageOperateResponse) other;
    // Unknown fields count toward equality, and stage_info is compared through Stage's own equals,
    // with Internal.equals treating two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(stage_info, o.stage_info);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, with 0 meaning not yet computed; a null field such as an
    // unset stage_info adds 0 before the multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (stage_info != null ? stage_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (stage_info != null) builder.append(", stage_info=").append(stage_info);
    // Strips the leading ", " of the first entry, so a reply with only err_no and an empty
    // err_tips prints as StageOperateResponse{err_no=..., err_tips=}; an unset stage_info is
    // omitted.
    return builder.replace(0, 2, "StageOperateResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_StageOperateResponse extends ProtoAdapter<StageOperateResponse> {
    public ProtoAdapter_StageOperateResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, StageOperateResponse.class);
    }

    @Override
    public StageOperateResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An err_no number unknown to ErrNo is kept as an unknown varint rather than failing
              // decode, leaving err_no at its default while the raw number survives re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // If tag 3 appears twice, the later Stage replaces the earlier one, because the setter
          // overwrites instead of merging.
          case 3: builder.stage_info(Stage.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags skipped in the loop are attached here so they survive re-encoding.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, StageOperateResponse value) throws IOException {
      // Writes in tag order, then the raw unknown bytes; encodedSize below must add up the same
      // parts.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Stage.ADAPTER.encodeWithTag(writer, 3, value.stage_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(StageOperateResponse value) {
      // Must match what encode writes, because an enclosing message uses this value for its length
      // prefix.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Stage.ADAPTER.encodedSizeWithTag(3, value.stage_info)
          + value.unknownFields().size();
    }

    @Override
    public StageOperateResponse redact(StageOperateResponse value) {
      Builder builder = value.newBuilder();
      // stage_info is the only field passed through a redact step, via Stage's adapter; a null
      // stage_info is left null, and unknown fields are dropped.
      if (builder.stage_info != null) builder.stage_info = Stage.ADAPTER.redact(builder.stage_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StageOperateResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Stage stage_info;

    /**
     * stage_info is not initialised, so decoding a reply without tag 3 leaves it null.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    /**
     * response error
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * error tips
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * current valid position info
     */
    public Builder stage_info(Stage stage_info) {
      this.stage_info = stage_info;
      return this;
    }

    @Override
    public StageOperateResponse build() {
      // Unknown fields collected on the Builder, including unrecognised enum numbers, become part
      // of the built message.
      return new StageOperateResponse(err_no, err_tips, stage_info, super.buildUnknownFields());
    }
  }
}
