/*
 * Defines Seq, an immutable Wire protobuf message with two strings (seq_id, operator), a Point, an
 * Offset, an EditState enum and an Action, also parcelable on Android. The Builder supplies
 * defaults and build() creates the message. ProtoAdapter_Seq encodes the six fields by tag,
 * decodes into a fresh Builder, and redacts nested messages. Enum values this code does not
 * recognise are not lost on decode: they are kept as unknown fields.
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

public final class Seq extends AndroidMessage<Seq, Seq.Builder> {
  public static final ProtoAdapter<Seq> ADAPTER = new ProtoAdapter_Seq();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<Seq> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final String DEFAULT_SEQ_ID = "";

  public static final String DEFAULT_OPERATOR = "";

  /**
   * This is also the Builder's starting edit_state. from, offset and action have no default, so
   * they stay null unless set.
   */
  public static final EditState DEFAULT_EDIT_STATE = EditState.EditState_Unknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String seq_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operator;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.board.Point#ADAPTER"
  )
  public final Point from;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Offset#ADAPTER"
  )
  public final Offset offset;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.board.EditState#ADAPTER"
  )
  public final EditState edit_state;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.board.Action#ADAPTER"
  )
  public final Action action;

  public Seq(String seq_id, String operator, Point from, Offset offset,
      EditState edit_state, Action action) {
    // This convenience form has no unknown fields and is meant for messages created in code rather
    // than decoded.
    this(seq_id, operator, from, offset, edit_state, action, ByteString.EMPTY);
  }

  public Seq(String seq_id, String operator, Point from, Offset offset,
      EditState edit_state, Action action, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_id = seq_id;
    this.operator = operator;
    this.from = from;
    this.offset = offset;
    this.edit_state = edit_state;
    this.action = action;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_id = seq_id;
    builder.operator = operator;
    builder.from = from;
    builder.offset = offset;
    builder.edit_state = edit_state;
    builder.action = action;
    // Carrying the unknown fields into the builder means a value rebuilt from this one still
    // writes out any unrecognised tags it was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Seq)) return false;
    Seq o = (Seq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(operator, o.operator)
        && Internal.equals(from, o.from)
        && Internal.equals(offset, o.offset)
        && Internal.equals(edit_state, o.edit_state)
        && Internal.equals(action, o.action);
  }

  @Override
  public int hashCode() {
    // The hash is cached the same way as in Segment. Each of the six fields is folded in with a
    // factor of 37, and null fields contribute 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (operator != null ? operator.hashCode() : 0);
      result = result * 37 + (from != null ? from.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      result = result * 37 + (edit_state != null ? edit_state.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (operator != null) builder.append(", operator=").append(operator);
    if (from != null) builder.append(", from=").append(from);
    if (offset != null) builder.append(", offset=").append(offset);
    if (edit_state != null) builder.append(", edit_state=").append(edit_state);
    if (action != null) builder.append(", action=").append(action);
    // Present fields are joined with ", " and the leading separator is swapped for the prefix. A
    // Seq constructed with seq_id "a" and every other field null prints "Seq{seq_id=a}".
    return builder.replace(0, 2, "Seq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Seq, Builder> {
    public String seq_id;

    public String operator;

    public Point from;

    public Offset offset;

    public EditState edit_state;

    public Action action;

    /**
     * A fresh Builder starts with both strings set to "" and edit_state set to EditState_Unknown,
     * matching the DEFAULT_ constants.
     */
    public Builder() {
      seq_id = "";
      operator = "";
      edit_state = EditState.EditState_Unknown;
    }

    public Builder seq_id(String seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder operator(String operator) {
      this.operator = operator;
      return this;
    }

    public Builder from(Point from) {
      this.from = from;
      return this;
    }

    public Builder offset(Offset offset) {
      this.offset = offset;
      return this;
    }

    public Builder edit_state(EditState edit_state) {
      this.edit_state = edit_state;
      return this;
    }

    public Builder action(Action action) {
      this.action = action;
      return this;
    }

    @Override
    public Seq build() {
      return new Seq(seq_id, operator, from, offset, edit_state, action, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED is the wire form protobuf uses for embedded messages, such as the entries
   * StickyChange writes in seq_list.
   */
  private static final class ProtoAdapter_Seq extends ProtoAdapter<Seq> {
    public ProtoAdapter_Seq() {
      super(FieldEncoding.LENGTH_DELIMITED, Seq.class);
    }

    @Override
    public int encodedSize(Seq value) {
      // Each term must match a write in encode, including the trailing unknown-field bytes, or the
      // length prefix written for an embedded Seq would disagree with its contents.
      return STRING.encodedSizeWithTag(1, value.seq_id)
          + STRING.encodedSizeWithTag(2, value.operator)
          + Point.ADAPTER.encodedSizeWithTag(3, value.from)
          + Offset.ADAPTER.encodedSizeWithTag(4, value.offset)
          + EditState.ADAPTER.encodedSizeWithTag(5, value.edit_state)
          + Action.ADAPTER.encodedSizeWithTag(6, value.action)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Seq value) throws IOException {
      STRING.encodeWithTag(writer, 1, value.seq_id);
      STRING.encodeWithTag(writer, 2, value.operator);
      Point.ADAPTER.encodeWithTag(writer, 3, value.from);
      Offset.ADAPTER.encodeWithTag(writer, 4, value.offset);
      EditState.ADAPTER.encodeWithTag(writer, 5, value.edit_state);
      Action.ADAPTER.encodeWithTag(writer, 6, value.action);
      // Unknown fields are written after the known ones, so tags this code does not recognise, and
      // rejected edit_state numbers, survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Seq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each scalar or nested-message tag simply overwrites the builder field, so if tag 3 appears
      // twice the second Point wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seq_id(STRING.decode(reader)); break;
          case 2: builder.operator(STRING.decode(reader)); break;
          case 3: builder.from(Point.ADAPTER.decode(reader)); break;
          case 4: builder.offset(Offset.ADAPTER.decode(reader)); break;
          // If the number read is not an EditState constant, the adapter throws
          // EnumConstantNotFoundException. The raw number is then stored as an unknown varint
          // under tag 5, so encode writes it back unchanged, while edit_state keeps its previous
          // value (EditState_Unknown if none was decoded earlier).
          case 5: {
            try {
              builder.edit_state(EditState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.action(Action.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Bytes skipped by readUnknownField are gathered through the token from beginMessage and
      // attached here, after the loop, so build() includes them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Seq redact(Seq value) {
      // from, offset and action are redacted only when present, because they may be null. The two
      // strings and edit_state are kept as they are, and all unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.from != null) builder.from = Point.ADAPTER.redact(builder.from);
      if (builder.offset != null) builder.offset = Offset.ADAPTER.redact(builder.offset);
      if (builder.action != null) builder.action = Action.ADAPTER.redact(builder.action);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
