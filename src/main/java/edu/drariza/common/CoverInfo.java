/*
 * Defines an immutable Wire protobuf message describing a cover as a CoverType plus two strings,
 * cover_url and cover_vid, under tags 1 to 3. Builder fills defaults of CoverTypeUnknown and empty
 * strings. The nested adapter sizes, encodes and decodes the fields in tag order and backs the
 * Parcelable CREATOR. Unrecognized tags and unrecognized CoverType numbers are kept as unknown
 * bytes, so a decode followed by an encode keeps them.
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

public final class CoverInfo extends AndroidMessage<CoverInfo, CoverInfo.Builder> {
  public static final ProtoAdapter<CoverInfo> ADAPTER = new ProtoAdapter_CoverInfo();

  public static final Parcelable.Creator<CoverInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COVER_URL = "";

  public static final String DEFAULT_COVER_VID = "";

  public static final CoverType DEFAULT_COVER_TYPE = CoverType.CoverTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.CoverType#ADAPTER"
  )
  public final CoverType cover_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cover_url;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cover_vid;

  public CoverInfo(CoverType cover_type, String cover_url, String cover_vid) {
    this(cover_type, cover_url, cover_vid, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, nulls included; Builder and decode start from the defaults
   * instead.
   */
  public CoverInfo(CoverType cover_type, String cover_url, String cover_vid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cover_type = cover_type;
    this.cover_url = cover_url;
    this.cover_vid = cover_vid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cover_type = cover_type;
    builder.cover_url = cover_url;
    builder.cover_vid = cover_vid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CoverInfo)) return false;
    CoverInfo o = (CoverInfo) other;
    // Unknown bytes are compared first, so covers whose known fields match but whose preserved
    // extras differ are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cover_type, o.cover_type)
        && Internal.equals(cover_url, o.cover_url)
        && Internal.equals(cover_vid, o.cover_vid);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed. The hash folds
    // unknownFields, then cover_type, cover_url and cover_vid, each step as result * 37 plus the
    // field's hash, or 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cover_type != null ? cover_type.hashCode() : 0);
      result = result * 37 + (cover_url != null ? cover_url.hashCode() : 0);
      result = result * 37 + (cover_vid != null ? cover_vid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cover_type != null) builder.append(", cover_type=").append(cover_type);
    if (cover_url != null) builder.append(", cover_url=").append(cover_url);
    if (cover_vid != null) builder.append(", cover_vid=").append(cover_vid);
    // With cover_url "u" and the other two fields null, ", cover_url=u" becomes
    // "CoverInfo{cover_url=u}".
    return builder.replace(0, 2, "CoverInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CoverInfo, Builder> {
    public CoverType cover_type;

    public String cover_url;

    public String cover_vid;

    /**
     * Because of these defaults, a decoded cover that omits a tag gets CoverTypeUnknown or an
     * empty string, not null.
     */
    public Builder() {
      cover_type = DEFAULT_COVER_TYPE;
      cover_url = DEFAULT_COVER_URL;
      cover_vid = DEFAULT_COVER_VID;
    }

    public Builder cover_type(CoverType cover_type) {
      this.cover_type = cover_type;
      return this;
    }

    public Builder cover_url(String cover_url) {
      this.cover_url = cover_url;
      return this;
    }

    public Builder cover_vid(String cover_vid) {
      this.cover_vid = cover_vid;
      return this;
    }

    @Override
    public CoverInfo build() {
      return new CoverInfo(cover_type, cover_url, cover_vid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CoverInfo extends ProtoAdapter<CoverInfo> {
    public ProtoAdapter_CoverInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CoverInfo.class);
    }

    @Override
    public int encodedSize(CoverInfo value) {
      // Has to equal the byte count that encode produces; null fields contribute nothing on both
      // sides.
      return CoverType.ADAPTER.encodedSizeWithTag(1, value.cover_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.cover_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.cover_vid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CoverInfo value) throws IOException {
      CoverType.ADAPTER.encodeWithTag(writer, 1, value.cover_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cover_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cover_vid);
      // Preserved unknown bytes are written after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CoverInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.cover_type(CoverType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognized CoverType number is saved as a raw varint under tag 1, so
              // re-encoding keeps it, and cover_type stays at CoverTypeUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.cover_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.cover_vid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the fields skipped by readUnknownField, which the reader has collected since
      // beginMessage.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CoverInfo redact(CoverInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown bytes are removed; the three known fields carry no redaction marking and are
      // copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
