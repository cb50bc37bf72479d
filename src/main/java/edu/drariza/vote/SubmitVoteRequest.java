/*
 * Holds one vote submission as an immutable Wire protobuf message with a room id, a vote id, the
 * chosen option numbers and an interactive scene. Callers fill a Builder, and build() passes its
 * fields and collected unknown-field bytes to the full constructor, while newBuilder() turns a
 * message back into an editable builder. The nested adapter converts between the message and its
 * wire bytes and also backs CREATOR, so parcelling uses the same encoding. Unknown tags and
 * unrecognised scene numbers are kept as unknown fields, so they survive a decode and re-encode.
 */
package edu.drariza.vote;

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
import java.util.List;

import okio.ByteString;

public final class SubmitVoteRequest extends AndroidMessage<SubmitVoteRequest, SubmitVoteRequest.Builder> {
  /**
   * This one adapter serves the base class, CREATOR and any message that embeds this one. It is
   * declared before CREATOR, so static initialisation sets it before CREATOR reads it.
   */
  public static final ProtoAdapter<SubmitVoteRequest> ADAPTER = new ProtoAdapter_SubmitVoteRequest();

  public static final Parcelable.Creator<SubmitVoteRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final InteractiveScene DEFAULT_INTERACTIVE_SCENE = InteractiveScene.InteractiveSceneUnknown;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_VOTE_ID = "";

  /**
   * 直播间ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vote_id;

  /**
   * 选择的选项	重复字段
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> select_options;

  /**
   * 使用场景
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene interactive_scene;

  public SubmitVoteRequest(String room_id, String vote_id, List<Integer> select_options,
      InteractiveScene interactive_scene) {
    this(room_id, vote_id, select_options, interactive_scene, ByteString.EMPTY);
  }

  public SubmitVoteRequest(String room_id, String vote_id, List<Integer> select_options,
      InteractiveScene interactive_scene, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.vote_id = vote_id;
    // The list is stored as an unmodifiable copy, so later edits to the caller's or the builder's
    // list do not reach this message. equals, hashCode and toString call methods on this field
    // without a null check.
    this.select_options = Internal.immutableCopyOf("select_options", select_options);
    this.interactive_scene = interactive_scene;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.vote_id = vote_id;
    // The builder gets a mutable copy because the message's own list is unmodifiable and builder
    // edits must not change this message.
    builder.select_options = Internal.copyOf(select_options);
    builder.interactive_scene = interactive_scene;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitVoteRequest)) return false;
    SubmitVoteRequest o = (SubmitVoteRequest) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unrecognised bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(vote_id, o.vote_id)
        && select_options.equals(o.select_options)
        && Internal.equals(interactive_scene, o.interactive_scene);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the field inherited from the base message. Zero means "not computed
    // yet", so a message whose hash really comes to zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (vote_id != null ? vote_id.hashCode() : 0);
      result = result * 37 + select_options.hashCode();
      result = result * 37 + (interactive_scene != null ? interactive_scene.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (vote_id != null) builder.append(", vote_id=").append(vote_id);
    if (!select_options.isEmpty()) builder.append(", select_options=").append(select_options);
    if (interactive_scene != null) builder.append(", interactive_scene=").append(interactive_scene);
    // Each present field is appended with a leading ", ", and select_options only when it is
    // non-empty. Replacing the first two characters turns that separator into the class prefix:
    // with only room_id "r1" set, ", room_id=r1" becomes "SubmitVoteRequest{room_id=r1}". With
    // nothing set, the buffer is empty and the result is "SubmitVoteRequest{}".
    return builder.replace(0, 2, "SubmitVoteRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_SubmitVoteRequest extends ProtoAdapter<SubmitVoteRequest> {
    public ProtoAdapter_SubmitVoteRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitVoteRequest.class);
    }

    @Override
    public int encodedSize(SubmitVoteRequest value) {
      // The total must match what encode writes. It has one term per field with the same tag, plus
      // the raw unknown-field bytes that encode appends at the end.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.vote_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.select_options)
          + InteractiveScene.ADAPTER.encodedSizeWithTag(4, value.interactive_scene)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitVoteRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vote_id);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.select_options);
      InteractiveScene.ADAPTER.encodeWithTag(writer, 4, value.interactive_scene);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitVoteRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The same token brackets the read loop from beginMessage to endMessageAndGetUnknownFields.
      // nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.vote_id(ProtoAdapter.STRING.decode(reader)); break;
          // This appends to the fresh builder's mutable list, so values under tag 3 accumulate in
          // arrival order instead of replacing each other.
          case 3: builder.select_options.add(ProtoAdapter.INT32.decode(reader)); break;
          case 4: {
            try {
              builder.interactive_scene(InteractiveScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitVoteRequest redact(SubmitVoteRequest value) {
      // Redaction only drops unknown fields and keeps every known field, including both ids and
      // the options.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SubmitVoteRequest, Builder> {
    public String room_id;

    public String vote_id;

    public List<Integer> select_options;

    public InteractiveScene interactive_scene;

    /**
     * With these defaults, a message decoded from bytes with no known fields still has
     * empty-string ids, an empty option list and DEFAULT_INTERACTIVE_SCENE, not nulls.
     */
    public Builder() {
      interactive_scene = DEFAULT_INTERACTIVE_SCENE;
      room_id = "";
      vote_id = "";
      select_options = Internal.newMutableList();
    }

    /**
     * 直播间ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder vote_id(String vote_id) {
      this.vote_id = vote_id;
      return this;
    }

    /**
     * 选择的选项	重复字段
     */
    public Builder select_options(List<Integer> select_options) {
      // A list holding a null element is rejected. The list itself is kept by reference and only
      // copied when build() runs the constructor.
      Internal.checkElementsNotNull(select_options);
      this.select_options = select_options;
      return this;
    }

    /**
     * 使用场景
     */
    public Builder interactive_scene(InteractiveScene interactive_scene) {
      this.interactive_scene = interactive_scene;
      return this;
    }

    @Override
    public SubmitVoteRequest build() {
      return new SubmitVoteRequest(room_id, vote_id, select_options, interactive_scene, super.buildUnknownFields());
    }
  }
}
