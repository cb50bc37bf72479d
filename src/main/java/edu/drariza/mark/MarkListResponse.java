/*
 * Holds a reply to a mark-list query: an error code and tips, a list of MarkInfo entries, a
 * more-results flag and a total count, and converts it to and from protobuf wire bytes. Builder
 * starts each field at its default and gives mark_list an empty mutable list. Decode appends one
 * MarkInfo for each tag-3 record and then calls build, where the constructor stores an immutable
 * copy of the list. newBuilder hands back a mutable copy, which redact needs in order to scrub
 * each entry. Unknown tags, including error numbers ErrNo does not define, are carried in
 * unknownFields.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class MarkListResponse extends AndroidMessage<MarkListResponse, MarkListResponse.Builder> {
  /**
   * Static fields initialize in textual order, so this must stay above CREATOR, which reads it.
   */
  public static final ProtoAdapter<MarkListResponse> ADAPTER = new ProtoAdapter_MarkListResponse();

  public static final Parcelable.Creator<MarkListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by Builder; the constructors store whatever scalar values they
   * are given, null included.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Integer DEFAULT_TOTAL_COUNT = 0;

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
      adapter = "edu.drariza.mark.MarkInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MarkInfo> mark_list;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_count;

  public MarkListResponse(ErrNo err_no, String err_tips, List<MarkInfo> mark_list,
      Boolean has_more, Integer total_count) {
    this(err_no, err_tips, mark_list, has_more, total_count, ByteString.EMPTY);
  }

  public MarkListResponse(ErrNo err_no, String err_tips, List<MarkInfo> mark_list,
      Boolean has_more, Integer total_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Storing an immutable copy means later edits to the caller's or builder's list cannot change
    // this instance.
    this.mark_list = Internal.immutableCopyOf("mark_list", mark_list);
    this.has_more = has_more;
    this.total_count = total_count;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MarkListResponse)) return false;
    MarkListResponse o = (MarkListResponse) other;
    // Unknown fields count toward equality. mark_list is dereferenced without a null check here
    // and in hashCode, which rely on the constructor having stored a list.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && mark_list.equals(o.mark_list)
        && Internal.equals(has_more, o.has_more)
        && Internal.equals(total_count, o.total_count);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed; a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + mark_list.hashCode();
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      result = result * 37 + (total_count != null ? total_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty list is left out rather than printed as []. For example, with err_no and err_tips
    // null, an empty list, has_more true and total_count 3, the result is
    // "MarkListResponse{has_more=true, total_count=3}".
    if (!mark_list.isEmpty()) builder.append(", mark_list=").append(mark_list);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    if (total_count != null) builder.append(", total_count=").append(total_count);
    return builder.replace(0, 2, "MarkListResponse{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder gets its own mutable copy because the instance's list is immutable, and redact
    // edits the builder's list in place.
    builder.mark_list = Internal.copyOf(mark_list);
    builder.has_more = has_more;
    builder.total_count = total_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MarkListResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    /**
     * Mutable, and may be appended to directly, as decode does.
     */
    public List<MarkInfo> mark_list;

    public Boolean has_more;

    public Integer total_count;

    public Builder() {
      err_no = MarkListResponse.DEFAULT_ERR_NO;
      err_tips = MarkListResponse.DEFAULT_ERR_TIPS;
      // Each builder gets a fresh empty list, so two builders never share entries.
      mark_list = Internal.newMutableList();
      has_more = MarkListResponse.DEFAULT_HAS_MORE;
      total_count = MarkListResponse.DEFAULT_TOTAL_COUNT;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder mark_list(List<MarkInfo> mark_list) {
      // Null elements are rejected immediately, but the caller's list itself is kept. The copy is
      // taken only in build, so changes made to that list before build are included.
      Internal.checkElementsNotNull(mark_list);
      this.mark_list = mark_list;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder total_count(Integer total_count) {
      this.total_count = total_count;
      return this;
    }

    @Override
    public MarkListResponse build() {
      return new MarkListResponse(err_no, err_tips, mark_list, has_more, total_count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MarkListResponse extends ProtoAdapter<MarkListResponse> {
    public ProtoAdapter_MarkListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, MarkListResponse.class);
    }

    @Override
    public int encodedSize(MarkListResponse value) {
      // Must mirror encode. asRepeated sizes one tagged record per list element, and an empty list
      // adds nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + MarkInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.mark_list)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.has_more)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.total_count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarkListResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Each MarkInfo is written as its own tag-3 record, which is why decode adds one element per
      // tag 3.
      MarkInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.mark_list);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_more);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarkListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A scalar tag seen twice overwrites its
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number ErrNo does not define throws instead of returning a constant. It is saved
              // as an unknown varint under tag 1, so encoding again still carries it. err_no keeps
              // its earlier builder value, which is SUCCESS unless a previous tag-1 record set it.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Appends rather than replaces, so repeated tag-3 records build up in the order they
          // arrive.
          case 3: builder.mark_list.add(MarkInfo.ADAPTER.decode(reader)); break;
          case 4: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.total_count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close the same message and collect
      // its unknown fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MarkListResponse redact(MarkListResponse value) {
      Builder builder = value.newBuilder();
      // Each MarkInfo in the builder's mutable list is replaced by its redacted form, and then
      // unknown fields are dropped; the scalar fields pass through unchanged.
      Internal.redactElements(builder.mark_list, MarkInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
