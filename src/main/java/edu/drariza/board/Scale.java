/*
 * Defines an immutable protobuf message carrying a repeated list of Seq messages under tag 1, with
 * a Builder and a Wire ProtoAdapter. Its wire layout matches Redo's, so the bytes alone do not
 * tell which of the two was written, and the reader must pick the right adapter. Encode writes
 * each Seq as a tag-1 entry and then the unknown bytes. Decode appends Seqs in input order to a
 * fresh Builder before building.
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

public final class Scale extends AndroidMessage<Scale, Scale.Builder> {
    public static final ProtoAdapter<Scale> ADAPTER = new ProtoAdapter_Scale();
    /**
     * Parceling reuses ADAPTER, so a Parcel holds the same bytes encode produces.
     */
    public static final Parcelable.Creator<Scale> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "edu.drariza.board.Seq#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<Seq> seq_list;

    public static final class Builder extends Message.Builder<Scale, Builder> {
        public List<Seq> seq_list = Internal.newMutableList();

        /**
         * Stores the given list itself after verifying that it holds no null elements.
         */
        public Builder seq_list(List<Seq> list) {
            Internal.checkElementsNotNull(list);
            this.seq_list = list;
            return this;
        }

        public Scale build() {
            return new Scale(this.seq_list, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Scale extends ProtoAdapter<Scale> {
        public ProtoAdapter_Scale() {
            super(FieldEncoding.LENGTH_DELIMITED, Scale.class);
        }

        public int encodedSize(Scale scale) {
            // Must stay equal to what encode writes: each Seq's tagged size plus the unknown
            // bytes.
            return Seq.ADAPTER.asRepeated().encodedSizeWithTag(1, scale.seq_list) + scale.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, Scale scale) throws IOException {
            Seq.ADAPTER.asRepeated().encodeWithTag(protoWriter, 1, scale.seq_list);
            protoWriter.writeBytes(scale.unknownFields());
        }

        public Scale decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            // One Seq is appended per tag-1 entry; no tag replaces earlier ones,
                            // so duplicates are all kept.
                            builder.seq_list.add(Seq.ADAPTER.decode(protoReader));
                            break;
                        default:
                            // Unrecognised tags are consumed and kept so that re-encoding does not
                            // lose them.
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
         * The redacted copy has every Seq redacted through Seq.ADAPTER and carries no unknown
         * fields.
         */
        public Scale redact(Scale scale) {
            Builder newBuilder = scale.newBuilder();
            Internal.redactElements(newBuilder.seq_list, Seq.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public Scale(List<Seq> list) {
        this(list, ByteString.EMPTY);
    }

    public Scale(List<Seq> list, ByteString byteString) {
        super(ADAPTER, byteString);
        this.seq_list = Internal.immutableCopyOf("seq_list", list);
    }

    /**
     * Copies both the list and the unknown bytes, so an unchanged rebuild is equal to this
     * message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.seq_list = Internal.copyOf(this.seq_list);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Scale)) {
            return false;
        }
        Scale scale = (Scale) obj;
        // Unknown bytes count toward equality along with the list.
        if (!(unknownFields().equals(scale.unknownFields()) && this.seq_list.equals(scale.seq_list))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // A non-zero cached value is returned directly. A computed hash of 0 is never remembered,
        // so it is worked out again on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        i = (unknownFields().hashCode() * 37) + this.seq_list.hashCode();
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!this.seq_list.isEmpty()) {
            stringBuilder.append(", seq_list=");
            stringBuilder.append(this.seq_list);
        }
        // An empty list gives "Scale{}", because replace clamps its end index to the empty
        // builder's length. A non-empty one gives "Scale{seq_list=[...]}".
        StringBuilder replace = stringBuilder.replace(0, 2, "Scale{");
        replace.append('}');
        return replace.toString();
    }
}
