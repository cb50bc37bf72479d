/*
 * Defines an immutable protobuf message of device figures, five 64-bit integers and two strings,
 * which CommonInfo carries under its tag 1. The nested ProtoAdapter_DeviceInfo turns bytes into a
 * Builder and then a message, and turns a message back into bytes; newBuilder() copies a message
 * into a Builder so a modified copy can be built. The Builder starts every field at zero or the
 * empty string, so decoded messages never hold null, though the public constructors accept null.
 * Every field is scalar, so redaction can only strip unknown fields.
 */
package edu.drariza.feedback;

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

public final class DeviceInfo extends AndroidMessage<DeviceInfo, DeviceInfo.Builder> {
  public static final ProtoAdapter<DeviceInfo> ADAPTER = new ProtoAdapter_DeviceInfo();

  public static final Parcelable.Creator<DeviceInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor assigns these same zero and empty values as literals, so changing a
   * default here alone does not change what decode produces.
   */
  public static final Long DEFAULT_SYSTEM_TOTAL_MEMORY = 0L;

  public static final Long DEFAULT_APP_USED_MEMORY = 0L;

  public static final Long DEFAULT_DISK_TOTAL_SIZE = 0L;

  public static final Long DEFAULT_USED_DISK_SIZE = 0L;

  public static final Long DEFAULT_CPU_INFO = 0L;

  public static final String DEFAULT_KERNEL_INFO = "";

  public static final String DEFAULT_CPU_TYPE = "";

  /**
   * Values travel as INT64 varints: non-negative numbers take one byte per seven bits, so 0 takes
   * one byte and 300 takes two, and any negative value takes ten.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long system_total_memory;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long app_used_memory;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long disk_total_size;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long used_disk_size;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cpu_info;

  /**
   * Strings go on the wire as UTF-8 bytes preceded by their length.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String kernel_info;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cpu_type;

  public DeviceInfo(Long system_total_memory, Long app_used_memory, Long disk_total_size,
      Long used_disk_size, Long cpu_info, String kernel_info, String cpu_type) {
    this(system_total_memory, app_used_memory, disk_total_size, used_disk_size, cpu_info, kernel_info, cpu_type, ByteString.EMPTY);
  }

  /**
   * Stores the values as given without null checks; the unknown-field bytes are handed to the base
   * class and written back by encode.
   */
  public DeviceInfo(Long system_total_memory, Long app_used_memory, Long disk_total_size,
      Long used_disk_size, Long cpu_info, String kernel_info, String cpu_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.system_total_memory = system_total_memory;
    this.app_used_memory = app_used_memory;
    this.disk_total_size = disk_total_size;
    this.used_disk_size = used_disk_size;
    this.cpu_info = cpu_info;
    this.kernel_info = kernel_info;
    this.cpu_type = cpu_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.system_total_memory = system_total_memory;
    builder.app_used_memory = app_used_memory;
    builder.disk_total_size = disk_total_size;
    builder.used_disk_size = used_disk_size;
    builder.cpu_info = cpu_info;
    builder.kernel_info = kernel_info;
    builder.cpu_type = cpu_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceInfo)) return false;
    DeviceInfo o = (DeviceInfo) other;
    // Unknown fields take part in equality, and a null field differs from 0L or "", so a message
    // with any null field never equals one decoded from bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(system_total_memory, o.system_total_memory)
        && Internal.equals(app_used_memory, o.app_used_memory)
        && Internal.equals(disk_total_size, o.disk_total_size)
        && Internal.equals(used_disk_size, o.used_disk_size)
        && Internal.equals(cpu_info, o.cpu_info)
        && Internal.equals(kernel_info, o.kernel_info)
        && Internal.equals(cpu_type, o.cpu_type);
  }

  @Override
  public int hashCode() {
    // The cached hash lives in the inherited hashCode field, where 0 marks it as not yet computed;
    // each field folds in with a multiply by 37 that wraps on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (system_total_memory != null ? system_total_memory.hashCode() : 0);
      result = result * 37 + (app_used_memory != null ? app_used_memory.hashCode() : 0);
      result = result * 37 + (disk_total_size != null ? disk_total_size.hashCode() : 0);
      result = result * 37 + (used_disk_size != null ? used_disk_size.hashCode() : 0);
      result = result * 37 + (cpu_info != null ? cpu_info.hashCode() : 0);
      result = result * 37 + (kernel_info != null ? kernel_info.hashCode() : 0);
      result = result * 37 + (cpu_type != null ? cpu_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (system_total_memory != null) builder.append(", system_total_memory=").append(system_total_memory);
    if (app_used_memory != null) builder.append(", app_used_memory=").append(app_used_memory);
    if (disk_total_size != null) builder.append(", disk_total_size=").append(disk_total_size);
    if (used_disk_size != null) builder.append(", used_disk_size=").append(used_disk_size);
    if (cpu_info != null) builder.append(", cpu_info=").append(cpu_info);
    if (kernel_info != null) builder.append(", kernel_info=").append(kernel_info);
    if (cpu_type != null) builder.append(", cpu_type=").append(cpu_type);
    // Dropping the leading ", " gives e.g. "DeviceInfo{system_total_memory=0, ..., cpu_type=}" for
    // a default-built message, and "DeviceInfo{}" when every field is null.
    return builder.replace(0, 2, "DeviceInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DeviceInfo, Builder> {
    public Long system_total_memory;

    public Long app_used_memory;

    public Long disk_total_size;

    public Long used_disk_size;

    public Long cpu_info;

    public String kernel_info;

    public String cpu_type;

    /**
     * These defaults match the DEFAULT_ constants, so fields absent from decoded bytes come out as
     * 0L or "" rather than null.
     */
    public Builder() {
      system_total_memory = 0L;
      app_used_memory = 0L;
      disk_total_size = 0L;
      used_disk_size = 0L;
      cpu_info = 0L;
      kernel_info = "";
      cpu_type = "";
    }

    /**
     * Setters accept null, which later makes encode skip that field altogether.
     */
    public Builder system_total_memory(Long system_total_memory) {
      this.system_total_memory = system_total_memory;
      return this;
    }

    public Builder app_used_memory(Long app_used_memory) {
      this.app_used_memory = app_used_memory;
      return this;
    }

    public Builder disk_total_size(Long disk_total_size) {
      this.disk_total_size = disk_total_size;
      return this;
    }

    public Builder used_disk_size(Long used_disk_size) {
      this.used_disk_size = used_disk_size;
      return this;
    }

    public Builder cpu_info(Long cpu_info) {
      this.cpu_info = cpu_info;
      return this;
    }

    public Builder kernel_info(String kernel_info) {
      this.kernel_info = kernel_info;
      return this;
    }

    public Builder cpu_type(String cpu_type) {
      this.cpu_type = cpu_type;
      return this;
    }

    @Override
    public DeviceInfo build() {
      // Builds from the current field values plus whatever unknown fields were added through
      // addUnknownFields.
      return new DeviceInfo(system_total_memory, app_used_memory, disk_total_size, used_disk_size, cpu_info, kernel_info, cpu_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeviceInfo extends ProtoAdapter<DeviceInfo> {
    ProtoAdapter_DeviceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceInfo.class);
    }

    @Override
    public int encodedSize(DeviceInfo value) {
      // A null field adds 0 bytes, and a non-null one adds one tag byte (tags 1 to 7 all fit in
      // one) plus its value. With the Builder defaults each INT64 field costs 2 bytes and each
      // empty string 2 bytes, so the message totals 5×2 + 2×2 = 14 bytes before unknown fields.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.system_total_memory)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.app_used_memory)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.disk_total_size)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.used_disk_size)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.cpu_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.kernel_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.cpu_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.system_total_memory);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.app_used_memory);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.disk_total_size);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.used_disk_size);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.cpu_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.kernel_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.cpu_type);
      // Known fields go out in tag order, followed by the kept unknown-field bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order; a repeated tag overwrites the earlier value, and
      // readUnknownField buffers any tag other than 1 to 7.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.system_total_memory(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.app_used_memory(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.disk_total_size(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.used_disk_size(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.cpu_info(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.kernel_info(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.cpu_type(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Ending the message with the token from beginMessage returns the buffered unknown bytes, so
      // they reach the built message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeviceInfo redact(DeviceInfo value) {
      // No field here is a nested message, so every value is copied through unchanged and only
      // unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
