/*
 * Holds a list of ResponseMessage entries plus cursor, fetch_interval, now and internal_ext, and
 * converts them to and from protobuf bytes through ADAPTER. The constructor turns the list into an
 * immutable one. Builder keeps a mutable list, and decode appends one element to it for each tag-1
 * record. newBuilder hands back a mutable copy, so edits made through it do not reach the
 * original. Scalar fields follow the same rule as the other channel messages: null means the field
 * is omitted.
 */
package edu.drariza.channel;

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
 * A poll channel response: the messages and the schedule for the next poll.
 */
public final class Response extends AndroidMessage<Response, Response.Builder> {
  public static final ProtoAdapter<Response> ADAPTER = new ProtoAdapter_Response();

  /**
   * Declared after ADAPTER because static fields initialise in textual order and newCreator reads
   * ADAPTER here.
   */
  public static final Parcelable.Creator<Response> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not apply these defaults; only Builder starts from the same values, which
   * it sets literally.
   */
  public static final String DEFAULT_CURSOR = "";

  public static final Long DEFAULT_FETCH_INTERVAL = 0L;

  public static final Long DEFAULT_NOW = 0L;

  public static final String DEFAULT_INTERNAL_EXT = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.channel.ResponseMessage#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ResponseMessage> messages;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cursor;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long fetch_interval;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long now;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String internal_ext;

  public Response(List<ResponseMessage> messages, String cursor, Long fetch_interval, Long now, String internal_ext) {
    this(messages, cursor, fetch_interval, now, internal_ext, ByteString.EMPTY);
  }

  public Response(List<ResponseMessage> messages, String cursor, Long fetch_interval, Long now, String internal_ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The stored list is an immutable snapshot, so later changes to the caller's list, including a
    // Builder's, do not affect this instance. The methods below use messages without any null
    // check.
    this.messages = Internal.immutableCopyOf("messages", messages);
    this.cursor = cursor;
    this.fetch_interval = fetch_interval;
    this.now = now;
    this.internal_ext = internal_ext;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy is needed because redact rewrites builder.messages in place, and callers may
    // add to it before building.
    builder.messages = Internal.copyOf("messages", messages);
    builder.cursor = cursor;
    builder.fetch_interval = fetch_interval;
    builder.now = now;
    builder.internal_ext = internal_ext;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Response)) return false;
    Response o = (Response) other;
    // Lists compare element by element in order, so the same messages in a different order make
    // two responses unequal.
    return unknownFields().equals(o.unknownFields())
        && messages.equals(o.messages)
        && Internal.equals(cursor, o.cursor)
        && Internal.equals(fetch_interval, o.fetch_interval)
        && Internal.equals(now, o.now)
        && Internal.equals(internal_ext, o.internal_ext);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // messages is folded in without a null check, and the result is cached like the other
      // fields.
      result = result * 37 + messages.hashCode();
      result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
      result = result * 37 + (fetch_interval != null ? fetch_interval.hashCode() : 0);
      result = result * 37 + (now != null ? now.hashCode() : 0);
      result = result * 37 + (internal_ext != null ? internal_ext.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out of the text, matching encode, which writes nothing for it.
    if (!messages.isEmpty()) builder.append(", messages=").append(messages);
    if (cursor != null) builder.append(", cursor=").append(cursor);
    if (fetch_interval != null) builder.append(", fetch_interval=").append(fetch_interval);
    if (now != null) builder.append(", now=").append(now);
    if (internal_ext != null) builder.append(", internal_ext=").append(internal_ext);
    return builder.replace(0, 2, "Response{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Response, Builder> {
    public List<ResponseMessage> messages;

    public String cursor;

    public Long fetch_interval;

    public Long now;

    public String internal_ext;

    public Builder() {
      // Starts with an empty mutable list so decode can call add directly. The scalar fields start
      // at zero or empty, so a Builder-made response always writes tags 2 to 5.
      messages = Internal.newMutableList();
      cursor = "";
      fetch_interval = 0L;
      now = 0L;
      internal_ext = "";
    }

    public Builder messages(List<ResponseMessage> messages) {
      // Rejects a list that contains null elements. It stores the list itself rather than a copy,
      // so the caller's later changes show up until build takes its snapshot.
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }

    public Builder cursor(String cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder fetch_interval(Long fetch_interval) {
      this.fetch_interval = fetch_interval;
      return this;
    }

    public Builder now(Long now) {
      this.now = now;
      return this;
    }

    public Builder internal_ext(String internal_ext) {
      this.internal_ext = internal_ext;
      return this;
    }

    @Override
    public Response build() {
      return new Response(messages, cursor, fetch_interval, now, internal_ext, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Response extends ProtoAdapter<Response> {
    public ProtoAdapter_Response() {
      super(FieldEncoding.LENGTH_DELIMITED, Response.class);
    }

    @Override
    public int encodedSize(Response value) {
      // The repeated adapter sizes each element with its own key and length prefix, and an empty
      // list adds 0. Two entries of 5 encoded bytes each cost 2 × (1 key + 1 length + 5) = 14.
      return ResponseMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages)
          + (value.cursor != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.cursor) : 0)
          + (value.fetch_interval != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.fetch_interval) : 0)
          + (value.now != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.now) : 0)
          + (value.internal_ext != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.internal_ext) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Response value) throws IOException {
      // Each element goes out as a separate tag-1 record in list order, and decode reads them back
      // by appending in that same order.
      ResponseMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages);
      if (value.cursor != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cursor);
      if (value.fetch_interval != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.fetch_interval);
      if (value.now != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.now);
      if (value.internal_ext != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.internal_ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Response decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tag 1 appends rather than replaces, so every record becomes one element; the other
          // tags overwrite on repetition.
          case 1: builder.messages.add(ResponseMessage.ADAPTER.decode(reader)); break;
          case 2: builder.cursor(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.fetch_interval(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.now(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.internal_ext(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // Tags this adapter does not know are returned here as raw bytes and written back after the
      // known fields by encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Response redact(Response value) {
      Builder builder = value.newBuilder();
      // Replaces each element of the builder's copied list with its redacted form before dropping
      // the response's own unknown fields.
      Internal.redactElements(builder.messages, ResponseMessage.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
