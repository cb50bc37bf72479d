/*
 * Holds one user's per-class statistics as an immutable protobuf message on the Wire library,
 * covering the user id, attendance and sign flags, several counters, an in-class status enum and a
 * first-enter time string. Instances come from the public constructors, from Builder, or from
 * ADAPTER decoding bytes; ADAPTER is also what turns an instance back into bytes. Builder starts
 * from the same defaults as the DEFAULT_ constants, so fields absent from input stay at those
 * defaults instead of null. Tags the adapter does not recognise are kept as unknown fields, so
 * they survive a decode and re-encode round trip and take part in equality and hashing.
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

import okio.ByteString;

public final class UserStatistic extends AndroidMessage<UserStatistic, UserStatistic.Builder> {
  /**
   * Handles the binary encoding for this type; CREATOR, the instance constructor and the Wire
   * field annotations all depend on it.
   */
  public static final ProtoAdapter<UserStatistic> ADAPTER = new ProtoAdapter_UserStatistic();

  /**
   * Parcelable support is built from ADAPTER, so parcelling an instance goes through the same
   * protobuf encoding as network bytes.
   */
  public static final Parcelable.Creator<UserStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants repeat the values Builder's constructor assigns, so changing one side
   * without the other makes them disagree.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final Boolean DEFAULT_ATTEND = false;

  public static final Boolean DEFAULT_SIGN = false;

  public static final Integer DEFAULT_COCOS_AUTH_CNT = 0;

  public static final UserInClassStatus DEFAULT_USER_IN_CLASS_STATUS = UserInClassStatus.UserInClassStatusUnknown;

  public static final Integer DEFAULT_GENIUS_STAR = 0;

  public static final Integer DEFAULT_MICROPHONE_OPEN_CNT = 0;

  public static final Integer DEFAULT_ON_STAGE_CNT = 0;

  public static final String DEFAULT_FIRST_ENTER_TIME = "";

  /**
   * Tag numbers 1 to 9 on these fields must match the numbers used in encodedSize, encode and
   * decode, or bytes will be read back into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean attend;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean sign;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cocos_auth_cnt;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.student.list.UserInClassStatus#ADAPTER"
  )
  public final UserInClassStatus user_in_class_status;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer genius_star;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer microphone_open_cnt;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer on_stage_cnt;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String first_enter_time;

  public UserStatistic(String user_id, Boolean attend, Boolean sign, Integer cocos_auth_cnt,
      UserInClassStatus user_in_class_status, Integer genius_star, Integer microphone_open_cnt,
      Integer on_stage_cnt, String first_enter_time) {
    // Supplies an empty unknown-field buffer, so instances built this way carry no preserved
    // unknown tags.
    this(user_id, attend, sign, cocos_auth_cnt, user_in_class_status, genius_star, microphone_open_cnt, on_stage_cnt, first_enter_time, ByteString.EMPTY);
  }

  public UserStatistic(String user_id, Boolean attend, Boolean sign, Integer cocos_auth_cnt,
      UserInClassStatus user_in_class_status, Integer genius_star, Integer microphone_open_cnt,
      Integer on_stage_cnt, String first_enter_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.attend = attend;
    this.sign = sign;
    this.cocos_auth_cnt = cocos_auth_cnt;
    this.user_in_class_status = user_in_class_status;
    this.genius_star = genius_star;
    this.microphone_open_cnt = microphone_open_cnt;
    this.on_stage_cnt = on_stage_cnt;
    this.first_enter_time = first_enter_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.attend = attend;
    builder.sign = sign;
    builder.cocos_auth_cnt = cocos_auth_cnt;
    builder.user_in_class_status = user_in_class_status;
    builder.genius_star = genius_star;
    builder.microphone_open_cnt = microphone_open_cnt;
    builder.on_stage_cnt = on_stage_cnt;
    builder.first_enter_time = first_enter_time;
    // Copies the preserved unknown bytes too, so a message rebuilt through newBuilder().build()
    // still equals the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStatistic)) return false;
    UserStatistic o = (UserStatistic) other;
    // Unknown fields are compared first, so two messages with equal known values but different
    // preserved unknown tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(attend, o.attend)
        && Internal.equals(sign, o.sign)
        && Internal.equals(cocos_auth_cnt, o.cocos_auth_cnt)
        && Internal.equals(user_in_class_status, o.user_in_class_status)
        && Internal.equals(genius_star, o.genius_star)
        && Internal.equals(microphone_open_cnt, o.microphone_open_cnt)
        && Internal.equals(on_stage_cnt, o.on_stage_cnt)
        && Internal.equals(first_enter_time, o.first_enter_time);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field's hash, and a
      // null field adds 0. The field order must stay the same for the result to stay stable.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (attend != null ? attend.hashCode() : 0);
      result = result * 37 + (sign != null ? sign.hashCode() : 0);
      result = result * 37 + (cocos_auth_cnt != null ? cocos_auth_cnt.hashCode() : 0);
      result = result * 37 + (user_in_class_status != null ? user_in_class_status.hashCode() : 0);
      result = result * 37 + (genius_star != null ? genius_star.hashCode() : 0);
      result = result * 37 + (microphone_open_cnt != null ? microphone_open_cnt.hashCode() : 0);
      result = result * 37 + (on_stage_cnt != null ? on_stage_cnt.hashCode() : 0);
      result = result * 37 + (first_enter_time != null ? first_enter_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every non-null field is written with a leading ", ", and null fields are left out entirely.
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (attend != null) builder.append(", attend=").append(attend);
    if (sign != null) builder.append(", sign=").append(sign);
    if (cocos_auth_cnt != null) builder.append(", cocos_auth_cnt=").append(cocos_auth_cnt);
    if (user_in_class_status != null) builder.append(", user_in_class_status=").append(user_in_class_status);
    if (genius_star != null) builder.append(", genius_star=").append(genius_star);
    if (microphone_open_cnt != null) builder.append(", microphone_open_cnt=").append(microphone_open_cnt);
    if (on_stage_cnt != null) builder.append(", on_stage_cnt=").append(on_stage_cnt);
    if (first_enter_time != null) builder.append(", first_enter_time=").append(first_enter_time);
    // Overwrites the first leading ", " with the type name. For example, user_id "a" and sign true
    // give ", user_id=a, sign=true", which becomes "UserStatistic{user_id=a, sign=true}". When
    // every field is null the buffer is empty, and the result is "UserStatistic{}".
    return builder.replace(0, 2, "UserStatistic{").append('}').toString();
  }

  /**
   * Mutable, chainable holder for the nine values. Its public fields can also be set directly, and
   * each setter returns the same Builder so calls can be chained.
   */
  public static final class Builder extends Message.Builder<UserStatistic, Builder> {
    public String user_id;

    public Boolean attend;

    public Boolean sign;

    public Integer cocos_auth_cnt;

    public UserInClassStatus user_in_class_status;

    public Integer genius_star;

    public Integer microphone_open_cnt;

    public Integer on_stage_cnt;

    public String first_enter_time;

    /**
     * Starts every field at its default, so a message built without setters has no null fields.
     * Passing null to a setter does leave that field null.
     */
    public Builder() {
      user_id = "";
      attend = false;
      sign = false;
      cocos_auth_cnt = 0;
      user_in_class_status = UserInClassStatus.UserInClassStatusUnknown;
      genius_star = 0;
      microphone_open_cnt = 0;
      on_stage_cnt = 0;
      first_enter_time = "";
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder attend(Boolean attend) {
      this.attend = attend;
      return this;
    }

    public Builder sign(Boolean sign) {
      this.sign = sign;
      return this;
    }

    public Builder cocos_auth_cnt(Integer cocos_auth_cnt) {
      this.cocos_auth_cnt = cocos_auth_cnt;
      return this;
    }

    public Builder user_in_class_status(UserInClassStatus user_in_class_status) {
      this.user_in_class_status = user_in_class_status;
      return this;
    }

    public Builder genius_star(Integer genius_star) {
      this.genius_star = genius_star;
      return this;
    }

    public Builder microphone_open_cnt(Integer microphone_open_cnt) {
      this.microphone_open_cnt = microphone_open_cnt;
      return this;
    }

    public Builder on_stage_cnt(Integer on_stage_cnt) {
      this.on_stage_cnt = on_stage_cnt;
      return this;
    }

    public Builder first_enter_time(String first_enter_time) {
      this.first_enter_time = first_enter_time;
      return this;
    }

    @Override
    public UserStatistic build() {
      // Passes along any unknown fields gathered through addUnknownField or addUnknownFields,
      // which is how decode keeps unrecognised data.
      return new UserStatistic(user_id, attend, sign, cocos_auth_cnt, user_in_class_status, genius_star, microphone_open_cnt, on_stage_cnt, first_enter_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserStatistic extends ProtoAdapter<UserStatistic> {
    public ProtoAdapter_UserStatistic() {
      // LENGTH_DELIMITED marks this as an embedded message type, so when it is nested inside
      // another message it is written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, UserStatistic.class);
    }

    @Override
    public int encodedSize(UserStatistic value) {
      // Sums the tagged size of each field plus the raw unknown bytes. This must equal the byte
      // count encode writes, because that count becomes the length prefix when the message is
      // nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.attend)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.sign)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.cocos_auth_cnt)
          + UserInClassStatus.ADAPTER.encodedSizeWithTag(5, value.user_in_class_status)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.genius_star)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.microphone_open_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.on_stage_cnt)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.first_enter_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStatistic value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.attend);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.sign);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.cocos_auth_cnt);
      UserInClassStatus.ADAPTER.encodeWithTag(writer, 5, value.user_in_class_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.genius_star);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.microphone_open_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.on_stage_cnt);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.first_enter_time);
      // Unknown fields are appended as raw bytes after the known tags, in the form they were
      // captured, so decoding them again restores them unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks where this message starts and must be handed to
      // endMessageAndGetUnknownFields to close it and collect its unknown tags.
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1 at the end of the message. If a tag repeats, the later
      // value replaces the earlier one in the builder, and tags that never appear keep Builder's
      // defaults.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.attend(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.sign(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.cocos_auth_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 5: {
            try {
              builder.user_in_class_status(UserInClassStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching UserInClassStatus constant is kept as an unknown
              // varint under tag 5 so it is re-encoded later. The status field itself keeps its
              // default of UserInClassStatusUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.genius_star(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.microphone_open_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.on_stage_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.first_enter_time(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here and buffered by the reader; the call after the
            // loop returns that buffer.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserStatistic redact(UserStatistic value) {
      // No field here is stripped, so redacting keeps all nine values and only drops the preserved
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
