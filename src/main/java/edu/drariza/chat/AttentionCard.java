/*
 * Defines an immutable protobuf message for one card with nine numbered fields, along with its
 * binary adapter and a mutable Builder. Decoding runs through ADAPTER.decode, which fills a
 * Builder tag by tag and then calls build(). build() feeds the full constructor, which freezes
 * both repeated fields into immutable lists. newBuilder() goes the other way, copying every field
 * and the unknown bytes back into a Builder for edits. Bytes for tags the reader does not know,
 * and enum numbers with no constant, are carried in unknownFields so that re-encoding writes them
 * back out.
 */
package edu.drariza.chat;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.RoomUserBaseInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * 关注卡片
 */
public final class AttentionCard extends AndroidMessage<AttentionCard, AttentionCard.Builder> {
  /**
   * Shared adapter used by encode and decode, by CREATOR for parcels, and by AttentionModule for
   * nested cards. Static fields initialise in textual order, so this must stay above CREATOR,
   * which captures it.
   */
  public static final ProtoAdapter<AttentionCard> ADAPTER = new ProtoAdapter_AttentionCard();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<AttentionCard> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These DEFAULT_ constants equal the starting values set in Builder(). A freshly built card
   * holds them, and the decoder leaves them in place for any tag absent from the input.
   */
  public static final String DEFAULT_ATTENTION_ID = "";

  public static final AttentionCardStatus DEFAULT_CARD_STATUS = AttentionCardStatus.AttentionCardStatusUnknown;

  public static final String DEFAULT_CARD_TITLE = "";

  public static final AttentionType DEFAULT_ATTENTION_TYPE = AttentionType.AttentionTypeUnknown;

  public static final Long DEFAULT_CARD_TTL_MS = 0L;

  public static final String DEFAULT_EXAMPLE_URL = "";

  public static final String DEFAULT_FINAL_SEND_COPY = "";

  /**
   * 唯一ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attention_id;

  /**
   * 卡片状态
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.chat.AttentionCardStatus#ADAPTER"
  )
  public final AttentionCardStatus card_status;

  /**
   * 被关注人列表
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.RoomUserBaseInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RoomUserBaseInfo> user_list;

  /**
   * 关注类型
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.chat.AttentionType#ADAPTER"
  )
  public final AttentionType attention_type;

  /**
   * 卡片标题
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String card_title;

  /**
   * 卡片过期时长
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long card_ttl_ms;

  /**
   * 默认文案列表
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> card_default_copy_list;

  /**
   * 案例链接
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String example_url;

  /**
   * 最终发送文案
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String final_send_copy;

  /**
   * Convenience constructor for a card with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public AttentionCard(String attention_id, AttentionCardStatus card_status,
      List<RoomUserBaseInfo> user_list, AttentionType attention_type, String card_title,
      Long card_ttl_ms, List<String> card_default_copy_list, String example_url,
      String final_send_copy) {
    this(attention_id, card_status, user_list, attention_type, card_title, card_ttl_ms, card_default_copy_list, example_url, final_send_copy, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build(). Scalars are stored as given, null included. Both
   * lists go through immutableCopyOf, which rejects a null list or a null element and leaves the
   * card's lists unmodifiable.
   */
  public AttentionCard(String attention_id, AttentionCardStatus card_status,
      List<RoomUserBaseInfo> user_list, AttentionType attention_type, String card_title,
      Long card_ttl_ms, List<String> card_default_copy_list, String example_url,
      String final_send_copy, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.attention_id = attention_id;
    this.card_status = card_status;
    this.user_list = Internal.immutableCopyOf("user_list", user_list);
    this.attention_type = attention_type;
    this.card_title = card_title;
    this.card_ttl_ms = card_ttl_ms;
    this.card_default_copy_list = Internal.immutableCopyOf("card_default_copy_list", card_default_copy_list);
    this.example_url = example_url;
    this.final_send_copy = final_send_copy;
  }

  /**
   * Returns a Builder preloaded with this card's values. copyOf hands the builder mutable lists of
   * its own, so adding to builder.user_list does not alter this card. Unknown fields are re-added
   * so they survive an edit and rebuild.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.attention_id = attention_id;
    builder.card_status = card_status;
    builder.user_list = Internal.copyOf(user_list);
    builder.attention_type = attention_type;
    builder.card_title = card_title;
    builder.card_ttl_ms = card_ttl_ms;
    builder.card_default_copy_list = Internal.copyOf(card_default_copy_list);
    builder.example_url = example_url;
    builder.final_send_copy = final_send_copy;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equality covers the unknown bytes and all nine fields. Internal.equals treats two nulls as
   * equal. The lists compare element by element in order, so the same users in a different order
   * make two cards unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AttentionCard)) return false;
    AttentionCard o = (AttentionCard) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(attention_id, o.attention_id)
        && Internal.equals(card_status, o.card_status)
        && user_list.equals(o.user_list)
        && Internal.equals(attention_type, o.attention_type)
        && Internal.equals(card_title, o.card_title)
        && Internal.equals(card_ttl_ms, o.card_ttl_ms)
        && card_default_copy_list.equals(o.card_default_copy_list)
        && Internal.equals(example_url, o.example_url)
        && Internal.equals(final_send_copy, o.final_send_copy);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // card whose hash really comes out 0 is recomputed on every call. Each step multiplies by 37
    // and adds one field's hash, with a null counting as 0. Starting from h, a null attention_id
    // gives h*37 + 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (attention_id != null ? attention_id.hashCode() : 0);
      result = result * 37 + (card_status != null ? card_status.hashCode() : 0);
      result = result * 37 + user_list.hashCode();
      result = result * 37 + (attention_type != null ? attention_type.hashCode() : 0);
      result = result * 37 + (card_title != null ? card_title.hashCode() : 0);
      result = result * 37 + (card_ttl_ms != null ? card_ttl_ms.hashCode() : 0);
      result = result * 37 + card_default_copy_list.hashCode();
      result = result * 37 + (example_url != null ? example_url.hashCode() : 0);
      result = result * 37 + (final_send_copy != null ? final_send_copy.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null scalars and empty lists are left out; each present field is appended with a leading ",
    // ".
    if (attention_id != null) builder.append(", attention_id=").append(attention_id);
    if (card_status != null) builder.append(", card_status=").append(card_status);
    if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
    if (attention_type != null) builder.append(", attention_type=").append(attention_type);
    if (card_title != null) builder.append(", card_title=").append(card_title);
    if (card_ttl_ms != null) builder.append(", card_ttl_ms=").append(card_ttl_ms);
    if (!card_default_copy_list.isEmpty()) builder.append(", card_default_copy_list=").append(card_default_copy_list);
    if (example_url != null) builder.append(", example_url=").append(example_url);
    if (final_send_copy != null) builder.append(", final_send_copy=").append(final_send_copy);
    // replace(0, 2, ...) swaps the first ", " for the class prefix. With only attention_id = "a"
    // set, ", attention_id=a" becomes "AttentionCard{attention_id=a}". With nothing set, replace
    // on an empty buffer just inserts the prefix, giving "AttentionCard{}".
    return builder.replace(0, 2, "AttentionCard{").append('}').toString();
  }

  /**
   * Binary codec for the card. LENGTH_DELIMITED means a card nested in another message is written
   * as a length-prefixed block.
   */
  private static final class ProtoAdapter_AttentionCard extends ProtoAdapter<AttentionCard> {
    public ProtoAdapter_AttentionCard() {
      super(FieldEncoding.LENGTH_DELIMITED, AttentionCard.class);
    }

    @Override
    public int encodedSize(AttentionCard value) {
      // The total must equal what encode writes, term for term, because a parent writes this
      // number as the length prefix before the card's bytes. A null field adds nothing, and each
      // list element counts as a separate tagged entry.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.attention_id)
          + AttentionCardStatus.ADAPTER.encodedSizeWithTag(2, value.card_status)
          + RoomUserBaseInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_list)
          + AttentionType.ADAPTER.encodedSizeWithTag(4, value.attention_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.card_title)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.card_ttl_ms)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.card_default_copy_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.example_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.final_send_copy)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AttentionCard value) throws IOException {
      // Fields are written in tag order 1 to 9, with unknown bytes last. A null scalar is skipped,
      // but builder defaults such as "" and 0 are non-null and so are written.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.attention_id);
      AttentionCardStatus.ADAPTER.encodeWithTag(writer, 2, value.card_status);
      RoomUserBaseInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_list);
      AttentionType.ADAPTER.encodeWithTag(writer, 4, value.attention_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.card_title);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.card_ttl_ms);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.card_default_copy_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.example_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.final_send_copy);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AttentionCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and the matching endMessageAndGetUnknownFields bracket the loop. nextTag
      // returns -1 at the end of this message, so a nested card stops at its own length.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.attention_id(ProtoAdapter.STRING.decode(reader)); break;
          // An enum number with no matching constant is not dropped. It is stored as a varint
          // unknown field under tag 2, and card_status keeps its default Unknown, so encoding the
          // card again writes the original number back.
          case 2: {
            try {
              builder.card_status(AttentionCardStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each occurrence of tag 3 appends one user, so the list keeps wire order and repeated
          // tags accumulate rather than replace.
          case 3: builder.user_list.add(RoomUserBaseInfo.ADAPTER.decode(reader)); break;
          // Same handling as tag 2: an unmapped attention type number is kept as a varint unknown
          // field, and attention_type stays Unknown.
          case 4: {
            try {
              builder.attention_type(AttentionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // For scalar tags, a later duplicate overwrites the earlier value.
          case 5: builder.card_title(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.card_ttl_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.card_default_copy_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.example_url(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.final_send_copy(ProtoAdapter.STRING.decode(reader)); break;
          // The reader skips unrecognised tags but records them, and they are added to the builder
          // after the loop.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AttentionCard redact(AttentionCard value) {
      // Redaction works on a copy. Each user in user_list is replaced by its own redacted form and
      // unknown bytes are dropped. The scalar fields are kept as they are, since none of their
      // annotations asks for redaction.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.user_list, RoomUserBaseInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart of the card. Its fields are public, but only the two list setters check
   * for null elements.
   */
  public static final class Builder extends Message.Builder<AttentionCard, Builder> {
    public String attention_id;

    public AttentionCardStatus card_status;

    public List<RoomUserBaseInfo> user_list;

    public AttentionType attention_type;

    public String card_title;

    public Long card_ttl_ms;

    public List<String> card_default_copy_list;

    public String example_url;

    public String final_send_copy;

    /**
     * Starts from the same values as the DEFAULT_ constants, with fresh empty lists, so decode can
     * add to user_list and card_default_copy_list without calling a setter.
     */
    public Builder() {
      attention_id = "";
      card_status = AttentionCardStatus.AttentionCardStatusUnknown;
      user_list = Internal.newMutableList();
      attention_type = AttentionType.AttentionTypeUnknown;
      card_title = "";
      card_ttl_ms = 0L;
      card_default_copy_list = Internal.newMutableList();
      example_url = "";
      final_send_copy = "";
    }

    /**
     * 唯一ID
     */
    public Builder attention_id(String attention_id) {
      this.attention_id = attention_id;
      return this;
    }

    /**
     * 卡片状态
     */
    public Builder card_status(AttentionCardStatus card_status) {
      this.card_status = card_status;
      return this;
    }

    /**
     * 被关注人列表
     */
    public Builder user_list(List<RoomUserBaseInfo> user_list) {
      // Rejects a null element up front. The list itself is kept by reference until build copies
      // it, so changes the caller makes to it before build still show up.
      Internal.checkElementsNotNull(user_list);
      this.user_list = user_list;
      return this;
    }

    /**
     * 关注类型
     */
    public Builder attention_type(AttentionType attention_type) {
      this.attention_type = attention_type;
      return this;
    }

    /**
     * 卡片标题
     */
    public Builder card_title(String card_title) {
      this.card_title = card_title;
      return this;
    }

    /**
     * 卡片过期时长
     */
    public Builder card_ttl_ms(Long card_ttl_ms) {
      this.card_ttl_ms = card_ttl_ms;
      return this;
    }

    /**
     * 默认文案列表
     */
    public Builder card_default_copy_list(List<String> card_default_copy_list) {
      // Same rule as user_list: null elements are rejected here, and the caller's list is held
      // until build copies it.
      Internal.checkElementsNotNull(card_default_copy_list);
      this.card_default_copy_list = card_default_copy_list;
      return this;
    }

    /**
     * 案例链接
     */
    public Builder example_url(String example_url) {
      this.example_url = example_url;
      return this;
    }

    /**
     * 最终发送文案
     */
    public Builder final_send_copy(String final_send_copy) {
      this.final_send_copy = final_send_copy;
      return this;
    }

    @Override
    public AttentionCard build() {
      // Each call makes a new immutable card from the current values plus any collected unknown
      // fields, and the builder stays usable afterwards.
      return new AttentionCard(attention_id, card_status, user_list, attention_type, card_title, card_ttl_ms, card_default_copy_list, example_url, final_send_copy, super.buildUnknownFields());
    }
  }
}
