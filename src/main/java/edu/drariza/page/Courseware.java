/*
 * Holds one courseware as an immutable protobuf message and turns it into wire bytes and back.
 * Each page, each address set and the interactive and cocos parts are handed to their own
 * adapters. Builder collects values in mutable fields and build() passes them to the constructor,
 * which freezes the page list and the address map; newBuilder() goes the other way and hands back
 * mutable copies. ProtoAdapter_Courseware decodes by filling a fresh Builder tag by tag, while
 * encode and encodedSize walk the same five tags in the same order. Tags the adapter does not know
 * are carried along as unknown bytes, so they count in equals and hashCode and are written out
 * again on encode.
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
import java.util.Map;

import okio.ByteString;

/**
 * A courseware: its pages, the addresses of its content pages and its interactive and cocos data.
 */
public final class Courseware extends AndroidMessage<Courseware, Courseware.Builder> {
  /**
   * Declared before CREATOR because newCreator reads it while the class initialises; with the two
   * swapped, CREATOR would be handed null.
   */
  public static final ProtoAdapter<Courseware> ADAPTER = new ProtoAdapter_Courseware();

  /**
   * Parcelling goes through ADAPTER, so a parcelled Courseware carries the same bytes that encode
   * writes.
   */
  public static final Parcelable.Creator<Courseware> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value that Builder() starts from, but the builder sets its own literal and does not read
   * this constant.
   */
  public static final String DEFAULT_COURSEWARE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  /**
   * Order on the wire is kept, because decode appends each tag-2 record in the order it is read.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.Page#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Page> page_list;

  /**
   * Keys are protobuf int32. Each entry is written as its own tag-3 record, and on decode a key
   * seen twice keeps the value read last.
   */
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
      adapter = "edu.drariza.page.UrlInfo#ADAPTER"
  )
  public final Map<Integer, UrlInfo> content_urls;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.InteractiveInfo#ADAPTER"
  )
  public final InteractiveInfo interactive_info;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.page.CocosInfo#ADAPTER"
  )
  public final CocosInfo cocos_info;

  /**
   * Convenience form that starts with no unknown fields.
   */
  public Courseware(String courseware_id, List<Page> page_list, Map<Integer, UrlInfo> content_urls, InteractiveInfo interactive_info, CocosInfo cocos_info) {
    this(courseware_id, page_list, content_urls, interactive_info, cocos_info, ByteString.EMPTY);
  }

  /**
   * page_list and content_urls must not be null, since immutableCopyOf throws NullPointerException
   * naming the field. The three single fields may be null and are then skipped by encode, equals
   * and toString.
   */
  public Courseware(String courseware_id, List<Page> page_list, Map<Integer, UrlInfo> content_urls, InteractiveInfo interactive_info, CocosInfo cocos_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.courseware_id = courseware_id;
    // Copied so that later changes to the caller's or the builder's collection do not alter this
    // message.
    this.page_list = Internal.immutableCopyOf("page_list", page_list);
    this.content_urls = Internal.immutableCopyOf("content_urls", content_urls);
    this.interactive_info = interactive_info;
    this.cocos_info = cocos_info;
  }

  /**
   * The collections come back as mutable copies, so edits made on the builder leave this message
   * unchanged; the single fields are shared by reference.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.courseware_id = courseware_id;
    builder.page_list = Internal.copyOf("page_list", page_list);
    builder.content_urls = Internal.copyOf(content_urls);
    builder.interactive_info = interactive_info;
    builder.cocos_info = cocos_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Courseware)) return false;
    Courseware o = (Courseware) other;
    // Unknown bytes take part, so two coursewares with the same known fields but different extra
    // tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(courseware_id, o.courseware_id)
        && page_list.equals(o.page_list)
        && content_urls.equals(o.content_urls)
        && Internal.equals(interactive_info, o.interactive_info)
        && Internal.equals(cocos_info, o.cocos_info);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a set of values
    // whose hash is 0 is recomputed on every call. Each step is result times 37 plus the next
    // field's hash, with null counting as 0: with unknown bytes hash u and an id hash h, the first
    // two steps give u*37+h.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + page_list.hashCode();
      result = result * 37 + content_urls.hashCode();
      result = result * 37 + (interactive_info != null ? interactive_info.hashCode() : 0);
      result = result * 37 + (cocos_info != null ? cocos_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (!page_list.isEmpty()) builder.append(", page_list=").append(page_list);
    if (!content_urls.isEmpty()) builder.append(", content_urls=").append(content_urls);
    if (interactive_info != null) builder.append(", interactive_info=").append(interactive_info);
    if (cocos_info != null) builder.append(", cocos_info=").append(cocos_info);
    // Every present field adds a leading ", ", and replacing the first two characters turns that
    // into the prefix, so an id of "c1" alone gives "Courseware{courseware_id=c1}".
    return builder.replace(0, 2, "Courseware{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Courseware, Builder> {
    public String courseware_id;

    public List<Page> page_list;

    public Map<Integer, UrlInfo> content_urls;

    public InteractiveInfo interactive_info;

    public CocosInfo cocos_info;

    public Builder() {
      // Decode starts from these values, so a missing tag 1 yields "" and missing lists yield
      // empty ones, never null.
      courseware_id = "";
      page_list = Internal.newMutableList();
      content_urls = Internal.newMutableMap();
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    /**
     * The list is kept by reference until build() copies it, and a null element is rejected here
     * rather than at encode time.
     */
    public Builder page_list(List<Page> page_list) {
      Internal.checkElementsNotNull(page_list);
      this.page_list = page_list;
      return this;
    }

    public Builder content_urls(Map<Integer, UrlInfo> content_urls) {
      Internal.checkElementsNotNull(content_urls);
      this.content_urls = content_urls;
      return this;
    }

    public Builder interactive_info(InteractiveInfo interactive_info) {
      this.interactive_info = interactive_info;
      return this;
    }

    public Builder cocos_info(CocosInfo cocos_info) {
      this.cocos_info = cocos_info;
      return this;
    }

    @Override
    public Courseware build() {
      // Called by decode as well as by callers; any unknown fields gathered on the builder are
      // frozen into the new message.
      return new Courseware(courseware_id, page_list, content_urls, interactive_info, cocos_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Courseware extends ProtoAdapter<Courseware> {
    /**
     * Created once per adapter. Each map entry is written as a nested record holding the int32 key
     * under tag 1 and the UrlInfo under tag 2.
     */
    private final ProtoAdapter<Map<Integer, UrlInfo>> content_urls = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, UrlInfo.ADAPTER);

    public ProtoAdapter_Courseware() {
      super(FieldEncoding.LENGTH_DELIMITED, Courseware.class);
    }

    @Override
    public int encodedSize(Courseware value) {
      // Must match encode exactly, because this total becomes the length prefix when a Courseware
      // is written inside another message. For example, a courseware_id of "abc" costs 1 key byte,
      // 1 length byte and 3 content bytes, 5 in all.
      return (value.courseware_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.courseware_id) : 0)
          + Page.ADAPTER.asRepeated().encodedSizeWithTag(2, value.page_list)
          + content_urls.encodedSizeWithTag(3, value.content_urls)
          + (value.interactive_info != null ? InteractiveInfo.ADAPTER.encodedSizeWithTag(4, value.interactive_info) : 0)
          + (value.cocos_info != null ? CocosInfo.ADAPTER.encodedSizeWithTag(5, value.cocos_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Courseware value) throws IOException {
      // Only null is tested, so an id of "" is still written.
      if (value.courseware_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.courseware_id);
      // An empty list writes nothing for tag 2.
      Page.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.page_list);
      content_urls.encodeWithTag(writer, 3, value.content_urls);
      if (value.interactive_info != null) InteractiveInfo.ADAPTER.encodeWithTag(writer, 4, value.interactive_info);
      if (value.cocos_info != null) CocosInfo.ADAPTER.encodeWithTag(writer, 5, value.cocos_info);
      // Unknown bytes are appended after the known tags, so their original place among the known
      // tags is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Courseware decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields. In between,
      // every tag has to be consumed, known ones by their adapter and all others by
      // readUnknownField.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record holds one Page, which is appended to the empty list the builder
          // started with.
          case 2: builder.page_list.add(Page.ADAPTER.decode(reader)); break;
          // Each tag-3 record decodes to a one-entry map and putAll merges it in, so a repeated
          // key ends up with the last value read.
          case 3: builder.content_urls.putAll(content_urls.decode(reader)); break;
          case 4: builder.interactive_info(InteractiveInfo.ADAPTER.decode(reader)); break;
          case 5: builder.cocos_info(CocosInfo.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Courseware redact(Courseware value) {
      Builder builder = value.newBuilder();
      // Works on the builder's copies, so the original value is left untouched; each page and each
      // map value is replaced by its redacted form.
      Internal.redactElements(builder.page_list, Page.ADAPTER);
      Internal.redactElements(builder.content_urls, UrlInfo.ADAPTER);
      if (builder.interactive_info != null) builder.interactive_info = InteractiveInfo.ADAPTER.redact(builder.interactive_info);
      if (builder.cocos_info != null) builder.cocos_info = CocosInfo.ADAPTER.redact(builder.cocos_info);
      // Unknown bytes are dropped, because their content cannot be inspected field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
