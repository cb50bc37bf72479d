/*
 * A Wire protobuf message holding one preload playback response: an error code and tips, a ready
 * flag, base and end times, room, teacher video, student video, message, chat, mark, user, last
 * point and courseware fields. Callers fill a Builder and call build(), which passes every field
 * and the collected unknown fields to the full constructor. The nested ProtoAdapter sizes,
 * encodes, decodes and redacts the message, and decoding fills a fresh Builder before building.
 * CREATOR wraps the same adapter so the message can cross Android Parcel boundaries, which
 * requires ADAPTER to exist before CREATOR is made.
 */
package edu.drariza.core;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;
import edu.drariza.common.RoomInfo;
import edu.drariza.common.RoomUserBaseInfo;
import edu.drariza.playback.ChatPlayback;
import edu.drariza.playback.MarkInfo;
import edu.drariza.playback.MsgPlayback;
import edu.drariza.playback.VideoInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class PreloadPlaybackResponse extends AndroidMessage<PreloadPlaybackResponse, PreloadPlaybackResponse.Builder> {
    /**
     * Single adapter used for all binary reads and writes of this type; it is assigned in the
     * static block because its class is nested below.
     */
    public static final ProtoAdapter<PreloadPlaybackResponse> ADAPTER;

    public static final Parcelable.Creator<PreloadPlaybackResponse> CREATOR;

    /**
     * Builder() sets the same starting values as literals and does not read these DEFAULT_
     * constants, so a change to a default must be made in both places.
     */
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

    public static final String DEFAULT_ERR_TIPS = "";

    public static final Boolean DEFAULT_READY = false;

    public static final Long DEFAULT_BASE_TIME = 0L;

    public static final Long DEFAULT_END_TIME = 0L;

    public static final Long DEFAULT_LAST_POINT = 0L;

    public static final String DEFAULT_COURSEWARE_ID = "";

    private static final long serialVersionUID = 0L;
    /**
     * Tag numbers here define the wire format: encode, encodedSize and decode all repeat them, so
     * a tag must be changed in every place or not at all.
     */
    @WireField(
            adapter = "edu.drariza.common.ErrNo#ADAPTER",
            tag = 1
    )
    public final ErrNo err_no;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String err_tips;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 3
    )
    public final Boolean ready;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 4
    )
    public final Long base_time;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 5
    )
    public final Long end_time;
    @WireField(
            adapter = "edu.drariza.common.RoomInfo#ADAPTER",
            tag = 10
    )
    public final RoomInfo room_info;
    @WireField(
            adapter = "edu.drariza.playback.VideoInfo#ADAPTER",
            tag = 11
    )
    public final VideoInfo teacher_video_info;
    /**
     * Repeated field: each tag 12 record read during decode appends one element, so the list keeps
     * wire order.
     */
    @WireField(
            adapter = "edu.drariza.playback.VideoInfo#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 12
    )
    public final List<VideoInfo> student_video_infos;
    @WireField(
            adapter = "edu.drariza.playback.MsgPlayback#ADAPTER",
            tag = 13
    )
    public final MsgPlayback msg_room;
    @WireField(
            adapter = "edu.drariza.playback.MsgPlayback#ADAPTER",
            tag = 14
    )
    public final MsgPlayback msg_self;
    @WireField(
            adapter = "edu.drariza.playback.ChatPlayback#ADAPTER",
            tag = 15
    )
    public final ChatPlayback chat;
    /**
     * Repeated like student_video_infos; tag 16 records append in the order they are read.
     */
    @WireField(
            adapter = "edu.drariza.playback.MarkInfo#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 16
    )
    public final List<MarkInfo> mark_list;
    @WireField(
            adapter = "edu.drariza.common.RoomUserBaseInfo#ADAPTER",
            tag = 17
    )
    public final RoomUserBaseInfo user_info;
    /**
     * Tags jump from 17 to 20 and then to 31; decode sends any tag not listed in its switch to
     * readUnknownField, so those numbers are preserved as unknown fields rather than rejected.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 20
    )
    public final Long last_point;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 31
    )
    public final String courseware_id;

    /**
     * Shortcut for building by hand with no unknown fields, passing ByteString.EMPTY to the full
     * constructor.
     */
    public PreloadPlaybackResponse(ErrNo err_no, String err_tips, Boolean ready, Long base_time, Long end_time, RoomInfo room_info, VideoInfo teacher_video_info, List<VideoInfo> student_video_infos, MsgPlayback msg_room, MsgPlayback msg_self, ChatPlayback chat, List<MarkInfo> mark_list, RoomUserBaseInfo user_info, Long last_point, String courseware_id) {
        this(err_no, err_tips, ready, base_time, end_time, room_info, teacher_video_info, student_video_infos, msg_room, msg_self, chat, mark_list, user_info, last_point, courseware_id, ByteString.EMPTY);
    }

    /**
     * Full constructor used by build(); unknownFields is handed to the superclass so encode can
     * write it back out after the known fields.
     */
    public PreloadPlaybackResponse(ErrNo err_no, String err_tips, Boolean ready, Long base_time, Long end_time, RoomInfo room_info, VideoInfo teacher_video_info, List<VideoInfo> student_video_infos, MsgPlayback msg_room, MsgPlayback msg_self, ChatPlayback chat, List<MarkInfo> mark_list, RoomUserBaseInfo user_info, Long last_point, String courseware_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.ready = ready;
        this.base_time = base_time;
        this.end_time = end_time;
        this.room_info = room_info;
        this.teacher_video_info = teacher_video_info;
        // Both lists pass through Internal.immutableCopyOf, which is why equals, hashCode and
        // toString dereference them without a null check.
        this.student_video_infos = Internal.immutableCopyOf("student_video_infos", student_video_infos);
        this.msg_room = msg_room;
        this.msg_self = msg_self;
        this.chat = chat;
        this.mark_list = Internal.immutableCopyOf("mark_list", mark_list);
        this.user_info = user_info;
        this.last_point = last_point;
        this.courseware_id = courseware_id;
    }

    /**
     * Starts a Builder from this message's current values, including its unknown fields, so a
     * caller can change a few fields and build a new message while this one stays as it was.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.ready = this.ready;
        builder.base_time = this.base_time;
        builder.end_time = this.end_time;
        builder.room_info = this.room_info;
        builder.teacher_video_info = this.teacher_video_info;
        // Scalar and message fields are assigned as they are, while the two lists go through
        // Internal.copyOf, so adding to the builder's lists goes through that helper's result
        // rather than straight into this message's lists.
        builder.student_video_infos = Internal.copyOf(this.student_video_infos);
        builder.msg_room = this.msg_room;
        builder.msg_self = this.msg_self;
        builder.chat = this.chat;
        builder.mark_list = Internal.copyOf(this.mark_list);
        builder.user_info = this.user_info;
        builder.last_point = this.last_point;
        builder.courseware_id = this.courseware_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when their unknown fields and all fifteen known fields match;
     * nullable fields go through Internal.equals, the lists use List.equals.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PreloadPlaybackResponse)) return false;
        PreloadPlaybackResponse o = (PreloadPlaybackResponse) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips)
                && Internal.equals(ready, o.ready)
                && Internal.equals(base_time, o.base_time)
                && Internal.equals(end_time, o.end_time)
                && Internal.equals(room_info, o.room_info)
                && Internal.equals(teacher_video_info, o.teacher_video_info)
                && student_video_infos.equals(o.student_video_infos)
                && Internal.equals(msg_room, o.msg_room)
                && Internal.equals(msg_self, o.msg_self)
                && Internal.equals(chat, o.chat)
                && mark_list.equals(o.mark_list)
                && Internal.equals(user_info, o.user_info)
                && Internal.equals(last_point, o.last_point)
                && Internal.equals(courseware_id, o.courseware_id);
    }

    /**
     * Caches the result in the inherited hashCode field, using 0 to mean not yet computed, so a
     * message whose hash really is 0 is recomputed on every call.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null giving 0; for example a running value of 2 and a field hash of 5 gives 2 * 37 +
            // 5 = 79.
            result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
            result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
            result = result * 37 + (ready != null ? ready.hashCode() : 0);
            result = result * 37 + (base_time != null ? base_time.hashCode() : 0);
            result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
            result = result * 37 + (room_info != null ? room_info.hashCode() : 0);
            result = result * 37 + (teacher_video_info != null ? teacher_video_info.hashCode() : 0);
            result = result * 37 + student_video_infos.hashCode();
            result = result * 37 + (msg_room != null ? msg_room.hashCode() : 0);
            result = result * 37 + (msg_self != null ? msg_self.hashCode() : 0);
            result = result * 37 + (chat != null ? chat.hashCode() : 0);
            result = result * 37 + mark_list.hashCode();
            result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
            result = result * 37 + (last_point != null ? last_point.hashCode() : 0);
            result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only non-null fields and non-empty lists, each with a leading ", " separator.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (err_no != null) builder.append(", err_no=").append(err_no);
        if (err_tips != null) builder.append(", err_tips=").append(err_tips);
        if (ready != null) builder.append(", ready=").append(ready);
        if (base_time != null) builder.append(", base_time=").append(base_time);
        if (end_time != null) builder.append(", end_time=").append(end_time);
        if (room_info != null) builder.append(", room_info=").append(room_info);
        if (teacher_video_info != null)
            builder.append(", teacher_video_info=").append(teacher_video_info);
        if (!student_video_infos.isEmpty())
            builder.append(", student_video_infos=").append(student_video_infos);
        if (msg_room != null) builder.append(", msg_room=").append(msg_room);
        if (msg_self != null) builder.append(", msg_self=").append(msg_self);
        if (chat != null) builder.append(", chat=").append(chat);
        if (!mark_list.isEmpty()) builder.append(", mark_list=").append(mark_list);
        if (user_info != null) builder.append(", user_info=").append(user_info);
        if (last_point != null) builder.append(", last_point=").append(last_point);
        if (courseware_id != null)
            builder.append(", courseware_id=").append(courseware_id);
        // Replaces the first field's leading ", " with the class name and opening brace; with only
        // ready=false set the text ", ready=false" becomes "PreloadPlaybackResponse{ready=false}",
        // and with nothing set replace clamps to the empty length and gives
        // "PreloadPlaybackResponse{}".
        return builder.replace(0, 2, "PreloadPlaybackResponse{").append('}').toString();
    }

    static {
        // The adapter is built first because CREATOR is created from it; the DEFAULT_ constants
        // above are initialised earlier in textual order.
        ProtoAdapter<PreloadPlaybackResponse> adapter = new ProtoAdapter_PreloadPlaybackResponse();
        ADAPTER = adapter;
        CREATOR = AndroidMessage.newCreator(adapter);
    }

    private static final class ProtoAdapter_PreloadPlaybackResponse extends ProtoAdapter<PreloadPlaybackResponse> {
        public ProtoAdapter_PreloadPlaybackResponse() {
            // LENGTH_DELIMITED is the encoding used when this message is nested in another one, as
            // the adapters of its own nested fields are used here.
            super(FieldEncoding.LENGTH_DELIMITED, PreloadPlaybackResponse.class);
        }

        /**
         * Sums each field's tagged size plus the raw unknown-field bytes; it must cover the same
         * fields with the same tags as encode, or a length prefix written from it will not match
         * the bytes that follow.
         */
        public int encodedSize(PreloadPlaybackResponse value) {
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.ready)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.base_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, value.end_time)
                    + RoomInfo.ADAPTER.encodedSizeWithTag(10, value.room_info)
                    + VideoInfo.ADAPTER.encodedSizeWithTag(11, value.teacher_video_info)
                    + VideoInfo.ADAPTER.asRepeated().encodedSizeWithTag(12, value.student_video_infos)
                    + MsgPlayback.ADAPTER.encodedSizeWithTag(13, value.msg_room)
                    + MsgPlayback.ADAPTER.encodedSizeWithTag(14, value.msg_self)
                    + ChatPlayback.ADAPTER.encodedSizeWithTag(15, value.chat)
                    + MarkInfo.ADAPTER.asRepeated().encodedSizeWithTag(16, value.mark_list)
                    + RoomUserBaseInfo.ADAPTER.encodedSizeWithTag(17, value.user_info)
                    + ProtoAdapter.INT64.encodedSizeWithTag(20, value.last_point)
                    + ProtoAdapter.STRING.encodedSizeWithTag(31, value.courseware_id)
                    + value.unknownFields().size();
        }

        /**
         * Writes known fields in ascending tag order and appends the unknown-field bytes last, so
         * fields this code does not know survive a decode and encode round trip.
         */
        public void encode(ProtoWriter writer, PreloadPlaybackResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.ready);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.base_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.end_time);
            RoomInfo.ADAPTER.encodeWithTag(writer, 10, value.room_info);
            VideoInfo.ADAPTER.encodeWithTag(writer, 11, value.teacher_video_info);
            VideoInfo.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.student_video_infos);
            MsgPlayback.ADAPTER.encodeWithTag(writer, 13, value.msg_room);
            MsgPlayback.ADAPTER.encodeWithTag(writer, 14, value.msg_self);
            ChatPlayback.ADAPTER.encodeWithTag(writer, 15, value.chat);
            MarkInfo.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.mark_list);
            RoomUserBaseInfo.ADAPTER.encodeWithTag(writer, 17, value.user_info);
            ProtoAdapter.INT64.encodeWithTag(writer, 20, value.last_point);
            ProtoAdapter.STRING.encodeWithTag(writer, 31, value.courseware_id);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1 at the end of the message; fields absent from the
         * input keep the Builder's defaults, so a message with no tag 3 decodes with ready false
         * and no tag 10 leaves room_info null.
         */
        public PreloadPlaybackResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is needed later by endMessageAndGetUnknownFields to
            // close this message and collect its unknown fields.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            try {
                                // If the same scalar tag appears twice, the setter overwrites, so
                                // the last value read wins.
                                builder.err_no(ErrNo.ADAPTER.decode(reader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // An enum number that ErrNo does not define is kept as an unknown
                                // VARINT field under tag 1 instead of failing; for instance a
                                // value of 99 leaves err_no at the default SUCCESS and 99 is
                                // written back out on encode.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            builder.err_tips(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.ready(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 4:
                            builder.base_time(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 5:
                            builder.end_time(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 10:
                            builder.room_info(RoomInfo.ADAPTER.decode(reader));
                            break;
                        case 11:
                            builder.teacher_video_info(VideoInfo.ADAPTER.decode(reader));
                            break;
                        case 12:
                            // Adds straight to the builder's list, which Builder() created as a
                            // mutable list.
                            builder.student_video_infos.add(VideoInfo.ADAPTER.decode(reader));
                            break;
                        case 13:
                            builder.msg_room(MsgPlayback.ADAPTER.decode(reader));
                            break;
                        case 14:
                            builder.msg_self(MsgPlayback.ADAPTER.decode(reader));
                            break;
                        case 15:
                            builder.chat(ChatPlayback.ADAPTER.decode(reader));
                            break;
                        case 16:
                            builder.mark_list.add(MarkInfo.ADAPTER.decode(reader));
                            break;
                        case 17:
                            builder.user_info(RoomUserBaseInfo.ADAPTER.decode(reader));
                            break;
                        case 20:
                            builder.last_point(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 31:
                            builder.courseware_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read so decoding can continue with the next
                            // field.
                            reader.readUnknownField(tag);
                            break;
                    }
                } else {
                    // Unknown fields gathered during the read are attached before build(), so the
                    // built message carries them into equals, hashCode and encode.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
            }
        }

        /**
         * Produces a copy with nested messages redacted by their own adapters and unknown fields
         * removed; the scalar fields of this message itself are copied through unchanged.
         */
        public PreloadPlaybackResponse redact(PreloadPlaybackResponse value) {
            Builder builder = value.newBuilder();
            if (builder.room_info != null)
                builder.room_info = RoomInfo.ADAPTER.redact(builder.room_info);
            if (builder.teacher_video_info != null)
                builder.teacher_video_info = VideoInfo.ADAPTER.redact(builder.teacher_video_info);
            // Lists are redacted element by element through the element adapter rather than
            // replaced as a whole.
            Internal.redactElements(builder.student_video_infos, VideoInfo.ADAPTER);
            if (builder.msg_room != null)
                builder.msg_room = MsgPlayback.ADAPTER.redact(builder.msg_room);
            if (builder.msg_self != null)
                builder.msg_self = MsgPlayback.ADAPTER.redact(builder.msg_self);
            if (builder.chat != null) builder.chat = ChatPlayback.ADAPTER.redact(builder.chat);
            Internal.redactElements(builder.mark_list, MarkInfo.ADAPTER);
            if (builder.user_info != null)
                builder.user_info = RoomUserBaseInfo.ADAPTER.redact(builder.user_info);
            // Unknown fields are dropped because this adapter has no way to tell what they
            // contain.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder that collects field values before build(); it starts with the same defaults
     * decode relies on for absent fields.
     */
    public static final class Builder extends Message.Builder<PreloadPlaybackResponse, Builder> {
        public ErrNo err_no;

        public String err_tips;

        public Boolean ready;

        public Long base_time;

        public Long end_time;

        public RoomInfo room_info;

        public VideoInfo teacher_video_info;

        public List<VideoInfo> student_video_infos;

        public MsgPlayback msg_room;

        public MsgPlayback msg_self;

        public ChatPlayback chat;

        public List<MarkInfo> mark_list;

        public RoomUserBaseInfo user_info;

        public Long last_point;

        public String courseware_id;

        /**
         * Sets non-null starting values for the seven scalar and enum fields and creates empty
         * mutable lists; message fields such as room_info start as null.
         */
        public Builder() {
            this.err_no = ErrNo.SUCCESS;
            this.err_tips = "";
            this.ready = false;
            this.base_time = 0L;
            this.end_time = 0L;
            this.last_point = 0L;
            this.courseware_id = "";
            this.student_video_infos = Internal.newMutableList();
            this.mark_list = Internal.newMutableList();
        }

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public Builder ready(Boolean ready) {
            this.ready = ready;
            return this;
        }

        public Builder base_time(Long base_time) {
            this.base_time = base_time;
            return this;
        }

        public Builder end_time(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder room_info(RoomInfo room_info) {
            this.room_info = room_info;
            return this;
        }

        public Builder teacher_video_info(VideoInfo teacher_video_info) {
            this.teacher_video_info = teacher_video_info;
            return this;
        }

        /**
         * Rejects a list containing null elements and then keeps the caller's list itself, so
         * later changes to that list before build() are seen by build().
         */
        public Builder student_video_infos(List<VideoInfo> student_video_infos) {
            Internal.checkElementsNotNull(student_video_infos);
            this.student_video_infos = student_video_infos;
            return this;
        }

        public Builder msg_room(MsgPlayback msg_room) {
            this.msg_room = msg_room;
            return this;
        }

        public Builder msg_self(MsgPlayback msg_self) {
            this.msg_self = msg_self;
            return this;
        }

        public Builder chat(ChatPlayback chat) {
            this.chat = chat;
            return this;
        }

        /**
         * Same check and by-reference storage as student_video_infos.
         */
        public Builder mark_list(List<MarkInfo> mark_list) {
            Internal.checkElementsNotNull(mark_list);
            this.mark_list = mark_list;
            return this;
        }

        public Builder user_info(RoomUserBaseInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        public Builder last_point(Long last_point) {
            this.last_point = last_point;
            return this;
        }

        public Builder courseware_id(String courseware_id) {
            this.courseware_id = courseware_id;
            return this;
        }

        /**
         * Passes the collected unknown fields from super.buildUnknownFields() with every field
         * value, so the constructor's list handling applies to whatever lists the builder holds.
         */
        public PreloadPlaybackResponse build() {
            return new PreloadPlaybackResponse(this.err_no, this.err_tips, this.ready, this.base_time, this.end_time, this.room_info, this.teacher_video_info, this.student_video_infos, this.msg_room, this.msg_self, this.chat, this.mark_list, this.user_info, this.last_point, this.courseware_id, super.buildUnknownFields());
        }
    }
}
