/*
 * Gson-mapped record for one listed object, as held in CourseMaterialResponse.objects, with 32
 * properties covering tokens, owner and modifier ids, timestamps, team, pin and star state, review
 * and publish codes, and display text. equals and hashCode both walk all 32 properties in
 * declaration order, which keeps equal objects at equal hashes, and toString prints them all. The
 * nested appInfo and meta compare through their own equals, so AppInfo2 entries match on app_id
 * alone.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.network.response

import com.google.gson.annotations.SerializedName

class ObjectInfo {
    /**
     * The non-null properties start as empty strings or 0, so a missing key reads as empty rather
     * than null.
     */
    @SerializedName("own_uid")
    var ownUid: String = ""

    @SerializedName("token")
    var token: String = ""

    @SerializedName("obj_token")
    var objToken: String = ""

    /**
     * Plain Int code, 0 when absent; MaterialPreviewInfo.supportPreview reads the same obj_type
     * key and accepts only 201 to 204.
     */
    @SerializedName("obj_type")
    var objectType: Int = 0

    @SerializedName("obj_name")
    var objectName: String = ""

    @SerializedName("create_time")
    var createTime: Long = 0

    @SerializedName("last_modify_time")
    var lastModifyTime: Long = 0

    @SerializedName("last_modify_uid")
    var lastModifyUid: String = ""

    /**
     * Every property from here to the end is nullable and starts null, so an absent key stays
     * distinguishable from false, 0 or an empty string.
     */
    @SerializedName("app_info")
    var appInfo: AppInfo2? = null

    @SerializedName("user_open_time")
    var userOpenTime: Long? = null

    /**
     * Equality of meta rests on whatever equals CourseMaterialMeta defines; without one, two
     * parsed instances differ by identity.
     */
    @SerializedName("meta")
    var meta: CourseMaterialMeta? = null

    /**
     * Kept as a raw JSON string; ObjectExtra.parse can decode it on demand and yields null if it
     * is missing or malformed.
     */
    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("origin_id")
    var originId: String? = null

    @SerializedName("parent_token")
    var parentToken: String? = null

    @SerializedName("delete_time")
    var deleteTime: Long? = null

    @SerializedName("team_id")
    var teamId: String? = null

    @SerializedName("team_share_time")
    var teamShareTime: Long? = null

    @SerializedName("operator_uid")
    var operatorUid: String? = null

    @SerializedName("is_pinned")
    var isPinned: Boolean? = null

    @SerializedName("is_starred")
    var isStarred: Boolean? = null

    @SerializedName("folder_type")
    var folderType: Int? = null

    @SerializedName("review_progress")
    var reviewProgress: Int? = null

    @SerializedName("munition_status")
    var munitionStatus: Int? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("preview_cover_url")
    var previewCoverUrl: String? = null

    /**
     * The elements are untyped, so Gson fills them with its default shapes, numbers as Double and
     * objects as maps, and equals compares those element by element.
     */
    @SerializedName("tags")
    var tags: List<Any>? = null

    @SerializedName("publish_status")
    var publishStatus: Int? = null

    /**
     * pub_status and publish_status are separate keys, and each is stored and compared on its own.
     */
    @SerializedName("pub_status")
    var pubStatus: Int? = null

    @SerializedName("is_status_locked")
    var isStatusLocked: Int? = null

    @SerializedName("create_uid")
    var createUid: String? = null

    @SerializedName("file_ext")
    var fileExt: String? = null

    /**
     * Returns false at the first differing property, in declaration order; string fields compare
     * by content, not identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjectInfo) return false

        if (ownUid != other.ownUid) return false
        if (token != other.token) return false
        if (objToken != other.objToken) return false
        if (objectType != other.objectType) return false
        if (objectName != other.objectName) return false
        if (createTime != other.createTime) return false
        if (lastModifyTime != other.lastModifyTime) return false
        if (lastModifyUid != other.lastModifyUid) return false
        if (appInfo != other.appInfo) return false
        if (userOpenTime != other.userOpenTime) return false
        if (meta != other.meta) return false
        if (extra != other.extra) return false
        if (originId != other.originId) return false
        if (parentToken != other.parentToken) return false
        if (deleteTime != other.deleteTime) return false
        if (teamId != other.teamId) return false
        if (teamShareTime != other.teamShareTime) return false
        if (operatorUid != other.operatorUid) return false
        if (isPinned != other.isPinned) return false
        if (isStarred != other.isStarred) return false
        if (folderType != other.folderType) return false
        if (reviewProgress != other.reviewProgress) return false
        if (munitionStatus != other.munitionStatus) return false
        if (content != other.content) return false
        if (description != other.description) return false
        if (previewCoverUrl != other.previewCoverUrl) return false
        if (tags != other.tags) return false
        if (publishStatus != other.publishStatus) return false
        if (pubStatus != other.pubStatus) return false
        if (isStatusLocked != other.isStatusLocked) return false
        if (createUid != other.createUid) return false
        if (fileExt != other.fileExt) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, so a freshly built instance with
        // empty strings, zeros and nulls hashes to 0.
        var result = ownUid.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + objToken.hashCode()
        // objectType is added as a raw Int; the later multiplications by 31 overflow and wrap
        // silently, which is normal for hash codes.
        result = 31 * result + objectType
        result = 31 * result + objectName.hashCode()
        // Long.hashCode folds the high and low 32 bits together with xor, so createTime 1
        // contributes 1.
        result = 31 * result + createTime.hashCode()
        result = 31 * result + lastModifyTime.hashCode()
        result = 31 * result + lastModifyUid.hashCode()
        result = 31 * result + (appInfo?.hashCode() ?: 0)
        result = 31 * result + (userOpenTime?.hashCode() ?: 0)
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (originId?.hashCode() ?: 0)
        result = 31 * result + (parentToken?.hashCode() ?: 0)
        result = 31 * result + (deleteTime?.hashCode() ?: 0)
        result = 31 * result + (teamId?.hashCode() ?: 0)
        result = 31 * result + (teamShareTime?.hashCode() ?: 0)
        result = 31 * result + (operatorUid?.hashCode() ?: 0)
        // A Boolean? contributes 1231 for true, 1237 for false and 0 for null, so the three states
        // hash differently.
        result = 31 * result + (isPinned?.hashCode() ?: 0)
        result = 31 * result + (isStarred?.hashCode() ?: 0)
        result = 31 * result + (folderType?.hashCode() ?: 0)
        result = 31 * result + (reviewProgress?.hashCode() ?: 0)
        result = 31 * result + (munitionStatus?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (previewCoverUrl?.hashCode() ?: 0)
        // A List hash depends on element order, which matches the ordered comparison in equals.
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (publishStatus?.hashCode() ?: 0)
        result = 31 * result + (pubStatus?.hashCode() ?: 0)
        result = 31 * result + (isStatusLocked?.hashCode() ?: 0)
        result = 31 * result + (createUid?.hashCode() ?: 0)
        result = 31 * result + (fileExt?.hashCode() ?: 0)
        return result
    }

    /**
     * Some labels differ from the property names, namely ownUID, lastModifyUID, originID, teamID,
     * operateUid and createUID, which matters when searching logs.
     */
    override fun toString(): String {
        return "ObjectInfo(ownUID=$ownUid, token=$token, objToken=$objToken, objectType=$objectType, objectName=$objectName, " +
                "createTime=$createTime, lastModifyTime=$lastModifyTime, lastModifyUID=$lastModifyUid, appInfo=$appInfo, " +
                "userOpenTime=$userOpenTime, meta=$meta, extra=$extra, originID=$originId, parentToken=$parentToken, deleteTime=$deleteTime," +
                " teamID=$teamId, teamShareTime=$teamShareTime, operateUid=$operatorUid, isPinned=$isPinned, isStarred=$isStarred, " +
                "folderType=$folderType, reviewProgress=$reviewProgress, munitionStatus=$munitionStatus, content=$content, " +
                "description=$description, previewCoverUrl=$previewCoverUrl, tags=$tags, publishStatus=$publishStatus, " +
                "pubStatus=$pubStatus, isStatusLocked=$isStatusLocked, createUID=$createUid, fileExt=$fileExt)"
    }
}
