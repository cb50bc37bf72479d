/*
 * Bundles the results of a device check into one Wire protobuf message: network, video, audio and
 * video-playback results under tags 1 to 4. CREATOR makes the message Parcelable. Each field is
 * itself a message, and the nested adapter calls that type's own ADAPTER to size, write, read and
 * redact it. The builder starts with every field null, so a section missing from the bytes stays
 * null after decoding. Unknown tags are kept and written back after the known fields.
 */
package edu.drariza.devicedetect;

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

public final class DetectResult extends AndroidMessage<DetectResult, DetectResult.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in order, and newCreator must receive
   * this adapter already set.
   */
  public static final ProtoAdapter<DetectResult> ADAPTER = new ProtoAdapter_DetectResult();

  public static final Parcelable.Creator<DetectResult> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The tag numbers in these annotations fix the wire format. Changing one stops bytes written
   * earlier from landing in the same field.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.devicedetect.NetworkResult#ADAPTER"
  )
  public final NetworkResult net_result;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.devicedetect.VideoResult#ADAPTER"
  )
  public final VideoResult video_result;

  /**
   * 语音测试结果
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.devicedetect.AudioResult#ADAPTER"
  )
  public final AudioResult audio_result;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.devicedetect.PlayVideoResult#ADAPTER"
  )
  public final PlayVideoResult play_video_result;

  public DetectResult(NetworkResult net_result, VideoResult video_result, AudioResult audio_result,
      PlayVideoResult play_video_result) {
    // With no unknown fields supplied, ByteString.EMPTY stands for none, so equals and encode see
    // nothing extra.
    this(net_result, video_result, audio_result, play_video_result, ByteString.EMPTY);
  }

  public DetectResult(NetworkResult net_result, VideoResult video_result, AudioResult audio_result,
      PlayVideoResult play_video_result, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.net_result = net_result;
    this.video_result = video_result;
    this.audio_result = audio_result;
    this.play_video_result = play_video_result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.net_result = net_result;
    builder.video_result = video_result;
    builder.audio_result = audio_result;
    builder.play_video_result = play_video_result;
    // Unknown fields travel with the copy, so rebuilding after an edit keeps tags this class does
    // not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DetectResult)) return false;
    DetectResult o = (DetectResult) other;
    // Each section is compared with its own equals, so equality reaches down into the nested
    // messages, including their unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(net_result, o.net_result)
        && Internal.equals(video_result, o.video_result)
        && Internal.equals(audio_result, o.audio_result)
        && Internal.equals(play_video_result, o.play_video_result);
  }

  @Override
  public int hashCode() {
    // The cache follows the same pattern as the nested types: 0 means not yet computed. With u as
    // the unknown-field hash and n, v, a, p as the section hashes (0 when null), the value is
    // (((u*37 + n)*37 + v)*37 + a)*37 + p.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (net_result != null ? net_result.hashCode() : 0);
      result = result * 37 + (video_result != null ? video_result.hashCode() : 0);
      result = result * 37 + (audio_result != null ? audio_result.hashCode() : 0);
      result = result * 37 + (play_video_result != null ? play_video_result.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Sections appear in tag order, each through its own toString. With only audio_result set to a
    // result of true, the output is "DetectResult{audio_result=AudioResult{result=true}}".
    if (net_result != null) builder.append(", net_result=").append(net_result);
    if (video_result != null) builder.append(", video_result=").append(video_result);
    if (audio_result != null) builder.append(", audio_result=").append(audio_result);
    if (play_video_result != null) builder.append(", play_video_result=").append(play_video_result);
    return builder.replace(0, 2, "DetectResult{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DetectResult, Builder> {
    public NetworkResult net_result;

    public VideoResult video_result;

    /**
     * 语音测试结果
     */
    public AudioResult audio_result;

    public PlayVideoResult play_video_result;

    /**
     * No defaults are applied here, and build accepts nulls, so any subset of the four sections
     * can be sent.
     */
    public Builder() {
    }

    public Builder net_result(NetworkResult net_result) {
      this.net_result = net_result;
      return this;
    }

    public Builder video_result(VideoResult video_result) {
      this.video_result = video_result;
      return this;
    }

    /**
     * 语音测试结果
     */
    public Builder audio_result(AudioResult audio_result) {
      this.audio_result = audio_result;
      return this;
    }

    public Builder play_video_result(PlayVideoResult play_video_result) {
      this.play_video_result = play_video_result;
      return this;
    }

    @Override
    public DetectResult build() {
      // buildUnknownFields collects whatever addUnknownFields received, such as the bytes the
      // decoder read for unrecognised tags.
      return new DetectResult(net_result, video_result, audio_result, play_video_result, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DetectResult extends ProtoAdapter<DetectResult> {
    public ProtoAdapter_DetectResult() {
      // LENGTH_DELIMITED is the encoding for a message-typed value: a length prefix followed by
      // its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, DetectResult.class);
    }

    @Override
    public int encodedSize(DetectResult value) {
      // Each term uses the nested adapter's size for that section plus its tag and length prefix.
      // The total must equal what encode writes, so adding a section means adding it to both
      // methods.
      return NetworkResult.ADAPTER.encodedSizeWithTag(1, value.net_result)
          + VideoResult.ADAPTER.encodedSizeWithTag(2, value.video_result)
          + AudioResult.ADAPTER.encodedSizeWithTag(3, value.audio_result)
          + PlayVideoResult.ADAPTER.encodedSizeWithTag(4, value.play_video_result)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DetectResult value) throws IOException {
      // Sections are written in tag order, and the preserved unknown bytes follow them.
      NetworkResult.ADAPTER.encodeWithTag(writer, 1, value.net_result);
      VideoResult.ADAPTER.encodeWithTag(writer, 2, value.video_result);
      AudioResult.ADAPTER.encodeWithTag(writer, 3, value.audio_result);
      PlayVideoResult.ADAPTER.encodeWithTag(writer, 4, value.play_video_result);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DetectResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each case hands the reader to the section's adapter, which reads only that field's
      // length-delimited bytes. A repeated tag replaces the earlier section instead of merging
      // with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.net_result(NetworkResult.ADAPTER.decode(reader)); break;
          case 2: builder.video_result(VideoResult.ADAPTER.decode(reader)); break;
          case 3: builder.audio_result(AudioResult.ADAPTER.decode(reader)); break;
          case 4: builder.play_video_result(PlayVideoResult.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are recorded by the reader so the call after the loop can return
            // them.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage ties this call to the same nesting level. It must come only
      // after nextTag has returned -1.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DetectResult redact(DetectResult value) {
      Builder builder = value.newBuilder();
      // Only present sections are redacted through their own adapters; absent sections stay null.
      // Redaction recurses, so unknown fields are also stripped inside each nested message.
      if (builder.net_result != null) builder.net_result = NetworkResult.ADAPTER.redact(builder.net_result);
      if (builder.video_result != null) builder.video_result = VideoResult.ADAPTER.redact(builder.video_result);
      if (builder.audio_result != null) builder.audio_result = AudioResult.ADAPTER.redact(builder.audio_result);
      if (builder.play_video_result != null) builder.play_video_result = PlayVideoResult.ADAPTER.redact(builder.play_video_result);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
