/*
 * Defines an immutable Wire protobuf message of four float edges (left, right, bottom and top),
 * with its Builder and the ProtoAdapter that reads and writes it. A Builder starts every edge at
 * 0.0, decode fills a Builder tag by tag and builds it, and newBuilder copies an instance back for
 * changes. Unrecognised tags are carried in unknownFields, compared in equals and hashCode, and
 * written again by encode.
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

public final class FileLayout extends AndroidMessage<FileLayout, FileLayout.Builder> {
  /**
   * Declared before CREATOR because CREATOR is initialised from it, and static fields initialise
   * in textual order.
   */
  public static final ProtoAdapter<FileLayout> ADAPTER = new ProtoAdapter_FileLayout();

  public static final Parcelable.Creator<FileLayout> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Float DEFAULT_LEFT = 0.0F;

  public static final Float DEFAULT_RIGHT = DEFAULT_LEFT;

  public static final Float DEFAULT_BOTTOM = DEFAULT_RIGHT;

  /**
   * Through the chained assignments, all four defaults share the same boxed 0.0F.
   */
  public static final Float DEFAULT_TOP = DEFAULT_BOTTOM;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float left;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float right;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float bottom;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float top;

  /**
   * Convenience constructor for a layout with no unknown fields. It delegates with an empty
   * ByteString.
   */
  public FileLayout(Float left, Float right, Float bottom, Float top) {
    this(left, right, bottom, top, ByteString.EMPTY);
  }

  public FileLayout(Float left, Float right, Float bottom, Float top, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.left = left;
    this.right = right;
    this.bottom = bottom;
    this.top = top;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.left = left;
    builder.right = right;
    builder.bottom = bottom;
    builder.top = top;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FileLayout)) return false;
    FileLayout o = (FileLayout) other;
    // Internal.equals relies on Float.equals, which compares bit patterns. So 0.0F and -0.0F are
    // unequal, while two NaN values match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(left, o.left)
        && Internal.equals(right, o.right)
        && Internal.equals(bottom, o.bottom)
        && Internal.equals(top, o.top);
  }

  @Override
  public int hashCode() {
    // Computed once, while the inherited cache still holds 0, by folding each edge in with a
    // multiplier of 37. A null edge counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (left != null ? left.hashCode() : 0);
      result = result * 37 + (right != null ? right.hashCode() : 0);
      result = result * 37 + (bottom != null ? bottom.hashCode() : 0);
      result = result * 37 + (top != null ? top.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (left != null) builder.append(", left=").append(left);
    if (right != null) builder.append(", right=").append(right);
    if (bottom != null) builder.append(", bottom=").append(bottom);
    if (top != null) builder.append(", top=").append(top);
    // Removes the leading ", " of the first edge that was appended. For example, with only left
    // set to 1.0 the result is "FileLayout{left=1.0}", and with all edges null it is
    // "FileLayout{}".
    return builder.replace(0, 2, "FileLayout{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FileLayout, Builder> {
    public Float left;

    public Float right;

    public Float bottom;

    public Float top;

    /**
     * Every edge starts at 0.0, so a built or decoded layout has no null edge unless a setter was
     * given null.
     */
    public Builder() {
      left = DEFAULT_LEFT;
      right = DEFAULT_RIGHT;
      bottom = DEFAULT_BOTTOM;
      top = DEFAULT_TOP;
    }

    public Builder left(Float left) {
      this.left = left;
      return this;
    }

    public Builder right(Float right) {
      this.right = right;
      return this;
    }

    public Builder bottom(Float bottom) {
      this.bottom = bottom;
      return this;
    }

    public Builder top(Float top) {
      this.top = top;
      return this;
    }

    @Override
    public FileLayout build() {
      return new FileLayout(left, right, bottom, top, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FileLayout extends ProtoAdapter<FileLayout> {
    public ProtoAdapter_FileLayout() {
      super(FieldEncoding.LENGTH_DELIMITED, FileLayout.class);
    }

    @Override
    public int encodedSize(FileLayout value) {
      // Each non-null float costs a one-byte tag plus four fixed bytes. A layout with all four
      // edges set and no unknown fields therefore encodes to 20 bytes.
      return ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.left)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.right)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.bottom)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.top)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FileLayout value) throws IOException {
      ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.left);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.right);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.bottom);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.top);
      // Unknown bytes follow the four known tags, so fields this class does not recognise survive
      // a decode-then-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FileLayout decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token scopes this message's read, so the unknown fields collected below belong only to
      // this message.
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1. If an edge's tag repeats, the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.left(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: builder.right(ProtoAdapter.FLOAT.decode(reader)); break;
          case 3: builder.bottom(ProtoAdapter.FLOAT.decode(reader)); break;
          case 4: builder.top(ProtoAdapter.FLOAT.decode(reader)); break;
          default: {
            // Buffers the unrecognised field in the reader until endMessageAndGetUnknownFields
            // returns it below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FileLayout redact(FileLayout value) {
      // Drops only the unknown fields. The four edges are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
