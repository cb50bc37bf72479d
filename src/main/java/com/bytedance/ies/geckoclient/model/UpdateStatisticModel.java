/*
 * Wrapper for an update statistics payload that pairs one shared common-parameter block with a
 * list of per-package records. Gson writes them under the keys "common" and "packages".
 */
package com.bytedance.ies.geckoclient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateStatisticModel {
    @SerializedName("common")
    private CommonParamsModel common;

    @SerializedName("packages")
    private List<PackageStatisticModel> packages;

    /**
     * The empty constructor leaves both fields null until the setters fill them.
     */
    public UpdateStatisticModel() {
    }

    /**
     * Stores the list as given, so later changes to the caller's list show up here.
     */
    public UpdateStatisticModel(CommonParamsModel common,
                                List<PackageStatisticModel> packages) {
        this.common = common;
        this.packages = packages;
    }

    public CommonParamsModel getCommon() {
        return common;
    }

    public void setCommon(CommonParamsModel common) {
        this.common = common;
    }

    public List<PackageStatisticModel> getPackages() {
        return packages;
    }

    public void setPackages(List<PackageStatisticModel> packages) {
        this.packages = packages;
    }
}
