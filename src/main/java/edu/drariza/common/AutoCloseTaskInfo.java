/*
 * Immutable Wire protobuf message with two optional 64-bit integers under tags 1 and 2. Instances
 * come from the Builder or from decoding through ADAPTER. CREATOR reuses that adapter for Android
 * parceling. Tags this class does not know are kept as unknown-field bytes and written back out on
 * encode.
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

public final class AutoCloseTaskInfo extends AndroidMessage<AutoCloseTaskInfo, AutoCloseTaskInfo.Builder> {
  /**
   * Declared ahead of CREATOR because CREATOR is built from it, and static fields initialise top
   * to bottom.
   */
  public static final ProtoAdapter<AutoCloseTaskInfo> ADAPTER = new ProtoAdapter_AutoCloseTaskInfo();

  public static final Parcelable.Creator<AutoCloseTaskInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_BEGIN_TIME_MS = 0L;

  public static final Long DEFAULT_TIMEOUT_MS = 0L;

  /**
   * Although these are the same integer fields as in the room variant, here they use tags 1 and 2,
   * so bytes from one message type do not decode into the other's fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time_ms;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timeout_ms;

  public AutoCloseTaskInfo(Long begin_time_ms, Long timeout_ms) {
    this(begin_time_ms, timeout_ms, ByteString.EMPTY);
  }

  /**
   * Null arguments are stored as they are, and encode then skips those tags.
   */
  public AutoCloseTaskInfo(Long begin_time_ms, Long timeout_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.begin_time_ms = begin_time_ms;
    this.timeout_ms = timeout_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.begin_time_ms = begin_time_ms;
    builder.timeout_ms = timeout_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AutoCloseTaskInfo)) return false;
    AutoCloseTaskInfo o = (AutoCloseTaskInfo) other;
    // Two instances are equal only if both integers and the retained unknown bytes all match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(begin_time_ms, o.begin_time_ms)
        && Internal.equals(timeout_ms, o.timeout_ms);
  }

  @Override
  public int hashCode() {
    // A result of 0 is never stored as computed, so it is recalculated on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (begin_time_ms != null ? begin_time_ms.hashCode() : 0);
      result = result * 37 + (timeout_ms != null ? timeout_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (begin_time_ms != null) builder.append(", begin_time_ms=").append(begin_time_ms);
    if (timeout_ms != null) builder.append(", timeout_ms=").append(timeout_ms);
    // Dropping the leading ", " gives, for begin_time_ms 5 and a null timeout_ms,
    // "AutoCloseTaskInfo{begin_time_ms=5}".
    return builder.replace(0, 2, "AutoCloseTaskInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AutoCloseTaskInfo, Builder> {
    public Long begin_time_ms;

    public Long timeout_ms;

    /**
     * These presets equal DEFAULT_BEGIN_TIME_MS and DEFAULT_TIMEOUT_MS, so a decoded message that
     * is missing a tag gets 0 rather than null.
     */
    public Builder() {
      begin_time_ms = 0L;
      timeout_ms = 0L;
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
    public AutoCloseTaskInfo build() {
      return new AutoCloseTaskInfo(begin_time_ms, timeout_ms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AutoCloseTaskInfo extends ProtoAdapter<AutoCloseTaskInfo> {
    public ProtoAdapter_AutoCloseTaskInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AutoCloseTaskInfo.class);
    }

    @Override
    public int encodedSize(AutoCloseTaskInfo value) {
      // Each field costs one key byte plus its varint. A default builder's message therefore takes
      // 2 + 2 = 4 bytes. A negative value takes a full 10-byte varint, so it needs 11 bytes.
      return (value.begin_time_ms != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.begin_time_ms) : 0)
          + (value.timeout_ms != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.timeout_ms) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AutoCloseTaskInfo value) throws IOException {
      if (value.begin_time_ms != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.begin_time_ms);
      if (value.timeout_ms != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timeout_ms);
      // Unknown bytes always follow the known fields in the output.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AutoCloseTaskInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1. A duplicated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.begin_time_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.timeout_ms(ProtoAdapter.INT64.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AutoCloseTaskInfo redact(AutoCloseTaskInfo value) {
      // Only the unknown fields are removed, and both integers stay as they were.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
