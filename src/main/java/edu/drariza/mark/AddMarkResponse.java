/*
 * Replies with an error code, tips and the id of a new mark, as an immutable Wire message that can
 * be turned into protobuf bytes or an Android parcel. Decoding fills a Builder that starts at
 * SUCCESS, "" and "", then overwrites each of tags 1 to 3 it meets. Other tags, and ErrNo numbers
 * it does not know, are kept as raw unknown fields. Encoding writes the non-null fields in tag
 * order followed by those raw bytes, and encodedSize must add up to the same total.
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
 * The id of the new mark.
 */
public final class AddMarkResponse extends AndroidMessage<AddMarkResponse, AddMarkResponse.Builder> {
  public static final ProtoAdapter<AddMarkResponse> ADAPTER = new ProtoAdapter_AddMarkResponse();

  public static final Parcelable.Creator<AddMarkResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * The Builder starts mark_id at this same value, so a decoded reply that lacks tag 3 reports ""
   * rather than null.
   */
  public static final String DEFAULT_MARK_ID = "";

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
   * Written as tag 3 only when non-null.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mark_id;

  /**
   * A null mark_id is kept and left out of the encoding.
   */
  public AddMarkResponse(ErrNo err_no, String err_tips, String mark_id) {
    this(err_no, err_tips, mark_id, ByteString.EMPTY);
  }

  public AddMarkResponse(ErrNo err_no, String err_tips, String mark_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.mark_id = mark_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.mark_id = mark_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AddMarkResponse)) return false;
    AddMarkResponse o = (AddMarkResponse) other;
    // Unknown bytes count too, so equal known fields alone do not make two replies equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(mark_id, o.mark_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // With unknown-field hash h and all three fields null, the result is h*37*37*37.
      result = result * 37 + (mark_id != null ? mark_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (mark_id != null) builder.append(", mark_id=").append(mark_id);
    // With only mark_id "m1" set, this prints AddMarkResponse{mark_id=m1}.
    return builder.replace(0, 2, "AddMarkResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AddMarkResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String mark_id;

    /**
     * All three fields start non-null, so new Builder().build() encodes every tag.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      mark_id = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder mark_id(String mark_id) {
      this.mark_id = mark_id;
      return this;
    }

    @Override
    public AddMarkResponse build() {
      return new AddMarkResponse(err_no, err_tips, mark_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddMarkResponse extends ProtoAdapter<AddMarkResponse> {
    public ProtoAdapter_AddMarkResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, AddMarkResponse.class);
    }

    @Override
    public int encodedSize(AddMarkResponse value) {
      // For err_tips "" and mark_id "m1", the two strings cost 2 + 4 = 6 bytes, plus whatever
      // err_no adds.
      return (value.err_no != null ? ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) : 0)
          + (value.err_tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) : 0)
          + (value.mark_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.mark_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddMarkResponse value) throws IOException {
      if (value.err_no != null) ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      if (value.err_tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      if (value.mark_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mark_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddMarkResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            // A repeated tag 3 overwrites the earlier value.
            case 3: builder.mark_id(ProtoAdapter.STRING.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AddMarkResponse redact(AddMarkResponse value) {
      Builder builder = value.newBuilder();
      // All three known fields are kept and only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
