/*
 * Describes one argument of a bridged method: a type code, the argument's class, its name, a
 * default value and whether it is required.
 */
package com.bytedance.sdk.bridge;

public class ParamInfo {

    private int type;
    private String name;
    private Object defaultValue;
    private Class<?> paramClass;
    private boolean required;

    public ParamInfo(int type, Class<?> paramClass, String name, Object defaultValue, boolean required) {
        this.type = type;
        this.paramClass = paramClass;
        this.name = name;
        this.defaultValue = defaultValue;
        this.required = required;
    }

    /**
     * Leaves class, name and default null and required false; the index uses ParamInfo(1) for the
     * callback slot.
     */
    public ParamInfo(int type) {
        this.type = type;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Class<?> getParamClass() {
        return paramClass;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isRequired(){
        return required;
    }
}
