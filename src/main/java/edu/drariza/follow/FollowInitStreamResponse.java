/*
 * Defines the immutable protobuf reply to a follow-stream open request, holding an ErrNo result
 * code, an error tip string and an audio id under tags 1 to 3. Messages come from the nested
 * Builder, whose fields start at SUCCESS and empty strings, or from ADAPTER when decoding. ADAPTER
 * computes size, encodes and decodes in matching tag order and keeps unrecognised input as
 * unknownFields so it can be re-emitted. CREATOR lets the reply be parcelled on Android through
 * the same adapter.
 */
package edu.drariza.follow;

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

public final class FollowInitStreamResponse extends AndroidMessage<FollowInitStreamResponse, FollowInitStreamResponse.Builder> {
  public static final ProtoAdapter<FollowInitStreamResponse> ADAPTER = new ProtoAdapter_FollowInitStreamResponse();

  public static final Parcelable.Creator<FollowInitStreamResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A decoded reply with no tag 1 therefore reads as SUCCESS, not null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_AUDIO_ID = "";

  /**
   * Result code; on decode a number outside ErrNo stays out of this field and goes to the unknown
   * fields instead.
   */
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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String audio_id;

  /**
   * Builds a reply with no unknown bytes, for use in code rather than decoding.
   */
  public FollowInitStreamResponse(ErrNo err_no, String err_tips, String audio_id) {
    this(err_no, err_tips, audio_id, ByteString.EMPTY);
  }

  public FollowInitStreamResponse(ErrNo err_no, String err_tips, String audio_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.audio_id = audio_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.audio_id = audio_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowInitStreamResponse)) return false;
    FollowInitStreamResponse o = (FollowInitStreamResponse) other;
    // Unknown bytes take part in equality, so two replies with the same three fields can still
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(audio_id, o.audio_id);
  }

  @Override
  public int hashCode() {
    // Lazily cached in the inherited hashCode field; a genuine result of 0 is recomputed on each
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (audio_id != null ? audio_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (audio_id != null) builder.append(", audio_id=").append(audio_id);
    return builder.replace(0, 2, "FollowInitStreamResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FollowInitStreamResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String audio_id;

    /**
     * Defaults make a freshly built reply a success with empty tips and id unless setters change
     * them.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      audio_id = DEFAULT_AUDIO_ID;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder audio_id(String audio_id) {
      this.audio_id = audio_id;
      return this;
    }

    @Override
    public FollowInitStreamResponse build() {
      return new FollowInitStreamResponse(err_no, err_tips, audio_id, super.buildUnknownFields());
    }
  }

  /**
   * Codec for the reply; the length-delimited encoding means it is length-prefixed when nested.
   */
  private static final class ProtoAdapter_FollowInitStreamResponse extends ProtoAdapter<FollowInitStreamResponse> {
    public ProtoAdapter_FollowInitStreamResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowInitStreamResponse.class);
    }

    @Override
    public int encodedSize(FollowInitStreamResponse value) {
      // Must list the same fields as encode, or callers that size a buffer from this value will
      // disagree with the written bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.audio_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowInitStreamResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.audio_id);
      // Appends unmodelled fields kept from decoding so a decode-then-encode round trip keeps
      // them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowInitStreamResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If ErrNo has no constant for the number, err_no keeps its SUCCESS default and the raw
          // number is stored as a varint unknown field under tag 1.
          case 1: try {
            builder.err_no(ErrNo.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.audio_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Folds bytes skipped in the default branch into the built reply.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Only unknown fields are removed; err_no, err_tips and audio_id are kept as they are.
     */
    @Override
    public FollowInitStreamResponse redact(FollowInitStreamResponse value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
