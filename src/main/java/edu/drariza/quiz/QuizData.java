/*
 * Protobuf message that carries only a quiz id string under tag 1, together with any field bytes
 * it did not recognise. As in Quiz, the Builder feeds the constructor, the nested ProtoAdapter
 * writes and reads wire bytes while keeping unknown fields for re-encoding, and CREATOR moves
 * instances through an Android Parcel using that adapter.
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

public final class QuizData extends AndroidMessage<QuizData, QuizData.Builder> {
  public static final ProtoAdapter<QuizData> ADAPTER = new ProtoAdapter_QuizData();

  public static final Parcelable.Creator<QuizData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QUIZ_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  public QuizData(String quiz_id) {
    this(quiz_id, ByteString.EMPTY);
  }

  public QuizData(String quiz_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizData)) return false;
    QuizData o = (QuizData) other;
    // Unrecognised bytes count toward equality, so equal ids alone do not make two instances
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited field, where 0 means not yet computed: the result is the
    // unknown-field hash times 37 plus the id's hash, or plus 0 for a null id.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    // A null id yields an empty builder, so the result is then QuizData{}.
    return builder.replace(0, 2, "QuizData{").append('}').toString();
  }

  private static final class ProtoAdapter_QuizData extends ProtoAdapter<QuizData> {
    public ProtoAdapter_QuizData() {
      super(FieldEncoding.LENGTH_DELIMITED, QuizData.class);
    }

    @Override
    public int encodedSize(QuizData value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuizData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuizData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Only tag 1 is known here; every other tag is passed to readUnknownField and kept for
      // encoding later.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuizData redact(QuizData value) {
      // With no nested messages, redaction only drops the unknown fields; quiz_id is kept as it
      // is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<QuizData, Builder> {
    public String quiz_id;

    public Builder() {
      // Matches DEFAULT_QUIZ_ID, so a builder whose id is never set produces an empty id, not
      // null.
      quiz_id = "";
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    @Override
    public QuizData build() {
      return new QuizData(quiz_id, super.buildUnknownFields());
    }
  }
}
