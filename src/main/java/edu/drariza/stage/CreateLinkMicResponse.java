/*
 * Models a reply that carries an error code, an error message and a link-mic id as an immutable
 * protobuf message on the Wire runtime. The nested adapter decodes bytes into a Builder and then
 * into an instance. It encodes an instance back field by field in tag order, followed by any
 * unknown bytes it kept. The Builder starts every field at its default, so a decoded reply that
 * omits a field still holds SUCCESS or an empty string rather than null. CREATOR lets instances
 * cross an Android Parcel through the same adapter.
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

public final class CreateLinkMicResponse extends AndroidMessage<CreateLinkMicResponse, CreateLinkMicResponse.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in order and newCreator needs a
   * non-null adapter; the superclass constructor is also handed this same codec.
   */
  public static final ProtoAdapter<CreateLinkMicResponse> ADAPTER = new ProtoAdapter_CreateLinkMicResponse();

  public static final Parcelable.Creator<CreateLinkMicResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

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
  public final String link_mic_id;

  public CreateLinkMicResponse(ErrNo err_no, String err_tips, String link_mic_id) {
    // Convenience form for hand-built replies, which carry no unknown fields.
    this(err_no, err_tips, link_mic_id, ByteString.EMPTY);
  }

  public CreateLinkMicResponse(ErrNo err_no, String err_tips, String link_mic_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.link_mic_id = link_mic_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.link_mic_id = link_mic_id;
    // Unknown fields are copied as well, so a reply rebuilt from this builder re-encodes the extra
    // bytes it was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateLinkMicResponse)) return false;
    CreateLinkMicResponse o = (CreateLinkMicResponse) other;
    // Unknown fields take part in equality, so two replies with equal values still differ if only
    // one was decoded with extra tags.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(link_mic_id, o.link_mic_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    // Every appended field starts with ", ", and replacing the first two characters puts the class
    // name in their place. So a reply with only err_tips="x" yields
    // CreateLinkMicResponse{err_tips=x}, and with all fields null the empty buffer becomes
    // CreateLinkMicResponse{}.
    return builder.replace(0, 2, "CreateLinkMicResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_CreateLinkMicResponse extends ProtoAdapter<CreateLinkMicResponse> {
    public ProtoAdapter_CreateLinkMicResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateLinkMicResponse.class);
    }

    @Override
    public int encodedSize(CreateLinkMicResponse value) {
      // Must stay in step with encode so that the length prefix written for this message matches
      // the bytes that follow.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.link_mic_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateLinkMicResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link_mic_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateLinkMicResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An err_no number with no matching ErrNo constant is kept as an unknown varint
              // under tag 1, so it survives re-encoding while err_no keeps its SUCCESS default.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader buffers unrecognised tags itself; endMessageAndGetUnknownFields hands
            // them to the builder once the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreateLinkMicResponse redact(CreateLinkMicResponse value) {
      // No field here is marked for redaction, so only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CreateLinkMicResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String link_mic_id;

    public Builder() {
      // Matches the DEFAULT_ constants, so fields absent from the wire decode as SUCCESS and empty
      // strings, never null.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      link_mic_id = "";
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示文案
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 连麦相关id
     */
    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    @Override
    public CreateLinkMicResponse build() {
      return new CreateLinkMicResponse(err_no, err_tips, link_mic_id, super.buildUnknownFields());
    }
  }
}
