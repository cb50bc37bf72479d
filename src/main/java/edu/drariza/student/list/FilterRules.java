/*
 * Holds one immutable protobuf rule made of a FilterOptions kind, a not flag and a text value, as
 * a Wire AndroidMessage that can also be parcelled on Android. ProtoAdapter_FilterRules encodes
 * the three fields as tags 1 to 3 followed by any unknown bytes, and decodes into a Builder that
 * starts from defaults, so absent tags come back as FilterOptionsNone, false and the default text
 * rather than null. newBuilder copies a message, unknown bytes included, into a Builder for
 * changes.
 */
package edu.drariza.student.list;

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

public final class FilterRules extends AndroidMessage<FilterRules, FilterRules.Builder> {
  /**
   * Declared before CREATOR so that ADAPTER is already set when newCreator receives it during
   * static initialisation.
   */
  public static final ProtoAdapter<FilterRules> ADAPTER = new ProtoAdapter_FilterRules();

  public static final Parcelable.Creator<FilterRules> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final FilterOptions DEFAULT_FILTER_OPTIONS = FilterOptions.FilterOptionsNone;

  public static final Boolean DEFAULT_NOT = false;

  public static final String DEFAULT_FILTER_VALUE = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.FilterOptions#ADAPTER"
  )
  public final FilterOptions filter_options;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean not;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String filter_value;

  public FilterRules(FilterOptions filter_options, Boolean not, String filter_value) {
    this(filter_options, not, filter_value, ByteString.EMPTY);
  }

  /**
   * Known fields are stored as given, null included; unknownFields holds raw bytes for any tag
   * other than 1 to 3 or for enum numbers without a constant.
   */
  public FilterRules(FilterOptions filter_options, Boolean not, String filter_value,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.filter_options = filter_options;
    this.not = not;
    this.filter_value = filter_value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.filter_options = filter_options;
    builder.not = not;
    builder.filter_value = filter_value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FilterRules)) return false;
    FilterRules o = (FilterRules) other;
    // Two rules with equal fields but different retained unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(filter_options, o.filter_options)
        && Internal.equals(not, o.not)
        && Internal.equals(filter_value, o.filter_value);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 meaning not yet computed, so a
    // hash that works out to 0 is recomputed on each call; each field folds in with multiplier 37
    // and null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (filter_options != null ? filter_options.hashCode() : 0);
      result = result * 37 + (not != null ? not.hashCode() : 0);
      result = result * 37 + (filter_value != null ? filter_value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // With filter_options FilterOptionsOnline, not false and filter_value null, the leading
    // comma-space is swapped for the prefix, giving
    // FilterRules{filter_options=FilterOptionsOnline, not=false}; with all three null the result
    // is FilterRules{}.
    StringBuilder builder = new StringBuilder();
    if (filter_options != null) {
      builder.append(", filter_options=");
      builder.append(filter_options);
    }
    if (not != null) {
      builder.append(", not=");
      builder.append(not);
    }
    if (filter_value != null) {
      builder.append(", filter_value=");
      builder.append(filter_value);
    }
    return builder.replace(0, 2, "FilterRules{")
        .append('}')
        .toString();
  }

  private static final class ProtoAdapter_FilterRules extends ProtoAdapter<FilterRules> {
    public ProtoAdapter_FilterRules() {
      super(FieldEncoding.LENGTH_DELIMITED, FilterRules.class);
    }

    @Override
    public int encodedSize(FilterRules value) {
      // Must count exactly what encode writes, in the same tags, plus the unknown bytes, or the
      // size and the written bytes disagree.
      return FilterOptions.ADAPTER.encodedSizeWithTag(1, value.filter_options)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.not)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.filter_value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FilterRules value) throws IOException {
      FilterOptions.ADAPTER.encodeWithTag(writer, 1, value.filter_options);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.not);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.filter_value);
      // Unknown bytes go last and unchanged, so tags the class does not define are carried through
      // a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FilterRules decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag overwrites the Builder
      // field, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.filter_options(FilterOptions.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.not(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.filter_value(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FilterRules redact(FilterRules value) {
      // Only unknown fields are dropped; no field is marked redacted, so all three values remain.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<FilterRules, Builder> {
    public FilterOptions filter_options;

    public Boolean not;

    public String filter_value;

    /**
     * Starts from the same values as the DEFAULT_ constants, which is what decode returns for tags
     * missing from the input.
     */
    public Builder() {
      filter_options = FilterOptions.FilterOptionsNone;
      not = false;
      filter_value = "";
    }

    public Builder filter_options(FilterOptions filter_options) {
      this.filter_options = filter_options;
      return this;
    }

    public Builder filter_value(String filter_value) {
      this.filter_value = filter_value;
      return this;
    }

    public Builder not(Boolean not) {
      this.not = not;
      return this;
    }

    @Override
    public FilterRules build() {
      // Unknown fields gathered through addUnknownField and addUnknownFields are joined into one
      // ByteString here.
      return new FilterRules(filter_options, not, filter_value, super.buildUnknownFields());
    }
  }
}
