/*
 * Immutable Wire protobuf message that pairs an RtcEquipment enum (tag 1) with a nested VideoInfo
 * message (tag 2). Builder collects the values, the nested adapter encodes and decodes them, and
 * CREATOR hands the same adapter to Android parceling. Decoding passes tag 2 to VideoInfo.ADAPTER,
 * so the nested message is read recursively inside this message's bounds. Enum numbers this build
 * does not know are kept as unknown fields and written back on encode.
 */
package edu.drariza.playback;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.RtcEquipment;

import java.io.IOException;

import okio.ByteString;

public final class EquipVideoInfo extends AndroidMessage<EquipVideoInfo, EquipVideoInfo.Builder> {
    /**
     * Must stay above CREATOR: static fields initialize in textual order, and CREATOR is built
     * from this adapter.
     */
    public static final ProtoAdapter<EquipVideoInfo> ADAPTER = new ProtoAdapter_EquipVideoInfo();

    public static final Parcelable.Creator<EquipVideoInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Builder starts from this value, so a decoded message without tag 1 reports
     * RtcEquipmentUnknown rather than null. video has no default and stays null.
     */
    public static final RtcEquipment DEFAULT_RTC_EQUIP = RtcEquipment.RtcEquipmentUnknown;

    /**
     * 设备类型
     */
    @WireField(
            tag = 1,
            adapter = "edu.drariza.common.RtcEquipment#ADAPTER"
    )
    public final RtcEquipment rtc_equip;

    /**
     * 端的音视频推流信息
     */
    @WireField(
            tag = 2,
            adapter = "edu.drariza.playback.VideoInfo#ADAPTER"
    )
    public final VideoInfo video;

    public EquipVideoInfo(RtcEquipment rtc_equip, VideoInfo video) {
        this(rtc_equip, video, ByteString.EMPTY);
    }

    public EquipVideoInfo(RtcEquipment rtc_equip, VideoInfo video, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.rtc_equip = rtc_equip;
        this.video = video;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.rtc_equip = rtc_equip;
        builder.video = video;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EquipVideoInfo)) return false;
        EquipVideoInfo o = (EquipVideoInfo) other;
        // Unknown fields are compared first. video equality goes through VideoInfo's own equals,
        // so nested unknown fields count as well.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(rtc_equip, o.rtc_equip)
                && Internal.equals(video, o.video);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // This cache is shared with Message. 0 means not yet computed, so a hash that is really 0
        // is recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (rtc_equip != null ? rtc_equip.hashCode() : 0);
            result = result * 37 + (video != null ? video.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (rtc_equip != null) builder.append(", rtc_equip=").append(rtc_equip);
        if (video != null) builder.append(", video=").append(video);
        // The leading ", " of the first present field is replaced by "EquipVideoInfo{". video is
        // rendered through VideoInfo.toString.
        return builder.replace(0, 2, "EquipVideoInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_EquipVideoInfo extends ProtoAdapter<EquipVideoInfo> {
        ProtoAdapter_EquipVideoInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, EquipVideoInfo.class);
        }

        @Override
        public int encodedSize(EquipVideoInfo value) {
            // A null video adds 0 bytes. Otherwise the count covers the nested size plus its tag
            // and length prefix, which must agree with encode.
            return RtcEquipment.ADAPTER.encodedSizeWithTag(1, value.rtc_equip)
                    + VideoInfo.ADAPTER.encodedSizeWithTag(2, value.video)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EquipVideoInfo value) throws IOException {
            RtcEquipment.ADAPTER.encodeWithTag(writer, 1, value.rtc_equip);
            VideoInfo.ADAPTER.encodeWithTag(writer, 2, value.video);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EquipVideoInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1 at this message's end, not at the end of any
            // enclosing buffer.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.rtc_equip(RtcEquipment.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number with no RtcEquipment constant leaves rtc_equip at its
                            // default and is kept as a varint under tag 1. Example: wire value 99
                            // decodes to rtc_equip RtcEquipmentUnknown plus unknown field (1, 99).
                            // encode later writes that field after the known fields.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2:
                        // A repeated tag 2 replaces the earlier VideoInfo rather than merging with
                        // it.
                        builder.video(VideoInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public EquipVideoInfo redact(EquipVideoInfo value) {
            Builder builder = value.newBuilder();
            // The nested message goes through VideoInfo's own redact, so its rules apply as well.
            // The null check avoids passing a missing video to the adapter.
            if (builder.video != null) builder.video = VideoInfo.ADAPTER.redact(builder.video);
            // Only this level's unknown fields are cleared here. Nested ones are handled by the
            // call above.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<EquipVideoInfo, Builder> {
        public RtcEquipment rtc_equip;

        public VideoInfo video;

        public Builder() {
            // Only rtc_equip gets a default. video stays null until it is set.
            rtc_equip = DEFAULT_RTC_EQUIP;
        }

        public Builder rtc_equip(RtcEquipment rtc_equip) {
            this.rtc_equip = rtc_equip;
            return this;
        }

        public Builder video(VideoInfo video) {
            this.video = video;
            return this;
        }

        @Override
        public EquipVideoInfo build() {
            // Unknown fields added during decode, including unmatched enum values, are frozen into
            // the message here.
            return new EquipVideoInfo(rtc_equip, video, super.buildUnknownFields());
        }
    }
}
