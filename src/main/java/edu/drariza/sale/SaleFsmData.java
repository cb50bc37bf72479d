/*
 * Immutable protobuf message with one string field, sale_info, created through its Builder and
 * read or written by a private ProtoAdapter. Decoding fills a fresh Builder tag by tag and
 * finishes with build(), while unrecognised tags are saved as unknown-field bytes and re-emitted
 * by encode. CREATOR sends the message across Android Parcels through the same adapter.
 */
package edu.drariza.sale;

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

public final class SaleFsmData extends AndroidMessage<SaleFsmData, SaleFsmData.Builder> {
  public static final ProtoAdapter<SaleFsmData> ADAPTER = new ProtoAdapter_SaleFsmData();

  public static final Parcelable.Creator<SaleFsmData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SALE_INFO = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sale_info;

  public SaleFsmData(String sale_info) {
    this(sale_info, ByteString.EMPTY);
  }

  public SaleFsmData(String sale_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // No check is made, so sale_info may be null here; equals, hashCode and toString each handle
    // null explicitly.
    this.sale_info = sale_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sale_info = sale_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SaleFsmData)) return false;
    SaleFsmData o = (SaleFsmData) other;
    // Unknown-field bytes count toward equality alongside sale_info.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sale_info, o.sale_info);
  }

  @Override
  public int hashCode() {
    // Uses the inherited hashCode cache, with 0 meaning not yet computed; the result is
    // unknownHash * 37 plus sale_info's hash, or plus 0 when it is null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sale_info != null ? sale_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sale_info != null) builder.append(", sale_info=").append(sale_info);
    // With sale_info "x" the buffer holds ", sale_info=x" and its first two characters become the
    // header, giving "SaleFsmData{sale_info=x}"; null gives "SaleFsmData{}".
    return builder.replace(0, 2, "SaleFsmData{").append('}').toString();
  }

  private static final class ProtoAdapter_SaleFsmData extends ProtoAdapter<SaleFsmData> {
    public ProtoAdapter_SaleFsmData() {
      super(FieldEncoding.LENGTH_DELIMITED, SaleFsmData.class);
    }

    @Override
    public int encodedSize(SaleFsmData value) {
      // Has to match encode exactly: the tagged string size plus the raw length of the kept
      // unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.sale_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SaleFsmData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sale_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SaleFsmData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value wins.
          case 1: builder.sale_info(ProtoAdapter.STRING.decode(reader)); break;
          // readUnknownField records the field so that endMessageAndGetUnknownFields can return it
          // below.
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SaleFsmData redact(SaleFsmData value) {
      Builder builder = value.newBuilder();
      // sale_info is kept; only unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SaleFsmData, Builder> {
    public String sale_info;

    public Builder() {
      // Empty string rather than null, so a decoded message lacking tag 1 carries "".
      sale_info = "";
    }

    public Builder sale_info(String sale_info) {
      this.sale_info = sale_info;
      return this;
    }

    @Override
    public SaleFsmData build() {
      return new SaleFsmData(sale_info, super.buildUnknownFields());
    }
  }
}
