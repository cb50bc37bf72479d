/*
 * Wraps a list of Media messages as a protobuf message of its own in repeated field 1, with a
 * Builder and a Wire adapter. Decoding appends one Media for each tag 1 it meets and builds the
 * message at the end of input. Encoding writes each entry as a separate tag 1 field and then the
 * preserved unknown bytes. Redaction passes every element through Media's adapter before dropping
 * unknown fields.
 */
package edu.drariza.classvideo;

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

public final class MediaList extends AndroidMessage<MediaList, MediaList.Builder> {
    public static final ProtoAdapter<MediaList> ADAPTER = new ProtoAdapter_MediaList();
    public static final Parcelable.Creator<MediaList> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    @WireField(adapter = "edu.drariza.classvideo.Media#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<Media> media_list;

    public MediaList(List<Media> list) {
        this(list, ByteString.EMPTY);
    }

    public MediaList(List<Media> list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The immutable copy rejects a null list but allows an empty one; later changes to the
        // source list do not reach this message.
        this.media_list = Internal.immutableCopyOf("media_list", list);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy, so adding or removing entries through the builder leaves this message
        // unchanged.
        builder.media_list = Internal.copyOf(this.media_list);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MediaList)) {
            return false;
        }
        MediaList o = (MediaList) other;
        // List equality is positional, so the same items in a different order make the messages
        // unequal.
        if (!unknownFields().equals(o.unknownFields()) || !this.media_list.equals(o.media_list)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Computed once and cached, with 0 read as not yet computed: the unknown-field hash is
        // multiplied by 37 and the list hash is added, so for example 2 and 5 give 2 * 37 + 5 =
        // 79.
        int combined = (unknownFields().hashCode() * 37) + this.media_list.hashCode();
        this.hashCode = combined;
        return combined;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With an empty list nothing is appended, replace clamps its end on the empty builder, and
        // the result is "MediaList{}".
        if (!this.media_list.isEmpty()) {
            builder.append(", media_list=");
            builder.append(this.media_list);
        }
        StringBuilder replace = builder.replace(0, 2, "MediaList{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MediaList, Builder> {
        public List<Media> media_list = Internal.newMutableList();

        public Builder media_list(List<Media> media_list) {
            // Only the elements are checked for null; the list is kept by reference until build
            // copies it.
            Internal.checkElementsNotNull(media_list);
            this.media_list = media_list;
            return this;
        }

        public MediaList build() {
            return new MediaList(this.media_list, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MediaList extends ProtoAdapter<MediaList> {
        public ProtoAdapter_MediaList() {
            super(FieldEncoding.LENGTH_DELIMITED, MediaList.class);
        }

        public int encodedSize(MediaList value) {
            // Each Media adds its own tag and length prefix, which matches encode's
            // one-field-per-entry output.
            return Media.ADAPTER.asRepeated().encodedSizeWithTag(1, value.media_list) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MediaList value) throws IOException {
            Media.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.media_list);
            writer.writeBytes(value.unknownFields());
        }

        public MediaList decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // -1 marks the end of this message's bytes; the unknown fields collected so far
                // are attached before building.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                } else if (tag != 1) {
                    // Tags other than 1 are skipped but kept by the reader as unknown fields.
                    reader.readUnknownField(tag);
                } else {
                    // Each nested Media is read by its own adapter from its length-delimited body,
                    // and the results are appended in input order.
                    builder.media_list.add(Media.ADAPTER.decode(reader));
                }
            }
        }

        public MediaList redact(MediaList value) {
            Builder builder = value.newBuilder();
            // Replaces each element with its redacted copy, which for Media means losing its
            // unknown fields.
            Internal.redactElements(builder.media_list, Media.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
