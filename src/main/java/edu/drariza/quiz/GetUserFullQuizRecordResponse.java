/*
 * Defines a Wire protocol buffer message that carries an error code and tip, a repeated list of
 * Quiz messages, three string-keyed maps and two prefix strings. The nested adapter turns the
 * eight tagged fields, plus any unknown fields, into bytes and back. AndroidMessage reuses that
 * same adapter for Parcelable transport through CREATOR. Decoding fills a Builder whose defaults
 * stand in for absent fields, and build() then hands everything to the full constructor. Instances
 * are not changed in place: a change goes through newBuilder(), then edits, then build().
 */
package edu.drariza.quiz;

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
import java.util.Map;

import okio.ByteString;

public final class GetUserFullQuizRecordResponse extends AndroidMessage<GetUserFullQuizRecordResponse, GetUserFullQuizRecordResponse.Builder> {
  /**
   * Must stay above CREATOR, because static fields initialize in textual order and CREATOR would
   * otherwise receive a null adapter.
   */
  public static final ProtoAdapter<GetUserFullQuizRecordResponse> ADAPTER = new ProtoAdapter_GetUserFullQuizRecordResponse();

  public static final Parcelable.Creator<GetUserFullQuizRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants repeat the values the Builder constructor assigns, but the Builder uses
   * literals, so editing a constant here does not change decoding defaults.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_EA_CDN_PREFIX = "";

  public static final String DEFAULT_BACKUP_EA_CDN_PREFIX = "";

  /**
   * 返回错误码
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误提示
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * Tag 3 is repeated, so each Quiz travels as its own tag-3 record and decoding appends them in
   * arrival order.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.quiz.Quiz#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Quiz> quiz_list;

  /**
   * Tag 4 is a protobuf map: each entry travels as its own tag-4 record holding a string key and a
   * QuizRecord value.
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.quiz.QuizRecord#ADAPTER"
  )
  public final Map<String, QuizRecord> quiz_record_map;

  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.quiz.UserQuizRecord#ADAPTER"
  )
  public final Map<String, UserQuizRecord> user_quiz_record_map;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ea_cdn_prefix;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backup_ea_cdn_prefix;

  /**
   * Both key and value are strings, so redact leaves this map as it is, unlike the two
   * message-valued maps.
   */
  @WireField(
      tag = 8,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> quiz_stimulate_content_map;

  public GetUserFullQuizRecordResponse(ErrNo err_no, String err_tips, List<Quiz> quiz_list,
      Map<String, QuizRecord> quiz_record_map, Map<String, UserQuizRecord> user_quiz_record_map,
      String ea_cdn_prefix, String backup_ea_cdn_prefix,
      Map<String, String> quiz_stimulate_content_map) {
    this(err_no, err_tips, quiz_list, quiz_record_map, user_quiz_record_map, ea_cdn_prefix, backup_ea_cdn_prefix, quiz_stimulate_content_map, ByteString.EMPTY);
  }

  /**
   * Scalar fields are stored as given, so a direct caller can leave them null; the four
   * collections pass through Internal.immutableCopyOf so the message exposes them read-only.
   */
  public GetUserFullQuizRecordResponse(ErrNo err_no, String err_tips, List<Quiz> quiz_list,
      Map<String, QuizRecord> quiz_record_map, Map<String, UserQuizRecord> user_quiz_record_map,
      String ea_cdn_prefix, String backup_ea_cdn_prefix,
      Map<String, String> quiz_stimulate_content_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.quiz_list = Internal.immutableCopyOf("quiz_list", quiz_list);
    this.quiz_record_map = Internal.immutableCopyOf("quiz_record_map", quiz_record_map);
    this.user_quiz_record_map = Internal.immutableCopyOf("user_quiz_record_map", user_quiz_record_map);
    this.ea_cdn_prefix = ea_cdn_prefix;
    this.backup_ea_cdn_prefix = backup_ea_cdn_prefix;
    this.quiz_stimulate_content_map = Internal.immutableCopyOf("quiz_stimulate_content_map", quiz_stimulate_content_map);
  }

  @Override
  public Builder newBuilder() {
    // Internal.copyOf gives the builder mutable collections, so edits on the builder leave this
    // message unchanged; unknown fields are carried over so a rebuilt message re-emits them.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.quiz_list = Internal.copyOf(quiz_list);
    builder.quiz_record_map = Internal.copyOf(quiz_record_map);
    builder.user_quiz_record_map = Internal.copyOf(user_quiz_record_map);
    builder.ea_cdn_prefix = ea_cdn_prefix;
    builder.backup_ea_cdn_prefix = backup_ea_cdn_prefix;
    builder.quiz_stimulate_content_map = Internal.copyOf(quiz_stimulate_content_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserFullQuizRecordResponse)) return false;
    GetUserFullQuizRecordResponse o = (GetUserFullQuizRecordResponse) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognized bytes are unequal; nullable scalars use Internal.equals, which
    // accepts null on either side.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && quiz_list.equals(o.quiz_list)
        && quiz_record_map.equals(o.quiz_record_map)
        && user_quiz_record_map.equals(o.user_quiz_record_map)
        && Internal.equals(ea_cdn_prefix, o.ea_cdn_prefix)
        && Internal.equals(backup_ea_cdn_prefix, o.backup_ea_cdn_prefix)
        && quiz_stimulate_content_map.equals(o.quiz_stimulate_content_map);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from Message, with 0 meaning not yet computed, so a
    // message whose real hash is 0 is recomputed on every call. Each step multiplies by 37 and
    // adds the next field's hash, with a null scalar counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + quiz_list.hashCode();
      result = result * 37 + quiz_record_map.hashCode();
      result = result * 37 + user_quiz_record_map.hashCode();
      result = result * 37 + (ea_cdn_prefix != null ? ea_cdn_prefix.hashCode() : 0);
      result = result * 37 + (backup_ea_cdn_prefix != null ? backup_ea_cdn_prefix.hashCode() : 0);
      result = result * 37 + quiz_stimulate_content_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and the final replace swaps those first
    // two characters for the class name and a brace. With only err_tips = "x", ", err_tips=x"
    // becomes "GetUserFullQuizRecordResponse{err_tips=x}"; with nothing appended, the result is
    // "GetUserFullQuizRecordResponse{}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!quiz_list.isEmpty()) builder.append(", quiz_list=").append(quiz_list);
    if (!quiz_record_map.isEmpty()) builder.append(", quiz_record_map=").append(quiz_record_map);
    if (!user_quiz_record_map.isEmpty()) builder.append(", user_quiz_record_map=").append(user_quiz_record_map);
    if (ea_cdn_prefix != null) builder.append(", ea_cdn_prefix=").append(ea_cdn_prefix);
    if (backup_ea_cdn_prefix != null) builder.append(", backup_ea_cdn_prefix=").append(backup_ea_cdn_prefix);
    if (!quiz_stimulate_content_map.isEmpty()) builder.append(", quiz_stimulate_content_map=").append(quiz_stimulate_content_map);
    return builder.replace(0, 2, "GetUserFullQuizRecordResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetUserFullQuizRecordResponse extends ProtoAdapter<GetUserFullQuizRecordResponse> {
    /**
     * Map adapters are built once per adapter instance and shared by encodedSize, encode and
     * decode; each one handles a single key/value entry per tagged record.
     */
    private final ProtoAdapter<Map<String, QuizRecord>> quiz_record_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, QuizRecord.ADAPTER);

    private final ProtoAdapter<Map<String, UserQuizRecord>> user_quiz_record_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserQuizRecord.ADAPTER);

    private final ProtoAdapter<Map<String, String>> quiz_stimulate_content_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_GetUserFullQuizRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserFullQuizRecordResponse.class);
    }

    @Override
    public int encodedSize(GetUserFullQuizRecordResponse value) {
      // Must count the same fields as encode, tag for tag, because this size becomes the length
      // prefix when the message is nested in another.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Quiz.ADAPTER.asRepeated().encodedSizeWithTag(3, value.quiz_list)
          + quiz_record_map.encodedSizeWithTag(4, value.quiz_record_map)
          + user_quiz_record_map.encodedSizeWithTag(5, value.user_quiz_record_map)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.ea_cdn_prefix)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.backup_ea_cdn_prefix)
          + quiz_stimulate_content_map.encodedSizeWithTag(8, value.quiz_stimulate_content_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserFullQuizRecordResponse value)
        throws IOException {
      // Fields are written in tag order 1 to 8, and the retained unknown bytes follow them raw, so
      // a round trip keeps data this class does not recognize.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Quiz.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.quiz_list);
      quiz_record_map.encodeWithTag(writer, 4, value.quiz_record_map);
      user_quiz_record_map.encodeWithTag(writer, 5, value.user_quiz_record_map);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ea_cdn_prefix);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.backup_ea_cdn_prefix);
      quiz_stimulate_content_map.encodeWithTag(writer, 8, value.quiz_stimulate_content_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserFullQuizRecordResponse decode(ProtoReader reader) throws IOException {
      // Starting from a fresh Builder means any field missing from the input keeps the Builder
      // default (SUCCESS, empty strings, empty collections) rather than null.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A scalar tag seen twice keeps its last
      // value, while repeated and map tags accumulate.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An ErrNo number with no matching constant throws here. The catch keeps the raw
              // number as an unknown varint under tag 1, so it is re-encoded unchanged, and err_no
              // stays SUCCESS.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.quiz_list.add(Quiz.ADAPTER.decode(reader)); break;
          // Each tag-4 record decodes to a single-entry map that putAll merges in, so when a key
          // repeats, the later entry replaces the earlier one.
          case 4: builder.quiz_record_map.putAll(quiz_record_map.decode(reader)); break;
          case 5: builder.user_quiz_record_map.putAll(user_quiz_record_map.decode(reader)); break;
          case 6: builder.ea_cdn_prefix(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.backup_ea_cdn_prefix(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.quiz_stimulate_content_map.putAll(quiz_stimulate_content_map.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped and buffered by the reader, and
            // endMessageAndGetUnknownFields hands them to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserFullQuizRecordResponse redact(GetUserFullQuizRecordResponse value) {
      // Nested messages in the list and in both message-valued maps are replaced by their redacted
      // forms; strings and err_no pass through, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.quiz_list, Quiz.ADAPTER);
      Internal.redactElements(builder.quiz_record_map, QuizRecord.ADAPTER);
      Internal.redactElements(builder.user_quiz_record_map, UserQuizRecord.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetUserFullQuizRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Quiz> quiz_list;

    public Map<String, QuizRecord> quiz_record_map;

    public Map<String, UserQuizRecord> user_quiz_record_map;

    public String ea_cdn_prefix;

    public String backup_ea_cdn_prefix;

    public Map<String, String> quiz_stimulate_content_map;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      ea_cdn_prefix = "";
      backup_ea_cdn_prefix = "";
      quiz_list = Internal.newMutableList();
      quiz_record_map = Internal.newMutableMap();
      user_quiz_record_map = Internal.newMutableMap();
      quiz_stimulate_content_map = Internal.newMutableMap();
    }

    /**
     * 返回错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * checkElementsNotNull fails on a null list or a null element, so bad input surfaces at set
     * time rather than at build(). The list is held by reference until build().
     */
    public Builder quiz_list(List<Quiz> quiz_list) {
      Internal.checkElementsNotNull(quiz_list);
      this.quiz_list = quiz_list;
      return this;
    }

    public Builder quiz_record_map(Map<String, QuizRecord> quiz_record_map) {
      Internal.checkElementsNotNull(quiz_record_map);
      this.quiz_record_map = quiz_record_map;
      return this;
    }

    public Builder user_quiz_record_map(Map<String, UserQuizRecord> user_quiz_record_map) {
      Internal.checkElementsNotNull(user_quiz_record_map);
      this.user_quiz_record_map = user_quiz_record_map;
      return this;
    }

    public Builder ea_cdn_prefix(String ea_cdn_prefix) {
      this.ea_cdn_prefix = ea_cdn_prefix;
      return this;
    }

    public Builder backup_ea_cdn_prefix(String backup_ea_cdn_prefix) {
      this.backup_ea_cdn_prefix = backup_ea_cdn_prefix;
      return this;
    }

    public Builder quiz_stimulate_content_map(Map<String, String> quiz_stimulate_content_map) {
      Internal.checkElementsNotNull(quiz_stimulate_content_map);
      this.quiz_stimulate_content_map = quiz_stimulate_content_map;
      return this;
    }

    @Override
    public GetUserFullQuizRecordResponse build() {
      // buildUnknownFields gathers everything added through addUnknownField or addUnknownFields,
      // including ErrNo numbers the decoder could not map.
      return new GetUserFullQuizRecordResponse(err_no, err_tips, quiz_list, quiz_record_map, user_quiz_record_map, ea_cdn_prefix, backup_ea_cdn_prefix, quiz_stimulate_content_map, super.buildUnknownFields());
    }
  }
}
