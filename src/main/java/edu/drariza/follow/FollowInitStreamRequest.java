/*
 * Defines an immutable protobuf message that opens a follow stream, carrying an audio sampling
 * rate, text content, an InteractiveScene and three string ids (room, content and follow), each
 * under a fixed field tag from 1 to 6. Instances are built through the nested Builder, which
 * starts every field at its DEFAULT_ constant, or copied and changed through newBuilder(). ADAPTER
 * turns the message into wire bytes and back, keeping any field it does not recognise as
 * unknownFields so those bytes survive a decode and re-encode. CREATOR reuses the same adapter so
 * the message can travel through an Android Parcel.
 */
package edu.drariza.follow;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.InteractiveScene;

import java.io.IOException;

import okio.ByteString;

public final class FollowInitStreamRequest extends AndroidMessage<FollowInitStreamRequest, FollowInitStreamRequest.Builder> {
  /**
   * Single shared codec: encoding, decoding, size calculation and the Parcelable CREATOR below all
   * go through this instance.
   */
  public static final ProtoAdapter<FollowInitStreamRequest> ADAPTER = new ProtoAdapter_FollowInitStreamRequest();

  /**
   * Parcelling writes the message with ADAPTER and reads it back the same way, so Parcel and
   * network bytes share one format.
   */
  public static final Parcelable.Creator<FollowInitStreamRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder copies these defaults into its fields, so a decoded message that lacks a field
   * holds the default rather than null.
   */
  public static final Integer DEFAULT_SAMPLING_RATE = 0;

  public static final String DEFAULT_CONTENT = "";

  public static final InteractiveScene DEFAULT_SCENE = InteractiveScene.InteractiveSceneUnknown;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_CONTENT_ID = "";

  public static final String DEFAULT_FOLLOW_ID = "";

  /**
   * 采集音频帧率
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sampling_rate;

  /**
   * 文本内容
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * Enum field; a number that InteractiveScene does not know is not stored here on decode but kept
   * among the unknown fields (see decode).
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene scene;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content_id;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String follow_id;

  /**
   * Convenience form for messages built in code, with no unknown fields attached.
   */
  public FollowInitStreamRequest(Integer sampling_rate, String content, InteractiveScene scene,
      String room_id, String content_id, String follow_id) {
    this(sampling_rate, content, scene, room_id, content_id, follow_id, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build(); unknownFields holds raw bytes of tags this class
   * does not model, so they can be written back unchanged.
   */
  public FollowInitStreamRequest(Integer sampling_rate, String content, InteractiveScene scene,
      String room_id, String content_id, String follow_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sampling_rate = sampling_rate;
    this.content = content;
    this.scene = scene;
    this.room_id = room_id;
    this.content_id = content_id;
    this.follow_id = follow_id;
  }

  /**
   * Copies every field and the unknown bytes, so edit-and-build yields a new message while this
   * one stays unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sampling_rate = sampling_rate;
    builder.content = content;
    builder.scene = scene;
    builder.room_id = room_id;
    builder.content_id = content_id;
    builder.follow_id = follow_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if their unknown bytes also match, so messages that print the same
   * can still differ here.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowInitStreamRequest)) return false;
    FollowInitStreamRequest o = (FollowInitStreamRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sampling_rate, o.sampling_rate)
        && Internal.equals(content, o.content)
        && Internal.equals(scene, o.scene)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(content_id, o.content_id)
        && Internal.equals(follow_id, o.follow_id);
  }

  /**
   * Caches the result in the inherited hashCode field; a computed value of 0 looks like "not yet
   * computed" and is recalculated on each call, which is harmless because the fields are final.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sampling_rate != null ? sampling_rate.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
      result = result * 37 + (follow_id != null ? follow_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Only non-null fields are printed, each prefixed with ", ".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sampling_rate != null) builder.append(", sampling_rate=").append(sampling_rate);
    if (content != null) builder.append(", content=").append(content);
    if (scene != null) builder.append(", scene=").append(scene);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (content_id != null) builder.append(", content_id=").append(content_id);
    if (follow_id != null) builder.append(", follow_id=").append(follow_id);
    // Swaps the first ", " for the class name; for example sampling_rate 16000 and content "hi"
    // with the other fields null give FollowInitStreamRequest{sampling_rate=16000, content=hi},
    // and with every field null the result is FollowInitStreamRequest{}.
    return builder.replace(0, 2, "FollowInitStreamRequest{").append('}').toString();
  }

  /**
   * Mutable staging object; its setters return this so calls chain, and it is not tied to any
   * message until build() is called.
   */
  public static final class Builder extends Message.Builder<FollowInitStreamRequest, Builder> {
    public Integer sampling_rate;

    public String content;

    public InteractiveScene scene;

    public String room_id;

    public String content_id;

    public String follow_id;

    /**
     * Because fields start at defaults rather than null, a message built without setters still
     * encodes each field, e.g. sampling_rate 0 costs two bytes (tag byte plus varint 0).
     */
    public Builder() {
      sampling_rate = DEFAULT_SAMPLING_RATE;
      content = DEFAULT_CONTENT;
      scene = DEFAULT_SCENE;
      room_id = DEFAULT_ROOM_ID;
      content_id = DEFAULT_CONTENT_ID;
      follow_id = DEFAULT_FOLLOW_ID;
    }

    /**
     * 采集音频帧率
     */
    public Builder sampling_rate(Integer sampling_rate) {
      this.sampling_rate = sampling_rate;
      return this;
    }

    /**
     * 文本内容
     */
    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder scene(InteractiveScene scene) {
      this.scene = scene;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder content_id(String content_id) {
      this.content_id = content_id;
      return this;
    }

    public Builder follow_id(String follow_id) {
      this.follow_id = follow_id;
      return this;
    }

    /**
     * Unknown fields gathered through addUnknownField/addUnknownFields during decode or newBuilder
     * are attached here.
     */
    @Override
    public FollowInitStreamRequest build() {
      return new FollowInitStreamRequest(sampling_rate, content, scene, room_id, content_id, follow_id, super.buildUnknownFields());
    }
  }

  /**
   * Wire codec; LENGTH_DELIMITED means that when this message is nested in another it is written
   * as a length-prefixed block.
   */
  private static final class ProtoAdapter_FollowInitStreamRequest extends ProtoAdapter<FollowInitStreamRequest> {
    public ProtoAdapter_FollowInitStreamRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowInitStreamRequest.class);
    }

    /**
     * Sums per-field sizes in the same tag order as encode plus the raw unknown bytes, so it must
     * change whenever encode changes.
     */
    @Override
    public int encodedSize(FollowInitStreamRequest value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.sampling_rate)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
          + InteractiveScene.ADAPTER.encodedSizeWithTag(3, value.scene)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.content_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.follow_id)
          + value.unknownFields().size();
    }

    /**
     * Fields are written in tag order 1 to 6, then the unknown bytes are appended verbatim.
     */
    @Override
    public void encode(ProtoWriter writer, FollowInitStreamRequest value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.sampling_rate);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      InteractiveScene.ADAPTER.encodeWithTag(writer, 3, value.scene);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.follow_id);
      // Re-emits fields kept from decoding so that fields this class does not model are not lost.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tag by tag until the message ends; a tag repeated in the input overwrites the earlier
     * value because each case simply calls the setter.
     */
    @Override
    public FollowInitStreamRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.sampling_rate(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised enum number raises EnumConstantNotFoundException; scene is then left
          // at its default.
          case 3: try {
            builder.scene(InteractiveScene.ADAPTER.decode(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            // The raw number is saved as a varint unknown field under tag 3, so re-encoding writes
            // it back unchanged.
            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
          case 4: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.follow_id(ProtoAdapter.STRING.decode(reader)); break;
          // Unmodelled tags are consumed here so reading can continue; their bytes are collected
          // by the reader.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the bytes skipped by readUnknownField to the builder before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * No field is marked for redaction, so this only drops unknown fields and keeps all six
     * values.
     */
    @Override
    public FollowInitStreamRequest redact(FollowInitStreamRequest value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
