/*
 * Defines an immutable protobuf message for one module: an id, a name, a start time and an ordered
 * list of AttentionCard messages, with its binary adapter and Builder. Cards are nested whole; the
 * adapter hands each one to AttentionCard.ADAPTER for size, encoding, decoding and redaction, so
 * the card format is handled entirely there. Decoding fills a Builder and calls build(), which
 * freezes the card list, and newBuilder() copies everything back for edits. Unknown tags are kept
 * in unknownFields and written out again.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * 关注组件
 */
public final class AttentionModule extends AndroidMessage<AttentionModule, AttentionModule.Builder> {
  /**
   * Declared before CREATOR so that the parcel creator is built with a non-null adapter.
   */
  public static final ProtoAdapter<AttentionModule> ADAPTER = new ProtoAdapter_AttentionModule();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<AttentionModule> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These defaults match the starting values in Builder(); a tag missing from the input leaves its
   * field at these values.
   */
  public static final String DEFAULT_ATTENTION_MODULE_ID = "";

  public static final String DEFAULT_ATTENTION_MODULE_NAME = "";

  public static final Long DEFAULT_ATTENTION_MODULE_BEGIN_MS = 0L;

  /**
   * 组件ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attention_module_id;

  /**
   * 组件名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attention_module_name;

  /**
   * 组件开始时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long attention_module_begin_ms;

  /**
   * 卡片列表
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.chat.AttentionCard#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AttentionCard> attention_card_list;

  /**
   * Convenience constructor for a module with no unknown fields; it delegates with
   * ByteString.EMPTY.
   */
  public AttentionModule(String attention_module_id, String attention_module_name,
      Long attention_module_begin_ms, List<AttentionCard> attention_card_list) {
    this(attention_module_id, attention_module_name, attention_module_begin_ms, attention_card_list, ByteString.EMPTY);
  }

  public AttentionModule(String attention_module_id, String attention_module_name,
      Long attention_module_begin_ms, List<AttentionCard> attention_card_list, ByteString unknownFields) {
    // Full constructor used by build(). The card list is frozen by immutableCopyOf, which rejects
    // a null list or a null element, while the scalar fields are stored as given.
    super(ADAPTER, unknownFields);
    this.attention_module_id = attention_module_id;
    this.attention_module_name = attention_module_name;
    this.attention_module_begin_ms = attention_module_begin_ms;
    this.attention_card_list = Internal.immutableCopyOf("attention_card_list", attention_card_list);
  }

  /**
   * The builder gets its own mutable copy of the card list, so adding or removing cards there
   * leaves this module unchanged. The card objects are the same immutable instances.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.attention_module_id = attention_module_id;
    builder.attention_module_name = attention_module_name;
    builder.attention_module_begin_ms = attention_module_begin_ms;
    builder.attention_card_list = Internal.copyOf(attention_card_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Card order matters: equal modules need the same cards in the same order, compared with
   * AttentionCard.equals, plus identical unknown bytes.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AttentionModule)) return false;
    AttentionModule o = (AttentionModule) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(attention_module_id, o.attention_module_id)
        && Internal.equals(attention_module_name, o.attention_module_name)
        && Internal.equals(attention_module_begin_ms, o.attention_module_begin_ms)
        && attention_card_list.equals(o.attention_card_list);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not computed. Adding the
    // list's hash pulls in each card's own cached hash. With unknown-field hash u and all three
    // scalars null, the result is u*37^4 + L, where L is the card list's hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (attention_module_id != null ? attention_module_id.hashCode() : 0);
      result = result * 37 + (attention_module_name != null ? attention_module_name.hashCode() : 0);
      result = result * 37 + (attention_module_begin_ms != null ? attention_module_begin_ms.hashCode() : 0);
      result = result * 37 + attention_card_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Null scalars and an empty card list are omitted before the leading ", " is swapped for the
    // class prefix, so a module with nothing set prints as "AttentionModule{}".
    StringBuilder builder = new StringBuilder();
    if (attention_module_id != null) builder.append(", attention_module_id=").append(attention_module_id);
    if (attention_module_name != null) builder.append(", attention_module_name=").append(attention_module_name);
    if (attention_module_begin_ms != null) builder.append(", attention_module_begin_ms=").append(attention_module_begin_ms);
    if (!attention_card_list.isEmpty()) builder.append(", attention_card_list=").append(attention_card_list);
    return builder.replace(0, 2, "AttentionModule{").append('}').toString();
  }

  private static final class ProtoAdapter_AttentionModule extends ProtoAdapter<AttentionModule> {
    public ProtoAdapter_AttentionModule() {
      super(FieldEncoding.LENGTH_DELIMITED, AttentionModule.class);
    }

    @Override
    public int encodedSize(AttentionModule value) {
      // The card list's size is the sum over cards of tag, length prefix and that card's own
      // encodedSize. It must match what encode writes, because it can become this module's length
      // prefix inside a parent.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.attention_module_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.attention_module_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.attention_module_begin_ms)
          + AttentionCard.ADAPTER.asRepeated().encodedSizeWithTag(4, value.attention_card_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AttentionModule value) throws IOException {
      // Tags are written in order 1 to 4, then the unknown bytes. Null scalars are skipped, while
      // defaults such as "" and 0 are written.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.attention_module_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.attention_module_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.attention_module_begin_ms);
      AttentionCard.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.attention_card_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AttentionModule decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The begin/end pair limits the loop to this module's bytes and collects any skipped tags as
      // unknown fields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.attention_module_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.attention_module_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.attention_module_begin_ms(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag 4 decodes one complete card within its own begin/end scope and appends it,
          // keeping wire order. A card's own unknown fields stay inside that card.
          case 4: builder.attention_card_list.add(AttentionCard.ADAPTER.decode(reader)); break;
          // Unrecognised tags are skipped here but retained by the reader for the unknown fields.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AttentionModule redact(AttentionModule value) {
      // Works on a copy. Each card is redacted through AttentionCard.ADAPTER, which redacts its
      // users and drops that card's unknown bytes, and then this module's unknown bytes are
      // cleared too.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.attention_card_list, AttentionCard.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public. Only the list setter checks for null elements; direct assignment skips that
   * check until build.
   */
  public static final class Builder extends Message.Builder<AttentionModule, Builder> {
    public String attention_module_id;

    public String attention_module_name;

    public Long attention_module_begin_ms;

    public List<AttentionCard> attention_card_list;

    /**
     * Defaults mirror the DEFAULT_ constants. The list starts empty and mutable so decode can add
     * cards directly.
     */
    public Builder() {
      attention_module_id = "";
      attention_module_name = "";
      attention_module_begin_ms = 0L;
      attention_card_list = Internal.newMutableList();
    }

    /**
     * 组件ID
     */
    public Builder attention_module_id(String attention_module_id) {
      this.attention_module_id = attention_module_id;
      return this;
    }

    /**
     * 组件名称
     */
    public Builder attention_module_name(String attention_module_name) {
      this.attention_module_name = attention_module_name;
      return this;
    }

    /**
     * 组件开始时间
     */
    public Builder attention_module_begin_ms(Long attention_module_begin_ms) {
      this.attention_module_begin_ms = attention_module_begin_ms;
      return this;
    }

    /**
     * 卡片列表
     */
    public Builder attention_card_list(List<AttentionCard> attention_card_list) {
      // Null elements are rejected here, and the caller's list is held by reference until build
      // copies it.
      Internal.checkElementsNotNull(attention_card_list);
      this.attention_card_list = attention_card_list;
      return this;
    }

    @Override
    public AttentionModule build() {
      // Builds a new immutable module from the current values and collected unknown fields, and
      // the builder stays usable.
      return new AttentionModule(attention_module_id, attention_module_name, attention_module_begin_ms, attention_card_list, super.buildUnknownFields());
    }
  }
}
