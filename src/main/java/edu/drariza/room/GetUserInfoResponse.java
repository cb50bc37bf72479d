/*
 * Holds a reply with a status code under tag 1, a tip text under tag 2, and a map from string keys
 * to UserInfo messages under tag 3, plus any unrecognised bytes. The message stores an
 * unmodifiable copy of the map, while Builder owns a mutable one that decode fills entry by entry.
 * ADAPTER encodes the map through a map adapter built from the string and UserInfo codecs, and
 * CREATOR reuses ADAPTER for Android Parcels. Unlike plain copying, redact also redacts every
 * UserInfo value.
 */
package edu.drariza.room;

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
import java.util.Map;

import okio.ByteString;

public final class GetUserInfoResponse extends AndroidMessage<GetUserInfoResponse, GetUserInfoResponse.Builder> {
  public static final ProtoAdapter<GetUserInfoResponse> ADAPTER = new ProtoAdapter_GetUserInfoResponse();

  public static final Parcelable.Creator<GetUserInfoResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 返回码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 提示语
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * k: user id
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.room.UserInfo#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, UserInfo> user_info;

  public GetUserInfoResponse(ErrNo err_no, String err_tips, Map<String, UserInfo> user_info) {
    this(err_no, err_tips, user_info, ByteString.EMPTY);
  }

  public GetUserInfoResponse(ErrNo err_no, String err_tips, Map<String, UserInfo> user_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Copies the map into an unmodifiable one and rejects null, so the caller's map can change
    // afterwards without affecting this message. err_no and err_tips may still be null.
    this.user_info = Internal.immutableCopyOf("user_info", user_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder gets its own mutable copy of the map, so edits made through the builder leave
    // this message unchanged.
    builder.user_info = Internal.copyOf(user_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserInfoResponse)) return false;
    GetUserInfoResponse o = (GetUserInfoResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && user_info.equals(o.user_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // As in equals, the map contributes by content, so equal maps give the same hash whatever
      // their insertion order.
      result = result * 37 + user_info.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Only a non-empty map is printed. With err_no and err_tips null and the map empty, the output
    // is GetUserInfoResponse{}.
    if (!user_info.isEmpty()) builder.append(", user_info=").append(user_info);
    return builder.replace(0, 2, "GetUserInfoResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserInfoResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, UserInfo> user_info;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      // The map must be mutable because decode merges entries into it with putAll.
      user_info = Internal.newMutableMap();
    }

    /**
     * 返回码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 提示语
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * k: user id
     */
    public Builder user_info(Map<String, UserInfo> user_info) {
      // Throws for a null map or a null entry. The map is then kept as given and is only copied at
      // build.
      Internal.checkElementsNotNull(user_info);
      this.user_info = user_info;
      return this;
    }

    @Override
    public GetUserInfoResponse build() {
      return new GetUserInfoResponse(err_no, err_tips, user_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserInfoResponse extends ProtoAdapter<GetUserInfoResponse> {
    /**
     * Built once per codec instance, this adapter reads and writes each entry as a small message
     * with the key under tag 1 and the UserInfo under tag 2.
     */
    private final ProtoAdapter<Map<String, UserInfo>> user_info = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserInfo.ADAPTER);

    public ProtoAdapter_GetUserInfoResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserInfoResponse.class);
    }

    @Override
    public int encodedSize(GetUserInfoResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + user_info.encodedSizeWithTag(3, value.user_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserInfoResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Each map entry becomes its own tag-3 record, so two users give two tag-3 records and an
      // empty map writes nothing.
      user_info.encodeWithTag(writer, 3, value.user_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserInfoResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A status number that ErrNo does not define is kept as a tag-1 varint unknown field
              // and err_no stays SUCCESS, so the number still survives a round trip.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes to a one-entry map that putAll merges in, so when the same
          // key appears twice the later UserInfo replaces the earlier one.
          case 3: builder.user_info.putAll(user_info.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserInfoResponse redact(GetUserInfoResponse value) {
      Builder builder = value.newBuilder();
      // Redacts each UserInfo value in the builder's own map, leaving the keys and the status
      // fields as they are.
      Internal.redactElements(builder.user_info, UserInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
