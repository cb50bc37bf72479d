/*
 * Protobuf message, built on the Wire runtime, for a pair of 32-bit integers x and y. Builder
 * starts both at 0. The constructors store whatever they receive, null included.
 * ProtoAdapter_Offset writes x as tag 1 and y as tag 2 as int32 varints, reads them back through a
 * Builder and keeps any other tags as unknown bytes.
 */
package edu.drariza.board;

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

public final class Offset extends AndroidMessage<Offset, Offset.Builder> {
  /**
   * Declared ahead of CREATOR, whose initializer reads it.
   */
  public static final ProtoAdapter<Offset> ADAPTER = new ProtoAdapter_Offset();

  public static final Parcelable.Creator<Offset> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Boxed Integer so a field can be null; the matching Builder also starts at 0.
   */
  public static final Integer DEFAULT_X = 0;

  public static final Integer DEFAULT_Y = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer x;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer y;

  public Offset(Integer x, Integer y) {
    this(x, y, ByteString.EMPTY);
  }

  public Offset(Integer x, Integer y, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.x = x;
    this.y = y;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.x = x;
    builder.y = y;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Offset)) return false;
    Offset o = (Offset) other;
    // Uses a null-aware compare, so two Offsets with x null match, and unknown fields must also
    // match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(x, o.x)
        && Internal.equals(y, o.y);
  }

  @Override
  public int hashCode() {
    // Caches the hash and treats 0 as not computed; an Offset with both fields 0 or null and no
    // unknown bytes hashes to 0 and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (x != null ? x.hashCode() : 0);
      result = result * 37 + (y != null ? y.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (x != null) builder.append(", x=").append(x);
    if (y != null) builder.append(", y=").append(y);
    // The replace removes the leading ", ", so x=3 and y=null give "Offset{x=3}".
    return builder.replace(0, 2, "Offset{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Offset, Builder> {
    public Integer x;

    public Integer y;

    public Builder() {
      x = 0;
      y = 0;
    }

    public Builder x(Integer x) {
      this.x = x;
      return this;
    }

    public Builder y(Integer y) {
      this.y = y;
      return this;
    }

    @Override
    public Offset build() {
      return new Offset(x, y, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Offset extends ProtoAdapter<Offset> {
    public ProtoAdapter_Offset() {
      super(FieldEncoding.LENGTH_DELIMITED, Offset.class);
    }

    @Override
    public int encodedSize(Offset value) {
      // A null field adds 0 bytes. For x = 5 the field takes 1 tag byte plus 1 varint byte, 2 in
      // all, while x = -1 takes 1 + 10 = 11 because int32 negatives are sign-extended to ten
      // varint bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.x)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.y)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Offset value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Offset decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag keeps the last value read, and a missing tag leaves the Builder's 0.
          case 1: builder.x(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.y(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Offset redact(Offset value) {
      Builder builder = value.newBuilder();
      // Offset has no nested messages, so redaction only drops unknown fields and keeps x and y.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
