/*
 * Immutable protobuf message holding a map from string keys to AutoCloseTaskInfo entries in field
 * 1, and parcelable on Android through CREATOR, which delegates to ADAPTER. The constructor stores
 * an immutable copy of the map, Builder offers a mutable map for assembly, and newBuilder copies
 * an existing message back into a Builder for editing. ProtoAdapter_AutoCloseFsmData reads and
 * writes the bytes. It merges repeated map entries and keeps unrecognised fields so they are
 * written out again unchanged.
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
import java.util.Map;

import okio.ByteString;

public final class AutoCloseFsmData extends AndroidMessage<AutoCloseFsmData, AutoCloseFsmData.Builder> {
  public static final ProtoAdapter<AutoCloseFsmData> ADAPTER = new ProtoAdapter_AutoCloseFsmData();

  public static final Parcelable.Creator<AutoCloseFsmData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.common.AutoCloseTaskInfo#ADAPTER"
  )
  public final Map<String, AutoCloseTaskInfo> auto_close_task_info;

  public AutoCloseFsmData(Map<String, AutoCloseTaskInfo> auto_close_task_info) {
    this(auto_close_task_info, ByteString.EMPTY);
  }

  public AutoCloseFsmData(Map<String, AutoCloseTaskInfo> auto_close_task_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Because the message holds an immutable copy, callers cannot change a built message through
    // the map they passed in.
    this.auto_close_task_info = Internal.immutableCopyOf("auto_close_task_info", auto_close_task_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A fresh mutable copy is needed because the message's own map is immutable; edits made on the
    // builder leave this message untouched.
    builder.auto_close_task_info = Internal.copyOf(this.auto_close_task_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AutoCloseFsmData)) return false;
    AutoCloseFsmData o = (AutoCloseFsmData) other;
    // Unknown fields take part in equality, so two messages with the same map but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && auto_close_task_info.equals(o.auto_close_task_info);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed; a hash that truly
    // equals 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + auto_close_task_info.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With one entry under key k, the output is AutoCloseFsmData{auto_close_task_info={k=...}}. An
    // empty map leaves the builder empty, so the replace yields AutoCloseFsmData{}.
    if (!auto_close_task_info.isEmpty()) builder.append(", auto_close_task_info=").append(auto_close_task_info);
    return builder.replace(0, 2, "AutoCloseFsmData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AutoCloseFsmData, Builder> {
    public Map<String, AutoCloseTaskInfo> auto_close_task_info;

    public Builder() {
      // The map starts empty and mutable so that decode can putAll into it directly.
      auto_close_task_info = Internal.newMutableMap();
    }

    public Builder auto_close_task_info(Map<String, AutoCloseTaskInfo> auto_close_task_info) {
      // Null keys or values are rejected, but the caller's map is kept by reference until build()
      // copies it.
      Internal.checkElementsNotNull(auto_close_task_info);
      this.auto_close_task_info = auto_close_task_info;
      return this;
    }

    @Override
    public AutoCloseFsmData build() {
      return new AutoCloseFsmData(auto_close_task_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AutoCloseFsmData extends ProtoAdapter<AutoCloseFsmData> {
    /**
     * One map adapter is made per adapter instance and reused; it writes each entry as a separate
     * field-1 record holding the key and the value.
     */
    private final ProtoAdapter<Map<String, AutoCloseTaskInfo>> auto_close_task_info = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, AutoCloseTaskInfo.ADAPTER);

    public ProtoAdapter_AutoCloseFsmData() {
      super(FieldEncoding.LENGTH_DELIMITED, AutoCloseFsmData.class);
    }

    @Override
    public int encodedSize(AutoCloseFsmData value) {
      return auto_close_task_info.encodedSizeWithTag(1, value.auto_close_task_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AutoCloseFsmData value) throws IOException {
      auto_close_task_info.encodeWithTag(writer, 1, value.auto_close_task_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AutoCloseFsmData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1. Entries from several field-1 records are merged,
      // and a later record overwrites an earlier one with an equal key.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.auto_close_task_info.putAll(auto_close_task_info.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed and buffered by the reader instead of failing the
            // decode, then attached after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AutoCloseFsmData redact(AutoCloseFsmData value) {
      Builder builder = value.newBuilder();
      // Each AutoCloseTaskInfo value is swapped for its redacted form before the unknown fields
      // are cleared.
      Internal.redactElements(builder.auto_close_task_info, AutoCloseTaskInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
