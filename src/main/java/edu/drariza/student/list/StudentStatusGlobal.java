/*
 * An immutable protobuf message that holds three StatusType values for chat, audio and video,
 * built on Wire's AndroidMessage. Callers create it through the constructors or through Builder,
 * and newBuilder copies a message back into a Builder for edits. The nested adapter writes the
 * fields as tags 1–3, followed by any unknown bytes kept from an earlier decode. Decoding fills a
 * fresh Builder, so a field missing from the input keeps the Builder's StatusTypeUnknown starting
 * value. The same adapter also backs the Parcelable CREATOR.
 */
package edu.drariza.student.list;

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

public final class StudentStatusGlobal extends AndroidMessage<StudentStatusGlobal, StudentStatusGlobal.Builder> {
  public static final ProtoAdapter<StudentStatusGlobal> ADAPTER = new ProtoAdapter_StudentStatusGlobal();

  /**
   * Declared after ADAPTER because static fields initialise in textual order; moved above it,
   * newCreator would receive null.
   */
  public static final Parcelable.Creator<StudentStatusGlobal> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder's starting values, but the constructors accept null and store it as given.
   */
  public static final StatusType DEFAULT_CHAT_STATUS = StatusType.StatusTypeUnknown;

  public static final StatusType DEFAULT_AUDIO_STATUS = StatusType.StatusTypeUnknown;

  public static final StatusType DEFAULT_VIDEO_STATUS = StatusType.StatusTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType chat_status;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType audio_status;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.student.list.StatusType#ADAPTER"
  )
  public final StatusType video_status;

  public StudentStatusGlobal(StatusType chat_status, StatusType audio_status,
      StatusType video_status) {
    this(chat_status, audio_status, video_status, ByteString.EMPTY);
  }

  public StudentStatusGlobal(StatusType chat_status, StatusType audio_status,
      StatusType video_status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chat_status = chat_status;
    this.audio_status = audio_status;
    this.video_status = video_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chat_status = chat_status;
    builder.audio_status = audio_status;
    builder.video_status = video_status;
    // Unknown fields are copied as well, so a message rebuilt from decoded data keeps the bytes
    // this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StudentStatusGlobal)) return false;
    StudentStatusGlobal o = (StudentStatusGlobal) other;
    // Unknown fields count toward equality, so two messages with the same statuses but different
    // retained bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(chat_status, o.chat_status)
        && Internal.equals(audio_status, o.audio_status)
        && Internal.equals(video_status, o.video_status);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed. A message
    // whose real hash is 0 recomputes it on every call, which gives the same answer because the
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (chat_status != null ? chat_status.hashCode() : 0);
      result = result * 37 + (audio_status != null ? audio_status.hashCode() : 0);
      result = result * 37 + (video_status != null ? video_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (chat_status != null) builder.append(", chat_status=").append(chat_status);
    if (audio_status != null) builder.append(", audio_status=").append(audio_status);
    if (video_status != null) builder.append(", video_status=").append(video_status);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // separator for the class name. With only audio_status set, ", audio_status=X" becomes
    // "StudentStatusGlobal{audio_status=X}". With nothing set, the empty builder yields
    // "StudentStatusGlobal{}".
    return builder.replace(0, 2, "StudentStatusGlobal{").append('}').toString();
  }

  private static final class ProtoAdapter_StudentStatusGlobal extends ProtoAdapter<StudentStatusGlobal> {
    public ProtoAdapter_StudentStatusGlobal() {
      super(FieldEncoding.LENGTH_DELIMITED, StudentStatusGlobal.class);
    }

    @Override
    public int encodedSize(StudentStatusGlobal value) {
      // Must total exactly what encode writes, field for field, because this size becomes the
      // length prefix when the message is nested.
      return StatusType.ADAPTER.encodedSizeWithTag(1, value.chat_status)
          + StatusType.ADAPTER.encodedSizeWithTag(2, value.audio_status)
          + StatusType.ADAPTER.encodedSizeWithTag(3, value.video_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StudentStatusGlobal value) throws IOException {
      StatusType.ADAPTER.encodeWithTag(writer, 1, value.chat_status);
      StatusType.ADAPTER.encodeWithTag(writer, 2, value.audio_status);
      StatusType.ADAPTER.encodeWithTag(writer, 3, value.video_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StudentStatusGlobal decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed back to endMessageAndGetUnknownFields after the loop; nextTag
      // returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.chat_status(StatusType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // A number with no matching StatusType constant is kept as an unknown varint under
              // the same tag, while the Builder field keeps its previous value. This way the
              // original number is written out again on re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.audio_status(StatusType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              builder.video_status(StatusType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are consumed here and buffered by the reader until
            // endMessageAndGetUnknownFields hands them over.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StudentStatusGlobal redact(StudentStatusGlobal value) {
      // No field is marked redacted, so redaction keeps all three statuses and drops only the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StudentStatusGlobal, Builder> {
    public StatusType chat_status;

    public StatusType audio_status;

    public StatusType video_status;

    public Builder() {
      chat_status = StatusType.StatusTypeUnknown;
      audio_status = StatusType.StatusTypeUnknown;
      video_status = StatusType.StatusTypeUnknown;
    }

    public Builder chat_status(StatusType chat_status) {
      this.chat_status = chat_status;
      return this;
    }

    public Builder audio_status(StatusType audio_status) {
      this.audio_status = audio_status;
      return this;
    }

    public Builder video_status(StatusType video_status) {
      this.video_status = video_status;
      return this;
    }

    @Override
    public StudentStatusGlobal build() {
      // The setters store whatever they receive, including null. buildUnknownFields gathers the
      // unknown fields added through addUnknownField(s).
      return new StudentStatusGlobal(chat_status, audio_status, video_status, super.buildUnknownFields());
    }
  }
}
