/*
 * Carries six fields, tags 1 to 6: three strings, a 64-bit and a 32-bit number, and a repeated
 * list of VidSourceTag, all as one protobuf message and Android parcel. Reading fills a Builder
 * field by field and appends each tag-6 entry. If a tag-6 number has no constant, that record
 * alone is diverted into the unknown bytes and decoding carries on. build() freezes the list, and
 * encode writes the fields in tag order followed by the kept unknown bytes. The Builder, equals,
 * hashCode, toString and the adapter must all be updated together when a field is added.
 */
package edu.drariza.playback;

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

/**
 * A recorded video of a playback: whose it is, its vid, start, duration, play token and source
 * tags.
 */
public final class VideoInfo extends AndroidMessage<VideoInfo, VideoInfo.Builder> {
  public static final ProtoAdapter<VideoInfo> ADAPTER = new ProtoAdapter_VideoInfo();

  public static final Parcelable.Creator<VideoInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_VID = "";

  /**
   * Boxed defaults that match the Builder's starting values; a message built through the
   * constructor may hold null instead, and encode skips null fields entirely.
   */
  public static final Long DEFAULT_START_TIME = 0L;

  public static final Integer DEFAULT_DURATION = 0;

  public static final String DEFAULT_PLAY_AUTH_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vid;

  /**
   * Written as a plain varint, so a negative start time costs 10 bytes after the tag.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_time;

  /**
   * INT32 sign-extends negatives, so a duration of -1 also takes 10 value bytes, while 300 takes
   * 2.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer duration;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String play_auth_token;

  /**
   * Never null once built and may repeat a tag; numbers the enum cannot name are absent here and
   * live in the unknown bytes instead.
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.playback.VidSourceTag#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<VidSourceTag> vid_source_tag;

  /**
   * Starts with no unknown bytes; any scalar may be null, but the list is copied and so must be
   * given.
   */
  public VideoInfo(String user_id, String vid, Long start_time, Integer duration, String play_auth_token, List<VidSourceTag> vid_source_tag) {
    this(user_id, vid, start_time, duration, play_auth_token, vid_source_tag, ByteString.EMPTY);
  }

  public VideoInfo(String user_id, String vid, Long start_time, Integer duration, String play_auth_token, List<VidSourceTag> vid_source_tag, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.vid = vid;
    this.start_time = start_time;
    this.duration = duration;
    this.play_auth_token = play_auth_token;
    // Immutable copy, so the caller's list can change afterwards without affecting this message.
    this.vid_source_tag = Internal.immutableCopyOf("vid_source_tag", vid_source_tag);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.vid = vid;
    builder.start_time = start_time;
    builder.duration = duration;
    builder.play_auth_token = play_auth_token;
    // Gives the builder a mutable copy, so adding tags there leaves this message untouched.
    builder.vid_source_tag = Internal.copyOf("vid_source_tag", vid_source_tag);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoInfo)) return false;
    VideoInfo o = (VideoInfo) other;
    // Every field and the unknown bytes must match; the tag list compares in order, so [Teacher,
    // Stage] differs from [Stage, Teacher].
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(vid, o.vid)
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(duration, o.duration)
        && Internal.equals(play_auth_token, o.play_auth_token)
        && vid_source_tag.equals(o.vid_source_tag);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (play_auth_token != null ? play_auth_token.hashCode() : 0);
      // Folds in fields in declaration order, each step multiplying by 37; the result is cached,
      // and 0 means not yet computed.
      result = result * 37 + vid_source_tag.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (vid != null) builder.append(", vid=").append(vid);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (duration != null) builder.append(", duration=").append(duration);
    if (play_auth_token != null) builder.append(", play_auth_token=").append(play_auth_token);
    // Every non-null field is printed as is, the token included; an empty tag list is left out.
    if (!vid_source_tag.isEmpty()) builder.append(", vid_source_tag=").append(vid_source_tag);
    return builder.replace(0, 2, "VideoInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VideoInfo, Builder> {
    public String user_id;

    public String vid;

    public Long start_time;

    public Integer duration;

    public String play_auth_token;

    public List<VidSourceTag> vid_source_tag;

    /**
     * Starts from "", 0 and an empty list instead of null, so build() with no setters still writes
     * all five scalar fields: each empty string or zero number costs 2 bytes, 10 in total.
     */
    public Builder() {
      user_id = "";
      vid = "";
      start_time = 0L;
      duration = 0;
      play_auth_token = "";
      vid_source_tag = Internal.newMutableList();
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder duration(Integer duration) {
      this.duration = duration;
      return this;
    }

    public Builder play_auth_token(String play_auth_token) {
      this.play_auth_token = play_auth_token;
      return this;
    }

    public Builder vid_source_tag(List<VidSourceTag> vid_source_tag) {
      // Refuses a list holding null, then keeps the caller's list itself, so edits to it before
      // build() still apply.
      Internal.checkElementsNotNull(vid_source_tag);
      this.vid_source_tag = vid_source_tag;
      return this;
    }

    @Override
    public VideoInfo build() {
      return new VideoInfo(user_id, vid, start_time, duration, play_auth_token, vid_source_tag, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoInfo extends ProtoAdapter<VideoInfo> {
    public ProtoAdapter_VideoInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoInfo.class);
    }

    @Override
    public int encodedSize(VideoInfo value) {
      // Must match encode exactly. Example: user_id "u1" is 4 bytes, empty vid 2, start_time 0 is
      // 2, duration 300 is 3, empty token 2, and tags [Teacher, Stage] are 2 each as separate
      // records, for a total of 17 plus the unknown bytes.
      return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.vid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.vid) : 0)
          + (value.start_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.start_time) : 0)
          + (value.duration != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.duration) : 0)
          + (value.play_auth_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.play_auth_token) : 0)
          + VidSourceTag.ADAPTER.asRepeated().encodedSizeWithTag(6, value.vid_source_tag)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoInfo value) throws IOException {
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.vid != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vid);
      if (value.start_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.start_time);
      if (value.duration != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.duration);
      if (value.play_auth_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.play_auth_token);
      // Writes one tag-6 record for each entry, in list order.
      VidSourceTag.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.vid_source_tag);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated scalar tag overwrites the earlier value, so the last one read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try sits inside the loop so that an unknown enum number costs only its own record;
        // the next tag is still read.
        try {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.vid(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
            case 4: builder.duration(ProtoAdapter.INT32.decode(reader)); break;
            case 5: builder.play_auth_token(ProtoAdapter.STRING.decode(reader)); break;
            // Only this case can throw EnumConstantNotFoundException. A number such as 9 never
            // reaches the list; the handler below stores it as unknown field 6 with varint 9, and
            // re-encoding writes it after the known fields.
            case 6: builder.vid_source_tag.add(VidSourceTag.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Merges the fields the reader skipped with those the handler added, then freezes
      // everything.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VideoInfo redact(VideoInfo value) {
      // Keeps every declared field, play_auth_token included, and drops only the unknown bytes,
      // which also removes any unknown enum numbers stored there.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
