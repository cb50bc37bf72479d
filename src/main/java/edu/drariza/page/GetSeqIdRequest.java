/*
 * Holds a request message with no declared fields, so its only content is any unknown bytes kept
 * from decoding. Its adapter reads each tag as an unknown field, and encoding writes those bytes
 * back unchanged. As a result, equals, hashCode and the encoded size depend on those bytes alone.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class GetSeqIdRequest extends AndroidMessage<GetSeqIdRequest, GetSeqIdRequest.Builder> {

	public static final ProtoAdapter<GetSeqIdRequest> ADAPTER;

	public static final Parcelable.Creator<GetSeqIdRequest> CREATOR;

	private static final long serialVersionUID = 0L;

	/**
	 * Creates a message with no unknown fields.
	 */
	public GetSeqIdRequest() {
		this(ByteString.EMPTY);
	}

	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof GetSeqIdRequest)) {
			return false;
		}
		return unknownFields().equals(((GetSeqIdRequest) object).unknownFields());
	}

	public int hashCode() {
		return unknownFields().hashCode();
	}

	/**
	 * Nothing is appended, so replace on the empty buffer clamps its range and the result is
	 * always "GetSeqIdRequest{}".
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		return builder.replace(0, 2, "GetSeqIdRequest{").append('}').toString();
	}

	public GetSeqIdRequest(ByteString unknownFields) {
		super(ADAPTER, unknownFields);
	}

	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	static {
		// ADAPTER has to be set before newCreator receives it.
		ADAPTER = new ProtoAdapter_GetSeqIdRequest();
		CREATOR = AndroidMessage.newCreator(ADAPTER);
	}

	private static final class ProtoAdapter_GetSeqIdRequest
			extends ProtoAdapter<GetSeqIdRequest> {

		ProtoAdapter_GetSeqIdRequest() {
			super(FieldEncoding.LENGTH_DELIMITED, GetSeqIdRequest.class);
		}

		public GetSeqIdRequest decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			while (true) {
				int tag = reader.nextTag();
				// -1 marks the end of the message; every tag before it went through
				// readUnknownField.
				if (tag == -1) {
					builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
					return builder.build();
				}
				reader.readUnknownField(tag);
			}
		}

		public void encode(ProtoWriter writer, GetSeqIdRequest value) throws IOException {
			writer.writeBytes(value.unknownFields());
		}

		public int encodedSize(GetSeqIdRequest value) {
			return value.unknownFields().size();
		}

		/**
		 * Redaction discards the unknown bytes, leaving an empty message.
		 */
		public GetSeqIdRequest redact(GetSeqIdRequest value) {
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static final class Builder
			extends Message.Builder<GetSeqIdRequest, Builder> {

		/**
		 * The only content built is whatever unknown fields were added to the builder.
		 */
		public GetSeqIdRequest build() {
			return new GetSeqIdRequest(super.buildUnknownFields());
		}
	}
}
