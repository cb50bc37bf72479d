/*
 * Pairs a SortOptions key (tag 1) with a SortOrder direction (tag 2) as an immutable protobuf
 * message and converts it to and from the wire format through the nested adapter. Changes go
 * through newBuilder(), setters and build(); unknown fields ride along on every copy. decode fills
 * a Builder with each tag it meets, and encode and encodedSize visit the same tags in the same
 * order before adding the unknown-field bytes.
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

public final class SortRules extends AndroidMessage<SortRules, SortRules.Builder> {
  public static final ProtoAdapter<SortRules> ADAPTER = new ProtoAdapter_SortRules();

  /**
   * Parcel support reuses ADAPTER, so a parcel carries the same encoding as the wire.
   */
  public static final Parcelable.Creator<SortRules> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the value the Builder's constructor assigns to sort_options.
   */
  public static final SortOptions DEFAULT_SORT_OPTIONS = SortOptions.SortOptionsNone;

  public static final SortOrder DEFAULT_SORT_ORDER = SortOrder.SortOrderAsc;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.SortOptions#ADAPTER"
  )
  public final SortOptions sort_options;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.student.list.SortOrder#ADAPTER"
  )
  public final SortOrder sort_order;

  public SortRules(SortOptions sort_options, SortOrder sort_order) {
    this(sort_options, sort_order, ByteString.EMPTY);
  }

  public SortRules(SortOptions sort_options, SortOrder sort_order, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sort_options = sort_options;
    this.sort_order = sort_order;
  }

  @Override
  public Builder newBuilder() {
    // Copies both fields and the unknown fields, so an untouched Builder rebuilds an equal
    // message.
    Builder builder = new Builder();
    builder.sort_options = sort_options;
    builder.sort_order = sort_order;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SortRules)) return false;
    SortRules o = (SortRules) other;
    // Unknown-field bytes take part in equality, not only the two declared fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sort_options, o.sort_options)
        && Internal.equals(sort_order, o.sort_order);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a real result of
    // 0 is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sort_options != null ? sort_options.hashCode() : 0);
      result = result * 37 + (sort_order != null ? sort_order.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sort_options != null) builder.append(", sort_options=").append(sort_options);
    if (sort_order != null) builder.append(", sort_order=").append(sort_order);
    // Replaces the leading ", " with the prefix. For example, SortOptionsStageTimes with
    // SortOrderDesc gives "SortRules{sort_options=SortOptionsStageTimes,
    // sort_order=SortOrderDesc}".
    return builder.replace(0, 2, "SortRules{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SortRules, Builder> {
    public SortOptions sort_options;

    public SortOrder sort_order;

    public Builder() {
      // Defaults mean a missing tag decodes to SortOptionsNone and SortOrderAsc rather than null.
      sort_options = SortOptions.SortOptionsNone;
      sort_order = SortOrder.SortOrderAsc;
    }

    public Builder sort_options(SortOptions sort_options) {
      this.sort_options = sort_options;
      return this;
    }

    public Builder sort_order(SortOrder sort_order) {
      this.sort_order = sort_order;
      return this;
    }

    @Override
    public SortRules build() {
      return new SortRules(sort_options, sort_order, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SortRules extends ProtoAdapter<SortRules> {
    public ProtoAdapter_SortRules() {
      super(FieldEncoding.LENGTH_DELIMITED, SortRules.class);
    }

    @Override
    public int encodedSize(SortRules value) {
      // Has to equal the number of bytes encode writes, including the raw unknown fields.
      return SortOptions.ADAPTER.encodedSizeWithTag(1, value.sort_options)
          + SortOrder.ADAPTER.encodedSizeWithTag(2, value.sort_order) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SortRules value) throws IOException {
      SortOptions.ADAPTER.encodeWithTag(writer, 1, value.sort_options);
      SortOrder.ADAPTER.encodeWithTag(writer, 2, value.sort_order);
      // Unknown fields are appended unchanged after the declared tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SortRules decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.sort_options(SortOptions.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unlisted sort key number, such as 20, is stored as an unknown varint under tag
              // 1 so re-encoding keeps it; sort_options keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.sort_order(SortOrder.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The same handling for an unknown sort direction under tag 2.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skipped tags are gathered by the reader and attached after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SortRules redact(SortRules value) {
      // Only the unknown fields are removed; both declared fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
