/*
 * Protobuf message, built on the Wire runtime, that holds one ordered list of Seq messages. The
 * constructor freezes the list into an unmodifiable copy, and Builder supplies an empty mutable
 * list that decoding fills. ProtoAdapter_Move writes each element as its own tag-1 record and
 * reads them back in the same order. It passes other tags through as unknown fields.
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

public final class Move extends AndroidMessage<Move, Move.Builder> {
  /**
   * Must come before CREATOR, which reads ADAPTER when statics initialize.
   */
  public static final ProtoAdapter<Move> ADAPTER = new ProtoAdapter_Move();

  public static final Parcelable.Creator<Move> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.Seq#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Seq> seq_list;

  public Move(List<Seq> seq_list) {
    this(seq_list, ByteString.EMPTY);
  }

  public Move(List<Seq> seq_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies the list, so changing the caller's list later does not alter this Move.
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
    if (!(other instanceof Move)) return false;
    Move o = (Move) other;
    // Lists compare element by element in order, so the same Seqs in another order are unequal, as
    // are Moves that differ only in unknown fields.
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
    if (!seq_list.isEmpty()) builder.append(", seq_list=").append(seq_list);
    // An empty seq_list appends nothing, giving "Move{}".
    return builder.replace(0, 2, "Move{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Move, Builder> {
    public List<Seq> seq_list;

    public Builder() {
      seq_list = Internal.newMutableList();
    }

    public Builder seq_list(List<Seq> seq_list) {
      // Null elements are rejected here, and the list itself is held by reference until build.
      Internal.checkElementsNotNull(seq_list);
      this.seq_list = seq_list;
      return this;
    }

    @Override
    public Move build() {
      return new Move(seq_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Move extends ProtoAdapter<Move> {
    public ProtoAdapter_Move() {
      super(FieldEncoding.LENGTH_DELIMITED, Move.class);
    }

    @Override
    public int encodedSize(Move value) {
      // Sums tag plus length-prefixed size for each element, and an empty list adds 0.
      return Seq.ADAPTER.asRepeated().encodedSizeWithTag(1, value.seq_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Move value) throws IOException {
      Seq.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.seq_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Move decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is one Seq appended in wire order, so three records give a
          // three-element list.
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
    public Move redact(Move value) {
      Builder builder = value.newBuilder();
      // Swaps each Seq for its redacted form; unknown fields are then removed.
      Internal.redactElements(builder.seq_list, Seq.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
