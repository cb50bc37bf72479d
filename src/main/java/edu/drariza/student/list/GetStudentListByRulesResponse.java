/*
 * Immutable protobuf response message, using the Wire runtime, that returns an error code and tip
 * text together with lists of user attributes, extra data and special-user attributes. Instances
 * come from Builder or from the nested adapter's decode, and newBuilder copies a message back into
 * an editable Builder. The adapter writes tags 1 to 5 in order and then the raw unknown fields
 * kept from decoding, so unrecognised data survives a round trip. CREATOR carries the message
 * across Android Parcelable boundaries through the same adapter.
 */
package edu.drariza.student.list;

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

public final class GetStudentListByRulesResponse extends AndroidMessage<GetStudentListByRulesResponse, GetStudentListByRulesResponse.Builder> {
  /**
   * Declared before CREATOR because static fields initialise top to bottom and newCreator needs a
   * non-null adapter.
   */
  public static final ProtoAdapter<GetStudentListByRulesResponse> ADAPTER = new ProtoAdapter_GetStudentListByRulesResponse();

  public static final Parcelable.Creator<GetStudentListByRulesResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder constructor's starting value, so a response built without setting err_no
   * reports SUCCESS.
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
   * 用户基础信息
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.student.list.UserAttr#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserAttr> user_list_info;

  /**
   * 额外数据，可能为空
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.student.list.ExtraData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ExtraData> extra_data_list;

  /**
   * 特殊用户列表
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.student.list.UserAttr#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserAttr> special_users_info;

  public GetStudentListByRulesResponse(ErrNo err_no, String err_tips, List<UserAttr> user_list_info, List<ExtraData> extra_data_list, List<UserAttr> special_users_info) {
    this(err_no, err_tips, user_list_info, extra_data_list, special_users_info, ByteString.EMPTY);
  }

  /**
   * The three lists are copied into immutable lists and must not be null or contain null, while
   * err_no and err_tips may be null.
   */
  public GetStudentListByRulesResponse(ErrNo err_no, String err_tips, List<UserAttr> user_list_info, List<ExtraData> extra_data_list, List<UserAttr> special_users_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.user_list_info = Internal.immutableCopyOf("user_list_info", user_list_info);
    this.extra_data_list = Internal.immutableCopyOf("extra_data_list", extra_data_list);
    this.special_users_info = Internal.immutableCopyOf("special_users_info", special_users_info);
  }

  /**
   * Fresh mutable copies of the lists keep builder edits away from this message; unknown fields
   * are carried over for re-encoding.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.user_list_info = Internal.copyOf(user_list_info);
    builder.extra_data_list = Internal.copyOf(extra_data_list);
    builder.special_users_info = Internal.copyOf(special_users_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStudentListByRulesResponse)) return false;
    GetStudentListByRulesResponse o = (GetStudentListByRulesResponse) other;
    // Lists never being null lets them be compared directly; null-safe Internal.equals handles
    // err_no and err_tips, and unknown fields count toward equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && user_list_info.equals(o.user_list_info)
        && extra_data_list.equals(o.extra_data_list)
        && special_users_info.equals(o.special_users_info);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 as the not-yet-computed marker, combining
    // fields as result * 37 + fieldHash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + user_list_info.hashCode();
      result = result * 37 + extra_data_list.hashCode();
      result = result * 37 + special_users_info.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Fields are appended with a leading ", " that replace(0, 2, ...) turns into the class name,
    // e.g. only err_tips "x" gives "GetStudentListByRulesResponse{err_tips=x}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!user_list_info.isEmpty()) builder.append(", user_list_info=").append(user_list_info);
    if (!extra_data_list.isEmpty()) builder.append(", extra_data_list=").append(extra_data_list);
    if (!special_users_info.isEmpty()) builder.append(", special_users_info=").append(special_users_info);
    return builder.replace(0, 2, "GetStudentListByRulesResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetStudentListByRulesResponse extends ProtoAdapter<GetStudentListByRulesResponse> {
    public ProtoAdapter_GetStudentListByRulesResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStudentListByRulesResponse.class);
    }

    @Override
    public int encodedSize(GetStudentListByRulesResponse value) {
      // Must equal the byte count encode produces; null scalars and empty lists add nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserAttr.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_list_info)
          + ExtraData.ADAPTER.asRepeated().encodedSizeWithTag(4, value.extra_data_list)
          + UserAttr.ADAPTER.asRepeated().encodedSizeWithTag(5, value.special_users_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStudentListByRulesResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserAttr.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_list_info);
      ExtraData.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.extra_data_list);
      UserAttr.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.special_users_info);
      // Raw unknown-field bytes go last, after every known tag.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStudentListByRulesResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An unrecognised error number leaves err_no at the Builder's SUCCESS default and
              // stores the raw number as an unknown varint field, so such a response reads as
              // successful unless unknown fields are inspected.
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
            // Each tag-3 entry appends one user; repeated occurrences accumulate in arrival order.
            builder.user_list_info.add(UserAttr.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.extra_data_list.add(ExtraData.ADAPTER.decode(reader));
            break;
          }
          case 5: {
            builder.special_users_info.add(UserAttr.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Reads an unrecognised tag so it is collected into the unknown fields returned at the
            // end of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      // Uses the token from beginMessage to close this message and take its collected unknown
      // fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Redacts each element of all three lists through its own adapter and drops unknown fields;
     * err_no and err_tips are kept as they are.
     */
    @Override
    public GetStudentListByRulesResponse redact(GetStudentListByRulesResponse value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.user_list_info, UserAttr.ADAPTER);
      Internal.redactElements(builder.extra_data_list, ExtraData.ADAPTER);
      Internal.redactElements(builder.special_users_info, UserAttr.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public fields are read directly by build, so assigning them skips the setters' null-element
   * check.
   */
  public static final class Builder extends Message.Builder<GetStudentListByRulesResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<UserAttr> user_list_info;

    public List<ExtraData> extra_data_list;

    public List<UserAttr> special_users_info;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      user_list_info = Internal.newMutableList();
      extra_data_list = Internal.newMutableList();
      special_users_info = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 用户基础信息
     */
    public Builder user_list_info(List<UserAttr> user_list_info) {
      // Rejects a null list or null element, then keeps the caller's list itself until build
      // copies it.
      Internal.checkElementsNotNull(user_list_info);
      this.user_list_info = user_list_info;
      return this;
    }

    /**
     * 额外数据，可能为空
     */
    public Builder extra_data_list(List<ExtraData> extra_data_list) {
      Internal.checkElementsNotNull(extra_data_list);
      this.extra_data_list = extra_data_list;
      return this;
    }

    /**
     * 特殊用户列表
     */
    public Builder special_users_info(List<UserAttr> special_users_info) {
      Internal.checkElementsNotNull(special_users_info);
      this.special_users_info = special_users_info;
      return this;
    }

    @Override
    public GetStudentListByRulesResponse build() {
      // The constructor copies every list, so this builder can be reused after building.
      return new GetStudentListByRulesResponse(err_no, err_tips, user_list_info, extra_data_list, special_users_info, super.buildUnknownFields());
    }
  }
}
