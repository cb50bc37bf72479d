/*
 * Identifies a survey page by a single string survey_id at tag 1, and keeps any protobuf bytes it
 * does not recognise. The message is immutable. newBuilder() copies the id and the unknown bytes
 * into a Builder, and build() makes a new message from them. The nested adapter encodes the id
 * followed by the unknown bytes, and decodes into a Builder whose survey_id starts as "", so a
 * message without tag 1 still decodes to an empty id. The same adapter backs the Android
 * Parcelable CREATOR.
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

public final class SurveyPageInfo extends AndroidMessage<SurveyPageInfo, SurveyPageInfo.Builder> {
  public static final ProtoAdapter<SurveyPageInfo> ADAPTER = new ProtoAdapter_SurveyPageInfo();

  /**
   * The parcel contents are the adapter's protobuf bytes.
   */
  public static final Parcelable.Creator<SurveyPageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SURVEY_ID = "";

  /**
   * 问卷id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String survey_id;

  /**
   * Use this form when there are no unknown fields.
   */
  public SurveyPageInfo(String survey_id) {
    this(survey_id, ByteString.EMPTY);
  }

  public SurveyPageInfo(String survey_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.survey_id = survey_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.survey_id = survey_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SurveyPageInfo)) return false;
    SurveyPageInfo o = (SurveyPageInfo) other;
    // Unknown bytes take part in equality alongside survey_id.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(survey_id, o.survey_id);
  }

  @Override
  public int hashCode() {
    // This reuses the hash cached in Message. A result of 0 is indistinguishable from "not yet
    // computed" and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (survey_id != null ? survey_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (survey_id != null) builder.append(", survey_id=").append(survey_id);
    // With survey_id "s1", the buffer ", survey_id=s1" becomes "SurveyPageInfo{survey_id=s1}". A
    // null id gives "SurveyPageInfo{}".
    return builder.replace(0, 2, "SurveyPageInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SurveyPageInfo, Builder> {
    public String survey_id;

    public Builder() {
      // Because of this starting value, decoding input that has no tag 1 yields an empty id
      // instead of null.
      survey_id = "";
    }

    /**
     * 问卷id
     */
    public Builder survey_id(String survey_id) {
      this.survey_id = survey_id;
      return this;
    }

    @Override
    public SurveyPageInfo build() {
      return new SurveyPageInfo(survey_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SurveyPageInfo extends ProtoAdapter<SurveyPageInfo> {
    public ProtoAdapter_SurveyPageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, SurveyPageInfo.class);
    }

    @Override
    public int encodedSize(SurveyPageInfo value) {
      // This must equal the byte count encode() writes. A null survey_id adds 0, because Wire
      // skips null values when sizing and when writing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.survey_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SurveyPageInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.survey_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SurveyPageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If tag 1 appears more than once, the last value wins.
            builder.survey_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Unknown tags are buffered by the reader and returned by
            // endMessageAndGetUnknownFields for the Builder to keep.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SurveyPageInfo redact(SurveyPageInfo value) {
      // survey_id is kept unchanged. Only the unknown bytes are removed from the copy.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
