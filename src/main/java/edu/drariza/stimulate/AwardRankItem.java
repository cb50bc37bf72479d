/*
 * Carries a protobuf message that declares no fields: decode sends every tag into the
 * unknown-field bytes and encode writes those bytes back unchanged. The nested adapter is the only
 * converter; newBuilder and Builder copy the bytes between instances, and CREATOR uses the same
 * adapter to pass messages through an Android Parcel.
 */
package edu.drariza.stimulate;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire message with no declared fields; everything it receives is kept as unknown fields so it
 * round-trips unchanged.
 */
public final class AwardRankItem extends AndroidMessage<AwardRankItem, AwardRankItem.Builder> {
  /**
   * Placed before CREATOR because static initialisation follows textual order and the creator
   * captures this adapter.
   */
  public static final ProtoAdapter<AwardRankItem> ADAPTER = new ProtoAdapter_AwardRankItem();

  public static final Parcelable.Creator<AwardRankItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public AwardRankItem() {
    this(ByteString.EMPTY);
  }

  public AwardRankItem(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AwardRankItem)) return false;
    AwardRankItem o = (AwardRankItem) other;
    // Compares raw bytes only, so reordered but otherwise identical tags are unequal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, so replace clamps and the result is always "AwardRankItem{}" with no
    // content shown.
    return builder.replace(0, 2, "AwardRankItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AwardRankItem, Builder> {
    @Override
    public AwardRankItem build() {
      return new AwardRankItem(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AwardRankItem extends ProtoAdapter<AwardRankItem> {
    public ProtoAdapter_AwardRankItem() {
      super(FieldEncoding.LENGTH_DELIMITED, AwardRankItem.class);
    }

    @Override
    public int encodedSize(AwardRankItem value) {
      // Equals the stored byte count, e.g. 9 for nine bytes, because encode writes only those.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AwardRankItem value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AwardRankItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag falls through to here and is buffered by the reader until the loop finishes.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AwardRankItem redact(AwardRankItem value) {
      Builder builder = value.newBuilder();
      // Clearing unknown bytes empties the message, so a redacted value always equals new
      // AwardRankItem().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
