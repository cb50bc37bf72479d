/*
 * Describes one courseware page as Gson maps it to and from JSON, with SerializedName giving the
 * JSON key of each annotated field. It stores the page's addresses, two layouts, its page type,
 * content and status, and indexes for interactive and cocos content. Equality compares page id,
 * page type, courseware id and, depending on type, the page layout. The hash uses only page id and
 * courseware id, both of which equals checks, so equal pages hash alike. Several fields are public
 * and are written without setters.
 */
package com.edu.classroom.courseware.api.provider.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import edu.drariza.page.CocosInfo;
import edu.drariza.page.FileType;
import edu.drariza.page.InteractiveInfo;

import okio.ByteString;

public class KeynotePage {
  @SerializedName("courseware_id")
  private String coursewareId;
  /**
   * This field has no annotation, like cocosSeqId, so Gson uses the field name itself as its JSON
   * key.
   */
  public long interactiveSeqId;
  @SerializedName("interactive_index")
  public int interactiveIndex;
  @SerializedName("interactive_info")
  public InteractiveInfo interactiveInfo;
  /**
   * This field is kept apart from pageLayout, and neither equals nor hashCode reads it.
   */
  @SerializedName("layout")
  private ByteString layout;
  @SerializedName("page_addr")
  private String pageAddr;
  @SerializedName("page_bk_addr")
  private String pageBkAddr;
  public long cocosSeqId;
  @SerializedName("cocos_index")
  public int cocosIndex;
  @SerializedName("cocos_info")
  public CocosInfo cocosInfo;
  @SerializedName("page_content")
  @PageContent
  private int pageContent;
  @SerializedName("page_id")
  private String pageId;
  @SerializedName("page_img_addr")
  public String pageImgAddr;
  @SerializedName("page_layout")
  private ByteString pageLayout;
  @SerializedName("page_num")
  private int pageNum;
  @SerializedName("page_type")
  private FileType pageType;
  @SerializedName("page_webp_addr")
  private String pageWebpAddr;
  @SerializedName("page_webp_bk_addr")
  private String pageWebpBkAddr;
  @SerializedName("status")
  @CoursewareSystemStatus
  private int status;

  /**
   * Sets the defaults first, then the two identities. Gson finds no no-argument constructor here,
   * so it creates instances without running this one. Deserialized pages therefore hold only JSON
   * values and Java zero or null defaults, and pageNum 3 and FileTypeStatic apply only to pages
   * built in code.
   */
  public KeynotePage(String pageId, String coursewareId) {
    this.interactiveSeqId = 0;
    this.pageNum = 3;
    this.pageType = FileType.FileTypeStatic;
    this.pageContent = 0;
    this.cocosSeqId = 0;
    this.pageId = pageId;
    this.coursewareId = coursewareId;
  }

  public String getCoursewareId() {
    return this.coursewareId;
  }

  public ByteString getLayout() {
    return this.layout;
  }

  public String getPageAddr() {
    return this.pageAddr;
  }

  public String getPageBkAddr() {
    return this.pageBkAddr;
  }

  public String getPageId() {
    return this.pageId;
  }

  /**
   * Compares only the identity-related fields, so addresses, indexes, info objects, status and the
   * layout field do not affect equality. Nulls are matched pairwise: two nulls match, and a null
   * against a value fails.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof KeynotePage)) {
      return false;
    }
    KeynotePage keynotePage = (KeynotePage) obj;
    // the layout only counts for static pages
    if (FileType.FileTypeStatic == this.pageType) {
      // Only this page's type decides whether layouts are compared; the other page's type is
      // checked further below.
      if (getPageLayout() != null) {
        if (!getPageLayout()
            .equals(keynotePage.getPageLayout())) {
          return false;
        }
      } else if (keynotePage.getPageLayout() != null) {
        return false;
      }
    }
    if (getPageId() != null) {
      if (!getPageId().equals(keynotePage.getPageId())) {
        return false;
      }
    } else if (keynotePage.getPageId() != null) {
      return false;
    }
    if (getPageType() != null) {
      if (!getPageType()
          .equals(keynotePage.getPageType())) {
        return false;
      }
    } else if (keynotePage.getPageType() != null) {
      return false;
    }
    // Courseware id is the last field checked, so its result is returned directly; a null id
    // matches only another null id.
    if (getCoursewareId() != null) {
      return getCoursewareId().equals(keynotePage.getCoursewareId());
    } else if (keynotePage.getCoursewareId() != null) {
      return false;
    } else {
      return true;
    }
  }

  public ByteString getPageLayout() {
    return this.pageLayout;
  }

  public int getPageNum() {
    return this.pageNum;
  }

  public FileType getPageType() {
    return this.pageType;
  }

  /**
   * Combines the two ids as pageIdHash * 31 + coursewareIdHash, using 0 for a null id. Example:
   * pageId "a" (hash 97) with no courseware id gives 97 * 31 + 0 = 3007.
   */
  public int hashCode() {
    int pageIdHash;
    int coursewareIdHash = 0;
    if (getPageId() != null) {
      pageIdHash = getPageId().hashCode();
    } else {
      pageIdHash = 0;
    }
    int result = pageIdHash * 31;
    if (getCoursewareId() != null) {
      coursewareIdHash = getCoursewareId().hashCode();
    }
    return result + coursewareIdHash;
  }

  public String getPageWebpAddr() {
    return this.pageWebpAddr;
  }

  public String getPageWebpBkAddr() {
    return this.pageWebpBkAddr;
  }

  public void setCoursewareId(String coursewareId) {
    this.coursewareId = coursewareId;
  }

  public void setLayout(ByteString layout) {
    this.layout = layout;
  }

  public void setPageAddr(String pageAddr) {
    this.pageAddr = pageAddr;
  }

  public void setPageBkAddr(String pageBkAddr) {
    this.pageBkAddr = pageBkAddr;
  }

  public void setPageContent(@PageContent int pageContent) {
    this.pageContent = pageContent;
  }

  public void setPageId(String pageId) {
    this.pageId = pageId;
  }

  public void setPageLayout(ByteString pageLayout) {
    this.pageLayout = pageLayout;
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setPageType(FileType fileType) {
    this.pageType = fileType;
  }

  public void setPageWebpAddr(String pageWebpAddr) {
    this.pageWebpAddr = pageWebpAddr;
  }

  /**
   * Lists the ids, the page type and the seq id and index fields only; addresses and layouts stay
   * out of the string.
   */
  @NonNull
  public String toString() {
    return "KeynotePage[ pageId:" + this.pageId + " courseWareId:" + this.coursewareId + " pageType:" + this.pageType + " interactiveSeqId:" + this.interactiveSeqId + " interactiveIndex:" + this.interactiveIndex + " cocosSeqId:" + this.cocosSeqId + " cocosIndex:" + this.cocosIndex + "]";
  }

  public void setPageWebpBkAddr(String pageWebpBkAddr) {
    this.pageWebpBkAddr = pageWebpBkAddr;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  /**
   * Marker annotation with no members, used on pageContent and its setter.
   */
  public @interface PageContent {
  }

  public @interface PageType {
  }
}
