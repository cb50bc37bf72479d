/*
 * Protobuf message with no declared fields: its whole content is whatever unknown fields it was
 * decoded or built with. Equality, hashing, encoding and parceling all work on those bytes alone.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class Medal extends AndroidMessage<Medal, Medal.Builder> {
    public static final ProtoAdapter<Medal> ADAPTER = new ProtoAdapter_Medal();

    public static final Parcelable.Creator<Medal> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public Medal() {
        this(ByteString.EMPTY);
    }

    public Medal(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Medal)) return false;
        Medal o = (Medal) other;
        // With no declared fields, two Medals are equal exactly when their preserved unknown bytes
        // match.
        return unknownFields().equals(o.unknownFields())
                ;
    }

    @Override
    public int hashCode() {
        // Not cached, unlike the messages with fields, since it only delegates to the byte
        // string's hash.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The StringBuilder is empty, and replace on range 0 to 2 clamps the end to the length 0,
        // so the result is always "Medal{}".
        return builder.replace(0, 2, "Medal{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Medal, Builder> {
        @Override
        public Medal build() {
            return new Medal(super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Medal extends ProtoAdapter<Medal> {
        public ProtoAdapter_Medal() {
            super(FieldEncoding.LENGTH_DELIMITED, Medal.class);
        }

        @Override
        public int encodedSize(Medal value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Medal value) throws IOException {
            // Encoding writes back the raw unknown bytes, so decoded content passes through
            // unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Medal decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Every tag falls into default, so each field that is read is kept as an unknown
            // field.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Medal redact(Medal value) {
            Builder builder = value.newBuilder();
            // Clearing the unknown fields leaves nothing, so redaction always returns an empty
            // Medal.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
