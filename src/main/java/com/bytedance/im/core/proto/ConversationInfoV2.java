/*
 * Immutable Wire message of twelve optional fields: scalars under tags 1 to 8 and four nested
 * messages under tags 9 to 12, each read and written through its own type's ADAPTER. Values are
 * assembled in a Builder, either by a caller or by decode, and build turns them into a message;
 * newBuilder goes the other way for edits. Every field may be null, null fields are left off the
 * wire, and unrecognised tags are kept as unknown bytes and written back after the known ones.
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

import okio.ByteString;

/**
 * A conversation as the IM server describes it to a member or a previewer.
 */
public final class ConversationInfoV2 extends Message<ConversationInfoV2, ConversationInfoV2.Builder> {
  /**
   * Shared by encode, decode and redact, and passed to the superclass so every instance carries
   * its own serializer.
   */
  public static final ProtoAdapter<ConversationInfoV2> ADAPTER = new ProtoAdapter_ConversationInfoV2();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is applied by the builder or decoder here: a field absent from
   * the input stays null rather than taking its default.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final String DEFAULT_TICKET = "";

  public static final Integer DEFAULT_INBOX_TYPE = 0;

  public static final Boolean DEFAULT_IS_PARTICIPANT = false;

  public static final Integer DEFAULT_PARTICIPANTS_COUNT = 0;

  public static final Integer DEFAULT_BADGE_COUNT = 0;

  /**
   * Tag numbers, not field names, identify each value on the wire, so changing a tag breaks
   * compatibility with existing encoded data.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  /**
   * INT64 is a plain varint, so a negative short id always costs ten bytes while 300 costs two.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  /**
   * INT32 values are varints too; a negative int is sign-extended and also takes ten bytes, and
   * the same holds for inbox_type, participants_count and badge_count.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ticket;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer inbox_type;

  /**
   * BOOL is written as a one-byte varint, 1 for true and 0 for false; a null Boolean is not
   * written at all, which differs from writing false.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_participant;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer participants_count;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer badge_count;

  /**
   * This and the three nested fields after it are length-delimited on the wire: the tag, then the
   * child's encoded size, then the child's bytes.
   */
  @WireField(
      tag = 9,
      adapter = "com.bytedance.im.core.proto.ParticipantsPage#ADAPTER"
  )
  public final ParticipantsPage first_page_participants;

  @WireField(
      tag = 10,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER"
  )
  public final Participant user_info;

  @WireField(
      tag = 11,
      adapter = "com.bytedance.im.core.proto.ConversationCoreInfo#ADAPTER"
  )
  public final ConversationCoreInfo conversation_core_info;

  @WireField(
      tag = 12,
      adapter = "com.bytedance.im.core.proto.ConversationSettingInfo#ADAPTER"
  )
  public final ConversationSettingInfo conversation_setting_info;

  public ConversationInfoV2(String conversation_id, Long conversation_short_id, Integer conversation_type, String ticket, Integer inbox_type, Boolean is_participant, Integer participants_count, Integer badge_count, ParticipantsPage first_page_participants, Participant user_info, ConversationCoreInfo conversation_core_info, ConversationSettingInfo conversation_setting_info) {
    // Convenience form for building by hand; the message starts with no unknown bytes.
    this(conversation_id, conversation_short_id, conversation_type, ticket, inbox_type, is_participant, participants_count, badge_count, first_page_participants, user_info, conversation_core_info, conversation_setting_info, ByteString.EMPTY);
  }

  public ConversationInfoV2(String conversation_id, Long conversation_short_id, Integer conversation_type, String ticket, Integer inbox_type, Boolean is_participant, Integer participants_count, Integer badge_count, ParticipantsPage first_page_participants, Participant user_info, ConversationCoreInfo conversation_core_info, ConversationSettingInfo conversation_setting_info, ByteString unknownFields) {
    // References are stored as given with no copying or checks, so any field, including a nested
    // message, may be null.
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.ticket = ticket;
    this.inbox_type = inbox_type;
    this.is_participant = is_participant;
    this.participants_count = participants_count;
    this.badge_count = badge_count;
    this.first_page_participants = first_page_participants;
    this.user_info = user_info;
    this.conversation_core_info = conversation_core_info;
    this.conversation_setting_info = conversation_setting_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = conversation_id;
    builder.conversation_short_id = conversation_short_id;
    builder.conversation_type = conversation_type;
    builder.ticket = ticket;
    builder.inbox_type = inbox_type;
    builder.is_participant = is_participant;
    builder.participants_count = participants_count;
    builder.badge_count = badge_count;
    builder.first_page_participants = first_page_participants;
    builder.user_info = user_info;
    builder.conversation_core_info = conversation_core_info;
    builder.conversation_setting_info = conversation_setting_info;
    // Carrying the unknown bytes over means newBuilder().build() equals the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationInfoV2)) return false;
    ConversationInfoV2 o = (ConversationInfoV2) other;
    // Unknown bytes are compared first, then each field with Internal.equals, which treats two
    // nulls as equal and a null against a value as different; nested messages compare through
    // their own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_id, o.conversation_id)
        && Internal.equals(conversation_short_id, o.conversation_short_id)
        && Internal.equals(conversation_type, o.conversation_type)
        && Internal.equals(ticket, o.ticket)
        && Internal.equals(inbox_type, o.inbox_type)
        && Internal.equals(is_participant, o.is_participant)
        && Internal.equals(participants_count, o.participants_count)
        && Internal.equals(badge_count, o.badge_count)
        && Internal.equals(first_page_participants, o.first_page_participants)
        && Internal.equals(user_info, o.user_info)
        && Internal.equals(conversation_core_info, o.conversation_core_info)
        && Internal.equals(conversation_setting_info, o.conversation_setting_info);
  }

  @Override
  public int hashCode() {
    // Lazily computed and cached in Message's hashCode field, so a hash that is truly 0 is
    // recomputed each call. It folds the unknown-field hash and then each field in tag order as
    // result * 37 + field hash, with null counting as 0. Because position matters, swapping values
    // between two fields changes the hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      result = result * 37 + (conversation_short_id != null ? conversation_short_id.hashCode() : 0);
      result = result * 37 + (conversation_type != null ? conversation_type.hashCode() : 0);
      result = result * 37 + (ticket != null ? ticket.hashCode() : 0);
      result = result * 37 + (inbox_type != null ? inbox_type.hashCode() : 0);
      result = result * 37 + (is_participant != null ? is_participant.hashCode() : 0);
      result = result * 37 + (participants_count != null ? participants_count.hashCode() : 0);
      result = result * 37 + (badge_count != null ? badge_count.hashCode() : 0);
      result = result * 37 + (first_page_participants != null ? first_page_participants.hashCode() : 0);
      result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
      result = result * 37 + (conversation_core_info != null ? conversation_core_info.hashCode() : 0);
      result = result * 37 + (conversation_setting_info != null ? conversation_setting_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields are skipped, so a message with only conversation_id "c" and badge_count 3 prints
    // "ConversationInfoV2{conversation_id=c, badge_count=3}"; nested messages print through their
    // own toString.
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    if (conversation_short_id != null) builder.append(", conversation_short_id=").append(conversation_short_id);
    if (conversation_type != null) builder.append(", conversation_type=").append(conversation_type);
    if (ticket != null) builder.append(", ticket=").append(ticket);
    if (inbox_type != null) builder.append(", inbox_type=").append(inbox_type);
    if (is_participant != null) builder.append(", is_participant=").append(is_participant);
    if (participants_count != null) builder.append(", participants_count=").append(participants_count);
    if (badge_count != null) builder.append(", badge_count=").append(badge_count);
    if (first_page_participants != null) builder.append(", first_page_participants=").append(first_page_participants);
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (conversation_core_info != null) builder.append(", conversation_core_info=").append(conversation_core_info);
    if (conversation_setting_info != null) builder.append(", conversation_setting_info=").append(conversation_setting_info);
    // The leading ", " of the first printed field is replaced by the prefix; with nothing set, the
    // empty buffer gives "ConversationInfoV2{}".
    return builder.replace(0, 2, "ConversationInfoV2{").append('}').toString();
  }

  /**
   * Mutable counterpart whose public fields can also be set directly; each setter returns the
   * builder for chaining and accepts null to clear a field.
   */
  public static final class Builder extends Message.Builder<ConversationInfoV2, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public String ticket;

    public Integer inbox_type;

    public Boolean is_participant;

    public Integer participants_count;

    public Integer badge_count;

    public ParticipantsPage first_page_participants;

    public Participant user_info;

    public ConversationCoreInfo conversation_core_info;

    public ConversationSettingInfo conversation_setting_info;

    /**
     * Setters do no checks, and decode goes through these same setters, so a value set here and a
     * value read from the wire are stored identically.
     */
    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder ticket(String ticket) {
      this.ticket = ticket;
      return this;
    }

    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    public Builder is_participant(Boolean is_participant) {
      this.is_participant = is_participant;
      return this;
    }

    public Builder participants_count(Integer participants_count) {
      this.participants_count = participants_count;
      return this;
    }

    public Builder badge_count(Integer badge_count) {
      this.badge_count = badge_count;
      return this;
    }

    public Builder first_page_participants(ParticipantsPage first_page_participants) {
      this.first_page_participants = first_page_participants;
      return this;
    }

    public Builder user_info(Participant user_info) {
      this.user_info = user_info;
      return this;
    }

    public Builder conversation_core_info(ConversationCoreInfo conversation_core_info) {
      this.conversation_core_info = conversation_core_info;
      return this;
    }

    public Builder conversation_setting_info(ConversationSettingInfo conversation_setting_info) {
      this.conversation_setting_info = conversation_setting_info;
      return this;
    }

    @Override
    public ConversationInfoV2 build() {
      // No field is required, so build never rejects a builder; unknown bytes gathered by
      // addUnknownFields are attached here.
      return new ConversationInfoV2(conversation_id, conversation_short_id, conversation_type, ticket, inbox_type, is_participant, participants_count, badge_count, first_page_participants, user_info, conversation_core_info, conversation_setting_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationInfoV2 extends ProtoAdapter<ConversationInfoV2> {
    public ProtoAdapter_ConversationInfoV2() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationInfoV2.class);
    }

    @Override
    public int encodedSize(ConversationInfoV2 value) {
      // Must equal the byte count encode produces, because a parent writing this as a nested field
      // prefixes it with this size. For example, only conversation_short_id 5 and is_participant
      // true give 2 + 2 = 4 bytes, each a one-byte tag plus a one-byte varint.
      return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
          + (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) : 0)
          + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) : 0)
          + (value.ticket != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.ticket) : 0)
          + (value.inbox_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.inbox_type) : 0)
          + (value.is_participant != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_participant) : 0)
          + (value.participants_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.participants_count) : 0)
          + (value.badge_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.badge_count) : 0)
          + (value.first_page_participants != null ? ParticipantsPage.ADAPTER.encodedSizeWithTag(9, value.first_page_participants) : 0)
          + (value.user_info != null ? Participant.ADAPTER.encodedSizeWithTag(10, value.user_info) : 0)
          + (value.conversation_core_info != null ? ConversationCoreInfo.ADAPTER.encodedSizeWithTag(11, value.conversation_core_info) : 0)
          + (value.conversation_setting_info != null ? ConversationSettingInfo.ADAPTER.encodedSizeWithTag(12, value.conversation_setting_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationInfoV2 value) throws IOException {
      // Fields go out in tag order, skipping nulls, and the preserved unknown bytes go last, so a
      // decoded message re-encodes with its known fields first even if the input interleaved them.
      if (value.conversation_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      if (value.conversation_short_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      if (value.conversation_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      if (value.ticket != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ticket);
      if (value.inbox_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.inbox_type);
      if (value.is_participant != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_participant);
      if (value.participants_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.participants_count);
      if (value.badge_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.badge_count);
      if (value.first_page_participants != null) ParticipantsPage.ADAPTER.encodeWithTag(writer, 9, value.first_page_participants);
      if (value.user_info != null) Participant.ADAPTER.encodeWithTag(writer, 10, value.user_info);
      if (value.conversation_core_info != null) ConversationCoreInfo.ADAPTER.encodeWithTag(writer, 11, value.conversation_core_info);
      if (value.conversation_setting_info != null) ConversationSettingInfo.ADAPTER.encodeWithTag(writer, 12, value.conversation_setting_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationInfoV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tag by tag until nextTag returns -1 at this message's end; if a tag repeats, the
      // setter overwrites, so the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.ticket(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.is_participant(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.participants_count(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.badge_count(ProtoAdapter.INT32.decode(reader)); break;
          // The child adapter consumes exactly the child's length-prefixed bytes, and the child
          // keeps its own unknown fields.
          case 9: builder.first_page_participants(ParticipantsPage.ADAPTER.decode(reader)); break;
          case 10: builder.user_info(Participant.ADAPTER.decode(reader)); break;
          case 11: builder.conversation_core_info(ConversationCoreInfo.ADAPTER.decode(reader)); break;
          case 12: builder.conversation_setting_info(ConversationSettingInfo.ADAPTER.decode(reader)); break;
          // A tag outside 1 to 12, such as 13, is read by readUnknownField and later re-attached,
          // so it survives a decode-encode round trip.
          default: reader.readUnknownField(tag); break;
        }
      }
      // Collects the bytes captured by readUnknownField since beginMessage returned token; this
      // has to run after the loop and before build.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ConversationInfoV2 redact(ConversationInfoV2 value) {
      Builder builder = value.newBuilder();
      // Each nested message is replaced by its own adapter's redaction; ConversationCoreInfo, for
      // instance, comes back empty but present. Scalar fields are copied through unchanged.
      if (builder.first_page_participants != null) builder.first_page_participants = ParticipantsPage.ADAPTER.redact(builder.first_page_participants);
      if (builder.user_info != null) builder.user_info = Participant.ADAPTER.redact(builder.user_info);
      if (builder.conversation_core_info != null) builder.conversation_core_info = ConversationCoreInfo.ADAPTER.redact(builder.conversation_core_info);
      if (builder.conversation_setting_info != null) builder.conversation_setting_info = ConversationSettingInfo.ADAPTER.redact(builder.conversation_setting_info);
      // Dropping the top-level unknown bytes last means the returned message holds only the twelve
      // declared fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
