/*
 * Wraps a list of Seq values as an immutable protobuf message usable in Android parcels. Builder
 * collects the list, and build copies it into an unmodifiable one. ProtoAdapter_Undo writes each
 * Seq under tag 1 followed by any unrecognised bytes. It reads them back into a fresh Builder, one
 * Seq per tag 1 record.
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

public final class Undo extends AndroidMessage<Undo, Undo.Builder> {
  /**
   * Declared before CREATOR so it is already set when CREATOR is created.
   */
  public static final ProtoAdapter<Undo> ADAPTER = new ProtoAdapter_Undo();

  public static final Parcelable.Creator<Undo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A list of Seq items to undo
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.Seq#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Seq> seq_list;

  public Undo(List<Seq> seq_list) {
    this(seq_list, ByteString.EMPTY);
  }

  public Undo(List<Seq> seq_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Unmodifiable copy, so the caller can reuse its list without changing this message.
    this.seq_list = Internal.immutableCopyOf("seq_list", seq_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_list = Internal.copyOf(seq_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Undo)) return false;
    Undo o = (Undo) other;
    // Two empty lists are equal, so two Undo messages with no items and no unknown fields compare
    // equal.
    return unknownFields().equals(o.unknownFields())
        && seq_list.equals(o.seq_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + seq_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With an empty list nothing is appended, and the replace on the empty builder yields
    // "Undo{}".
    if (!seq_list.isEmpty()) builder.append(", seq_list=").append(seq_list);
    return builder.replace(0, 2, "Undo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Undo, Builder> {
    public List<Seq> seq_list;

    public Builder() {
      // Mutable so decode can append to it.
      seq_list = Internal.newMutableList();
    }

    /**
     * A list of Seq items to undo
     */
    public Builder seq_list(List<Seq> seq_list) {
      // The list is kept as passed, after the null-element check; build copies it.
      Internal.checkElementsNotNull(seq_list);
      this.seq_list = seq_list;
      return this;
    }

    @Override
    public Undo build() {
      return new Undo(seq_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Undo extends ProtoAdapter<Undo> {
    public ProtoAdapter_Undo() {
      super(FieldEncoding.LENGTH_DELIMITED, Undo.class);
    }

    @Override
    public int encodedSize(Undo value) {
      // Must match encode exactly, because it gives the length prefix when an Undo is nested.
      return Seq.ADAPTER.asRepeated().encodedSizeWithTag(1, value.seq_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Undo value) throws IOException {
      Seq.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.seq_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Undo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Items are appended in the order their tag 1 records arrive.
          case 1: builder.seq_list.add(Seq.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Undo redact(Undo value) {
      Builder builder = value.newBuilder();
      // Each Seq is redacted through its own adapter, and unknown fields are dropped.
      Internal.redactElements(builder.seq_list, Seq.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
