/*
 * Holds one immutable protobuf message of six optional fields (two booleans, one string and three
 * int32 counts) and converts it to and from wire bytes through the nested adapter. Values enter
 * through the constructors, through the Builder, or by decoding bytes with ADAPTER, which fills a
 * Builder tag by tag and then calls build. Encoding writes tags 1 to 6 in order and then appends
 * any unknown fields kept from decoding, so bytes this code does not understand survive a decode
 * and re-encode. newBuilder and build together copy every field, unknown bytes included.
 */
package edu.drariza.stage;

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

public final class RoomUserMicInfo extends AndroidMessage<RoomUserMicInfo, RoomUserMicInfo.Builder> {
    /**
     * Used for encoding, decoding, the superclass and CREATOR; it must be declared before CREATOR,
     * because static initializers run in source order and newCreator would otherwise receive null.
     */
    public static final ProtoAdapter<RoomUserMicInfo> ADAPTER = new ProtoAdapter_RoomUserMicInfo();
    /**
     * Lets Android parcel this message by handing ADAPTER to AndroidMessage.newCreator, which is
     * why it depends on the field above.
     */
    public static final Parcelable.Creator<RoomUserMicInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * These defaults are applied only by the Builder constructor; the public constructors store
     * values as given, so a message built directly may hold null where a Builder would hold false,
     * "" or 0.
     */
    public static final Boolean DEFAULT_IS_RECOMMENDED = false;
    public static final String DEFAULT_RECOMMENDED_TAG = "";
    public static final Integer DEFAULT_USER_APPLY_MIC_CNT = 0;
    public static final Integer DEFAULT_USER_UP_MIC_CNT = 0;
    public static final Integer DEFAULT_USER_CUR_CLASS_UP_MIC_CNT = 0;
    public static final Boolean DEFAULT_IS_RENEWAL = false;

    /**
     * The tag numbers in these annotations must match the numbers used in encodedSize, encode and
     * decode; changing one place alone makes them disagree on the wire.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_recommended;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String recommended_tag;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_apply_mic_cnt;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_up_mic_cnt;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_cur_class_up_mic_cnt;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_renewal;

    /**
     * Builds a message with no unknown fields by passing ByteString.EMPTY.
     */
    public RoomUserMicInfo(Boolean recommended, String recommendedTag, Integer userApplyMicCnt, Integer userUpMicCnt, Integer userCurClassUpMicCnt, Boolean renewal) {
        this(recommended, recommendedTag, userApplyMicCnt, userUpMicCnt, userCurClassUpMicCnt, renewal, ByteString.EMPTY);
    }

    public RoomUserMicInfo(Boolean recommended, String recommendedTag, Integer userApplyMicCnt, Integer userUpMicCnt, Integer userCurClassUpMicCnt, Boolean renewal, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.is_recommended = recommended;
        this.recommended_tag = recommendedTag;
        this.user_apply_mic_cnt = userApplyMicCnt;
        this.user_up_mic_cnt = userUpMicCnt;
        this.user_cur_class_up_mic_cnt = userCurClassUpMicCnt;
        this.is_renewal = renewal;
    }

    /**
     * Copies all six fields and the unknown bytes, so newBuilder().build() gives a message equal
     * to this one.
     */
    @Override
    public RoomUserMicInfo.Builder newBuilder() {
        RoomUserMicInfo.Builder builder = new RoomUserMicInfo.Builder();
        builder.is_recommended = this.is_recommended;
        builder.recommended_tag = this.recommended_tag;
        builder.user_apply_mic_cnt = this.user_apply_mic_cnt;
        builder.user_up_mic_cnt = this.user_up_mic_cnt;
        builder.user_cur_class_up_mic_cnt = this.user_cur_class_up_mic_cnt;
        builder.is_renewal = this.is_renewal;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RoomUserMicInfo)) {
            return false;
        } else {
            RoomUserMicInfo o = (RoomUserMicInfo)other;

            // Returns false as soon as the unknown fields or any of the six fields differ, using
            // Internal.equals so that two nulls count as equal; only when all seven comparisons
            // match does it return true.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.is_recommended, o.is_recommended) || !Internal.equals(this.recommended_tag, o.recommended_tag) || !Internal.equals(this.user_apply_mic_cnt, o.user_apply_mic_cnt) || !Internal.equals(this.user_up_mic_cnt, o.user_up_mic_cnt) || !Internal.equals(this.user_cur_class_up_mic_cnt, o.user_cur_class_up_mic_cnt) || !Internal.equals(this.is_renewal, o.is_renewal) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // Caches the result in the inherited hashCode field, where zero means not yet computed, so
        // a hash that happens to be zero is recomputed on every call. Each step multiplies by 37
        // and adds the next field's hash, with null adding 0; a running value of 1 followed by a
        // null field gives 37.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.is_recommended != null ? this.is_recommended.hashCode() : 0);
            result = result * 37 + (this.recommended_tag != null ? this.recommended_tag.hashCode() : 0);
            result = result * 37 + (this.user_apply_mic_cnt != null ? this.user_apply_mic_cnt.hashCode() : 0);
            result = result * 37 + (this.user_up_mic_cnt != null ? this.user_up_mic_cnt.hashCode() : 0);
            result = result * 37 + (this.user_cur_class_up_mic_cnt != null ? this.user_cur_class_up_mic_cnt.hashCode() : 0);
            result = result * 37 + (this.is_renewal != null ? this.is_renewal.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.is_recommended != null) {
            builder.append(", is_recommended=").append(this.is_recommended);
        }

        if (this.recommended_tag != null) {
            builder.append(", recommended_tag=").append(this.recommended_tag);
        }

        if (this.user_apply_mic_cnt != null) {
            builder.append(", user_apply_mic_cnt=").append(this.user_apply_mic_cnt);
        }

        if (this.user_up_mic_cnt != null) {
            builder.append(", user_up_mic_cnt=").append(this.user_up_mic_cnt);
        }

        if (this.user_cur_class_up_mic_cnt != null) {
            builder.append(", user_cur_class_up_mic_cnt=").append(this.user_cur_class_up_mic_cnt);
        }

        if (this.is_renewal != null) {
            builder.append(", is_renewal=").append(this.is_renewal);
        }

        // Each present field was appended with a leading ", ", so replacing the first two
        // characters with the type name removes it: only user_up_mic_cnt=3 gives
        // "RoomUserMicInfo{user_up_mic_cnt=3}", and with every field null the empty buffer becomes
        // "RoomUserMicInfo{}".
        return builder.replace(0, 2, "RoomUserMicInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_RoomUserMicInfo extends ProtoAdapter<RoomUserMicInfo> {
        public ProtoAdapter_RoomUserMicInfo() {
            // LENGTH_DELIMITED because an embedded message is written as a length prefix followed
            // by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomUserMicInfo.class);
        }

        @Override
        public int encodedSize(RoomUserMicInfo value) {
            // Must equal the number of bytes encode writes: each tagged size is zero for a null
            // field, and unknown fields count at their raw size.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_recommended) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.recommended_tag) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.user_apply_mic_cnt) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.user_up_mic_cnt) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.user_cur_class_up_mic_cnt) + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_renewal) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomUserMicInfo value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_recommended);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.recommended_tag);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.user_apply_mic_cnt);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.user_up_mic_cnt);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.user_cur_class_up_mic_cnt);
            ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_renewal);
            // Unknown fields go after all known tags, so their position among the input bytes is
            // not kept.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomUserMicInfo decode(ProtoReader reader) throws IOException {
            RoomUserMicInfo.Builder builder = new RoomUserMicInfo.Builder();
            // The token pairs with endMessageAndGetUnknownFields below; fields missing from the
            // input keep the Builder defaults rather than null, and a tag that appears twice keeps
            // its last value.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.is_recommended(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.recommended_tag(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.user_apply_mic_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.user_up_mic_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.user_cur_class_up_mic_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.is_renewal(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Tags other than 1 to 6 are skipped here but retained by the reader, then
                        // attached to the builder when the message ends.
                        reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public RoomUserMicInfo redact(RoomUserMicInfo value) {
            // No field is marked as redacted, so redaction only drops unknown fields and keeps all
            // six values.
            RoomUserMicInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<RoomUserMicInfo, RoomUserMicInfo.Builder> {
        public Boolean is_recommended;
        public String recommended_tag;
        public Integer user_apply_mic_cnt;
        public Integer user_up_mic_cnt;
        public Integer user_cur_class_up_mic_cnt;
        public Boolean is_renewal;

        /**
         * Starts every field at its DEFAULT_ constant, so setters are needed only for values that
         * differ.
         */
        public Builder() {
            this.is_recommended = RoomUserMicInfo.DEFAULT_IS_RECOMMENDED;
            this.recommended_tag = RoomUserMicInfo.DEFAULT_RECOMMENDED_TAG;
            this.user_apply_mic_cnt = RoomUserMicInfo.DEFAULT_USER_APPLY_MIC_CNT;
            this.user_up_mic_cnt = RoomUserMicInfo.DEFAULT_USER_UP_MIC_CNT;
            this.user_cur_class_up_mic_cnt = RoomUserMicInfo.DEFAULT_USER_CUR_CLASS_UP_MIC_CNT;
            this.is_renewal = RoomUserMicInfo.DEFAULT_IS_RENEWAL;
        }

        public RoomUserMicInfo.Builder is_recommended(Boolean is_recommended) {
            this.is_recommended = is_recommended;
            return this;
        }

        public RoomUserMicInfo.Builder recommended_tag(String recommended_tag) {
            this.recommended_tag = recommended_tag;
            return this;
        }

        public RoomUserMicInfo.Builder user_apply_mic_cnt(Integer user_apply_mic_cnt) {
            this.user_apply_mic_cnt = user_apply_mic_cnt;
            return this;
        }

        public RoomUserMicInfo.Builder user_up_mic_cnt(Integer user_up_mic_cnt) {
            this.user_up_mic_cnt = user_up_mic_cnt;
            return this;
        }

        public RoomUserMicInfo.Builder user_cur_class_up_mic_cnt(Integer user_cur_class_up_mic_cnt) {
            this.user_cur_class_up_mic_cnt = user_cur_class_up_mic_cnt;
            return this;
        }

        public RoomUserMicInfo.Builder is_renewal(Boolean is_renewal) {
            this.is_renewal = is_renewal;
            return this;
        }

        @Override
        public RoomUserMicInfo build() {
            // Setters accept null and build passes values through unchanged, so a null set on the
            // Builder stays null in the message.
            return new RoomUserMicInfo(this.is_recommended, this.recommended_tag, this.user_apply_mic_cnt, this.user_up_mic_cnt, this.user_cur_class_up_mic_cnt, this.is_renewal, this.buildUnknownFields());
        }
    }
}
