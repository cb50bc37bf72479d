/*
 * Defines an immutable protobuf message for one media player's state: media type, status,
 * identifier, play progress, resource name, media id and bind type. It comes with a Wire Builder
 * and a nested ProtoAdapter. Decoding fills a fresh Builder tag by tag and calls build(). encode
 * and encodedSize walk the same seven tags in the same order. The Builder starts every field at
 * its DEFAULT_ constant, so fields missing from the input decode to those defaults, while the
 * public constructors accept nulls directly. Tags this class does not recognize are kept as raw
 * bytes and written back out, so they survive a decode/encode round trip.
 */
package edu.drariza.classvideo;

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

public final class PlayerData extends AndroidMessage<PlayerData, PlayerData.Builder> {
  /**
   * Shared adapter for the binary form, for CREATOR and for messages that embed PlayerData. It is
   * declared before CREATOR because static fields initialize in source order, and CREATOR would
   * otherwise receive a null adapter.
   */
  public static final ProtoAdapter<PlayerData> ADAPTER = new ProtoAdapter_PlayerData();

  private static final long serialVersionUID = 0L;

  /**
   * Parcels carry the message's protobuf encoding, which is read back through ADAPTER.
   */
  public static final Parcelable.Creator<PlayerData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Defaults that every new Builder starts from, and therefore what a decoded message holds for
   * any tag absent from the input.
   */
  public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.MediaType_Unknown;

  public static final MediaStatus DEFAULT_MEDIA_STATUS = MediaStatus.Status_Unknown;

  public static final String DEFAULT_IDENTIFIER = "";

  public static final Long DEFAULT_PLAY_PROGRESS = 0L;

  public static final String DEFAULT_RESOURCE_NAME = "";

  public static final String DEFAULT_MEDIA_ID = "";

  public static final MediaBindType DEFAULT_BIND_TYPE = MediaBindType.MediaBindType_Unknown;

  /**
   * Each tag number here must match the matching case label in decode and the tag passed in encode
   * and encodedSize; changing one without the others breaks round trips.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.classvideo.MediaType#ADAPTER"
  )
  public final MediaType media_type;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.classvideo.MediaStatus#ADAPTER"
  )
  public final MediaStatus media_status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String identifier;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long play_progress;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String resource_name;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String media_id;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.classvideo.MediaBindType#ADAPTER"
  )
  public final MediaBindType bind_type;

  public PlayerData(MediaType media_type, MediaStatus media_status, String identifier,
      Long play_progress, String resource_name, String media_id, MediaBindType bind_type) {
    // Delegates with no unknown fields.
    this(media_type, media_status, identifier, play_progress, resource_name, media_id, bind_type, ByteString.EMPTY);
  }

  public PlayerData(MediaType media_type, MediaStatus media_status, String identifier,
      Long play_progress, String resource_name, String media_id, MediaBindType bind_type,
      ByteString unknownFields) {
    // unknownFields holds the raw bytes of unrecognized tags; encode appends them after the known
    // fields.
    super(ADAPTER, unknownFields);
    this.media_type = media_type;
    this.media_status = media_status;
    this.identifier = identifier;
    this.play_progress = play_progress;
    this.resource_name = resource_name;
    this.media_id = media_id;
    this.bind_type = bind_type;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so building an unmodified copy yields a message
    // equal to this one.
    Builder builder = new Builder();
    builder.media_type = media_type;
    builder.media_status = media_status;
    builder.identifier = identifier;
    builder.play_progress = play_progress;
    builder.resource_name = resource_name;
    builder.media_id = media_id;
    builder.bind_type = bind_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlayerData)) return false;
    PlayerData o = (PlayerData) other;
    // Unknown bytes take part in equality, so two messages with the same known fields but
    // different unrecognized data compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(media_type, o.media_type)
        && Internal.equals(media_status, o.media_status)
        && Internal.equals(identifier, o.identifier)
        && Internal.equals(play_progress, o.play_progress)
        && Internal.equals(resource_name, o.resource_name)
        && Internal.equals(media_id, o.media_id)
        && Internal.equals(bind_type, o.bind_type);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a message
    // whose hash works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding, so field order matters. With unknown-field hash
      // u and media_type hash m, the result here is 37u + m. A null field still multiplies by 37
      // but adds 0.
      result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
      result = result * 37 + (media_status != null ? media_status.hashCode() : 0);
      result = result * 37 + (identifier != null ? identifier.hashCode() : 0);
      result = result * 37 + (play_progress != null ? play_progress.hashCode() : 0);
      result = result * 37 + (resource_name != null ? resource_name.hashCode() : 0);
      result = result * 37 + (media_id != null ? media_id.hashCode() : 0);
      result = result * 37 + (bind_type != null ? bind_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field is written with a leading ", ". replace(0, 2, ...) swaps the first
    // separator for the class name, so ", identifier=abc" becomes "PlayerData{identifier=abc}",
    // and no fields at all gives "PlayerData{}".
    StringBuilder builder = new StringBuilder();
    if (media_type != null) builder.append(", media_type=").append(media_type);
    if (media_status != null) builder.append(", media_status=").append(media_status);
    if (identifier != null) builder.append(", identifier=").append(identifier);
    if (play_progress != null) builder.append(", play_progress=").append(play_progress);
    if (resource_name != null) builder.append(", resource_name=").append(resource_name);
    if (media_id != null) builder.append(", media_id=").append(media_id);
    if (bind_type != null) builder.append(", bind_type=").append(bind_type);
    return builder.replace(0, 2, "PlayerData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PlayerData, Builder> {
    public MediaType media_type;

    public MediaStatus media_status;

    public String identifier;

    public Long play_progress;

    public String resource_name;

    public String media_id;

    public MediaBindType bind_type;

    public Builder() {
      // Starting from the defaults means build() yields nulls only where a setter was passed null.
      media_type = DEFAULT_MEDIA_TYPE;
      media_status = DEFAULT_MEDIA_STATUS;
      identifier = DEFAULT_IDENTIFIER;
      play_progress = DEFAULT_PLAY_PROGRESS;
      resource_name = DEFAULT_RESOURCE_NAME;
      media_id = DEFAULT_MEDIA_ID;
      bind_type = DEFAULT_BIND_TYPE;
    }

    public Builder media_type(MediaType media_type) {
      this.media_type = media_type;
      return this;
    }

    public Builder media_status(MediaStatus media_status) {
      this.media_status = media_status;
      return this;
    }

    public Builder identifier(String identifier) {
      this.identifier = identifier;
      return this;
    }

    public Builder play_progress(Long play_progress) {
      this.play_progress = play_progress;
      return this;
    }

    public Builder resource_name(String resource_name) {
      this.resource_name = resource_name;
      return this;
    }

    public Builder media_id(String media_id) {
      this.media_id = media_id;
      return this;
    }

    public Builder bind_type(MediaBindType bind_type) {
      this.bind_type = bind_type;
      return this;
    }

    @Override
    public PlayerData build() {
      // Unknown fields gathered through addUnknownField(s), including those from decode, are
      // attached to the new message here.
      return new PlayerData(media_type, media_status, identifier, play_progress, resource_name, media_id, bind_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PlayerData extends ProtoAdapter<PlayerData> {
    public ProtoAdapter_PlayerData() {
      // LENGTH_DELIMITED makes a nested PlayerData a length-prefixed field, so encodedSize must
      // agree with encode byte for byte.
      super(FieldEncoding.LENGTH_DELIMITED, PlayerData.class);
    }

    @Override
    public PlayerData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields after the
      // loop; nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number not defined in MediaType makes the adapter throw. The raw number is then
              // kept as an unknown VARINT under the same tag so re-encoding preserves it, and
              // media_type keeps its earlier value, the default if none.
              builder.media_type(MediaType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.media_status(MediaStatus.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // When a tag repeats, the later value overwrites the earlier one.
          case 3: builder.identifier(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.play_progress(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.resource_name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.media_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: {
            try {
              builder.bind_type(MediaBindType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Unrecognized tags are buffered by the reader and collected by
          // endMessageAndGetUnknownFields below.
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PlayerData value) throws IOException {
      // encodeWithTag writes nothing for a null value, so null fields are left out of the output;
      // the unknown bytes go last.
      MediaType.ADAPTER.encodeWithTag(writer, 1, value.media_type);
      MediaStatus.ADAPTER.encodeWithTag(writer, 2, value.media_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.identifier);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.play_progress);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.resource_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.media_id);
      MediaBindType.ADAPTER.encodeWithTag(writer, 7, value.bind_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PlayerData value) {
      // Sums the same tag and adapter pairs as encode plus the raw unknown bytes. A mismatch would
      // corrupt the length prefix of any message that embeds this one.
      return MediaType.ADAPTER.encodedSizeWithTag(1, value.media_type)
          + MediaStatus.ADAPTER.encodedSizeWithTag(2, value.media_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.identifier)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.play_progress)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.resource_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.media_id)
          + MediaBindType.ADAPTER.encodedSizeWithTag(7, value.bind_type)
          + value.unknownFields().size();
    }

    @Override
    public PlayerData redact(PlayerData value) {
      // No field is marked for redaction, so redacting only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
