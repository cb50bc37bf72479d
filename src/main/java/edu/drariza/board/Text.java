/*
 * Describes a block of text as an immutable Wire message: a list of TextLine entries plus a color,
 * a size, a top-left Point, a width, a height and a TextAlign value. Decoding reads tagged fields
 * into a Builder, appends each tag 1 entry to its list and hands nested lines and the point to
 * their own adapters. build then stores the list as an unmodifiable copy. Encoding and encodedSize
 * walk tags 1 to 7 in the same order and then the unknown fields, so size and bytes agree.
 * Redaction recurses into the nested lines and the point.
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

public final class Text extends AndroidMessage<Text, Text.Builder> {
    /**
     * Must stay above CREATOR, which is built from it during static initialization in text order.
     */
    public static final ProtoAdapter<Text> ADAPTER = new ProtoAdapter_Text();

    public static final Parcelable.Creator<Text> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TEXT_COLOR = "";

    /**
     * Boxed Integer defaults. The fields themselves may still be null, which equals, hashCode and
     * toString treat as absent.
     */
    public static final Integer DEFAULT_TEXT_SIZE = 0;

    public static final Integer DEFAULT_WIDTH = 0;

    public static final Integer DEFAULT_HEIGHT = 0;

    /**
     * Builders start with TextAlign_Unknown, the enum's number 0.
     */
    public static final TextAlign DEFAULT_TEXTALIGN = TextAlign.TextAlign_Unknown;

    /**
     * Repeated: each occurrence of tag 1 on the wire becomes one list entry, in arrival order.
     */
    @WireField(
        tag = 1,
        adapter = "edu.drariza.board.TextLine#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<TextLine> text_lines;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text_color;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer text_size;

    @WireField(
        tag = 4,
        adapter = "edu.drariza.board.Point#ADAPTER"
    )
    public final Point top_left;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer width;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer height;

    @WireField(
        tag = 7,
        adapter = "edu.drariza.board.TextAlign#ADAPTER"
    )
    public final TextAlign textAlign;

    public Text(List<TextLine> text_lines, String text_color, Integer text_size, Point top_left,
            Integer width, Integer height, TextAlign textAlign) {
        this(text_lines, text_color, text_size, top_left, width, height, textAlign, ByteString.EMPTY);
    }

    public Text(List<TextLine> text_lines, String text_color, Integer text_size, Point top_left,
            Integer width, Integer height, TextAlign textAlign, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stored as an unmodifiable copy, so later changes to the builder's list do not reach the
        // message.
        this.text_lines = Internal.immutableCopyOf("text_lines", text_lines);
        this.text_color = text_color;
        this.text_size = text_size;
        this.top_left = top_left;
        this.width = width;
        this.height = height;
        this.textAlign = textAlign;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy, so adding lines through the builder leaves this message's list
        // untouched.
        builder.text_lines = Internal.copyOf(text_lines);
        builder.text_color = text_color;
        builder.text_size = text_size;
        builder.top_left = top_left;
        builder.width = width;
        builder.height = height;
        builder.textAlign = textAlign;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Text)) return false;
        Text o = (Text) other;
        // Unknown fields and the line list are compared as well. List equality follows order, so
        // the same lines in a different order are unequal.
        return unknownFields().equals(o.unknownFields())
                && text_lines.equals(o.text_lines)
                && Internal.equals(text_color, o.text_color)
                && Internal.equals(text_size, o.text_size)
                && Internal.equals(top_left, o.top_left)
                && Internal.equals(width, o.width)
                && Internal.equals(height, o.height)
                && Internal.equals(textAlign, o.textAlign);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field. Fields are folded in declaration order with
        // factor 37, and each null field adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + text_lines.hashCode();
            result = result * 37 + (text_color != null ? text_color.hashCode() : 0);
            result = result * 37 + (text_size != null ? text_size.hashCode() : 0);
            result = result * 37 + (top_left != null ? top_left.hashCode() : 0);
            result = result * 37 + (width != null ? width.hashCode() : 0);
            result = result * 37 + (height != null ? height.hashCode() : 0);
            result = result * 37 + (textAlign != null ? textAlign.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The list is shown only when it is non-empty, while the other fields are shown when
        // non-null. With nothing to show, the result is Text{}.
        if (!text_lines.isEmpty()) builder.append(", text_lines=").append(text_lines);
        if (text_color != null) builder.append(", text_color=").append(text_color);
        if (text_size != null) builder.append(", text_size=").append(text_size);
        if (top_left != null) builder.append(", top_left=").append(top_left);
        if (width != null) builder.append(", width=").append(width);
        if (height != null) builder.append(", height=").append(height);
        if (textAlign != null) builder.append(", textAlign=").append(textAlign);
        return builder.replace(0, 2, "Text{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Text, Builder> {
        public List<TextLine> text_lines;

        public String text_color;

        public Integer text_size;

        public Point top_left;

        public Integer width;

        public Integer height;

        public TextAlign textAlign;

        public Builder() {
            text_color = DEFAULT_TEXT_COLOR;
            text_size = DEFAULT_TEXT_SIZE;
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
            textAlign = DEFAULT_TEXTALIGN;
            // A fresh mutable list, which decode relies on when it appends lines directly.
            text_lines = Internal.newMutableList();
        }

        public Builder text_lines(List<TextLine> text_lines) {
            // Checks the elements for null, then keeps the caller's list object rather than a
            // copy. Edits the caller makes before build therefore still reach the message.
            Internal.checkElementsNotNull(text_lines);
            this.text_lines = text_lines;
            return this;
        }

        public Builder text_color(String text_color) {
            this.text_color = text_color;
            return this;
        }

        public Builder text_size(Integer text_size) {
            this.text_size = text_size;
            return this;
        }

        public Builder top_left(Point top_left) {
            this.top_left = top_left;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder textAlign(TextAlign textAlign) {
            this.textAlign = textAlign;
            return this;
        }

        @Override
        public Text build() {
            // Unknown fields gathered during decoding, including unrecognized TextAlign numbers,
            // go into the message here.
            return new Text(text_lines, text_color, text_size, top_left, width, height, textAlign,
                    super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Text extends ProtoAdapter<Text> {
        public ProtoAdapter_Text() {
            super(FieldEncoding.LENGTH_DELIMITED, Text.class);
        }

        @Override
        public Text decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // Appends instead of replacing, so each tag 1 adds one line. This needs the
                    // builder's own mutable list from its constructor.
                    case 1: builder.text_lines.add(TextLine.ADAPTER.decode(reader)); break;
                    case 2: builder.text_color(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.text_size(ProtoAdapter.INT32.decode(reader)); break;
                    // A nested Point is decoded whole by its adapter. A second tag 4 replaces the
                    // first rather than merging with it.
                    case 4: builder.top_left(Point.ADAPTER.decode(reader)); break;
                    case 5: builder.width(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.height(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: {
                        try {
                            builder.textAlign(TextAlign.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // TextAlign.fromValue gives null for numbers other than 0 to 3, so the
                            // enum adapter throws. The number is then kept as a varint unknown
                            // field under tag 7 and textAlign stays TextAlign_Unknown; for
                            // example, a 5 on the wire survives re-encoding.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    default: {
                        // Other tags are skipped here and collected by the reader for
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, Text value) throws IOException {
            // The repeated adapter writes each line as its own tag 1 record, matching how decode
            // appends them one at a time.
            TextLine.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.text_lines);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text_color);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.text_size);
            Point.ADAPTER.encodeWithTag(writer, 4, value.top_left);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.width);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.height);
            TextAlign.ADAPTER.encodeWithTag(writer, 7, value.textAlign);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(Text value) {
            // Mirrors encode term by term; adding a field to one without the other makes the size
            // disagree with the bytes written.
            return TextLine.ADAPTER.asRepeated().encodedSizeWithTag(1, value.text_lines)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text_color)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.text_size)
                    + Point.ADAPTER.encodedSizeWithTag(4, value.top_left)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.width)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.height)
                    + TextAlign.ADAPTER.encodedSizeWithTag(7, value.textAlign)
                    + value.unknownFields().size();
        }

        @Override
        public Text redact(Text value) {
            Builder builder = value.newBuilder();
            // Redacts each line in the builder's copied list, and the point when present, so the
            // original message is not changed. Unknown fields are then dropped.
            Internal.redactElements(builder.text_lines, TextLine.ADAPTER);
            if (builder.top_left != null) builder.top_left = Point.ADAPTER.redact(builder.top_left);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
