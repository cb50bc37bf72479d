/*
 * Holds a classroom config reply as an immutable Wire protobuf message. It has three fields: an
 * error code (tag 1), an error tip string (tag 2) and a repeated list of Config entries (tag 3).
 * The nested Builder collects the values, and build() passes them to the four-argument
 * constructor, which freezes the list. ProtoAdapter_GetClassroomConfigResponse turns instances
 * into bytes and back. It decodes into a Builder and carries unrecognised tags along as unknown
 * fields, so they are written out again on re-encoding.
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
import java.util.List;

import okio.ByteString;

public final class GetClassroomConfigResponse extends AndroidMessage<GetClassroomConfigResponse, GetClassroomConfigResponse.Builder> {
  /**
   * ADAPTER must be assigned before CREATOR, which is built from it. Static fields initialise in
   * textual order, so swapping these two lines would pass null to newCreator.
   */
  public static final ProtoAdapter<GetClassroomConfigResponse> ADAPTER = new ProtoAdapter_GetClassroomConfigResponse();

  public static final Parcelable.Creator<GetClassroomConfigResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the Builder's starting values; nothing in this file reads the constants directly.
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
      adapter = "edu.drariza.config.Config#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Config> configs;

  public GetClassroomConfigResponse(ErrNo err_no, String err_tips, List<Config> configs) {
    this(err_no, err_tips, configs, ByteString.EMPTY);
  }

  /**
   * Unknown fields hold bytes from tags this class does not declare, so they can be written back
   * out unchanged.
   */
  public GetClassroomConfigResponse(ErrNo err_no, String err_tips, List<Config> configs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The list is copied into an immutable one, so later changes to the caller's list never reach
    // this message.
    this.configs = Internal.immutableCopyOf("configs", configs);
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // This copies into a mutable list, so the builder can add to configs without touching this
    // message's immutable list.
    builder.configs = Internal.copyOf(this.configs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetClassroomConfigResponse)) return false;
    GetClassroomConfigResponse o = (GetClassroomConfigResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && configs.equals(o.configs);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + configs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!configs.isEmpty()) builder.append(", configs=").append(configs);
    // Every appended part starts with ", ", so replacing the first two characters with the class
    // name drops the leading separator. For example, err_no SUCCESS with empty tips gives
    // GetClassroomConfigResponse{err_no=SUCCESS, err_tips=}. With nothing appended, the replace
    // only inserts the prefix, giving GetClassroomConfigResponse{}.
    return builder.replace(0, 2, "GetClassroomConfigResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetClassroomConfigResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Config> configs;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      configs = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder configs(List<Config> configs) {
      // A list holding a null element is rejected here. An accepted list is kept by reference
      // until build() copies it.
      Internal.checkElementsNotNull(configs);
      this.configs = configs;
      return this;
    }

    @Override
    public GetClassroomConfigResponse build() {
      return new GetClassroomConfigResponse(err_no, err_tips, configs, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetClassroomConfigResponse extends ProtoAdapter<GetClassroomConfigResponse> {
    public ProtoAdapter_GetClassroomConfigResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetClassroomConfigResponse.class);
    }

    @Override
    public int encodedSize(GetClassroomConfigResponse value) {
      // This must add up exactly the fields that encode writes, in step with it, because a
      // length-delimited message is prefixed by this size.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Config.ADAPTER.asRepeated().encodedSizeWithTag(3, value.configs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetClassroomConfigResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Config.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.configs);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetClassroomConfigResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Tags may arrive in any order and may
      // repeat, and a later err_no or err_tips value replaces an earlier one.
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
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record appends one Config, so the list keeps the order of the wire.
          case 3: builder.configs.add(Config.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // This must come after the loop: the token from beginMessage closes this message and returns
      // the unknown fields gathered by readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetClassroomConfigResponse redact(GetClassroomConfigResponse value) {
      Builder builder = value.newBuilder();
      // Each Config in the builder's copy is redacted through its own adapter. Unknown fields are
      // then dropped, since their content cannot be inspected.
      Internal.redactElements(builder.configs, Config.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
