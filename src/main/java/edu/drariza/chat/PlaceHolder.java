/*
 * Defines an immutable Wire protobuf message made of an optional AtInfo record, an optional
 * UrlInfo record and an int32 offset, with AtInfo and UrlInfo as nested message classes. Each
 * class pairs with a private ProtoAdapter: encodedSize and encode write fields in ascending tag
 * order and then append the preserved unknown bytes, while decode fills a Builder tag by tag. The
 * outer adapter hands tags 1 and 2 to the nested adapters, so nested bytes round-trip through
 * them. Builders preset the scalar fields to their DEFAULT_ values, but the public constructors
 * store values exactly as passed, null included. Each class is also Parcelable through a CREATOR
 * that delegates to its ADAPTER.
 */
package edu.drariza.chat;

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

public final class PlaceHolder extends AndroidMessage<PlaceHolder, PlaceHolder.Builder> {
    /**
     * ADAPTER must be declared before CREATOR, because static initializers run in declaration
     * order and CREATOR captures ADAPTER when it is created.
     */
    public static final ProtoAdapter<PlaceHolder> ADAPTER = new ProtoAdapter_PlaceHolder();

    /**
     * Parceling goes through ADAPTER, so the bytes in a Parcel use the protobuf encoding below.
     */
    public static final Parcelable.Creator<PlaceHolder> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Only the Builder constructor applies this value; the public constructors leave offset null
     * if given null.
     */
    public static final Integer DEFAULT_OFFSET = 0;

    /**
     * A null value is treated as absent: it adds nothing to encodedSize and nothing to the encoded
     * bytes.
     */
    @WireField(
        tag = 1,
        adapter = "edu.drariza.chat.PlaceHolder$AtInfo#ADAPTER"
    )
    public final AtInfo at_info;

    @WireField(
        tag = 2,
        adapter = "edu.drariza.chat.PlaceHolder$UrlInfo#ADAPTER"
    )
    public final UrlInfo url_info;

    /**
     * Encoded as an int32 varint, so a negative offset takes ten bytes on the wire.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer offset;

    /**
     * No defaults are applied here, so new PlaceHolder(null, null, null) keeps offset null, unlike
     * a message built from a fresh Builder.
     */
    public PlaceHolder(AtInfo at_info, UrlInfo url_info, Integer offset) {
        this(at_info, url_info, offset, ByteString.EMPTY);
    }

    public PlaceHolder(AtInfo at_info, UrlInfo url_info, Integer offset, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.at_info = at_info;
        this.url_info = url_info;
        this.offset = offset;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes into a new Builder, so a caller can change one
        // field and build a new message while this final instance stays unchanged.
        Builder builder = new Builder();
        builder.at_info = at_info;
        builder.url_info = url_info;
        builder.offset = offset;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PlaceHolder)) return false;
        PlaceHolder o = (PlaceHolder) other;
        // Unknown bytes take part in equality, so two messages with equal known fields but
        // different preserved unknown fields are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(at_info, o.at_info)
                && Internal.equals(url_info, o.url_info)
                && Internal.equals(offset, o.offset);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
        // message whose hash really works out to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (at_info != null ? at_info.hashCode() : 0);
            result = result * 37 + (url_info != null ? url_info.hashCode() : 0);
            result = result * 37 + (offset != null ? offset.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (at_info != null) builder.append(", at_info=").append(at_info);
        if (url_info != null) builder.append(", url_info=").append(url_info);
        if (offset != null) builder.append(", offset=").append(offset);
        // replace(0, 2, ...) swaps the leading ", " of the first printed field for the class
        // prefix: with only offset 5 set, ", offset=5" becomes "PlaceHolder{offset=5}". With every
        // field null the builder is empty and the result is "PlaceHolder{}".
        return builder.replace(0, 2, "PlaceHolder{").append('}').toString();
    }

    private static final class ProtoAdapter_PlaceHolder extends ProtoAdapter<PlaceHolder> {
        public ProtoAdapter_PlaceHolder() {
            // LENGTH_DELIMITED makes a parent message write this one as a length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, PlaceHolder.class);
        }

        @Override
        public int encodedSize(PlaceHolder value) {
            // This total must match exactly what encode writes, because a parent uses it as the
            // length prefix. For example, offset 5 with both nested records null gives one key
            // byte plus one varint byte, so 2.
            return AtInfo.ADAPTER.encodedSizeWithTag(1, value.at_info)
                    + UrlInfo.ADAPTER.encodedSizeWithTag(2, value.url_info)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.offset)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PlaceHolder value) throws IOException {
            // The order here sets the byte layout. Unknown fields go last, copied verbatim.
            AtInfo.ADAPTER.encodeWithTag(writer, 1, value.at_info);
            UrlInfo.ADAPTER.encodeWithTag(writer, 2, value.url_info);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PlaceHolder decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token opened here closes the bounds that nextTag reads within; nextTag returns
            // -1 once those bounds are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears more than once, the later value replaces the earlier one
                    // through the setter. Nested records are replaced, not merged.
                    case 1: builder.at_info(AtInfo.ADAPTER.decode(reader)); break;
                    case 2: builder.url_info(UrlInfo.ADAPTER.decode(reader)); break;
                    case 3: builder.offset(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unrecognized tags are consumed and buffered in the reader, so bytes from
                        // fields this class does not know survive decode and re-encode.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // This has to run after the loop, because the unknown fields are only handed back when
            // the message is closed.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // Fields missing from the input keep their Builder values: offset 0, and at_info and
            // url_info null.
            return builder.build();
        }

        @Override
        public PlaceHolder redact(PlaceHolder value) {
            // Works on a copy, passes each non-null nested record through its own redact, and then
            // drops this level's unknown bytes; offset passes through unchanged.
            Builder builder = value.newBuilder();
            if (builder.at_info != null) builder.at_info = AtInfo.ADAPTER.redact(builder.at_info);
            if (builder.url_info != null) builder.url_info = UrlInfo.ADAPTER.redact(builder.url_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Fields are public and can be set directly or through the chained setters; build() does no
     * validation.
     */
    public static final class Builder extends Message.Builder<PlaceHolder, Builder> {
        public AtInfo at_info;

        public UrlInfo url_info;

        public Integer offset;

        public Builder() {
            // Presetting offset means that a message built or decoded without an offset carries 0
            // rather than null. A later offset(null) still stores null.
            offset = DEFAULT_OFFSET;
        }

        public Builder at_info(AtInfo at_info) {
            this.at_info = at_info;
            return this;
        }

        public Builder url_info(UrlInfo url_info) {
            this.url_info = url_info;
            return this;
        }

        public Builder offset(Integer offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public PlaceHolder build() {
            return new PlaceHolder(at_info, url_info, offset, super.buildUnknownFields());
        }
    }

    /**
     * A nested message with three string fields: user_id (tag 1), group_id (tag 2) and user_name
     * (tag 3). It follows the same adapter and Builder pattern as the outer class.
     */
    public static final class AtInfo extends AndroidMessage<AtInfo, AtInfo.Builder> {
        public static final ProtoAdapter<AtInfo> ADAPTER = new ProtoAdapter_AtInfo();

        public static final Parcelable.Creator<AtInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

        private static final long serialVersionUID = 0L;

        /**
         * These empty-string defaults are set only by the Builder constructor, so a decoded AtInfo
         * that lacks a field holds "" while a directly constructed one may hold null.
         */
        public static final String DEFAULT_USER_ID = "";

        public static final String DEFAULT_GROUP_ID = "";

        public static final String DEFAULT_USER_NAME = "";

        @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String user_id;

        @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String group_id;

        @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String user_name;

        /**
         * Stores the arguments as given, with no unknown bytes and no defaulting.
         */
        public AtInfo(String user_id, String group_id, String user_name) {
            this(user_id, group_id, user_name, ByteString.EMPTY);
        }

        public AtInfo(String user_id, String group_id, String user_name, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.user_id = user_id;
            this.group_id = group_id;
            this.user_name = user_name;
        }

        @Override
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.user_id = user_id;
            builder.group_id = group_id;
            builder.user_name = user_name;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof AtInfo)) return false;
            AtInfo o = (AtInfo) other;
            // The unknown bytes are compared first, then each string with a null-aware equality.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(user_id, o.user_id)
                    && Internal.equals(group_id, o.group_id)
                    && Internal.equals(user_name, o.user_name);
        }

        @Override
        public int hashCode() {
            // Cached like the outer hash. Null strings contribute 0 at each multiply-by-37 step.
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
                result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
                result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (user_id != null) builder.append(", user_id=").append(user_id);
            if (group_id != null) builder.append(", group_id=").append(group_id);
            if (user_name != null) builder.append(", user_name=").append(user_name);
            // Empty strings are non-null and are printed: a Builder given only user_id "u1" yields
            // "AtInfo{user_id=u1, group_id=, user_name=}".
            return builder.replace(0, 2, "AtInfo{").append('}').toString();
        }

        private static final class ProtoAdapter_AtInfo extends ProtoAdapter<AtInfo> {
            public ProtoAdapter_AtInfo() {
                super(FieldEncoding.LENGTH_DELIMITED, AtInfo.class);
            }

            @Override
            public int encodedSize(AtInfo value) {
                // A null string adds nothing, but "" still costs two bytes, a key and a zero
                // length. For example, user_id "ab" adds a key byte, a length byte and two UTF-8
                // bytes, which makes 4.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                        + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_id)
                        + ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_name)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, AtInfo value) throws IOException {
                // Builder-made instances hold "" rather than null, so all three keys are written
                // for them even when the strings are empty.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_id);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_name);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public AtInfo decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    switch (tag) {
                        // Each string is read as a length-delimited UTF-8 field; a repeated tag
                        // overwrites the earlier value.
                        case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
                        case 2: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
                        case 3: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
                        default: {
                            reader.readUnknownField(tag);
                        }
                    }
                }
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.build();
            }

            @Override
            public AtInfo redact(AtInfo value) {
                // All three strings are kept; only the unknown bytes are removed in the copy.
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        public static final class Builder extends Message.Builder<AtInfo, Builder> {
            public String user_id;

            public String group_id;

            public String user_name;

            public Builder() {
                // Decoded records get "" for any tag the input omits.
                user_id = DEFAULT_USER_ID;
                group_id = DEFAULT_GROUP_ID;
                user_name = DEFAULT_USER_NAME;
            }

            public Builder user_id(String user_id) {
                this.user_id = user_id;
                return this;
            }

            public Builder group_id(String group_id) {
                this.group_id = group_id;
                return this;
            }

            public Builder user_name(String user_name) {
                this.user_name = user_name;
                return this;
            }

            @Override
            public AtInfo build() {
                // buildUnknownFields collects the bytes added through addUnknownFields, as decode
                // and newBuilder do.
                return new AtInfo(user_id, group_id, user_name, super.buildUnknownFields());
            }
        }
    }

    /**
     * A nested message holding one string, url, at tag 1. It is encoded through its own adapter
     * when the outer message sets tag 2.
     */
    public static final class UrlInfo extends AndroidMessage<UrlInfo, UrlInfo.Builder> {
        public static final ProtoAdapter<UrlInfo> ADAPTER = new ProtoAdapter_UrlInfo();

        public static final Parcelable.Creator<UrlInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

        private static final long serialVersionUID = 0L;

        /**
         * Applied only by the Builder constructor; new UrlInfo(null) keeps url null.
         */
        public static final String DEFAULT_URL = "";

        @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String url;

        public UrlInfo(String url) {
            this(url, ByteString.EMPTY);
        }

        /**
         * Stores url as given; unknownFields are kept for re-encoding and for equality.
         */
        public UrlInfo(String url, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.url = url;
        }

        @Override
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.url = url;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof UrlInfo)) return false;
            UrlInfo o = (UrlInfo) other;
            // Two records with the same url but different preserved unknown bytes compare unequal.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(url, o.url);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                // Cached in the inherited field; the hash is the unknown-bytes hash times 37 plus
                // the url hash.
                result = result * 37 + (url != null ? url.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (url != null) builder.append(", url=").append(url);
            // A Builder-made record with the default url prints "UrlInfo{url=}"; a null url prints
            // "UrlInfo{}".
            return builder.replace(0, 2, "UrlInfo{").append('}').toString();
        }

        private static final class ProtoAdapter_UrlInfo extends ProtoAdapter<UrlInfo> {
            public ProtoAdapter_UrlInfo() {
                super(FieldEncoding.LENGTH_DELIMITED, UrlInfo.class);
            }

            @Override
            public int encodedSize(UrlInfo value) {
                // With url "abc": one key byte, one length byte and three bytes of content give 5,
                // plus any unknown bytes.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, UrlInfo value) throws IOException {
                // A null url writes nothing, so only the preserved unknown bytes follow.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public UrlInfo decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    switch (tag) {
                        // Tag 1 is the only known field. Any other tag falls to the default branch
                        // and is kept as an unknown field.
                        case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                        default: {
                            reader.readUnknownField(tag);
                        }
                    }
                }
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.build();
            }

            @Override
            public UrlInfo redact(UrlInfo value) {
                // The url is kept as is; the result differs from the input only by having no
                // unknown bytes.
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        public static final class Builder extends Message.Builder<UrlInfo, Builder> {
            public String url;

            public Builder() {
                // The url starts as "", so a UrlInfo decoded without tag 1 holds an empty string,
                // not null.
                url = DEFAULT_URL;
            }

            public Builder url(String url) {
                this.url = url;
                return this;
            }

            @Override
            public UrlInfo build() {
                // Combines the current url with the accumulated unknown bytes into a new immutable
                // record.
                return new UrlInfo(url, super.buildUnknownFields());
            }
        }
    }
}
