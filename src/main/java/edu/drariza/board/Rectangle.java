/*
 * Defines an immutable protobuf message that holds a color string, a width and a repeated list of
 * Point values. It comes with a Builder to assemble it and a Wire ProtoAdapter that turns it into
 * bytes and back. Callers fill a Builder and call build. The adapter's encode then writes tags 1,
 * 2 and 3 in that order, followed by any unknown-field bytes kept from an earlier decode. Decoding
 * runs the other way through a fresh Builder, so the Builder's starting values apply to fields
 * missing from the input. Parceling goes through the same adapter via CREATOR.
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

public final class Rectangle extends AndroidMessage<Rectangle, Rectangle.Builder> {
    public static final ProtoAdapter<Rectangle> ADAPTER = new ProtoAdapter_Rectangle();
    /**
     * Built from ADAPTER, so a Parcel carries this message's protobuf encoding.
     */
    public static final Parcelable.Creator<Rectangle> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_COLOR = "";
    public static final Integer DEFAULT_WIDTH = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String color;
    /**
     * Repeated under tag 3: each Point is its own tag-3 entry on the wire, and list order is the
     * order they are written and read.
     */
    @WireField(adapter = "edu.drariza.board.Point#ADAPTER", label = WireField.Label.REPEATED, tag = 3)
    public final List<Point> points;
    /**
     * Declared after points but carries tag 2; tags, not declaration order, fix the wire layout.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer width;

    public static final class Builder extends Message.Builder<Rectangle, Builder> {
        public String color;
        public List<Point> points = Internal.newMutableList();
        public Integer width;

        /**
         * Gives color and width starting values, so a decoded message whose input lacks tag 1 or 2
         * still has non-null color and width.
         */
        public Builder() {
            String str = "";
            this.color = str;
            this.width = 0;
        }

        public Builder color(String str) {
            this.color = str;
            return this;
        }

        /**
         * Keeps the caller's list itself after checking that no element is null, so a null element
         * fails here rather than at build.
         */
        public Builder points(List<Point> list) {
            Internal.checkElementsNotNull(list);
            this.points = list;
            return this;
        }

        public Builder width(Integer num) {
            this.width = num;
            return this;
        }

        /**
         * Passes width before points to match the constructor's order and attaches any unknown
         * fields gathered through addUnknownFields.
         */
        public Rectangle build() {
            return new Rectangle(this.color, this.width, this.points, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Rectangle extends ProtoAdapter<Rectangle> {
        public ProtoAdapter_Rectangle() {
            super(FieldEncoding.LENGTH_DELIMITED, Rectangle.class);
        }

        /**
         * Must equal the number of bytes encode writes: the tagged sizes of the three fields plus
         * the raw unknown bytes. A change to encode needs the same change here.
         */
        public int encodedSize(Rectangle rectangle) {
            return (ProtoAdapter.STRING.encodedSizeWithTag(1, rectangle.color) + ProtoAdapter.INT32.encodedSizeWithTag(2, rectangle.width)) + Point.ADAPTER.asRepeated().encodedSizeWithTag(3, rectangle.points) + rectangle.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, Rectangle rectangle) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, rectangle.color);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, rectangle.width);
            Point.ADAPTER.asRepeated().encodeWithTag(protoWriter, 3, rectangle.points);
            // Unknown fields kept from decode are written back after the known fields, so a decode
            // and re-encode keeps data under tags this class does not read.
            protoWriter.writeBytes(rectangle.unknownFields());
        }

        public Rectangle decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 at the end of this message's bytes, and that is the only way
                // out of the loop.
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            // A repeated tag 1 calls the setter again, so the last color read
                            // wins; width behaves the same way.
                            builder.color(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 2:
                            builder.width(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 3:
                            // Each tag-3 entry appends one Point, so three entries decode to a
                            // list of three in input order.
                            builder.points.add(Point.ADAPTER.decode(protoReader));
                            break;
                        default:
                            // Skips the value of an unrecognised tag but records it, so
                            // endMessageAndGetUnknownFields can return those bytes to the builder.
                            protoReader.readUnknownField(nextTag);
                            break;
                    }
                } else {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.build();
                }
            }
        }

        /**
         * Redacts each Point through Point.ADAPTER and drops unknown fields; color and width pass
         * through unchanged.
         */
        public Rectangle redact(Rectangle rectangle) {
            Builder newBuilder = rectangle.newBuilder();
            Internal.redactElements(newBuilder.points, Point.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public Rectangle(String str, Integer num, List<Point> list) {
        this(str, num, list, ByteString.EMPTY);
    }

    public Rectangle(String str, Integer num, List<Point> list, ByteString byteString) {
        super(ADAPTER, byteString);
        this.color = str;
        this.width = num;
        this.points = Internal.immutableCopyOf("points", list);
    }

    /**
     * Carries over every field and the unknown bytes, so newBuilder().build() gives a message
     * equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.color = this.color;
        builder.width = this.width;
        builder.points = Internal.copyOf(this.points);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Rectangle)) {
            return false;
        }
        Rectangle rectangle = (Rectangle) obj;
        // Unknown fields take part in equality, so two messages with the same color, width and
        // points but different unknown bytes are not equal.
        if (!(unknownFields().equals(rectangle.unknownFields()) && Internal.equals(this.color, rectangle.color) && Internal.equals(this.width, rectangle.width) && this.points.equals(rectangle.points))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose hash really is 0 recomputes it on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        i = (unknownFields().hashCode() * 37) + (this.color != null ? this.color.hashCode() : 0);
        i = (i * 37) + (this.width != null ? this.width.hashCode() : 0);
        i = (i * 37) + this.points.hashCode();
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.color != null) {
            stringBuilder.append(", color=");
            stringBuilder.append(this.color);
        }
        if (this.width != null) {
            stringBuilder.append(", width=");
            stringBuilder.append(this.width);
        }
        if (!this.points.isEmpty()) {
            stringBuilder.append(", points=");
            stringBuilder.append(this.points);
        }
        // Each present field adds ", name=value", and replacing the first two characters swaps the
        // leading ", " for "Rectangle{". With color red, width 3 and no points, ", color=red,
        // width=3" becomes "Rectangle{color=red, width=3}". If nothing was appended, the end index
        // is clamped to the empty length and the result is "Rectangle{}".
        StringBuilder replace = stringBuilder.replace(0, 2, "Rectangle{");
        replace.append('}');
        return replace.toString();
    }
}
