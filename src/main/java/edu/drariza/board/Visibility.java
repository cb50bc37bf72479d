/*
 * Pairs an integer visible value with a list of Seq items as an immutable protobuf message usable
 * in Android parcels. Builder starts with visible 0 and an empty list, and build copies the list
 * into an unmodifiable one. ProtoAdapter_Visibility writes visible under tag 1 and each Seq under
 * tag 2, then any unrecognised bytes. It reads them back into a fresh Builder.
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
import java.util.List;

import okio.ByteString;

public final class Visibility extends AndroidMessage<Visibility, Visibility.Builder> {
  /**
   * Declared before CREATOR, which uses it as soon as the class initialises.
   */
  public static final ProtoAdapter<Visibility> ADAPTER = new ProtoAdapter_Visibility();

  public static final Parcelable.Creator<Visibility> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Proto default. Builder starts visible at this value, while the constructors keep whatever is
   * passed, null included.
   */
  public static final Integer DEFAULT_VISIBLE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer visible;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.board.Seq#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Seq> seq_list;

  public Visibility(Integer visible, List<Seq> seq_list) {
    this(visible, seq_list, ByteString.EMPTY);
  }

  public Visibility(Integer visible, List<Seq> seq_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.visible = visible;
    // Copied into an unmodifiable list so the message cannot change after construction.
    this.seq_list = Internal.immutableCopyOf("seq_list", seq_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.visible = visible;
    // Mutable copy plus the unknown fields, so editing the builder and rebuilding keeps the
    // unrecognised bytes.
    builder.seq_list = Internal.copyOf(seq_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Visibility)) return false;
    Visibility o = (Visibility) other;
    // Unknown fields count toward equality along with visible and the Seq list.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(visible, o.visible)
        && seq_list.equals(o.seq_list);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the base message's hashCode field; a result of 0 is recomputed
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (visible != null ? visible.hashCode() : 0);
      result = result * 37 + seq_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Example: visible 1 with an empty list gives ", visible=1", which the replace turns into
    // "Visibility{visible=1}".
    if (visible != null) builder.append(", visible=").append(visible);
    if (!seq_list.isEmpty()) builder.append(", seq_list=").append(seq_list);
    return builder.replace(0, 2, "Visibility{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Visibility, Builder> {
    public Integer visible;

    public List<Seq> seq_list;

    public Builder() {
      visible = 0;
      // Mutable because decode appends each Seq to it.
      seq_list = Internal.newMutableList();
    }

    public Builder visible(Integer visible) {
      this.visible = visible;
      return this;
    }

    /**
     * Stores the caller's list after checking for null elements; build copies it.
     */
    public Builder seq_list(List<Seq> seq_list) {
      Internal.checkElementsNotNull(seq_list);
      this.seq_list = seq_list;
      return this;
    }

    @Override
    public Visibility build() {
      return new Visibility(visible, seq_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Visibility extends ProtoAdapter<Visibility> {
    public ProtoAdapter_Visibility() {
      super(FieldEncoding.LENGTH_DELIMITED, Visibility.class);
    }

    @Override
    public int encodedSize(Visibility value) {
      // Sums sizes for the same fields encode writes, since the total is used as the length prefix
      // when nested.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.visible)
          + Seq.ADAPTER.asRepeated().encodedSizeWithTag(2, value.seq_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Visibility value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.visible);
      Seq.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.seq_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Visibility decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last one read wins.
          case 1: builder.visible(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 2 record appends one Seq, in input order.
          case 2: builder.seq_list.add(Seq.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Visibility redact(Visibility value) {
      Builder builder = value.newBuilder();
      // Redacts each Seq and drops unknown fields; visible is left unchanged.
      Internal.redactElements(builder.seq_list, Seq.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
