/*
 * Holds one red-envelope claim record as an immutable Wire protobuf message that Android can also
 * pass through parcels. Values are gathered in the nested Builder, which starts every field at its
 * default, and build() freezes them into an instance; newBuilder() copies an instance back out for
 * edits. The private adapter writes the eight fields by tags 1 to 8 and then any unrecognised
 * bytes. Its decode fills a fresh Builder, so a field missing from the input comes back as its
 * default instead of null.
 */
package edu.drariza.envelope;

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

public final class EnvelopeReceiveInfo extends AndroidMessage<EnvelopeReceiveInfo, EnvelopeReceiveInfo.Builder> {
    /**
     * Declared before CREATOR on purpose: static fields initialise in textual order, and CREATOR
     * passes this adapter to newCreator, so moving this line below it would hand newCreator a null
     * adapter.
     */
    public static final ProtoAdapter<EnvelopeReceiveInfo> ADAPTER =
            new ProtoAdapter_EnvelopeReceiveInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Parcels are written and read through ADAPTER, so the parcel form is the same protobuf bytes
     * as the wire form.
     */
    public static final Parcelable.Creator<EnvelopeReceiveInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final Boolean DEFAULT_RECEIVE_SUCCESS = false;

    public static final Long DEFAULT_RECEIVE_TS_MS = 0L;

    /**
     * Taken from DEFAULT_RECEIVE_TS_MS, so both defaults are 0L, and changing the timestamp
     * default also changes the amount default.
     */
    public static final Long DEFAULT_RECEIVE_AMOUNT = DEFAULT_RECEIVE_TS_MS;

    public static final Integer DEFAULT_BATTER_CNT = 0;

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_RECEIVE_COPY = "";

    public static final String DEFAULT_USERNAME = "";

    public static final String DEFAULT_USER_AVATAR_URL = "";

    /**
     * 领取人id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    /**
     * 是否领取成功
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean receive_success;

    /**
     * 领取时间戳
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long receive_ts_ms;

    /**
     * 领取金额
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long receive_amount;

    /**
     * 红包文案
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String receive_copy;

    /**
     * 拼手气红包领取的第几个
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer batter_cnt;

    /**
     * 领取人名字
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String username;

    /**
     * 领取人头像
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_avatar_url;

    /**
     * Starts with empty unknown fields. Unlike the Builder, direct construction fills in no
     * defaults, so a null argument stays null, and Wire's field adapters leave null fields out
     * when encoding.
     */
    public EnvelopeReceiveInfo(String user_id, Boolean receive_success, Long receive_ts_ms,
            Long receive_amount, String receive_copy, Integer batter_cnt, String username,
            String user_avatar_url) {
        this(user_id, receive_success, receive_ts_ms, receive_amount, receive_copy, batter_cnt, username, user_avatar_url, ByteString.EMPTY);
    }

    public EnvelopeReceiveInfo(String user_id, Boolean receive_success, Long receive_ts_ms,
            Long receive_amount, String receive_copy, Integer batter_cnt, String username,
            String user_avatar_url, ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown bytes; unknownFields(), encode and
        // equals all read them back from there.
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.receive_success = receive_success;
        this.receive_ts_ms = receive_ts_ms;
        this.receive_amount = receive_amount;
        this.receive_copy = receive_copy;
        this.batter_cnt = batter_cnt;
        this.username = username;
        this.user_avatar_url = user_avatar_url;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_id = user_id;
        builder.receive_success = receive_success;
        builder.receive_ts_ms = receive_ts_ms;
        builder.receive_amount = receive_amount;
        builder.receive_copy = receive_copy;
        builder.batter_cnt = batter_cnt;
        builder.username = username;
        builder.user_avatar_url = user_avatar_url;
        // Copying the unknown bytes lets a decode, edit and re-encode cycle keep fields this class
        // does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EnvelopeReceiveInfo)) return false;
        EnvelopeReceiveInfo o = (EnvelopeReceiveInfo) other;
        // Unknown bytes take part in equality, so two messages with the same known fields but
        // different unrecognised data are unequal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(receive_success, o.receive_success)
                && Internal.equals(receive_ts_ms, o.receive_ts_ms)
                && Internal.equals(receive_amount, o.receive_amount)
                && Internal.equals(receive_copy, o.receive_copy)
                && Internal.equals(batter_cnt, o.batter_cnt)
                && Internal.equals(username, o.username)
                && Internal.equals(user_avatar_url, o.user_avatar_url);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not computed yet; a
        // hash that really works out to 0 is simply recomputed on every call. Caching is sound
        // only because every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counting as 0. For example, 5 * 37 + 2 gives 187. Int overflow wraps silently,
            // which is harmless for a hash.
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (receive_success != null ? receive_success.hashCode() : 0);
            result = result * 37 + (receive_ts_ms != null ? receive_ts_ms.hashCode() : 0);
            result = result * 37 + (receive_amount != null ? receive_amount.hashCode() : 0);
            result = result * 37 + (receive_copy != null ? receive_copy.hashCode() : 0);
            result = result * 37 + (batter_cnt != null ? batter_cnt.hashCode() : 0);
            result = result * 37 + (username != null ? username.hashCode() : 0);
            result = result * 37 + (user_avatar_url != null ? user_avatar_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (receive_success != null) builder.append(", receive_success=").append(receive_success);
        if (receive_ts_ms != null) builder.append(", receive_ts_ms=").append(receive_ts_ms);
        if (receive_amount != null) builder.append(", receive_amount=").append(receive_amount);
        if (receive_copy != null) builder.append(", receive_copy=").append(receive_copy);
        if (batter_cnt != null) builder.append(", batter_cnt=").append(batter_cnt);
        if (username != null) builder.append(", username=").append(username);
        if (user_avatar_url != null) builder.append(", user_avatar_url=").append(user_avatar_url);
        // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first of these
        // for the class prefix. If only user_id is "u1", ", user_id=u1" becomes
        // "EnvelopeReceiveInfo{user_id=u1}". If every field is null, the buffer is empty; replace
        // clamps its end to the length, and the result is "EnvelopeReceiveInfo{}".
        return builder.replace(0, 2, "EnvelopeReceiveInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<EnvelopeReceiveInfo, Builder> {
        public String user_id;

        public Boolean receive_success;

        public Long receive_ts_ms;

        public Long receive_amount;

        public String receive_copy;

        public Integer batter_cnt;

        public String username;

        public String user_avatar_url;

        /**
         * Every field starts at its default, so a Builder used by decode, or one where setters are
         * never called, builds with "", false or 0 rather than null.
         */
        public Builder() {
            user_id = DEFAULT_USER_ID;
            receive_success = DEFAULT_RECEIVE_SUCCESS;
            receive_ts_ms = DEFAULT_RECEIVE_TS_MS;
            receive_amount = DEFAULT_RECEIVE_AMOUNT;
            receive_copy = DEFAULT_RECEIVE_COPY;
            batter_cnt = DEFAULT_BATTER_CNT;
            username = DEFAULT_USERNAME;
            user_avatar_url = DEFAULT_USER_AVATAR_URL;
        }

        /**
         * 领取人id
         */
        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        /**
         * 是否领取成功
         */
        public Builder receive_success(Boolean receive_success) {
            this.receive_success = receive_success;
            return this;
        }

        /**
         * 领取时间戳
         */
        public Builder receive_ts_ms(Long receive_ts_ms) {
            this.receive_ts_ms = receive_ts_ms;
            return this;
        }

        /**
         * 领取金额
         */
        public Builder receive_amount(Long receive_amount) {
            this.receive_amount = receive_amount;
            return this;
        }

        /**
         * 红包文案
         */
        public Builder receive_copy(String receive_copy) {
            this.receive_copy = receive_copy;
            return this;
        }

        /**
         * 拼手气红包领取的第几个
         */
        public Builder batter_cnt(Integer batter_cnt) {
            this.batter_cnt = batter_cnt;
            return this;
        }

        /**
         * 领取人名字
         */
        public Builder username(String username) {
            this.username = username;
            return this;
        }

        /**
         * 领取人头像
         */
        public Builder user_avatar_url(String user_avatar_url) {
            this.user_avatar_url = user_avatar_url;
            return this;
        }

        @Override
        public EnvelopeReceiveInfo build() {
            // buildUnknownFields() returns the bytes gathered through addUnknownFields, for
            // example those found while decoding.
            return new EnvelopeReceiveInfo(user_id, receive_success, receive_ts_ms, receive_amount, receive_copy, batter_cnt, username, user_avatar_url, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_EnvelopeReceiveInfo extends ProtoAdapter<EnvelopeReceiveInfo> {
        public ProtoAdapter_EnvelopeReceiveInfo() {
            // LENGTH_DELIMITED because a nested message travels as a length prefix followed by its
            // encoded fields.
            super(FieldEncoding.LENGTH_DELIMITED, EnvelopeReceiveInfo.class);
        }

        @Override
        public int encodedSize(EnvelopeReceiveInfo value) {
            // Must equal the exact number of bytes encode writes, including the trailing unknown
            // bytes. Any field added to encode needs the matching term here, otherwise length
            // prefixes come out wrong.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.receive_success)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.receive_ts_ms)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.receive_amount)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.receive_copy)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.batter_cnt)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.username)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.user_avatar_url)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EnvelopeReceiveInfo value) throws IOException {
            // Fields go out in tag order, and the unknown bytes are appended last, unchanged. Tag
            // numbers are the only link between writer and reader, so renumbering one breaks data
            // already encoded.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.receive_success);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.receive_ts_ms);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.receive_amount);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.receive_copy);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.batter_cnt);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.username);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.user_avatar_url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EnvelopeReceiveInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag repeats, the later value
            // overwrites the earlier one through the setter.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.receive_success(ProtoAdapter.BOOL.decode(reader)); break;
                    case 3: builder.receive_ts_ms(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.receive_amount(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.receive_copy(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.batter_cnt(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.username(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.user_avatar_url(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // An unrecognised tag is skipped here, yet its bytes are still captured by
                        // endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public EnvelopeReceiveInfo redact(EnvelopeReceiveInfo value) {
            // No field is marked as redacted, so the only change is dropping the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
