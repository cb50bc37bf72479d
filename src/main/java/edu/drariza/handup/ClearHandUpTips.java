/*
 * Defines an immutable protobuf message, built with Square's Wire library, that carries a repeated
 * string list under tag 1 and one tips string under tag 2, and can be passed through an Android
 * Parcel. Instances come from the nested Builder or from ADAPTER.decode, which fills a Builder
 * field by field and then calls build. newBuilder goes the other way and copies an instance back
 * into a Builder for edits. ADAPTER is used by the constructors, by CREATOR and by the codec, so
 * it is declared and initialized before CREATOR reads it.
 */
package edu.drariza.handup;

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
import java.util.List;

import okio.ByteString;

public final class ClearHandUpTips extends AndroidMessage<ClearHandUpTips, ClearHandUpTips.Builder> {
  public static final ProtoAdapter<ClearHandUpTips> ADAPTER = new ProtoAdapter_ClearHandUpTips();

  /**
   * Parcels by encoding and decoding through ADAPTER; if this were declared above ADAPTER, it
   * would receive null.
   */
  public static final Parcelable.Creator<ClearHandUpTips> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> target_uid_list;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips;

  public ClearHandUpTips(List<String> target_uid_list, String tips) {
    this(target_uid_list, tips, ByteString.EMPTY);
  }

  public ClearHandUpTips(List<String> target_uid_list, String tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Wire's immutableCopyOf rejects a null list and stores an unmodifiable copy, so later changes
    // to the caller's or a builder's list do not reach this message; tips is stored as given and
    // may be null.
    this.target_uid_list = Internal.immutableCopyOf("target_uid_list", target_uid_list);
    this.tips = tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder a mutable copy, so edits on the builder leave this message's list
    // untouched.
    builder.target_uid_list = Internal.copyOf(target_uid_list);
    builder.tips = tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClearHandUpTips)) return false;
    ClearHandUpTips o = (ClearHandUpTips) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unparsed extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && target_uid_list.equals(o.target_uid_list)
        && Internal.equals(tips, o.tips);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Wire's Message; zero means not yet computed, so a result
    // that happens to be zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + target_uid_list.hashCode();
      result = result * 37 + (tips != null ? tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!target_uid_list.isEmpty()) builder.append(", target_uid_list=").append(target_uid_list);
    if (tips != null) builder.append(", tips=").append(tips);
    // Each present part starts with ", " and replace(0, 2, ...) swaps the first one for the class
    // prefix; for example, tips "hi" with an empty list gives "ClearHandUpTips{tips=hi}", and
    // nothing present gives "ClearHandUpTips{}".
    return builder.replace(0, 2, "ClearHandUpTips{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ClearHandUpTips, Builder> {
    public List<String> target_uid_list;

    public String tips;

    public Builder() {
      // A fresh builder starts with an empty mutable list and tips set to "", so a message built
      // without setters has "" rather than null for tips.
      target_uid_list = Internal.newMutableList();
      tips = "";
    }

    public Builder target_uid_list(List<String> target_uid_list) {
      // Rejects a list that holds null elements; the list is kept by reference until build copies
      // it.
      Internal.checkElementsNotNull(target_uid_list);
      this.target_uid_list = target_uid_list;
      return this;
    }

    public Builder tips(String tips) {
      this.tips = tips;
      return this;
    }

    @Override
    public ClearHandUpTips build() {
      return new ClearHandUpTips(target_uid_list, tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ClearHandUpTips extends ProtoAdapter<ClearHandUpTips> {
    public ProtoAdapter_ClearHandUpTips() {
      super(FieldEncoding.LENGTH_DELIMITED, ClearHandUpTips.class);
    }

    @Override
    public int encodedSize(ClearHandUpTips value) {
      // Must stay in step with encode, with the same tags, adapters and unknown-field bytes, or a
      // parent message would write a wrong length prefix for this one.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.target_uid_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClearHandUpTips value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.target_uid_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClearHandUpTips decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; every tag 1 appends one string, while a
      // repeated tag 2 overwrites, so its last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.target_uid_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped here but buffered by the reader, and they are attached
            // to the builder after the loop so that re-encoding keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ClearHandUpTips redact(ClearHandUpTips value) {
      // Redaction strips no field: it only drops unknown fields and keeps the list and tips.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
