/*
 * Carries one filter setting as an immutable protobuf message: a filter id string under tag 1 and
 * an integer value under tag 2, along with any unrecognized bytes from the wire. Builder supplies
 * "" and 0 as defaults, and newBuilder copies an instance back into a Builder. ADAPTER decodes by
 * filling a Builder tag by tag and encodes the fields in tag order followed by the kept unknown
 * bytes, so fields from a newer schema survive a decode and encode round trip.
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

public final class FilterConfig extends AndroidMessage<FilterConfig, FilterConfig.Builder> {
  public static final ProtoAdapter<FilterConfig> ADAPTER = new ProtoAdapter_FilterConfig();

  /**
   * Parceling goes through ADAPTER, so a Parcel carries the same bytes that encode produces.
   */
  public static final Parcelable.Creator<FilterConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_FILTER_ID = "";

  public static final Integer DEFAULT_VALUE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String filter_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer value;

  public FilterConfig(String filter_id, Integer value) {
    this(filter_id, value, ByteString.EMPTY);
  }

  public FilterConfig(String filter_id, Integer value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.filter_id = filter_id;
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.filter_id = filter_id;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FilterConfig)) return false;
    FilterConfig o = (FilterConfig) other;
    // Unrecognized bytes count toward equality, so matching filter_id and value alone do not make
    // two messages equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(filter_id, o.filter_id)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not computed, so a
    // message whose true hash is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (filter_id != null ? filter_id.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (filter_id != null) builder.append(", filter_id=").append(filter_id);
    if (value != null) builder.append(", value=").append(value);
    // With filter_id "blur" and value 3, the buffer ", filter_id=blur, value=3" becomes
    // "FilterConfig{filter_id=blur, value=3}"; an empty buffer gives "FilterConfig{}".
    return builder.replace(0, 2, "FilterConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_FilterConfig extends ProtoAdapter<FilterConfig> {
    public ProtoAdapter_FilterConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, FilterConfig.class);
    }

    @Override
    public int encodedSize(FilterConfig value) {
      // This is kept in step with encode: a null field contributes 0 bytes and is not written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.filter_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FilterConfig value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.filter_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FilterConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.filter_id(ProtoAdapter.STRING.decode(reader)); break;
          // A later repeat of the same tag overwrites the earlier value, since each case only
          // calls the setter.
          case 2: builder.value(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unknown tags are buffered by the reader and attached through the token from
            // beginMessage once nextTag returns -1.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FilterConfig redact(FilterConfig value) {
      // Only the unknown bytes are removed, since neither field is marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<FilterConfig, Builder> {
    public String filter_id;

    public Integer value;

    public Builder() {
      this.filter_id = DEFAULT_FILTER_ID;
      // Because of these defaults, a decoded message reports "" and 0 for absent fields instead of
      // null.
      this.value = DEFAULT_VALUE;
    }

    public Builder filter_id(String filter_id) {
      this.filter_id = filter_id;
      return this;
    }

    public Builder value(Integer value) {
      this.value = value;
      return this;
    }

    @Override
    public FilterConfig build() {
      return new FilterConfig(filter_id, value, super.buildUnknownFields());
    }
  }
}
