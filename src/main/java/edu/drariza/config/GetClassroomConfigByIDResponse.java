/*
 * Wire response message carrying an ErrNo status under tag 1, a text under tag 2 and a nested
 * Config under tag 3. encode writes each non-null field in tag order, then the unknown bytes.
 * decode fills a Builder that starts from SUCCESS and an empty text. Enum numbers that ErrNo does
 * not define are diverted into unknown fields instead of failing the read, so they come back out
 * on re-encode. Redaction passes the nested Config through Config.ADAPTER and drops this message's
 * unknown fields.
 */
package edu.drariza.config;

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
 * One classroom config.
 */
public final class GetClassroomConfigByIDResponse extends AndroidMessage<GetClassroomConfigByIDResponse, GetClassroomConfigByIDResponse.Builder> {
  public static final ProtoAdapter<GetClassroomConfigByIDResponse> ADAPTER = new ProtoAdapter_GetClassroomConfigByIDResponse();

  public static final Parcelable.Creator<GetClassroomConfigByIDResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These values are what the Builder starts from. The constructors take whatever they are given,
   * including null.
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
   * There is no default for config. It stays null unless set, and a null config is omitted on the
   * wire.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.config.Config#ADAPTER"
  )
  public final Config config;

  public GetClassroomConfigByIDResponse(ErrNo err_no, String err_tips, Config config) {
    this(err_no, err_tips, config, ByteString.EMPTY);
  }

  public GetClassroomConfigByIDResponse(ErrNo err_no, String err_tips, Config config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.config = config;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.config = config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetClassroomConfigByIDResponse)) return false;
    GetClassroomConfigByIDResponse o = (GetClassroomConfigByIDResponse) other;
    // The nested config is compared with Config.equals, which includes its id, its module list and
    // its unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(config, o.config);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (config != null ? config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (config != null) builder.append(", config=").append(config);
    return builder.replace(0, 2, "GetClassroomConfigByIDResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetClassroomConfigByIDResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Config config;

    public Builder() {
      // config is left null. A response decoded from bytes with no tag 1 therefore reports SUCCESS
      // and an empty text.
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

    public Builder config(Config config) {
      this.config = config;
      return this;
    }

    @Override
    public GetClassroomConfigByIDResponse build() {
      return new GetClassroomConfigByIDResponse(err_no, err_tips, config, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetClassroomConfigByIDResponse extends ProtoAdapter<GetClassroomConfigByIDResponse> {
    public ProtoAdapter_GetClassroomConfigByIDResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetClassroomConfigByIDResponse.class);
    }

    @Override
    public int encodedSize(GetClassroomConfigByIDResponse value) {
      // The nested Config is counted with its tag and length prefix, using Config.ADAPTER's own
      // size. A null config adds nothing.
      return (value.err_no != null ? ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) : 0)
          + (value.err_tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) : 0)
          + (value.config != null ? Config.ADAPTER.encodedSizeWithTag(3, value.config) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetClassroomConfigByIDResponse value) throws IOException {
      if (value.err_no != null) ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      if (value.err_tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      if (value.config != null) Config.ADAPTER.encodeWithTag(writer, 3, value.config);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetClassroomConfigByIDResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try sits inside the loop, so one unknown enum number does not stop the rest of the
        // message being read. err_no then keeps its previous value, which is SUCCESS unless an
        // earlier tag 1 set it.
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.config(Config.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Unknown fields collected by the reader are appended after any enum values added in the
      // catch. On re-encoding, those enum values come first.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetClassroomConfigByIDResponse redact(GetClassroomConfigByIDResponse value) {
      Builder builder = value.newBuilder();
      // The nested Config gets its own redaction, which clears its unknown fields and redacts its
      // modules, before this level's unknown fields are cleared.
      if (builder.config != null) builder.config = Config.ADAPTER.redact(builder.config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
