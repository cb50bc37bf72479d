/*
 * Holds a request to answer a buzzer, with room, student and buzzer ids as protobuf string fields
 * 1 to 3, and converts it to and from bytes and Android parcels. Instances are immutable. To
 * change one, call newBuilder, which copies the fields and unknown fields into a mutable Builder,
 * and build then makes a new message. The nested adapter writes the fields in tag order followed
 * by any unknown bytes. Decoding fills a Builder from each tag it reads, so fields this class does
 * not know survive a decode and re-encode.
 */
package edu.drariza.buzzer;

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

/**
 * 作答抢答器
 */
public final class AnswerBuzzerRequest extends AndroidMessage<AnswerBuzzerRequest, AnswerBuzzerRequest.Builder> {
  public static final ProtoAdapter<AnswerBuzzerRequest> ADAPTER = new ProtoAdapter_AnswerBuzzerRequest();

  /**
   * Parcels are read and written through ADAPTER, so they carry the protobuf encoding of the
   * message.
   */
  public static final Parcelable.Creator<AnswerBuzzerRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_STUDENT_ID = "";

  public static final String DEFAULT_BUZZER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  /**
   * 抢答器 id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buzzer_id;

  public AnswerBuzzerRequest(String room_id, String student_id, String buzzer_id) {
    this(room_id, student_id, buzzer_id, ByteString.EMPTY);
  }

  /**
   * Unknown fields are the bytes of tags that decoding did not recognise; keeping them here lets
   * encode write them out again unchanged.
   */
  public AnswerBuzzerRequest(String room_id, String student_id, String buzzer_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.student_id = student_id;
    this.buzzer_id = buzzer_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.student_id = student_id;
    builder.buzzer_id = buzzer_id;
    // Copying the unknown fields too means that building from an unchanged builder gives a message
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AnswerBuzzerRequest)) return false;
    AnswerBuzzerRequest o = (AnswerBuzzerRequest) other;
    // Unknown fields take part in equality, so two messages with the same ids but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(student_id, o.student_id)
        && Internal.equals(buzzer_id, o.buzzer_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
      result = result * 37 + (buzzer_id != null ? buzzer_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (student_id != null) builder.append(", student_id=").append(student_id);
    if (buzzer_id != null) builder.append(", buzzer_id=").append(buzzer_id);
    // Each present field was appended with a leading comma and space, and replacing the first two
    // characters swaps that prefix for the class name. For example, only room_id r1 gives
    // AnswerBuzzerRequest{room_id=r1}, and with every field null the result is
    // AnswerBuzzerRequest{}.
    return builder.replace(0, 2, "AnswerBuzzerRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AnswerBuzzerRequest, Builder> {
    public String room_id;

    public String student_id;

    public String buzzer_id;

    /**
     * A fresh builder starts each id at its default constant rather than null, so build with no
     * setters still gives non-null ids.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      student_id = DEFAULT_STUDENT_ID;
      buzzer_id = DEFAULT_BUZZER_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder student_id(String student_id) {
      this.student_id = student_id;
      return this;
    }

    /**
     * 抢答器 id
     */
    public Builder buzzer_id(String buzzer_id) {
      this.buzzer_id = buzzer_id;
      return this;
    }

    @Override
    public AnswerBuzzerRequest build() {
      // buildUnknownFields collects the bytes added through addUnknownFields, such as those
      // gathered during decode.
      return new AnswerBuzzerRequest(room_id, student_id, buzzer_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AnswerBuzzerRequest extends ProtoAdapter<AnswerBuzzerRequest> {
    public ProtoAdapter_AnswerBuzzerRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, AnswerBuzzerRequest.class);
    }

    @Override
    public int encodedSize(AnswerBuzzerRequest value) {
      // This must count exactly the bytes encode writes, field for field. A null field adds 0 here
      // and is also skipped by encode.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.student_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.buzzer_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AnswerBuzzerRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.student_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.buzzer_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AnswerBuzzerRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts; endMessageAndGetUnknownFields uses it to return
      // the bytes of every field skipped by readUnknownField below.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A tag seen twice overwrites the earlier
      // value, because each setter replaces the field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.buzzer_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AnswerBuzzerRequest redact(AnswerBuzzerRequest value) {
      // No field is marked redacted, so all three ids are kept and only the unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
