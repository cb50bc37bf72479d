/*
 * Holds a protobuf message with three repeated string fields, three single string fields and one
 * CocosVersion enum field, as an immutable value that Android can parcel. A message is made either
 * through the nested Builder, whose constructor sets the field defaults, or from bytes by the
 * private adapter. The adapter's decode fills a Builder tag by tag and then builds it. Its encode
 * and encodedSize walk tags 1 to 7 in the same order and add the unknown-field bytes the message
 * kept, so tags this class does not know survive a decode and re-encode.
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

public final class CocosInfo extends AndroidMessage<CocosInfo, CocosInfo.Builder> {
  /**
   * This is the shared codec for the message. It is declared before CREATOR because static fields
   * initialize in textual order, and CREATOR reads ADAPTER while it is being built.
   */
  public static final ProtoAdapter<CocosInfo> ADAPTER = new ProtoAdapter_CocosInfo();

  /**
   * Lets Android rebuild the message from a Parcel through ADAPTER, so parcelling uses the same
   * protobuf encoding.
   */
  public static final Parcelable.Creator<CocosInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values match what the Builder constructor assigns.
   */
  public static final CocosVersion DEFAULT_COCOS_VERSION = CocosVersion.CocosVersionUnknown;

  public static final String DEFAULT_CHECK_SUM = "";

  public static final String DEFAULT_COMMON_RES_VERSION = "";

  public static final String DEFAULT_CROP_CHECK_SUM = "";

  /**
   * Repeated string fields (tags 1, 2 and 6) are Java lists. A decoded message gets one element
   * for each occurrence of the tag, in wire order.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> cocos_urls;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> zip_urls;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String check_sum;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.CocosVersion#ADAPTER"
  )
  public final CocosVersion cocos_version;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String common_res_version;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> crop_zip_urls;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String crop_check_sum;

  public CocosInfo(List<String> cocos_urls, List<String> zip_urls, String check_sum,
      CocosVersion cocos_version, String common_res_version, List<String> crop_zip_urls,
      String crop_check_sum) {
    this(cocos_urls, zip_urls, check_sum, cocos_version, common_res_version, crop_zip_urls, crop_check_sum, ByteString.EMPTY);
  }

  /**
   * The three lists go through Internal.immutableCopyOf together with their field names. Scalar
   * fields are stored as given, so they can be null when this constructor is called directly
   * rather than through Builder.
   */
  public CocosInfo(List<String> cocos_urls, List<String> zip_urls, String check_sum,
      CocosVersion cocos_version, String common_res_version, List<String> crop_zip_urls,
      String crop_check_sum, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cocos_urls = Internal.immutableCopyOf("cocos_urls", cocos_urls);
    this.zip_urls = Internal.immutableCopyOf("zip_urls", zip_urls);
    this.check_sum = check_sum;
    this.cocos_version = cocos_version;
    this.common_res_version = common_res_version;
    this.crop_zip_urls = Internal.immutableCopyOf("crop_zip_urls", crop_zip_urls);
    this.crop_check_sum = crop_check_sum;
  }

  /**
   * Returns a Builder seeded with this message's values and its unknown fields, with the lists
   * passed through Internal.copyOf. A caller can then change some fields and build a new message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cocos_urls = Internal.copyOf(this.cocos_urls);
    builder.zip_urls = Internal.copyOf(this.zip_urls);
    builder.check_sum = this.check_sum;
    builder.cocos_version = this.cocos_version;
    builder.common_res_version = this.common_res_version;
    builder.crop_zip_urls = Internal.copyOf(this.crop_zip_urls);
    builder.crop_check_sum = this.crop_check_sum;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CocosInfo)) return false;
    CocosInfo o = (CocosInfo) other;
    // Unknown fields count toward equality, so two messages with identical known fields differ if
    // one carried extra unrecognized tags. Lists are compared with equals directly, while scalars
    // go through Internal.equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && this.cocos_urls.equals(o.cocos_urls)
        && this.zip_urls.equals(o.zip_urls)
        && Internal.equals(this.check_sum, o.check_sum)
        && Internal.equals(this.cocos_version, o.cocos_version)
        && Internal.equals(this.common_res_version, o.common_res_version)
        && this.crop_zip_urls.equals(o.crop_zip_urls)
        && Internal.equals(this.crop_check_sum, o.crop_check_sum);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that works out to 0 is recomputed on every call. Each step multiplies by 37 and adds
    // the next field's hash, with null scalars adding 0. For example, a running value of 2 and a
    // field hash of 5 give 2*37+5 = 79.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + cocos_urls.hashCode();
      result = result * 37 + zip_urls.hashCode();
      result = result * 37 + (check_sum != null ? check_sum.hashCode() : 0);
      result = result * 37 + (cocos_version != null ? cocos_version.hashCode() : 0);
      result = result * 37 + (common_res_version != null ? common_res_version.hashCode() : 0);
      result = result * 37 + crop_zip_urls.hashCode();
      result = result * 37 + (crop_check_sum != null ? crop_check_sum.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Empty lists and null scalars are left out. An empty string still prints, so the default
    // check_sum shows as "check_sum=".
    StringBuilder builder = new StringBuilder();
    if (!cocos_urls.isEmpty()) builder.append(", cocos_urls=").append(cocos_urls);
    if (!zip_urls.isEmpty()) builder.append(", zip_urls=").append(zip_urls);
    if (check_sum != null) builder.append(", check_sum=").append(check_sum);
    if (cocos_version != null) builder.append(", cocos_version=").append(cocos_version);
    if (common_res_version != null) builder.append(", common_res_version=").append(common_res_version);
    if (!crop_zip_urls.isEmpty()) builder.append(", crop_zip_urls=").append(crop_zip_urls);
    if (crop_check_sum != null) builder.append(", crop_check_sum=").append(crop_check_sum);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // swaps that separator for "CocosInfo{". For example, only check_sum "ab" gives ",
    // check_sum=ab" and then "CocosInfo{check_sum=ab}". With nothing appended, replace clamps to
    // the empty buffer and the result is "CocosInfo{}".
    return builder.replace(0, 2, "CocosInfo{").append('}').toString();
  }

  /**
   * Mutable staging object. Its fields are public so decode can add straight into the lists, and
   * each setter returns this so calls can be chained.
   */
  public static final class Builder extends Message.Builder<CocosInfo, Builder> {
    public List<String> cocos_urls;

    public List<String> zip_urls;

    public String check_sum;

    public CocosVersion cocos_version;

    public String common_res_version;

    public List<String> crop_zip_urls;

    public String crop_check_sum;

    /**
     * Each list starts as a new mutable list, which decode relies on when it calls add.
     */
    public Builder() {
      check_sum = "";
      cocos_version = CocosVersion.CocosVersionUnknown;
      common_res_version = "";
      crop_check_sum = "";
      cocos_urls = Internal.newMutableList();
      zip_urls = Internal.newMutableList();
      crop_zip_urls = Internal.newMutableList();
    }

    /**
     * Checks the elements with Internal.checkElementsNotNull and then keeps the caller's list
     * object itself. Until build, the builder therefore sees any later edits the caller makes to
     * that list.
     */
    public Builder cocos_urls(List<String> cocos_urls) {
      Internal.checkElementsNotNull(cocos_urls);
      this.cocos_urls = cocos_urls;
      return this;
    }

    public Builder zip_urls(List<String> zip_urls) {
      Internal.checkElementsNotNull(zip_urls);
      this.zip_urls = zip_urls;
      return this;
    }

    public Builder check_sum(String check_sum) {
      this.check_sum = check_sum;
      return this;
    }

    public Builder cocos_version(CocosVersion cocos_version) {
      this.cocos_version = cocos_version;
      return this;
    }

    public Builder common_res_version(String common_res_version) {
      this.common_res_version = common_res_version;
      return this;
    }

    public Builder crop_zip_urls(List<String> crop_zip_urls) {
      Internal.checkElementsNotNull(crop_zip_urls);
      this.crop_zip_urls = crop_zip_urls;
      return this;
    }

    public Builder crop_check_sum(String crop_check_sum) {
      this.crop_check_sum = crop_check_sum;
      return this;
    }

    /**
     * Collects the unknown fields added so far and passes everything to the full constructor,
     * which runs the lists through Internal.immutableCopyOf.
     */
    @Override
    public CocosInfo build() {
      return new CocosInfo(cocos_urls, zip_urls, check_sum, cocos_version, common_res_version, crop_zip_urls, crop_check_sum, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CocosInfo extends ProtoAdapter<CocosInfo> {
    ProtoAdapter_CocosInfo() {
      // LENGTH_DELIMITED is the wire type used when this message sits inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, CocosInfo.class);
    }

    @Override
    public int encodedSize(CocosInfo value) {
      // The size must total exactly the bytes encode writes, including the raw unknown-field
      // bytes. An enclosing message's length prefix depends on this value.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.cocos_urls)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.zip_urls)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.check_sum)
          + CocosVersion.ADAPTER.encodedSizeWithTag(4, value.cocos_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.common_res_version)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.crop_zip_urls)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.crop_check_sum)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CocosInfo value) throws IOException {
      // Fields are written in tag order. Repeated strings are written as one tagged entry per
      // element.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.cocos_urls);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.zip_urls);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.check_sum);
      CocosVersion.ADAPTER.encodeWithTag(writer, 4, value.cocos_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.common_res_version);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.crop_zip_urls);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.crop_check_sum);
      // Unknown fields are written back unchanged after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CocosInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
      // loop. nextTag returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag adds to the Builder's list. Scalar tags call setters, so if a scalar
          // tag appears twice the last value wins.
          case 1: builder.cocos_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.zip_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.check_sum(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            // An enum number CocosVersion does not define throws EnumConstantNotFoundException.
            // That number is then kept as an unknown varint field under tag 4, so re-encoding
            // writes it back. cocos_version keeps its earlier value, which is CocosVersionUnknown
            // unless an earlier tag 4 set it.
            try {
              builder.cocos_version(CocosVersion.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.common_res_version(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.crop_zip_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.crop_check_sum(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed here. The reader gathers them, and they are attached
            // to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CocosInfo redact(CocosInfo value) {
      // No field is marked redacted, so redacting only drops unknown fields and keeps every known
      // value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
