/*
 * Carries two strings, seq_id and target_user_id, as an immutable Wire protobuf message that can
 * also be parceled on Android. Messages come from the constructors, from Builder.build(), or from
 * the adapter's decode(), which fills a Builder tag by tag; newBuilder() turns a message back into
 * a Builder. ADAPTER encodes, sizes, decodes and redacts, and CREATOR uses it for Parcel
 * transport. Unrecognized tags ride along as unknown fields.
 */
package edu.drariza.page;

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

public final class CapturePhoto extends AndroidMessage<CapturePhoto, CapturePhoto.Builder> {
  /**
   * Must be initialized before CREATOR, which is built from it in the next static initializer.
   */
  public static final ProtoAdapter<CapturePhoto> ADAPTER = new ProtoAdapter_CapturePhoto();

  public static final Parcelable.Creator<CapturePhoto> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These equal the Builder's starting values, so a decode that never sees tag 1 or 2 yields ""
   * rather than null; the constructors themselves accept null.
   */
  public static final String DEFAULT_SEQ_ID = "";

  public static final String DEFAULT_TARGET_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String seq_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_user_id;

  public CapturePhoto(String seq_id, String target_user_id) {
    this(seq_id, target_user_id, ByteString.EMPTY);
  }

  /**
   * The two-argument constructor passes ByteString.EMPTY here, so such messages have no unknown
   * fields.
   */
  public CapturePhoto(String seq_id, String target_user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
    this.target_user_id = target_user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.target_user_id = target_user_id;
    // Carries the unknown bytes over, so rebuilding an unchanged copy gives an equal message and
    // keeps them on re-encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CapturePhoto)) return false;
    CapturePhoto o = (CapturePhoto) other;
    // Unknown bytes are compared too, so equal strings alone do not make two messages equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(target_user_id, o.target_user_id);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the base class's hashCode field; an actual hash of 0 looks
    // uncached and is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (target_user_id != null ? target_user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (target_user_id != null) builder.append(", target_user_id=").append(target_user_id);
    // Any field that is non-null is shown, even an empty string. For example, a message built with
    // only seq_id("a") prints "CapturePhoto{seq_id=a, target_user_id=}", because the Builder
    // default "" is not null.
    return builder.replace(0, 2, "CapturePhoto{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CapturePhoto, Builder> {
    public String seq_id;

    public String target_user_id;

    /**
     * Starting with "" instead of null means build() without setters gives two empty strings.
     */
    public Builder() {
      seq_id = "";
      target_user_id = "";
    }

    public Builder seq_id(String seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder target_user_id(String target_user_id) {
      this.target_user_id = target_user_id;
      return this;
    }

    @Override
    public CapturePhoto build() {
      // buildUnknownFields() collects whatever addUnknownField(s) gathered, including bytes copied
      // in by newBuilder().
      return new CapturePhoto(seq_id, target_user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CapturePhoto extends ProtoAdapter<CapturePhoto> {
    public ProtoAdapter_CapturePhoto() {
      super(FieldEncoding.LENGTH_DELIMITED, CapturePhoto.class);
    }

    @Override
    public CapturePhoto decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Pairs with endMessageAndGetUnknownFields(token) below; nextTag() returns -1 at the end of
      // this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears twice overwrites the first value, so the last one wins.
          case 1: builder.seq_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.target_user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field is recorded by the reader and comes back from
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, CapturePhoto value) throws IOException {
      // No emptiness check is made here, so an empty string still writes its tag and a zero
      // length; encodeWithTag leaves out only a null value.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seq_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(CapturePhoto value) {
      // Must match encode() byte for byte, because an enclosing message writes this as the length
      // prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.seq_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_user_id)
          + value.unknownFields().size();
    }

    @Override
    public CapturePhoto redact(CapturePhoto value) {
      // Both strings are kept as they are; only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
