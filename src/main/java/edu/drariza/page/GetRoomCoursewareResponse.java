/*
 * Holds an immutable protobuf response with an error code, an error text, a list of Courseware
 * entries and a default courseware id, for the Wire library and Android parceling. The nested
 * adapter decodes wire bytes into the nested Builder and calls build(). It encodes tags 1 to 4 in
 * order, then any unknown bytes it kept. The Builder starts from the DEFAULT_ constants, so absent
 * fields come out as SUCCESS, empty strings and an empty list. ADAPTER must be assigned before
 * CREATOR, which parcels through it.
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
import java.util.List;

import okio.ByteString;

public final class GetRoomCoursewareResponse
		extends AndroidMessage<GetRoomCoursewareResponse, GetRoomCoursewareResponse.Builder> {

	/**
	 * One shared codec for this type: the constructor hands it to the base message, and decoding,
	 * encoding, sizing and redaction all run through it.
	 */
	public static final ProtoAdapter<GetRoomCoursewareResponse> ADAPTER;

	public static final Parcelable.Creator<GetRoomCoursewareResponse> CREATOR;

	/**
	 * These defaults are copied into each new Builder, so a decoded message that lacks tag 4, 1 or
	 * 2 holds these values rather than null.
	 */
	public static final String DEFAULT_DEFAULT_COURSEWARE_ID = "";

	public static final ErrNo DEFAULT_ERR_NO;

	public static final String DEFAULT_ERR_TIPS = "";

	private static final long serialVersionUID = 0L;

	/**
	 * Repeated field at tag 3: each tag-3 record on the wire adds one Courseware, in wire order.
	 */
	@WireField(
		adapter = "edu.drariza.page.Courseware#ADAPTER",
		label = WireField.Label.REPEATED,
		tag = 3
	)
	public final List<Courseware> courseware_list;

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		tag = 4
	)
	public final String default_courseware_id;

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
	 * Builds a message with no unknown fields.
	 */
	public GetRoomCoursewareResponse(ErrNo errNo, String errTips, List<Courseware> coursewareList, String defaultCoursewareId) {
		this(errNo, errTips, coursewareList, defaultCoursewareId, ByteString.EMPTY);
	}

	/**
	 * Unknown fields take part in the comparison, so two messages with the same four fields but
	 * different kept unknown bytes are not equal; Internal.equals lets a scalar field be null on
	 * either side.
	 */
	public boolean equals(Object object) {
		boolean result = true;
		if (object == this) {
			return true;
		}
		if (!(object instanceof GetRoomCoursewareResponse)) {
			return false;
		}
		GetRoomCoursewareResponse response = (GetRoomCoursewareResponse) object;
		if (!unknownFields().equals(response.unknownFields())
				|| !Internal.equals(err_no, response.err_no)
				|| !Internal.equals(err_tips, response.err_tips)
				|| !courseware_list.equals(response.courseware_list)
				|| !Internal.equals(default_courseware_id, response.default_courseware_id)) {
			result = false;
		}
		return result;
	}

	/**
	 * Cached in the base class's hashCode field, with 0 meaning not yet computed. Each step
	 * multiplies the running value by 37 before adding the next field's hash, and a null field
	 * adds 0. A message whose hash works out to exactly 0 is recomputed on every call.
	 */
	public int hashCode() {
		int initHashCode = hashCode;
		if (initHashCode == 0) {
			initHashCode = unknownFields().hashCode() * 37;
			int hashCode;
			if (err_no != null) {
				hashCode = err_no.hashCode();
			} else {
				hashCode = 0;
			}
			initHashCode = ((initHashCode + hashCode) * 37);
			if (err_tips != null) {
				hashCode = err_tips.hashCode();
			} else {
				hashCode = 0;
			}
			initHashCode = (((initHashCode + hashCode) * 37) + courseware_list.hashCode()) * 37;
			if (default_courseware_id != null) {
				hashCode = default_courseware_id.hashCode();
			} else {
				hashCode = 0;
			}
			initHashCode += hashCode;
			this.hashCode = initHashCode;
		}
		return initHashCode;
	}

	/**
	 * Each present field is appended with a leading ", ", and then the first two characters are
	 * replaced by the type name: only err_tips="x" gives ", err_tips=x" and then
	 * "GetRoomCoursewareResponse{err_tips=x}". An empty list is left out, and with nothing
	 * appended the replace clamps to the empty buffer.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (err_no != null) {
			builder.append(", err_no=").append(err_no);
		}
		if (err_tips != null) {
			builder.append(", err_tips=").append(err_tips);
		}
		if (!courseware_list.isEmpty()) {
			builder.append(", courseware_list=").append(courseware_list);
		}
		if (default_courseware_id != null) {
			builder.append(", default_courseware_id=").append(default_courseware_id);
		}
		return builder.replace(0, 2, "GetRoomCoursewareResponse{").append('}').toString();
	}

	/**
	 * Main constructor used by build(). The list is stored as an unmodifiable copy, so later
	 * changes to the caller's or the builder's list do not reach this message.
	 */
	public GetRoomCoursewareResponse(ErrNo err_no, String err_tips, List<Courseware> courseware_list, String default_courseware_id, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.err_no = err_no;
		this.err_tips = err_tips;
		this.courseware_list = Internal.immutableCopyOf("courseware_list", courseware_list);
		this.default_courseware_id = default_courseware_id;
	}

	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.err_no = err_no;
		builder.err_tips = err_tips;
		// Mutable copy, so adding to the builder's list leaves this message's list untouched.
		builder.courseware_list = Internal.copyOf(courseware_list);
		builder.default_courseware_id = default_courseware_id;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	static {
		// ADAPTER is assigned first because newCreator takes it; the Parcelable creator encodes
		// and decodes through this same adapter.
		ADAPTER = new ProtoAdapter_GetRoomCoursewareResponse();
		CREATOR = AndroidMessage.newCreator(ADAPTER);
		DEFAULT_ERR_NO = ErrNo.SUCCESS;
	}

	/**
	 * Maps tags 1 to 4 onto the fields. encode, encodedSize and decode must agree on the same tag
	 * numbers and adapters.
	 */
	private static final class ProtoAdapter_GetRoomCoursewareResponse
			extends ProtoAdapter<GetRoomCoursewareResponse> {

		ProtoAdapter_GetRoomCoursewareResponse() {
			super(FieldEncoding.LENGTH_DELIMITED, GetRoomCoursewareResponse.class);
		}

		public GetRoomCoursewareResponse decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			// The token from beginMessage is passed back to endMessageAndGetUnknownFields, which
			// collects every unrecognised field read in between.
			long token = reader.beginMessage();
			while (true) {
				int tag = reader.nextTag();
				// nextTag returns -1 at the end of this message, and only then are the kept
				// unknown fields attached and the message built. A scalar tag seen twice keeps the
				// last value, because the setter overwrites it.
				if (tag == -1) {
					builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
					return builder.build();
				}
				switch (tag) {
					case 1:
						// A number that matches no ErrNo constant is kept as an unknown varint
						// under tag 1. err_no then stays at its default, and the original number
						// is written back on encode.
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
						// Appends rather than replaces, so several tag-3 records build up the
						// list.
						builder.courseware_list.add(Courseware.ADAPTER.decode(reader));
						break;
					case 4:
						builder.default_courseware_id(ProtoAdapter.STRING.decode(reader));
						break;
					default:
						// Unrecognised tags are read and recorded so they survive a decode and
						// encode round trip.
						reader.readUnknownField(tag);
						break;
				}
			}
		}

		/**
		 * Writes the tags in ascending order, then the kept unknown bytes; Wire's encodeWithTag
		 * writes nothing for a null value.
		 */
		public void encode(ProtoWriter writer, GetRoomCoursewareResponse value) throws IOException {
			ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
			Courseware.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.courseware_list);
			ProtoAdapter.STRING.encodeWithTag(writer, 4, value.default_courseware_id);
			writer.writeBytes(value.unknownFields());
		}

		/**
		 * Must total exactly the bytes encode writes, term for term, since a length prefix for
		 * this message is taken from it.
		 */
		public int encodedSize(GetRoomCoursewareResponse value) {
			return ((ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips))
					+ Courseware.ADAPTER.asRepeated().encodedSizeWithTag(3, value.courseware_list))
					+ ProtoAdapter.STRING.encodedSizeWithTag(4, value.default_courseware_id)
					+ value.unknownFields().size();
		}

		/**
		 * Redacts each Courseware through its own adapter and drops the unknown fields; the three
		 * scalar fields are kept as they are.
		 */
		public GetRoomCoursewareResponse redact(GetRoomCoursewareResponse value) {
			Builder builder = value.newBuilder();
			Internal.redactElements(builder.courseware_list, Courseware.ADAPTER);
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	/**
	 * Mutable assembly point used by decode and newBuilder; its public fields can be set directly
	 * or through the chained setters.
	 */
	public static final class Builder
			extends Message.Builder<GetRoomCoursewareResponse, Builder> {

		public List<Courseware> courseware_list;

		public String default_courseware_id;

		public ErrNo err_no;

		public String err_tips;

		public Builder() {
			err_no = GetRoomCoursewareResponse.DEFAULT_ERR_NO;
			err_tips = GetRoomCoursewareResponse.DEFAULT_ERR_TIPS;
			default_courseware_id = GetRoomCoursewareResponse.DEFAULT_DEFAULT_COURSEWARE_ID;
			// Starts with an empty mutable list so that decode can call add on it directly.
			courseware_list = Internal.newMutableList();
		}

		/**
		 * Rejects null elements, then keeps the caller's list itself; it is copied only when
		 * build() runs.
		 */
		public Builder courseware_list(List<Courseware> courseware_list) {
			Internal.checkElementsNotNull(courseware_list);
			this.courseware_list = courseware_list;
			return this;
		}

		public Builder default_courseware_id(String default_courseware_id) {
			this.default_courseware_id = default_courseware_id;
			return this;
		}

		public Builder err_no(ErrNo err_no) {
			this.err_no = err_no;
			return this;
		}

		public Builder err_tips(String err_tips) {
			this.err_tips = err_tips;
			return this;
		}

		public GetRoomCoursewareResponse build() {

			// The unknown fields gathered by addUnknownField and addUnknownFields are turned into
			// bytes here.
			return new GetRoomCoursewareResponse(err_no, err_tips, courseware_list, default_courseware_id, super.buildUnknownFields());
		}
	}
}
