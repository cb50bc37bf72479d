/*
 * Defines a protobuf request message carrying an app id, a feedback scene and a room id, with a
 * Builder and a Wire adapter that turn it into and out of bytes. Callers fill a Builder, whose
 * fields start at the declared defaults, and call build. The adapter's decode takes the same
 * route, so any field absent from the input keeps its default instead of being null. Encoding
 * writes tags 1, 2 and 3 in that order and then appends the unknown-field bytes kept on the
 * message, so fields this schema does not know survive a decode and re-encode. The same adapter
 * also backs Parcelable support and redaction.
 */
package edu.drariza.feedback;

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

public final class GetProblemTypeListRequest extends AndroidMessage<GetProblemTypeListRequest, GetProblemTypeListRequest.Builder> {
  /**
   * Shared singleton used by the constructor, encoding, decoding and the Parcelable creator;
   * static fields initialize in textual order, so it must stay above CREATOR, which is built from
   * it.
   */
  public static final ProtoAdapter<GetProblemTypeListRequest> ADAPTER = new ProtoAdapter_GetProblemTypeListRequest();

  /**
   * Parcels carry the protobuf encoding produced by ADAPTER rather than a field-by-field parcel
   * layout.
   */
  public static final Parcelable.Creator<GetProblemTypeListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Defaults are applied only by Builder; the public constructors store whatever they are given,
   * including null.
   */
  public static final Integer DEFAULT_APP_ID = 0;

  public static final FeedbackScene DEFAULT_FEEDBACK_SCENE = FeedbackScene.FeedbackSceneUnknown;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * 应用ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer app_id;

  /**
   * 报障场景
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.feedback.FeedbackScene#ADAPTER"
  )
  public final FeedbackScene feedback_scene;

  /**
   * 教室ID
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Convenience form with no unknown fields; null arguments are stored as is and are later left
   * out of encoding and toString.
   */
  public GetProblemTypeListRequest(Integer app_id, FeedbackScene feedback_scene, String room_id) {
    this(app_id, feedback_scene, room_id, ByteString.EMPTY);
  }

  public GetProblemTypeListRequest(Integer app_id, FeedbackScene feedback_scene, String room_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_id = app_id;
    this.feedback_scene = feedback_scene;
    this.room_id = room_id;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so calling build() on an unchanged builder yields
    // a message equal to this one.
    Builder builder = new Builder();
    builder.app_id = app_id;
    builder.feedback_scene = feedback_scene;
    builder.room_id = room_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetProblemTypeListRequest)) return false;
    GetProblemTypeListRequest o = (GetProblemTypeListRequest) other;
    // Unknown fields take part in equality, so two requests with the same three values but
    // different unrecognized bytes are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(feedback_scene, o.feedback_scene)
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, where 0 means not yet computed; a message
    // whose hash really is 0 is recomputed on each call, which stays correct, only slower.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Example: with unknown-field hash h, app_id 7 and the other two fields null, the result is
      // ((h*37+7)*37+0)*37+0.
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (feedback_scene != null ? feedback_scene.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (feedback_scene != null) builder.append(", feedback_scene=").append(feedback_scene);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // Each present field is prefixed with ", "; replacing the first two characters swaps that
    // leading separator for the class name, and with no field set the empty builder becomes
    // GetProblemTypeListRequest{} because replace clamps the end index to the length.
    return builder.replace(0, 2, "GetProblemTypeListRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetProblemTypeListRequest, Builder> {
    public Integer app_id;

    public FeedbackScene feedback_scene;

    public String room_id;

    public Builder() {
      // A request built without setters therefore carries app_id 0, the unknown scene and an empty
      // room id instead of nulls.
      app_id = DEFAULT_APP_ID;
      feedback_scene = DEFAULT_FEEDBACK_SCENE;
      room_id = DEFAULT_ROOM_ID;
    }

    /**
     * 应用ID
     */
    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    /**
     * 报障场景
     */
    public Builder feedback_scene(FeedbackScene feedback_scene) {
      this.feedback_scene = feedback_scene;
      return this;
    }

    /**
     * 教室ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetProblemTypeListRequest build() {
      // buildUnknownFields collects everything added through addUnknownField(s), including
      // unrecognized tags and unknown enum numbers captured during decode.
      return new GetProblemTypeListRequest(app_id, feedback_scene, room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetProblemTypeListRequest extends ProtoAdapter<GetProblemTypeListRequest> {
    ProtoAdapter_GetProblemTypeListRequest() {
      // LENGTH_DELIMITED tells Wire that, nested in another message, this one is written as a
      // length-prefixed block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GetProblemTypeListRequest.class);
    }

    @Override
    public int encodedSize(GetProblemTypeListRequest value) {
      // Must agree with encode field for field; a null field adds 0 bytes, just as encodeWithTag
      // skips it.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.app_id)
          + FeedbackScene.ADAPTER.encodedSizeWithTag(2, value.feedback_scene)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetProblemTypeListRequest value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.app_id);
      FeedbackScene.ADAPTER.encodeWithTag(writer, 2, value.feedback_scene);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetProblemTypeListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties this nesting level to endMessageAndGetUnknownFields below, which closes it
      // and returns the unknown bytes read inside it.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a tag seen twice overwrites the
      // earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: {
            try {
              builder.feedback_scene(FeedbackScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A scene number FeedbackScene does not define is kept as an unknown varint under
              // tag 2, so re-encoding writes it back, while feedback_scene keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader buffers unrecognized tags and hands them back through the token instead
            // of discarding them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetProblemTypeListRequest redact(GetProblemTypeListRequest value) {
      // None of the three fields is marked redacted, so redaction here only strips unknown fields
      // and keeps all values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
