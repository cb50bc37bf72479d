/*
 * An immutable protobuf message that pairs an AttentionModule with a count of unsent attentions,
 * built on the Wire library for Android. Callers fill a mutable Builder and call build() to freeze
 * the values together with any unknown fields. The nested adapter converts between the message and
 * wire bytes: tag 1 holds the module and tag 2 holds the count as int64. Unrecognised tags are
 * carried along so that a decode followed by an encode keeps them. CREATOR sends the message
 * through Android Parcels using the same adapter.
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

import okio.ByteString;

public final class Attention2GroupTeacher extends AndroidMessage<Attention2GroupTeacher, Attention2GroupTeacher.Builder> {
  public static final ProtoAdapter<Attention2GroupTeacher> ADAPTER = new ProtoAdapter_Attention2GroupTeacher();

  public static final Parcelable.Creator<Attention2GroupTeacher> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder applies this default; calling a constructor directly with null leaves the
   * field null.
   */
  public static final Long DEFAULT_UNSENT_ATTENTION_COUNT = 0L;

  /**
   * 关注模块数据
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.chat.AttentionModule#ADAPTER"
  )
  public final AttentionModule attention_module;

  /**
   * 未发送的关注数量。
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long unsent_attention_count;

  /**
   * Convenience constructor for messages that carry no unknown fields.
   */
  public Attention2GroupTeacher(AttentionModule attention_module, Long unsent_attention_count) {
    this(attention_module, unsent_attention_count, ByteString.EMPTY);
  }

  public Attention2GroupTeacher(AttentionModule attention_module, Long unsent_attention_count,
      ByteString unknownFields) {
    // The superclass keeps the adapter used to serialise this message and the raw bytes of tags it
    // did not recognise.
    super(ADAPTER, unknownFields);
    this.attention_module = attention_module;
    this.unsent_attention_count = unsent_attention_count;
  }

  /**
   * Copies every field and the unknown bytes, so build() on an untouched builder returns a message
   * equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.attention_module = attention_module;
    builder.unsent_attention_count = unsent_attention_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Attention2GroupTeacher)) return false;
    Attention2GroupTeacher o = (Attention2GroupTeacher) other;
    // Unknown bytes take part in equality, so two messages with the same known fields but
    // different leftover bytes are unequal; Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(attention_module, o.attention_module)
        && Internal.equals(unsent_attention_count, o.unsent_attention_count);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (attention_module != null ? attention_module.hashCode() : 0);
      result = result * 37 + (unsent_attention_count != null ? unsent_attention_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (attention_module != null) builder.append(", attention_module=").append(attention_module);
    if (unsent_attention_count != null) builder.append(", unsent_attention_count=").append(unsent_attention_count);
    // Each present field is appended with a leading ", ", and replace(0, 2, …) swaps the first one
    // for the class name, so a count of 3 alone gives
    // "Attention2GroupTeacher{unsent_attention_count=3}" and no fields give
    // "Attention2GroupTeacher{}".
    return builder.replace(0, 2, "Attention2GroupTeacher{").append('}').toString();
  }

  private static final class ProtoAdapter_Attention2GroupTeacher extends ProtoAdapter<Attention2GroupTeacher> {
    public ProtoAdapter_Attention2GroupTeacher() {
      super(FieldEncoding.LENGTH_DELIMITED, Attention2GroupTeacher.class);
    }

    @Override
    public int encodedSize(Attention2GroupTeacher value) {
      // Must match what encode writes: a null field adds no bytes, and the unknown bytes are
      // counted as they are.
      return AttentionModule.ADAPTER.encodedSizeWithTag(1, value.attention_module)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.unsent_attention_count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Attention2GroupTeacher value) throws IOException {
      AttentionModule.ADAPTER.encodeWithTag(writer, 1, value.attention_module);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.unsent_attention_count);
      // Unknown bytes go after the known fields, without being parsed again.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Attention2GroupTeacher decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back at the end so the reader can close this
      // nested message and return the unknown fields it gathered.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.attention_module(AttentionModule.ADAPTER.decode(reader)); break;
          case 2: builder.unsent_attention_count(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are read past and kept by the reader, and are attached to the
            // builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // A field missing from the bytes keeps its Builder default, so an absent tag 2 decodes as 0,
      // not null.
      return builder.build();
    }

    @Override
    public Attention2GroupTeacher redact(Attention2GroupTeacher value) {
      Builder builder = value.newBuilder();
      // The nested module is redacted by its own adapter; the count is kept, and every unknown
      // field is dropped.
      if (builder.attention_module != null) builder.attention_module = AttentionModule.ADAPTER.redact(builder.attention_module);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Attention2GroupTeacher, Builder> {
    public AttentionModule attention_module;

    public Long unsent_attention_count;

    public Builder() {
      // Starting at 0 means a builder that never sets the count still builds a non-null value.
      unsent_attention_count = DEFAULT_UNSENT_ATTENTION_COUNT;
    }

    /**
     * 关注模块数据
     */
    public Builder attention_module(AttentionModule attention_module) {
      this.attention_module = attention_module;
      return this;
    }

    /**
     * 未发送的关注数量。
     */
    public Builder unsent_attention_count(Long unsent_attention_count) {
      this.unsent_attention_count = unsent_attention_count;
      return this;
    }

    @Override
    public Attention2GroupTeacher build() {
      // buildUnknownFields returns the bytes gathered through addUnknownFields, or empty if none
      // were added.
      return new Attention2GroupTeacher(attention_module, unsent_attention_count, super.buildUnknownFields());
    }
  }
}
