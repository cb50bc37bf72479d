/*
 * Holds one page record as an immutable protobuf message with twelve optional fields, and moves it
 * between bytes, Android parcels and a mutable form. The Builder collects field values, starting
 * from the DEFAULT_ constants, and build() freezes them into a PageData together with any unknown
 * fields. ProtoAdapter_PageData writes fields in tag order 1 to 12 and then appends the raw
 * unknown bytes; decode accepts tags in any order and fills a Builder. Enum fields go through the
 * four enum adapters in this package, and numbers those enums do not know are kept as unknown
 * fields, so re-encoding a decoded page keeps them.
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

import edu.drariza.board.BoardData;

import java.io.IOException;

import okio.ByteString;

public final class PageData extends AndroidMessage<PageData, PageData.Builder> {
  /**
   * The one codec instance for this type; both constructors hand it to the base class, and CREATOR
   * and the Parcelable path rely on it.
   */
  public static final ProtoAdapter<PageData> ADAPTER = new ProtoAdapter_PageData();

  /**
   * Unparceling decodes through ADAPTER, so a parcel carries the same protobuf bytes that encode
   * writes.
   */
  public static final Parcelable.Creator<PageData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder constructor; the public PageData constructors
   * take whatever is passed, nulls included.
   */
  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final String DEFAULT_PAGE_ID = "";

  public static final PageType DEFAULT_PAGE_TYPE = PageType.PageTypeUnknown;

  public static final Integer DEFAULT_VERSION = 0;

  public static final String DEFAULT_PARENT_PAGE_ID = "";

  public static final PageSaveAttr DEFAULT_PAGE_ATTR = PageSaveAttr.PageAttrDefault;

  public static final PageDisplayAttr DEFAULT_DISPLAY_ATTR = PageDisplayAttr.PageDisplayAttrDefault;

  public static final PageScene DEFAULT_PAGE_SCENE = PageScene.PageSceneDefault;

  public static final ByteString DEFAULT_PAGE_LAYOUT = ByteString.EMPTY;

  /**
   * Tag numbers identify fields in the encoded bytes, so changing one makes previously written
   * data decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.PageType#ADAPTER"
  )
  public final PageType page_type;

  /**
   * Message-typed fields (file_data, board_data, widget_data) have no default and stay null unless
   * set, which makes encodeWithTag skip them.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.FileData#ADAPTER"
  )
  public final FileData file_data;

  /**
   * The annotation names edu.drariza.page.BoardData, but the field type and the adapter used in
   * the codec are edu.drariza.board.BoardData. The ProtoAdapter methods below call the adapter
   * directly and do not read this annotation string.
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.page.BoardData#ADAPTER"
  )
  public final BoardData board_data;

  /**
   * Boxed so that null can mean absent; the Builder's default of 0 is non-null and is therefore
   * still written as tag 6.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.page.PageWidgetData#ADAPTER"
  )
  public final PageWidgetData widget_data;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String parent_page_id;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.page.PageSaveAttr#ADAPTER"
  )
  public final PageSaveAttr page_attr;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.page.PageDisplayAttr#ADAPTER"
  )
  public final PageDisplayAttr display_attr;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.page.PageScene#ADAPTER"
  )
  public final PageScene page_scene;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString page_layout;

  public PageData(String courseware_id, String page_id, PageType page_type, FileData file_data,
      BoardData board_data, Integer version, PageWidgetData widget_data, String parent_page_id,
      PageSaveAttr page_attr, PageDisplayAttr display_attr, PageScene page_scene,
      ByteString page_layout) {
    // Delegates with no unknown fields, as for a message built by hand rather than decoded.
    this(courseware_id, page_id, page_type, file_data, board_data, version, widget_data, parent_page_id, page_attr, display_attr, page_scene, page_layout, ByteString.EMPTY);
  }

  public PageData(String courseware_id, String page_id, PageType page_type, FileData file_data,
      BoardData board_data, Integer version, PageWidgetData widget_data, String parent_page_id,
      PageSaveAttr page_attr, PageDisplayAttr display_attr, PageScene page_scene,
      ByteString page_layout, ByteString unknownFields) {
    // Must run first: the base class keeps unknownFields, which equals, hashCode, encode and
    // newBuilder read back through unknownFields().
    super(ADAPTER, unknownFields);
    this.courseware_id = courseware_id;
    this.page_id = page_id;
    this.page_type = page_type;
    this.file_data = file_data;
    this.board_data = board_data;
    this.version = version;
    this.widget_data = widget_data;
    this.parent_page_id = parent_page_id;
    this.page_attr = page_attr;
    this.display_attr = display_attr;
    this.page_scene = page_scene;
    this.page_layout = page_layout;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.courseware_id = courseware_id;
    builder.page_id = page_id;
    builder.page_type = page_type;
    builder.file_data = file_data;
    builder.board_data = board_data;
    builder.version = version;
    builder.widget_data = widget_data;
    builder.parent_page_id = parent_page_id;
    builder.page_attr = page_attr;
    builder.display_attr = display_attr;
    builder.page_scene = page_scene;
    builder.page_layout = page_layout;
    // Copying the unknown fields too means newBuilder().build() equals this message and re-encodes
    // to the same bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PageData)) return false;
    PageData o = (PageData) other;
    // Unknown fields are compared first, so two pages with identical known fields but different
    // unknown bytes are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(page_id, o.page_id)
        && Internal.equals(page_type, o.page_type)
        && Internal.equals(file_data, o.file_data)
        && Internal.equals(board_data, o.board_data)
        && Internal.equals(version, o.version)
        && Internal.equals(widget_data, o.widget_data)
        && Internal.equals(parent_page_id, o.parent_page_id)
        && Internal.equals(page_attr, o.page_attr)
        && Internal.equals(display_attr, o.display_attr)
        && Internal.equals(page_scene, o.page_scene)
        && Internal.equals(page_layout, o.page_layout);
  }

  @Override
  public int hashCode() {
    // The hashCode field starts at 0 and caches the result; a hash that really works out to 0 is
    // simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result*37 plus the field hash, with null counting as 0; starting from unknown
      // hash 0 and courseware_id "", which hashes to 0, the result after this line is still 0.
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
      result = result * 37 + (page_type != null ? page_type.hashCode() : 0);
      result = result * 37 + (file_data != null ? file_data.hashCode() : 0);
      result = result * 37 + (board_data != null ? board_data.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (widget_data != null ? widget_data.hashCode() : 0);
      result = result * 37 + (parent_page_id != null ? parent_page_id.hashCode() : 0);
      result = result * 37 + (page_attr != null ? page_attr.hashCode() : 0);
      result = result * 37 + (display_attr != null ? display_attr.hashCode() : 0);
      result = result * 37 + (page_scene != null ? page_scene.hashCode() : 0);
      result = result * 37 + (page_layout != null ? page_layout.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (page_id != null) builder.append(", page_id=").append(page_id);
    if (page_type != null) builder.append(", page_type=").append(page_type);
    if (file_data != null) builder.append(", file_data=").append(file_data);
    if (board_data != null) builder.append(", board_data=").append(board_data);
    if (version != null) builder.append(", version=").append(version);
    if (widget_data != null) builder.append(", widget_data=").append(widget_data);
    if (parent_page_id != null) builder.append(", parent_page_id=").append(parent_page_id);
    if (page_attr != null) builder.append(", page_attr=").append(page_attr);
    if (display_attr != null) builder.append(", display_attr=").append(display_attr);
    if (page_scene != null) builder.append(", page_scene=").append(page_scene);
    if (page_layout != null) builder.append(", page_layout=").append(page_layout);
    // Each present field adds a leading ", ", and replacing the first two characters turns the
    // first one into "PageData{"; with every field null the builder is empty and the result is
    // "PageData{}".
    return builder.replace(0, 2, "PageData{").append('}').toString();
  }

  private static final class ProtoAdapter_PageData extends ProtoAdapter<PageData> {
    public ProtoAdapter_PageData() {
      // LENGTH_DELIMITED because a PageData nested in another message is written as a length
      // prefix followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, PageData.class);
    }

    @Override
    public int encodedSize(PageData value) {
      // Must agree byte for byte with encode, since a parent message writes this size as the
      // length prefix; null fields add 0, and unknown fields add their raw byte count.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.courseware_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.page_id)
          + PageType.ADAPTER.encodedSizeWithTag(3, value.page_type)
          + FileData.ADAPTER.encodedSizeWithTag(4, value.file_data)
          + BoardData.ADAPTER.encodedSizeWithTag(5, value.board_data)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.version)
          + PageWidgetData.ADAPTER.encodedSizeWithTag(7, value.widget_data)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.parent_page_id)
          + PageSaveAttr.ADAPTER.encodedSizeWithTag(9, value.page_attr)
          + PageDisplayAttr.ADAPTER.encodedSizeWithTag(10, value.display_attr)
          + PageScene.ADAPTER.encodedSizeWithTag(11, value.page_scene)
          + ProtoAdapter.BYTES.encodedSizeWithTag(12, value.page_layout)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PageData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.courseware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page_id);
      PageType.ADAPTER.encodeWithTag(writer, 3, value.page_type);
      FileData.ADAPTER.encodeWithTag(writer, 4, value.file_data);
      BoardData.ADAPTER.encodeWithTag(writer, 5, value.board_data);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.version);
      PageWidgetData.ADAPTER.encodeWithTag(writer, 7, value.widget_data);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.parent_page_id);
      PageSaveAttr.ADAPTER.encodeWithTag(writer, 9, value.page_attr);
      PageDisplayAttr.ADAPTER.encodeWithTag(writer, 10, value.display_attr);
      PageScene.ADAPTER.encodeWithTag(writer, 11, value.page_scene);
      ProtoAdapter.BYTES.encodeWithTag(writer, 12, value.page_layout);
      // Unknown fields are appended after all known tags, so a decoded message with unknown tags
      // between known ones re-encodes in a different order but with the same content.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PageData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields below to close
      // this message's bounds and collect the skipped fields.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, not at the end of the whole input,
      // so nested decoding stops at the right place.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.page_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.page_type(PageType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant, for example page_type 7, is stored as
              // unknown field tag 3 with VARINT encoding instead of failing the decode, and
              // page_type keeps its builder default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.file_data(FileData.ADAPTER.decode(reader)); break;
          case 5: builder.board_data(BoardData.ADAPTER.decode(reader)); break;
          case 6: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.widget_data(PageWidgetData.ADAPTER.decode(reader)); break;
          case 8: builder.parent_page_id(ProtoAdapter.STRING.decode(reader)); break;
          case 9: {
            try {
              builder.page_attr(PageSaveAttr.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: {
            try {
              builder.display_attr(PageDisplayAttr.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 11: {
            try {
              builder.page_scene(PageScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 12: builder.page_layout(ProtoAdapter.BYTES.decode(reader)); break;
          // Tags this version does not know are buffered by the reader and returned all together
          // by endMessageAndGetUnknownFields.
          default: reader.readUnknownField(tag); break;
        }
      }
      // Added after the loop, so unknown fields from the enum catch blocks come first in the
      // builder, followed by those buffered by the reader.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PageData redact(PageData value) {
      // Only the three nested messages are redacted recursively; the scalar, string, enum and
      // bytes fields are copied unchanged, because none of them is marked redacted here.
      Builder builder = value.newBuilder();
      if (builder.file_data != null) builder.file_data = FileData.ADAPTER.redact(builder.file_data);
      if (builder.board_data != null) builder.board_data = BoardData.ADAPTER.redact(builder.board_data);
      if (builder.widget_data != null) builder.widget_data = PageWidgetData.ADAPTER.redact(builder.widget_data);
      // Unknown fields are dropped because their contents cannot be checked for data that should
      // be redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable and not thread-safe; setters accept null without checks, and build() performs no
   * validation because no field is required.
   */
  public static final class Builder extends Message.Builder<PageData, Builder> {
    public String courseware_id;

    public String page_id;

    public PageType page_type;

    public FileData file_data;

    public BoardData board_data;

    public Integer version;

    public PageWidgetData widget_data;

    public String parent_page_id;

    public PageSaveAttr page_attr;

    public PageDisplayAttr display_attr;

    public PageScene page_scene;

    public ByteString page_layout;

    /**
     * Message-typed fields are left null here, while every other field starts at its DEFAULT_
     * constant, so a bare new Builder().build() encodes "", "", PageTypeUnknown, 0 and the other
     * defaults explicitly.
     */
    public Builder() {
      courseware_id = DEFAULT_COURSEWARE_ID;
      page_id = DEFAULT_PAGE_ID;
      page_type = DEFAULT_PAGE_TYPE;
      version = DEFAULT_VERSION;
      parent_page_id = DEFAULT_PARENT_PAGE_ID;
      page_attr = DEFAULT_PAGE_ATTR;
      display_attr = DEFAULT_DISPLAY_ATTR;
      page_scene = DEFAULT_PAGE_SCENE;
      page_layout = DEFAULT_PAGE_LAYOUT;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    public Builder page_id(String page_id) {
      this.page_id = page_id;
      return this;
    }

    public Builder page_type(PageType page_type) {
      this.page_type = page_type;
      return this;
    }

    public Builder file_data(FileData file_data) {
      this.file_data = file_data;
      return this;
    }

    public Builder board_data(BoardData board_data) {
      this.board_data = board_data;
      return this;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder widget_data(PageWidgetData widget_data) {
      this.widget_data = widget_data;
      return this;
    }

    public Builder parent_page_id(String parent_page_id) {
      this.parent_page_id = parent_page_id;
      return this;
    }

    public Builder page_attr(PageSaveAttr page_attr) {
      this.page_attr = page_attr;
      return this;
    }

    public Builder display_attr(PageDisplayAttr display_attr) {
      this.display_attr = display_attr;
      return this;
    }

    public Builder page_scene(PageScene page_scene) {
      this.page_scene = page_scene;
      return this;
    }

    public Builder page_layout(ByteString page_layout) {
      this.page_layout = page_layout;
      return this;
    }

    @Override
    public PageData build() {
      // buildUnknownFields gathers what addUnknownField and addUnknownFields collected, which
      // decode uses to keep unreadable enum values and unknown tags.
      return new PageData(courseware_id, page_id, page_type, file_data, board_data, version, widget_data, parent_page_id, page_attr, display_attr, page_scene, page_layout, super.buildUnknownFields());
    }
  }
}
