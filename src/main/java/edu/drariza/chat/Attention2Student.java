/*
 * An immutable Wire protobuf message describing one attention for a student: its id, an emoji
 * type, display text, a duration in milliseconds, the sender's avatar url, and two titles. Values
 * enter through a Builder whose defaults are empty strings, 0 and EmojiTypeUnknown, and build()
 * freezes them. The nested adapter maps each field to tags 1 to 7, with the emoji as an enum and
 * the duration as int64. Unknown tags, and emoji numbers that EmojiType cannot map, are kept as
 * unknown fields rather than lost. CREATOR sends the message through Android Parcels using the
 * same adapter.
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

public final class Attention2Student extends AndroidMessage<Attention2Student, Attention2Student.Builder> {
  public static final ProtoAdapter<Attention2Student> ADAPTER = new ProtoAdapter_Attention2Student();

  public static final Parcelable.Creator<Attention2Student> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ATTENTION_ID = "";

  /**
   * The enum value that decoding leaves in place when tag 2 is missing or holds a number EmojiType
   * cannot map.
   */
  public static final EmojiType DEFAULT_EMOJI_TYPE = EmojiType.EmojiTypeUnknown;

  public static final String DEFAULT_COPY = "";

  public static final Long DEFAULT_ATTENTION_DURATION_MS = 0L;

  public static final String DEFAULT_SENDER_AVATAR_URL = "";

  public static final String DEFAULT_ATTENTION_TYPE_TITLE = "";

  public static final String DEFAULT_ATTENTION_POINT_TITLE = "";

  /**
   * 关注 id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attention_id;

  /**
   * 表情类型
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.chat.EmojiType#ADAPTER"
  )
  public final EmojiType emoji_type;

  /**
   * 文案
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String copy;

  /**
   * 关注时长，单位为 ms
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long attention_duration_ms;

  /**
   * 发送者的头像 url
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sender_avatar_url;

  /**
   * 关注类型标题
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attention_type_title;

  /**
   * 关注点标题
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attention_point_title;

  /**
   * Convenience constructor for messages with no unknown fields; the arguments are stored as
   * given, so nulls stay null.
   */
  public Attention2Student(String attention_id, EmojiType emoji_type, String copy,
      Long attention_duration_ms, String sender_avatar_url, String attention_type_title,
      String attention_point_title) {
    this(attention_id, emoji_type, copy, attention_duration_ms, sender_avatar_url, attention_type_title, attention_point_title, ByteString.EMPTY);
  }

  public Attention2Student(String attention_id, EmojiType emoji_type, String copy,
      Long attention_duration_ms, String sender_avatar_url, String attention_type_title,
      String attention_point_title, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes that encode writes after the seven
    // known fields.
    super(ADAPTER, unknownFields);
    this.attention_id = attention_id;
    this.emoji_type = emoji_type;
    this.copy = copy;
    this.attention_duration_ms = attention_duration_ms;
    this.sender_avatar_url = sender_avatar_url;
    this.attention_type_title = attention_type_title;
    this.attention_point_title = attention_point_title;
  }

  /**
   * Copies all seven fields and the unknown bytes, so the builder can change some fields and build
   * a new message while this one stays as it is.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.attention_id = attention_id;
    builder.emoji_type = emoji_type;
    builder.copy = copy;
    builder.attention_duration_ms = attention_duration_ms;
    builder.sender_avatar_url = sender_avatar_url;
    builder.attention_type_title = attention_type_title;
    builder.attention_point_title = attention_point_title;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Attention2Student)) return false;
    Attention2Student o = (Attention2Student) other;
    // Unknown bytes are compared first, so messages that differ only in unrecognised tags or
    // unmapped emoji numbers are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(attention_id, o.attention_id)
        && Internal.equals(emoji_type, o.emoji_type)
        && Internal.equals(copy, o.copy)
        && Internal.equals(attention_duration_ms, o.attention_duration_ms)
        && Internal.equals(sender_avatar_url, o.sender_avatar_url)
        && Internal.equals(attention_type_title, o.attention_type_title)
        && Internal.equals(attention_point_title, o.attention_point_title);
  }

  @Override
  public int hashCode() {
    // Folds the unknown bytes and then the seven fields in declaration order with factor 37,
    // treating null as 0, and caches the result; a true result of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (attention_id != null ? attention_id.hashCode() : 0);
      result = result * 37 + (emoji_type != null ? emoji_type.hashCode() : 0);
      result = result * 37 + (copy != null ? copy.hashCode() : 0);
      result = result * 37 + (attention_duration_ms != null ? attention_duration_ms.hashCode() : 0);
      result = result * 37 + (sender_avatar_url != null ? sender_avatar_url.hashCode() : 0);
      result = result * 37 + (attention_type_title != null ? attention_type_title.hashCode() : 0);
      result = result * 37 + (attention_point_title != null ? attention_point_title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (attention_id != null) builder.append(", attention_id=").append(attention_id);
    if (emoji_type != null) builder.append(", emoji_type=").append(emoji_type);
    if (copy != null) builder.append(", copy=").append(copy);
    if (attention_duration_ms != null) builder.append(", attention_duration_ms=").append(attention_duration_ms);
    if (sender_avatar_url != null) builder.append(", sender_avatar_url=").append(sender_avatar_url);
    if (attention_type_title != null) builder.append(", attention_type_title=").append(attention_type_title);
    if (attention_point_title != null) builder.append(", attention_point_title=").append(attention_point_title);
    // Only non-null fields appear, each with a leading ", " whose first occurrence is replaced by
    // the class name, for example "Attention2Student{copy=hi}".
    return builder.replace(0, 2, "Attention2Student{").append('}').toString();
  }

  private static final class ProtoAdapter_Attention2Student extends ProtoAdapter<Attention2Student> {
    public ProtoAdapter_Attention2Student() {
      super(FieldEncoding.LENGTH_DELIMITED, Attention2Student.class);
    }

    @Override
    public int encodedSize(Attention2Student value) {
      // Sums the same seven tags that encode writes, plus the raw length of the unknown bytes; if
      // the two methods differ, the length prefix of the enclosing message would be wrong.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.attention_id)
          + EmojiType.ADAPTER.encodedSizeWithTag(2, value.emoji_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.copy)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.attention_duration_ms)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.sender_avatar_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.attention_type_title)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.attention_point_title)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Attention2Student value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.attention_id);
      // The emoji type goes through its enum adapter, which writes its number as a varint.
      EmojiType.ADAPTER.encodeWithTag(writer, 2, value.emoji_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.copy);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.attention_duration_ms);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sender_avatar_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.attention_type_title);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.attention_point_title);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Attention2Student decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.attention_id(ProtoAdapter.STRING.decode(reader)); break;
          // An EmojiType number this build does not know throws EnumConstantNotFoundException
          // carrying the raw number; storing it as a varint unknown field under tag 2 keeps it for
          // re-encoding. For example, an incoming 42 that EmojiType cannot map leaves emoji_type
          // at EmojiTypeUnknown and puts 42 into the unknown fields.
          case 2: {
            try {
              builder.emoji_type(EmojiType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.copy(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.attention_duration_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.sender_avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.attention_type_title(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.attention_point_title(ProtoAdapter.STRING.decode(reader)); break;
          // Other tags are read past and kept by the reader, and are attached to the builder after
          // the loop.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage closes this message's bytes and returns the unknown fields
      // gathered for it.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Attention2Student redact(Attention2Student value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Attention2Student, Builder> {
    public String attention_id;

    public EmojiType emoji_type;

    public String copy;

    public Long attention_duration_ms;

    public String sender_avatar_url;

    public String attention_type_title;

    public String attention_point_title;

    /**
     * These defaults are why a decoded message reports "" or 0 for an absent field, not null.
     */
    public Builder() {
      attention_id = DEFAULT_ATTENTION_ID;
      emoji_type = DEFAULT_EMOJI_TYPE;
      copy = DEFAULT_COPY;
      attention_duration_ms = DEFAULT_ATTENTION_DURATION_MS;
      sender_avatar_url = DEFAULT_SENDER_AVATAR_URL;
      attention_type_title = DEFAULT_ATTENTION_TYPE_TITLE;
      attention_point_title = DEFAULT_ATTENTION_POINT_TITLE;
    }

    /**
     * 关注 id
     */
    public Builder attention_id(String attention_id) {
      this.attention_id = attention_id;
      return this;
    }

    /**
     * 表情类型
     */
    public Builder emoji_type(EmojiType emoji_type) {
      this.emoji_type = emoji_type;
      return this;
    }

    /**
     * 文案
     */
    public Builder copy(String copy) {
      this.copy = copy;
      return this;
    }

    /**
     * 关注时长，单位为 ms
     */
    public Builder attention_duration_ms(Long attention_duration_ms) {
      // The value is a duration in milliseconds and is written as int64 under tag 4.
      this.attention_duration_ms = attention_duration_ms;
      return this;
    }

    /**
     * 发送者的头像 url
     */
    public Builder sender_avatar_url(String sender_avatar_url) {
      this.sender_avatar_url = sender_avatar_url;
      return this;
    }

    /**
     * 关注类型标题
     */
    public Builder attention_type_title(String attention_type_title) {
      this.attention_type_title = attention_type_title;
      return this;
    }

    /**
     * 关注点标题
     */
    public Builder attention_point_title(String attention_point_title) {
      this.attention_point_title = attention_point_title;
      return this;
    }

    @Override
    public Attention2Student build() {
      // Passes the seven fields in constructor order together with the unknown bytes collected by
      // addUnknownField and addUnknownFields.
      return new Attention2Student(attention_id, emoji_type, copy, attention_duration_ms, sender_avatar_url, attention_type_title, attention_point_title, super.buildUnknownFields());
    }
  }
}
