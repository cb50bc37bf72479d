/*
 * Holds two ordered lists of address strings as a protobuf message, with images under tag 1 and
 * pdfs under tag 2. The constructor freezes both lists and newBuilder hands back mutable copies,
 * so a message never changes after build(). ProtoAdapter_UrlInfo writes one tagged record per
 * string. On decode it appends each record to the matching builder list in arrival order, which
 * keeps the main-then-backup order. Tags it does not know are kept as unknown bytes.
 */
package edu.drariza.page;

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

/**
 * Addresses of a page file as images and as pdf, each a main address then a backup.
 */
public final class UrlInfo extends AndroidMessage<UrlInfo, UrlInfo.Builder> {
  public static final ProtoAdapter<UrlInfo> ADAPTER = new ProtoAdapter_UrlInfo();

  public static final Parcelable.Creator<UrlInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> img_urls;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> pdf_urls;

  /**
   * Neither list may be null; empty lists are allowed and encode to nothing.
   */
  public UrlInfo(List<String> img_urls, List<String> pdf_urls) {
    this(img_urls, pdf_urls, ByteString.EMPTY);
  }

  public UrlInfo(List<String> img_urls, List<String> pdf_urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The copy means a later change to the builder's list leaves this message as it was built.
    this.img_urls = Internal.immutableCopyOf("img_urls", img_urls);
    this.pdf_urls = Internal.immutableCopyOf("pdf_urls", pdf_urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.img_urls = Internal.copyOf("img_urls", img_urls);
    builder.pdf_urls = Internal.copyOf("pdf_urls", pdf_urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UrlInfo)) return false;
    UrlInfo o = (UrlInfo) other;
    // The lists compare element by element in order, so the same addresses in swapped order are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && img_urls.equals(o.img_urls)
        && pdf_urls.equals(o.pdf_urls);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + img_urls.hashCode();
      result = result * 37 + pdf_urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!img_urls.isEmpty()) builder.append(", img_urls=").append(img_urls);
    if (!pdf_urls.isEmpty()) builder.append(", pdf_urls=").append(pdf_urls);
    // Empty lists are left out. With both empty the result is "UrlInfo{}", because replace on an
    // empty builder only inserts the prefix.
    return builder.replace(0, 2, "UrlInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UrlInfo, Builder> {
    public List<String> img_urls;

    public List<String> pdf_urls;

    public Builder() {
      img_urls = Internal.newMutableList();
      pdf_urls = Internal.newMutableList();
    }

    /**
     * The given list is kept by reference until build(), and a null element is rejected here.
     */
    public Builder img_urls(List<String> img_urls) {
      Internal.checkElementsNotNull(img_urls);
      this.img_urls = img_urls;
      return this;
    }

    public Builder pdf_urls(List<String> pdf_urls) {
      Internal.checkElementsNotNull(pdf_urls);
      this.pdf_urls = pdf_urls;
      return this;
    }

    @Override
    public UrlInfo build() {
      return new UrlInfo(img_urls, pdf_urls, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UrlInfo extends ProtoAdapter<UrlInfo> {
    public ProtoAdapter_UrlInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UrlInfo.class);
    }

    @Override
    public int encodedSize(UrlInfo value) {
      // Each string is its own record, so img_urls of ["a", "b"] costs 3 bytes per entry (key,
      // length, one character), 6 in all.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.img_urls)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.pdf_urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UrlInfo value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.img_urls);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.pdf_urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UrlInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag adds another entry instead of replacing the last one, so duplicate
          // addresses are kept.
          case 1: builder.img_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.pdf_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UrlInfo redact(UrlInfo value) {
      Builder builder = value.newBuilder();
      // The addresses are left as they are; only the unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
