/*
 * Wraps a single ChannelConfig as field 1 of its own immutable Wire message, with Parcel support.
 * Encoding, size and decoding all pass the nested value through ChannelConfig.ADAPTER, so the
 * inner message is written and read as one length-delimited field. Decoding fills a Builder whose
 * build() produces the message; newBuilder goes the other way for edits. Unrecognised tags are
 * carried as unknown-field bytes in both directions.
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

import okio.ByteString;

public final class ChannelFieldInfo extends AndroidMessage<ChannelFieldInfo, ChannelFieldInfo.Builder> {
    public static final ProtoAdapter<ChannelFieldInfo> ADAPTER = new ProtoAdapter_ChannelFieldInfo();
    public static final Parcelable.Creator<ChannelFieldInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * May be null, for example after decoding bytes that contain no tag 1; equals, hashCode,
     * toString and redact all allow for that.
     */
    @WireField(adapter = "edu.drariza.common.ChannelConfig#ADAPTER", tag = 1)
    public final ChannelConfig channel_conf;

    private static final class ProtoAdapter_ChannelFieldInfo extends ProtoAdapter<ChannelFieldInfo> {
        public ProtoAdapter_ChannelFieldInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ChannelFieldInfo.class);
        }

        /**
         * Adds the nested message's tagged size to the raw unknown bytes, matching exactly what
         * encode writes.
         */
        public int encodedSize(ChannelFieldInfo channelFieldInfo) {
            return ChannelConfig.ADAPTER.encodedSizeWithTag(1, channelFieldInfo.channel_conf) + channelFieldInfo.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, ChannelFieldInfo channelFieldInfo) throws IOException {
            ChannelConfig.ADAPTER.encodeWithTag(protoWriter, 1, channelFieldInfo.channel_conf);
            protoWriter.writeBytes(channelFieldInfo.unknownFields());
        }

        /**
         * If tag 1 occurs more than once, each occurrence is decoded in full and the last one
         * replaces the earlier ones, with no merging of their fields.
         */
        public ChannelFieldInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    builder.channel_conf(ChannelConfig.ADAPTER.decode(protoReader));
                }
            }
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        /**
         * Redaction reaches into the nested config, so its unknown fields are removed as well as
         * this message's own.
         */
        public ChannelFieldInfo redact(ChannelFieldInfo channelFieldInfo) {
            Builder newBuilder = channelFieldInfo.newBuilder();
            ChannelConfig channelConfig = newBuilder.channel_conf;
            // A null config is left as null, since there is nothing to redact.
            if (channelConfig != null) {
                newBuilder.channel_conf = ChannelConfig.ADAPTER.redact(channelConfig);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<ChannelFieldInfo, Builder> {
        public ChannelConfig channel_conf;

        public Builder channel_conf(ChannelConfig channelConfig) {
            this.channel_conf = channelConfig;
            return this;
        }

        public ChannelFieldInfo build() {
            return new ChannelFieldInfo(this.channel_conf, super.buildUnknownFields());
        }
    }

    public ChannelFieldInfo(ChannelConfig channelConfig) {
        this(channelConfig, ByteString.EMPTY);
    }

    /**
     * The config is stored as given; because ChannelConfig fields are final and its lists
     * unmodifiable, holders of that reference cannot change it.
     */
    public ChannelFieldInfo(ChannelConfig channelConfig, ByteString byteString) {
        super(ADAPTER, byteString);
        this.channel_conf = channelConfig;
    }

    /**
     * The Builder shares the same ChannelConfig instance rather than a copy; replacing it through
     * the setter does not affect this message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.channel_conf = this.channel_conf;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChannelFieldInfo)) {
            return false;
        }
        ChannelFieldInfo channelFieldInfo = (ChannelFieldInfo) obj;
        // Messages are equal only when both the unknown bytes and the nested configs match, with
        // two null configs counted as equal.
        if (unknownFields().equals(channelFieldInfo.unknownFields()) && Internal.equals(this.channel_conf, channelFieldInfo.channel_conf)) {
            return true;
        }
        return false;
    }

    /**
     * Cached like the nested message: 0 means not yet computed, and a null config adds 0 after the
     * unknown-field hash is multiplied by 37.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = (unknownFields().hashCode() * 37) + (this.channel_conf != null ? this.channel_conf.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.channel_conf != null) {
            sb.append(", channel_conf=");
            sb.append(this.channel_conf);
        }
        // Without a config the text is "ChannelFieldInfo{}", because replacing the first two
        // characters of an empty builder just inserts the prefix.
        StringBuilder replace = sb.replace(0, 2, "ChannelFieldInfo{");
        replace.append('}');
        return replace.toString();
    }
}
