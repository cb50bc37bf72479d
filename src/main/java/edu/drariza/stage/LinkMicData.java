/*
 * Defines an immutable Wire protobuf message with five scalar or enum fields, one repeated list of
 * OnMicUser, and any unrecognised fields kept as raw bytes. The nested adapter turns instances
 * into protobuf bytes and back. encodedSize and encode walk tags 1 to 6 and then append the
 * unknown bytes, while decode fills a Builder tag by tag and calls build. The Builder starts from
 * the DEFAULT_ constants and an empty list, and newBuilder loads an existing instance back into
 * one for edits. CREATOR carries instances across Android Parcels through the same adapter.
 */
package edu.drariza.stage;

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

public final class LinkMicData extends AndroidMessage<LinkMicData, LinkMicData.Builder> {
  /**
   * ADAPTER must stay above CREATOR: static fields initialise in textual order, so reversing them
   * would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<LinkMicData> ADAPTER = new ProtoAdapter_LinkMicData();

  public static final Parcelable.Creator<LinkMicData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A fresh Builder holds these DEFAULT_ values, and decode starts from a fresh Builder, so a
   * field absent from the bytes decodes to its default rather than null; only the public
   * constructors can leave a field null.
   */
  public static final String DEFAULT_LINK_MIC_ID = "";

  public static final LinkMicType DEFAULT_LINK_MIC_TYPE = LinkMicType.LinkMicTypeUnknown;

  public static final Boolean DEFAULT_ALLOW_DEMOTE = false;

  public static final Integer DEFAULT_MAX_ON_MIC_USER = 0;

  public static final Integer DEFAULT_APPLICANT_CNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_mic_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.LinkMicType#ADAPTER"
  )
  public final LinkMicType link_mic_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean allow_demote;

  /**
   * This is the only field that goes through Internal.immutableCopyOf, and equals, hashCode and
   * toString dereference it with no null guard, so every instance relies on a non-null list here.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stage.OnMicUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OnMicUser> on_mic_user_list;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer max_on_mic_user;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer applicant_cnt;

  /**
   * Passes ByteString.EMPTY, so an instance built this way carries no unknown fields.
   */
  public LinkMicData(String link_mic_id, LinkMicType link_mic_type, Boolean allow_demote,
      List<OnMicUser> on_mic_user_list, Integer max_on_mic_user, Integer applicant_cnt) {
    this(link_mic_id, link_mic_type, allow_demote, on_mic_user_list, max_on_mic_user, applicant_cnt, ByteString.EMPTY);
  }

  public LinkMicData(String link_mic_id, LinkMicType link_mic_type, Boolean allow_demote,
      List<OnMicUser> on_mic_user_list, Integer max_on_mic_user, Integer applicant_cnt,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.link_mic_id = link_mic_id;
    this.link_mic_type = link_mic_type;
    this.allow_demote = allow_demote;
    this.on_mic_user_list = Internal.immutableCopyOf("on_mic_user_list", on_mic_user_list);
    this.max_on_mic_user = max_on_mic_user;
    this.applicant_cnt = applicant_cnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.link_mic_id = link_mic_id;
    builder.link_mic_type = link_mic_type;
    builder.allow_demote = allow_demote;
    // The list goes through Internal.copyOf while the scalars are assigned directly, and
    // addUnknownFields carries the raw bytes over so that a round trip through the builder keeps
    // them.
    builder.on_mic_user_list = Internal.copyOf(on_mic_user_list);
    builder.max_on_mic_user = max_on_mic_user;
    builder.applicant_cnt = applicant_cnt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LinkMicData)) return false;
    LinkMicData o = (LinkMicData) other;
    // Unknown bytes are part of equality, so two messages with the same six fields but different
    // unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(link_mic_id, o.link_mic_id)
        && Internal.equals(link_mic_type, o.link_mic_type)
        && Internal.equals(allow_demote, o.allow_demote)
        && on_mic_user_list.equals(o.on_mic_user_list)
        && Internal.equals(max_on_mic_user, o.max_on_mic_user)
        && Internal.equals(applicant_cnt, o.applicant_cnt);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // message whose real hash is 0 is recomputed on every call; caching is sound only because all
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      result = result * 37 + (link_mic_type != null ? link_mic_type.hashCode() : 0);
      result = result * 37 + (allow_demote != null ? allow_demote.hashCode() : 0);
      result = result * 37 + on_mic_user_list.hashCode();
      result = result * 37 + (max_on_mic_user != null ? max_on_mic_user.hashCode() : 0);
      result = result * 37 + (applicant_cnt != null ? applicant_cnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field appends ", name=value", and replace(0, 2, ...) swaps the first leading ",
    // " for the prefix: with only link_mic_id "a" set, ", link_mic_id=a" becomes
    // "LinkMicData{link_mic_id=a}". With nothing present, replace clamps to the empty length and
    // gives "LinkMicData{}".
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    if (link_mic_type != null) builder.append(", link_mic_type=").append(link_mic_type);
    if (allow_demote != null) builder.append(", allow_demote=").append(allow_demote);
    if (!on_mic_user_list.isEmpty()) builder.append(", on_mic_user_list=").append(on_mic_user_list);
    if (max_on_mic_user != null) builder.append(", max_on_mic_user=").append(max_on_mic_user);
    if (applicant_cnt != null) builder.append(", applicant_cnt=").append(applicant_cnt);
    return builder.replace(0, 2, "LinkMicData{").append('}').toString();
  }

  private static final class ProtoAdapter_LinkMicData extends ProtoAdapter<LinkMicData> {
    ProtoAdapter_LinkMicData() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkMicData.class);
    }

    @Override
    public int encodedSize(LinkMicData value) {
      // This sum must match what encode writes byte for byte, because an enclosing message writes
      // this size as the length prefix before the bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.link_mic_id)
          + LinkMicType.ADAPTER.encodedSizeWithTag(2, value.link_mic_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.allow_demote)
          + OnMicUser.ADAPTER.asRepeated().encodedSizeWithTag(4, value.on_mic_user_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.max_on_mic_user)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.applicant_cnt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LinkMicData value) throws IOException {
      // Tags are written in ascending order with the unknown bytes last, and the order here does
      // not have to match decode.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link_mic_id);
      LinkMicType.ADAPTER.encodeWithTag(writer, 2, value.link_mic_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.allow_demote);
      OnMicUser.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.on_mic_user_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.max_on_mic_user);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.applicant_cnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LinkMicData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessageAndGetUnknownFields to close this
      // same nesting level, and nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For a scalar tag that appears more than once, each setter call overwrites the last, so
          // the final occurrence wins.
          case 1: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          // For a number outside 0 to 3, LinkMicType.fromValue gives null and the enum adapter
          // throws. For example, value 7 on tag 2 leaves link_mic_type at LinkMicTypeUnknown and
          // is stored as a varint unknown field, which encode then writes back out.
          case 2: {
            try {
              builder.link_mic_type(LinkMicType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.allow_demote(ProtoAdapter.BOOL.decode(reader)); break;
          // Each tag-4 record adds one element to the list that Builder() started empty, so
          // repeated entries accumulate in arrival order.
          case 4: builder.on_mic_user_list.add(OnMicUser.ADAPTER.decode(reader)); break;
          case 5: builder.max_on_mic_user(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.applicant_cnt(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The skipped field is recorded by the reader and returned in the bytes that
            // endMessageAndGetUnknownFields hands back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LinkMicData redact(LinkMicData value) {
      // Only the nested OnMicUser elements go through their own adapter's redaction; the scalar
      // fields are kept as they are and the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.on_mic_user_list, OnMicUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<LinkMicData, Builder> {
    public String link_mic_id;

    public LinkMicType link_mic_type;

    public Boolean allow_demote;

    public List<OnMicUser> on_mic_user_list;

    public Integer max_on_mic_user;

    public Integer applicant_cnt;

    public Builder() {
      link_mic_id = DEFAULT_LINK_MIC_ID;
      link_mic_type = DEFAULT_LINK_MIC_TYPE;
      allow_demote = DEFAULT_ALLOW_DEMOTE;
      max_on_mic_user = DEFAULT_MAX_ON_MIC_USER;
      applicant_cnt = DEFAULT_APPLICANT_CNT;
      // The list starts empty and mutable so that decode can add to it directly, one element per
      // tag-4 record.
      on_mic_user_list = Internal.newMutableList();
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    public Builder link_mic_type(LinkMicType link_mic_type) {
      this.link_mic_type = link_mic_type;
      return this;
    }

    public Builder allow_demote(Boolean allow_demote) {
      this.allow_demote = allow_demote;
      return this;
    }

    public Builder on_mic_user_list(List<OnMicUser> on_mic_user_list) {
      // The caller's list reference is stored as given, after its elements are checked; build then
      // passes it through the constructor's immutableCopyOf. Assigning the public field directly
      // skips this element check.
      Internal.checkElementsNotNull(on_mic_user_list);
      this.on_mic_user_list = on_mic_user_list;
      return this;
    }

    public Builder max_on_mic_user(Integer max_on_mic_user) {
      this.max_on_mic_user = max_on_mic_user;
      return this;
    }

    public Builder applicant_cnt(Integer applicant_cnt) {
      this.applicant_cnt = applicant_cnt;
      return this;
    }

    @Override
    public LinkMicData build() {
      // buildUnknownFields gathers whatever addUnknownFields and addUnknownField collected, so
      // unknown bytes read by decode or carried by newBuilder reach the new instance.
      return new LinkMicData(link_mic_id, link_mic_type, allow_demote, on_mic_user_list, max_on_mic_user, applicant_cnt, super.buildUnknownFields());
    }
  }
}
