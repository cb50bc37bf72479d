/*
 * Defines an immutable Wire protobuf message that holds two strings, user_id under tag 1 and
 * time_ms under tag 2, and is parcelable on Android through CREATOR. Values enter through the
 * Builder or through ADAPTER.decode, which fills a Builder and calls build; newBuilder copies an
 * instance back out for edits. time_ms is a string both on the wire and in Java, so any numeric
 * parsing is left to callers.
 */
package edu.drariza.handup;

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

public final class HandUpItem extends AndroidMessage<HandUpItem, HandUpItem.Builder> {
  public static final ProtoAdapter<HandUpItem> ADAPTER = new ProtoAdapter_HandUpItem();

  public static final Parcelable.Creator<HandUpItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  /**
   * Declared default is "", which is also what a fresh Builder holds; a direct constructor call
   * with null keeps null instead.
   */
  public static final String DEFAULT_TIME_MS = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String time_ms;

  public HandUpItem(String user_id, String time_ms) {
    this(user_id, time_ms, ByteString.EMPTY);
  }

  /**
   * Neither string is checked; unknownFields keeps the bytes of tags this class does not model, so
   * they can be written back out.
   */
  public HandUpItem(String user_id, String time_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.time_ms = time_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.time_ms = time_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HandUpItem)) return false;
    HandUpItem o = (HandUpItem) other;
    // Unknown fields take part in equality, so copies that differ only in unparsed tags are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(time_ms, o.time_ms);
  }

  @Override
  public int hashCode() {
    // Cached in the field inherited from Message; a computed hash of zero is recomputed on each
    // call, because zero marks the cache as empty.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (time_ms != null ? time_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (time_ms != null) builder.append(", time_ms=").append(time_ms);
    // Null fields are omitted; for example, user_id "u1" with time_ms null gives
    // "HandUpItem{user_id=u1}".
    return builder.replace(0, 2, "HandUpItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HandUpItem, Builder> {
    public String user_id;

    public String time_ms;

    /**
     * Both fields start as "", so a builder with no setters produces empty strings rather than
     * nulls.
     */
    public Builder() {
      user_id = "";
      time_ms = "";
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder time_ms(String time_ms) {
      this.time_ms = time_ms;
      return this;
    }

    @Override
    public HandUpItem build() {
      return new HandUpItem(user_id, time_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HandUpItem extends ProtoAdapter<HandUpItem> {
    public ProtoAdapter_HandUpItem() {
      super(FieldEncoding.LENGTH_DELIMITED, HandUpItem.class);
    }

    @Override
    public int encodedSize(HandUpItem value) {
      // Must stay in step with encode; null fields add nothing and are not written, while empty
      // strings are still counted and written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.time_ms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HandUpItem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.time_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HandUpItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1; a tag seen twice keeps its last value, because each
      // case calls a setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.time_ms(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped but buffered by the reader, then attached after the
            // loop, so they survive re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HandUpItem redact(HandUpItem value) {
      // Both strings are kept unchanged; redaction here only drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
