/*
 * Carries a status result (an ErrNo code with tip text), two FollowLevel values and a string id as
 * an immutable Wire protobuf message that can also cross Android Parcels. New values are assembled
 * in the mutable Builder, which starts from fixed defaults and is frozen by build(); newBuilder()
 * copies a message back into a Builder. The private adapter writes tags 1 to 5 and then the raw
 * unknown-field bytes, and its decode fills a fresh Builder tag by tag before building. Unknown
 * fields take part in equality, hashing, encoding and copying.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class FollowUserRecordResponse extends AndroidMessage<FollowUserRecordResponse, FollowUserRecordResponse.Builder> {
  /**
   * Declared before CREATOR, which reads it during static initialisation; the constructors also
   * hand it to the superclass.
   */
  public static final ProtoAdapter<FollowUserRecordResponse> ADAPTER = new ProtoAdapter_FollowUserRecordResponse();

  /**
   * AndroidMessage's creator rebuilds a message from a Parcel by decoding its protobuf bytes with
   * ADAPTER.
   */
  public static final Parcelable.Creator<FollowUserRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values match what the Builder constructor assigns; the message constructors do
   * not apply them, so a field passed as null stays null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final FollowLevel DEFAULT_LAST_LEVEL = FollowLevel.UnknownLevel;

  public static final String DEFAULT_LAST_FOLLOW_ID = "";

  public static final FollowLevel DEFAULT_BEST_LEVEL = FollowLevel.UnknownLevel;

  /**
   * err no
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.follow.FollowLevel#ADAPTER"
  )
  public final FollowLevel last_level;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String last_follow_id;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.follow.FollowLevel#ADAPTER"
  )
  public final FollowLevel best_level;

  public FollowUserRecordResponse(ErrNo err_no, String err_tips, FollowLevel last_level,
      String last_follow_id, FollowLevel best_level) {
    // No unknown fields are carried when a message is made by hand.
    this(err_no, err_tips, last_level, last_follow_id, best_level, ByteString.EMPTY);
  }

  public FollowUserRecordResponse(ErrNo err_no, String err_tips, FollowLevel last_level,
      String last_follow_id, FollowLevel best_level, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.last_level = last_level;
    this.last_follow_id = last_follow_id;
    this.best_level = best_level;
  }

  /**
   * Copies every field and the unknown bytes into a fresh Builder, leaving this immutable instance
   * untouched.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.last_level = last_level;
    builder.last_follow_id = last_follow_id;
    builder.best_level = best_level;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowUserRecordResponse)) return false;
    FollowUserRecordResponse o = (FollowUserRecordResponse) other;
    // Two messages with equal fields but different unrecognised tags are unequal; Internal.equals
    // treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(last_level, o.last_level)
        && Internal.equals(last_follow_id, o.last_follow_id)
        && Internal.equals(best_level, o.best_level);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result and 0 means not yet computed, so a message
    // whose hash really is 0 is recomputed on each call; null fields add 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (last_level != null ? last_level.hashCode() : 0);
      result = result * 37 + (last_follow_id != null ? last_follow_id.hashCode() : 0);
      result = result * 37 + (best_level != null ? best_level.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (last_level != null) builder.append(", last_level=").append(last_level);
    if (last_follow_id != null) builder.append(", last_follow_id=").append(last_follow_id);
    if (best_level != null) builder.append(", best_level=").append(best_level);
    // Each part starts with ", ", and replacing the first two characters turns ", err_tips=x" into
    // "FollowUserRecordResponse{err_tips=x}"; with every field null the buffer is empty, replace
    // clamps to its length, and the result is "FollowUserRecordResponse{}".
    return builder.replace(0, 2, "FollowUserRecordResponse{").append('}').toString();
  }

  /**
   * Setters do no checks, so any field may be set to null; the Builder is not synchronised.
   */
  public static final class Builder extends Message.Builder<FollowUserRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public FollowLevel last_level;

    public String last_follow_id;

    public FollowLevel best_level;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      last_level = FollowLevel.UnknownLevel;
      last_follow_id = "";
      best_level = FollowLevel.UnknownLevel;
    }

    /**
     * err no
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder last_level(FollowLevel last_level) {
      this.last_level = last_level;
      return this;
    }

    public Builder last_follow_id(String last_follow_id) {
      this.last_follow_id = last_follow_id;
      return this;
    }

    public Builder best_level(FollowLevel best_level) {
      this.best_level = best_level;
      return this;
    }

    @Override
    public FollowUserRecordResponse build() {
      // Turns the unknown fields collected on this Builder into bytes for the new message.
      return new FollowUserRecordResponse(err_no, err_tips, last_level, last_follow_id, best_level, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FollowUserRecordResponse extends ProtoAdapter<FollowUserRecordResponse> {
    public ProtoAdapter_FollowUserRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowUserRecordResponse.class);
    }

    @Override
    public int encodedSize(FollowUserRecordResponse value) {
      // Must count exactly the bytes encode writes; Wire gives 0 for a null field here and skips
      // that field there.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + FollowLevel.ADAPTER.encodedSizeWithTag(3, value.last_level)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.last_follow_id)
          + FollowLevel.ADAPTER.encodedSizeWithTag(5, value.best_level)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowUserRecordResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      FollowLevel.ADAPTER.encodeWithTag(writer, 3, value.last_level);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.last_follow_id);
      FollowLevel.ADAPTER.encodeWithTag(writer, 5, value.best_level);
      // Writing the unknown bytes back lets fields this class does not know survive a
      // decode-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowUserRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's end and must be passed to endMessageAndGetUnknownFields
      // below.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end; a repeated tag overwrites the earlier value, so the last
      // one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no ErrNo constant is kept as an unknown varint under the same tag
              // rather than failing, and err_no keeps its Builder default; tags 3 and 5 do the
              // same for FollowLevel.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.last_level(FollowLevel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.last_follow_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: {
            try {
              builder.best_level(FollowLevel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader buffers unrecognised tags and hands them back at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowUserRecordResponse redact(FollowUserRecordResponse value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; no declared field is redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
