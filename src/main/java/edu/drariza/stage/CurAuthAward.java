/*
 * Holds an identifier string and a star count as an immutable Wire protobuf message, with a nested
 * builder for assembly and a private adapter that turns it into bytes and back. Decoding fills a
 * Builder from the tags it reads, then build() calls the full constructor, so a decoded instance
 * also carries any tags it did not recognise as unknownFields. Both equals and hashCode count
 * those unknown bytes along with the two fields.
 */
package edu.drariza.stage;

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

public final class CurAuthAward extends AndroidMessage<CurAuthAward, CurAuthAward.Builder> {
  /**
   * One shared adapter instance: the constructor passes it to the superclass and CREATOR uses it,
   * so parcelling goes through the same byte encoding as the wire format.
   */
  public static final ProtoAdapter<CurAuthAward> ADAPTER = new ProtoAdapter_CurAuthAward();

  public static final Parcelable.Creator<CurAuthAward> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_AUTH_ID = "";

  public static final Integer DEFAULT_CUR_AUTH_GENIUS_STAR_CNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String auth_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cur_auth_genius_star_cnt;

  public CurAuthAward(String auth_id, Integer cur_auth_genius_star_cnt) {
    this(auth_id, cur_auth_genius_star_cnt, ByteString.EMPTY);
  }

  public CurAuthAward(String auth_id, Integer cur_auth_genius_star_cnt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.auth_id = auth_id;
    this.cur_auth_genius_star_cnt = cur_auth_genius_star_cnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.auth_id = auth_id;
    builder.cur_auth_genius_star_cnt = cur_auth_genius_star_cnt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CurAuthAward)) return false;
    CurAuthAward o = (CurAuthAward) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(auth_id, o.auth_id)
        && Internal.equals(cur_auth_genius_star_cnt, o.cur_auth_genius_star_cnt);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash works out to exactly 0 is recomputed on every call; a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (auth_id != null ? auth_id.hashCode() : 0);
      result = result * 37 + (cur_auth_genius_star_cnt != null ? cur_auth_genius_star_cnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (auth_id != null) builder.append(", auth_id=").append(auth_id);
    if (cur_auth_genius_star_cnt != null) builder.append(", cur_auth_genius_star_cnt=").append(cur_auth_genius_star_cnt);
    // Each present field was prefixed with ", ", so the first two characters are replaced by the
    // class name and brace; with both fields null the empty builder yields "CurAuthAward{}".
    return builder.replace(0, 2, "CurAuthAward{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CurAuthAward, Builder> {
    public String auth_id;

    public Integer cur_auth_genius_star_cnt;

    /**
     * Defaults are "" and 0 rather than null, so a decoded message missing either tag still gets
     * non-null values; only a setter called with null leaves a field null.
     */
    public Builder() {
      auth_id = DEFAULT_AUTH_ID;
      cur_auth_genius_star_cnt = DEFAULT_CUR_AUTH_GENIUS_STAR_CNT;
    }

    public Builder auth_id(String auth_id) {
      this.auth_id = auth_id;
      return this;
    }

    public Builder cur_auth_genius_star_cnt(Integer cur_auth_genius_star_cnt) {
      this.cur_auth_genius_star_cnt = cur_auth_genius_star_cnt;
      return this;
    }

    @Override
    public CurAuthAward build() {
      return new CurAuthAward(auth_id, cur_auth_genius_star_cnt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CurAuthAward extends ProtoAdapter<CurAuthAward> {
    public ProtoAdapter_CurAuthAward() {
      super(FieldEncoding.LENGTH_DELIMITED, CurAuthAward.class);
    }

    @Override
    public int encodedSize(CurAuthAward value) {
      // Each adapter counts its tag byte plus payload, and a null field adds nothing; e.g. auth_id
      // "ab" and count 5 give 1+1+2 plus 1+1, so 6 bytes before unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.auth_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.cur_auth_genius_star_cnt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CurAuthAward value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.auth_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.cur_auth_genius_star_cnt);
      // Unknown fields are copied byte for byte after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CurAuthAward decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, so every field is read; a repeated tag
      // simply overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.auth_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.cur_auth_genius_star_cnt(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The skipped bytes are collected by the reader and attached below, so unrecognised
            // tags survive a decode and re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CurAuthAward redact(CurAuthAward value) {
      // Keeps both declared fields and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
