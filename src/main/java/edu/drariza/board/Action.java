/*
 * Holds one board action as an immutable protocol buffer message on the Wire runtime: an integer
 * action code, two strings ts and seq_id, an EditState and at most one of twenty payload messages
 * such as Stroke, Circle, Undo or Picture. Values are made through Builder, whose payload setters
 * clear the other nineteen payloads so that build() always passes the constructor's at-most-one
 * check. ProtoAdapter_Action turns values into protobuf bytes and back: encodedSize and encode
 * walk the same fields with the same tags, and decode feeds each tag into a Builder while keeping
 * tags it does not model as unknown fields, so they are written back on re-encode. The same
 * adapter backs the Parcelable CREATOR and the redact copy.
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

/**
 * As an AndroidMessage, a value can be written to a Parcel; that path encodes and decodes through
 * ADAPTER, so any field added to this class must also be added to every adapter method or it will
 * be lost in transit.
 */
public final class Action extends AndroidMessage<Action, Action.Builder> {
  /**
   * Shared codec for this message. It is declared before CREATOR on purpose: static fields
   * initialize in textual order, and newCreator reads ADAPTER, so moving CREATOR above this line
   * would hand it a null adapter.
   */
  public static final ProtoAdapter<Action> ADAPTER = new ProtoAdapter_Action();

  /**
   * Rebuilds an Action from a Parcel by decoding the protobuf bytes with ADAPTER, so a Parcel
   * carries exactly what encode writes, unknown fields included.
   */
  public static final Parcelable.Creator<Action> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts from these four defaults. The constructors do not apply them, so an Action
   * created directly with the constructor may hold null in action, ts, seq_id or edit_state.
   */
  public static final Integer DEFAULT_ACTION = 0;

  public static final String DEFAULT_TS = "";

  public static final String DEFAULT_SEQ_ID = "";

  public static final EditState DEFAULT_EDIT_STATE = EditState.EditState_Unknown;

  /**
   * 动作定义
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer action;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ts;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String seq_id;

  /**
   * Tag 50 is out of sequence with the other tags; the tag, not the declaration order, identifies
   * this value on the wire, and encodedSize, encode and decode all use 50 for it, so changing it
   * in only one place would break round trips.
   */
  @WireField(
      tag = 50,
      adapter = "edu.drariza.board.EditState#ADAPTER"
  )
  public final EditState edit_state;

  /**
   * First of twenty payload fields, tags 4 to 23, that form a one-of group: the constructor
   * rejects more than one of them being non-null, and each Builder setter for them clears the
   * other nineteen.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Stroke#ADAPTER"
  )
  public final Stroke stroke;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.board.Visibility#ADAPTER"
  )
  public final Visibility visibility;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.board.Clear#ADAPTER"
  )
  public final Clear clear;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.board.Undo#ADAPTER"
  )
  public final Undo undo;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.board.Redo#ADAPTER"
  )
  public final Redo redo;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.board.Triangle#ADAPTER"
  )
  public final Triangle triangle;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.board.Circle#ADAPTER"
  )
  public final Circle circle;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.board.Move#ADAPTER"
  )
  public final Move move;

  @WireField(
      tag = 12,
      adapter = "edu.drariza.board.Scale#ADAPTER"
  )
  public final Scale scale;

  @WireField(
      tag = 13,
      adapter = "edu.drariza.board.StickyChange#ADAPTER"
  )
  public final StickyChange sticky_change;

  @WireField(
      tag = 14,
      adapter = "edu.drariza.board.Text#ADAPTER"
  )
  public final Text text;

  @WireField(
      tag = 15,
      adapter = "edu.drariza.board.Trace#ADAPTER"
  )
  public final Trace trace;

  @WireField(
      tag = 16,
      adapter = "edu.drariza.board.Rectangle#ADAPTER"
  )
  public final Rectangle rectangle;

  @WireField(
      tag = 17,
      adapter = "edu.drariza.board.EraserTrace#ADAPTER"
  )
  public final EraserTrace eraser_trace;

  @WireField(
      tag = 18,
      adapter = "edu.drariza.board.DashLine#ADAPTER"
  )
  public final DashLine dashline;

  @WireField(
      tag = 19,
      adapter = "edu.drariza.board.Segment#ADAPTER"
  )
  public final Segment segment;

  @WireField(
      tag = 20,
      adapter = "edu.drariza.board.Arrow#ADAPTER"
  )
  public final Arrow arrow;

  @WireField(
      tag = 21,
      adapter = "edu.drariza.board.Ellipse#ADAPTER"
  )
  public final Ellipse ellipse;

  @WireField(
      tag = 22,
      adapter = "edu.drariza.board.ScaleData#ADAPTER"
  )
  public final ScaleData scale_data;

  /**
   * Last member of the payload group. A new payload field needs its own unused tag and must be
   * added to the countNonNull check, to the nulled list in every payload setter, and to
   * encodedSize, encode, decode and redact.
   */
  @WireField(
      tag = 23,
      adapter = "edu.drariza.board.Picture#ADAPTER"
  )
  public final Picture picture;

  /**
   * Constructor for values with no unknown fields; it delegates with ByteString.EMPTY, so the
   * one-payload check below still runs.
   */
  public Action(Integer action, String ts, String seq_id, EditState edit_state, Stroke stroke,
      Visibility visibility, Clear clear, Undo undo, Redo redo, Triangle triangle, Circle circle,
      Move move, Scale scale, StickyChange sticky_change, Text text, Trace trace,
      Rectangle rectangle, EraserTrace eraser_trace, DashLine dashline, Segment segment,
      Arrow arrow, Ellipse ellipse, ScaleData scale_data, Picture picture) {
    this(action, ts, seq_id, edit_state, stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, rectangle, eraser_trace, dashline, segment, arrow, ellipse, scale_data, picture, ByteString.EMPTY);
  }

  /**
   * Full constructor, used by Builder.build(). unknownFields holds the raw bytes of tags this
   * class does not model, which encode writes back after the known fields.
   */
  public Action(Integer action, String ts, String seq_id, EditState edit_state, Stroke stroke,
      Visibility visibility, Clear clear, Undo undo, Redo redo, Triangle triangle, Circle circle,
      Move move, Scale scale, StickyChange sticky_change, Text text, Trace trace,
      Rectangle rectangle, EraserTrace eraser_trace, DashLine dashline, Segment segment,
      Arrow arrow, Ellipse ellipse, ScaleData scale_data, Picture picture,
      ByteString unknownFields) {
    // Java requires the super call first, so a rejected value fails after the Wire base is set up
    // but before any field of this class is assigned.
    super(ADAPTER, unknownFields);
    // countNonNull tallies the twenty payload arguments; zero or one passes, so an Action with no
    // payload at all is accepted. Example: stroke and circle both non-null gives a count of 2, and
    // the constructor throws IllegalArgumentException.
    if (Internal.countNonNull(stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, rectangle, eraser_trace, dashline, segment, arrow, ellipse, scale_data, picture) > 1) {
      throw new IllegalArgumentException("at most one of stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, rectangle, eraser_trace, dashline, segment, arrow, ellipse, scale_data, picture may be non-null");
    }
    // Arguments are stored as given, with no defaulting, so a null passed here stays null and is
    // later skipped by encode.
    this.action = action;
    this.ts = ts;
    this.seq_id = seq_id;
    this.edit_state = edit_state;
    this.stroke = stroke;
    this.visibility = visibility;
    this.clear = clear;
    this.undo = undo;
    this.redo = redo;
    this.triangle = triangle;
    this.circle = circle;
    this.move = move;
    this.scale = scale;
    this.sticky_change = sticky_change;
    this.text = text;
    this.trace = trace;
    this.rectangle = rectangle;
    this.eraser_trace = eraser_trace;
    this.dashline = dashline;
    this.segment = segment;
    this.arrow = arrow;
    this.ellipse = ellipse;
    this.scale_data = scale_data;
    this.picture = picture;
  }

  /**
   * Assigns each Builder field directly rather than through the setters, because a payload setter
   * would null the other payloads; the source already holds at most one payload, so the copy still
   * passes build().
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.action = action;
    builder.ts = ts;
    builder.seq_id = seq_id;
    builder.edit_state = edit_state;
    builder.stroke = stroke;
    builder.visibility = visibility;
    builder.clear = clear;
    builder.undo = undo;
    builder.redo = redo;
    builder.triangle = triangle;
    builder.circle = circle;
    builder.move = move;
    builder.scale = scale;
    builder.sticky_change = sticky_change;
    builder.text = text;
    builder.trace = trace;
    builder.rectangle = rectangle;
    builder.eraser_trace = eraser_trace;
    builder.dashline = dashline;
    builder.segment = segment;
    builder.arrow = arrow;
    builder.ellipse = ellipse;
    builder.scale_data = scale_data;
    builder.picture = picture;
    // Carries the unknown fields over so a modified copy still re-encodes the tags this class does
    // not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Value equality over all twenty-four fields plus the raw unknown-field bytes, consistent with
   * hashCode below; two Actions that differ only in an unknown tag are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(other instanceof Action)) return false;
    Action o = (Action) other;
    // Internal.equals treats two nulls as equal, so a payload absent on both sides matches; the
    // unknown-field bytes are compared first.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(action, o.action)
        && Internal.equals(ts, o.ts)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(edit_state, o.edit_state)
        && Internal.equals(stroke, o.stroke)
        && Internal.equals(visibility, o.visibility)
        && Internal.equals(clear, o.clear)
        && Internal.equals(undo, o.undo)
        && Internal.equals(redo, o.redo)
        && Internal.equals(triangle, o.triangle)
        && Internal.equals(circle, o.circle)
        && Internal.equals(move, o.move)
        && Internal.equals(scale, o.scale)
        && Internal.equals(sticky_change, o.sticky_change)
        && Internal.equals(text, o.text)
        && Internal.equals(trace, o.trace)
        && Internal.equals(rectangle, o.rectangle)
        && Internal.equals(eraser_trace, o.eraser_trace)
        && Internal.equals(dashline, o.dashline)
        && Internal.equals(segment, o.segment)
        && Internal.equals(arrow, o.arrow)
        && Internal.equals(ellipse, o.ellipse)
        && Internal.equals(scale_data, o.scale_data)
        && Internal.equals(picture, o.picture);
  }

  /**
   * Computes the hash lazily and caches it in the inherited hashCode field. Zero means not yet
   * computed, so a message whose hash really is 0 is recomputed on each call, always giving the
   * same value.
   */
  @Override
  public int hashCode() {
    // All fields are final, so a cached hash never goes stale once stored.
    int result = hashCode;
    if (result == 0) {
      // Seeds with the unknown-field hash, then folds in each field with a multiply-by-37 step,
      // adding 0 for a null field. Example: with a seed of 0, action=1 and ts and seq_id null, the
      // steps give 1, then 37, then 1369; later steps may overflow int, which simply wraps.
      result = unknownFields().hashCode();
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (ts != null ? ts.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (edit_state != null ? edit_state.hashCode() : 0);
      result = result * 37 + (stroke != null ? stroke.hashCode() : 0);
      result = result * 37 + (visibility != null ? visibility.hashCode() : 0);
      result = result * 37 + (clear != null ? clear.hashCode() : 0);
      result = result * 37 + (undo != null ? undo.hashCode() : 0);
      result = result * 37 + (redo != null ? redo.hashCode() : 0);
      result = result * 37 + (triangle != null ? triangle.hashCode() : 0);
      result = result * 37 + (circle != null ? circle.hashCode() : 0);
      result = result * 37 + (move != null ? move.hashCode() : 0);
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
      result = result * 37 + (sticky_change != null ? sticky_change.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (trace != null ? trace.hashCode() : 0);
      result = result * 37 + (rectangle != null ? rectangle.hashCode() : 0);
      result = result * 37 + (eraser_trace != null ? eraser_trace.hashCode() : 0);
      result = result * 37 + (dashline != null ? dashline.hashCode() : 0);
      result = result * 37 + (segment != null ? segment.hashCode() : 0);
      result = result * 37 + (arrow != null ? arrow.hashCode() : 0);
      result = result * 37 + (ellipse != null ? ellipse.hashCode() : 0);
      result = result * 37 + (scale_data != null ? scale_data.hashCode() : 0);
      result = result * 37 + (picture != null ? picture.hashCode() : 0);
      // Threads racing on this write all derive the same number from final fields, so concurrent
      // calls can only repeat the work.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only the non-null fields, each prefixed with a comma and a space, so a value with one
   * payload shows just that payload beside the scalars.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (action != null) builder.append(", action=").append(action);
    if (ts != null) builder.append(", ts=").append(ts);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (edit_state != null) builder.append(", edit_state=").append(edit_state);
    if (stroke != null) builder.append(", stroke=").append(stroke);
    if (visibility != null) builder.append(", visibility=").append(visibility);
    if (clear != null) builder.append(", clear=").append(clear);
    if (undo != null) builder.append(", undo=").append(undo);
    if (redo != null) builder.append(", redo=").append(redo);
    if (triangle != null) builder.append(", triangle=").append(triangle);
    if (circle != null) builder.append(", circle=").append(circle);
    if (move != null) builder.append(", move=").append(move);
    if (scale != null) builder.append(", scale=").append(scale);
    if (sticky_change != null) builder.append(", sticky_change=").append(sticky_change);
    if (text != null) builder.append(", text=").append(text);
    if (trace != null) builder.append(", trace=").append(trace);
    if (rectangle != null) builder.append(", rectangle=").append(rectangle);
    if (eraser_trace != null) builder.append(", eraser_trace=").append(eraser_trace);
    if (dashline != null) builder.append(", dashline=").append(dashline);
    if (segment != null) builder.append(", segment=").append(segment);
    if (arrow != null) builder.append(", arrow=").append(arrow);
    if (ellipse != null) builder.append(", ellipse=").append(ellipse);
    if (scale_data != null) builder.append(", scale_data=").append(scale_data);
    if (picture != null) builder.append(", picture=").append(picture);
    // Overwrites the leading comma and space of the first entry with the class name. Example:
    // action=3 and ts=t build ", action=3, ts=t", which becomes "Action{action=3, ts=t}". With
    // every field null the buffer is empty; StringBuilder.replace clamps the end index to the
    // length, giving "Action{}".
    return builder.replace(0, 2, "Action{").append('}').toString();
  }

  /**
   * Mutable staging area for an Action. Its fields are public, so code that assigns payload fields
   * directly skips the clearing done by the setters, and build() then throws if two payloads are
   * non-null.
   */
  public static final class Builder extends Message.Builder<Action, Builder> {
    public Integer action;

    public String ts;

    public String seq_id;

    public EditState edit_state;

    public Stroke stroke;

    public Visibility visibility;

    public Clear clear;

    public Undo undo;

    public Redo redo;

    public Triangle triangle;

    public Circle circle;

    public Move move;

    public Scale scale;

    public StickyChange sticky_change;

    public Text text;

    public Trace trace;

    public Rectangle rectangle;

    public EraserTrace eraser_trace;

    public DashLine dashline;

    public Segment segment;

    public Arrow arrow;

    public Ellipse ellipse;

    public ScaleData scale_data;

    public Picture picture;

    /**
     * Applies the declared defaults to the four scalar fields only; every payload field starts
     * null.
     */
    public Builder() {
      action = DEFAULT_ACTION;
      ts = DEFAULT_TS;
      seq_id = DEFAULT_SEQ_ID;
      edit_state = DEFAULT_EDIT_STATE;
    }

    /**
     * 动作定义
     */
    public Builder action(Integer action) {
      this.action = action;
      return this;
    }

    public Builder ts(String ts) {
      this.ts = ts;
      return this;
    }

    public Builder seq_id(String seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    /**
     * Accepts null, which leaves edit_state out of the encoded bytes entirely instead of sending
     * the default.
     */
    public Builder edit_state(EditState edit_state) {
      this.edit_state = edit_state;
      return this;
    }

    /**
     * Each payload setter stores its argument and nulls the other nineteen payload fields, so the
     * last payload set wins. Example: stroke(s).circle(c) ends with circle=c and stroke=null.
     * Passing null here clears the whole group, leaving no payload.
     */
    public Builder stroke(Stroke stroke) {
      this.stroke = stroke;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    /**
     * Same last-wins rule as stroke(); each payload setter below leaves only its own field out of
     * the nulled list, and all twenty lists must be updated together when a payload is added.
     */
    public Builder visibility(Visibility visibility) {
      this.visibility = visibility;
      this.stroke = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder clear(Clear clear) {
      this.clear = clear;
      this.stroke = null;
      this.visibility = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder undo(Undo undo) {
      this.undo = undo;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder redo(Redo redo) {
      this.redo = redo;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder triangle(Triangle triangle) {
      this.triangle = triangle;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder circle(Circle circle) {
      this.circle = circle;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder move(Move move) {
      this.move = move;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder scale(Scale scale) {
      this.scale = scale;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder sticky_change(StickyChange sticky_change) {
      this.sticky_change = sticky_change;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder text(Text text) {
      this.text = text;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder trace(Trace trace) {
      this.trace = trace;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder rectangle(Rectangle rectangle) {
      this.rectangle = rectangle;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder eraser_trace(EraserTrace eraser_trace) {
      this.eraser_trace = eraser_trace;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder dashline(DashLine dashline) {
      this.dashline = dashline;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder segment(Segment segment) {
      this.segment = segment;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder arrow(Arrow arrow) {
      this.arrow = arrow;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.ellipse = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder ellipse(Ellipse ellipse) {
      this.ellipse = ellipse;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.scale_data = null;
      this.picture = null;
      return this;
    }

    public Builder scale_data(ScaleData scale_data) {
      this.scale_data = scale_data;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.picture = null;
      return this;
    }

    public Builder picture(Picture picture) {
      this.picture = picture;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      this.rectangle = null;
      this.eraser_trace = null;
      this.dashline = null;
      this.segment = null;
      this.arrow = null;
      this.ellipse = null;
      this.scale_data = null;
      return this;
    }

    /**
     * Passes every field and the collected unknown fields to the full constructor, whose
     * one-payload check cannot fail when payloads were set only through the setters above.
     */
    @Override
    public Action build() {
      return new Action(action, ts, seq_id, edit_state, stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, rectangle, eraser_trace, dashline, segment, arrow, ellipse, scale_data, picture, super.buildUnknownFields());
    }
  }

  /**
   * Codec for Action. LENGTH_DELIMITED is the wire type used when an Action is nested as a field
   * of another message, with encodedSize giving its length prefix.
   */
  private static final class ProtoAdapter_Action extends ProtoAdapter<Action> {
    public ProtoAdapter_Action() {
      super(FieldEncoding.LENGTH_DELIMITED, Action.class);
    }

    @Override
    public int encodedSize(Action value) {
      // Must equal the byte count encode produces, tag for tag, because an enclosing message
      // writes this number as the length prefix before the bytes. A null field adds 0, so only the
      // set scalars, the one set payload and the unknown bytes count. Example: only action set
      // gives the tag-1 INT32 entry plus the unknown-field bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.action)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ts)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.seq_id)
          + EditState.ADAPTER.encodedSizeWithTag(50, value.edit_state)
          + Stroke.ADAPTER.encodedSizeWithTag(4, value.stroke)
          + Visibility.ADAPTER.encodedSizeWithTag(5, value.visibility)
          + Clear.ADAPTER.encodedSizeWithTag(6, value.clear)
          + Undo.ADAPTER.encodedSizeWithTag(7, value.undo)
          + Redo.ADAPTER.encodedSizeWithTag(8, value.redo)
          + Triangle.ADAPTER.encodedSizeWithTag(9, value.triangle)
          + Circle.ADAPTER.encodedSizeWithTag(10, value.circle)
          + Move.ADAPTER.encodedSizeWithTag(11, value.move)
          + Scale.ADAPTER.encodedSizeWithTag(12, value.scale)
          + StickyChange.ADAPTER.encodedSizeWithTag(13, value.sticky_change)
          + Text.ADAPTER.encodedSizeWithTag(14, value.text)
          + Trace.ADAPTER.encodedSizeWithTag(15, value.trace)
          + Rectangle.ADAPTER.encodedSizeWithTag(16, value.rectangle)
          + EraserTrace.ADAPTER.encodedSizeWithTag(17, value.eraser_trace)
          + DashLine.ADAPTER.encodedSizeWithTag(18, value.dashline)
          + Segment.ADAPTER.encodedSizeWithTag(19, value.segment)
          + Arrow.ADAPTER.encodedSizeWithTag(20, value.arrow)
          + Ellipse.ADAPTER.encodedSizeWithTag(21, value.ellipse)
          + ScaleData.ADAPTER.encodedSizeWithTag(22, value.scale_data)
          + Picture.ADAPTER.encodedSizeWithTag(23, value.picture)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in declaration order, not tag order, so edit_state with tag 50 follows seq_id;
     * protobuf readers accept fields in any order, and decode dispatches on the tag alone.
     */
    @Override
    public void encode(ProtoWriter writer, Action value) throws IOException {
      // INT32 writes a negative action code as a ten-byte varint, as protobuf specifies for int32,
      // so negative codes cost more space.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.action);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ts);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.seq_id);
      EditState.ADAPTER.encodeWithTag(writer, 50, value.edit_state);
      Stroke.ADAPTER.encodeWithTag(writer, 4, value.stroke);
      Visibility.ADAPTER.encodeWithTag(writer, 5, value.visibility);
      Clear.ADAPTER.encodeWithTag(writer, 6, value.clear);
      Undo.ADAPTER.encodeWithTag(writer, 7, value.undo);
      Redo.ADAPTER.encodeWithTag(writer, 8, value.redo);
      Triangle.ADAPTER.encodeWithTag(writer, 9, value.triangle);
      Circle.ADAPTER.encodeWithTag(writer, 10, value.circle);
      Move.ADAPTER.encodeWithTag(writer, 11, value.move);
      Scale.ADAPTER.encodeWithTag(writer, 12, value.scale);
      StickyChange.ADAPTER.encodeWithTag(writer, 13, value.sticky_change);
      Text.ADAPTER.encodeWithTag(writer, 14, value.text);
      Trace.ADAPTER.encodeWithTag(writer, 15, value.trace);
      Rectangle.ADAPTER.encodeWithTag(writer, 16, value.rectangle);
      EraserTrace.ADAPTER.encodeWithTag(writer, 17, value.eraser_trace);
      DashLine.ADAPTER.encodeWithTag(writer, 18, value.dashline);
      Segment.ADAPTER.encodeWithTag(writer, 19, value.segment);
      Arrow.ADAPTER.encodeWithTag(writer, 20, value.arrow);
      Ellipse.ADAPTER.encodeWithTag(writer, 21, value.ellipse);
      ScaleData.ADAPTER.encodeWithTag(writer, 22, value.scale_data);
      Picture.ADAPTER.encodeWithTag(writer, 23, value.picture);
      // Replays the unknown fields exactly as they were read, including an unrecognized edit_state
      // number kept by decode, so they land after all known fields.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tag by tag into a fresh Builder, so a scalar missing from the input keeps its Builder
     * default rather than null. Payload tags go through the clearing setters, so input carrying
     * several payloads yields only the last one read.
     */
    @Override
    public Action decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks where this message's bytes end and is handed back to
      // endMessageAndGetUnknownFields below to close the same message.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.action(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.ts(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.seq_id(ProtoAdapter.STRING.decode(reader)); break;
          // An edit_state number that EditState does not define throws
          // EnumConstantNotFoundException. The number is then stored as a varint unknown field
          // under tag 50, so edit_state keeps its Builder default and the raw number is written
          // back on re-encode rather than lost.
          case 50: {
            try {
              builder.edit_state(EditState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each payload tag decodes a nested message with that type's adapter and passes it
          // through the matching clearing setter.
          case 4: builder.stroke(Stroke.ADAPTER.decode(reader)); break;
          case 5: builder.visibility(Visibility.ADAPTER.decode(reader)); break;
          case 6: builder.clear(Clear.ADAPTER.decode(reader)); break;
          case 7: builder.undo(Undo.ADAPTER.decode(reader)); break;
          case 8: builder.redo(Redo.ADAPTER.decode(reader)); break;
          case 9: builder.triangle(Triangle.ADAPTER.decode(reader)); break;
          case 10: builder.circle(Circle.ADAPTER.decode(reader)); break;
          case 11: builder.move(Move.ADAPTER.decode(reader)); break;
          case 12: builder.scale(Scale.ADAPTER.decode(reader)); break;
          case 13: builder.sticky_change(StickyChange.ADAPTER.decode(reader)); break;
          case 14: builder.text(Text.ADAPTER.decode(reader)); break;
          case 15: builder.trace(Trace.ADAPTER.decode(reader)); break;
          case 16: builder.rectangle(Rectangle.ADAPTER.decode(reader)); break;
          case 17: builder.eraser_trace(EraserTrace.ADAPTER.decode(reader)); break;
          case 18: builder.dashline(DashLine.ADAPTER.decode(reader)); break;
          case 19: builder.segment(Segment.ADAPTER.decode(reader)); break;
          case 20: builder.arrow(Arrow.ADAPTER.decode(reader)); break;
          case 21: builder.ellipse(Ellipse.ADAPTER.decode(reader)); break;
          case 22: builder.scale_data(ScaleData.ADAPTER.decode(reader)); break;
          case 23: builder.picture(Picture.ADAPTER.decode(reader)); break;
          // Any other tag is read off the stream and recorded by the reader, then returned by
          // endMessageAndGetUnknownFields; it is kept, not dropped.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the reader's unknown fields to those already on the Builder, which may hold an
      // edit_state number saved above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // build() runs the one-payload check, which passes here because every payload was set
      // through a clearing setter.
      return builder.build();
    }

    /**
     * Returns a copy in which the set payload is replaced by its own adapter's redacted form and
     * all unknown fields are dropped; action, ts, seq_id and edit_state are copied unchanged.
     * Payloads are assigned directly, but only a field that is already non-null is touched, so the
     * one-payload rule still holds.
     */
    @Override
    public Action redact(Action value) {
      // newBuilder copies every field and the unknown fields, so the value passed in is left
      // unchanged.
      Builder builder = value.newBuilder();
      if (builder.stroke != null) builder.stroke = Stroke.ADAPTER.redact(builder.stroke);
      if (builder.visibility != null) builder.visibility = Visibility.ADAPTER.redact(builder.visibility);
      if (builder.clear != null) builder.clear = Clear.ADAPTER.redact(builder.clear);
      if (builder.undo != null) builder.undo = Undo.ADAPTER.redact(builder.undo);
      if (builder.redo != null) builder.redo = Redo.ADAPTER.redact(builder.redo);
      if (builder.triangle != null) builder.triangle = Triangle.ADAPTER.redact(builder.triangle);
      if (builder.circle != null) builder.circle = Circle.ADAPTER.redact(builder.circle);
      if (builder.move != null) builder.move = Move.ADAPTER.redact(builder.move);
      if (builder.scale != null) builder.scale = Scale.ADAPTER.redact(builder.scale);
      if (builder.sticky_change != null) builder.sticky_change = StickyChange.ADAPTER.redact(builder.sticky_change);
      if (builder.text != null) builder.text = Text.ADAPTER.redact(builder.text);
      if (builder.trace != null) builder.trace = Trace.ADAPTER.redact(builder.trace);
      if (builder.rectangle != null) builder.rectangle = Rectangle.ADAPTER.redact(builder.rectangle);
      if (builder.eraser_trace != null) builder.eraser_trace = EraserTrace.ADAPTER.redact(builder.eraser_trace);
      if (builder.dashline != null) builder.dashline = DashLine.ADAPTER.redact(builder.dashline);
      if (builder.segment != null) builder.segment = Segment.ADAPTER.redact(builder.segment);
      if (builder.arrow != null) builder.arrow = Arrow.ADAPTER.redact(builder.arrow);
      if (builder.ellipse != null) builder.ellipse = Ellipse.ADAPTER.redact(builder.ellipse);
      if (builder.scale_data != null) builder.scale_data = ScaleData.ADAPTER.redact(builder.scale_data);
      if (builder.picture != null) builder.picture = Picture.ADAPTER.redact(builder.picture);
      // Unknown bytes are dropped whole, since this method has no field-level view of them to
      // redact selectively.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
