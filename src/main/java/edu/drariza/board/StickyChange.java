/*
 * Defines StickyChange, a Wire protobuf message whose only field is an ordered, repeated list of
 * Seq messages, also parcelable on Android. Encoding, decoding and redaction hand each element to
 * Seq.ADAPTER, so every list entry appears on the wire as one embedded Seq under tag 1.
 * Unrecognised tags are preserved across decode and encode.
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

public final class StickyChange extends AndroidMessage<StickyChange, StickyChange.Builder> {
  public static final ProtoAdapter<StickyChange> ADAPTER = new ProtoAdapter_StickyChange();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<StickyChange> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.Seq#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Seq> seq_list;

  public StickyChange(List<Seq> seq_list) {
    this(seq_list, ByteString.EMPTY);
  }

  public StickyChange(List<Seq> seq_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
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
    if (!(other instanceof StickyChange)) return false;
    StickyChange o = (StickyChange) other;
    // Two StickyChanges are equal only if their unknown fields match and their Seq lists hold
    // equal elements in the same order.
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
    // An empty seq_list appends nothing, so the replace is clamped to the empty buffer and the
    // result is "StickyChange{}".
    if (!seq_list.isEmpty()) builder.append(", seq_list=").append(seq_list);
    return builder.replace(0, 2, "StickyChange{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StickyChange, Builder> {
    public List<Seq> seq_list;

    public Builder() {
      // decode adds each Seq straight into this list, so it must start empty and mutable.
      seq_list = Internal.newMutableList();
    }

    public Builder seq_list(List<Seq> seq_list) {
      Internal.checkElementsNotNull(seq_list);
      // The caller's list is stored as given, so changes made to it before build() still appear in
      // the built message.
      this.seq_list = seq_list;
      return this;
    }

    @Override
    public StickyChange build() {
      return new StickyChange(seq_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StickyChange extends ProtoAdapter<StickyChange> {
    public ProtoAdapter_StickyChange() {
      super(FieldEncoding.LENGTH_DELIMITED, StickyChange.class);
    }

    @Override
    public int encodedSize(StickyChange value) {
      // Each Seq costs its tag, a length prefix and Seq.ADAPTER's own encodedSize; the
      // unknown-field bytes are added on top.
      return Seq.ADAPTER.asRepeated().encodedSizeWithTag(1, value.seq_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StickyChange value) throws IOException {
      Seq.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.seq_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StickyChange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry appends one decoded Seq, so the list keeps wire order, and an entry
          // that appears twice gives two elements.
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
    public StickyChange redact(StickyChange value) {
      Builder builder = value.newBuilder();
      // Each Seq is replaced by Seq.ADAPTER's redacted copy, and this message's unknown fields are
      // cleared.
      Internal.redactElements(builder.seq_list, Seq.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
