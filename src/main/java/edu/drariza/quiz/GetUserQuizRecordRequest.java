/*
 * Defines a Wire protocol buffer request message with two string fields: room_id at tag 1 and
 * quiz_id at tag 2. Its nested adapter encodes and decodes those fields along with any
 * unrecognized ones, and CREATOR reuses that adapter for Parcelable transport. Decoding goes
 * through a Builder whose empty-string defaults fill absent fields, and build() hands the values
 * to the full constructor.
 */
package edu.drariza.quiz;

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

public final class GetUserQuizRecordRequest extends AndroidMessage<GetUserQuizRecordRequest, GetUserQuizRecordRequest.Builder> {
  /**
   * Declared before CREATOR because static fields initialize in order and newCreator needs a
   * non-null adapter.
   */
  public static final ProtoAdapter<GetUserQuizRecordRequest> ADAPTER = new ProtoAdapter_GetUserQuizRecordRequest();

  public static final Parcelable.Creator<GetUserQuizRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_QUIZ_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  public GetUserQuizRecordRequest(String room_id, String quiz_id) {
    this(room_id, quiz_id, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, so a direct caller can leave either one null; the Builder path
   * yields null only if a setter is passed null.
   */
  public GetUserQuizRecordRequest(String room_id, String quiz_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.quiz_id = quiz_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.quiz_id = quiz_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserQuizRecordRequest)) return false;
    GetUserQuizRecordRequest o = (GetUserQuizRecordRequest) other;
    // Unknown fields count toward equality, and Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(quiz_id, o.quiz_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not computed. For example, the
    // unknown fields hash to h, then the result is h*37 plus room_id's hash, and that total times
    // 37 plus quiz_id's hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field adds a leading ", " that replace swaps for the class name; room_id "r1"
    // with quiz_id null gives "GetUserQuizRecordRequest{room_id=r1}".
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    return builder.replace(0, 2, "GetUserQuizRecordRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetUserQuizRecordRequest extends ProtoAdapter<GetUserQuizRecordRequest> {
    public ProtoAdapter_GetUserQuizRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserQuizRecordRequest.class);
    }

    @Override
    public int encodedSize(GetUserQuizRecordRequest value) {
      // Must count the same fields as encode, or the length prefix written for this message when
      // nested would be wrong.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.quiz_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserQuizRecordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.quiz_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserQuizRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag that appears twice keeps its last value; unknown tags are buffered by the reader and
      // attached through endMessageAndGetUnknownFields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserQuizRecordRequest redact(GetUserQuizRecordRequest value) {
      // Both fields are plain strings and are kept as they are; only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetUserQuizRecordRequest, Builder> {
    public String room_id;

    public String quiz_id;

    /**
     * Empty-string defaults mean a decoded request with a tag missing reports "" for it rather
     * than null.
     */
    public Builder() {
      room_id = "";
      quiz_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    @Override
    public GetUserQuizRecordRequest build() {
      return new GetUserQuizRecordRequest(room_id, quiz_id, super.buildUnknownFields());
    }
  }
}
