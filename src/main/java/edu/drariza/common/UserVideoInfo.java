/*
 * Describes one user's video, with user id, video id, start time, duration and play token, as an
 * immutable Wire protobuf message that can also be parcelled on Android through CREATOR. The
 * Builder seeds every field with its default and build() freezes them. The nested adapter decodes
 * into such a Builder tag by tag and encodes the five fields by tag numbers 1 to 5, followed by
 * any unrecognised bytes it kept. newBuilder, equals, hashCode and toString all cover the same
 * five fields plus the unknown fields.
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

public final class UserVideoInfo extends AndroidMessage<UserVideoInfo, UserVideoInfo.Builder> {
  public static final ProtoAdapter<UserVideoInfo> ADAPTER = new ProtoAdapter_UserVideoInfo();

  /**
   * newCreator reads ADAPTER here, so ADAPTER must stay declared above it.
   */
  public static final Parcelable.Creator<UserVideoInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  /**
   * 视频ID
   */
  public static final String DEFAULT_VID = "";

  /**
   * 视频开始时间 ms
   */
  public static final Long DEFAULT_VIDEO_START_TS_MS = 0L;

  /**
   * 视频时长 ms
   */
  public static final Long DEFAULT_VIDEO_DURATION_MS = 0L;

  /**
   * 视频播放凭证
   */
  public static final String DEFAULT_PLAY_AUTH_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * 视频ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vid;

  /**
   * 视频开始时间 ms
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long video_start_ts_ms;

  /**
   * 视频时长 ms
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long video_duration_ms;

  /**
   * 视频播放凭证
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String play_auth_token;

  /**
   * Shorthand for a message with no unknown fields.
   */
  public UserVideoInfo(String user_id, String vid, Long video_start_ts_ms, Long video_duration_ms,
      String play_auth_token) {
    this(user_id, vid, video_start_ts_ms, video_duration_ms, play_auth_token, ByteString.EMPTY);
  }

  /**
   * Stores the arguments without checks: nulls, negative times or durations and empty strings are
   * all kept as given.
   */
  public UserVideoInfo(String user_id, String vid, Long video_start_ts_ms, Long video_duration_ms,
      String play_auth_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.vid = vid;
    this.video_start_ts_ms = video_start_ts_ms;
    this.video_duration_ms = video_duration_ms;
    this.play_auth_token = play_auth_token;
  }

  /**
   * Copies all five values and the unknown fields into a new Builder; the message itself stays
   * unchanged because its fields are final.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.vid = vid;
    builder.video_start_ts_ms = video_start_ts_ms;
    builder.video_duration_ms = video_duration_ms;
    builder.play_auth_token = play_auth_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserVideoInfo)) return false;
    UserVideoInfo o = (UserVideoInfo) other;
    // Unknown fields must match exactly, then each field is compared null-safely through
    // Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(vid, o.vid)
        && Internal.equals(video_start_ts_ms, o.video_start_ts_ms)
        && Internal.equals(video_duration_ms, o.video_duration_ms)
        && Internal.equals(play_auth_token, o.play_auth_token);
  }

  @Override
  public int hashCode() {
    // A stored 0 means not yet computed; a real hash of 0 is simply recomputed each call.
    int result = hashCode;
    if (result != 0) return result;
    // Fields fold in declaration order as result * 37 + field hash, with null counting as 0.
    result = unknownFields().hashCode();
    result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
    result = result * 37 + (vid != null ? vid.hashCode() : 0);
    result = result * 37 + (video_start_ts_ms != null ? video_start_ts_ms.hashCode() : 0);
    result = result * 37 + (video_duration_ms != null ? video_duration_ms.hashCode() : 0);
    result = result * 37 + (play_auth_token != null ? play_auth_token.hashCode() : 0);
    hashCode = result;
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields are listed, each after ", "; the replace below turns the first
    // separator into UserVideoInfo{, and with every field null the output is UserVideoInfo{}.
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (vid != null) builder.append(", vid=").append(vid);
    if (video_start_ts_ms != null) builder.append(", video_start_ts_ms=").append(video_start_ts_ms);
    if (video_duration_ms != null) builder.append(", video_duration_ms=").append(video_duration_ms);
    if (play_auth_token != null) builder.append(", play_auth_token=").append(play_auth_token);
    return builder.replace(0, 2, "UserVideoInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserVideoInfo, Builder> {
    public String user_id;

    public String vid;

    public Long video_start_ts_ms;

    public Long video_duration_ms;

    public String play_auth_token;

    /**
     * Defaults are empty strings and 0L, so a decoded message missing a tag reports that default
     * rather than null.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      vid = DEFAULT_VID;
      video_start_ts_ms = DEFAULT_VIDEO_START_TS_MS;
      video_duration_ms = DEFAULT_VIDEO_DURATION_MS;
      play_auth_token = DEFAULT_PLAY_AUTH_TOKEN;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * 视频ID
     */
    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    /**
     * 视频开始时间 ms
     */
    public Builder video_start_ts_ms(Long video_start_ts_ms) {
      this.video_start_ts_ms = video_start_ts_ms;
      return this;
    }

    /**
     * 视频时长 ms
     */
    public Builder video_duration_ms(Long video_duration_ms) {
      this.video_duration_ms = video_duration_ms;
      return this;
    }

    /**
     * 视频播放凭证
     */
    public Builder play_auth_token(String play_auth_token) {
      this.play_auth_token = play_auth_token;
      return this;
    }

    @Override
    public UserVideoInfo build() {
      // The unknown fields come from addUnknownFields, used by newBuilder and by the decoder.
      return new UserVideoInfo(user_id, vid, video_start_ts_ms, video_duration_ms, play_auth_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserVideoInfo extends ProtoAdapter<UserVideoInfo> {
    public ProtoAdapter_UserVideoInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserVideoInfo.class);
    }

    @Override
    public int encodedSize(UserVideoInfo value) {
      // Must stay in step with encode: same tags, same adapters, and the unknown bytes counted
      // once at the end.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.vid)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.video_start_ts_ms)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.video_duration_ms)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.play_auth_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserVideoInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vid);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.video_start_ts_ms);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.video_duration_ms);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.play_auth_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserVideoInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessageAndGetUnknownFields needs below to close this
      // same message and hand back the skipped bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // Tags 1 to 5 go to their setters, so a repeated tag overwrites the earlier value; every
        // other tag is skipped and kept as an unknown field.
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.vid(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.video_start_ts_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.video_duration_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.play_auth_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * No field is marked for redaction, so this only drops unknown fields; the play token and ids
     * pass through unchanged.
     */
    @Override
    public UserVideoInfo redact(UserVideoInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
