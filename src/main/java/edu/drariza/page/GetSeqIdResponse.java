/*
 * Holds an immutable protobuf response with an error code, an error text and a 64-bit sequence id,
 * for the Wire library and Android parceling. The nested adapter decodes tags 1 to 3 into a
 * Builder, which starts from the DEFAULT_ constants. build() then turns it into a message that
 * also keeps any unrecognised bytes. Encoding writes the three tags in order and then those kept
 * bytes, so they survive a round trip.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class GetSeqIdResponse
		extends AndroidMessage<GetSeqIdResponse, GetSeqIdResponse.Builder> {

	public static final ProtoAdapter<GetSeqIdResponse> ADAPTER;

	public static final Parcelable.Creator<GetSeqIdResponse> CREATOR;

	/**
	 * Set to ErrNo.SUCCESS in the static block, so a decoded message without tag 1 reports
	 * SUCCESS.
	 */
	public static final ErrNo DEFAULT_ERR_NO;

	public static final String DEFAULT_ERR_TIPS = "";

	private static final long serialVersionUID = 0L;

	/**
	 * Boxed default for seq_id, so a response that lacks tag 3 has seq_id 0 rather than null.
	 */
	public static final Long DEFAULT_SEQ_ID = 0L;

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

	/**
	 * Encoded with the INT64 adapter as a varint carrying a signed 64-bit value.
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#INT64",
		tag = 3
	)
	public final Long seq_id;

	public GetSeqIdResponse(ErrNo errNo, String errTips, Long seqId) {
		this(errNo, errTips, seqId, ByteString.EMPTY);
	}

	/**
	 * Unknown fields are compared too, so equal named fields are not enough; Internal.equals lets
	 * any field be null on either side.
	 */
	public boolean equals(Object object) {
		boolean result = true;
		if (object == this) {
			return true;
		}
		if (!(object instanceof GetSeqIdResponse)) {
			return false;
		}
		GetSeqIdResponse response = (GetSeqIdResponse) object;
		if (!unknownFields().equals(response.unknownFields())
				|| !Internal.equals(err_no, response.err_no)
				|| !Internal.equals(err_tips, response.err_tips)
				|| !Internal.equals(seq_id, response.seq_id)) {
			result = false;
		}

		return result;
	}

	/**
	 * Computed once and cached in the base class's hashCode field, with 0 meaning not yet
	 * computed. It starts from the unknown-field hash, and for each of err_no, err_tips and seq_id
	 * it multiplies by 37, then adds that field's hash or 0 for null.
	 */
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode() * 37;

			int hashCode;
			if (err_no != null) {
				hashCode = err_no.hashCode();
			} else {
				hashCode = 0;
			}
			result = (result + hashCode) * 37;
			if (err_tips != null) {
				hashCode = err_tips.hashCode();
			} else {
				hashCode = 0;
			}
			result = ((result + hashCode) * 37);
			if (seq_id != null) {
				hashCode = seq_id.hashCode();
			} else {
				hashCode = 0;
			}
			result += hashCode;
			this.hashCode = result;
		}
		return result;
	}

	/**
	 * With only seq_id=5 set this builds ", seq_id=5", and the leading ", " is replaced to give
	 * "GetSeqIdResponse{seq_id=5}".
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (err_no != null) {
			builder.append(", err_no=").append(err_no);
		}
		if (err_tips != null) {
			builder.append(", err_tips=").append(err_tips);
		}
		if (seq_id != null) {
			builder.append(", seq_id=").append(seq_id);
		}
		return builder.replace(0, 2, "GetSeqIdResponse{").append('}').toString();
	}

	public GetSeqIdResponse(ErrNo err_no, String err_tips, Long seq_id, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.err_no = err_no;
		this.err_tips = err_tips;
		this.seq_id = seq_id;
	}

	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.err_no = err_no;
		builder.err_tips = err_tips;
		builder.seq_id = seq_id;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	static {
		// ADAPTER is assigned before newCreator takes it; the creator parcels through that
		// adapter.
		ADAPTER = new ProtoAdapter_GetSeqIdResponse();
		CREATOR = AndroidMessage.newCreator(ADAPTER);
		DEFAULT_ERR_NO = ErrNo.SUCCESS;
	}

	private static final class ProtoAdapter_GetSeqIdResponse
			extends ProtoAdapter<GetSeqIdResponse> {

		ProtoAdapter_GetSeqIdResponse() {
			super(FieldEncoding.LENGTH_DELIMITED, GetSeqIdResponse.class);
		}

		public GetSeqIdResponse decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			while (true) {
				int tag = reader.nextTag();
				// End of message: the kept unknown bytes are attached before building.
				if (tag == -1) {
					builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
					return builder.build();
				}
				switch (tag) {
					case 1:
						// An unmatched enum number becomes an unknown varint under tag 1. err_no
						// stays at SUCCESS unless a later tag-1 record matches a constant.
						try {
							builder.err_no(ErrNo.ADAPTER.decode(reader));
							break;
						} catch (EnumConstantNotFoundException e) {
							builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
							break;
						}
					case 2:
						builder.err_tips(ProtoAdapter.STRING.decode(reader));
						break;
					case 3:
						builder.seq_id(ProtoAdapter.INT64.decode(reader));
						break;
					default:
						// Unknown tags are recorded so encode can write them back.
						reader.readUnknownField(tag);
						break;
				}
			}
		}

		/**
		 * A null field writes nothing, since encodeWithTag skips null values.
		 */
		public void encode(ProtoWriter writer, GetSeqIdResponse value) throws IOException {
			ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
			ProtoAdapter.INT64.encodeWithTag(writer, 3, value.seq_id);
			writer.writeBytes(value.unknownFields());
		}

		/**
		 * Sums the same three tags plus the unknown bytes, matching the bytes encode writes.
		 */
		public int encodedSize(GetSeqIdResponse value) {
			return ((ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips))
					+ ProtoAdapter.INT64.encodedSizeWithTag(3, value.seq_id))
					+ value.unknownFields().size();
		}

		/**
		 * No field is redacted; only the unknown bytes are dropped.
		 */
		public GetSeqIdResponse redact(GetSeqIdResponse value) {
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static final class Builder
			extends Message.Builder<GetSeqIdResponse, Builder> {

		public ErrNo err_no;

		public String err_tips;

		public Long seq_id;

		/**
		 * The defaults keep decode from producing nulls for missing tags. A setter can still store
		 * null, and encode then leaves that field out.
		 */
		public Builder() {
			err_no = GetSeqIdResponse.DEFAULT_ERR_NO;
			err_tips = GetSeqIdResponse.DEFAULT_ERR_TIPS;
			seq_id = GetSeqIdResponse.DEFAULT_SEQ_ID;
		}

		public Builder err_no(ErrNo err_no) {
			this.err_no = err_no;
			return this;
		}

		public Builder err_tips(String err_tips) {
			this.err_tips = err_tips;
			return this;
		}

		public Builder seq_id(Long seq_id) {
			this.seq_id = seq_id;
			return this;
		}

		public GetSeqIdResponse build() {

			// Freezes the current values together with the unknown fields collected so far.
			return new GetSeqIdResponse(err_no, err_tips, seq_id, super.buildUnknownFields());
		}
	}
}
