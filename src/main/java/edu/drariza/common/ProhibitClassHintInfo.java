/*
 * Immutable Wire protobuf message carrying a prohibit-class hint, made up of a hint type from
 * ProhibitClassHintType, a text and a millisecond timeout on tags 1, 2 and 3. Instances come from
 * the Builder or the constructors. ADAPTER turns them into wire bytes and back, and CREATOR reuses
 * that same adapter for Android Parcelable transport. Unknown tags met while decoding are kept in
 * unknownFields, so they are written back on encode and take part in equals and hashCode.
 */
package edu.drariza.common;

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

public final class ProhibitClassHintInfo extends AndroidMessage<ProhibitClassHintInfo, ProhibitClassHintInfo.Builder> {
  /**
   * Declared before CREATOR because static initialisers run in text order, so CREATOR is built
   * from an already initialised adapter.
   */
  public static final ProtoAdapter<ProhibitClassHintInfo> ADAPTER = new ProtoAdapter_ProhibitClassHintInfo();

  public static final Parcelable.Creator<ProhibitClassHintInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These equal the values a new Builder starts with, so a decoded message reports them, not null,
   * for any tag absent from the input.
   */
  public static final ProhibitClassHintType DEFAULT_PROHIBIT_CLASS_HINT_TYPE = ProhibitClassHintType.ProhibitClassHintTypeUnknown;

  public static final String DEFAULT_HINT_MSG = "";

  public static final Long DEFAULT_TIMEOUT_MS = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ProhibitClassHintType#ADAPTER"
  )
  public final ProhibitClassHintType prohibit_class_hint_type;

  /**
   * 提示文本内容
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hint_msg;

  /**
   * 倒计时时长(毫秒)
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timeout_ms;

  /**
   * Fields are stored exactly as given, null included; only the Builder and decode supply
   * defaults.
   */
  public ProhibitClassHintInfo(ProhibitClassHintType prohibit_class_hint_type, String hint_msg,
      Long timeout_ms) {
    this(prohibit_class_hint_type, hint_msg, timeout_ms, ByteString.EMPTY);
  }

  public ProhibitClassHintInfo(ProhibitClassHintType prohibit_class_hint_type, String hint_msg,
      Long timeout_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.prohibit_class_hint_type = prohibit_class_hint_type;
    this.hint_msg = hint_msg;
    this.timeout_ms = timeout_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.prohibit_class_hint_type = prohibit_class_hint_type;
    builder.hint_msg = hint_msg;
    builder.timeout_ms = timeout_ms;
    // Unknown fields are carried over so that a newBuilder().build() round trip does not drop
    // unrecognised data.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProhibitClassHintInfo)) return false;
    ProhibitClassHintInfo o = (ProhibitClassHintInfo) other;
    // Unknown fields are compared too, so two messages with the same known values but different
    // unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(prohibit_class_hint_type, o.prohibit_class_hint_type)
        && Internal.equals(hint_msg, o.hint_msg)
        && Internal.equals(timeout_ms, o.timeout_ms);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // result that is itself 0 is just recomputed on each call. Caching is valid because every
    // field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (prohibit_class_hint_type != null ? prohibit_class_hint_type.hashCode() : 0);
      result = result * 37 + (hint_msg != null ? hint_msg.hashCode() : 0);
      result = result * 37 + (timeout_ms != null ? timeout_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (prohibit_class_hint_type != null) builder.append(", prohibit_class_hint_type=").append(prohibit_class_hint_type);
    if (hint_msg != null) builder.append(", hint_msg=").append(hint_msg);
    if (timeout_ms != null) builder.append(", timeout_ms=").append(timeout_ms);
    // Every part starts with ", ", and replacing the first two characters turns that separator
    // into the class prefix. For example, only hint_msg "hi" gives
    // ProhibitClassHintInfo{hint_msg=hi}. With all fields null the buffer is empty, the replace
    // end is clamped to 0, and the result is ProhibitClassHintInfo{}.
    return builder.replace(0, 2, "ProhibitClassHintInfo{").append('}').toString();
  }

  /**
   * Mutable builder with public fields that can be assigned directly or through the chained
   * setters; null values pass unchecked into build.
   */
  public static final class Builder extends Message.Builder<ProhibitClassHintInfo, Builder> {
    public ProhibitClassHintType prohibit_class_hint_type;

    public String hint_msg;

    public Long timeout_ms;

    public Builder() {
      prohibit_class_hint_type = ProhibitClassHintType.ProhibitClassHintTypeUnknown;
      hint_msg = "";
      timeout_ms = 0L;
    }

    public Builder prohibit_class_hint_type(ProhibitClassHintType prohibit_class_hint_type) {
      this.prohibit_class_hint_type = prohibit_class_hint_type;
      return this;
    }

    public Builder hint_msg(String hint_msg) {
      this.hint_msg = hint_msg;
      return this;
    }

    public Builder timeout_ms(Long timeout_ms) {
      this.timeout_ms = timeout_ms;
      return this;
    }

    @Override
    public ProhibitClassHintInfo build() {
      return new ProhibitClassHintInfo(prohibit_class_hint_type, hint_msg, timeout_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProhibitClassHintInfo extends ProtoAdapter<ProhibitClassHintInfo> {
    public ProtoAdapter_ProhibitClassHintInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ProhibitClassHintInfo.class);
    }

    @Override
    public int encodedSize(ProhibitClassHintInfo value) {
      // Wire's encodedSizeWithTag returns 0 for a null value, so null fields add no bytes. The raw
      // unknown bytes are counted as they are, so this total must stay in step with encode.
      return ProhibitClassHintType.ADAPTER.encodedSizeWithTag(1, value.prohibit_class_hint_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.hint_msg)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.timeout_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProhibitClassHintInfo value) throws IOException {
      // Fields are written in tag order, a null one is omitted, and the preserved unknown bytes
      // follow last.
      ProhibitClassHintType.ADAPTER.encodeWithTag(writer, 1, value.prohibit_class_hint_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.hint_msg);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timeout_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProhibitClassHintInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields once nextTag
      // returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A number not listed in ProhibitClassHintType makes the enum adapter throw. The
            // number is then kept as an unknown varint field on tag 1, so the builder keeps its
            // default type and the original value still goes out on re-encoding. For example, tag
            // 1 with value 7 yields ProhibitClassHintTypeUnknown plus unknown field 7.
            try {
              builder.prohibit_class_hint_type(ProhibitClassHintType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.hint_msg(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.timeout_ms(ProtoAdapter.INT64.decode(reader));
            break;
          }
          default: {
            // Unrecognised tags are skipped here and buffered by the reader, then attached after
            // the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProhibitClassHintInfo redact(ProhibitClassHintInfo value) {
      // No field is marked redacted, so redaction only drops unknown fields and keeps every known
      // value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
