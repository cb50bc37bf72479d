/*
 * Defines an immutable Wire protobuf response that carries an error code, an error text and a
 * nested GroupState message, with its Builder and a private ProtoAdapter. The adapter hands the
 * nested field to GroupState.ADAPTER for sizing, writing, reading and redacting, so GroupState's
 * encoding is embedded under tag 3. Decode fills a fresh Builder, keeps unknown tags and
 * unrecognised ErrNo numbers as unknown bytes, and builds the result. newBuilder() reverses that
 * into an editable Builder, and the Parcelable CREATOR is made from the same adapter.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GetGroupStateResponse extends AndroidMessage<GetGroupStateResponse, GetGroupStateResponse.Builder> {
  public static final ProtoAdapter<GetGroupStateResponse> ADAPTER = new ProtoAdapter_GetGroupStateResponse();

  public static final Parcelable.Creator<GetGroupStateResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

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

  /**
   * Unlike the other two fields, this has no DEFAULT_ constant and the Builder leaves it null. A
   * response decoded without tag 3 therefore has group_state == null, and readers must check for
   * that.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.GroupState#ADAPTER"
  )
  public final GroupState group_state;

  public GetGroupStateResponse(ErrNo err_no, String err_tips, GroupState group_state) {
    this(err_no, err_tips, group_state, ByteString.EMPTY);
  }

  /**
   * The nested GroupState is stored by reference, and unknownFields goes to the superclass for
   * encode and equals.
   */
  public GetGroupStateResponse(ErrNo err_no, String err_tips, GroupState group_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.group_state = group_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The Builder receives the same GroupState reference, not a copy of it.
    builder.group_state = group_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGroupStateResponse)) return false;
    GetGroupStateResponse o = (GetGroupStateResponse) other;
    // Equality of the nested field delegates to GroupState.equals through the null-safe
    // Internal.equals, and unknown bytes must match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(group_state, o.group_state);
  }

  @Override
  public int hashCode() {
    // The superclass cache field uses 0 to mean not computed. A null group_state adds 0 before the
    // final multiply, and a result of exactly 0 is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (group_state != null ? group_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (group_state != null) builder.append(", group_state=").append(group_state);
    // The nested message is appended through its own toString. A null group_state is omitted, and
    // an all-null response prints "GetGroupStateResponse{}".
    return builder.replace(0, 2, "GetGroupStateResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGroupStateResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public GroupState group_state;

    /**
     * group_state is deliberately not initialised here, so it stays null until a setter or decode
     * supplies it.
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

    public Builder group_state(GroupState group_state) {
      this.group_state = group_state;
      return this;
    }

    @Override
    public GetGroupStateResponse build() {
      return new GetGroupStateResponse(err_no, err_tips, group_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGroupStateResponse extends ProtoAdapter<GetGroupStateResponse> {
    public ProtoAdapter_GetGroupStateResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGroupStateResponse.class);
    }

    @Override
    public int encodedSize(GetGroupStateResponse value) {
      // GroupState.ADAPTER.encodedSizeWithTag covers the key, the length prefix and the nested
      // body, and returns 0 for a null group_state. The total must stay in step with encode.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + GroupState.ADAPTER.encodedSizeWithTag(3, value.group_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGroupStateResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      GroupState.ADAPTER.encodeWithTag(writer, 3, value.group_state);
      // Unknown bytes are written after tag 3, keeping unmodelled fields intact across a round
      // trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGroupStateResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The beginMessage token must be paired with endMessageAndGetUnknownFields, and nextTag
      // returns -1 when this message's bytes are exhausted.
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
            // A repeated tag 3 replaces the GroupState decoded earlier instead of combining the
            // two.
            builder.group_state(GroupState.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Any other tag is read past and buffered by the reader for the unknown-field
            // collection below.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetGroupStateResponse redact(GetGroupStateResponse value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted through its own adapter before unknown fields are cleared,
      // so GroupState's redaction reaches this response. A null group_state stays null.
      if (builder.group_state != null) builder.group_state = GroupState.ADAPTER.redact(builder.group_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
