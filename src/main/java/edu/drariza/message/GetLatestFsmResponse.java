/*
 * Holds an immutable protobuf reply made of an ErrNo status, a tip string and a nested Fsm, and
 * converts it to and from wire bytes. The Builder starts err_no at SUCCESS and err_tips empty but
 * leaves latest_fsm null, and build() freezes the values with any unknown fields. ADAPTER hands
 * tag 1 to ErrNo.ADAPTER and tag 3 to Fsm.ADAPTER, keeps unrecognized tags and enum numbers as
 * unknown fields, and CREATOR sends Parcel traffic through the same adapter.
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
import edu.drariza.common.Fsm;

import java.io.IOException;

import okio.ByteString;

public final class GetLatestFsmResponse extends AndroidMessage<GetLatestFsmResponse, GetLatestFsmResponse.Builder> {
  public static final ProtoAdapter<GetLatestFsmResponse> ADAPTER = new ProtoAdapter_GetLatestFsmResponse();

  public static final Parcelable.Creator<GetLatestFsmResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * Only the Builder applies these defaults, so a decoded reply that lacks tag 1 reports SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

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
   * Null whenever tag 3 was absent on decode or never set on the Builder, since no default is
   * given for it.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.Fsm#ADAPTER"
  )
  public final Fsm latest_fsm;

  public GetLatestFsmResponse(ErrNo err_no, String err_tips, Fsm latest_fsm) {
    this(err_no, err_tips, latest_fsm, ByteString.EMPTY);
  }

  public GetLatestFsmResponse(ErrNo err_no, String err_tips, Fsm latest_fsm, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.latest_fsm = latest_fsm;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.latest_fsm = latest_fsm;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetLatestFsmResponse)) return false;
    GetLatestFsmResponse o = (GetLatestFsmResponse) other;
    // Unknown fields count toward equality, and the nested Fsm is compared through its own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(latest_fsm, o.latest_fsm);
  }

  @Override
  public int hashCode() {
    // Cached after the first call; 0 marks an uncomputed value, so a real hash of 0 is rebuilt
    // each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (latest_fsm != null ? latest_fsm.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (latest_fsm != null) builder.append(", latest_fsm=").append(latest_fsm);
    // Null fields are skipped and the first ", " is replaced by the class name: err_no null,
    // err_tips "x" and latest_fsm null give GetLatestFsmResponse{err_tips=x}.
    return builder.replace(0, 2, "GetLatestFsmResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetLatestFsmResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Fsm latest_fsm;

    /**
     * latest_fsm gets no default, so a reply built without setting it encodes no tag 3.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder latest_fsm(Fsm latest_fsm) {
      this.latest_fsm = latest_fsm;
      return this;
    }

    @Override
    public GetLatestFsmResponse build() {
      return new GetLatestFsmResponse(err_no, err_tips, latest_fsm, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetLatestFsmResponse extends ProtoAdapter<GetLatestFsmResponse> {
    public ProtoAdapter_GetLatestFsmResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetLatestFsmResponse.class);
    }

    @Override
    public int encodedSize(GetLatestFsmResponse value) {
      // Must match encode() exactly; for tag 3 this counts the tag, the length prefix and the
      // Fsm's own encoded size, and null fields add nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Fsm.ADAPTER.encodedSizeWithTag(3, value.latest_fsm)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetLatestFsmResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Fsm.ADAPTER.encodeWithTag(writer, 3, value.latest_fsm);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetLatestFsmResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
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
          case 2: {
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            // A repeated tag 3 replaces the earlier Fsm rather than merging with it.
            builder.latest_fsm(Fsm.ADAPTER.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message opened by beginMessage() and attaches the tags that readUnknownField()
      // stored.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetLatestFsmResponse redact(GetLatestFsmResponse value) {
      Builder builder = value.newBuilder();
      // The nested Fsm is run through its own adapter's redact so its redaction rules apply, while
      // err_no and err_tips are kept as they are.
      if (builder.latest_fsm != null) builder.latest_fsm = Fsm.ADAPTER.redact(builder.latest_fsm);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
