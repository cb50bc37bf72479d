/*
 * Holds one batch of Participant entries plus a has_more flag, and converts it to and from
 * protobuf bytes. The constructor freezes the list into an immutable copy, while newBuilder hands
 * out a mutable copy so edits never reach the built instance. Decoding appends each tag-1 record
 * to the Builder's list in arrival order and then builds, so the order of participants on the wire
 * is the order in the list. Unknown tags are kept and rewritten after the known fields.
 */
package com.bytedance.im.core.proto;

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
 * One page of the participants of a conversation.
 */
public final class ParticipantsPage extends Message<ParticipantsPage, ParticipantsPage.Builder> {
  public static final ProtoAdapter<ParticipantsPage> ADAPTER = new ProtoAdapter_ParticipantsPage();

  private static final long serialVersionUID = 0L;

  /**
   * This is the value an absent flag stands for; decode leaves has_more null when tag 2 is
   * missing, so readers must treat null like this default themselves.
   */
  public static final Boolean DEFAULT_HAS_MORE = false;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Participant> participants;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  public ParticipantsPage(List<Participant> participants, Boolean has_more) {
    this(participants, has_more, ByteString.EMPTY);
  }

  public ParticipantsPage(List<Participant> participants, Boolean has_more, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The copy is taken at construction, so later changes to the caller's or builder's list do not
    // alter this message.
    this.participants = Internal.immutableCopyOf("participants", participants);
    this.has_more = has_more;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.participants = Internal.copyOf("participants", participants);
    builder.has_more = has_more;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ParticipantsPage)) return false;
    ParticipantsPage o = (ParticipantsPage) other;
    // participants is never null after construction, so it is compared directly, while has_more
    // may be null and goes through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && participants.equals(o.participants)
        && Internal.equals(has_more, o.has_more);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + participants.hashCode();
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out of the text, so a page with no participants and no flag prints
    // ParticipantsPage{}.
    if (!participants.isEmpty()) builder.append(", participants=").append(participants);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    return builder.replace(0, 2, "ParticipantsPage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ParticipantsPage, Builder> {
    public List<Participant> participants;

    public Boolean has_more;

    public Builder() {
      // Starts with a mutable list so decode can append to it directly without a setter.
      participants = Internal.newMutableList();
    }

    public Builder participants(List<Participant> participants) {
      // Rejects null elements; the given list itself is stored, not copied, until build copies it.
      Internal.checkElementsNotNull(participants);
      this.participants = participants;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    @Override
    public ParticipantsPage build() {
      return new ParticipantsPage(participants, has_more, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ParticipantsPage extends ProtoAdapter<ParticipantsPage> {
    public ProtoAdapter_ParticipantsPage() {
      super(FieldEncoding.LENGTH_DELIMITED, ParticipantsPage.class);
    }

    @Override
    public int encodedSize(ParticipantsPage value) {
      // Each participant is its own tag-1 record, so the size is the sum over the list; an empty
      // list adds 0 and writes nothing.
      return Participant.ADAPTER.asRepeated().encodedSizeWithTag(1, value.participants)
          + (value.has_more != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ParticipantsPage value) throws IOException {
      Participant.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.participants);
      if (value.has_more != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ParticipantsPage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The tag repeats, so every occurrence adds one element; for example, three tag-1
          // records give a list of three.
          case 1: builder.participants.add(Participant.ADAPTER.decode(reader)); break;
          case 2: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ParticipantsPage redact(ParticipantsPage value) {
      Builder builder = value.newBuilder();
      // Each participant is redacted in place on the builder's copy through its own adapter, then
      // unknown fields are dropped; has_more is kept.
      Internal.redactElements(builder.participants, Participant.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
