/*
 * Describes one mark with a string id, an image address, two int64 times and a MarkUserType, and
 * converts it to and from protobuf tags 1 to 5 with any unrecognised fields after them. Instances
 * are immutable. The Builder holds mutable copies seeded with empty strings, zeros and
 * MarkUserType.Unknown, and build() passes them plus the gathered unknown bytes to the full
 * constructor; newBuilder reverses that. encodedSize and encode walk the same five fields in the
 * same order, skipping only nulls. decode replays tags into a fresh builder, so missing tags keep
 * those seeds.
 */
package edu.drariza.mark;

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
 * A mark set in a class: its image, time and who set it.
 */
public final class MarkInfo extends AndroidMessage<MarkInfo, MarkInfo.Builder> {
  public static final ProtoAdapter<MarkInfo> ADAPTER = new ProtoAdapter_MarkInfo();

  public static final Parcelable.Creator<MarkInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants match the Builder's seeds, so a decoded MarkInfo reports these values for any
   * tag absent from the input.
   */
  public static final String DEFAULT_MARK_ID = "";

  public static final String DEFAULT_IMG_URL = "";

  /**
   * Boxed so a time can be null, which is distinct from 0: null is left off the wire, while 0 is
   * written.
   */
  public static final Long DEFAULT_MARK_TIME = 0L;

  public static final Long DEFAULT_PLAYBACK_RELATIVE_TIME = 0L;

  public static final MarkUserType DEFAULT_MARK_USER_TYPE = MarkUserType.Unknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mark_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String img_url;

  /**
   * Tag 3 uses INT64, a plain varint. A value of 0 takes one byte, but any negative value takes
   * ten, because int64 sign-extends to 64 bits.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long mark_time;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long playback_relative_time;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.mark.MarkUserType#ADAPTER"
  )
  public final MarkUserType mark_user_type;

  /**
   * Convenience form with no unknown fields. No argument is checked, so nulls pass straight into
   * the fields.
   */
  public MarkInfo(String mark_id, String img_url, Long mark_time, Long playback_relative_time, MarkUserType mark_user_type) {
    this(mark_id, img_url, mark_time, playback_relative_time, mark_user_type, ByteString.EMPTY);
  }

  public MarkInfo(String mark_id, String img_url, Long mark_time, Long playback_relative_time, MarkUserType mark_user_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mark_id = mark_id;
    this.img_url = img_url;
    this.mark_time = mark_time;
    this.playback_relative_time = playback_relative_time;
    this.mark_user_type = mark_user_type;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown bytes, so newBuilder().build() equals this instance.
    Builder builder = new Builder();
    builder.mark_id = mark_id;
    builder.img_url = img_url;
    builder.mark_time = mark_time;
    builder.playback_relative_time = playback_relative_time;
    builder.mark_user_type = mark_user_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MarkInfo)) return false;
    MarkInfo o = (MarkInfo) other;
    // The unknown bytes take part in the comparison. A MarkInfo decoded from input with extra tags
    // is not equal to one built with the same five values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mark_id, o.mark_id)
        && Internal.equals(img_url, o.img_url)
        && Internal.equals(mark_time, o.mark_time)
        && Internal.equals(playback_relative_time, o.playback_relative_time)
        && Internal.equals(mark_user_type, o.mark_user_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Folds six hashes in order as h = h*37 + fieldHash, counting nulls as 0. The first non-zero
      // result is cached in hashCode, and later calls return it directly.
      result = unknownFields().hashCode();
      result = result * 37 + (mark_id != null ? mark_id.hashCode() : 0);
      result = result * 37 + (img_url != null ? img_url.hashCode() : 0);
      result = result * 37 + (mark_time != null ? mark_time.hashCode() : 0);
      result = result * 37 + (playback_relative_time != null ? playback_relative_time.hashCode() : 0);
      result = result * 37 + (mark_user_type != null ? mark_user_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (mark_id != null) builder.append(", mark_id=").append(mark_id);
    if (img_url != null) builder.append(", img_url=").append(img_url);
    if (mark_time != null) builder.append(", mark_time=").append(mark_time);
    if (playback_relative_time != null) builder.append(", playback_relative_time=").append(playback_relative_time);
    if (mark_user_type != null) builder.append(", mark_user_type=").append(mark_user_type);
    // With only mark_id "a" and mark_time 5 present, the appends give ", mark_id=a, mark_time=5".
    // replace then turns this into MarkInfo{mark_id=a, mark_time=5}.
    return builder.replace(0, 2, "MarkInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MarkInfo, Builder> {
    public String mark_id;

    public String img_url;

    public Long mark_time;

    public Long playback_relative_time;

    public MarkUserType mark_user_type;

    /**
     * With these seeds, build() with no setter calls yields five non-null fields, and all of them
     * get encoded.
     */
    public Builder() {
      mark_id = "";
      img_url = "";
      mark_time = 0L;
      playback_relative_time = 0L;
      mark_user_type = MarkUserType.Unknown;
    }

    public Builder mark_id(String mark_id) {
      this.mark_id = mark_id;
      return this;
    }

    public Builder img_url(String img_url) {
      this.img_url = img_url;
      return this;
    }

    public Builder mark_time(Long mark_time) {
      this.mark_time = mark_time;
      return this;
    }

    public Builder playback_relative_time(Long playback_relative_time) {
      this.playback_relative_time = playback_relative_time;
      return this;
    }

    public Builder mark_user_type(MarkUserType mark_user_type) {
      this.mark_user_type = mark_user_type;
      return this;
    }

    @Override
    public MarkInfo build() {
      // buildUnknownFields returns what addUnknownField and addUnknownFields stored. decode
      // therefore adds those before it calls build.
      return new MarkInfo(mark_id, img_url, mark_time, playback_relative_time, mark_user_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MarkInfo extends ProtoAdapter<MarkInfo> {
    public ProtoAdapter_MarkInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, MarkInfo.class);
    }

    @Override
    public int encodedSize(MarkInfo value) {
      // Must agree with encode field for field. For the Builder seeds, mark_id and img_url each
      // cost 2 bytes (key byte plus zero length). Each zero time also costs 2 bytes (key byte plus
      // a one-byte varint 0). That is 8 bytes before tag 5 and any unknown fields.
      return (value.mark_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.mark_id) : 0)
          + (value.img_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.img_url) : 0)
          + (value.mark_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.mark_time) : 0)
          + (value.playback_relative_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.playback_relative_time) : 0)
          + (value.mark_user_type != null ? MarkUserType.ADAPTER.encodedSizeWithTag(5, value.mark_user_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarkInfo value) throws IOException {
      // Fields go out in tag order, and the unknown bytes always come last.
      if (value.mark_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mark_id);
      if (value.img_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.img_url);
      if (value.mark_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.mark_time);
      if (value.playback_relative_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.playback_relative_time);
      if (value.mark_user_type != null) MarkUserType.ADAPTER.encodeWithTag(writer, 5, value.mark_user_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarkInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag repeated in the input overwrites the builder value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.mark_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.img_url(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.mark_time(ProtoAdapter.INT64.decode(reader)); break;
            case 4: builder.playback_relative_time(ProtoAdapter.INT64.decode(reader)); break;
            // An unrecognised MarkUserType number throws before the setter runs. mark_user_type
            // stays at its seed or earlier value, and the catch keeps the number.
            case 5: builder.mark_user_type(MarkUserType.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Closes the message opened with token and returns the tags passed to readUnknownField,
      // which are appended to any the catch already added.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MarkInfo redact(MarkInfo value) {
      // Drops only the unknown bytes; mark_id, img_url, both times and mark_user_type survive
      // redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
