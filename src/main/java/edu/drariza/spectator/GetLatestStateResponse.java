/*
 * Protocol-buffer reply to a latest-state request, carrying an error code (tag 1), error text (tag
 * 2) and an optional nested SpectatorState (tag 11). The Builder defaults to a success code, empty
 * tips and no state. The nested adapter encodes, decodes and redacts the message, handing the
 * nested field to SpectatorState's own adapter. Unknown tags and unrecognised error-code numbers
 * are kept as unknown fields, so re-encoding writes them back.
 */
package edu.drariza.spectator;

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

public final class GetLatestStateResponse extends AndroidMessage<GetLatestStateResponse, GetLatestStateResponse.Builder> {
  public static final ProtoAdapter<GetLatestStateResponse> ADAPTER = new ProtoAdapter_GetLatestStateResponse();

  public static final Parcelable.Creator<GetLatestStateResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
      tag = 11,
      adapter = "edu.drariza.spectator.SpectatorState#ADAPTER"
  )
  public final SpectatorState latest_state;

  public GetLatestStateResponse(ErrNo err_no, String err_tips, SpectatorState latest_state) {
    this(err_no, err_tips, latest_state, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given with no null checks, and a null latest_state means no state is
   * encoded.
   */
  public GetLatestStateResponse(ErrNo err_no, String err_tips, SpectatorState latest_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.latest_state = latest_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.latest_state = latest_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetLatestStateResponse)) return false;
    GetLatestStateResponse o = (GetLatestStateResponse) other;
    // Equality also compares retained unknown fields, and it delegates the nested state to
    // SpectatorState's equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(latest_state, o.latest_state);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited field as in the request, so a real hash of 0 is
    // recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (latest_state != null ? latest_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (latest_state != null) builder.append(", latest_state=").append(latest_state);
    // This uses the same leading-separator swap as the request. latest_state appears only when it
    // is non-null, and an empty err_tips still prints as err_tips=.
    return builder.replace(0, 2, "GetLatestStateResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetLatestStateResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public SpectatorState latest_state;

    /**
     * latest_state is left null, so an untouched builder yields a success response with no state.
     */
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

    public Builder latest_state(SpectatorState latest_state) {
      this.latest_state = latest_state;
      return this;
    }

    @Override
    public GetLatestStateResponse build() {
      return new GetLatestStateResponse(err_no, err_tips, latest_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetLatestStateResponse extends ProtoAdapter<GetLatestStateResponse> {
    ProtoAdapter_GetLatestStateResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetLatestStateResponse.class);
    }

    @Override
    public int encodedSize(GetLatestStateResponse value) {
      // The sum covers the same three tagged fields that encode writes, with the nested state
      // counted at its length-delimited size, plus the unknown-field bytes. Null fields add
      // nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + SpectatorState.ADAPTER.encodedSizeWithTag(11, value.latest_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetLatestStateResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      SpectatorState.ADAPTER.encodeWithTag(writer, 11, value.latest_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetLatestStateResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An error number that ErrNo doesn't define throws EnumConstantNotFoundException. The
          // number is then kept as a varint unknown field under tag 1, and err_no keeps its prior
          // value, which is SUCCESS unless an earlier tag 1 set it.
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 11 replaces the earlier state rather than merging into it.
          case 11: builder.latest_state(SpectatorState.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      // Unknown fields skipped by readUnknownField in the loop are collected here and added to
      // those already recorded for unknown enum numbers.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetLatestStateResponse redact(GetLatestStateResponse value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested state through SpectatorState's adapter. err_no and
      // err_tips stay unchanged, and unknown fields are dropped.
      if (builder.latest_state != null) builder.latest_state = SpectatorState.ADAPTER.redact(builder.latest_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
