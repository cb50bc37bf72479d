/*
 * Holds a connection configuration of three single strings and two string lists as an immutable
 * Wire message that can be encoded, decoded and passed through Android Parcels. Data flows from
 * bytes through ProtoAdapter_ChannelConfig.decode into a Builder, which build() turns into a
 * ChannelConfig. The reverse path goes through encode, and newBuilder copies a message back into a
 * Builder for edits. Unrecognised tags are kept as unknown-field bytes on every path, so a message
 * re-encodes fields this class does not model.
 */
package edu.drariza.common;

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

public final class ChannelConfig extends AndroidMessage<ChannelConfig, ChannelConfig.Builder> {
    public static final ProtoAdapter<ChannelConfig> ADAPTER = new ProtoAdapter_ChannelConfig();
    /**
     * Parcels are produced and read through ADAPTER, so they carry the same encoding that encode
     * and decode use.
     */
    public static final Parcelable.Creator<ChannelConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * These empty-string defaults match the Builder's initial values, but the public constructors
     * accept null, so the fields themselves may still be null.
     */
    public static final String DEFAULT_BACKUP_FRONTIER_URL = "";
    public static final String DEFAULT_CLASSROOM_IM_BACKUP_FRONTIER_URL = "";
    public static final String DEFAULT_FRONTIER_URL = "";
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String backup_frontier_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String classroom_im_backup_frontier_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 5)
    public final List<String> classroom_im_short_poll_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String frontier_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> short_poll_url;

    private static final class ProtoAdapter_ChannelConfig extends ProtoAdapter<ChannelConfig> {
        public ProtoAdapter_ChannelConfig() {
            super(FieldEncoding.LENGTH_DELIMITED, ChannelConfig.class);
        }

        /**
         * Must stay in step with encode: it sums the same five tagged fields plus the raw
         * unknown-field bytes, and a mismatch would corrupt any length prefix written from this
         * size.
         */
        public int encodedSize(ChannelConfig channelConfig) {
            ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
            return ((((protoAdapter.encodedSizeWithTag(1, channelConfig.frontier_url) + protoAdapter.encodedSizeWithTag(2, channelConfig.backup_frontier_url)) + protoAdapter.asRepeated().encodedSizeWithTag(3, channelConfig.short_poll_url)) + protoAdapter.encodedSizeWithTag(4, channelConfig.classroom_im_backup_frontier_url)) + protoAdapter.asRepeated().encodedSizeWithTag(5, channelConfig.classroom_im_short_poll_url)) + channelConfig.unknownFields().size();
        }

        /**
         * Fields are written in tag order 1 to 5, with each list written as one tagged entry per
         * element.
         */
        public void encode(ProtoWriter protoWriter, ChannelConfig channelConfig) throws IOException {
            ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
            protoAdapter.encodeWithTag(protoWriter, 1, channelConfig.frontier_url);
            protoAdapter.encodeWithTag(protoWriter, 2, channelConfig.backup_frontier_url);
            protoAdapter.asRepeated().encodeWithTag(protoWriter, 3, channelConfig.short_poll_url);
            protoAdapter.encodeWithTag(protoWriter, 4, channelConfig.classroom_im_backup_frontier_url);
            protoAdapter.asRepeated().encodeWithTag(protoWriter, 5, channelConfig.classroom_im_short_poll_url);
            // Unknown fields captured during decode are appended unchanged, so data from tags this
            // class lacks survives a decode and re-encode.
            protoWriter.writeBytes(channelConfig.unknownFields());
        }

        /**
         * Reads tag by tag until the message ends, filling a fresh Builder, so any field absent
         * from the input keeps the Builder default of an empty string or empty list.
         */
        public ChannelConfig decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 once the bytes of this message are exhausted, which ends the
                // loop.
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    // A repeated singular tag overwrites the earlier value, so if tag 1 arrives
                    // twice only the second string is kept.
                    builder.frontier_url(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.backup_frontier_url(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 3) {
                    // List tags append, so three tag-3 entries "a", "b", "a" give short_poll_url
                    // of [a, b, a] with duplicates kept in order.
                    builder.short_poll_url.add(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 4) {
                    builder.classroom_im_backup_frontier_url(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 5) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    builder.classroom_im_short_poll_url.add(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            // Closes the message started by beginMessage and attaches the skipped bytes, so
            // build() includes them in unknownFields.
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        /**
         * Keeps all five known fields as they are and drops only the unknown-field bytes.
         */
        public ChannelConfig redact(ChannelConfig channelConfig) {
            Builder newBuilder = channelConfig.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<ChannelConfig, Builder> {
        /**
         * Strings start empty and lists start as new mutable lists, so a Builder built without any
         * setter call produces a message with empty values rather than nulls.
         */
        public String backup_frontier_url = "";
        public String classroom_im_backup_frontier_url = "";
        public List<String> classroom_im_short_poll_url = Internal.newMutableList();
        public String frontier_url = "";
        public List<String> short_poll_url = Internal.newMutableList();

        public Builder backup_frontier_url(String str) {
            this.backup_frontier_url = str;
            return this;
        }

        public Builder classroom_im_backup_frontier_url(String str) {
            this.classroom_im_backup_frontier_url = str;
            return this;
        }

        /**
         * The list is checked for null elements and then stored by reference, so the caller's list
         * becomes the Builder's list until build copies it.
         */
        public Builder classroom_im_short_poll_url(List<String> list) {
            Internal.checkElementsNotNull(list);
            this.classroom_im_short_poll_url = list;
            return this;
        }

        public Builder frontier_url(String str) {
            this.frontier_url = str;
            return this;
        }

        public Builder short_poll_url(List<String> list) {
            Internal.checkElementsNotNull(list);
            this.short_poll_url = list;
            return this;
        }

        /**
         * Passes the accumulated unknown fields alongside the five values, in the same order the
         * six-argument constructor expects.
         */
        public ChannelConfig build() {
            return new ChannelConfig(this.frontier_url, this.backup_frontier_url, this.short_poll_url, this.classroom_im_backup_frontier_url, this.classroom_im_short_poll_url, super.buildUnknownFields());
        }
    }

    /**
     * Convenience form with no unknown fields, equivalent to passing ByteString.EMPTY.
     */
    public ChannelConfig(String str, String str2, List<String> list, String str3, List<String> list2) {
        this(str, str2, list, str3, list2, ByteString.EMPTY);
    }

    public ChannelConfig(String str, String str2, List<String> list, String str3, List<String> list2, ByteString byteString) {
        super(ADAPTER, byteString);
        this.frontier_url = str;
        this.backup_frontier_url = str2;
        // Both lists go through Internal.immutableCopyOf, giving the message its own unmodifiable
        // lists, so later changes to a Builder's list do not alter a built message.
        this.short_poll_url = Internal.immutableCopyOf("short_poll_url", list);
        this.classroom_im_backup_frontier_url = str3;
        this.classroom_im_short_poll_url = Internal.immutableCopyOf("classroom_im_short_poll_url", list2);
    }

    /**
     * Lists are copied with Internal.copyOf, so adding to the returned Builder's lists leaves this
     * message untouched.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.frontier_url = this.frontier_url;
        builder.backup_frontier_url = this.backup_frontier_url;
        builder.short_poll_url = Internal.copyOf(this.short_poll_url);
        builder.classroom_im_backup_frontier_url = this.classroom_im_backup_frontier_url;
        builder.classroom_im_short_poll_url = Internal.copyOf(this.classroom_im_short_poll_url);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChannelConfig)) {
            return false;
        }
        ChannelConfig channelConfig = (ChannelConfig) obj;
        // Unknown fields take part in equality, so two messages with the same five values but
        // different unrecognised bytes compare unequal; strings use a null-tolerant comparison.
        if (unknownFields().equals(channelConfig.unknownFields()) && Internal.equals(this.frontier_url, channelConfig.frontier_url) && Internal.equals(this.backup_frontier_url, channelConfig.backup_frontier_url) && this.short_poll_url.equals(channelConfig.short_poll_url) && Internal.equals(this.classroom_im_backup_frontier_url, channelConfig.classroom_im_backup_frontier_url) && this.classroom_im_short_poll_url.equals(channelConfig.classroom_im_short_poll_url)) {
            return true;
        }
        return false;
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
     * message whose real hash is 0 is recomputed on every call.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds the values with multiplier 37 in the order unknown fields, frontier_url,
        // backup_frontier_url, short_poll_url, classroom_im_backup_frontier_url,
        // classroom_im_short_poll_url, treating a null string as 0.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.frontier_url != null ? this.frontier_url.hashCode() : 0)) * 37;
        int hashCode2 = ((((((hashCode + (this.backup_frontier_url != null ? this.backup_frontier_url.hashCode() : 0)) * 37) + this.short_poll_url.hashCode()) * 37) + (this.classroom_im_backup_frontier_url != null ? this.classroom_im_backup_frontier_url.hashCode() : 0)) * 37) + this.classroom_im_short_poll_url.hashCode();
        this.hashCode = hashCode2;
        return hashCode2;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null strings and empty lists are left out, but an empty string is still printed, so
        // frontier_url of "" shows as "frontier_url=".
        if (this.frontier_url != null) {
            sb.append(", frontier_url=");
            sb.append(this.frontier_url);
        }
        if (this.backup_frontier_url != null) {
            sb.append(", backup_frontier_url=");
            sb.append(this.backup_frontier_url);
        }
        if (!this.short_poll_url.isEmpty()) {
            sb.append(", short_poll_url=");
            sb.append(this.short_poll_url);
        }
        if (this.classroom_im_backup_frontier_url != null) {
            sb.append(", classroom_im_backup_frontier_url=");
            sb.append(this.classroom_im_backup_frontier_url);
        }
        if (!this.classroom_im_short_poll_url.isEmpty()) {
            sb.append(", classroom_im_short_poll_url=");
            sb.append(this.classroom_im_short_poll_url);
        }
        // Each part begins with ", ", so replacing the first two characters gives
        // "ChannelConfig{frontier_url=x}"; with no parts the builder is empty, the end index is
        // clamped, and the result is "ChannelConfig{}".
        StringBuilder replace = sb.replace(0, 2, "ChannelConfig{");
        replace.append('}');
        return replace.toString();
    }
}
