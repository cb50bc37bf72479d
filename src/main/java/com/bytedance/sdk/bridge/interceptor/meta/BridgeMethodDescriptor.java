/*
 * Describes one bridge method by its name, access modifier and parameter types and names, held as
 * two parallel string lists.
 */
package com.bytedance.sdk.bridge.interceptor.meta;

import java.util.ArrayList;
import java.util.List;

public class BridgeMethodDescriptor {
    private String name;
    /**
     * Defaults to "public" when setModifier is never called.
     */
    private String modifier = "public";

    /**
     * Both lists start empty rather than null, and index i in paramTypes is meant to pair with
     * index i in paramNames.
     */
    private List<String> paramTypes = new ArrayList<>();
    private List<String> paramNames = new ArrayList<>();

    public List<String> getParamTypes() {
        return paramTypes;
    }

    public String getModifier() {
        return modifier;
    }

    public List<String> getParamNames() {
        return paramNames;
    }

    public String getName() {
        return name;
    }

    /**
     * Replaces the list reference instead of copying it, so later changes to the passed list show
     * through here.
     */
    public void setParamTypes(List<String> paramTypes) {
        this.paramTypes = paramTypes;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setParamNames(List<String> paramNames) {
        this.paramNames = paramNames;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BridgeMethodDescriptor() {
    }

}
