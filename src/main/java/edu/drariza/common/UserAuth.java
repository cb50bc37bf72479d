/*
 * A Wire protobuf message holding one map from int32 keys to UserAuthInfo messages, plus any
 * unrecognised fields. It is immutable: the constructor freezes a copy of the map, newBuilder
 * yields a mutable copy, and build freezes it again. ADAPTER encodes each map value with
 * UserAuthInfo.ADAPTER. Redaction reaches into every UserAuthInfo value. CREATOR moves the message
 * through Android Parcels by way of ADAPTER.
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
import java.util.Map;

import okio.ByteString;

public final class UserAuth extends AndroidMessage<UserAuth, UserAuth.Builder> {
    public static final ProtoAdapter<UserAuth> ADAPTER = new ProtoAdapter_UserAuth();
    public static final Parcelable.Creator<UserAuth> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    /**
     * Wire field 1; after construction it is never null, and it is empty when there are no
     * entries.
     */
    @WireField(
            tag = 1,
            keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
            adapter = "edu.drariza.common.UserAuthInfo#ADAPTER"
    )
    public final Map<Integer, UserAuthInfo> AuthMap;

    public UserAuth(Map<Integer, UserAuthInfo> AuthMap) {
        this(AuthMap, ByteString.EMPTY);
    }

    public UserAuth(Map<Integer, UserAuthInfo> AuthMap, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The copy shields this instance from later changes to the caller's map, such as a
        // builder's; the UserAuthInfo values themselves are the same objects.
        this.AuthMap = Internal.immutableCopyOf("AuthMap", AuthMap);
    }

    public UserAuth.Builder newBuilder() {
        UserAuth.Builder builder = new UserAuth.Builder();
        // Only the map is copied; the builder's entries refer to the same UserAuthInfo objects as
        // this message.
        builder.AuthMap = Internal.copyOf(this.AuthMap);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UserAuth)) {
            return false;
        } else {
            UserAuth o = (UserAuth)other;
            // Map equality compares each UserAuthInfo value with its own equals.
            return this.unknownFields().equals(o.unknownFields()) && this.AuthMap.equals(o.AuthMap);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.AuthMap.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With an empty map the buffer stays empty and the result is "UserAuth{}".
        if (!this.AuthMap.isEmpty()) {
            builder.append(", AuthMap=").append(this.AuthMap);
        }

        return builder.replace(0, 2, "UserAuth{").append('}').toString();
    }

    private static final class ProtoAdapter_UserAuth extends ProtoAdapter<UserAuth> {
        /**
         * Each entry is written as a nested tag-1 record, and its value is encoded as a message
         * through UserAuthInfo.ADAPTER.
         */
        private final ProtoAdapter<Map<Integer, UserAuthInfo>> AuthMap = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, UserAuthInfo.ADAPTER);

        ProtoAdapter_UserAuth() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAuth.class);
        }

        public int encodedSize(UserAuth value) {
            // Must match encode: the tagged size of every entry, including the nested UserAuthInfo
            // bytes, plus the unknown bytes.
            return this.AuthMap.encodedSizeWithTag(1, value.AuthMap) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserAuth value) throws IOException {
            this.AuthMap.encodeWithTag(writer, 1, value.AuthMap);
            writer.writeBytes(value.unknownFields());
        }

        public UserAuth decode(ProtoReader reader) throws IOException {
            UserAuth.Builder builder = new UserAuth.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    // The token from beginMessage closes this message and returns whatever tags
                    // were skipped as unknown fields.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                case 1:
                    // Each tag-1 record holds one entry, and putAll merges it in, so a later
                    // record with the same key overwrites the earlier value.
                    builder.AuthMap.putAll(this.AuthMap.decode(reader));
                    break;
                default:
                    reader.readUnknownField(tag);
                }
            }
        }

        public UserAuth redact(UserAuth value) {
            UserAuth.Builder builder = value.newBuilder();
            // Replaces each map value with its redacted form from UserAuthInfo.ADAPTER; this works
            // on the builder's copy, so the original message is untouched.
            Internal.redactElements(builder.AuthMap, UserAuthInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<UserAuth, UserAuth.Builder> {
        public Map<Integer, UserAuthInfo> AuthMap;

        public Builder() {
            this.AuthMap = Internal.newMutableMap();
        }

        public UserAuth.Builder AuthMap(Map<Integer, UserAuthInfo> AuthMap) {
            // Rejects null keys and values; the given map is kept without copying until build
            // freezes it.
            Internal.checkElementsNotNull(AuthMap);
            this.AuthMap = AuthMap;
            return this;
        }

        public UserAuth build() {
            return new UserAuth(this.AuthMap, super.buildUnknownFields());
        }
    }
}
