/*
 * Immutable protobuf message with the same field layout as PageWidget: repeated follow (tag 1),
 * video (tag 2) and survey (tag 3) entries, plus unrecognised wire bytes. Data arrives either
 * through the Builder, whose lists build() turns into immutable copies, or through
 * ProtoAdapter_PageWidgetData.decode, which appends one element per tag occurrence to a fresh
 * Builder and then builds it. ADAPTER does encoding, sizing and redaction and also backs CREATOR
 * for Android parcelling, while equals, hashCode and toString are derived from the three lists and
 * the unknown bytes.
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

public final class PageWidgetData extends AndroidMessage<PageWidgetData, PageWidgetData.Builder> {
  public static final ProtoAdapter<PageWidgetData> ADAPTER = new ProtoAdapter_PageWidgetData();

  /**
   * Parcel support goes through ADAPTER, so a parcelled instance carries the protobuf encoding of
   * its fields.
   */
  public static final Parcelable.Creator<PageWidgetData> CREATOR = AndroidMessage.newCreator(ADAPTER);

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

  public PageWidgetData(List<FollowPageInfo> follow, List<VideoPageInfo> video,
      List<SurveyPageInfo> survey) {
    this(follow, video, survey, ByteString.EMPTY);
  }

  public PageWidgetData(List<FollowPageInfo> follow, List<VideoPageInfo> video,
      List<SurveyPageInfo> survey, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stored as immutable copies, so mutating the passed list afterwards has no effect here; a
    // null list fails with the field name in the message.
    this.follow = Internal.immutableCopyOf("follow", follow);
    this.video = Internal.immutableCopyOf("video", video);
    this.survey = Internal.immutableCopyOf("survey", survey);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Fresh mutable copies let the Builder be edited without touching this instance.
    builder.follow = Internal.copyOf(follow);
    builder.video = Internal.copyOf(video);
    builder.survey = Internal.copyOf(survey);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PageWidgetData)) return false;
    PageWidgetData o = (PageWidgetData) other;
    // Unknown bytes take part in equality, so two messages with equal lists but different
    // unrecognised fields are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && follow.equals(o.follow)
        && video.equals(o.video)
        && survey.equals(o.survey);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as empty; a genuine hash of zero is therefore recomputed on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next list's hash; e.g. a running 2 and a follow
      // hash of 3 give 2*37+3 = 77.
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
    // Dropping the first two characters removes the leading ", " of the first listed field; if
    // every list is empty the output is just PageWidgetData{}.
    return builder.replace(0, 2, "PageWidgetData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PageWidgetData, Builder> {
    public List<FollowPageInfo> follow;

    public List<VideoPageInfo> video;

    public List<SurveyPageInfo> survey;

    public Builder() {
      // Starts with empty mutable lists so decode can append elements directly.
      follow = Internal.newMutableList();
      video = Internal.newMutableList();
      survey = Internal.newMutableList();
    }

    public Builder follow(List<FollowPageInfo> follow) {
      // Null elements are refused here; the given list is kept by reference and only copied when
      // build runs.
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
    public PageWidgetData build() {
      return new PageWidgetData(follow, video, survey, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PageWidgetData extends ProtoAdapter<PageWidgetData> {
    public ProtoAdapter_PageWidgetData() {
      super(FieldEncoding.LENGTH_DELIMITED, PageWidgetData.class);
    }

    @Override
    public PageWidgetData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A -1 tag ends the loop; repeated fields may arrive interleaved, and each one adds a single
      // element to its list, keeping wire order within each list.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.follow.add(FollowPageInfo.ADAPTER.decode(reader)); break;
          case 2: builder.video.add(VideoPageInfo.ADAPTER.decode(reader)); break;
          case 3: builder.survey.add(SurveyPageInfo.ADAPTER.decode(reader)); break;
          default: {
            // Skipped fields are buffered by the reader and returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Must receive the token from beginMessage so the reader closes the right message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PageWidgetData value) throws IOException {
      // Each repeated list is written with its own tag, in tag order, with the unknown bytes
      // appended last.
      FollowPageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.follow);
      VideoPageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.video);
      SurveyPageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.survey);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PageWidgetData value) {
      // Sums the same parts encode writes, so the length prefix of an enclosing message matches
      // the actual bytes.
      return FollowPageInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.follow)
          + VideoPageInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.video)
          + SurveyPageInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.survey)
          + value.unknownFields().size();
    }

    @Override
    public PageWidgetData redact(PageWidgetData value) {
      Builder builder = value.newBuilder();
      // Redacts every element through its adapter, then clears unknown fields before rebuilding.
      Internal.redactElements(builder.follow, FollowPageInfo.ADAPTER);
      Internal.redactElements(builder.video, VideoPageInfo.ADAPTER);
      Internal.redactElements(builder.survey, SurveyPageInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
