/*
 * Describes a stage rectangle as two StagePoint corners, a full-screen flag and an ordering
 * integer, in one Wire message that nests StagePoint messages. ADAPTER decodes tags into a Builder
 * and hands the corner tags to StagePoint.ADAPTER, so each corner travels as a length-delimited
 * submessage. encode and encodedSize walk the same four tags in the same order. Unknown fields are
 * kept separately at each level: this message holds its own and each corner holds its own. redact
 * clears both.
 */
package edu.drariza.stage;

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

public final class StagePosition extends AndroidMessage<StagePosition, StagePosition.Builder> {
  public static final ProtoAdapter<StagePosition> ADAPTER = new ProtoAdapter_StagePosition();

  public static final Parcelable.Creator<StagePosition> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_FULL_SCREEN = false;

  public static final Integer DEFAULT_ORDER = 0;

  /**
   * The corners have no Builder default, so a position decoded without tag 1 or 2 has a null
   * corner. Code reading top_left or bottom_right must allow for that.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.stage.StagePoint#ADAPTER"
  )
  public final StagePoint top_left;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.StagePoint#ADAPTER"
  )
  public final StagePoint bottom_right;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean full_screen;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer order;

  public StagePosition(StagePoint top_left, StagePoint bottom_right, Boolean full_screen,
      Integer order) {
    this(top_left, bottom_right, full_screen, order, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, so a position built here, rather than through Builder, can have a
   * null full_screen or order.
   */
  public StagePosition(StagePoint top_left, StagePoint bottom_right, Boolean full_screen,
      Integer order, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.top_left = top_left;
    this.bottom_right = bottom_right;
    this.full_screen = full_screen;
    this.order = order;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.top_left = top_left;
    builder.bottom_right = bottom_right;
    builder.full_screen = full_screen;
    builder.order = order;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StagePosition)) return false;
    StagePosition o = (StagePosition) other;
    // Corner comparison goes through StagePoint.equals, so unknown fields inside a corner also
    // affect equality.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(top_left, o.top_left)
        && Internal.equals(bottom_right, o.bottom_right)
        && Internal.equals(full_screen, o.full_screen)
        && Internal.equals(order, o.order);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (top_left != null ? top_left.hashCode() : 0);
      result = result * 37 + (bottom_right != null ? bottom_right.hashCode() : 0);
      result = result * 37 + (full_screen != null ? full_screen.hashCode() : 0);
      result = result * 37 + (order != null ? order.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (top_left != null) builder.append(", top_left=").append(top_left);
    if (bottom_right != null) builder.append(", bottom_right=").append(bottom_right);
    if (full_screen != null) builder.append(", full_screen=").append(full_screen);
    if (order != null) builder.append(", order=").append(order);
    // Nested points print through their own toString. For example, a Builder with only top_left
    // set to a default point gives "StagePosition{top_left=StagePoint{x=0, y=0, z=0},
    // full_screen=false, order=0}".
    return builder.replace(0, 2, "StagePosition{").append('}').toString();
  }

  private static final class ProtoAdapter_StagePosition extends ProtoAdapter<StagePosition> {
    public ProtoAdapter_StagePosition() {
      super(FieldEncoding.LENGTH_DELIMITED, StagePosition.class);
    }

    @Override
    public StagePosition decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            // Each corner is read as a whole submessage. If tag 1 or 2 appears twice, the later
            // corner replaces the earlier one instead of merging with it.
            builder.top_left(StagePoint.ADAPTER.decode(reader)); break;
          case 2:
            builder.bottom_right(StagePoint.ADAPTER.decode(reader)); break;
          case 3:
            builder.full_screen(ProtoAdapter.BOOL.decode(reader)); break;
          case 4:
            builder.order(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, StagePosition value) throws IOException {
      // encodeWithTag writes nothing for a null value, but the Builder defaults are non-null and
      // are always written. A bare Builder().build() therefore encodes as 4 bytes: 2 for
      // full_screen=false and 2 for order=0.
      StagePoint.ADAPTER.encodeWithTag(writer, 1, value.top_left);
      StagePoint.ADAPTER.encodeWithTag(writer, 2, value.bottom_right);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.full_screen);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.order);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(StagePosition value) {
      // A corner's size includes its tag byte, its length prefix and StagePoint's own encodedSize.
      // For a default point this is 1 + 1 + 6 = 8 bytes, and it must agree with what encode
      // writes.
      return StagePoint.ADAPTER.encodedSizeWithTag(1, value.top_left)
          + StagePoint.ADAPTER.encodedSizeWithTag(2, value.bottom_right)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.full_screen)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.order)
          + value.unknownFields().size();
    }

    @Override
    public StagePosition redact(StagePosition value) {
      Builder builder = value.newBuilder();
      // Each non-null corner is redacted through StagePoint.ADAPTER, which clears that corner's
      // unknown fields. This level's unknown fields are cleared next.
      if (builder.top_left != null) builder.top_left = StagePoint.ADAPTER.redact(builder.top_left);
      if (builder.bottom_right != null) builder.bottom_right = StagePoint.ADAPTER.redact(builder.bottom_right);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StagePosition, Builder> {
    public StagePoint top_left;

    public StagePoint bottom_right;

    public Boolean full_screen;

    public Integer order;

    /**
     * Only the flag and order get defaults; both corners start as null.
     */
    public Builder() {
      full_screen = DEFAULT_FULL_SCREEN;
      order = DEFAULT_ORDER;
    }

    public Builder top_left(StagePoint top_left) {
      this.top_left = top_left;
      return this;
    }

    public Builder bottom_right(StagePoint bottom_right) {
      this.bottom_right = bottom_right;
      return this;
    }

    public Builder full_screen(Boolean full_screen) {
      this.full_screen = full_screen;
      return this;
    }

    public Builder order(Integer order) {
      this.order = order;
      return this;
    }

    @Override
    public StagePosition build() {
      return new StagePosition(top_left, bottom_right, full_screen, order, super.buildUnknownFields());
    }
  }
}
