/*
 * Immutable protobuf message with four optional fields: a name string, an int64 version, a status
 * string and raw bytes. It is encoded and decoded through the Wire runtime and can be passed
 * through Android Parcels. Instances come from the constructors or from the nested Builder, which
 * starts every field at its default, and newBuilder turns a message back into an editable Builder.
 * The private adapter is the codec: encode and encodedSize walk tags 1 to 4 in the same order, and
 * decode fills a Builder tag by tag. Bytes under tags this class does not define are kept and
 * written back after the known fields.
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

public final class FsmFieldV3 extends AndroidMessage<FsmFieldV3, FsmFieldV3.Builder> {
  /**
   * CREATOR below reads this field in its initializer, so this declaration has to stay above it.
   */
  public static final ProtoAdapter<FsmFieldV3> ADAPTER = new ProtoAdapter_FsmFieldV3();

  /**
   * The Parcel carries the ADAPTER-encoded bytes, so a value crosses a Parcel with its unknown
   * fields intact.
   */
  public static final Parcelable.Creator<FsmFieldV3> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are what a new Builder holds, so a message decoded from an empty input has
   * non-null values rather than nulls.
   */
  public static final String DEFAULT_FIELD_NAME = "";

  public static final Long DEFAULT_VERSION = 0L;

  public static final String DEFAULT_STATUS = "";

  public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

  /**
   * Tags 1 to 4 identify the fields on the wire, and any renumbering has to be matched in encode,
   * encodedSize and decode.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String field_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString data;

  public FsmFieldV3(String field_name, Long version, String status, ByteString data) {
    this(field_name, version, status, data, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, null included: encode writes nothing for a null field, equals
   * treats two nulls as equal, and toString leaves it out.
   */
  public FsmFieldV3(String field_name, Long version, String status, ByteString data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.field_name = field_name;
    this.version = version;
    this.status = status;
    this.data = data;
  }

  @Override
  public Builder newBuilder() {
    // Every field and the unknown bytes are carried over, so build() on an unchanged builder gives
    // a message equal to this one.
    Builder builder = new Builder();
    builder.field_name = field_name;
    builder.version = version;
    builder.status = status;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmFieldV3)) return false;
    FsmFieldV3 o = (FsmFieldV3) other;
    // Unknown bytes take part in equality, so two messages with the same four fields but different
    // unknown tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(field_name, o.field_name)
        && Internal.equals(version, o.version)
        && Internal.equals(status, o.status)
        && Internal.equals(data, o.data);
  }

  @Override
  public int hashCode() {
    // The hashCode field is a cache inherited from the base class in which zero means not yet
    // computed, so a message whose real hash is zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      // Each field folds in as result*37 plus its hash, with nulls counting as 0 and int overflow
      // wrapping. For example, with all four fields null and unknown bytes hashing to h, the
      // result is h*37^4.
      result = unknownFields().hashCode();
      result = result * 37 + (field_name != null ? field_name.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (field_name != null) builder.append(", field_name=").append(field_name);
    if (version != null) builder.append(", version=").append(version);
    if (status != null) builder.append(", status=").append(status);
    if (data != null) builder.append(", data=").append(data);
    // Each present field adds a leading ", ", and replace swaps those first two characters for the
    // class prefix. With every field null the builder is empty, replace clips its range, and the
    // output is FsmFieldV3{}.
    return builder.replace(0, 2, "FsmFieldV3{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FsmFieldV3, Builder> {
    public String field_name;

    public Long version;

    public String status;

    public ByteString data;

    /**
     * Any field that is never set keeps its DEFAULT_ value when build() runs.
     */
    public Builder() {
      field_name = DEFAULT_FIELD_NAME;
      version = DEFAULT_VERSION;
      status = DEFAULT_STATUS;
      data = DEFAULT_DATA;
    }

    public Builder field_name(String field_name) {
      this.field_name = field_name;
      return this;
    }

    public Builder version(Long version) {
      this.version = version;
      return this;
    }

    public Builder status(String status) {
      this.status = status;
      return this;
    }

    public Builder data(ByteString data) {
      this.data = data;
      return this;
    }

    @Override
    public FsmFieldV3 build() {
      // buildUnknownFields returns the bytes added through addUnknownFields, whether they came
      // from decode or from newBuilder.
      return new FsmFieldV3(field_name, version, status, data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FsmFieldV3 extends ProtoAdapter<FsmFieldV3> {
    ProtoAdapter_FsmFieldV3() {
      // LENGTH_DELIMITED means that when this message sits inside another, it is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, FsmFieldV3.class);
    }

    @Override
    public int encodedSize(FsmFieldV3 value) {
      // This sum must match what encode writes exactly, because length prefixes are sized from it.
      // A null field adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.field_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.version)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.status)
          + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmFieldV3 value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.field_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.status);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.data);
      // Unknown bytes are appended verbatim after the known tags, so fields this class does not
      // define survive a decode-then-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmFieldV3 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. If a tag repeats in the input, the
      // later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.field_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.status(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // readUnknownField keeps the raw field so that endMessageAndGetUnknownFields below can
            // return it.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmFieldV3 redact(FsmFieldV3 value) {
      // No field here is marked redacted, so redaction only drops the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
