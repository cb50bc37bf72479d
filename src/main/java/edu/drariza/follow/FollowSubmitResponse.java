/*
 * Holds the reply to a follow submission as an immutable protobuf message made of an ErrNo code,
 * an error tip string, a FollowLevel and a stimulate_content string. The Builder fills these from
 * SUCCESS, UnknownLevel and empty strings, and build() freezes them into a message. The private
 * adapter, shared by ADAPTER and the Parcelable CREATOR, reads tags 1 to 4 into a Builder and
 * writes them back in the same order. Enum numbers the client does not recognize, and unknown
 * tags, are carried along as raw unknown fields instead of being lost.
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

public final class FollowSubmitResponse extends AndroidMessage<FollowSubmitResponse, FollowSubmitResponse.Builder> {
  /**
   * Declared before CREATOR because CREATOR is built from it during static initialization.
   */
  public static final ProtoAdapter<FollowSubmitResponse> ADAPTER = new ProtoAdapter_FollowSubmitResponse();

  public static final Parcelable.Creator<FollowSubmitResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Because the builder starts from SUCCESS, a decoded reply that omits tag 1, or whose code has
   * no ErrNo constant, reads as SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * A reply without tag 3, or with a level number outside FollowLevel, is left at UnknownLevel.
   */
  public static final FollowLevel DEFAULT_LEVEL = FollowLevel.UnknownLevel;

  public static final String DEFAULT_STIMULATE_CONTENT = "";

  /**
   * Tags here must stay in step with the numbers used by the adapter's encodedSize, encode and
   * decode.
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
      adapter = "edu.drariza.follow.FollowLevel#ADAPTER"
  )
  public final FollowLevel level;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stimulate_content;

  public FollowSubmitResponse(ErrNo err_no, String err_tips, FollowLevel level,
      String stimulate_content) {
    // Delegates with an empty unknown-field buffer, so the encoded bytes contain only the four
    // known fields.
    this(err_no, err_tips, level, stimulate_content, ByteString.EMPTY);
  }

  public FollowSubmitResponse(ErrNo err_no, String err_tips, FollowLevel level,
      String stimulate_content, ByteString unknownFields) {
    // Arguments are stored as given, nulls included, and the equals, hashCode and toString methods
    // below each allow for null.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.level = level;
    this.stimulate_content = stimulate_content;
  }

  @Override
  public Builder newBuilder() {
    // The copy includes retained unknown bytes, so editing one field and rebuilding keeps anything
    // the decoder could not map.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.level = level;
    builder.stimulate_content = stimulate_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowSubmitResponse)) return false;
    FollowSubmitResponse o = (FollowSubmitResponse) other;
    // Retained unknown bytes are compared too, so replies that decode to the same known values can
    // still differ if one carried extra unrecognized data.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(level, o.level)
        && Internal.equals(stimulate_content, o.stimulate_content);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the inherited hashCode field, and 0 marks it as unset, so a
    // genuine hash of 0 is computed afresh each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Starting from the unknown-field hash u, each field folds in as result*37 plus its hash, or
      // 0 for null. With only err_no set, to hash e, the result is (u*37+e)*37*37*37.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (stimulate_content != null ? stimulate_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (level != null) builder.append(", level=").append(level);
    if (stimulate_content != null) builder.append(", stimulate_content=").append(stimulate_content);
    // Fields are listed in tag order, each after ", ". Dropping the first two characters in favour
    // of the class name turns ", err_no=SUCCESS" into FollowSubmitResponse{err_no=SUCCESS}, and an
    // all-null reply gives FollowSubmitResponse{}.
    return builder.replace(0, 2, "FollowSubmitResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FollowSubmitResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public FollowLevel level;

    public String stimulate_content;

    /**
     * Seeding the defaults keeps decoded replies free of null fields when the sender left fields
     * out.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      level = DEFAULT_LEVEL;
      stimulate_content = DEFAULT_STIMULATE_CONTENT;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder level(FollowLevel level) {
      this.level = level;
      return this;
    }

    public Builder stimulate_content(String stimulate_content) {
      this.stimulate_content = stimulate_content;
      return this;
    }

    @Override
    public FollowSubmitResponse build() {
      // Hands over the unknown fields collected on this builder, for example by decode or
      // newBuilder.
      return new FollowSubmitResponse(err_no, err_tips, level, stimulate_content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FollowSubmitResponse extends ProtoAdapter<FollowSubmitResponse> {
    public ProtoAdapter_FollowSubmitResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowSubmitResponse.class);
    }

    @Override
    public int encodedSize(FollowSubmitResponse value) {
      // Has to match what encode writes byte for byte, so any field added to encode must be added
      // here with the same tag.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + FollowLevel.ADAPTER.encodedSizeWithTag(3, value.level)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.stimulate_content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowSubmitResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      FollowLevel.ADAPTER.encodeWithTag(writer, 3, value.level);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.stimulate_content);
      // Unknown bytes go out unchanged after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowSubmitResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Pairs with endMessageAndGetUnknownFields, and the loop stops when nextTag reports -1 at
      // the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An error number with no ErrNo constant is stored as an unknown varint under tag 1,
              // so re-encoding still sends the original number while err_no keeps its earlier
              // value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.level(FollowLevel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The same fallback for level: an unrecognized FollowLevel number is kept as an
              // unknown varint under tag 3.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.stimulate_content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skipped tags are buffered by the reader and handed to the builder below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowSubmitResponse redact(FollowSubmitResponse value) {
      // Strips only the unknown bytes, and all four known fields are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
