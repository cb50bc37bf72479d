/*
 * Defines an immutable protobuf message whose only field is a repeated list of Seq messages under
 * tag 1, together with a Builder and a Wire ProtoAdapter for its byte form. Encoding writes each
 * Seq as its own tag-1 entry, then any unknown-field bytes kept from decoding. Decoding appends
 * each Seq to a fresh Builder's list in the order read, then builds. Equality and hashing cover
 * both the list and the unknown bytes.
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

public final class Redo extends AndroidMessage<Redo, Redo.Builder> {
    public static final ProtoAdapter<Redo> ADAPTER = new ProtoAdapter_Redo();
    /**
     * Parcels carry the protobuf encoding produced by ADAPTER.
     */
    public static final Parcelable.Creator<Redo> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "edu.drariza.board.Seq#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<Seq> seq_list;

    public static final class Builder extends Message.Builder<Redo, Builder> {
        public List<Seq> seq_list = Internal.newMutableList();

        /**
         * Keeps the caller's list itself once every element is checked to be non-null; a null
         * element is rejected here, not at build.
         */
        public Builder seq_list(List<Seq> list) {
            Internal.checkElementsNotNull(list);
            this.seq_list = list;
            return this;
        }

        public Redo build() {
            return new Redo(this.seq_list, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Redo extends ProtoAdapter<Redo> {
        public ProtoAdapter_Redo() {
            super(FieldEncoding.LENGTH_DELIMITED, Redo.class);
        }

        public int encodedSize(Redo redo) {
            // Must match encode byte for byte: one tagged entry per Seq plus the unknown bytes. An
            // empty list adds nothing.
            return Seq.ADAPTER.asRepeated().encodedSizeWithTag(1, redo.seq_list) + redo.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, Redo redo) throws IOException {
            Seq.ADAPTER.asRepeated().encodeWithTag(protoWriter, 1, redo.seq_list);
            protoWriter.writeBytes(redo.unknownFields());
        }

        public Redo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            // Each tag-1 entry becomes one Seq appended at the end, so the list
                            // keeps the order the entries appear in the input.
                            builder.seq_list.add(Seq.ADAPTER.decode(protoReader));
                            break;
                        default:
                            // The unknown tag is skipped but kept, and it comes back through
                            // endMessageAndGetUnknownFields so a later encode writes it out again.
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
         * Redacts every Seq through Seq.ADAPTER and removes unknown fields from the copy.
         */
        public Redo redact(Redo redo) {
            Builder newBuilder = redo.newBuilder();
            Internal.redactElements(newBuilder.seq_list, Seq.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public Redo(List<Seq> list) {
        this(list, ByteString.EMPTY);
    }

    public Redo(List<Seq> list, ByteString byteString) {
        super(ADAPTER, byteString);
        this.seq_list = Internal.immutableCopyOf("seq_list", list);
    }

    /**
     * Copies the list and the unknown bytes, so building from this Builder unchanged gives an
     * equal message.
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
        if (!(obj instanceof Redo)) {
            return false;
        }
        Redo redo = (Redo) obj;
        if (!(unknownFields().equals(redo.unknownFields()) && this.seq_list.equals(redo.seq_list))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // Reuses the hash cached in the inherited field when it is non-zero. Otherwise it computes
        // the unknown-field hash times 37 plus the list hash and stores the result.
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
        // With an empty list nothing is appended and the clamped replace yields "Redo{}".
        // Otherwise the leading ", " of ", seq_list=[...]" becomes "Redo{", giving
        // "Redo{seq_list=[...]}".
        StringBuilder replace = stringBuilder.replace(0, 2, "Redo{");
        replace.append('}');
        return replace.toString();
    }
}
