/*
 * Immutable protobuf request message, using the Wire runtime, that asks for a room's student list
 * by filter and sort rules, a result count, extra data types, a relation between filters and a
 * list of special users. Values are created through Builder or decoded by the nested adapter, and
 * newBuilder copies a message back into a Builder for editing. The adapter writes tags 1 to 7 in
 * order and then appends any unknown fields kept from decoding, so fields it does not understand
 * survive a round trip. CREATOR lets the message cross Android Parcelable boundaries through the
 * same adapter.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetStudentListByRulesRequest extends AndroidMessage<GetStudentListByRulesRequest, GetStudentListByRulesRequest.Builder> {
  /**
   * Must stay above CREATOR: static fields initialise in textual order, so newCreator would
   * otherwise receive a null adapter.
   */
  public static final ProtoAdapter<GetStudentListByRulesRequest> ADAPTER = new ProtoAdapter_GetStudentListByRulesRequest();

  public static final Parcelable.Creator<GetStudentListByRulesRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants hold the same values the Builder constructor assigns, so an untouched
   * Builder builds a message whose scalars equal these defaults.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final Integer DEFAULT_LIST_NUM = 0;

  public static final FilterRulesRelation DEFAULT_FILTER_RULES_RELATION = FilterRulesRelation.FilterRulesRelationAND;

  /**
   * 房间id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 过滤规则列表
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.student.list.FilterRules#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FilterRules> filter_rules;

  /**
   * 排序规则
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.student.list.SortRules#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SortRules> sort_rules;

  /**
   * 返回学生数量
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer list_num;

  /**
   * 额外拉取的数据类型
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.student.list.ExtraDataType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ExtraDataType> extra_data_type;

  /**
   * FilterRules间的多条件关系
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.student.list.FilterRulesRelation#ADAPTER"
  )
  public final FilterRulesRelation filter_rules_relation;

  /**
   * 特殊用户列表
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> special_users;

  public GetStudentListByRulesRequest(String room_id, List<FilterRules> filter_rules, List<SortRules> sort_rules, Integer list_num, List<ExtraDataType> extra_data_type, FilterRulesRelation filter_rules_relation, List<String> special_users) {
    this(room_id, filter_rules, sort_rules, list_num, extra_data_type, filter_rules_relation, special_users, ByteString.EMPTY);
  }

  /**
   * Takes immutable copies of the four lists, so later changes to the caller's or a builder's
   * lists do not reach this message; immutableCopyOf throws on a null list or a null element,
   * while the three scalar fields may be null.
   */
  public GetStudentListByRulesRequest(String room_id, List<FilterRules> filter_rules, List<SortRules> sort_rules, Integer list_num, List<ExtraDataType> extra_data_type, FilterRulesRelation filter_rules_relation, List<String> special_users, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.filter_rules = Internal.immutableCopyOf("filter_rules", filter_rules);
    this.sort_rules = Internal.immutableCopyOf("sort_rules", sort_rules);
    this.list_num = list_num;
    this.extra_data_type = Internal.immutableCopyOf("extra_data_type", extra_data_type);
    this.filter_rules_relation = filter_rules_relation;
    this.special_users = Internal.immutableCopyOf("special_users", special_users);
  }

  /**
   * Lists are copied into mutable lists, so editing the builder leaves this message unchanged;
   * unknown fields carry over so a rebuilt message re-encodes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.filter_rules = Internal.copyOf(filter_rules);
    builder.sort_rules = Internal.copyOf(sort_rules);
    builder.list_num = list_num;
    builder.extra_data_type = Internal.copyOf(extra_data_type);
    builder.filter_rules_relation = filter_rules_relation;
    builder.special_users = Internal.copyOf(special_users);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * List fields are compared directly because the constructor guarantees they are never null; the
   * nullable scalars go through null-safe Internal.equals, and differing unknown fields alone make
   * two messages unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStudentListByRulesRequest)) return false;
    GetStudentListByRulesRequest o = (GetStudentListByRulesRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && filter_rules.equals(o.filter_rules)
        && sort_rules.equals(o.sort_rules)
        && Internal.equals(list_num, o.list_num)
        && extra_data_type.equals(o.extra_data_type)
        && Internal.equals(filter_rules_relation, o.filter_rules_relation)
        && special_users.equals(o.special_users);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose real hash is 0 recomputes it on every call; each field is folded in as result
    // * 37 + fieldHash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + filter_rules.hashCode();
      result = result * 37 + sort_rules.hashCode();
      result = result * 37 + (list_num != null ? list_num.hashCode() : 0);
      result = result * 37 + extra_data_type.hashCode();
      result = result * 37 + (filter_rules_relation != null ? filter_rules_relation.hashCode() : 0);
      result = result * 37 + special_users.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", "; the final replace swaps the first two
    // characters for the class name, e.g. only room_id "r1" gives
    // "GetStudentListByRulesRequest{room_id=r1}", and with nothing appended the result is
    // "GetStudentListByRulesRequest{}".
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (!filter_rules.isEmpty()) builder.append(", filter_rules=").append(filter_rules);
    if (!sort_rules.isEmpty()) builder.append(", sort_rules=").append(sort_rules);
    if (list_num != null) builder.append(", list_num=").append(list_num);
    if (!extra_data_type.isEmpty()) builder.append(", extra_data_type=").append(extra_data_type);
    if (filter_rules_relation != null) builder.append(", filter_rules_relation=").append(filter_rules_relation);
    if (!special_users.isEmpty()) builder.append(", special_users=").append(special_users);
    return builder.replace(0, 2, "GetStudentListByRulesRequest{").append('}').toString();
  }

  /**
   * Declared LENGTH_DELIMITED because the message is written as a length-prefixed byte run when
   * nested or sent.
   */
  private static final class ProtoAdapter_GetStudentListByRulesRequest extends ProtoAdapter<GetStudentListByRulesRequest> {
    public ProtoAdapter_GetStudentListByRulesRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStudentListByRulesRequest.class);
    }

    @Override
    public int encodedSize(GetStudentListByRulesRequest value) {
      // Must add up to exactly the bytes encode writes; a null scalar or an empty list contributes
      // 0, and the raw unknown-field bytes are counted as they are.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + FilterRules.ADAPTER.asRepeated().encodedSizeWithTag(2, value.filter_rules)
          + SortRules.ADAPTER.asRepeated().encodedSizeWithTag(3, value.sort_rules)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.list_num)
          + ExtraDataType.ADAPTER.asRepeated().encodedSizeWithTag(5, value.extra_data_type)
          + FilterRulesRelation.ADAPTER.encodedSizeWithTag(6, value.filter_rules_relation)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.special_users)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStudentListByRulesRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      FilterRules.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.filter_rules);
      SortRules.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.sort_rules);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.list_num);
      ExtraDataType.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.extra_data_type);
      FilterRulesRelation.ADAPTER.encodeWithTag(writer, 6, value.filter_rules_relation);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.special_users);
      // Unknown fields are written raw after all known tags, which keeps fields from a newer
      // schema intact when the message is relayed.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStudentListByRulesRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If tag 1 occurs more than once, the later value overwrites the earlier one.
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            // Each occurrence of a repeated tag appends one element, so two tag-2 entries give a
            // two-element filter_rules list.
            builder.filter_rules.add(FilterRules.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.sort_rules.add(SortRules.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.list_num(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 5: {
            // An enum number this code does not know is kept as a varint unknown field instead of
            // failing the decode, and is written back out on encode.
            try {
              builder.extra_data_type.add(ExtraDataType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            try {
              // On an unknown number the field keeps the Builder's default, so decoding an
              // unrecognised relation yields FilterRulesRelationAND, with the raw number held only
              // in unknown fields.
              builder.filter_rules_relation(FilterRulesRelation.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: {
            builder.special_users.add(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Reads the field so the reader can collect it for endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Has to run after the loop with the token from beginMessage, which marks where this
      // message's bytes end.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Redacts each nested filter and sort rule through its own adapter and drops unknown fields;
     * room_id, list_num, extra_data_type, filter_rules_relation and special_users pass through
     * unchanged.
     */
    @Override
    public GetStudentListByRulesRequest redact(GetStudentListByRulesRequest value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.filter_rules, FilterRules.ADAPTER);
      Internal.redactElements(builder.sort_rules, SortRules.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, public-field builder; build reads the fields as they are, so direct field assignment
   * bypasses the setters' null-element check.
   */
  public static final class Builder extends Message.Builder<GetStudentListByRulesRequest, Builder> {
    public String room_id;

    public List<FilterRules> filter_rules;

    public List<SortRules> sort_rules;

    public Integer list_num;

    public List<ExtraDataType> extra_data_type;

    public FilterRulesRelation filter_rules_relation;

    public List<String> special_users;

    public Builder() {
      room_id = "";
      list_num = 0;
      filter_rules_relation = FilterRulesRelation.FilterRulesRelationAND;
      filter_rules = Internal.newMutableList();
      sort_rules = Internal.newMutableList();
      extra_data_type = Internal.newMutableList();
      special_users = Internal.newMutableList();
    }

    /**
     * 房间id
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 过滤规则列表
     */
    public Builder filter_rules(List<FilterRules> filter_rules) {
      // Throws if the list or any element is null; the list is stored without copying, and build
      // copies it later.
      Internal.checkElementsNotNull(filter_rules);
      this.filter_rules = filter_rules;
      return this;
    }

    /**
     * 排序规则
     */
    public Builder sort_rules(List<SortRules> sort_rules) {
      Internal.checkElementsNotNull(sort_rules);
      this.sort_rules = sort_rules;
      return this;
    }

    /**
     * 返回学生数量
     */
    public Builder list_num(Integer list_num) {
      this.list_num = list_num;
      return this;
    }

    /**
     * 额外拉取的数据类型
     */
    public Builder extra_data_type(List<ExtraDataType> extra_data_type) {
      Internal.checkElementsNotNull(extra_data_type);
      this.extra_data_type = extra_data_type;
      return this;
    }

    /**
     * FilterRules间的多条件关系
     */
    public Builder filter_rules_relation(FilterRulesRelation filter_rules_relation) {
      this.filter_rules_relation = filter_rules_relation;
      return this;
    }

    /**
     * 特殊用户列表
     */
    public Builder special_users(List<String> special_users) {
      Internal.checkElementsNotNull(special_users);
      this.special_users = special_users;
      return this;
    }

    @Override
    public GetStudentListByRulesRequest build() {
      // Because the constructor copies every list, the builder can be changed and built again
      // without affecting messages already built.
      return new GetStudentListByRulesRequest(room_id, filter_rules, sort_rules, list_num, extra_data_type, filter_rules_relation, special_users, super.buildUnknownFields());
    }
  }
}
