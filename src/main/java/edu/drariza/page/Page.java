/*
 * Holds one protobuf page record: string ids and tips, a PageType, and optional nested messages
 * (file, video, quiz, follow, tag info, widget), with conversion to and from the Wire format.
 * Instances are immutable, and newBuilder() hands the current field values to a mutable Builder
 * whose build() makes a new Page. The nested adapter writes tags 1 to 10 in order followed by
 * retained unknown bytes. Decoding fills a fresh Builder, so fields absent from the input keep the
 * Builder defaults. Redaction delegates to each nested message's own adapter. The same ADAPTER
 * backs the Android Parcelable CREATOR and the page_map values of MGetPageResponse.
 */
package edu.drariza.page;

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

public final class Page extends AndroidMessage<Page, Page.Builder> {
    public static final ProtoAdapter<Page> ADAPTER = new ProtoAdapter_Page();

    public static final Parcelable.Creator<Page> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults mirror the Builder constructor. No default exists for the six message-typed
     * fields, which stay null when absent.
     */
    public static final String DEFAULT_PAGE_ID = "";

    public static final PageType DEFAULT_PAGE_TYPE = PageType.PageTypeUnknown;

    public static final String DEFAULT_BOARD_ID = "";

    public static final String DEFAULT_TIPS = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String page_id;

    @WireField(
            tag = 2,
            adapter = "edu.drariza.page.PageType#ADAPTER"
    )
    public final PageType page_type;

    /**
     * Fields from tag 3 on, except board_id and tips, are nested messages that are optional: null
     * means the tag was not present and adds nothing when encoding.
     */
    @WireField(
            tag = 3,
            adapter = "edu.drariza.page.File#ADAPTER"
    )
    public final File file;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String board_id;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tips;

    @WireField(
            tag = 6,
            adapter = "edu.drariza.page.VideoPageInfo#ADAPTER"
    )
    public final VideoPageInfo video;

    @WireField(
            tag = 7,
            adapter = "edu.drariza.page.QuizPageInfo#ADAPTER"
    )
    public final QuizPageInfo quiz;

    @WireField(
            tag = 8,
            adapter = "edu.drariza.page.FollowPageInfo#ADAPTER"
    )
    public final FollowPageInfo follow;

    @WireField(
            tag = 9,
            adapter = "edu.drariza.page.TagInfo#ADAPTER"
    )
    public final TagInfo tag_info;

    @WireField(
            tag = 10,
            adapter = "edu.drariza.page.PageWidget#ADAPTER"
    )
    public final PageWidget widget;

    public Page(String page_id, PageType page_type, File file, String board_id, String tips, VideoPageInfo video,
                QuizPageInfo quiz, FollowPageInfo follow, TagInfo tag_info, PageWidget widget) {
        this(page_id, page_type, file, board_id, tips, video, quiz, follow, tag_info, widget, ByteString.EMPTY);
    }

    public Page(String page_id, PageType page_type, File file, String board_id, String tips, VideoPageInfo video,
                QuizPageInfo quiz, FollowPageInfo follow, TagInfo tag_info, PageWidget widget, ByteString unknownFields) {
        // Field values are stored as given, without copying or null checks, so any field may be
        // null when the constructor is called directly.
        super(ADAPTER, unknownFields);
        this.page_id = page_id;
        this.page_type = page_type;
        this.file = file;
        this.board_id = board_id;
        this.tips = tips;
        this.video = video;
        this.quiz = quiz;
        this.follow = follow;
        this.tag_info = tag_info;
        this.widget = widget;
    }

    /**
     * Nested message references are shared with the Builder, not copied, and the retained unknown
     * bytes are carried over so that build() reproduces an equal Page.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.page_id = page_id;
        builder.page_type = page_type;
        builder.file = file;
        builder.board_id = board_id;
        builder.tips = tips;
        builder.video = video;
        builder.quiz = quiz;
        builder.follow = follow;
        builder.tag_info = tag_info;
        builder.widget = widget;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Page)) return false;
        Page o = (Page) other;
        // All ten fields and the unknown bytes must match, and Internal.equals treats two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(page_id, o.page_id) && Internal.equals(page_type, o.page_type) &&
                Internal.equals(file, o.file) && Internal.equals(board_id, o.board_id) && Internal.equals(tips, o.tips) &&
                Internal.equals(video, o.video) && Internal.equals(quiz, o.quiz) && Internal.equals(follow, o.follow) &&
                Internal.equals(tag_info, o.tag_info) && Internal.equals(widget, o.widget);
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed.
        // The field list and order here must stay in step with equals(). For example, with unknown
        // hash 0 and page_id hash 7, result is 7 before page_type is folded in as 7*37 + its hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
            result = result * 37 + (page_type != null ? page_type.hashCode() : 0);
            result = result * 37 + (file != null ? file.hashCode() : 0);
            result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
            result = result * 37 + (tips != null ? tips.hashCode() : 0);
            result = result * 37 + (video != null ? video.hashCode() : 0);
            result = result * 37 + (quiz != null ? quiz.hashCode() : 0);
            result = result * 37 + (follow != null ? follow.hashCode() : 0);
            result = result * 37 + (tag_info != null ? tag_info.hashCode() : 0);
            result = result * 37 + (widget != null ? widget.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, each with a leading ", " that the final replace turns
        // into "Page{". For example, page_id "a" alone gives "Page{page_id=a}". With every field
        // null, the empty buffer still becomes "Page{}".
        if (page_id != null) builder.append(", page_id=").append(page_id);
        if (page_type != null) builder.append(", page_type=").append(page_type);
        if (file != null) builder.append(", file=").append(file);
        if (board_id != null) builder.append(", board_id=").append(board_id);
        if (tips != null) builder.append(", tips=").append(tips);
        if (video != null) builder.append(", video=").append(video);
        if (quiz != null) builder.append(", quiz=").append(quiz);
        if (follow != null) builder.append(", follow=").append(follow);
        if (tag_info != null) builder.append(", tag_info=").append(tag_info);
        if (widget != null) builder.append(", widget=").append(widget);
        return builder.replace(0, 2, "Page{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Page, Builder> {
        public String page_id;

        public PageType page_type;

        public File file;

        public String board_id;

        public String tips;

        public VideoPageInfo video;

        public QuizPageInfo quiz;

        public FollowPageInfo follow;

        public TagInfo tag_info;

        public PageWidget widget;

        /**
         * Only the four scalar fields get defaults. The nested messages start as null, meaning
         * absent, and build() accepts that.
         */
        public Builder() {
            page_id = "";
            page_type = PageType.PageTypeUnknown;
            board_id = "";
            tips = "";
        }

        /**
         * The setters perform no null checks; passing null to a string or enum setter makes that
         * field absent on the wire instead of default-valued.
         */
        public Builder page_id(String page_id) {
            this.page_id = page_id;
            return this;
        }

        public Builder page_type(PageType page_type) {
            this.page_type = page_type;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        public Builder board_id(String board_id) {
            this.board_id = board_id;
            return this;
        }

        public Builder tips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder video(VideoPageInfo video) {
            this.video = video;
            return this;
        }

        public Builder quiz(QuizPageInfo quiz) {
            this.quiz = quiz;
            return this;
        }

        public Builder follow(FollowPageInfo follow) {
            this.follow = follow;
            return this;
        }

        public Builder tag_info(TagInfo tag_info) {
            this.tag_info = tag_info;
            return this;
        }

        public Builder widget(PageWidget widget) {
            this.widget = widget;
            return this;
        }

        public Page build() {
            // The Builder's own unknown fields go into the new Page, so fields skipped during
            // decoding survive a round trip through build().
            return new Page(page_id, page_type, file, board_id, tips, video, quiz, follow, tag_info, widget, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Page extends ProtoAdapter<Page> {
        public ProtoAdapter_Page() {
            super(FieldEncoding.LENGTH_DELIMITED, Page.class);
        }

        public int encodedSize(Page value) {
            // This sum must list exactly the fields that encode() writes, because a parent uses it
            // as this message's length prefix; each null field contributes 0.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.page_id)
                    + PageType.ADAPTER.encodedSizeWithTag(2, value.page_type)
                    + File.ADAPTER.encodedSizeWithTag(3, value.file)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.board_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.tips)
                    + VideoPageInfo.ADAPTER.encodedSizeWithTag(6, value.video)
                    + QuizPageInfo.ADAPTER.encodedSizeWithTag(7, value.quiz)
                    + FollowPageInfo.ADAPTER.encodedSizeWithTag(8, value.follow)
                    + TagInfo.ADAPTER.encodedSizeWithTag(9, value.tag_info)
                    + PageWidget.ADAPTER.encodedSizeWithTag(10, value.widget)
                    + value.unknownFields().size();
        }

        /**
         * Fields are written in ascending tag order, and the unknown bytes are appended last,
         * unchanged.
         */
        public void encode(ProtoWriter writer, Page value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.page_id);
            PageType.ADAPTER.encodeWithTag(writer, 2, value.page_type);
            File.ADAPTER.encodeWithTag(writer, 3, value.file);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.board_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tips);
            VideoPageInfo.ADAPTER.encodeWithTag(writer, 6, value.video);
            QuizPageInfo.ADAPTER.encodeWithTag(writer, 7, value.quiz);
            FollowPageInfo.ADAPTER.encodeWithTag(writer, 8, value.follow);
            TagInfo.ADAPTER.encodeWithTag(writer, 9, value.tag_info);
            PageWidget.ADAPTER.encodeWithTag(writer, 10, value.widget);
            writer.writeBytes(value.unknownFields());
        }

        public Page decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag() returns -1 once this message's bytes are used up. Each known tag calls a
            // setter, so a tag that repeats overwrites the earlier value instead of merging with
            // it.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        builder.page_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        try {
                            builder.page_type(PageType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        builder.file(File.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.board_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.video(VideoPageInfo.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.quiz(QuizPageInfo.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.follow(FollowPageInfo.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.tag_info(TagInfo.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.widget(PageWidget.ADAPTER.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read into the reader's unknown-field buffer,
                        // which endMessageAndGetUnknownFields returns below.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // Unknown bytes from skipped tags and from unmatched enum values are both attached
            // here before build().
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        public Page redact(Page value) {
            // Starting from newBuilder() keeps the scalar fields as they are, and only the
            // non-null nested messages are passed to their own adapters' redact.
            Builder builder = value.newBuilder();
            if (builder.file != null) builder.file = File.ADAPTER.redact(builder.file);
            if (builder.video != null) builder.video = VideoPageInfo.ADAPTER.redact(builder.video);
            if (builder.quiz != null) builder.quiz = QuizPageInfo.ADAPTER.redact(builder.quiz);
            if (builder.follow != null) builder.follow = FollowPageInfo.ADAPTER.redact(builder.follow);
            if (builder.tag_info != null) builder.tag_info = TagInfo.ADAPTER.redact(builder.tag_info);
            if (builder.widget != null) builder.widget = PageWidget.ADAPTER.redact(builder.widget);
            // Unknown bytes are dropped because no adapter can tell which of them need redacting.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
