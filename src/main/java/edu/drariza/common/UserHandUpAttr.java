/*
 * Wire message holding two optional booleans under tags 1 and 2, plus any unknown fields. The
 * adapter's encode writes only the non-null flags and then the raw unknown bytes. decode fills a
 * Builder tag by tag and keeps unrecognized tags as unknown fields. newBuilder copies everything
 * back into a Builder, so a message can be edited and rebuilt without losing fields. CREATOR lets
 * instances cross Android Parcels through the same ADAPTER.
 */
package edu.drariza.common;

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
 * A user's hand-up state: whether the hand is up and whether the teacher picked it up.
 */
public final class UserHandUpAttr extends AndroidMessage<UserHandUpAttr, UserHandUpAttr.Builder> {
  public static final ProtoAdapter<UserHandUpAttr> ADAPTER = new ProtoAdapter_UserHandUpAttr();

  public static final Parcelable.Creator<UserHandUpAttr> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the Builder's starting values. The constructors do not apply them, so a
   * message made directly can hold null flags, and null flags are left out when encoding.
   */
  public static final Boolean DEFAULT_IS_HAND_UP = false;

  public static final Boolean DEFAULT_IS_PICK_UP = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_hand_up;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_pick_up;

  public UserHandUpAttr(Boolean is_hand_up, Boolean is_pick_up) {
    this(is_hand_up, is_pick_up, ByteString.EMPTY);
  }

  public UserHandUpAttr(Boolean is_hand_up, Boolean is_pick_up, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.is_hand_up = is_hand_up;
    this.is_pick_up = is_pick_up;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.is_hand_up = is_hand_up;
    builder.is_pick_up = is_pick_up;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserHandUpAttr)) return false;
    UserHandUpAttr o = (UserHandUpAttr) other;
    // Internal.equals treats two nulls as equal. So a null flag equals only another null, never
    // false.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(is_hand_up, o.is_hand_up)
        && Internal.equals(is_pick_up, o.is_pick_up);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in as result * 37 plus its hash. A null flag adds 0, which keeps null
      // and non-null states apart in most cases.
      result = result * 37 + (is_hand_up != null ? is_hand_up.hashCode() : 0);
      result = result * 37 + (is_pick_up != null ? is_pick_up.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (is_hand_up != null) builder.append(", is_hand_up=").append(is_hand_up);
    if (is_pick_up != null) builder.append(", is_pick_up=").append(is_pick_up);
    // Each present field is appended with a leading ", ", and the first two characters are then
    // swapped for the prefix. For example, ", is_hand_up=true" becomes
    // "UserHandUpAttr{is_hand_up=true}".
    return builder.replace(0, 2, "UserHandUpAttr{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserHandUpAttr, Builder> {
    public Boolean is_hand_up;

    public Boolean is_pick_up;

    public Builder() {
      // Both flags start at false rather than null. A message built without calling either setter
      // therefore writes both tags when encoded.
      is_hand_up = false;
      is_pick_up = false;
    }

    public Builder is_hand_up(Boolean is_hand_up) {
      this.is_hand_up = is_hand_up;
      return this;
    }

    public Builder is_pick_up(Boolean is_pick_up) {
      this.is_pick_up = is_pick_up;
      return this;
    }

    @Override
    public UserHandUpAttr build() {
      return new UserHandUpAttr(is_hand_up, is_pick_up, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserHandUpAttr extends ProtoAdapter<UserHandUpAttr> {
    public ProtoAdapter_UserHandUpAttr() {
      super(FieldEncoding.LENGTH_DELIMITED, UserHandUpAttr.class);
    }

    @Override
    public int encodedSize(UserHandUpAttr value) {
      // A bool field costs one tag byte plus one value byte. For example, is_hand_up=true and
      // is_pick_up=false give 2 + 2 = 4 bytes, plus the unknown bytes.
      return (value.is_hand_up != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_hand_up) : 0)
          + (value.is_pick_up != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_pick_up) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserHandUpAttr value) throws IOException {
      if (value.is_hand_up != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_hand_up);
      if (value.is_pick_up != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_pick_up);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserHandUpAttr decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each occurrence calls the setter again, so the last
          // value read wins.
          case 1: builder.is_hand_up(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.is_pick_up(ProtoAdapter.BOOL.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserHandUpAttr redact(UserHandUpAttr value) {
      Builder builder = value.newBuilder();
      // Redaction keeps both flags and drops only the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
