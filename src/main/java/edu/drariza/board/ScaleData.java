/*
 * Defines an immutable protobuf message with a nested Point diff_pos under tag 1, an int scale
 * under tag 2 and an int rotate under tag 3, plus a Builder and a Wire ProtoAdapter. The Builder
 * starts scale and rotate at 0 and leaves diff_pos null. A decoded message whose input lacks tag 1
 * therefore has a null diff_pos, while missing tags 2 and 3 read as 0. Encode writes tags 1 to 3
 * in order, then the unknown bytes. Decode accepts the tags in any order through a fresh Builder.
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

public final class ScaleData extends AndroidMessage<ScaleData, ScaleData.Builder> {
    public static final ProtoAdapter<ScaleData> ADAPTER = new ProtoAdapter_ScaleData();
    public static final Parcelable.Creator<ScaleData> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Both defaults are assigned in the static block below.
     */
    public static final Integer DEFAULT_ROTATE;
    public static final Integer DEFAULT_SCALE;
    private static final long serialVersionUID = 0L;
    /**
     * A nested message field: its bytes under tag 1 are a length-delimited Point encoding handled
     * by Point.ADAPTER.
     */
    @WireField(adapter = "edu.drariza.board.Point#ADAPTER", tag = 1)
    public final Point diff_pos;
    /**
     * Declared before scale but carries tag 3, so it is written after scale (tag 2).
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer rotate;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer scale;

    public static final class Builder extends Message.Builder<ScaleData, Builder> {
        public Point diff_pos;
        public Integer rotate;
        public Integer scale;

        /**
         * Sets scale and rotate to 0 and leaves diff_pos null; decode depends on these starting
         * values for tags that never appear.
         */
        public Builder() {
            Integer num = Integer.valueOf(0);
            this.scale = num;
            this.rotate = num;
        }

        public Builder diff_pos(Point point) {
            this.diff_pos = point;
            return this;
        }

        public Builder rotate(Integer num) {
            this.rotate = num;
            return this;
        }

        public Builder scale(Integer num) {
            this.scale = num;
            return this;
        }

        /**
         * Passes diff_pos, scale, rotate in the constructor's order, which differs from the order
         * the fields are declared.
         */
        public ScaleData build() {
            return new ScaleData(this.diff_pos, this.scale, this.rotate, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ScaleData extends ProtoAdapter<ScaleData> {
        public ProtoAdapter_ScaleData() {
            super(FieldEncoding.LENGTH_DELIMITED, ScaleData.class);
        }

        public int encodedSize(ScaleData scaleData) {
            // Adds the three tagged sizes and the unknown bytes; it has to stay in step with
            // encode.
            return (Point.ADAPTER.encodedSizeWithTag(1, scaleData.diff_pos) + ProtoAdapter.INT32.encodedSizeWithTag(2, scaleData.scale)) + ProtoAdapter.INT32.encodedSizeWithTag(3, scaleData.rotate) + scaleData.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, ScaleData scaleData) throws IOException {
            Point.ADAPTER.encodeWithTag(protoWriter, 1, scaleData.diff_pos);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, scaleData.scale);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, scaleData.rotate);
            protoWriter.writeBytes(scaleData.unknownFields());
        }

        public ScaleData decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            // The Point is read from its own length-delimited sub-message. A
                            // second tag 1 replaces the first Point rather than merging with it.
                            builder.diff_pos(Point.ADAPTER.decode(protoReader));
                            break;
                        case 2:
                            builder.scale(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 3:
                            builder.rotate(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        default:
                            // Unrecognised tags are skipped but recorded, so they survive a decode
                            // and re-encode.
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
         * diff_pos is redacted through Point.ADAPTER only when present, because it is the one
         * nested message. scale and rotate are kept, and unknown fields are cleared.
         */
        public ScaleData redact(ScaleData scaleData) {
            Builder newBuilder = scaleData.newBuilder();
            if (newBuilder.diff_pos != null) {
                newBuilder.diff_pos = Point.ADAPTER.redact(newBuilder.diff_pos);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    static {
        // One Integer of value 0 serves as both DEFAULT_SCALE and DEFAULT_ROTATE.
        Integer valueOf = Integer.valueOf(0);
        DEFAULT_SCALE = valueOf;
        DEFAULT_ROTATE = valueOf;
    }

    /**
     * num is scale and num2 is rotate; swapping the arguments silently swaps the two values.
     */
    public ScaleData(Point point, Integer num, Integer num2) {
        this(point, num, num2, ByteString.EMPTY);
    }

    public ScaleData(Point point, Integer num, Integer num2, ByteString byteString) {
        super(ADAPTER, byteString);
        this.diff_pos = point;
        this.scale = num;
        this.rotate = num2;
    }

    /**
     * Copies all three fields and the unknown bytes, so an unchanged rebuild gives an equal
     * message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.diff_pos = this.diff_pos;
        builder.scale = this.scale;
        builder.rotate = this.rotate;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ScaleData)) {
            return false;
        }
        ScaleData scaleData = (ScaleData) obj;
        // diff_pos is compared through Point's own equality, and differing unknown bytes make two
        // messages unequal.
        if (!(unknownFields().equals(scaleData.unknownFields()) && Internal.equals(this.diff_pos, scaleData.diff_pos) && Internal.equals(this.scale, scaleData.scale) && Internal.equals(this.rotate, scaleData.rotate))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // The cached hash is reused when non-zero. Otherwise it is built as ((unknown hash × 37 +
        // diff_pos hash) × 37 + scale hash) × 37 + rotate hash, with 0 for any null field.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        i = (unknownFields().hashCode() * 37) + (this.diff_pos != null ? this.diff_pos.hashCode() : 0);
        i = (i * 37) + (this.scale != null ? this.scale.hashCode() : 0);
        i = (i * 37) + (this.rotate != null ? this.rotate.hashCode() : 0);
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.diff_pos != null) {
            stringBuilder.append(", diff_pos=");
            stringBuilder.append(this.diff_pos);
        }
        if (this.scale != null) {
            stringBuilder.append(", scale=");
            stringBuilder.append(this.scale);
        }
        if (this.rotate != null) {
            stringBuilder.append(", rotate=");
            stringBuilder.append(this.rotate);
        }
        // Absent fields are left out. With diff_pos null, scale 2 and rotate 90, ", scale=2,
        // rotate=90" becomes "ScaleData{scale=2, rotate=90}". With all three null the result is
        // "ScaleData{}".
        StringBuilder replace = stringBuilder.replace(0, 2, "ScaleData{");
        replace.append('}');
        return replace.toString();
    }
}
