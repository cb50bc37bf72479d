/*
 * Holds one timed section, a duration in seconds and a kind from the nested SectionType, as an
 * immutable Wire protobuf message that can also be passed as an Android Parcelable.
 * ProtoAdapter_Section writes tag 1 as int32 and tag 2 as an enum varint. It reads them back into
 * a Builder whose defaults are 0 and Unknown. Tags and enum numbers it does not recognise are kept
 * as unknown fields and written again after the known ones. newBuilder copies a message into a
 * Builder for edits, and build makes a new instance from it.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Section extends AndroidMessage<Section, Section.Builder> {
  public static final ProtoAdapter<Section> ADAPTER = new ProtoAdapter_Section();

  /**
   * Parcelling goes through ADAPTER, so a parcelled Section carries its protobuf encoding.
   */
  public static final Parcelable.Creator<Section> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are Builder defaults, so a fresh or decoded Builder without these tags yields 0 and
   * Unknown. The public constructors still accept null.
   */
  public static final Integer DEFAULT_DURATION_SECOND = 0;

  public static final SectionType DEFAULT_SECTION_TYPE = SectionType.Unknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer duration_second;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.Section$SectionType#ADAPTER"
  )
  public final SectionType section_type;

  public Section(Integer duration_second, SectionType section_type) {
    this(duration_second, section_type, ByteString.EMPTY);
  }

  public Section(Integer duration_second, SectionType section_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.duration_second = duration_second;
    this.section_type = section_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.duration_second = duration_second;
    builder.section_type = section_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Section)) return false;
    Section o = (Section) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(duration_second, o.duration_second)
        && Internal.equals(section_type, o.section_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A hash
    // that comes out as 0 is recomputed on each call, and null fields add 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (duration_second != null ? duration_second.hashCode() : 0);
      result = result * 37 + (section_type != null ? section_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (duration_second != null) builder.append(", duration_second=").append(duration_second);
    if (section_type != null) builder.append(", section_type=").append(section_type);
    // Each present field is prefixed with ", ", and replace swaps the first two characters for the
    // class prefix. For example, 30 and Rest give Section{duration_second=30, section_type=Rest},
    // and with both fields null the empty builder yields Section{}.
    return builder.replace(0, 2, "Section{").append('}').toString();
  }

  private static final class ProtoAdapter_Section extends ProtoAdapter<Section> {
    public ProtoAdapter_Section() {
      super(FieldEncoding.LENGTH_DELIMITED, Section.class);
    }

    @Override
    public int encodedSize(Section value) {
      // A null field adds nothing, because Wire sizes a null value with its tag as 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.duration_second)
          + SectionType.ADAPTER.encodedSizeWithTag(2, value.section_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Section value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.duration_second);
      SectionType.ADAPTER.encodeWithTag(writer, 2, value.section_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Section decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.duration_second(ProtoAdapter.INT32.decode(reader)); break;
          case 2: {
            try {
              builder.section_type(SectionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader keeps the skipped bytes, and endMessageAndGetUnknownFields below hands
            // them to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Section redact(Section value) {
      // Neither field is marked redacted, so redaction only drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Section, Builder> {
    public Integer duration_second;

    public SectionType section_type;

    public Builder() {
      duration_second = DEFAULT_DURATION_SECOND;
      section_type = DEFAULT_SECTION_TYPE;
    }

    public Builder duration_second(Integer duration_second) {
      this.duration_second = duration_second;
      return this;
    }

    public Builder section_type(SectionType section_type) {
      this.section_type = section_type;
      return this;
    }

    @Override
    public Section build() {
      return new Section(duration_second, section_type, super.buildUnknownFields());
    }
  }

  /**
   * The kind of a section, numbered 0 to 2 on the wire. fromValue returns null for other numbers,
   * and the decode loop above turns that into an unknown field.
   */
  public enum SectionType implements WireEnum {
    Unknown(0),

    Teaching(1),

    Rest(2);

    public static final ProtoAdapter<SectionType> ADAPTER = new ProtoAdapter_SectionType();

    private final int value;

    SectionType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SectionType fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return Teaching;
        case 2: return Rest;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_SectionType extends EnumAdapter<SectionType> {
      ProtoAdapter_SectionType() {
        super(SectionType.class);
      }

      @Override
      protected SectionType fromValue(int value) {
        return SectionType.fromValue(value);
      }
    }
  }
}
