/*
 * Returns the calling user's group in a room, together with an error code and tips, as an
 * immutable Wire message that can be turned into protobuf bytes or a parcel. Decoding starts from
 * a Builder holding SUCCESS and empty tips and reads tags 1 to 3. Unknown tags and unknown ErrNo
 * numbers are kept as raw fields before the message is built. Encoding writes the non-null fields
 * in tag order and then the raw extras. group_info stays null when no tag 3 arrived, and redact
 * hands it to UserGroupInfo.ADAPTER as well as clearing unknown fields.
 */
package edu.drariza.group;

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
import edu.drariza.common.UserGroupInfo;

import java.io.IOException;

import okio.ByteString;

/**
 * The group of the current user in a room, absent when there is none.
 */
public final class GetUserRoomGroupResponse extends AndroidMessage<GetUserRoomGroupResponse, GetUserRoomGroupResponse.Builder> {
  public static final ProtoAdapter<GetUserRoomGroupResponse> ADAPTER = new ProtoAdapter_GetUserRoomGroupResponse();

  public static final Parcelable.Creator<GetUserRoomGroupResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder's starting value. decode relies on the Builder, not on this constant.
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
   * Null when the reply carries no group; nothing is written for it then.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.UserGroupInfo#ADAPTER"
  )
  public final UserGroupInfo group_info;

  /**
   * Starts with no unknown fields.
   */
  public GetUserRoomGroupResponse(ErrNo err_no, String err_tips, UserGroupInfo group_info) {
    this(err_no, err_tips, group_info, ByteString.EMPTY);
  }

  public GetUserRoomGroupResponse(ErrNo err_no, String err_tips, UserGroupInfo group_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.group_info = group_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.group_info = group_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserRoomGroupResponse)) return false;
    GetUserRoomGroupResponse o = (GetUserRoomGroupResponse) other;
    // group_info is compared through its own equals method.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(group_info, o.group_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is computed once per instance and cached. Because the fields are final, the cache
    // cannot go stale.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (group_info != null ? group_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (group_info != null) builder.append(", group_info=").append(group_info);
    // With all three fields null the output is GetUserRoomGroupResponse{}.
    return builder.replace(0, 2, "GetUserRoomGroupResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserRoomGroupResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserGroupInfo group_info;

    /**
     * group_info starts null, unlike the other two fields.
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

    public Builder group_info(UserGroupInfo group_info) {
      this.group_info = group_info;
      return this;
    }

    @Override
    public GetUserRoomGroupResponse build() {
      // Collects the unknown fields added during decode or copied in by newBuilder.
      return new GetUserRoomGroupResponse(err_no, err_tips, group_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserRoomGroupResponse extends ProtoAdapter<GetUserRoomGroupResponse> {
    public ProtoAdapter_GetUserRoomGroupResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserRoomGroupResponse.class);
    }

    @Override
    public int encodedSize(GetUserRoomGroupResponse value) {
      // For a message holding only group_info, the size is one tag byte, a varint length and
      // UserGroupInfo's own encoded size.
      return (value.err_no != null ? ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) : 0)
          + (value.err_tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) : 0)
          + (value.group_info != null ? UserGroupInfo.ADAPTER.encodedSizeWithTag(3, value.group_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserRoomGroupResponse value) throws IOException {
      if (value.err_no != null) ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      if (value.err_tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // The nested message is written with a length prefix taken from UserGroupInfo.ADAPTER's
      // size.
      if (value.group_info != null) UserGroupInfo.ADAPTER.encodeWithTag(writer, 3, value.group_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserRoomGroupResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            // A second tag 3 replaces the first value rather than merging into it.
            case 3: builder.group_info(UserGroupInfo.ADAPTER.decode(reader)); break;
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
    public GetUserRoomGroupResponse redact(GetUserRoomGroupResponse value) {
      Builder builder = value.newBuilder();
      // The nested group is redacted by its own adapter's rules. A null group is left as it is.
      if (builder.group_info != null) builder.group_info = UserGroupInfo.ADAPTER.redact(builder.group_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
