/*
 * Carries an ErrNo code, a message text and a thumbnail address as protobuf tags 1 to 3, plus any
 * fields the class does not declare. Values move from a Builder seeded with SUCCESS and two empty
 * strings into an immutable instance via build(), and back via newBuilder. The adapter measures
 * and writes the non-null fields in tag order, then the unknown bytes. decode starts from the
 * seeds and applies each tag it reads. It diverts an unrecognised enum number or unknown tag into
 * the unknown bytes that build() attaches.
 */
package edu.drariza.mark;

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

/**
 * The thumbnail address of an uploaded mark image.
 */
public final class UploadMarkImgResponse extends AndroidMessage<UploadMarkImgResponse, UploadMarkImgResponse.Builder> {
  public static final ProtoAdapter<UploadMarkImgResponse> ADAPTER = new ProtoAdapter_UploadMarkImgResponse();

  public static final Parcelable.Creator<UploadMarkImgResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are the same values the Builder seeds, so a response whose input lacks tag 1 reports
   * SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_THUMBNAIL_IMG_URL = "";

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
   * No format is checked here, and the field decodes as "" when tag 3 is absent.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String thumbnail_img_url;

  /**
   * No argument is checked. Nulls are stored as given and left off the wire when encoding.
   */
  public UploadMarkImgResponse(ErrNo err_no, String err_tips, String thumbnail_img_url) {
    this(err_no, err_tips, thumbnail_img_url, ByteString.EMPTY);
  }

  public UploadMarkImgResponse(ErrNo err_no, String err_tips, String thumbnail_img_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.thumbnail_img_url = thumbnail_img_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.thumbnail_img_url = thumbnail_img_url;
    // Copies all three fields and the unknown bytes, so build() on the result gives a response
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UploadMarkImgResponse)) return false;
    UploadMarkImgResponse o = (UploadMarkImgResponse) other;
    // The unknown bytes are compared first, so a response decoded with extra tags differs from one
    // built with the same three values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(thumbnail_img_url, o.thumbnail_img_url);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Computes h = h*37 + fieldHash per field, with nulls as 0. For example, with unknown-field
      // hash 1 and three null fields the result is 1*37*37*37 = 50653, which is then cached.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (thumbnail_img_url != null ? thumbnail_img_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (thumbnail_img_url != null) builder.append(", thumbnail_img_url=").append(thumbnail_img_url);
    // If only thumbnail_img_url is non-null, say "t.jpg", the builder holds ",
    // thumbnail_img_url=t.jpg". replace turns this into
    // UploadMarkImgResponse{thumbnail_img_url=t.jpg}.
    return builder.replace(0, 2, "UploadMarkImgResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UploadMarkImgResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String thumbnail_img_url;

    /**
     * Because of these seeds, a response built without setters still writes all three tags.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      thumbnail_img_url = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder thumbnail_img_url(String thumbnail_img_url) {
      this.thumbnail_img_url = thumbnail_img_url;
      return this;
    }

    @Override
    public UploadMarkImgResponse build() {
      return new UploadMarkImgResponse(err_no, err_tips, thumbnail_img_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UploadMarkImgResponse extends ProtoAdapter<UploadMarkImgResponse> {
    public ProtoAdapter_UploadMarkImgResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, UploadMarkImgResponse.class);
    }

    @Override
    public int encodedSize(UploadMarkImgResponse value) {
      // An empty thumbnail_img_url costs 2 bytes: the key (3<<3 | 2 = 26) and a zero length. A
      // 40-character ASCII address costs 1 + 1 + 40 = 42. This sum must equal what encode writes.
      return (value.err_no != null ? ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) : 0)
          + (value.err_tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) : 0)
          + (value.thumbnail_img_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.thumbnail_img_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UploadMarkImgResponse value) throws IOException {
      // Any non-null value is written, defaults included; only null fields are left off.
      if (value.err_no != null) ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      if (value.err_tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      if (value.thumbnail_img_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.thumbnail_img_url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UploadMarkImgResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A tag seen more than once keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            // An ErrNo number unknown here throws from decode before err_no is set. err_no keeps
            // SUCCESS, or the value from an earlier tag 1, and the catch records the number.
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.thumbnail_img_url(ProtoAdapter.STRING.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Closes the message begun with token and returns the tags that readUnknownField consumed,
      // so build() includes them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UploadMarkImgResponse redact(UploadMarkImgResponse value) {
      Builder builder = value.newBuilder();
      // Keeps err_no, err_tips and thumbnail_img_url and clears only the unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
