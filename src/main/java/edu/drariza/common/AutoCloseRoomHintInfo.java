/*
 * Immutable Wire protobuf message holding two strings under tags 1 and 2 and two 64-bit integers
 * under tags 3 and 4. Values are made through the nested Builder, turned into bytes and back by
 * the private adapter exposed as ADAPTER, and parceled on Android through CREATOR, which is
 * derived from that same adapter. Decoding feeds each recognised tag into a fresh Builder and
 * keeps any other tag as raw unknown-field bytes. Those bytes then take part in equals, hashCode
 * and re-encoding.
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

public final class AutoCloseRoomHintInfo extends AndroidMessage<AutoCloseRoomHintInfo, AutoCloseRoomHintInfo.Builder> {
  /**
   * Must stay declared before CREATOR, because static initialisers run in source order and CREATOR
   * is built from this adapter.
   */
  public static final ProtoAdapter<AutoCloseRoomHintInfo> ADAPTER = new ProtoAdapter_AutoCloseRoomHintInfo();

  public static final Parcelable.Creator<AutoCloseRoomHintInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the presets in the Builder constructor, so a change to one needs the same
   * change to the other.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TASK_KEY = "";

  public static final Long DEFAULT_BEGIN_TIME_MS = 0L;

  public static final Long DEFAULT_TIMEOUT_MS = 0L;

  /**
   * The tag numbers are the wire contract, so renumbering makes bytes already written decode into
   * the wrong fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String task_key;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time_ms;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timeout_ms;

  public AutoCloseRoomHintInfo(String room_id, String task_key, Long begin_time_ms, Long timeout_ms) {
    this(room_id, task_key, begin_time_ms, timeout_ms, ByteString.EMPTY);
  }

  /**
   * Any field may be null, and encode then leaves that tag out. unknownFields carries tags this
   * class does not know, so they survive a decode and re-encode.
   */
  public AutoCloseRoomHintInfo(String room_id, String task_key, Long begin_time_ms, Long timeout_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.task_key = task_key;
    this.begin_time_ms = begin_time_ms;
    this.timeout_ms = timeout_ms;
  }

  /**
   * Copies the fields and the unknown bytes, so calling build() on an untouched builder yields a
   * message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.task_key = task_key;
    builder.begin_time_ms = begin_time_ms;
    builder.timeout_ms = timeout_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AutoCloseRoomHintInfo)) return false;
    AutoCloseRoomHintInfo o = (AutoCloseRoomHintInfo) other;
    // Unknown bytes are compared too, so two messages with the same four fields but different
    // unrecognised data are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(task_key, o.task_key)
        && Internal.equals(begin_time_ms, o.begin_time_ms)
        && Internal.equals(timeout_ms, o.timeout_ms);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not yet computed, so a hash that really comes out as 0 is simply
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (task_key != null ? task_key.hashCode() : 0);
      result = result * 37 + (begin_time_ms != null ? begin_time_ms.hashCode() : 0);
      result = result * 37 + (timeout_ms != null ? timeout_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (task_key != null) builder.append(", task_key=").append(task_key);
    if (begin_time_ms != null) builder.append(", begin_time_ms=").append(begin_time_ms);
    if (timeout_ms != null) builder.append(", timeout_ms=").append(timeout_ms);
    // replace(0, 2, ...) turns the ", " in front of the first appended field into the class
    // prefix. With only task_key "k" set, the result is "AutoCloseRoomHintInfo{task_key=k}". With
    // all four fields null the buffer is empty, and the result is "AutoCloseRoomHintInfo{}".
    return builder.replace(0, 2, "AutoCloseRoomHintInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AutoCloseRoomHintInfo, Builder> {
    public String room_id;

    public String task_key;

    public Long begin_time_ms;

    public Long timeout_ms;

    /**
     * Because every field starts non-null, a message made by a Builder encodes all four tags, even
     * when the values equal the defaults.
     */
    public Builder() {
      room_id = "";
      task_key = "";
      begin_time_ms = 0L;
      timeout_ms = 0L;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder task_key(String task_key) {
      this.task_key = task_key;
      return this;
    }

    public Builder begin_time_ms(Long begin_time_ms) {
      this.begin_time_ms = begin_time_ms;
      return this;
    }

    public Builder timeout_ms(Long timeout_ms) {
      this.timeout_ms = timeout_ms;
      return this;
    }

    @Override
    public AutoCloseRoomHintInfo build() {
      return new AutoCloseRoomHintInfo(room_id, task_key, begin_time_ms, timeout_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AutoCloseRoomHintInfo extends ProtoAdapter<AutoCloseRoomHintInfo> {
    public ProtoAdapter_AutoCloseRoomHintInfo() {
      // LENGTH_DELIMITED means that when this message is a field of another message, it is written
      // as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, AutoCloseRoomHintInfo.class);
    }

    @Override
    public int encodedSize(AutoCloseRoomHintInfo value) {
      // This must follow encode's null checks and tags exactly, since the length prefixes of
      // enclosing messages come from this size. For example, begin_time_ms 1000 costs one key byte
      // plus two varint bytes, so 3 bytes.
      return (value.room_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) : 0)
          + (value.task_key != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.task_key) : 0)
          + (value.begin_time_ms != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.begin_time_ms) : 0)
          + (value.timeout_ms != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.timeout_ms) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AutoCloseRoomHintInfo value) throws IOException {
      if (value.room_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      if (value.task_key != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.task_key);
      if (value.begin_time_ms != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.begin_time_ms);
      if (value.timeout_ms != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timeout_ms);
      // Unknown bytes are written after the known fields, so on re-encoding they may move relative
      // to their place in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AutoCloseRoomHintInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag repeats, its setter runs
      // again and the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.task_key(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.begin_time_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.timeout_ms(ProtoAdapter.INT64.decode(reader)); break;
          // The skipped bytes are buffered by the reader and come back from
          // endMessageAndGetUnknownFields.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AutoCloseRoomHintInfo redact(AutoCloseRoomHintInfo value) {
      // Redaction drops only the unknown fields, and all four known fields are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
