/*
 * Defines an immutable protobuf message that pairs an event string under tag 1 with a nested
 * RtcFeedback under tag 2, plus its Wire adapter and Builder. The nested message is sized,
 * written, read and redacted by delegating to RtcFeedback.ADAPTER, so that message's own rules for
 * unknown fields and collection copying apply inside it. Construction goes through the Builder,
 * whose build passes the two fields and the collected unknown bytes to the full constructor.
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

public final class RtcFeedbackV2 extends AndroidMessage<RtcFeedbackV2, RtcFeedbackV2.Builder> {
  /**
   * Must stay above CREATOR, which is built from it during static initialization.
   */
  public static final ProtoAdapter<RtcFeedbackV2> ADAPTER = new ProtoAdapter_RtcFeedbackV2();

  public static final Parcelable.Creator<RtcFeedbackV2> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_EVENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Event;

  /**
   * Nested message with no Builder default, so it stays null unless set; equality, hashing and
   * toString all handle null.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.feedback.RtcFeedback#ADAPTER"
  )
  public final RtcFeedback Msg;

  public RtcFeedbackV2(String Event, RtcFeedback Msg) {
    this(Event, Msg, ByteString.EMPTY);
  }

  public RtcFeedbackV2(String Event, RtcFeedback Msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Event = Event;
    // Msg is stored as given; its own fields are final and its collections are immutable copies.
    this.Msg = Msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Event = Event;
    builder.Msg = Msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RtcFeedbackV2)) return false;
    RtcFeedbackV2 o = (RtcFeedbackV2) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Event, o.Event)
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // Same cached scheme as RtcFeedback: zero means uncomputed, and Msg contributes its own cached
    // hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Event != null ? Event.hashCode() : 0);
      result = result * 37 + (Msg != null ? Msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (Event != null) builder.append(", Event=").append(Event);
    if (Msg != null) builder.append(", Msg=").append(Msg);
    // With neither field present the builder is empty and the result is "RtcFeedbackV2{}".
    return builder.replace(0, 2, "RtcFeedbackV2{").append('}').toString();
  }

  private static final class ProtoAdapter_RtcFeedbackV2 extends ProtoAdapter<RtcFeedbackV2> {
    public ProtoAdapter_RtcFeedbackV2() {
      super(FieldEncoding.LENGTH_DELIMITED, RtcFeedbackV2.class);
    }

    @Override
    public int encodedSize(RtcFeedbackV2 value) {
      // The nested size includes the tag and length prefix around the inner message, as computed
      // by its adapter.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Event)
          + RtcFeedback.ADAPTER.encodedSizeWithTag(2, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RtcFeedbackV2 value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Event);
      RtcFeedback.ADAPTER.encodeWithTag(writer, 2, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RtcFeedbackV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.Event(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag-2 entry replaces the first inner message through the setter instead of
          // merging with it.
          case 2: builder.Msg(RtcFeedback.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RtcFeedbackV2 redact(RtcFeedbackV2 value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted too, which clears its unknown fields; a null Msg is left
      // alone.
      if (builder.Msg != null) builder.Msg = RtcFeedback.ADAPTER.redact(builder.Msg);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RtcFeedbackV2, Builder> {
    public String Event;

    public RtcFeedback Msg;

    public Builder() {
      // Only Event gets a default; Msg starts null.
      Event = DEFAULT_EVENT;
    }

    public Builder Event(String Event) {
      this.Event = Event;
      return this;
    }

    public Builder Msg(RtcFeedback Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public RtcFeedbackV2 build() {
      return new RtcFeedbackV2(Event, Msg, super.buildUnknownFields());
    }
  }
}
