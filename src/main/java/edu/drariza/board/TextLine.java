/*
 * Represents one line of text with a width as an immutable Wire message, which Text holds in its
 * repeated text_lines field. The adapter decodes tags 1 and 2 into a Builder, keeps any other tags
 * as unknown fields, and builds. encode and encodedSize cover the same two tags and then the
 * unknown bytes, so the size matches what is written.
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

public final class TextLine extends AndroidMessage<TextLine, TextLine.Builder> {
    /**
     * Comes before CREATOR because static fields initialize in text order and CREATOR is made from
     * this adapter.
     */
    public static final ProtoAdapter<TextLine> ADAPTER = new ProtoAdapter_TextLine();

    public static final Parcelable.Creator<TextLine> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TEXT = "";

    /**
     * Builders start from these values, so a decoded line that lacks a tag reads as empty text or
     * width 0 rather than null.
     */
    public static final Integer DEFAULT_WIDTH = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer width;

    public TextLine(String text, Integer width) {
        this(text, width, ByteString.EMPTY);
    }

    public TextLine(String text, Integer width, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.text = text;
        this.width = width;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.text = text;
        builder.width = width;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TextLine)) return false;
        TextLine o = (TextLine) other;
        // Unknown fields count toward equality alongside text and width.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(text, o.text)
                && Internal.equals(width, o.width);
    }

    @Override
    public int hashCode() {
        // Uses the cached hashCode from the base message, and a null field adds 0. For example,
        // text "ab" and width 3 give (h*37 + 3105)*37 + 3, where h is the hash of the unknown
        // fields and 3105 is "ab".hashCode().
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (width != null ? width.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (text != null) builder.append(", text=").append(text);
        if (width != null) builder.append(", width=").append(width);
        // Swaps the leading comma and space of the first field for the class name, giving for
        // example TextLine{text=ab, width=3}, or TextLine{} when both fields are null.
        return builder.replace(0, 2, "TextLine{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<TextLine, Builder> {
        public String text;

        public Integer width;

        public Builder() {
            text = DEFAULT_TEXT;
            width = DEFAULT_WIDTH;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        @Override
        public TextLine build() {
            // Wraps everything added as unknown fields into the message's byte string.
            return new TextLine(text, width, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_TextLine extends ProtoAdapter<TextLine> {
        public ProtoAdapter_TextLine() {
            super(FieldEncoding.LENGTH_DELIMITED, TextLine.class);
        }

        @Override
        public TextLine decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag reports -1. A repeated tag overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.text(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, TextLine value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
            // Unknown fields are written last, after the known tags, so fields kept from decoding
            // are written back.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(TextLine value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.width)
                    + value.unknownFields().size();
        }

        @Override
        public TextLine redact(TextLine value) {
            // Only unknown fields are removed; text and width are kept as they are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
