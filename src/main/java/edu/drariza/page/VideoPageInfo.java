/*
 * Holds an immutable page record of three strings and an ordered list of strings, and converts it
 * to and from protocol buffer bytes through Wire. Instances come from Builder.build or from the
 * nested adapter's decode, which fills a Builder tag by tag, while newBuilder goes the other way
 * for edits. The adapter's encodedSize and encode must visit the same tags with the same adapters.
 * Both add the retained unknown-field bytes last, so fields this code does not know survive a
 * decode and re-encode.
 */
package edu.drariza.page;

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

public final class VideoPageInfo extends AndroidMessage<VideoPageInfo, VideoPageInfo.Builder> {
  public static final ProtoAdapter<VideoPageInfo> ADAPTER = new ProtoAdapter_VideoPageInfo();

  /**
   * Must stay below ADAPTER: static fields initialise in source order, so moving this line up
   * would hand newCreator a null adapter.
   */
  public static final Parcelable.Creator<VideoPageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_INSTANCE_ID = "";

  public static final String DEFAULT_VID = "";

  public static final String DEFAULT_VIDEO_NAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String instance_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String video_name;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> cover_urls;

  /**
   * Starts with no unknown fields, and the strings may be null here, while a Builder starts them
   * as empty strings.
   */
  public VideoPageInfo(String instance_id, String vid, String video_name, List<String> cover_urls) {
    this(instance_id, vid, video_name, cover_urls, ByteString.EMPTY);
  }

  public VideoPageInfo(String instance_id, String vid, String video_name, List<String> cover_urls,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.instance_id = instance_id;
    this.vid = vid;
    this.video_name = video_name;
    // Only the list is passed through Internal.immutableCopyOf, which is why equals, hashCode and
    // toString below use cover_urls without the null checks the strings get.
    this.cover_urls = Internal.immutableCopyOf("cover_urls", cover_urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.instance_id = instance_id;
    builder.vid = vid;
    builder.video_name = video_name;
    builder.cover_urls = Internal.copyOf(cover_urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoPageInfo)) return false;
    VideoPageInfo o = (VideoPageInfo) other;
    // Retained unknown bytes count toward equality, and list comparison is order-sensitive, so
    // ["a","b"] and ["b","a"] make unequal messages.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(instance_id, o.instance_id)
        && Internal.equals(vid, o.vid)
        && Internal.equals(video_name, o.video_name)
        && cover_urls.equals(o.cover_urls);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means not yet computed in the inherited cache, so a message whose hash really comes out
    // as 0 recomputes it on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (instance_id != null ? instance_id.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (video_name != null ? video_name.hashCode() : 0);
      result = result * 37 + cover_urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (instance_id != null) builder.append(", instance_id=").append(instance_id);
    if (vid != null) builder.append(", vid=").append(vid);
    if (video_name != null) builder.append(", video_name=").append(video_name);
    if (!cover_urls.isEmpty()) builder.append(", cover_urls=").append(cover_urls);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // separator for the class name. With only vid "x" set and the other strings null, the result
    // is VideoPageInfo{vid=x}; with nothing to print, the empty builder still becomes
    // VideoPageInfo{}.
    return builder.replace(0, 2, "VideoPageInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_VideoPageInfo extends ProtoAdapter<VideoPageInfo> {
    public ProtoAdapter_VideoPageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoPageInfo.class);
    }

    @Override
    public int encodedSize(VideoPageInfo value) {
      // Null strings and an empty list add nothing, but empty strings still count: video_name ""
      // costs one tag byte plus one length byte, 2 in total.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.instance_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.vid)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.video_name)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.cover_urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoPageInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.instance_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vid);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video_name);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.cover_urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoPageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated scalar tag overwrites the earlier value, while each tag 4 appends one URL in
      // arrival order. Tags absent from the input keep the Builder's empty-string defaults.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.instance_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.vid(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.video_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.cover_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VideoPageInfo redact(VideoPageInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<VideoPageInfo, Builder> {
    public String instance_id;

    public String vid;

    public String video_name;

    public List<String> cover_urls;

    public Builder() {
      instance_id = DEFAULT_INSTANCE_ID;
      vid = DEFAULT_VID;
      video_name = DEFAULT_VIDEO_NAME;
      cover_urls = Internal.newMutableList();
    }

    public Builder instance_id(String instance_id) {
      this.instance_id = instance_id;
      return this;
    }

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public Builder video_name(String video_name) {
      this.video_name = video_name;
      return this;
    }

    /**
     * Keeps the caller's list object itself after the element check, so changes the caller makes
     * to it before build show up in the built message.
     */
    public Builder cover_urls(List<String> cover_urls) {
      Internal.checkElementsNotNull(cover_urls);
      this.cover_urls = cover_urls;
      return this;
    }

    @Override
    public VideoPageInfo build() {
      return new VideoPageInfo(instance_id, vid, video_name, cover_urls, super.buildUnknownFields());
    }
  }
}
