/*
 * Holds the four string fields of one entry as an immutable protobuf message, keyed on the wire by
 * tags 1 to 4. Instances are made either directly or through Builder, whose fields start at "".
 * The nested adapter turns them into bytes and back. Decoding fills a fresh Builder tag by tag and
 * then calls build, so fields missing from the input come out as "" rather than null. Unrecognised
 * tags are kept as unknownFields and written out again on encode, so a round trip preserves them.
 */
package edu.drariza.follow;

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

public final class FastestExcellentItem extends AndroidMessage<FastestExcellentItem, FastestExcellentItem.Builder> {
  /**
   * Shared by encoding, decoding, the superclass constructor and CREATOR. It must stay declared
   * before CREATOR, whose static initialiser reads it.
   */
  public static final ProtoAdapter<FastestExcellentItem> ADAPTER = new ProtoAdapter_FastestExcellentItem();

  /**
   * Parcels carry the same protobuf bytes that ADAPTER produces.
   */
  public static final Parcelable.Creator<FastestExcellentItem> CREATOR = newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are Builder defaults only. The public constructors accept null, and equals, hashCode and
   * toString all allow for it.
   */
  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_GROUP_NAME = "";

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_SUBMIT_TIME = "";

  /**
   * 用户名
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String user_name;

  /**
   * 组名
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String group_name;

  /**
   * id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String user_id;

  /**
   * 日期
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String submit_time;

  public FastestExcellentItem(String user_name, String group_name, String user_id,
      String submit_time) {
    this(user_name, group_name, user_id, submit_time, ByteString.EMPTY);
  }

  /**
   * The stored unknown-field bytes survive newBuilder and re-encoding. The four-argument form
   * passes ByteString.EMPTY.
   */
  public FastestExcellentItem(String user_name, String group_name, String user_id,
      String submit_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_name = user_name;
    this.group_name = group_name;
    this.user_id = user_id;
    this.submit_time = submit_time;
  }

  /**
   * Copies every field and the unknown fields, so calling build on the unchanged builder gives an
   * equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_name = user_name;
    builder.group_name = group_name;
    builder.user_id = user_id;
    builder.submit_time = submit_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part, so two messages with the same four strings but different unknown
   * bytes are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FastestExcellentItem)) return false;
    FastestExcellentItem o = (FastestExcellentItem) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(group_name, o.group_name)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(submit_time, o.submit_time);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. Fields
    // that hash to exactly 0 are recomputed on each call, which gives the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (submit_time != null ? submit_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (submit_time != null) builder.append(", submit_time=").append(submit_time);
    // Each appended field begins with ", ". Replacing the first two characters turns ",
    // user_name=a" into "FastestExcellentItem{user_name=a}". With all fields null the end index is
    // clipped to 0, giving "FastestExcellentItem{}".
    return builder.replace(0, 2, "FastestExcellentItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FastestExcellentItem, Builder> {
    public String user_name;

    public String group_name;

    public String user_id;

    public String submit_time;

    /**
     * A message built without calling any setter therefore has no null fields.
     */
    public Builder() {
      user_name = DEFAULT_USER_NAME;
      group_name = DEFAULT_GROUP_NAME;
      user_id = DEFAULT_USER_ID;
      submit_time = DEFAULT_SUBMIT_TIME;
    }

    /**
     * 用户名
     */
    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    /**
     * 组名
     */
    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    /**
     * id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * 日期
     */
    public Builder submit_time(String submit_time) {
      this.submit_time = submit_time;
      return this;
    }

    @Override
    public FastestExcellentItem build() {
      return new FastestExcellentItem(user_name, group_name, user_id, submit_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FastestExcellentItem extends ProtoAdapter<FastestExcellentItem> {
    public ProtoAdapter_FastestExcellentItem() {
      super(FieldEncoding.LENGTH_DELIMITED, FastestExcellentItem.class);
    }

    /**
     * The total must equal the bytes encode writes, tag for tag. For user_name "abc" that is one
     * key byte, one length byte and three data bytes, 5 in all.
     */
    @Override
    public int encodedSize(FastestExcellentItem value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.submit_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FastestExcellentItem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.submit_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FastestExcellentItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this message, so nextTag returns -1 at its end and unknown fields read
      // inside it can be collected afterwards.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the later value overwrites the earlier one.
          case 1: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.group_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.submit_time(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FastestExcellentItem redact(FastestExcellentItem value) {
      // Keeps all four strings, since none is marked redacted, and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
