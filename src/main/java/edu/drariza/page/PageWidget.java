/*
 * Immutable protobuf message holding three repeated lists of page entries: follow (tag 1), video
 * (tag 2) and survey (tag 3), plus any unrecognised wire bytes. Instances come either from the
 * Builder, whose mutable lists build() turns into immutable ones, or from
 * ProtoAdapter_PageWidget.decode, which fills a Builder one element per tag occurrence and then
 * builds it. The same ADAPTER handles encoding, size computation and redaction, and also backs
 * CREATOR for Android parcelling. equals, hashCode and toString all read the three lists plus the
 * unknown-field bytes.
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

public final class PageWidget extends AndroidMessage<PageWidget, PageWidget.Builder> {
  /**
   * Single shared adapter; encode and encodedSize must agree, so both walk tags 1, 2, 3 and then
   * the unknown bytes.
   */
  public static final ProtoAdapter<PageWidget> ADAPTER = new ProtoAdapter_PageWidget();

  /**
   * Rebuilds instances from a Parcel through ADAPTER, so parcelled data uses the protobuf
   * encoding.
   */
  public static final Parcelable.Creator<PageWidget> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.page.FollowPageInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FollowPageInfo> follow;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.VideoPageInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<VideoPageInfo> video;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.SurveyPageInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SurveyPageInfo> survey;

  public PageWidget(List<FollowPageInfo> follow, List<VideoPageInfo> video,
      List<SurveyPageInfo> survey) {
    this(follow, video, survey, ByteString.EMPTY);
  }

  public PageWidget(List<FollowPageInfo> follow, List<VideoPageInfo> video,
      List<SurveyPageInfo> survey, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Immutable copies, so later changes to a Builder's or caller's list do not reach this
    // message; a null list is rejected under the given field name.
    this.follow = Internal.immutableCopyOf("follow", follow);
    this.video = Internal.immutableCopyOf("video", video);
    this.survey = Internal.immutableCopyOf("survey", survey);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies, so edits on the returned Builder leave this message unchanged.
    builder.follow = Internal.copyOf(follow);
    builder.video = Internal.copyOf(video);
    builder.survey = Internal.copyOf(survey);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PageWidget)) return false;
    PageWidget o = (PageWidget) other;
    // Lists compare element by element in order, so the same entries in a different order make two
    // messages unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && follow.equals(o.follow)
        && video.equals(o.video)
        && survey.equals(o.survey);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The inherited hashCode field caches the result, and zero means not yet computed, so a
    // message whose real hash is zero recomputes on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Mixes with factor 37; for example, unknown-field hash 0 and follow hash 5 give 0*37+5 = 5
      // before video is folded in.
      result = result * 37 + follow.hashCode();
      result = result * 37 + video.hashCode();
      result = result * 37 + survey.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!follow.isEmpty()) builder.append(", follow=").append(follow);
    if (!video.isEmpty()) builder.append(", video=").append(video);
    if (!survey.isEmpty()) builder.append(", survey=").append(survey);
    // Each present field starts with ", ", and replacing the first two characters swaps that for
    // the class prefix; with all lists empty the builder is empty, replace clamps its end, and the
    // result is PageWidget{}.
    return builder.replace(0, 2, "PageWidget{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PageWidget, Builder> {
    public List<FollowPageInfo> follow;

    public List<VideoPageInfo> video;

    public List<SurveyPageInfo> survey;

    public Builder() {
      follow = Internal.newMutableList();
      video = Internal.newMutableList();
      survey = Internal.newMutableList();
    }

    public Builder follow(List<FollowPageInfo> follow) {
      // Rejects null elements; the list itself is stored as given, not copied, until build makes
      // the immutable copy.
      Internal.checkElementsNotNull(follow);
      this.follow = follow;
      return this;
    }

    public Builder video(List<VideoPageInfo> video) {
      Internal.checkElementsNotNull(video);
      this.video = video;
      return this;
    }

    public Builder survey(List<SurveyPageInfo> survey) {
      Internal.checkElementsNotNull(survey);
      this.survey = survey;
      return this;
    }

    @Override
    public PageWidget build() {
      return new PageWidget(follow, video, survey, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PageWidget extends ProtoAdapter<PageWidget> {
    public ProtoAdapter_PageWidget() {
      super(FieldEncoding.LENGTH_DELIMITED, PageWidget.class);
    }

    @Override
    public PageWidget decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated field may appear many times, and
      // each occurrence appends one decoded element in wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.follow.add(FollowPageInfo.ADAPTER.decode(reader)); break;
          case 2: builder.video.add(VideoPageInfo.ADAPTER.decode(reader)); break;
          case 3: builder.survey.add(SurveyPageInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are kept so that encode can write them back unchanged.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // The token from beginMessage must be handed back here to close this message and collect the
      // skipped bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PageWidget value) throws IOException {
      FollowPageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.follow);
      VideoPageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.video);
      SurveyPageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.survey);
      // Unknown bytes are written raw after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PageWidget value) {
      return FollowPageInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.follow)
          + VideoPageInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.video)
          + SurveyPageInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.survey)
          + value.unknownFields().size();
    }

    @Override
    public PageWidget redact(PageWidget value) {
      Builder builder = value.newBuilder();
      // Each element is replaced by its own adapter's redacted form, then unknown fields are
      // dropped.
      Internal.redactElements(builder.follow, FollowPageInfo.ADAPTER);
      Internal.redactElements(builder.video, VideoPageInfo.ADAPTER);
      Internal.redactElements(builder.survey, SurveyPageInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
