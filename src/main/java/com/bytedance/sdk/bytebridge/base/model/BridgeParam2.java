/*
 * Describes one parameter by its type code, value class, name, value and whether it is required.
 */
package com.bytedance.sdk.bytebridge.base.model;

public class BridgeParam2 {
    private int type; //参数类型
    private Class<?> valueType;//参数的类型
    private String name;// 参数名称
    private Object value;
    private boolean required;

    public Object getValue() {
        return value;
    }

    public Class<?> getValueType() {
        return valueType;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }


    /**
     * This constructor sets only the type, leaving valueType, name and value null and required
     * false.
     */
    public BridgeParam2(int type) {
        this.type = type;
    }

    public BridgeParam2(int type, Class<?> valueType, String name, Object value, boolean required) {
        this.type = type;
        this.valueType = valueType;
        this.name = name;
        this.value = value;
        this.required = required;
    }
}
